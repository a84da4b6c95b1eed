/*
 * Collects feedback text and an optional contact, rejects blank text and posts both with the app
 * id and, when logged in, the user id. A loading dialog covers the request and is cancelled on
 * every outcome. Only a success result closes the screen. The title bar's right action needs a
 * login; without one it opens the login page, whose success just posts a LoginStatusEvent.
 */
package com.pritania.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.core.login.LoginActivity;
import com.pritania.dialog.LoadingDialog;
import com.pritania.event.LoginStatusEvent;
import com.pritania.http.MyHttpUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ToastUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 意见反馈: the user writes a problem or suggestion (and optionally a contact) and it is posted to
 * Constant.FEEDBACK on the question/feedback host. The title bar's right text opens the replies
 * page (Constant.URL_FEEDBACK_RECORD + uid).
 */
public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.et_feedback_content)
    EditText mEtContent;
    @BindView(R.id.tv_content_count)
    TextView mTvContentCount;
    @BindView(R.id.et_feedback_contact)
    EditText mEtContact;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    @Override
    protected int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initLayout() {
        // Logged-in users go straight to the replies page with their uid appended. Others go to
        // login first, and the login callback only posts the event, so they must tap again
        // afterwards.
        initToolBar("意见反馈", "反馈记录", data -> {
            if (SpUser.checkLogin()) {
                startActivity(new Intent(this, H5Activity.class)
                        .putExtra(H5Activity.KEY_URL, Constant.URL_FEEDBACK_RECORD + SpUser.getUserInfo().getUid()));
            } else {
                LoginActivity.start(this, () -> EventBusHelper.post(new LoginStatusEvent(true)));
            }
        });
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter text is the current length over 200; for example, 37 characters shows
                // "37/200".
                mTvContentCount.setText(String.format("%d/200", s.length()));
            }
        });
        if (AdConfig.OPEN_AD) {
            //信息流广告
            InfoFlowAdHelper.initAd(this, 2, mFlAd);
            //插页广告
            AdManage.getInstance().showInsertAd(this, 9, null);
        }
    }

    @OnClick(R.id.tv_feedback_commit)
    public void onViewClicked(View view) {
        // Taps that FastClickUtil reports as too fast are ignored, which keeps a double tap from
        // posting twice.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        // Trimmed so that whitespace-only text counts as empty.
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入反馈内容");
            return;
        }
        // The contact may be empty; it is trimmed and sent as it is.
        commit(content, mEtContact.getText().toString().trim());
    }

    /**
     * JSON body {appId, uid, content, contact}; the uid ties the feedback to the replies page.
     * Result code 1 means it was received.
     */
    private void commit(String content, String contact) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", ConfigManager.getInstance().getAD_ID());
        // Feedback sent without a login carries an empty uid, so it can't appear on any user's
        // replies page.
        params.put("uid", SpUser.checkLogin() ? SpUser.getUserInfo().getUid() : "");
        params.put("content", content);
        params.put("contact", contact);
        // A new dialog is made for each submission, and both callbacks cancel it before anything
        // else.
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        MyHttpUtil.postPromisus(Constant.FEEDBACK, params).execute(new ClassCallBack<Result<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                ToastUtil.show("阿哦，网络丢失了~");
            }

            @Override
            public void onResponse(Result<String> response, int id) {
                loadingDialog.cancel();
                // A result code other than 1 keeps the screen open for another try. The server's
                // message is shown if it has one, otherwise a generic failure toast.
                if (response != null && response.getResultCode() == 1) {
                    ToastUtil.show("提交成功，感谢您的反馈");
                    finish();
                } else if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                    ToastUtil.show(response.getResultMsg());
                } else {
                    ToastUtil.show("提交失败，请稍后再试");
                }
            }
        });
    }
}
