/*
 * Shows an existing exchange order for editing and saves the changes. A caller passes every order
 * field as an Intent extra through start. initLayout copies those extras into one OrderBean, fills
 * the form from it, and asks ExchangeModel for the game config to decide whether the service-area
 * field is shown. On confirm, checkDetail writes the radio choices into the bean and validates the
 * inputs, then the edited text and contact type are copied in and the bean goes to the view model.
 * When the view model's updateHitRecord reports true, a refresh event is posted and the screen
 * closes.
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
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import com.lanrotro.toast.ToastUtil
import com.pritania.BaseActivity
import com.pritania.R
import com.pritania.activity.H5Activity
import com.pritania.core.zero_bidding.entity.OrderInfo
import com.pritania.entity.GameConfigBean
import com.pritania.event.RefreshBiddingOrderEvent
import com.pritania.listener.OnFastClickListener
import com.pritania.model.ExchangeModel
import com.pritania.plugs.CommonCallBack
import com.pritania.util.ImageUtils
import com.pritania.util.SoftKeyboardUtil
import com.sw.basiclib.event.base.EventBusHelper

class ZeroBiddingReceiveModifyActivity : BaseActivity() {

    /**
     * Extra keys shared by start and initData. Both sides must use the same key for each field,
     * because initData reads by these names and falls back to null or 0 when a key is absent.
     */
    companion object {
        private const val IMG = "img"
        private const val NAME = "name"
        private const val TYPE_NAME = "typeName"
        private const val ID = "id"
        private const val LOGIN_TYPE = "loginType"
        private const val GAME_ID = "gameId"
        private const val PLATFORM = "platform"
        private const val CONTACT = "contact"
        private const val SERVICE_AREA = "serviceArea"
        private const val REMARK = "remarks"
        private const val NUM = "num"
        private const val TYPE_ID = "type"
        private const val CONTACT_TYPE = "contactType"

        /**
         * Puts one extra per order field. The Int parameters are stored as Int extras so that the
         * getIntExtra calls in initData read them back rather than their defaults.
         */
        @JvmStatic
        fun start(
            context: Context,
            img: String,
            name: String,
            typeName: String,
            id: Int,
            loginType: Int,
            gameId: String,
            platform: Int,
            contact: String,
            serviceArea: String,
            remarks: String,
            num: String,
            typeId: Int,
            contactType: Int
        ) {
            context.startActivity(
                Intent(
                    context,
                    ZeroBiddingReceiveModifyActivity::class.java
                ).putExtra(IMG, img)
                    .putExtra(NAME, name)
                    .putExtra(TYPE_NAME, typeName)
                    .putExtra(ID, id)
                    .putExtra(LOGIN_TYPE, loginType)
                    .putExtra(GAME_ID, gameId)
                    .putExtra(PLATFORM, platform)
                    .putExtra(CONTACT, contact)
                    .putExtra(SERVICE_AREA, serviceArea)
                    .putExtra(REMARK, remarks)
                    .putExtra(NUM, num)
                    .putExtra(TYPE_ID, typeId)
                    .putExtra(CONTACT_TYPE, contactType)
            )
        }
    }

    /**
     * Each view is looked up on first access, so none of these may be touched before the layout
     * from getLayout is in place.
     */
    private val mToolbar: Toolbar by lazy {
        findViewById(R.id.toolbar)
    }

    /**
     * The title view is searched inside the toolbar, not the whole window.
     */
    private val mTvTitleName: TextView by lazy {
        mToolbar.findViewById(R.id.tv_title_name)
    }

    private val ivGoodIcon: ImageView by lazy {
        findViewById(R.id.iv_bidding_receive_goods_icon)
    }

    private val tvGoodName: TextView by lazy {
        findViewById(R.id.tv_bidding_receive_goods_name)
    }

    private val tvGameType: TextView by lazy {
        findViewById(R.id.tv_bidding_receive_game_type)
    }

    private val tvUserAreaTitle: TextView by lazy {
        findViewById(R.id.tv_exchange_bidding_receive_user_area_title)
    }

    private val tvOrderNum: TextView by lazy {
        findViewById(R.id.tv_bidding_receive_order_num)
    }

    private val rgPhoneLoginType: RadioGroup by lazy {
        findViewById(R.id.rg_phone_login_type)
    }

    private val rgPhonePlatform: RadioGroup by lazy {
        findViewById(R.id.rg_phone_platform)
    }

    private val etAccount: EditText by lazy {
        findViewById(R.id.et_exchange_bidding_receive_user_account)
    }

    private val etContact: EditText by lazy {
        findViewById(R.id.et_exchange_bidding_receive_user_contact)
    }

    private val etArea: EditText by lazy {
        findViewById(R.id.et_exchange_bidding_receive_user_area)
    }

    private val cbAgree: CheckBox by lazy {
        findViewById(R.id.cb_bidding_receive_agree)
    }

    private val mFlAd: FrameLayout by lazy {
        findViewById(R.id.fl_ad)
    }

    private val tvConfirm: TextView by lazy {
        findViewById(R.id.tv_bidding_receive_confirm)
    }

    private val tvRule: TextView by lazy {
        findViewById(R.id.tv_bidding_rule)
    }

    private val etRemark: TextView by lazy {
        findViewById(R.id.et_exchange_bidding_receive_user_remark)
    }

    private val spinnerContactType: Spinner by lazy {
        findViewById(R.id.spinner_contact_type)
    }

    /**
     * Spinner entries. Position 0 maps to contact type 1 and position 1 to contact type 2, through
     * the listener in initListener and the setSelection call in initView.
     */
    private val contactTypeList: List<String> by lazy {
        listOf("QQ", "微信")
    }

    // 联系方式
    private var contactType: Int = 0

    /**
     * The single copy of the order being edited. initData fills it, initView reads it, and
     * checkDetail and the confirm handler overwrite fields in it before it is sent.
     */
    private var bean: OrderInfo.OrderBean = OrderInfo.OrderBean()

    /**
     * Scoped to this activity by ViewModelProvider and created on first access.
     */
    private val viewModel: ZeroBiddingReceiveViewModel by lazy {
        ViewModelProvider(this).get(
            ZeroBiddingReceiveViewModel::class.java
        )
    }

    override fun getLayout(): Int {
        return R.layout.activity_zero_bidding_receive_modify
    }

    /**
     * The order matters: initView reads bean, so initData must run first. The listeners and the
     * observer are attached only after the views hold their initial values.
     */
    override fun initLayout() {
        initData()
        initView()
        initListener()
        initResponseListener()
    }

    /**
     * Missing String extras come back as null, and missing Int extras as 0.
     */
    private fun initData() {
        bean.img = intent.getStringExtra(IMG)
        bean.name = intent.getStringExtra(NAME)
        bean.typeName = intent.getStringExtra(TYPE_NAME)
        bean.id = intent.getIntExtra(ID, 0)
        bean.loginType = intent.getIntExtra(LOGIN_TYPE, 0)
        bean.gameId = intent.getStringExtra(GAME_ID)
        bean.platform = intent.getIntExtra(PLATFORM, 0)
        bean.contact = intent.getStringExtra(CONTACT)
        bean.serviceArea = intent.getStringExtra(SERVICE_AREA)
        bean.remarks = intent.getStringExtra(REMARK)
        bean.num = intent.getStringExtra(NUM)
        bean.typeId = intent.getIntExtra(TYPE_ID, 0)
        bean.contactType = intent.getIntExtra(CONTACT_TYPE, 0)
    }

    private fun initView() {
        val contactTypeAdapter = ArrayAdapter(
            this@ZeroBiddingReceiveModifyActivity,
            R.layout.simple_list_item_pink, contactTypeList
        )
        spinnerContactType.adapter = contactTypeAdapter
        // The stored contactType is 1-based while spinner positions are 0-based, so a value of 1
        // selects index 0 and a value of 2 selects index 1.
        spinnerContactType.setSelection(bean.contactType - 1)

        mTvTitleName.text = "信息修改"
        ImageUtils.loadCornersImage(ivGoodIcon, bean.img, 6)
        tvGoodName.text = bean.name
        tvOrderNum.text = "兑换订单号：${bean.num}"
        tvGameType.text = bean.typeName
        // Platform 1 checks the Android button. Any other value, including 0 from a missing extra,
        // checks iOS.
        if (bean.platform == 1) {
            rgPhonePlatform.check(R.id.rb_phone_platform_android)
        } else {
            rgPhonePlatform.check(R.id.rb_phone_platform_ios)
        }
        // Login type 1 checks WeChat and 2 checks QQ. Anything else, such as 0, checks "other",
        // which checkDetail later stores as 3.
        if (bean.loginType == 1) {
            rgPhoneLoginType.check(R.id.rb_phone_login_type_weixin)
        } else if (bean.loginType == 2) {
            rgPhoneLoginType.check(R.id.rb_phone_login_type_qq)
        } else {
            rgPhoneLoginType.check(R.id.rb_phone_login_type_other)
        }

        etAccount.setText(bean.gameId)
        etContact.setText(bean.contact)
        etArea.setText(bean.serviceArea)

        // The config is requested by typeId and answered through the callback. Until it arrives,
        // the area title and field keep their visibility from the layout.
        ExchangeModel.getInstance()
            .getGameConfig(this@ZeroBiddingReceiveModifyActivity, bean.typeId, object :
                CommonCallBack<GameConfigBean> {
                override fun onError() {

                }

                // This parameter shadows the activity's bean field, so bean inside this callback
                // means the game config, not the order.
                override fun onCallBack(bean: GameConfigBean?) {
                    var isNeedServiceArea: Boolean? = null
                    if (bean != null) {
                        if (bean.list != null) {
                            // Only the first config entry's hasArea decides whether the area is
                            // needed.
                            isNeedServiceArea = bean.list[0]?.hasArea
                        }
                    }
                    isNeedServiceArea!!
                    // Hiding etArea also switches off the area check in checkDetail, which
                    // requires text only while the field is VISIBLE.
                    if (!isNeedServiceArea) {
                        tvUserAreaTitle.visibility = View.GONE
                        etArea.visibility = View.GONE
                    } else {
                        tvUserAreaTitle.visibility = View.VISIBLE
                        etArea.visibility = View.VISIBLE
                    }
                }
            })

        etRemark.text = bean.remarks
    }

    private fun initListener() {
        // Stores the chosen position plus one, so the first entry gives 1 and the second gives 2.
        // Confirm copies this value into bean.contactType.
        spinnerContactType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View,
                position: Int, id: Long
            ) {
                contactType = position+ 1
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        // OnFastClickListener is used for each click handler here, which deliver their work
        // through onViewClick.
        mToolbar.setNavigationOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })

        // checkDetail runs first and has already written loginType and platform into bean. Only
        // when it returns true are the text fields and the spinner's contact type copied in and
        // the update requested. A failed check still leaves the radio choices written to bean.
        tvConfirm.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                if (checkDetail()) {
                    bean.gameId = etAccount.text.toString()
                    bean.remarks = etRemark.text.toString()
                    bean.contact = etContact.text.toString()
                    if (etArea != null) {
                        bean.serviceArea = etArea.text.toString()
                    }
                    bean.contactType = contactType
                    // The outcome comes back through updateHitRecord, which is observed in
                    // initResponseListener.
                    viewModel.getUpdateHitRecord(bean)
                }
            }
        })

        // Opens the rule page in H5Activity, passing the fixed address under H5Activity.KEY_URL.
        tvRule.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(
                    Intent(
                        this@ZeroBiddingReceiveModifyActivity,
                        H5Activity::class.java
                    )
                        .putExtra(
                            H5Activity.KEY_URL,
                            "http://www.rewardsite.example/static/html/get_reward_rule_jb_skin.html"
                        )
                )
            }
        })
    }

    /**
     * Only a true value acts: it shows a centred toast, posts RefreshBiddingOrderEvent through
     * EventBusHelper, and closes the screen. A false value leaves the form open for another
     * attempt.
     */
    private fun initResponseListener() {
        viewModel.updateHitRecord.observe(this) {
            if (it) {
                ToastUtil.showAtCenter("修改保存成功")
                EventBusHelper.post(RefreshBiddingOrderEvent())
                finish()
            }
        }
    }

    /**
     * 检查后去请求接口
     */
    private fun checkDetail(): Boolean {
        // Login type: 1 WeChat, 2 QQ, 3 other.
        if (rgPhoneLoginType.checkedRadioButtonId == R.id.rb_phone_login_type_weixin) {
            // The button-to-number mapping mirrors initView, with "other" written as 3. If no
            // login button is checked, loginType keeps its previous value.
            bean.loginType = 1
        } else if (rgPhoneLoginType.checkedRadioButtonId == R.id.rb_phone_login_type_qq) {
            bean.loginType = 2
        } else if (rgPhoneLoginType.checkedRadioButtonId == R.id.rb_phone_login_type_other) {
            bean.loginType = 3
        }
        if (rgPhonePlatform.checkedRadioButtonId == R.id.rb_phone_platform_ios) {
            // The iOS button gives 2, and any other state, including no button checked, gives 1.
            bean.platform = 2
        } else {
            bean.platform = 1
        }

        // The checks run in order and stop at the first failure, so only one toast shows. For
        // example, an empty account together with an empty contact shows only the account message.
        if (TextUtils.isEmpty(etAccount.text)) {
            ToastUtil.show("请输入游戏ID/名称")
            return false
        }

        if (TextUtils.isEmpty(etContact.text)) {
            ToastUtil.show("请输入联系方式")
            return false
        }

        if (etArea.visibility == View.VISIBLE && TextUtils.isEmpty(etArea.text)) {
            ToastUtil.show("请输入游戏服务区")
            return false
        }

        // The agreement box is checked last, so field errors are reported before a missing
        // agreement.
        if (!cbAgree.isChecked) {
            ToastUtil.show("请先阅读并同意《兑换规则》")
            return false
        }

        return true
    }

    /**
     * Hides the soft keyboard whenever this screen leaves the foreground, for example when the
     * rule page opens or the screen finishes.
     */
    override fun onPause() {
        super.onPause()
        SoftKeyboardUtil.hideSoftKeyboard(this@ZeroBiddingReceiveModifyActivity)
    }

}
