/*
 * Shows each last-draw reward as a one-shot SVGA animation from the product_bonus.svga asset, with
 * an icon bitmap and a white count text injected into it. convert maps the item type to an icon
 * and a fixed count string; type 8 uses the item's product image URL instead of a local resource.
 * Each initItem overload loads the bitmap through Glide on a new background thread. It then parses
 * the asset and fills the view on the UI thread, using a token tagged on the view at each bind so
 * only the latest bind of that view is applied. noAnimation switches the display from playing the
 * animation to showing a fixed frame.
 */
package com.pritania.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.core.miaosha.bean.LastDrawRecordBean;
import com.pritania.util.ThreadHelper;

import java.util.concurrent.ExecutionException;

public class LastDrawLotteryResultAdapter extends BaseQuickAdapter<LastDrawRecordBean.Item, BaseViewHolder> {
    public LastDrawLotteryResultAdapter() {
        super(R.layout.item_draw_result_more);
    }

    /**
     * Read inside each parse callback, so calling noAnimation also affects binds whose parsing has
     * not finished yet.
     */
    boolean isAnimation = true;

    @Override
    protected void convert(BaseViewHolder helper, LastDrawRecordBean.Item item) {
        SVGAImageView svgaIcon = helper.getView(R.id.svga_img);
        TextView tvCount = helper.getView(R.id.tv_count);
        // Types 1 to 8 are handled; any other type starts no load and leaves the view showing what
        // it last showed.
        switch (item.getType()) {
            case 1: {
                initItem(svgaIcon, "product_bonus.svga", R.mipmap.ic_coin_16_16_normal, "66");
                break;
            }
            case 2: {
                initItem(svgaIcon, "product_bonus.svga", R.mipmap.ic_active_20_20_normal, "2");
                break;
            }
            case 3: {
                initItem(svgaIcon, "product_bonus.svga", R.mipmap.ic_coin_16_16_normal, "128");
                break;
            }
            case 4: {
                initItem(svgaIcon, "product_bonus.svga", R.mipmap.ic_active_20_20_normal, "5");
                break;
            }
            case 5: {
                initItem(svgaIcon, "product_bonus.svga", R.mipmap.ic_active_20_20_normal, "20");
                break;
            }
            case 6: {
                initItem(svgaIcon, "product_bonus.svga", R.mipmap.ic_coin_16_16_normal, "488");
                break;
            }
            case 7: {
                initItem(svgaIcon, "product_bonus.svga", R.mipmap.ic_result_rush_card, "1");
                break;
            }
            case 8: {
                // Type 8 goes to the String overload, which loads the item's image URL rather than
                // a drawable resource id.
                initItem(svgaIcon, "product_bonus.svga", item.getProductImg(), "1");
                break;
            }
        }
    }

    /**
     * Int overload for local drawable resources.
     */
    private void initItem(SVGAImageView svgaIcon, String s, int drawable, String text) {
        // A fresh token is stored on the view for every bind. The parse callback applies its
        // result only if the view still holds this exact token, so a recycled view rebound to
        // another item ignores the earlier, slower result.
        final Object loadToken = new Object();
        svgaIcon.setTag(R.id.svga_img, loadToken);
        // submit().get() blocks until Glide delivers the bitmap, which is why the load runs on its
        // own thread and not on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RequestOptions requestOptions = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                    FutureTarget<Bitmap> future = Glide.with(getContext())
                            .asBitmap()
                            .load(drawable)
                            .apply(requestOptions)
                            .submit();
                    Bitmap bitmap = future.get();
                    // Parsing and all view changes happen on the UI thread, and only after the
                    // bitmap is ready.
                    ThreadHelper.runOnUiThread(() -> {
                        SVGAParser parser = new SVGAParser(getContext());
                        parser.decodeFromAssets(s, new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                                if (svgaIcon != null && svgaIcon.getTag(R.id.svga_img) == loadToken) {
                                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                    // The bitmap and the text replace the asset's dynamic content
                                    // under the keys productpic and text, which have to match keys
                                    // inside the asset.
                                    dynamicEntity.setDynamicImage(bitmap, "productpic");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.white));
                                    // Colors the whole count string white; the paint below sets a
                                    // text size of 64 and the shadow.
                                    spannableStringBuilder.setSpan(colorSpan, 0, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                    TextPaint textPaint = new TextPaint();
                                    textPaint.setTextSize(64f);
                                    textPaint.setShadowLayer(3, 2f, 2f, Integer.MAX_VALUE);
                                    StaticLayout staticLayout = new StaticLayout(spannableStringBuilder, 0, spannableStringBuilder.length(), textPaint, spannableStringBuilder.length(),
                                            Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
                                    dynamicEntity.setDynamicText(staticLayout, "text");
                                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                                    svgaIcon.setImageDrawable(drawable);
                                    // Plays the animation once; with animation turned off it jumps
                                    // to frame 19 instead.
                                    svgaIcon.setLoops(1);
                                    if (!isAnimation) {
                                        svgaIcon.stepToFrame(19, true);
                                    } else {
                                        svgaIcon.startAnimation();
                                    }
                                }
                            }

                            @Override
                            public void onError() {
                            }
                        }, list -> {
                        });
                    });
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * String overload for image URLs. It repeats the int version but uses a text size of 80, a
     * white shadow offset to the left and frame 18 as the fixed frame.
     */
    private void initItem(SVGAImageView svgaIcon, String s, String drawable, String text) {
        final Object loadToken = new Object();
        svgaIcon.setTag(R.id.svga_img, loadToken);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RequestOptions requestOptions = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                    FutureTarget<Bitmap> future = Glide.with(getContext())
                            .asBitmap()
                            .load(drawable)
                            .apply(requestOptions)
                            .submit();
                    Bitmap bitmap = future.get();
                    ThreadHelper.runOnUiThread(() -> {
                        SVGAParser parser = new SVGAParser(getContext());
                        parser.decodeFromAssets(s, new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                                if (svgaIcon != null && svgaIcon.getTag(R.id.svga_img) == loadToken) {
                                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                    dynamicEntity.setDynamicImage(bitmap, "productpic");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.white));
                                    spannableStringBuilder.setSpan(colorSpan, 0, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                    TextPaint textPaint = new TextPaint();
                                    textPaint.setTextSize(80f);
                                    textPaint.setShadowLayer(3, -1f, 2f, Color.WHITE);
                                    StaticLayout staticLayout = new StaticLayout(spannableStringBuilder, 0, spannableStringBuilder.length(), textPaint, spannableStringBuilder.length(),
                                            Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
                                    dynamicEntity.setDynamicText(staticLayout, "text");
                                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                                    svgaIcon.setImageDrawable(drawable);
                                    svgaIcon.setLoops(1);
                                    if (!isAnimation) {
                                        svgaIcon.stepToFrame(18, true);
                                    } else {
                                        svgaIcon.startAnimation();
                                    }
                                }
                            }

                            @Override
                            public void onError() {
                            }
                        }, list -> {
                        });
                    });
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void noAnimation() {
        isAnimation = false;
    }

}
