/*
 * Collects the delivery details for a won bidding or "critical" prize and submits them through
 * ZeroBiddingReceiveViewModel. start packs the product details into intent extras, and initLayout
 * reads them into a ReceiveBiddingBean, fetches the game config that decides whether the
 * server-area and platform rows show, and builds the form. When exchangeType is "critical" and the
 * six-RMB payment switch is on, a WeChat bind section replaces the manual form, and its bound
 * state comes from the view model's bindInfo or isBindWx observers. Confirm submits either through
 * the WeChat path or through the validated manual form, and a successful receive opens
 * NewExchangeActivity and closes this screen.
 */
package com.pritania.core.zero_bidding

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.lanrotro.log.KLog
import com.lanrotro.toast.ToastUtil
import com.pritania.BaseActivity
import com.pritania.R
import com.pritania.activity.H5Activity
import com.pritania.common.ScoreManager
import com.pritania.config.ConfigManager
import com.pritania.core.zero_bidding.entity.ReceiveBiddingBean
import com.pritania.core.zero_bidding.exchange.NewExchangeActivity
import com.pritania.entity.GameConfigBean
import com.pritania.listener.OnFastClickListener
import com.pritania.model.ExchangeModel
import com.pritania.plugs.CommonCallBack
import com.pritania.plugs.login.ThreePlatformAuthListener
import com.pritania.plugs.login.ThreePlatformUserInfoEntity
import com.pritania.plugs.login.UmThreePlatformAuthManager
import com.pritania.util.DialogUtil
import com.pritania.util.ImageUtils
import com.pritania.util.OrderUtils
import com.pritania.util.SoftKeyboardUtil
import com.sw.basiclib.enums.LoginPlatform

import kotlin.jvm.JvmStatic

/**
 * Each view is looked up by findViewById only on first use, so none of them may be read before the
 * layout from getLayout is in place.
 */
class ZeroBiddingReceiveActivity : BaseActivity() {

    companion object {
        /**
         * Callers must pass the exchange type, because initView and the confirm handler compare it
         * with "critical" to choose between the WeChat section and getCriticalReceive or
         * getBiddingReceive.
         */
        @JvmStatic
        fun start(context: Context, biddingId: Int, productName: String, productImage: String, productType: Int, exchangeType: String) {
            context.startActivity(
                Intent(context, ZeroBiddingReceiveActivity::class.java).putExtra(BIDDING_ID, biddingId)
                    .putExtra(PRODUCT_NAME, productName).putExtra(PRODUCT_IMAGE, productImage)
                    .putExtra(PRODUCT_TYPE, productType).putExtra(EXCHANGE_TYPE, exchangeType)
            )
        }

        /**
         * These extra keys pair start with initData. If one side is renamed, the reads silently
         * fall back to their defaults: 0 for the id, -1 for the type and null for the strings.
         */
        private const val BIDDING_ID = "bidding_id"
        private const val PRODUCT_NAME = "product_name"
        private const val PRODUCT_IMAGE = "product_image"
        private const val PRODUCT_TYPE = "product_type"
        private const val EXCHANGE_TYPE = "exchange_type"
    }

    override fun getLayout(): Int {
        return R.layout.activity_zero_bidding_receive
    }

    /**
     * Holds the first entry of the fetched game config. It stays null until the getGameConfig
     * callback succeeds, and while it is null checkDetail does not require a server area.
     */
    private var myListDTO: GameConfigBean.ListDTO? = null
    private val mToolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
    private val mTvTitleName by lazy { mToolbar.findViewById<TextView>(R.id.tv_title_name) }
    private val ivGoodIcon by lazy { findViewById<ImageView>(R.id.iv_bidding_receive_goods_icon) }
    private val tvGoodName by lazy { findViewById<TextView>(R.id.tv_bidding_receive_goods_name) }
    private val tvGameType by lazy { findViewById<TextView>(R.id.tv_bidding_receive_game_type) }
    private val tvUserAreaTitle by lazy { findViewById<TextView>(R.id.tv_exchange_bidding_receive_user_area_title) }
    private val rlInfoPhonePlatform by lazy { findViewById<RelativeLayout>(R.id.rl_bidding_receive_phone_platform) }
    private val tvOrderNum by lazy { findViewById<TextView>(R.id.tv_bidding_receive_order_num) }
    private val rgPhoneLoginType by lazy { findViewById<RadioGroup>(R.id.rg_phone_login_type) }
    private val rgPhonePlatform by lazy { findViewById<RadioGroup>(R.id.rg_phone_platform) }
    private val etAccount by lazy { findViewById<EditText>(R.id.et_exchange_bidding_receive_user_account) }
    private val etContact by lazy { findViewById<EditText>(R.id.et_exchange_bidding_receive_user_contact) }
    private val etArea by lazy { findViewById<EditText>(R.id.et_exchange_bidding_receive_user_area) }
    private val cbAgree by lazy { findViewById<CheckBox>(R.id.cb_bidding_receive_agree) }
    private val mFlAd by lazy { findViewById<FrameLayout>(R.id.fl_ad) }
    private val tvConfirm by lazy { findViewById<TextView>(R.id.tv_bidding_receive_confirm) }
    private val tvRule by lazy { findViewById<TextView>(R.id.tv_bidding_rule) }
    private val etRemark by lazy { findViewById<TextView>(R.id.et_exchange_bidding_receive_user_remark) }
    private val spinnerContactType by lazy { findViewById<Spinner>(R.id.spinner_contact_type) }
    private val clSelectPayFunction by lazy { findViewById<ConstraintLayout>(R.id.cl_select_pay_function) }
    private val rgPayFunction by lazy { findViewById<RadioGroup>(R.id.rg_pay_function) }
    private val rbPayFunctionHand by lazy { findViewById<RadioButton>(R.id.rb_pay_function_hand) }
    private val rbPayFunctionAuto by lazy { findViewById<RadioButton>(R.id.rb_pay_function_auto) }
    private val llNormalInfo by lazy { findViewById<LinearLayout>(R.id.ll_normal_info) }
    private val clWxPayInfo by lazy { findViewById<ConstraintLayout>(R.id.cl_wx_pay_info) }
    private val tvWxBindState by lazy { findViewById<TextView>(R.id.tv_wx_bind_state) }
    private val tvWxBindName by lazy { findViewById<TextView>(R.id.tv_wx_bind_name) }
    private val ivWxBindImage by lazy { findViewById<ImageView>(R.id.iv_wx_bind_image) }
    private val etWxBindRemark by lazy { findViewById<EditText>(R.id.et_bind_remark) }
    private val tvTip by lazy { findViewById<TextView>(R.id.tv_tip) }
    /**
     * This one instance is filled across initData, initView, checkDetail and the confirm handler,
     * then sent on every submit, so a field set by an earlier attempt remains unless it is
     * overwritten.
     */
    private var bean: ReceiveBiddingBean = ReceiveBiddingBean()
    /**
     * Set to the spinner position plus one: position 0 ("QQ") gives 1 and position 1 ("微信") gives
     * 2. The WeChat bind path sends 3 instead of this value.
     */
    private var contactType = 0
    private var exchangeType: String = ""

    /**
     * The order matters: initData fills bean, exchangeType and order, which initView reads, and
     * initView may already call getBindWxInfo before initResponseListener attaches its observers.
     */
    override fun initLayout() {
        initData()
        initView()
        initListener()
        initResponseListener()
    }

    private fun initData() {
        // The id arrives as an Int and is widened to Long. A missing extra yields 0.
        bean.id = intent.getIntExtra(BIDDING_ID, 0).toLong()
        bean.name = intent.getStringExtra(PRODUCT_NAME)
        bean.image = intent.getStringExtra(PRODUCT_IMAGE)
        // -1 marks a missing type. getGameConfig returns early on it, so the area and platform
        // rows keep their layout defaults and myListDTO stays null.
        bean.typeId = intent.getIntExtra(PRODUCT_TYPE, -1)
        exchangeType = intent.getStringExtra(EXCHANGE_TYPE)
        getGameConfig(bean.typeId)
        // The order code is generated once per screen and shown in initView, so every submit from
        // this screen reuses it.
        order = OrderUtils.getCode(10)
        // The adapter's items come from contactTypeList, whose order defines the contactType
        // numbers.
        val contactTypeSpinnerAdapter = ArrayAdapter(this@ZeroBiddingReceiveActivity, R.layout.simple_list_item_pink, contactTypeList)
        spinnerContactType.adapter = contactTypeSpinnerAdapter
    }

    private lateinit var order: String
    private fun initView() {
        mTvTitleName.text = "信息确认"
        ImageUtils.loadCornersImage(ivGoodIcon, bean.image, 6)
        tvGoodName.text = bean.name
        tvOrderNum.text = "兑换订单号：$order"
        bean.num = order
        // The pay selector and WeChat section appear only when both conditions hold; otherwise
        // only the manual form shows.
        if (exchangeType == "critical" && ConfigManager.getInstance().getIS_OPEN_SIX_RMB_PAYMENT()) {
            clSelectPayFunction.visibility = View.VISIBLE
            llNormalInfo.visibility = View.GONE
            clWxPayInfo.visibility = View.VISIBLE
            tvTip.text = "小贴士：微信绑定收货更快哦"
            // Asks for any existing binding. The bindInfo observer fills the section when the
            // answer arrives.
            viewModel.getBindWxInfo()
        } else {
            clSelectPayFunction.visibility = View.GONE
            llNormalInfo.visibility = View.VISIBLE
            clWxPayInfo.visibility = View.GONE
        }
    }

    private fun initListener() {
        mToolbar.setNavigationOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }

        })
        // contactType changes only when an item is selected; onNothingSelected keeps the previous
        // value.
        spinnerContactType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                contactType = position + 1
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        tvConfirm.setOnClickListener(object :OnFastClickListener(){
            override fun onViewClick(view: View) {
                // The submit path is picked from the bind label's text, which only the two
                // observers below set to "已绑定", and from whether the WeChat section is shown.
                // Changing that string means changing this check too.
                if (tvWxBindState.text.equals("已绑定") && ConfigManager.getInstance()
                        .getIS_OPEN_SIX_RMB_PAYMENT() && clWxPayInfo.visibility == View.VISIBLE
                ) {
                    // The WeChat path skips checkDetail, so only the bind remark is taken from the
                    // form and contactType is fixed at 3.
                    bean.remarks = etWxBindRemark.text.toString()
                    bean.contactType = 3
                    if (exchangeType == "critical") {
                        viewModel.getCriticalReceive(bean)
                    } else {
                        viewModel.getBiddingReceive(bean)
                    }
                } else {
                    // When checkDetail returns false it has already shown a toast, so nothing is
                    // sent.
                    if (checkDetail()) {
                        bean.gameId = etAccount.text.toString()
                        bean.remarks = etRemark.text.toString()
                        bean.contact = etContact.text.toString()
                        bean.contactType = contactType
                        if (etArea != null) {
                            bean.serviceArea = etArea.text.toString()
                        }
                        if (exchangeType == "critical") {
                            viewModel.getCriticalReceive(bean)
                        } else {
                            viewModel.getBiddingReceive(bean)
                        }
                    }
                }
            }
        })
        tvRule.setOnClickListener(object :OnFastClickListener(){
            override fun onViewClick(view: View) {
                // Opens the rule page in H5Activity by passing its address through the KEY_URL
                // extra.
                startActivity(Intent(this@ZeroBiddingReceiveActivity, H5Activity::class.java)
                    .putExtra(H5Activity.KEY_URL,
                        "http://www.rewards-portal.example/static/html/get_reward_rule_jb_skin.html"))
            }

        })
        tvWxBindState.setOnClickListener(object :OnFastClickListener(){
            override fun onViewClick(view: View) {
                // Binding starts only while the label reads "前往绑定". Once either observer sets
                // "已绑定", taps do nothing.
                if (tvWxBindState.text.equals("前往绑定")) {
                    bindWXForPay()
                }
            }

        })
        // Only visibility changes here. The submit path is chosen from the bind label and this
        // visibility when the confirm button is tapped.
        rgPayFunction.setOnCheckedChangeListener { group, p1 ->
            KLog.d("mmm","mmm+当前p0${group}当前p1$p1")
            // p1 is the id of the checked button. Any id other than the two pay buttons leaves
            // both sections as they are.
            when(p1){
                R.id.rb_pay_function_hand->{
                    llNormalInfo.visibility = View.VISIBLE
                    clWxPayInfo.visibility=View.GONE
                }
                R.id.rb_pay_function_auto->{
                    llNormalInfo.visibility = View.GONE
                    clWxPayInfo.visibility=View.VISIBLE
                }
            }
        }
    }

    /**
     * Filled from the auth result before getBindWx is called, and read by the isBindWx observer,
     * so they hold the profile that was just bound.
     */
    private var wxImage: String = ""
    private var wxName: String = ""
    private fun bindWXForPay() {
        // The error, cancel and not-installed callbacks are empty, so the label keeps its unbound
        // text and the user can tap again.
        UmThreePlatformAuthManager(this@ZeroBiddingReceiveActivity).login(LoginPlatform.Wechat, object :
            ThreePlatformAuthListener {
            override fun onAuthComplete(entity: ThreePlatformUserInfoEntity) {
                wxImage = entity.iconUrl
                wxName = entity.name
                viewModel.getBindWx(
                    entity.openId, 2, wxName, wxImage
                )
            }

            override fun onAuthError() {}
            override fun onAuthCancel() {}
            override fun onNoInstall() {}
        })
    }
    /**
     * Index plus one gives contactType: "QQ" is 1 and "微信" is 2.
     */
    private val contactTypeList = listOf("QQ", "微信")
    private fun initResponseListener() {
        // Only a true result moves on; false is ignored here.
        viewModel.biddingReceive.observe(this, Observer { success ->
            if (success) {
                if (bean != null && !TextUtils.isEmpty(bean.name)) {
                    if (exchangeType == "critical") {
                    } else {
                    }
                }
                // Leaves this screen for the exchange list.
                showRankingBiddingDialog()
            }
        })
        // A repeat exchange shows a dialog whose button closes the screen.
        viewModel.repeatExchange.observe(this) {
            if (it) DialogUtil.showFreeDialog(this, "同类产品仅可兑换一件", "确定") { finish() }
        }
        // Marks the section as bound, using the name and avatar kept by bindWXForPay. A false
        // value leaves the UI unchanged.
        viewModel.isBindWx.observe(this) {
            if (it) {
                tvWxBindName.text = wxName
                ImageUtils.loadImg(ivWxBindImage, wxImage)
               tvWxBindState.text = "已绑定"
                tvWxBindState.setBackgroundResource(R.drawable.shape_rect_bind_wx_true)
                tvWxBindState.setTextColor(
                    ContextCompat.getColor(
                        this@ZeroBiddingReceiveActivity,
                        R.color.color_green_28C445
                    )
                )
                ToastUtil.showAtCenter("绑定成功")
            }
        }
        // The avatar and bound label are set only when headImg is non-empty, and the name is set
        // independently. A record with a name but no avatar therefore shows the name but keeps the
        // unbound label, so confirm takes the manual path.
        viewModel.bindInfo.observe(this) {
            if (it!=null){
                if (it.headImg?.isNotEmpty() == true){
                    ImageUtils.loadImg(ivWxBindImage,it.headImg)
                    tvWxBindState.text = "已绑定"
                    tvWxBindState.setBackgroundResource(R.drawable.shape_rect_bind_wx_true)
                    tvWxBindState.setTextColor(
                        ContextCompat.getColor(
                            this@ZeroBiddingReceiveActivity,
                            R.color.color_green_28C445
                        )
                    )
                }
                if (it.name?.isNotEmpty() == true){
                    tvWxBindName.text=it.name
                }
            }
        }
    }

    /**
     * Writes loginType and platform into bean before any check, so they are set even when
     * validation fails. It then returns false with a toast at the first problem, checking in this
     * order: account, contact, server area (only when the config has hasArea) and the agreement
     * box.
     */
    private fun checkDetail(): Boolean {
        val weixin = rgPhoneLoginType.checkedRadioButtonId
        // If neither login radio is checked, loginType keeps whatever value bean already had.
        if (weixin == R.id.rb_phone_login_type_weixin) {
            bean.loginType = 1
        } else if (rgPhoneLoginType.checkedRadioButtonId == R.id.rb_phone_login_type_qq) {
            bean.loginType = 2
        }
        val ios = rgPhonePlatform.checkedRadioButtonId
        // Anything other than iOS, including no selection, maps to platform 1.
        if (ios == R.id.rb_phone_platform_ios) {
            bean.platform = 2
        } else {
            bean.platform = 1
        }
        KLog.d("mmm", "现在的值" + contactType)
        if (TextUtils.isEmpty(etAccount.text)) {
            ToastUtil.show("请输入游戏ID/名称")
            return false
        }
        if (TextUtils.isEmpty(etContact.text)) {
            ToastUtil.show("请输入联系方式")
            return false
        }
        if (myListDTO != null){
            if (myListDTO!!.hasArea){
                if (TextUtils.isEmpty(etArea.text)) {
                    ToastUtil.show("请输入游戏服务区")
                    return false
                }
            }
        }
        if (!cbAgree.isChecked) {
            ToastUtil.show("请先阅读并同意《兑换规则》")
            return false
        }
        return true
    }

    /**
     * Created on first read, in initView or initResponseListener. ViewModelProvider returns the
     * same instance for this activity across configuration changes.
     */
    private val viewModel by lazy { ViewModelProvider(this)[ZeroBiddingReceiveViewModel::class.java] }
    /**
     * Shows no dialog itself: it opens NewExchangeActivity on page index 1 and finishes this
     * screen.
     */
    private fun showRankingBiddingDialog() {
        if (exchangeType == "critical") {
            // Only critical exchanges save a null hit record before leaving.
            ScoreManager.getInstance().saveHitRecordBean(this, null)
        }
        startActivity(Intent(this, NewExchangeActivity::class.java)
            .putExtra("NewExchangeActivity_vpPosition", 1))
        finish()
    }


    /**
     * Only the first list entry is used. It sets the game type label, shows the area row when
     * hasArea is true and the platform row when hasQqWechat is true, and becomes myListDTO for
     * checkDetail. Inside the callback the parameter named bean shadows the request bean and
     * refers to the config. A null result shows a toast and onError does nothing, so in both cases
     * myListDTO stays null.
     */
    private fun getGameConfig(typeId: Int) {
        if (typeId == -1) return
        ExchangeModel.getInstance()
            .getGameConfig(this@ZeroBiddingReceiveActivity, typeId, object : CommonCallBack<GameConfigBean?> {
                override fun onError() {}
                override fun onCallBack(bean: GameConfigBean?) {
                    if (bean != null) {
                        tvGameType.text = bean.list[0].name
                         if (!bean.list[0].hasArea){
                            tvUserAreaTitle.visibility = View.GONE
                            etArea.visibility = View.GONE
                        }else{
                            tvUserAreaTitle.visibility = View.VISIBLE
                            etArea.visibility = View.VISIBLE
                        }
                        if (!bean.list[0].hasQqWechat){
                            rlInfoPhonePlatform.visibility = View.GONE
                        }else{
                            rlInfoPhonePlatform.visibility = View.VISIBLE
                        }
                        myListDTO = bean.list[0]
                    } else {
                        ToastUtil.show("游戏类型配置信息获取失败")
                    }
                }
            })
    }

    /**
     * Hides the keyboard whenever the screen leaves the foreground, including when it opens
     * H5Activity or NewExchangeActivity.
     */
    override fun onPause() {
        super.onPause()
        SoftKeyboardUtil.hideSoftKeyboard(this@ZeroBiddingReceiveActivity)
    }
}
