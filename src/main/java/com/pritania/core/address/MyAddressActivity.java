/*
 * initLayout loads the default address once, fills the three fields, remembers its id and only
 * then adds a delete action to the toolbar. Saving checks the fields and passes addressId, still
 * null when nothing was loaded, to ExchangeModel.saveAddress, then closes the screen on success.
 * Deleting clears both the id and the fields, so a later save again sends a null id.
 */
package com.pritania.core.address;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.entity.UserAddressBean;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.NormalCallBack;
import com.pritania.util.FastClickUtil;

/**
 * 收货地址: shows the user's default delivery address and saves or deletes it. The goods order
 * screens read the default address again when they resume.
 */
public class MyAddressActivity extends BaseActivity {
    @BindView(R.id.et_address_name)
    EditText mEtName;
    @BindView(R.id.et_address_phone)
    EditText mEtPhone;
    @BindView(R.id.et_address_detail)
    EditText mEtDetail;

    /**
     * Id of the saved address; null while there is none.
     */
    private String addressId;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_address;
    }

    @Override
    protected void initLayout() {
        initToolBar("收货地址", "", null);
        ExchangeModel.getInstance().getUserDefaultAddress(this, new CommonCallBack<UserAddressBean>() {
            @Override
            public void onCallBack(UserAddressBean bean) {
                UserAddressBean.UserAddress address = bean.getUserAddress();
                // A reply without an address leaves the form empty and the toolbar without a
                // delete action. A null mEtName is taken to mean the views are no longer bound, so
                // the late reply is dropped.
                if (address == null || mEtName == null) {
                    return;
                }
                addressId = String.valueOf(address.getId());
                mEtName.setText(address.getName());
                mEtPhone.setText(address.getTelephone());
                mEtDetail.setText(address.getAddress());
                // The toolbar is rebuilt with 删除 only once an id exists, so delete is never
                // offered before an address has loaded.
                initToolBar("收货地址", "删除", data -> deleteAddress());
            }

            @Override
            public void onError() {
            }
        });
    }

    @OnClick(R.id.tv_address_save)
    public void onViewClicked(View view) {
        // A tap that FastClickUtil flags for this view id is dropped, so rapid repeats do not send
        // saveAddress twice.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        String name = mEtName.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String detail = mEtDetail.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请填写收货人");
            return;
        }
        // Only the length is checked: any 11 characters left after trimming pass, while 10 or 12
        // show the phone error.
        if (phone.length() != 11) {
            ToastUtil.show("请填写正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(detail)) {
            ToastUtil.show("请填写详细地址");
            return;
        }
        ExchangeModel.getInstance().saveAddress(this, addressId, name, phone, detail, new NormalCallBack() {
            @Override
            public void onCall() {
                ToastUtil.show("保存成功");
                // finish() runs only on success; after an error the form stays filled for another
                // try.
                finish();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    private void deleteAddress() {
        // Stops a delete before an id is known or after an earlier delete has cleared it.
        if (TextUtils.isEmpty(addressId)) {
            return;
        }
        ExchangeModel.getInstance().deleteUserAddressById(this, addressId, new NormalCallBack() {
            @Override
            public void onCall() {
                ToastUtil.show("删除成功");
                addressId = null;
                if (mEtName != null) {
                    mEtName.setText("");
                    mEtPhone.setText("");
                    mEtDetail.setText("");
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }
}
