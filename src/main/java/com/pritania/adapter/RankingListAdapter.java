/*
 * Binds ranking rows with position, name, count and avatar, plus an SVGA online indicator decoded
 * from adding_floor.svga. While ranking is active, the indicator shows for online users and for
 * the row named "我", which also gets its own background. rankingEnd turns it off everywhere.
 */
package com.pritania.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.entity.NewRankingBean;
import com.pritania.util.ImageUtils;

public class RankingListAdapter extends BaseQuickAdapter<NewRankingBean.Item, BaseViewHolder> {
    private boolean isRanking = true;

    public RankingListAdapter() {
        super(R.layout.item_rank_user_detail);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, NewRankingBean.Item item) {
        TextView tvNum = baseViewHolder.getView(R.id.tv_user_rank_num);
        ConstraintLayout clMain = baseViewHolder.getView(R.id.cl_main);
        SVGAImageView svgaImageView = baseViewHolder.getView(R.id.iv_online);
        TextView tvName = baseViewHolder.getView(R.id.tv_user_rank_name);
        // A new parser decodes the asset on every bind. On completion, the animation is set on
        // this row's view, loops are set to 0, and it starts.
        SVGAParser parser = new SVGAParser(getContext());
        parser.decodeFromAssets("adding_floor.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                if (svgaImageView != null) {
                    svgaImageView.setVideoItem(videoItem);
                    svgaImageView.setLoops(0);
                    svgaImageView.startAnimation();
                }
            }

            @Override
            public void onError() {

            }
        }, list -> {

        });

        tvNum.setVisibility(View.VISIBLE);
        tvNum.setText(String.valueOf(item.getPosition()));
        baseViewHolder.setText(R.id.tv_user_rank_name, item.getName());
        baseViewHolder.setText(R.id.tv_user_rank_count, String.valueOf(item.getCount()));
        ImageUtils.loadImg((ImageView) baseViewHolder.getView(R.id.iv_user_rank_icon), item.getImg());
        // Rows with an empty name skip this block and keep the indicator visibility and background
        // left by the item the holder showed before.
        if (!TextUtils.isEmpty(item.getName())) {
            if (item.isOnline() && isRanking) svgaImageView.setVisibility(View.VISIBLE);
            else svgaImageView.setVisibility(View.INVISIBLE);
            // The "我" row shows the indicator while ranking even when offline. After rankingEnd,
            // the line above has already hidden it.
            if (item.getName().equals("我")) {
                if (isRanking) svgaImageView.setVisibility(View.VISIBLE);
                clMain.setBackgroundResource(R.mipmap.ic_rank_list_my);
            } else {
                clMain.setBackgroundResource(R.mipmap.ic_rank_list_other);
            }
        }
    }

    /**
     * Rebinding every row applies the cleared flag, which hides all indicators.
     */
    public void rankingEnd() {
        isRanking = false;
        notifyDataSetChanged();
    }
}
