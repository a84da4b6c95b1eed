/*
 * Binds each CardComposeBean to a grid row of fragment progress for the card. The card quality
 * picks the background, the fragment icon and the target count: 3 for quality 1, 5 for quality 3,
 * and 8 for anything else. The count and nextRate then decide whether a looping SVGA animation
 * from assets plays or the animation view is hidden. A row with zero fragments is drawn in
 * grayscale. Every branch sets each view's state because rows are recycled and may still show a
 * previous item.
 */
package com.pritania.core.card_compose.adpater;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.util.ImageUtils;

/**
 * 3/5/8碎片
 */


public class CardComposeAdapter extends BaseQuickAdapter<CardComposeBean, BaseViewHolder> implements LoadMoreModule {


    public CardComposeAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Reads every view once, then sets the image, texts, animation and color filters in that order
     * for the bound item.
     */
    @Override
    protected void convert(BaseViewHolder helper, CardComposeBean item) {

        ImageView ivCardProduct = helper.getView(R.id.iv_card_product);
        ImageView ivCardBg = helper.getView(R.id.iv_card_bg);
        ImageView ivCardFragmentTip = helper.getView(R.id.iv_card_fragment_tip);
        TextView tvFragmentNum = helper.getView(R.id.tv_card_fragment_num);

        ImageView ivCardFragmentNum = helper.getView(R.id.iv_card_fragment_num);
        SVGAImageView svgaImageView = helper.getView(R.id.svga_show_card_compose);


        ImageUtils.loadImgByUrl(ivCardProduct, item.getPicture());
        // Example for quality 3: a count of 7 shows "5/5" with the full animation. A count of 2
        // with nextRate 80 shows "2/5" with the rate animation. A count of 2 with nextRate 50
        // hides the animation.
        switch (item.getCardQuality()) {
            case 1:
                ivCardBg.setImageResource(R.mipmap.ic_card_bg_type1);
                tvFragmentNum.setText((item.getCount() >= 3) ? "3/3" : item.getCount() + "/3");
                ivCardFragmentNum.setImageResource(R.mipmap.ic_card_fragment_type1);

                // A full set takes precedence over the rate animation. The rate animation also
                // needs at least one fragment, so a count of 0 never shows it.
                if (item.getCount() >= 3) {
                    showSvga("card_compose_full1.svga", svgaImageView);

                } else if (item.getNextRate() > 70 && item.getCount() > 0) {

                    showSvga("card_compose_rate.svga", svgaImageView);

                } else {

                    // Hiding and clearing stop an animation left over from an item this recycled
                    // row showed before.
                    svgaImageView.setVisibility(View.GONE);
                    svgaImageView.clear();
                }

                break;
            case 3:
                ivCardBg.setImageResource(R.mipmap.ic_card_bg_type3);
                tvFragmentNum.setText((item.getCount() >= 5) ? "5/5" : item.getCount() + "/5");
                ivCardFragmentNum.setImageResource(R.mipmap.ic_card_fragment_type3);
                if (item.getCount() >= 5) {

                    showSvga("card_compose_full3.svga", svgaImageView);

                } else {
                    if (item.getNextRate() > 70 && item.getCount() > 0) {
                        showSvga("card_compose_rate.svga", svgaImageView);
                    } else {

                        svgaImageView.setVisibility(View.GONE);
                        svgaImageView.clear();
                    }
                }

                break;
            // Covers every quality other than 1 and 3, so an unexpected value also gets the
            // 8-fragment target.
            default:
                ivCardBg.setImageResource(R.mipmap.ic_card_bg_type4);
                tvFragmentNum.setText((item.getCount() >= 8) ? "8/8" : item.getCount() + "/8");
                ivCardFragmentNum.setImageResource(R.mipmap.ic_card_fragment_type4);
                if (item.getCount() >= 8) {
                    showSvga("card_compose_full4.svga", svgaImageView);
                } else {
                    if (item.getNextRate() > 70 && item.getCount() > 0) {
                        showSvga("card_compose_rate.svga", svgaImageView);
                    } else {
                        svgaImageView.setVisibility(View.GONE);
                        svgaImageView.clear();
                    }
                }

                break;

        }

        // Without fragments, the tip is hidden and the card is shown desaturated.
        if (item.getCount() == 0) {
            ivCardFragmentTip.setVisibility(View.GONE);

            ColorMatrix colorMatrix = new ColorMatrix();
            // A saturation of 0 turns the matrix into a grayscale filter, and one filter instance
            // is shared by all three images.
            colorMatrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            ivCardProduct.setColorFilter(filter);
            ivCardBg.setColorFilter(filter);
            ivCardFragmentNum.setColorFilter(filter);
        } else {
            ivCardFragmentTip.setVisibility(View.VISIBLE);
            // Clearing the filters is needed because a recycled row may still carry the grayscale
            // filter from a zero-count item.
            ivCardProduct.setColorFilter(null);
            ivCardBg.setColorFilter(null);
            ivCardFragmentNum.setColorFilter(null);
        }
    }

    /**
     * Does nothing when the view is null. The view only becomes visible once the asset has been
     * parsed, so until then it keeps whatever visibility it had.
     */
    private void showSvga(String svgaName, SVGAImageView showRate) {

        if (showRate != null) {

            SVGAParser parser = new SVGAParser(getContext());
            // The asset name is looked up in the app's assets folder, and the row is updated in
            // the completion callback, not here. A parse failure leaves the view unchanged.
            parser.decodeFromAssets(svgaName, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                    showRate.setVisibility(View.VISIBLE);
                    showRate.setImageDrawable(drawable);

                    //设置循环播放
                    showRate.setLoops(0);
                    // A blank dynamic entity is used, so the animation plays exactly as authored,
                    // with no replaced images or texts.
                    showRate.startAnimation();
                }

                @Override
                public void onError() {
                }
            }, list -> {
            });
        }
    }

}
