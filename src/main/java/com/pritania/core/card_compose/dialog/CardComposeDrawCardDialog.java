/*
 * Shows the result of a five-card draw as a one-shot SVGA animation in a full-width dialog. The
 * constructor stores the drawn cards. If at least five are present, onCreateView binds the views
 * and starts initSvgaData. That method loads the five card pictures and six bundled frame bitmaps
 * on a worker thread. It then parses the draw_card_five.svga asset and swaps those bitmaps into
 * named image slots, chosen by each card's position and quality. When the single loop ends, the
 * confirm text appears and an info-flow ad loads into flAd; the confirm text or the back image
 * dismisses the dialog.
 */
package com.pritania.core.card_compose.dialog;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lanrotro.log.KLog;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.core.card_compose.bean.CardComposeDrawCardBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.SimpleSVGACallback;
import com.pritania.util.GlideRoundTransform;
import com.pritania.util.ThreadHelper;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * 描述: 五张抽卡结果弹窗
 */
public class CardComposeDrawCardDialog extends DialogFragment {
    /**
     * 背景
     */
    SVGAImageView svgaShow;
    /**
     * 关闭开卡
     */
    TextView tvConfirm;
    /**
     * Back image; it gets the same dismiss action as tvConfirm but is wired up as soon as the view
     * is built, not after playback.
     */
    private ImageView ivBack;
    /**
     * Container passed to InfoFlowAdHelper once the animation finishes.
     */
    FrameLayout flAd;
    /**
     * 抽卡结果
     */
    List<CardComposeDrawCardBean> beans;

    /**
     * Only entries 0 to 4 are read. The list lives in this field alone and is not written to the
     * fragment arguments.
     */
    public CardComposeDrawCardDialog(List<CardComposeDrawCardBean> beans) {
        this.beans = beans;
    }

    /**
     * Used when the framework re-creates the fragment; beans is then null, so onCreateView
     * dismisses the dialog straight away.
     */
    public CardComposeDrawCardDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_card_compose_draw_card, container, false);
        svgaShow = view.findViewById(R.id.svga_dialog_result_bg);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        ivBack = view.findViewById(R.id.iv_back);
        flAd = view.findViewById(R.id.fl_ad);
        // The code below reads fixed indices 0 to 4, so fewer than five cards closes the dialog
        // instead. A list of seven plays with its first five only.
        if (beans == null || beans.isEmpty() || beans.size() < 5) {
            dismissAllowingStateLoss();
            return view;
        }
        // Listeners are attached only on this path, so a dialog dismissed above gets none.
        initSvgaData();
        initListen();
        return view;
    }

    /**
     * 替换抽卡结果
     * 1、卡牌图片替换到地址（pic_one_item 等）
     * 2、按卡牌品质，背景图替换到地址（pic_one_back 等），品质图替换到地址（pic_one 等）
     */
    private void initSvgaData() {
        // Runs on a new thread because getBitmap blocks on Glide until each picture has loaded.
        new Thread(() -> {
            try {

                // Loaded in order 0 to 4. If any load fails or is interrupted, the catch blocks at
                // the end skip the remaining steps, and no animation starts.
                final Bitmap one = getBitmap(0);
                final Bitmap two = getBitmap(1);
                final Bitmap three = getBitmap(2);
                final Bitmap four = getBitmap(3);
                final Bitmap five = getBitmap(4);
                // The application's resources: the fragment's throw once the dialog has closed.
                final Resources resources = MyApplication.getAppContext().getResources();
                // The six frame bitmaps come in pairs per quality: type1 for quality 1, type3 for
                // quality 3 and type4 for any other value, each with a matching _bg image for the
                // back slot.
                final Bitmap bg = BitmapFactory.decodeResource(resources, R.mipmap.ic_card_bg_type1);
                final Bitmap fragment_h = BitmapFactory.decodeResource(resources, R.mipmap.ic_card_bg_type3);
                final Bitmap fragment_c = BitmapFactory.decodeResource(resources, R.mipmap.ic_card_bg_type4);
                final Bitmap bg_h = BitmapFactory.decodeResource(resources, R.mipmap.ic_card_bg_type1_bg);
                final Bitmap fragment_bg_h = BitmapFactory.decodeResource(resources, R.mipmap.ic_card_bg_type3_bg);
                final Bitmap fragment_bg_c = BitmapFactory.decodeResource(resources, R.mipmap.ic_card_bg_type4_bg);
                // Parsing and all view updates are posted through ThreadHelper.runOnUiThread
                // rather than run on this worker thread. The decoded bitmaps are captured by the
                // lambda as effectively final locals.
                ThreadHelper.runOnUiThread(() -> new SVGAParser(getActivity()).decodeFromAssets("draw_card_five.svga",
                        new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                                // Guards against the completion arriving when no animation view
                                // has been bound.
                                if (svgaShow != null) {
                                    SVGADynamicEntity dynamicItem = new SVGADynamicEntity();
                                    try {
                                        KLog.d("mmm+进来了" + beans.size());
                                        // Each card fills three slots named by its position: its
                                        // picture under getPic, the quality's _bg bitmap under
                                        // getPicBg and the quality frame under getPicFragment. For
                                        // example, a quality-3 card at index 2 puts three into
                                        // pic_three_item, fragment_bg_h into pic_three_back and
                                        // fragment_h into pic_three.
                                        if (beans.get(0).getCardQuality() == 1) {
                                            dynamicItem.setDynamicImage(one, getPic(0));
                                            dynamicItem.setDynamicImage(bg_h, getPicBg(0));
                                            dynamicItem.setDynamicImage(bg, getPicFragment(0));
                                        } else if (beans.get(0).getCardQuality() == 3) {
                                            dynamicItem.setDynamicImage(one, getPic(0));
                                            dynamicItem.setDynamicImage(fragment_bg_h, getPicBg(0));
                                            dynamicItem.setDynamicImage(fragment_h, getPicFragment(0));
                                        } else {
                                            dynamicItem.setDynamicImage(one, getPic(0));
                                            dynamicItem.setDynamicImage(fragment_bg_c, getPicBg(0));
                                            dynamicItem.setDynamicImage(fragment_c, getPicFragment(0));
                                        }
                                        if (beans.get(1).getCardQuality() == 1) {
                                            dynamicItem.setDynamicImage(two, getPic(1));
                                            dynamicItem.setDynamicImage(bg_h, getPicBg(1));
                                            dynamicItem.setDynamicImage(bg, getPicFragment(1));
                                        } else if (beans.get(1).getCardQuality() == 3) {
                                            dynamicItem.setDynamicImage(two, getPic(1));
                                            dynamicItem.setDynamicImage(fragment_bg_h, getPicBg(1));
                                            dynamicItem.setDynamicImage(fragment_h, getPicFragment(1));
                                        } else {
                                            dynamicItem.setDynamicImage(two, getPic(1));
                                            dynamicItem.setDynamicImage(fragment_bg_c, getPicBg(1));
                                            dynamicItem.setDynamicImage(fragment_c, getPicFragment(1));
                                        }
                                        if (beans.get(2).getCardQuality() == 1) {
                                            dynamicItem.setDynamicImage(three, getPic(2));
                                            dynamicItem.setDynamicImage(bg_h, getPicBg(2));
                                            dynamicItem.setDynamicImage(bg, getPicFragment(2));
                                        } else if (beans.get(2).getCardQuality() == 3) {
                                            dynamicItem.setDynamicImage(three, getPic(2));
                                            dynamicItem.setDynamicImage(fragment_bg_h, getPicBg(2));
                                            dynamicItem.setDynamicImage(fragment_h, getPicFragment(2));
                                        } else {
                                            dynamicItem.setDynamicImage(three, getPic(2));
                                            dynamicItem.setDynamicImage(fragment_bg_c, getPicBg(2));
                                            dynamicItem.setDynamicImage(fragment_c, getPicFragment(2));
                                        }
                                        if (beans.get(3).getCardQuality() == 1) {
                                            dynamicItem.setDynamicImage(four, getPic(3));
                                            dynamicItem.setDynamicImage(bg_h, getPicBg(3));
                                            dynamicItem.setDynamicImage(bg, getPicFragment(3));
                                        } else if (beans.get(3).getCardQuality() == 3) {
                                            dynamicItem.setDynamicImage(four, getPic(3));
                                            dynamicItem.setDynamicImage(fragment_bg_h, getPicBg(3));
                                            dynamicItem.setDynamicImage(fragment_h, getPicFragment(3));
                                        } else {
                                            dynamicItem.setDynamicImage(four, getPic(3));
                                            dynamicItem.setDynamicImage(fragment_bg_c, getPicBg(3));
                                            dynamicItem.setDynamicImage(fragment_c, getPicFragment(3));
                                        }
                                        // Same selection as the four blocks above. A quality of 2,
                                        // or any value other than 1 or 3, falls to the type4 pair.
                                        if (beans.get(4).getCardQuality() == 1) {
                                            dynamicItem.setDynamicImage(five, getPic(4));
                                            dynamicItem.setDynamicImage(bg_h, getPicBg(4));
                                            dynamicItem.setDynamicImage(bg, getPicFragment(4));
                                        } else if (beans.get(4).getCardQuality() == 3) {
                                            dynamicItem.setDynamicImage(five, getPic(4));
                                            dynamicItem.setDynamicImage(fragment_bg_h, getPicBg(4));
                                            dynamicItem.setDynamicImage(fragment_h, getPicFragment(4));
                                        } else {
                                            dynamicItem.setDynamicImage(five, getPic(4));
                                            dynamicItem.setDynamicImage(fragment_bg_c, getPicBg(4));
                                            dynamicItem.setDynamicImage(fragment_c, getPicFragment(4));
                                        }
                                    } catch (Exception e) {
                                        // An exception here stops the remaining slots from being
                                        // filled, but playback still starts below with the slots
                                        // set so far.
                                        KLog.d("mmm+错误");
                                    }
                                    svgaShow.setVisibility(View.VISIBLE);
                                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicItem);
                                    svgaShow.setImageDrawable(drawable);
                                    // A single loop, so onFinished is reached once, when the
                                    // animation ends.
                                    svgaShow.setLoops(1);
                                    svgaShow.startAnimation();
                                    svgaShow.setCallback(new SimpleSVGACallback() {
                                        @Override
                                        public void onFinished() {
                                            super.onFinished();
                                            // The confirm text is made visible only here, after
                                            // playback, together with the ad request.
                                            tvConfirm.setVisibility(View.VISIBLE);
                                            // 动画结束后加载信息流广告
                                            InfoFlowAdHelper.initAd(getActivity(), 57, flAd);
                                        }
                                    });
                                }

                            }

                            // On a parse error nothing is shown and onFinished never runs; the
                            // back image still closes the dialog.
                            @Override
                            public void onError() {
                            }
                        }, list -> {
                }));
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Blocks the calling thread until Glide delivers the picture of card i, passed through
     * GlideRoundTransform(4). Glide's submit().get() must not be called on the main thread, which
     * is why initSvgaData calls it from its own thread. The application context keeps the request
     * independent of this fragment's lifecycle. AUTOMATIC lets Glide choose what to keep in the
     * disk cache.
     */
    private Bitmap getBitmap(int i) throws ExecutionException, InterruptedException {
        final int corner = 4;
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        options = options.transform(new GlideRoundTransform(corner));
        Bitmap bitmap = Glide.with(MyApplication.getAppContext()).asBitmap()
                .load(beans.get(i).getPicture())
                .apply(options).submit().get();
        return bitmap;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attributes are set here because the dialog window exists by onStart. The background is
        // made transparent again, as in onCreateView.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics display = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
        // Result: centred, as wide as the screen in pixels, with the content behind dimmed by 0.9.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0.9f;
        layoutParams.width = (int) (display.widthPixels * 1); // 宽度
        window.setAttributes(layoutParams);
    }

    /**
     * Both controls dismiss with dismissAllowingStateLoss, which does not throw if the activity
     * state has already been saved.
     */
    private void initListen() {
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        ivBack.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    // Any exception from the dismissal is only printed, so the click never crashes
                    // the screen.
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Maps card position to the slot for the card picture, for example 1 to pic_two_item.
     * Positions outside 0 to 4 give an empty name, but this class only passes 0 to 4.
     */
    @NonNull
    final String getPic(int position) {
        switch (position) {
            case 0:
                return "pic_one_item";
            case 1:
                return "pic_two_item";
            case 2:
                return "pic_three_item";
            case 3:
                return "pic_four_item";
            case 4:
                return "pic_five_item";
            default:
                return "";
        }
    }

    /**
     * Maps card position to the slot for the quality background, for example 3 to pic_four_back,
     * which gets one of the _bg bitmaps.
     */
    @NonNull
    final String getPicBg(int position) {
        switch (position) {
            case 0:
                return "pic_one_back";
            case 1:
                return "pic_two_back";
            case 2:
                return "pic_three_back";
            case 3:
                return "pic_four_back";
            case 4:
                return "pic_five_back";
            default:
                return "";
        }
    }

    /**
     * Maps card position to the slot for the quality frame, for example 4 to pic_five, which gets
     * bg, fragment_h or fragment_c.
     */
    @NonNull
    final String getPicFragment(int position) {
        switch (position) {
            case 0:
                return "pic_one";
            case 1:
                return "pic_two";
            case 2:
                return "pic_three";
            case 3:
                return "pic_four";
            case 4:
                return "pic_five";
            default:
                return "";
        }
    }
}
