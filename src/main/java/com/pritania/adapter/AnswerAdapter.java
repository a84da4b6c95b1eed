package com.pritania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.activity.AnswerDetailActivity;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.bean.QuestionBean;

/**
 * Shows the options of one question as rows. Each row's text is the option value, and tapping a
 * row hands its position to the hosting activity.
 */
public class AnswerAdapter extends RecyclerView.Adapter {

    private Context context;
    private QuestionBean.Question question;

    /**
     * The context must be an AnswerDetailActivity, because row clicks cast it to that type; any
     * other context throws ClassCastException on the first tap. The question and its select list
     * must be non-null, since getItemCount and binding read them without a check.
     */
    public AnswerAdapter(Context context, QuestionBean.Question question) {
        this.context = context;
        this.question = question;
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
        // Passing parent with attachToRoot false applies the row XML's layout params and leaves
        // attaching to RecyclerView.
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.activity_free_answer_detail_item_layout, parent, false);
        return new AnswerAdapter.ViewHolder(contentView);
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
        AnswerAdapter.ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_label.setText(question.getSelect_list().get(position).getValue());
        // The click forwards the bound position, which is an index into the question's select
        // list.
        viewHolder.itemView.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                ((AnswerDetailActivity)context).answer(position);
            }
        });
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        return question.getSelect_list().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_label;
        private ImageView iv_result;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_label = (TextView) itemView.findViewById(R.id.tv_label);
            iv_result = (ImageView) itemView.findViewById(R.id.iv_result);
        }
    }

    /**
     * Returns the default, so every row shares one view type and one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
