/*
 * Shows the stored account and runs two flows through the LiveData of UserViewModel. To bind, the
 * tapped platform is authorized, that account is queried, a confirm dialog starts the migration,
 * and success logs in as the bound account. To find back, getLostInfo fills a choice list, and
 * confirming logs in as the chosen tourist account. Both flows end in LoginUtil.login, after which
 * the screen redraws from SpUser.
 */
package com.pritania.core.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.core.login.LoginUtil;
import com.pritania.core.user.adapter.FindBackListAdapter;
import com.pritania.core.user.entity.FindBackAccountBean;
import com.pritania.entity.LoginBean;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.login.ThreePlatformAuthListener;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.plugs.login.UmThreePlatformAuthManager;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.cache.user.UserInfoEntity;
import com.sw.basiclib.enums.LoginPlatform;

/**
 * 个人信息: the current account, binding a tourist account to WeChat or QQ (its data is migrated to
 * that account, which is then logged in) and finding back accounts registered on this device.
 */
public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.iv_user_head)
    ImageView mIvHead;
    @BindView(R.id.tv_user_name)
    TextView mTvName;
    @BindView(R.id.tv_user_uid)
    TextView mTvUid;
    @BindView(R.id.tv_user_platform)
    TextView mTvPlatform;
    @BindView(R.id.ll_user_bind)
    LinearLayout mLlBind;
    @BindView(R.id.ll_find_back)
    LinearLayout mLlFindBack;
    @BindView(R.id.rv_find_back)
    RecyclerView mRvFindBack;

    /**
     * Its LiveData results arrive through the observers in initResponseListener.
     */
    private UserViewModel viewModel;
    private UmThreePlatformAuthManager mAuthManager;
    /**
     * This stays null until a find-back reply with accounts arrives.
     */
    private FindBackListAdapter mFindBackAdapter;
    /**
     * The authorized account being bound, kept between the account query and the migration.
     */
    private ThreePlatformUserInfoEntity mBindEntity;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initLayout() {
        initToolBar("个人信息", "", null);
        // The manager is built with this activity, and onActivityResult passes results on to it.
        mAuthManager = new UmThreePlatformAuthManager(this);
        mRvFindBack.setLayoutManager(new LinearLayoutManager(this));
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // The observers are attached once, tied to this activity's lifecycle, before any click can
        // start a request.
        initResponseListener();
        initUserInfo();
    }

    private void initUserInfo() {
        UserInfoEntity user = SpUser.getUserInfo();
        // The screen reads the cached user directly, so it shows whatever the last successful
        // login stored.
        ImageUtils.loadRound(mIvHead, user.getIconUrl());
        mTvName.setText(user.getName());
        mTvUid.setText("ID：" + user.getUid());
        LoginPlatform platform = user.getLoginPlatform();
        if (platform == LoginPlatform.Wechat) {
            mTvPlatform.setText("微信登录");
        } else if (platform == LoginPlatform.QQ) {
            mTvPlatform.setText("QQ登录");
        } else {
            mTvPlatform.setText("游客登录");
        }
        // Only a tourist account can still be bound.
        mLlBind.setVisibility(platform == LoginPlatform.Tourist ? View.VISIBLE : View.GONE);
    }

    private void initResponseListener() {
        viewModel.getThirdAccountResult().observe(this, accountBean -> {
            // A null reply means the query failed. No dialog appears, and mBindEntity keeps the
            // authorized account until the next bind.
            if (accountBean == null) {
                ToastUtil.show("获取账号信息失败，请稍后再试");
                return;
            }
            new MaterialDialog.Builder(this)
                    .title(R.string.tip)
                    .content("绑定后，当前游客账号的金币、活跃度和兑换记录将迁移到该账号，确定绑定吗？")
                    .positiveText(R.string.choose_confirm_label)
                    .negativeText(R.string.choose_cancel_label)
                    .onPositive((dialog, action) -> viewModel.migrateAccount(mBindEntity))
                    .show();
        });
        viewModel.getMigrateAccountResult().observe(this, success -> {
            if (success) {
                ToastUtil.show("绑定成功");
                // After migrating, logging in as the bound account replaces the tourist data in
                // the caches with that account's reply.
                login(mBindEntity);
            } else {
                ToastUtil.show("绑定失败，请稍后再试");
            }
        });
        viewModel.getGetLostInfoResult().observe(this, list -> {
            // A null or empty list ends with a toast and leaves any earlier list and its choice as
            // they were.
            if (list == null || list.isEmpty()) {
                ToastUtil.show("没有找到可找回的账号");
                return;
            }
            // A new adapter is built for each reply, so any earlier choice is dropped.
            mFindBackAdapter = new FindBackListAdapter(this, list);
            mRvFindBack.setAdapter(mFindBackAdapter);
            mLlFindBack.setVisibility(View.VISIBLE);
        });
    }

    @OnClick({R.id.tv_bind_wechat, R.id.tv_bind_qq, R.id.tv_find_back, R.id.tv_find_back_confirm})
    public void onViewClicked(View view) {
        // Fast repeat taps on the same view are ignored, so a second authorization or request is
        // not started.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_bind_wechat:
                bind(LoginPlatform.Wechat);
                break;
            case R.id.tv_bind_qq:
                bind(LoginPlatform.QQ);
                break;
            case R.id.tv_find_back:
                viewModel.getLostInfo(this);
                break;
            case R.id.tv_find_back_confirm:
                // If no list has been loaded or no row has been chosen, only the hint is shown and
                // nothing is sent.
                FindBackAccountBean.Item item = mFindBackAdapter == null ? null : mFindBackAdapter.getProd();
                if (item == null) {
                    ToastUtil.show("请选择要找回的账号");
                    return;
                }
                // Accounts found by device identifiers are tourist accounts of this device.
                login(new ThreePlatformUserInfoEntity(item.getWxId(), item.getName(), item.getImgUrl(), LoginPlatform.Tourist));
                break;
            default:
                break;
        }
    }

    private void bind(LoginPlatform platform) {
        mAuthManager.login(platform, new ThreePlatformAuthListener() {
            @Override
            public void onAuthComplete(ThreePlatformUserInfoEntity platformUserInfoEntity) {
                // A null account ends the flow here, and mBindEntity keeps its previous value.
                if (platformUserInfoEntity == null) {
                    ToastUtil.show("授权失败");
                    return;
                }
                // The account is stored before the query because both result observers read this
                // field later.
                mBindEntity = platformUserInfoEntity;
                viewModel.getThirdAccountInfo(platformUserInfoEntity);
            }

            // An auth error, a cancel or a missing app gives no feedback and leaves the screen as
            // it was.
            @Override
            public void onAuthError() {
            }

            @Override
            public void onAuthCancel() {
            }

            @Override
            public void onNoInstall() {
            }
        });
    }

    /**
     * Logs in as the given account and stores it as the start screens do.
     */
    private void login(ThreePlatformUserInfoEntity entity) {
        // LoginUtil shows its own toast on failure, so the onError below adds nothing.
        LoginUtil.INSTANCE.login(entity, new CommonCallBack<LoginBean>() {
            @Override
            public void onCallBack(LoginBean bean) {
                // A null view means the screen is no longer bound when the reply arrives, so
                // nothing is redrawn.
                if (mTvName != null) {
                    mLlFindBack.setVisibility(View.GONE);
                    // initUserInfo rereads SpUser, which LoginUtil wrote before calling back. The
                    // new name, ID and platform appear, and a bound account hides the bind row.
                    initUserInfo();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed to the auth manager so that the authorization started in
        // bind can finish.
        mAuthManager.onActivityResult(requestCode, resultCode, data);
    }
}
