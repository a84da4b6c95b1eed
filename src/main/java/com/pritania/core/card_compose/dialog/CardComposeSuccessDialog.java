/*
 * Shows the outcome of a card composition for one CardComposeRecordBean. When the view is created,
 * a background thread loads the card picture with rounded corners and decodes a background bitmap
 * chosen by card quality. It then posts the parse of the success SVGA asset to the UI thread, and
 * SuccessParseCallback plays it with both bitmaps. SuccessAnimationCallback afterwards reveals the
 * title, confirm button and ad. Confirm turns the record into a Product, opens
 * SkinExchangeInfoActivity and dismisses the dialog.
 */
package com.pritania.core.card_compose.dialog;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.anythink.nativead.api.ATNativeAdView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.pritania.R;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.core.card_compose.bean.CardComposeRecordBean;
import com.pritania.entity.Product;
import com.pritania.util.FastClickUtil;
import com.pritania.util.GlideRoundTransform;
import com.pritania.util.ThreadHelper;

import java.util.concurrent.ExecutionException;

public class CardComposeSuccessDialog extends DialogFragment implements View.OnClickListener {

    /**
     * These package-private views are read by SuccessAnimationCallback, which makes them visible
     * once the animation ends.
     */
    ImageView ivTitleBG;
    ImageView ivTitle;

    TextView tvConfirm;
    ATNativeAdView flAd;
    SVGAImageView svgaImageView;
    /**
     * Set only by the one-argument constructor; initSvgaData dismisses the dialog when it is null.
     */
    private CardComposeRecordBean bean;

    public CardComposeSuccessDialog() {
    }

    public CardComposeSuccessDialog(CardComposeRecordBean bean) {
        this.bean = bean;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window background is made transparent here and again in onStart.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.dialog_card_compose_success, container, false);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        ivTitleBG = view.findViewById(R.id.iv_title_bg);
        ivTitle = view.findViewById(R.id.iv_title);

        flAd = view.findViewById(R.id.fl_ad);

        svgaImageView = view.findViewById(R.id.svga_compose);
        initSvgaData();

        initListener();

        return view;
    }


    private void initSvgaData() {
        // The view is still inflated and returned, but no load starts and the dialog dismisses
        // itself.
        if (bean == null) {
            dismissAllowingStateLoss();
            return;
        }
        // The application context is taken on the calling thread, while the fragment is attached,
        // for the blocking Glide load below.
        final Context appContext = requireContext().getApplicationContext();
        new Thread(() -> {
            try {
                //获取卡牌bitmap
                RequestOptions options = new RequestOptions()
                        //设置缓存策略(自动)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

                options.transform(new GlideRoundTransform(4));

                // get() blocks until Glide delivers the bitmap, which is why this runs on its own
                // thread.
                Bitmap bitmap = Glide.with(appContext)
                        .asBitmap()
                        .load(bean.getPicture())
                        .apply(options)
                        .submit()
                        .get();

                //读取背景bitmap
                int drawable = R.mipmap.ic_card_bg_type1;
                // Quality 1 gives type1, quality 3 gives type3, and any other value, such as 2 or
                // 0, gives type4. Every branch overwrites the initial value.
                if (bean.getCardQuality() == 1) {
                    drawable = R.mipmap.ic_card_bg_type1;
                } else if (bean.getCardQuality() == 3) {
                    drawable = R.mipmap.ic_card_bg_type3;
                } else {
                    drawable = R.mipmap.ic_card_bg_type4;
                }
                Bitmap bitmapBg = BitmapFactory.decodeResource(getResources(), drawable);

                // SuccessParseCallback keeps the dialog and both bitmaps so that it can bind them
                // once parsing completes.
                ThreadHelper.runOnUiThread(() -> {
                    new SVGAParser(getActivity())
                            .decodeFromAssets("compose_success.svga", new SuccessParseCallback(this, bitmap, bitmapBg), list -> {});
                });

            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }

    private void initListener() {
        tvConfirm.setOnClickListener(this);
    }

    /**
     * 在Fragement的onStart()里面重新定义Dialog的大小
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.8f;    //对话框周围阴影加深
        // Unlike the compose dialog, this window sits at the top of the screen at full display
        // width.
        params.gravity = Gravity.TOP;
        params.width = dm.widthPixels * 1;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Taps on the same view id that come too quickly are ignored.
        if (FastClickUtil.isFastClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_confirm:
                // The record's picture, name, pfId and typeId are copied onto a Product. The
                // Product and the record id are passed to the exchange screen before the dialog
                // closes.
                Product product = new Product();
                product.setImg(bean.getPicture());
                product.setName(bean.getName());
                product.setPid(bean.getPfId());
                product.setTypeId(bean.getTypeId());

                SkinExchangeInfoActivity.start(getContext(),9, product, false, String.valueOf(bean.getId()));
                dismissAllowingStateLoss();
                break;
        }
    }
}
