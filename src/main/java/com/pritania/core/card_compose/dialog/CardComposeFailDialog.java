/*
 * Shows the result of a failed card merge: a grid of returned card slots in up to three rows of
 * three, a tip giving the returned count and the next success rate, and an ad, then plays a
 * closing animation and dismisses. The caller passes a CardComposeFailBean to the constructor, and
 * onCreateView builds everything from it. The body is revealed when the svgaFail animation reports
 * finished. Tapping confirm hides the body and runs initGetCard, which decodes a quality-dependent
 * SVGA asset, plays it once with a sound and dismisses when it ends. onStart sizes the window
 * after the dialog exists.
 */
package com.pritania.core.card_compose.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.core.card_compose.bean.CardComposeFailBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.SimpleSVGACallback;
import com.pritania.util.ImageUtils;
import com.pritania.util.MediaPlayerUtil;

/*
 * 卡片合成失败弹窗
 * */
public class CardComposeFailDialog extends DialogFragment {
    /**
     * Nine picture views plus nine background views form the three rows; every picture view gets
     * the same image, and only the background views' visibility decides how many slots appear.
     */
    private ImageView cardOneLine1;
    private ImageView cardTwoLine1;
    private ImageView cardThreeLine1;
    private ImageView cardOneBgLine1;
    private ImageView cardTwoBgLine1;
    private ImageView cardThreeBgLine1;

    private ImageView cardOneLine2;
    private ImageView cardTwoLine2;
    private ImageView cardThreeLine2;
    private ImageView cardOneBgLine2;
    private ImageView cardTwoBgLine2;
    private ImageView cardThreeBgLine2;

    private ImageView cardOneLine3;
    private ImageView cardTwoLine3;
    private ImageView cardThreeLine3;
    private ImageView cardOneBgLine3;
    private ImageView cardTwoBgLine3;
    private ImageView cardThreeBgLine3;

    private TextView tvConfirm;
    private TextView tvShowTip;

    /**
     * Row containers; only cl2 and cl3 have their visibility changed here, so the first row's
     * visibility comes from the layout alone.
     */
    private ConstraintLayout cl1;
    private ConstraintLayout cl2;
    private ConstraintLayout cl3;
    private ConstraintLayout clBody;
    /**
     * Supplies count, picture URL, card quality and next rate; it stays null when the no-argument
     * constructor is used.
     */
    private CardComposeFailBean bean;

    private SVGAImageView svgaFail;
    private SVGAImageView svgaFailGetCard;

    public CardComposeFailDialog(CardComposeFailBean bean) {
        this.bean = bean;
    }

    /**
     * Used when the framework re-creates the fragment; bean is then null and onCreateView
     * dismisses at once.
     */
    public CardComposeFailDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before onCreateDialog builds the dialog, or the DialogStyle theme
        // would not apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a bean nothing can be drawn, so the dialog closes itself and supplies no view.
        if (bean == null) {
            dismissAllowingStateLoss();
            return null;
        }
        // ColorDrawable(0) is fully transparent, so only the inflated layout is visible, not the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.dialog_card_compose_faile, container, false);

        this.cardOneLine1 = view.findViewById(R.id.iv_card_line1_one);
        this.cardTwoLine1 = view.findViewById(R.id.iv_card_line1_two);
        this.cardThreeLine1 = view.findViewById(R.id.iv_card_line1_three);
        this.cardOneBgLine1 = view.findViewById(R.id.iv_card_line1_one_bg);
        this.cardTwoBgLine1 = view.findViewById(R.id.iv_card_line1_two_bg);
        this.cardThreeBgLine1 = view.findViewById(R.id.iv_card_line1_three_bg);

        this.cardOneLine2 = view.findViewById(R.id.iv_card_line2_one);
        this.cardTwoLine2 = view.findViewById(R.id.iv_card_line2_two);
        this.cardThreeLine2 = view.findViewById(R.id.iv_card_line2_three);
        this.cardOneBgLine2 = view.findViewById(R.id.iv_card_line2_one_bg);
        this.cardTwoBgLine2 = view.findViewById(R.id.iv_card_line2_two_bg);
        this.cardThreeBgLine2 = view.findViewById(R.id.iv_card_line2_three_bg);

        this.cardOneLine3 = view.findViewById(R.id.iv_card_line3_one);
        this.cardTwoLine3 = view.findViewById(R.id.iv_card_line3_two);
        this.cardThreeLine3 = view.findViewById(R.id.iv_card_line3_three);
        this.cardOneBgLine3 = view.findViewById(R.id.iv_card_line3_one_bg);
        this.cardTwoBgLine3 = view.findViewById(R.id.iv_card_line3_two_bg);
        this.cardThreeBgLine3 = view.findViewById(R.id.iv_card_line3_three_bg);

        this.cl1 = view.findViewById(R.id.cl_line1);
        this.cl2 = view.findViewById(R.id.cl_line2);
        this.cl3 = view.findViewById(R.id.cl_line3);
        this.tvConfirm = view.findViewById(R.id.tv_confirm);
        this.tvShowTip = view.findViewById(R.id.tv_show_tip);

        this.svgaFail = view.findViewById(R.id.svga_fail);
        this.svgaFailGetCard = view.findViewById(R.id.svga_fail_get_card);
        clBody = view.findViewById(R.id.cl_body);

        // The body stays hidden until this animation ends; the animation view is then removed with
        // GONE so it no longer takes space.
        svgaFail.setCallback(new SimpleSVGACallback() {
            @Override
            public void onFinished() {
                super.onFinished();
                clBody.setVisibility(View.VISIBLE);
                svgaFail.setVisibility(View.GONE);
            }
        });

        this.tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // INVISIBLE keeps the body's space in the layout while the get-card animation
                // plays over it.
                clBody.setVisibility(View.INVISIBLE);
                initGetCard();
            }
        });

        // Loads images and backgrounds into all nine slots first, so the switch below only has to
        // toggle visibility.
        initViewDate();

        // Count picks the visible background slots and rows. For example, 5 shows two slots in row
        // 1 and three in row 2 and reveals cl2, while 7 shows three, one and three across rows
        // 1–3. Values outside 1–7 match no case and leave every slot as the layout set it, though
        // the tip still prints the count.
        switch (bean.getCount()) {
            case 1://返回1张卡片
                cardOneBgLine1.setVisibility(View.VISIBLE);
                break;
            case 2://返回2张卡片
                cardOneBgLine1.setVisibility(View.VISIBLE);
                cardTwoBgLine1.setVisibility(View.VISIBLE);
                break;
            case 3://返回3张卡片
                cardOneBgLine1.setVisibility(View.VISIBLE);
                cardOneBgLine2.setVisibility(View.VISIBLE);
                cardTwoBgLine2.setVisibility(View.VISIBLE);

                cl2.setVisibility(View.VISIBLE);
                break;
            case 4://返回4张卡片
                cardOneBgLine1.setVisibility(View.VISIBLE);
                cardTwoBgLine1.setVisibility(View.VISIBLE);
                cardOneBgLine2.setVisibility(View.VISIBLE);
                cardTwoBgLine2.setVisibility(View.VISIBLE);

                cl2.setVisibility(View.VISIBLE);
                break;
            case 5://返回5张卡片
                cardOneBgLine1.setVisibility(View.VISIBLE);
                cardTwoBgLine1.setVisibility(View.VISIBLE);
                cardOneBgLine2.setVisibility(View.VISIBLE);
                cardTwoBgLine2.setVisibility(View.VISIBLE);
                cardThreeBgLine2.setVisibility(View.VISIBLE);

                cl2.setVisibility(View.VISIBLE);
                break;
            case 6://返回6张卡片
                cardOneBgLine1.setVisibility(View.VISIBLE);
                cardTwoBgLine1.setVisibility(View.VISIBLE);
                cardThreeBgLine1.setVisibility(View.VISIBLE);
                cardOneBgLine2.setVisibility(View.VISIBLE);
                cardTwoBgLine2.setVisibility(View.VISIBLE);
                cardThreeBgLine2.setVisibility(View.VISIBLE);

                cl2.setVisibility(View.VISIBLE);

                break;
            case 7://返回7张卡片
                cardOneBgLine1.setVisibility(View.VISIBLE);
                cardTwoBgLine1.setVisibility(View.VISIBLE);
                cardThreeBgLine1.setVisibility(View.VISIBLE);
                cardOneBgLine2.setVisibility(View.VISIBLE);
                cardOneBgLine3.setVisibility(View.VISIBLE);
                cardTwoBgLine3.setVisibility(View.VISIBLE);
                cardThreeBgLine3.setVisibility(View.VISIBLE);

                cl2.setVisibility(View.VISIBLE);
                cl3.setVisibility(View.VISIBLE);
                break;
        }

        // The font tags colour both numbers; for example, count 3 and next rate 15 render as
        // 返还您3张卡片,您下次合成概率已提升至15% with 3 and 15% highlighted.
        this.tvShowTip.setText(Html.fromHtml(
                "返还您<font color='#FFF71D'>" + bean.getCount() + "</font>张卡片," +
                        "您下次合成概率已提升至<font color='#FFF71D'>" + bean.getNextRate() + "%</font>"));

        // The ad is placed into the fl_ad frame of this dialog's layout.
        InfoFlowAdHelper.initAd(getActivity(), 55, view.findViewById(R.id.fl_ad));
        return view;
    }

    /**
     * Chooses the asset by quality: 4 gives card_compose_fail6, 3 gives card_compose_fail4, and
     * any other value, 1 and 2 included, gives card_compose_fail2. Decoding is asynchronous, so
     * playback starts in onComplete.
     */
    private void initGetCard() {
        String svgaName;
        if (bean.getCardQuality() == 4) {
            svgaName = "card_compose_fail6.svga";
        } else if (bean.getCardQuality() == 3) {
            svgaName = "card_compose_fail4.svga";
        } else {
            svgaName = "card_compose_fail2.svga";
        }

        SVGAParser mParser = new SVGAParser(getActivity());
        mParser.decodeFromAssets(svgaName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // The null check guards the view field before it is used once decoding has
                // finished.
                if (svgaFailGetCard != null) {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);

                    svgaFailGetCard.setVisibility(View.VISIBLE);
                    svgaFailGetCard.setImageDrawable(drawable);
                    // A single loop means onFinished fires after one play, which is what ends the
                    // dialog.
                    svgaFailGetCard.setLoops(1);
                    svgaFailGetCard.startAnimation();
                    MediaPlayerUtil.playMusic(getContext(), R.raw.base_coin_drop);

                    svgaFailGetCard.setCallback(new SimpleSVGACallback() {
                        @Override
                        public void onFinished() {
                            super.onFinished();
                            // dismissAllowingStateLoss avoids the exception that a plain dismiss
                            // throws if the activity state has already been saved by the time the
                            // animation ends.
                            dismissAllowingStateLoss();
                        }
                    });
                }
            }

            @Override
            public void onError() {
            }
        }, it -> {
        });
    }

    /**
     * Fills every slot the same way whatever the count. Quality 1 maps to ic_card_bg_type1, 3 to
     * ic_card_bg_type3, and anything else, 2 and 4 included, to ic_card_bg_type4, so quality 2
     * pairs the type4 background with the fail2 animation.
     */
    private void initViewDate() {
        ImageUtils.loadImgByUrl(cardOneLine1, bean.getPicture());
        ImageUtils.loadImgByUrl(cardTwoLine1, bean.getPicture());
        ImageUtils.loadImgByUrl(cardThreeLine1, bean.getPicture());

        ImageUtils.loadImgByUrl(cardOneLine2, bean.getPicture());
        ImageUtils.loadImgByUrl(cardTwoLine2, bean.getPicture());
        ImageUtils.loadImgByUrl(cardThreeLine2, bean.getPicture());

        ImageUtils.loadImgByUrl(cardOneLine3, bean.getPicture());
        ImageUtils.loadImgByUrl(cardTwoLine3, bean.getPicture());
        ImageUtils.loadImgByUrl(cardThreeLine3, bean.getPicture());

        int cardBg;
        if (bean.getCardQuality() == 1) {
            cardBg = R.mipmap.ic_card_bg_type1;
        } else if (bean.getCardQuality() == 3) {
            cardBg = R.mipmap.ic_card_bg_type3;
        } else {
            cardBg = R.mipmap.ic_card_bg_type4;
        }

        cardOneBgLine1.setBackgroundResource(cardBg);
        cardTwoBgLine1.setBackgroundResource(cardBg);
        cardThreeBgLine1.setBackgroundResource(cardBg);

        cardOneBgLine2.setBackgroundResource(cardBg);
        cardTwoBgLine2.setBackgroundResource(cardBg);
        cardThreeBgLine2.setBackgroundResource(cardBg);

        cardOneBgLine3.setBackgroundResource(cardBg);
        cardTwoBgLine3.setBackgroundResource(cardBg);
        cardThreeBgLine3.setBackgroundResource(cardBg);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog is started, so its attributes are set here rather
        // than in onCreateView; the background is made transparent again on the window itself.
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        android.view.WindowManager.LayoutParams params = win.getAttributes();
        // 0.8 dims the activity behind the dialog to 80 percent darkness.
        params.dimAmount = 0.8f;//黑暗度
        params.gravity = Gravity.CENTER;
        // Multiplying by 1 keeps the full display width, so on a 1080-pixel-wide screen the dialog
        // is 1080 pixels wide.
        params.width = (int) (dm.widthPixels * 1);
        win.setAttributes(params);
    }

    /**
     * Only the default teardown runs; the view fields keep their references after the view is
     * destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
