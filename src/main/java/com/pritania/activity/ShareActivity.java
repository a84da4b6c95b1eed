/*
 * Shows the user's invite code and the list of invited friends, both requested through InviteModel
 * when the screen is built. The code request fills mInviteCode and its TextView. The list request
 * fills the adapter, the count line and the empty hint. Copy reads mInviteCode, so it works only
 * after the code request has answered, while share opens the panel without needing the code. Both
 * error callbacks are empty, so a failed request leaves its views as the layout defines them.
 */
package com.pritania.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.entity.InviteCodeBean;
import com.pritania.entity.InviteListBean;
import com.pritania.model.InviteModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.share.UmShareListener;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友: the user's invite code (copy it, or open the share panel), and the friends who have
 * entered it. Reached from Mine (vest) and from the critical-prize dialogs, whose prize needs
 * invited friends.
 */
public class ShareActivity extends BaseActivity {

    @BindView(R.id.tv_invite_code)
    TextView mTvInviteCode;
    @BindView(R.id.tv_invite_count)
    TextView mTvInviteCount;
    @BindView(R.id.rv_invite_list)
    RecyclerView mRvInviteList;
    @BindView(R.id.tv_invite_empty)
    TextView mTvInviteEmpty;

    /**
     * Stays null until the code request returns a non-empty code; the copy button checks it first.
     */
    private String mInviteCode;
    /**
     * Built inline in initLayout; each row shows the avatar, name and date of one invited user.
     */
    private BaseQuickAdapter<InviteListBean.InvitedUser, BaseViewHolder> mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_share;
    }

    @Override
    protected void initLayout() {
        initToolBar("邀请好友", "", null);
        mAdapter = new BaseQuickAdapter<InviteListBean.InvitedUser, BaseViewHolder>(R.layout.item_invite_user) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, InviteListBean.InvitedUser item) {
                // The avatar is loaded as a round image from the user's image value.
                ImageUtils.loadRound((ImageView) helper.getView(R.id.iv_head), item.getImg());
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_date, item.getCreateDate());
            }
        };
        // The adapter is attached before either request starts, so the list callback always finds
        // it.
        mRvInviteList.setLayoutManager(new LinearLayoutManager(this));
        mRvInviteList.setAdapter(mAdapter);
        // The two requests run independently and either may answer first.
        getInviteCode();
        getInviteList();
    }

    private void getInviteCode() {
        InviteModel.getInstance().getInviteCode(new CommonCallBack<InviteCodeBean>() {
            @Override
            public void onCallBack(InviteCodeBean data) {
                // An empty code or a null view leaves both the shown text and mInviteCode
                // unchanged.
                if (data != null && !TextUtils.isEmpty(data.getCode()) && mTvInviteCode != null) {
                    mInviteCode = data.getCode();
                    mTvInviteCode.setText(mInviteCode);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    private void getInviteList() {
        InviteModel.getInstance().getInviteList(this, new CommonCallBack<InviteListBean>() {
            @Override
            public void onCallBack(InviteListBean data) {
                // Returns when the bound list view is null, leaving the adapter and the counters
                // untouched.
                if (mRvInviteList == null) {
                    return;
                }
                // A null response or a null list is treated as empty, so the count reads 0 and the
                // empty hint shows.
                List<InviteListBean.InvitedUser> list = data != null && data.getList() != null
                        ? data.getList() : new ArrayList<>();
                mAdapter.setList(list);
                // For example, three users gives "已邀请好友 3 人".
                mTvInviteCount.setText(String.format("已邀请好友 %d 人", list.size()));
                mTvInviteEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError() {
            }
        });
    }

    @OnClick({R.id.tv_copy_code, R.id.tv_share})
    public void onViewClicked(View view) {
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_copy_code:
                // Until the code has arrived, copying only shows a wait toast.
                if (TextUtils.isEmpty(mInviteCode)) {
                    ToastUtil.show("邀请码获取中，请稍后");
                    return;
                }
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip is labelled "invite_code" and its text is the code alone.
                clipboard.setPrimaryClip(ClipData.newPlainText("invite_code", mInviteCode));
                ToastUtil.show("邀请码已复制");
                break;
            case R.id.tv_share:
                UmSharePlug.getInstance().share(this, new UmShareListener(this));
                break;
            default:
                break;
        }
    }
}
