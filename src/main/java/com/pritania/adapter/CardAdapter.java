package com.pritania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.bean.CardBean;
import com.pritania.util.ImageUtils;

import java.util.List;

/**
 * A card grid with single selection: at most one card, held in prod, is drawn highlighted, and
 * getProd exposes it.
 */
public class CardAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CardBean.Data> dataList;
    /**
     * The selected card stays set even if dataList is later replaced. It is matched to rows by id,
     * not by position or reference.
     */
    private CardBean.Data prod = null;

    public CardAdapter(Context context, List<CardBean.Data> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Called when RecyclerView needs a new {@link ViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new ViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)}. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(RecyclerView.ViewHolder, int)
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_free_card_goods, parent, false);
        return new CardAdapter.ViewHolder(contentView);
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link ViewHolder#itemView} to reflect the item at the given
     * position.
     * <p>
     * Note that unlike {@link android.widget.ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link RecyclerView.ViewHolder#getAdapterPosition()} which will
     * have the updated adapter position.
     * <p>
     * Override {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)} instead if Adapter can
     * handle effcient partial bind.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null or empty list, or a position past its end, returns early and leaves the holder as
        // it was.
        if (dataList == null || dataList.size() <= 0 || position >= dataList.size()) {
            return;
        }
        CardBean.Data card = dataList.get(position);
        CardAdapter.ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvTitle.setText(card.getName());
        ImageUtils.loadImgByUrl(viewHolder.iv, card.getGood_image());
        //商品item
        viewHolder.layout.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Replacing prod and refreshing every row is what clears the old highlight.
                // Notifying only this row would leave the previous selection drawn as selected.
                prod = card;
                notifyDataSetChanged();
            }
        });
        // Both branches set both backgrounds because holders are recycled; without the else, a
        // reused row would keep another card's selected look. The selected card's id must be
        // non-null, since equals is called on it.
        if (prod != null && prod.getId().equals(card.getId())) {//当前商品选中
            viewHolder.layout.setBackgroundResource(R.mipmap.bg_card_collect_item_select);
            viewHolder.tvTitle.setBackgroundResource(R.mipmap.bg_item_select_tv);
        } else {
            viewHolder.layout.setBackgroundResource(R.mipmap.bg_card_collect_item_unselect);
            viewHolder.tvTitle.setBackgroundResource(R.mipmap.bg_item_unselect_tv);
        }
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv;
        private TextView tvTitle;
        private RelativeLayout layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            layout = (RelativeLayout) itemView.findViewById(R.id.ll);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Returns the tapped card, or null when nothing has been chosen yet.
     */
    public CardBean.Data getProd() {
        return prod;
    }
}
