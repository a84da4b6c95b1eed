/*
 * Loads the earlier messages when the screen opens, and sends a new one from the text box with the
 * type picked in the radio group. A successful send clears the box and loads the list again, so
 * the new message shows with its server status; a failed send leaves the text for another try.
 */
package com.pritania.core.customer;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.core.customer.adapter.CustomerMessageAdapter;
import com.pritania.core.customer.entity.CustomerMessageBean;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.NormalCallBack;
import com.pritania.util.FastClickUtil;

/**
 * 在线客服 for users without a name or user id (the others get the 7moor chat): leave a message of
 * one of the six question types (customer/commitInfo) and see the earlier ones with their status
 * (customer/getCommitList).
 */
public class CustomerServiceActivity extends BaseActivity {
    @BindView(R.id.rg_customer_type)
    RadioGroup mRgType;
    @BindView(R.id.et_customer_content)
    EditText mEtContent;
    @BindView(R.id.rv_customer_message)
    RecyclerView mRvMessage;

    private final CustomerMessageAdapter mAdapter = new CustomerMessageAdapter();

    @Override
    protected int getLayout() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initLayout() {
        initToolBar("在线客服", "", null);
        mRvMessage.setLayoutManager(new LinearLayoutManager(this));
        mRvMessage.setAdapter(mAdapter);
        getCommitList();
    }

    private void getCommitList() {
        ExchangeModel.getInstance().getCommitList(this, new CommonCallBack<CustomerMessageBean>() {
            @Override
            public void onCallBack(CustomerMessageBean bean) {
                // A reply without a list leaves the shown messages as they were; onError does
                // nothing, so a failed load shows no toast.
                if (bean.getList() != null) {
                    mAdapter.setList(bean.getList());
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    @OnClick(R.id.tv_customer_commit)
    public void onViewClicked(View view) {
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        // Trimming first makes a box of only spaces count as empty.
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请描述你遇到的问题");
            return;
        }
        // getType reads the radio group at send time, so the button checked when tapping decides
        // the type.
        ExchangeModel.getInstance().commitInfo(this, getType(), content, new NormalCallBack() {
            @Override
            public void onCall() {
                ToastUtil.show("提交成功，请耐心等待客服回复");
                // The callback can arrive after the screen's views are gone; the null check then
                // skips both clearing and reloading.
                if (mEtContent != null) {
                    mEtContent.setText("");
                    getCommitList();
                }
            }

            @Override
            public void onError(String msg) {
                // The server's message is shown as is, and the text stays in the box.
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * The question type of the checked button: 1 activity, 2 coins, 3 exchange, 4 friend share,
     * 5 order, 6 delivery.
     */
    private int getType() {
        // With no button checked the group returns -1, which falls to default and sends 1, the
        // same as the activity type.
        switch (mRgType.getCheckedRadioButtonId()) {
            case R.id.rb_customer_type_coin:
                return 2;
            case R.id.rb_customer_type_exchange:
                return 3;
            case R.id.rb_customer_type_share:
                return 4;
            case R.id.rb_customer_type_order:
                return 5;
            case R.id.rb_customer_type_deliver:
                return 6;
            case R.id.rb_customer_type_active:
            default:
                return 1;
        }
    }
}
