/*
 * Shows the product chosen for exchange: its image, its name, the coins it needs, and how much of
 * that cost the current balance covers, above an auto-scrolling exchange ticker. The product comes
 * from SpSelectSkin on each resume, and from SelectSkinListFinishEvent on the main thread, which
 * also stores it. Both paths go through setUI, which keeps the product for the active-amount
 * click. The fragment registers with the event bus in initLayout and unregisters in onDestroy. It
 * starts the ticker in onResume and stops it in onPause and onDestroyView.
 */
package com.pritania.core.select_skin;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.activity.SelectSkinTabActivity;
import com.pritania.cache.select_skin.SpSelectSkin;
import com.pritania.entity.Product;
import com.pritania.event.SelectSkinListFinishEvent;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.SelectSkinUtil;
import com.pritania.widget.AutoPollRecyclerView;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.event.base.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectSkinFragment extends BaseFragment {

    @BindView(R.id.iv_blur_image)
    ImageView mIvBlurImage;
    @BindView(R.id.iv_goods_image)
    ImageView mIvGoodsImage;
    @BindView(R.id.tv_goods_name)
    TextView mTvGoodsName;
    @BindView(R.id.tv_goods_amount)
    TextView mTvGoodsAmount;
    @BindView(R.id.tv_gold_amount)
    TextView mTvGoldAmount;
    @BindView(R.id.tv_active_amount)
    TextView mTvActiveAmount;
    @BindView(R.id.tv_goods_amount_progress_text)
    TextView mTvProgressText;
    @BindView(R.id.tv_goods_amount_progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.rv_exchange_list)
    AutoPollRecyclerView mRvExchangeList;
    @BindView(R.id.tv_get_gold)
    TextView mTvGetGold;
    private SelectSkinExchangeListAdapter mAdapter;
    /**
     * Holds the last product passed to setUI. It stays null until one arrives, and until then the
     * active-amount click does nothing.
     */
    private Product mCurrentProduct;

    public static SelectSkinFragment newInstance() {
        return new SelectSkinFragment();
    }

    @Override
    protected void initLayout() {
        EventBusHelper.register(this);
        mAdapter = new SelectSkinExchangeListAdapter();
        mRvExchangeList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvExchangeList.setAdapter(mAdapter);
        // Seeds the ticker with the prize names; the adapter reads endless positions modulo this
        // list's size.
        mAdapter.setNewInstance(PrizeHelper.getPrize());

        // When ads are off, the get-gold entry is hidden.
        if (!AdConfig.OPEN_AD) {
            mTvGetGold.setVisibility(View.GONE);
        }
    }



    @Override
    protected int getLayout() {
        return R.layout.fragment_select_skin;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Balances are read again on every resume, so values changed on other screens show when
        // the user comes back.
        mTvGoldAmount.setText(SpScore.getNoZeroScoreStr());
        mTvActiveAmount.setText(String.valueOf(SpActive.getActive()));
        setUI(SpSelectSkin.getSelectSkinInfo());
        mRvExchangeList.setSpeed(1);
        if (mRvExchangeList != null) {
            mRvExchangeList.start();
        }
    }

    @OnClick({R.id.ll_change_skin, R.id.tv_active_amount  })
    public void onViewClicked(View v) {
        // Drops repeated taps on the same view within FastClickUtil's window.
        if (FastClickUtil.isFastClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_change_skin:
                SelectSkinTabActivity.launch(requireContext());
                break;
            case R.id.tv_active_amount:
                //获得兑换求
                if (mCurrentProduct != null) {
                    SelectSkinUtil.getInstance().getCoin(requireContext(), mCurrentProduct);
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectSkinListFinishEvent(SelectSkinListFinishEvent e) {
        if (e != null) {
            // Saved before updating the screen, so the next onResume reloads the same choice.
            SpSelectSkin.setSelectSkinInfo(e.getSelectItem());
            setUI(e.getSelectItem());
        }
    }

    private void setUI(Product data) {
        if (data == null) {
            return;
        }
        mCurrentProduct = data;
        if (!TextUtils.isEmpty(data.getImg())) {
            ImageUtils.loadImgByUrl(mIvGoodsImage, data.getImg());
            ImageUtils.loadBlurImage(mIvBlurImage, data.getImg());
        }

        if (!TextUtils.isEmpty(data.getName())) {
            mTvGoodsName.setText(data.getName());
        }

        mTvGoodsAmount.setText("需要金币:" + data.getAmount());
        // A balance above the cost shows a full bar at once. An equal balance falls through to the
        // division, which also gives 100.
        if (SpScore.getScore() > data.getAmount()) {
            mTvProgressText.setText("100%");
            mProgressBar.setProgress(100);
            return;
        }

        double percent = SpScore.getScore() / data.getAmount() * 100.0;
        // Caps the value at 100 and rounds it to a whole percent, used for both the label and the
        // bar.
        percent = percent > 100 ? 100 : percent;
        long temp = Math.round(percent);
        mTvProgressText.setText(temp + "%");
        mProgressBar.setProgress((int) temp);

    }


    @Override
    public void onPause() {
        super.onPause();
        if (mRvExchangeList != null) {
            // Stops the ticker so it does not scroll while the fragment is paused.
            mRvExchangeList.stop();
        }
    }

    @Override
    public void onDestroyView() {
        if (mRvExchangeList != null) {
            // Stops the ticker again before its view is released.
            mRvExchangeList.stop();
        }
        super.onDestroyView();
    }
}
