/*
 * Binds snap-up draw items for one page of the draw screen, and the page index passed in decides
 * the whole row state. On page 0 the row is live. The button text and background follow the user's
 * own draw count, and a tap goes to the registered listener with the row position. A pile of
 * random avatars from imageS and the participation counts are shown. Any other page shows a grey
 * not-started button with zero counts and sets no click handler.
 */
package com.pritania.core.miaosha.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.model.bean.SnapUpDetailsBean;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.widget.PileLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SnapUpDetailAdapter extends BaseQuickAdapter<SnapUpDetailsBean.Item, BaseViewHolder> {
    /**
     * Fixed for each adapter instance, so every row of this adapter takes the same branch in
     * convert.
     */
    private int page;
    /**
     * Holds the avatar image sources drawn at random for the participant pile; when it is null or
     * empty, no avatars are added.
     */
    private List<String> imageS = new ArrayList<>();
    private OnItemButtonClickListener onItemButtonClickListener;

    public SnapUpDetailAdapter(int page, List<String> imageS) {
        super(R.layout.miaosha_item);
        this.page = page;
        this.imageS = imageS;
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener onItemButtonClickListener) {
        this.onItemButtonClickListener = onItemButtonClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SnapUpDetailsBean.Item info) {
        helper.setText(R.id.tv_goods_title, info.getName());
        ImageUtils.loadImgByUrl((ImageView) helper.getView(R.id.img), info.getImg_url());
        TextView btn = helper.getView(R.id.tv_btn);
        PileLayout plPhoto = helper.getView(R.id.pl_photo);
        if (page == 0) {
            // A user who has already drawn sees the red 增加次数 button, and one with no draws sees
            // the pink 立即抽奖 button.
            if (info.getDrawCount() > 0) {
                btn.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_btn_bg_182_74_red));
                btn.setText("增加次数");
            } else {
                btn.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_btn_bg_182_74_pink));
                btn.setText("立即抽奖");
            }
            btn.setTextColor(getContext().getResources().getColor(R.color.white));
            btn.setOnClickListener(view -> {
                // The button's view id is passed to FastClickUtil, and a tap it reports as fast is
                // ignored.
                if (!FastClickUtil.isFastClick(R.id.tv_btn)) {
                   // getAdapterPosition is read at click time, so the position reflects any later
                   // changes to the list.
                   onItemButtonClickListener.click(helper.getAdapterPosition());
                }
            });

            // Avatars are added only when someone has taken part and there is at least one image
            // to pick from, which keeps random.nextInt from being called with zero.
            if (info.getAllDrawCount() > 0 && imageS != null && imageS.size() > 0) {
                initPraises(plPhoto);
            }
            helper.setText(R.id.tv_num_all_part_in, "共"+info.getAllDrawCount()+"人次参与");
            // Html.fromHtml renders the user's own count in a grey font tag between the fixed
            // words.
            helper.setText(R.id.tv_num_part_in, Html.fromHtml("参与"+"<font color=\"#6E6F8F\">" + info.getDrawCount() + "</font>"+"次"));
        } else {
            btn.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_btn_bg_182_74_gray));
            btn.setText("尚未开始");
            btn.setTextColor(getContext().getResources().getColor(R.color.grey_EBE8E8));
            helper.setText(R.id.tv_num_all_part_in, "共0人次参与");
            helper.setText(R.id.tv_num_part_in, Html.fromHtml("参与"+"<font color=\"#6E6F8F\">0</font>"+"次"));
        }
    }

    /**
     * 初始化点赞头像
     */
    private void initPraises(PileLayout plPhoto) {
        // Clearing first stops a rebound recycled row from stacking more avatars.
        plPhoto.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        Random random = new Random();
        // Three avatars are added, each picked independently, so the same image can appear more
        // than once.
        for (int i = 0; i < 3; i++) {
            CircleImageView circleImageView = (CircleImageView) inflater.inflate(R.layout.item_praise, plPhoto, false);
            ImageUtils.loadImg(circleImageView, imageS.get(random.nextInt(imageS.size())));
            plPhoto.addView(circleImageView);
            if (i >= 2) {
                break;
            }
        }
    }

    /**
     * Receives the adapter position of the tapped draw button.
     */
    public interface OnItemButtonClickListener {
        void click(int pos);
    }
}
