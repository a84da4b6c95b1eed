/*
 * Shows a one-shot reward popup: depending on type it shows a coin amount, an activity amount, or
 * a card picture in a quality-based frame. It then plays a matching SVGA animation from assets
 * once and dismisses itself when that play finishes. The constructors only copy their arguments
 * into fields, which onCreateView reads to fill the layout and pick the animation asset. onStart
 * then makes the window transparent, centred, dimmed and as wide as the screen.
 */
package com.pritania.core.red_chat.dialog;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lanrotro.log.KLog;
import com.pritania.R;
import com.pritania.plugs.SimpleSVGACallback;
import com.pritania.util.ImageUtils;
import com.pritania.util.ThreadHelper;

/**
 * 用于展示领取卡片、金币、活跃
 */
public class RedChatReceiveCardDialog extends DialogFragment {

    private String image;
    private String name;
    /**
     * Selects the branch in onCreateView: 1 for coins, 2 for activity, and anything else,
     * including the default 0, for a card.
     */
    private int type;
    /**
     * Only read in the card branch, where 4 and 3 get their own frames and every other value gets
     * the type1 frame.
     */
    private int cardQuality;
    /**
     * Asset name of the animation, chosen by the switch in onCreateView and read afterwards when
     * the parser runs; it stays empty until then.
     */
    private String svgaPath = "";

    /**
     * Here name is the amount text for coins or activity, or the card label for cards; image is
     * used only by the card branch.
     */
    public RedChatReceiveCardDialog(int type,String name,String image, int cardQuality) {
        this.image=image;
        this.name=name;
        this.type=type;
        this.cardQuality=cardQuality;
    }

    /**
     * Leaves type and cardQuality at 0, so this dialog always takes the card branch with the type1
     * frame.
     */
    public RedChatReceiveCardDialog(String image, String name) {
        this.image=image;
        this.name=name;
    }

    /**
     * The fragment framework uses this constructor when it recreates the dialog. name is then
     * null, so the dialog closes itself.
     */
    public RedChatReceiveCardDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (name == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View view =inflater.inflate(R.layout.dialog_red_chat_receive_card,container,false);

        final SVGAImageView svgaTitleBg = view.findViewById(R.id.sv_title_bg);
        final ImageView ivCard = view.findViewById(R.id.iv_card);
        final ImageView ivCardBg = view.findViewById(R.id.iv_card_bg);
        final TextView tvcoin = view.findViewById(R.id.tv_coin);
        final TextView tvActive = view.findViewById(R.id.tv_active);
        final TextView tvcard = view.findViewById(R.id.tv_card);

        //1金币 2活跃 其他为卡片
        switch (type){
            case 1://金币
                tvcoin.setVisibility(View.VISIBLE);
                tvActive.setVisibility(View.GONE);
                tvcard.setVisibility(View.GONE);
                ivCard.setVisibility(View.GONE);
                ivCardBg.setVisibility(View.GONE);
                svgaPath="red_chat_get_coin.svga";
                tvcoin.setText("+"+name);
                break;
            case 2://活跃
                tvcoin.setVisibility(View.GONE);
                tvActive.setVisibility(View.VISIBLE);
                tvcard.setVisibility(View.GONE);
                ivCard.setVisibility(View.GONE);
                ivCardBg.setVisibility(View.GONE);
                svgaPath="red_chat_get_active.svga";
                tvActive.setText("+"+name);
                break;
            default://卡片
                tvcoin.setVisibility(View.GONE);
                tvActive.setVisibility(View.GONE);
                tvcard.setVisibility(View.VISIBLE);
                ivCard.setVisibility(View.VISIBLE);
                ivCardBg.setVisibility(View.VISIBLE);
                svgaPath="red_chat_get_card.svga";

                // For example, quality 4 uses the type4 frame, while quality 2 or 0 falls through
                // to the type1 frame.
                if(cardQuality==4){
                    ivCardBg.setBackgroundResource(R.mipmap.ic_card_bg_type4);
                }else if(cardQuality==3){
                    ivCardBg.setBackgroundResource(R.mipmap.ic_card_bg_type3);
                }else {
                    ivCardBg.setBackgroundResource(R.mipmap.ic_card_bg_type1);
                }

                //显示卡片头像
                ImageUtils.loadCornersImage(ivCard,image,6);
                // The card text is the name with "*1" appended, e.g. "Rose*1".
                tvcard.setText(name+"*1");
                break;
        }

        // The thread only posts its body to the UI thread, so the parser is created and its
        // callbacks touch the views on the main thread.
        new Thread(() -> {
            try {
                ThreadHelper.runOnUiThread(()-> {
                    KLog.d("mmm现在的svgaPath"+svgaPath);
                    SVGAParser parser = new SVGAParser(getContext());

                    // On a decode error nothing happens: the animation view stays hidden and the
                    // self-dismiss below is never registered. The trailing lambda ignores its
                    // argument.
                    parser.decodeFromAssets(svgaPath, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            if (svgaTitleBg != null) {
                                svgaTitleBg.setVideoItem(svgaVideoEntity);
                                // A single loop makes onFinished fire after one play, and that
                                // call is what closes the dialog.
                                svgaTitleBg.setLoops(1);
                                svgaTitleBg.setVisibility(View.VISIBLE);
                                svgaTitleBg.startAnimation();
                                svgaTitleBg.setCallback(new SimpleSVGACallback() {
                                    @Override
                                    public void onFinished() {
                                        super.onFinished();
                                        dismissAllowingStateLoss();
                                    }
                                });
                            }
                        }
                        @Override
                        public void onError() {
                        }
                    }, list -> {});
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

        return view;
    }

    //设置弹窗背景透明、居中及宽度
    @Override
    public void onStart() {
        super.onStart();
        Window window=getDialog().getWindow();
        // With a transparent background only the inflated layout is drawn, and the 0.8 dim darkens
        // whatever is behind it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        // The screen size is taken from the host activity's default display.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;//背景灰色 0为透明
        // A factor of 1 gives the full screen width, e.g. 1080 px on a 1080-pixel-wide display.
        params.width = dm.widthPixels * 1;//设置宽度是屏幕的百分比
        window.setAttributes(params);
    }

}
