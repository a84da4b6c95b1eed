/*
 * Shows one zero-bidding order's details and stage progress, and lets the user speed the order up
 * by watching reward videos or, for orders with contact type 3 at stage 5, confirm a payout. The
 * companion start() puts the ids into the intent, and initLayout reads them and fires the
 * game-config, bind-info and order-info requests. The observers in initResponseListener then
 * render the order and its progress. watchNum is shared by the click handler, the order observer
 * and onResume, and it is persisted per order per day. The showSVGA field remembers the last
 * rendered stage so that a speed-up finishing later animates that stage. An EventBus refresh event
 * and the payout dialog both re-request the order.
 */
package com.pritania.core.zero_bidding

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.opensource.svgaplayer.SVGAImageView
import com.lanrotro.toast.ToastUtil
import com.pritania.BaseActivity
import com.pritania.R
import com.pritania.activity.ExchangeDetailActivity
import com.pritania.core.zero_bidding.entity.OrderInfo
import com.pritania.core.zero_bidding.exchange.SpZeroBiddingExchange
import com.pritania.entity.BindWxPayBean
import com.pritania.entity.GameConfigBean
import com.pritania.event.RefreshBiddingOrderEvent
import com.pritania.listener.OnFastClickListener
import com.pritania.model.ExchangeModel
import com.pritania.plugs.CommonCallBack
import com.pritania.plugs.meta.MetaDataPlug
import com.pritania.util.CalendarReminderUtils
import com.pritania.util.CommonUtil
import com.pritania.util.DateUtil
import com.pritania.util.DesensitizationUtils
import com.pritania.util.DialogUtil
import com.pritania.util.ImageUtils
import com.pritania.util.MediaPlayerUtil
import com.pritania.util.PlatformUtil
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.basiclib.utils.SPUtils
import com.sw.risk.api.RiskApi
import com.sw.risk.api.callback.RiskCallBack
import com.sw.risk.api.common.WithDrawType

import java.util.Date

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZeroBiddingOrderActivity : BaseActivity() {

    private val ivProductPhoto by lazy { findViewById<ImageView>(R.id.iv_product_photo_bg) }

    private val tvOrderProductName by lazy { findViewById<TextView>(R.id.tv_order_product_name) }

    private val tvOrderProductType by lazy { findViewById<TextView>(R.id.tv_order_product_type) }

    private val tvOrderNum by lazy { findViewById<TextView>(R.id.tv_order_num) }

    private val ivScreenShort by lazy { findViewById<ImageView>(R.id.iv_screenshot) }

    private val tvOrderCount by lazy { findViewById<TextView>(R.id.tv_order_count) }

    private val tvOrderArea by lazy { findViewById<TextView>(R.id.tv_order_area) }

    private val tvOrderAreaTitle by lazy { findViewById<TextView>(R.id.tv_order_area_title) }

    private val tvOrderPhone by lazy { findViewById<TextView>(R.id.tv_order_phone) }

    private val tvOrderRemark by lazy { findViewById<TextView>(R.id.tv_order_remark) }

    private val ivOrderAddSpeed by lazy { findViewById<ImageView>(R.id.iv_order_add_speed) }

    private val llOrderAddSpeed by lazy { findViewById<LinearLayout>(R.id.ll_order_add_speed) }

    private val tvOrderSPeed by lazy { findViewById<TextView>(R.id.tv_order_add_speed) }

    private val svgaOrderProcess1 by lazy { findViewById<SVGAImageView>(R.id.svga_speed_1) }

    private val svgaOrderProcess2 by lazy { findViewById<SVGAImageView>(R.id.svga_speed_2) }

    private val svgaOrderProcess3 by lazy { findViewById<SVGAImageView>(R.id.svga_speed_3) }

    private val svgaOrderProcess4 by lazy { findViewById<SVGAImageView>(R.id.svga_speed_4) }

    private val clOrderProcessResult by lazy { findViewById<ConstraintLayout>(R.id.cl_order_process_result) }

    private val clOrderProcessDayShow by lazy { findViewById<ConstraintLayout>(R.id.cl_order_process_day) }

    private val tvOrderWatchTitleShow by lazy { findViewById<TextView>(R.id.tv_order_process_day_show) }

    private val tvOrderWatchTitleNum by lazy { findViewById<TextView>(R.id.tv_order_process_day) }

    private val vOrderProcess1 by lazy { findViewById<View>(R.id.v_order_process_1) }

    private val vOrderProcess2 by lazy { findViewById<View>(R.id.v_order_process_2) }

    private val vOrderProcess3 by lazy { findViewById<View>(R.id.v_order_process_3) }

    private val vOrderProcess4 by lazy { findViewById<View>(R.id.v_order_process_4) }

    private val ivOrderProcess2 by lazy { findViewById<ImageView>(R.id.iv_order_process_2) }

    private val ivOrderProcess3 by lazy { findViewById<ImageView>(R.id.iv_order_process_3) }

    private val ivOrderProcessMid by lazy { findViewById<ImageView>(R.id.iv_order_process_mid) }

    private val ivOrderProcess4 by lazy { findViewById<ImageView>(R.id.iv_order_process_4) }

    private val tvOrderPlatform by lazy { findViewById<TextView>(R.id.tv_order_platform) }

    private val toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }

    private val tvTitle by lazy { toolbar.findViewById<TextView>(R.id.tv_title_name) }

    private val mTvMarquee by lazy { findViewById<TextView>(R.id.tv_marquee) }

    private val tvModify by lazy { findViewById<TextView>(R.id.tv_modify) }

    private val tvContactType by lazy { findViewById<TextView>(R.id.tv_contact_type) }

    private val clOrderInfoNormal by lazy { findViewById<ConstraintLayout>(R.id.cl_order_info_normal) }

    private val tvModifyWx by lazy { findViewById<TextView>(R.id.tv_modify_wx) }

    private val clOrderInfoNormalWx by lazy { findViewById<ConstraintLayout>(R.id.cl_order_info_normal_wx) }

    private val wxPhoto by lazy { findViewById<ImageView>(R.id.iv_wx_bind_image) }

    private val wxName by lazy { findViewById<TextView>(R.id.tv_wx_bind_name) }

    private val clWxPayResult by lazy { findViewById<ConstraintLayout>(R.id.cl_wx_pay_result) }

    /**
     * Preferences key holding today's watch count for this order; it is built in initData and
     * stays empty until then.
     */
    private var biddingWatchNum: String = ""

    /**
     * Rewarded videos watched today for this order. Five is the daily target: at or above it the
     * speed-up counts as done and the button turns gray.
     */
    var watchNum: Int = 0

    /**
     * Replaced by each fetched order. Until the first result arrives it is a default bean, so a
     * click that early sees default status and ids.
     */
    private var orderBean = OrderInfo.OrderBean()

    var orderId = ""

    private var isWxPay: Boolean = false

    private var typeId: Int = 0

    /**
     * Key of the once-a-day calendar flag. The date is fixed when the activity is constructed, so
     * a page left open past midnight keeps using the earlier day's key.
     */
    private val TODAY_CALENDAR = "today_calendar" + DateUtil.format("yyyyMMdd", Date())

    private val viewModelReceive: ZeroBiddingReceiveViewModel by lazy {
        ViewModelProvider(this).get(ZeroBiddingReceiveViewModel::class.java)
    }

    val viewModel: ZeroBiddingOrderViewModel by lazy {
        ViewModelProvider(this).get(ZeroBiddingOrderViewModel::class.java)
    }

    /**
     * Last stage value rendered by the order observer and replayed by showSVGA after the fifth
     * video. It starts at 0, which matches no branch in showSVGA, so nothing animates before the
     * first order result.
     */
    var showSVGA = 0;

    override fun getLayout(): Int {
        return R.layout.activity_zero_bidding_order
    }

    /**
     * Order matters: the extras must be read before initData, because its requests use orderId and
     * typeId. Registering here pairs with the unregister in onDestroy.
     */
    override fun initLayout() {
        EventBusHelper.register(this)
        initSuperData()
        initData()
        initView()
        initListener()
        initResponseListener()
    }

    companion object {

        const val BIDDING_ID = "order_id"

        const val TYPE_ID = "type_id"

        /**
         * Both ids travel as Int extras; the activity turns the bidding id into a string for its
         * requests.
         */
        fun start(context: Context, biddingId: Int, typeId: Int) {
            context.startActivity(
                Intent(context, ZeroBiddingOrderActivity::class.java)
                    .putExtra(BIDDING_ID, biddingId)
                    .putExtra(TYPE_ID, typeId)
            )
        }

    }


    private fun initSuperData() {
        // Missing extras read as 0, so orderId becomes "0" and typeId becomes 0.
        orderId = intent.getIntExtra(BIDDING_ID, 0).toString()
        typeId = intent.getIntExtra(TYPE_ID, 0)
    }


    private fun initData() {
        ExchangeModel.getInstance()
            .getGameConfig(this, typeId, object : CommonCallBack<GameConfigBean> {
                override fun onCallBack(bean: GameConfigBean?) {
                    // Only the first entry of the config list decides whether the area rows are
                    // shown. onError leaves their visibility as the layout sets it.
                    if (bean?.list?.get(0)?.hasArea!!) {
                        tvOrderAreaTitle.visibility = View.VISIBLE
                        tvOrderArea.visibility = View.VISIBLE
                    } else {
                        tvOrderAreaTitle.visibility = View.GONE
                        tvOrderArea.visibility = View.GONE
                    }
                }

                override fun onError() {

                }
            })


        // The date in the key makes the count reset daily, because a new day gives a new key whose
        // default is 0. Example: a third video today on order 42 stores 3 under
        // "BIDDING_ORDER_TIMES" + today's yyyyMMdd + "42".
        biddingWatchNum =
            "BIDDING_ORDER_TIMES" + com.sw.basiclib.utils.DateUtil.format("yyyyMMdd", Date()) + orderId
        watchNum = SPUtils.get(biddingWatchNum, 0) as Int
        viewModelReceive.getBindWxInfo()
        viewModel.getOrderInfo(orderId)
        tvTitle.text = "订单信息"
    }

    private fun initView() {
        initMarquee()
    }

    private fun initListener() {


        llOrderAddSpeed.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // At status 5 with contact type 3 the button becomes a payout confirmation. Once
                // the name+id flag is stored, further clicks do nothing.
                if (orderBean.status == 5 && orderBean.contactType == 3) {
                    val isConfirm: Boolean = SPUtils.get(orderBean.name + orderBean.id, false) as Boolean
                    if (!isConfirm) {
                        doWitDraw()
                    }
                } else {
                    // Five videos is the daily cap; past it a click only shows a toast and no ad
                    // is loaded.
                    if (watchNum >= 5) {
                        ToastUtil.show("今天已经加速成功了!")
                    } else {
                        MediaPlayerUtil.showRewardVideoAd(this@ZeroBiddingOrderActivity,
                            33,
                            object : RewardVideoAdCallBackImpls() {
                                override fun onReward() {
                                    // The count is written straight away, so reopening the page
                                    // the same day keeps it.
                                    watchNum++
                                    SPUtils.put(biddingWatchNum, watchNum)
                                    // Uses == rather than >=, so the sprint record is requested
                                    // only once, on the fifth reward.
                                    if (watchNum == 5) {
                                        viewModel.getSprintRecord(orderId)
                                    }
                                    if (watchNum >= 5) {
                                        DialogUtil.showSvgaSpeedResultDialog(this@ZeroBiddingOrderActivity)
                                        tvOrderWatchTitleShow.text = "加速成功,第二天可查看最新进度"
                                        llOrderAddSpeed.setBackgroundResource(R.mipmap.ic_btn_big_406_106_gray)
                                        ivOrderAddSpeed.visibility = View.GONE
                                        tvOrderWatchTitleNum.visibility = View.INVISIBLE
                                        tvOrderWatchTitleNum.text =
                                            "($watchNum/5)"
                                        showSVGA(showSVGA)
                                    } else {
                                        // This flag is consumed by onResume when the page returns
                                        // after the ad, which then tells the user how many videos
                                        // remain.
                                        isShowNumTos = true
                                        tvOrderWatchTitleShow.text = "观看5次视频加快进度"
                                        tvOrderWatchTitleNum.text =
                                            "($watchNum/5)"
                                    }
                                }

                            })
                    }
                }
            }
        })

        toolbar.setNavigationOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })

        tvModify.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Turns a null area into an empty string, so the modify screen always receives a
                // string here.
                if (orderBean.serviceArea.isNullOrEmpty()) {
                    orderBean.serviceArea = ""
                }
                ZeroBiddingReceiveModifyActivity.start(
                    this@ZeroBiddingOrderActivity,
                    orderBean.img,
                    orderBean.name,
                    orderBean.typeName,
                    orderBean.id,
                    orderBean.loginType,
                    orderBean.gameId,
                    orderBean.platform,
                    orderBean.contact,
                    orderBean.serviceArea,
                    orderBean.remarks,
                    orderBean.num,
                    orderBean.typeId,
                    orderBean.contactType
                )
            }
        })
    }

    /**
     * Maps a stage to one of four SVGA views. Stage 1 shows the first view; stages 2 to 5 hide the
     * first and show a later one, with 3 and 4 sharing the third. Any other value, including 0 and
     * 6, changes nothing. Views 2 to 4 are only ever made visible here, never hidden.
     */
    fun showSVGA(showSVGA: Int) {
        when (showSVGA) {
            1 -> {
                svgaOrderProcess1.visibility = View.VISIBLE
            }
            2 -> {
                svgaOrderProcess1.visibility = View.INVISIBLE
                svgaOrderProcess2.visibility = View.VISIBLE
            }
            3 -> {
                svgaOrderProcess1.visibility = View.INVISIBLE
                svgaOrderProcess3.visibility = View.VISIBLE
            }
            4 -> {
                svgaOrderProcess1.visibility = View.INVISIBLE
                svgaOrderProcess3.visibility = View.VISIBLE
            }
            5 -> {
                svgaOrderProcess1.visibility = View.INVISIBLE
                svgaOrderProcess4.visibility = View.VISIBLE
            }
        }
    }

    private fun initResponseListener() {
        // Fills the bound WeChat avatar and name only when they are non-empty, so empty values
        // keep the layout defaults.
        viewModelReceive.bindInfo.observe(this) {
            if (it != null) {
                if (it.headImg != null && it.headImg.isNotEmpty()) {
                    ImageUtils.loadImg(wxPhoto, it.headImg)
                }
                if (it.name != null && it.name.isNotEmpty()) {
                    wxName.text = it.name
                }
            }
        }

        // true means the payout confirmation was accepted. It stores the same name+id flag that
        // the click handler and the stage 5 branch read, so the confirm button stays hidden on
        // later visits. The dialog callback then reloads the order.
        viewModel.confirmRecord.observe(this) {
            if (it) {
                SPUtils.put(orderBean.name + orderBean.id, true)
                clOrderProcessDayShow.visibility = View.GONE
                clWxPayResult.visibility = View.GONE
                llOrderAddSpeed.visibility = View.INVISIBLE
                DialogUtil.showPayResultDialog(this) {
                    viewModel.getOrderInfo(orderId)
                }
            }
        }

        viewModel.orderInfoResult.observe(this) {
            if (it != null) {
                orderBean = it
                // The typeId from the launch intent overrides the fetched one, so the modify
                // screen receives the launch value.
                orderBean.typeId = typeId
                // The speed-up controls are set here only for stages below 5; stage 5 is handled
                // further down. Example: watchNum 5 loaded in initData gives a gray button, no
                // icon and a hidden "(5/5)".
                if (it.status < 5) {
                    if (watchNum >= 5) {
                        llOrderAddSpeed.setBackgroundResource(R.mipmap.ic_btn_big_406_106_gray)
                        ivOrderAddSpeed.visibility = View.GONE
                        tvOrderWatchTitleShow.text = "加速成功,第二天可查看最新进度"
                        tvOrderWatchTitleNum.visibility = View.INVISIBLE
                        tvOrderWatchTitleNum.text = "($watchNum/5)"
                        showSVGA(showSVGA)
                    } else {
                        llOrderAddSpeed.setBackgroundResource(R.mipmap.ic_btn_bg_406_106_pink)
                        ivOrderAddSpeed.visibility = View.VISIBLE
                        tvOrderWatchTitleShow.text = "观看5次视频加快进度"
                        tvOrderWatchTitleNum.text =
                            "($watchNum/5)"
                    }
                }

                ImageUtils.loadCornersImage(ivProductPhoto, it.img, 6)
                tvOrderProductName.text = it.name
                tvOrderProductType.text = it.typeName
                tvOrderNum.text = "订单号" + it.num
                tvOrderCount.text = it.gameId
                tvOrderRemark.text = it.remarks
                if (!it.serviceArea.isNullOrEmpty()){
                    tvOrderArea.text = it.serviceArea
                }
                if (!it.screenshot.isNullOrEmpty()) {
                    ImageUtils.loadImgByUrl(ivScreenShort, it.screenshot)
                }
                tvOrderPhone.text = it.contact
                if (it.platform == 1) {
                    tvOrderPlatform.text = "安卓"
                } else if (it.platform == 2) {
                    tvOrderPlatform.text = "IOS"
                }
                if (it.contactType == 1) {
                    tvContactType.text = "QQ"
                } else if (it.contactType == 2) {
                    tvContactType.text = "微信"
                }

                // A locally stored exchange status replaces the server stage when the server stage
                // is below 4 and the stored value is neither -1 nor 6. Example: server 2 with
                // stored 3 renders stage 3, while server 4 ignores the stored value.
                var status = it.status
                if (status < 4 && SpZeroBiddingExchange.getExchangeStatus(it.num) != -1 && SpZeroBiddingExchange.getExchangeStatus(it.num) != 6) {
                    status = SpZeroBiddingExchange.getExchangeStatus(it.num)
                }
                // Remembered so that a speed-up finishing later replays this stage's animation.
                showSVGA = status
                // Progress is lit cumulatively. Stage 2 lights the first segment and the second
                // icon, 3 and 4 add the second segment and the third icon, 5 adds the third
                // segment and the middle icon, and 6 lights everything. The stage animations run
                // only after today's five videos.
                when (status) {
                    1 -> {
                        if (watchNum >= 5) {
                            svgaOrderProcess1.visibility = View.VISIBLE
                        }
                    }
                    2 -> {
                        vOrderProcess1.setBackgroundColor(resources.getColor(R.color.yellow_ffbf3e))
                        ivOrderProcess2.setImageResource(R.mipmap.ic_order_process_light)

                        if (watchNum >= 5) {
                            svgaOrderProcess1.visibility = View.INVISIBLE
                            svgaOrderProcess2.visibility = View.VISIBLE
                        }

                    }
                    3 -> {
                        vOrderProcess1.setBackgroundColor(resources.getColor(R.color.yellow_ffbf3e))
                        vOrderProcess2.setBackgroundColor(resources.getColor(R.color.yellow_ffbf3e))
                        ivOrderProcess2.setImageResource(R.mipmap.ic_order_process_light)
                        ivOrderProcess3.setImageResource(R.mipmap.ic_order_process_light)
                        if (watchNum >= 5) {
                            svgaOrderProcess1.visibility = View.INVISIBLE
                            svgaOrderProcess3.visibility = View.VISIBLE
                        }
                    }
                    4 -> {
                        vOrderProcess1.setBackgroundColor(resources.getColor(R.color.yellow_ffbf3e))
                        vOrderProcess2.setBackgroundColor(resources.getColor(R.color.yellow_ffbf3e))
                        ivOrderProcess2.setImageResource(R.mipmap.ic_order_process_light)
                        ivOrderProcess3.setImageResource(R.mipmap.ic_order_process_light)
                        if (watchNum >= 5) {
                            svgaOrderProcess1.visibility = View.INVISIBLE
                            svgaOrderProcess3.visibility = View.VISIBLE
                        }
                    }
                    5 -> {
                        vOrderProcess1.setBackgroundColor(resources.getColor(R.color.yellow_ffbf3e))
                        vOrderProcess2.setBackgroundColor(resources.getColor(R.color.yellow_ffbf3e))
                        vOrderProcess3.setBackgroundColor(resources.getColor(R.color.yellow_ffbf3e))
                        ivOrderProcess2.setImageResource(R.mipmap.ic_order_process_light)
                        ivOrderProcess3.setImageResource(R.mipmap.ic_order_process_light)
                        ivOrderProcessMid.setImageResource(R.mipmap.ic_order_process_light)
                        if (watchNum >= 5) {
                            svgaOrderProcess1.visibility = View.INVISIBLE
                            svgaOrderProcess4.visibility = View.VISIBLE
                        }

                        // For contact type 3 at stage 5, the local name+id flag decides between
                        // hiding the controls and offering the confirm-payout button.
                        if (orderBean.contactType == 3) {
                            val isConfirm: Boolean = SPUtils.get(orderBean.name + orderBean.id, false) as Boolean
                            if (isConfirm) {
                                clOrderProcessDayShow.visibility = View.GONE
                                clWxPayResult.visibility = View.GONE
                                llOrderAddSpeed.visibility = View.INVISIBLE
                            } else {
                                clWxPayResult.visibility = View.VISIBLE
                                clOrderProcessDayShow.visibility = View.GONE
                                tvOrderWatchTitleShow.text = "获得打款资格,请确认打款"
                                tvOrderSPeed.text = "确认打款"
                                ivOrderAddSpeed.visibility = View.GONE
                                tvOrderWatchTitleNum.visibility = View.INVISIBLE
                                tvOrderWatchTitleNum.text = "($watchNum/5)"
                                showSVGA(showSVGA)
                            }

                        }
                    }
                    // The finished stage hides the speed-up button and the day counter and shows
                    // the result panel. Any exception raised while doing this is swallowed.
                    6 -> {
                        try {
                            svgaOrderProcess1.visibility = View.GONE
                            vOrderProcess1.setBackgroundColor(resources.getColor(R.color.yellow_ffbf3e))
                            vOrderProcess2.setBackgroundColor(resources.getColor(R.color.yellow_ffbf3e))
                            vOrderProcess3.setBackgroundColor(resources.getColor(R.color.yellow_ffbf3e))
                            vOrderProcess4.setBackgroundColor(resources.getColor(R.color.yellow_ffbf3e))
                            ivOrderProcess2.setImageResource(R.mipmap.ic_order_process_light)
                            ivOrderProcess3.setImageResource(R.mipmap.ic_order_process_light)
                            ivOrderProcessMid.setImageResource(R.mipmap.ic_order_process_light)
                            ivOrderProcess4.setImageResource(R.mipmap.ic_order_process_light)
                            llOrderAddSpeed.visibility = View.GONE
                            clOrderProcessDayShow.visibility = View.GONE
                            clOrderProcessResult.visibility = View.VISIBLE
                        } catch (e: Exception) {

                        }


                    }
                }

                // Runs on every order update, but the daily flag limits the reminder to once a
                // day.
                openCalendar(orderBean.name)

                // Contact type 3 switches to the WeChat-bound layout and its modify link. Every
                // other type shows the normal layout, whose contact label is set above only for
                // types 1 and 2.
                if (it.contactType == 3) {
                    clOrderInfoNormal.visibility = View.GONE
                    clOrderInfoNormalWx.visibility = View.VISIBLE
                    tvModifyWx.visibility = View.VISIBLE
                    tvModify.visibility = View.INVISIBLE
                    isWxPay = true
                } else {
                    clOrderInfoNormal.visibility = View.VISIBLE
                    clOrderInfoNormalWx.visibility = View.GONE
                    tvModifyWx.visibility = View.INVISIBLE
                    tvModify.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Builds seven entries, each with a masked generated uid and a random number from 2 to 5,
     * joined into one string. Selecting and focusing the TextView is what lets it scroll as a
     * marquee. A tap opens the exchange detail page.
     */
    private fun initMarquee() {
        if (mTvMarquee != null) {
            val getWinners = StringBuilder()
            val count = 7
            for (i in 0 until count) {
                val minute = (2..5).random()
                val item = String.format(
                    "恭喜用户%s连续催单%s天提前发货    ",
                    DesensitizationUtils.getShowName(
                        CommonUtil.genUid()
                    ), minute
                )
                getWinners.append(item)
            }
            mTvMarquee.visibility = View.VISIBLE
            mTvMarquee.text = getWinners.toString()
            mTvMarquee.isFocusable = true
            mTvMarquee.isFocusableInTouchMode = true
            mTvMarquee.setSelected(true)
            mTvMarquee.requestFocus()
            mTvMarquee.requestFocusFromTouch()
            mTvMarquee.setOnClickListener(object : OnFastClickListener() {
                override fun onViewClick(view: View) {
                    toLinkPageNormal(ExchangeDetailActivity::class.java)
                }
            })
        }
    }

    /**
     * A refresh event posted elsewhere re-requests this order; receiving it depends on the
     * registration done in initLayout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGuideEvent(event: RefreshBiddingOrderEvent) {
        viewModel.getOrderInfo(orderId)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    /**
     * Set after a reward that leaves the count below five. onResume shows the remaining count once
     * and then clears the flag. Example: watchNum 3 gives a toast for 5 - 3 = 2 more videos.
     */
    var isShowNumTos = false
    override fun onResume() {
        super.onResume()
        if (isShowNumTos) {
            if (watchNum < 5) {
                ToastUtil.showAtCenter(Html.fromHtml("再看<font color = \"#FFF71D\">" + (5 - watchNum) + "次</font>视频催单成功"))
                isShowNumTos = false
            }
        }
    }

    /**
     * Adds the reminder only if WRITE_CALENDAR is already granted; no permission is requested
     * here. The event time is today at 20:00, built from the current date. The flag is stored only
     * on success, so a failed insert is retried on the next order update.
     */
    private fun openCalendar(productName: String) {
        val isAddTodayCalendar: Boolean = SPUtils.get(TODAY_CALENDAR, false) as Boolean

        if (!isAddTodayCalendar) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_CALENDAR
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val result =
                    CalendarReminderUtils.addCalendarEvent(
                        this,
                        MetaDataPlug.getAppName(
                            this
                        ) + "订单已更新", "进入app查看发货信息", DateUtil.stringToTimeMillis(
                            DateUtil.getNowDate() + " 20:00:00"
                        ), 3
                    )
                if (result) {
                    SPUtils.put(TODAY_CALENDAR, true)
                }
            }
        }
    }

    /**
     * Risk status is checked before the withdraw call and again in its callback. The confirm
     * request is sent only when both checks pass, and the callback's code argument is not
     * inspected. Without stored user info nothing happens.
     */
    private fun doWitDraw() {
        if (RiskApi.isDanger()) {
            ToastUtil.showAtCenter("账户异常无法提现,请联系客服")
            return
        }
        val userInfoBean = SpUser.getUserInfo()
        if (userInfoBean != null) {
            val level = PlatformUtil.getRiskType(userInfoBean.loginPlatform)
            RiskApi.withDraw(
                userInfoBean.uid,
                userInfoBean.name,
                userInfoBean.regTime,
                level,
                WithDrawType.WEIXIN,
                "600",
                object : RiskCallBack {
                    override fun onCall(code: Int) {
                        if (!RiskApi.isDanger()) {
                            viewModel.getConfirmRecord(orderBean.id)
                        } else {
                            ToastUtil.showAtCenter("账户异常无法提现,请联系客服")
                        }
                    }

                    override fun onError(message: String) {
                        ToastUtil.showAtCenter("账户异常无法提现,请联系客服")
                    }
                }
            )

        }

    }
}
