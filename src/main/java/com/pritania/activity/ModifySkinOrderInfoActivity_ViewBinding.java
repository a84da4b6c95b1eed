/*
 * Connects ModifySkinOrderInfoActivity's annotated fields to the views in its layout and sends
 * taps on the confirm view to its onClick, in ButterKnife's binding form. The constructor looks up
 * each view by id under a root view and assigns it to the matching field. unbind reverses this by
 * clearing every field and the click listener, and it may run once only.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class ModifySkinOrderInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set to null by unbind, which marks the bindings as cleared.
     */
    private ModifySkinOrderInfoActivity target;

    /**
     * Confirm view, kept so unbind can remove its click listener.
     */
    private View rlExchangeInfoConfirm;

    /**
     * Uses the window's decor view as the root, so the activity's content must already contain
     * these views.
     */
    public ModifySkinOrderInfoActivity_ViewBinding(ModifySkinOrderInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ModifySkinOrderInfoActivity_ViewBinding(final ModifySkinOrderInfoActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name in its message if the id is missing or the
        // view has another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
        target.rlInfoPhonePlatform = Utils.findRequiredViewAsType(source, R.id.rl_info_phone_platform, "field 'rlInfoPhonePlatform'", RelativeLayout.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_info_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_info_goods_type_name, "field 'tvTypeName'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_info_goods_icon, "field 'ivIcon'", ImageView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_info_order_num, "field 'tvOrderNum'", TextView.class);
        target.rgPhonePlatform = Utils.findRequiredViewAsType(source, R.id.rg_phone_platform, "field 'rgPhonePlatform'", RadioGroup.class);
        target.rbPhonePlatformIOS = Utils.findRequiredViewAsType(source, R.id.rb_phone_platform_ios, "field 'rbPhonePlatformIOS'", RadioButton.class);
        target.rbPhonePlatformAndroid = Utils.findRequiredViewAsType(source, R.id.rb_phone_platform_android, "field 'rbPhonePlatformAndroid'", RadioButton.class);
        target.rgPhoneLoginType = Utils.findRequiredViewAsType(source, R.id.rg_phone_login_type, "field 'rgPhoneLoginType'", RadioGroup.class);
        target.rbPhoneLoginTypeQQ = Utils.findRequiredViewAsType(source, R.id.rb_phone_login_type_qq, "field 'rbPhoneLoginTypeQQ'", RadioButton.class);
        target.rbPhoneLoginTypeWeixin = Utils.findRequiredViewAsType(source, R.id.rb_phone_login_type_weixin, "field 'rbPhoneLoginTypeWeixin'", RadioButton.class);
        target.rbPhoneLoginTypeOther = Utils.findRequiredViewAsType(source, R.id.rb_phone_login_type_other, "field 'rbPhoneLoginTypeOther'", RadioButton.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_exchange_info_user_account, "field 'etAccount'", EditText.class);
        target.etContact = Utils.findRequiredViewAsType(source, R.id.et_exchange_info_user_contact, "field 'etContact'", EditText.class);
        target.tvExchangeInfoUserAreaTitle = Utils.findRequiredViewAsType(source, R.id.tv_exchange_info_user_area_title, "field 'tvExchangeInfoUserAreaTitle'", TextView.class);
        target.etArea = Utils.findRequiredViewAsType(source, R.id.et_exchange_info_user_area, "field 'etArea'", EditText.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_exchange_info_user_remark, "field 'etRemark'", EditText.class);
        target.rgContactType = Utils.findRequiredViewAsType(source, R.id.rg_contact_type, "field 'rgContactType'", RadioGroup.class);
        target.rbQQ = Utils.findRequiredViewAsType(source, R.id.rb_contact_type_qq, "field 'rbQQ'", RadioButton.class);
        target.rbWX = Utils.findRequiredViewAsType(source, R.id.rb_contact_type_weixin, "field 'rbWX'", RadioButton.class);
        View view;
        // The quoted text names the handler method for the error raised when the confirm view is
        // missing.
        view = Utils.findRequiredView(source, R.id.rl_exchange_info_confirm, "method 'onClick'");
        rlExchangeInfoConfirm = view;
        // The debouncing listener drops repeated taps that come too quickly, so one quick double
        // tap cannot start the confirm flow twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local first so a second unbind finds null and throws.
        ModifySkinOrderInfoActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields so the bindings count as released from this point.
        this.target = null;

        target.mToolbar = null;
        target.mTvTitleName = null;
        target.rlInfoPhonePlatform = null;
        target.tvGoodsName = null;
        target.tvTypeName = null;
        target.ivIcon = null;
        target.tvOrderNum = null;
        target.rgPhonePlatform = null;
        target.rbPhonePlatformIOS = null;
        target.rbPhonePlatformAndroid = null;
        target.rgPhoneLoginType = null;
        target.rbPhoneLoginTypeQQ = null;
        target.rbPhoneLoginTypeWeixin = null;
        target.rbPhoneLoginTypeOther = null;
        target.etAccount = null;
        target.etContact = null;
        target.tvExchangeInfoUserAreaTitle = null;
        target.etArea = null;
        target.etRemark = null;
        target.rgContactType = null;
        target.rbQQ = null;
        target.rbWX = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        rlExchangeInfoConfirm.setOnClickListener(null);
        rlExchangeInfoConfirm = null;
    }
}
