/*
 * Shows the bid dialog for one zero-price auction item. The view model's biddingInfo fills the
 * views and the shared fields nowPrice, nBatch and nowBiddingUserId, which the bid button reads to
 * send a bid of nowPrice + markUpPrice. The remaining bid count, watchNum, is loaded from the view
 * model and raised by a reward video, or directly when ads are off. A successful bid lowers it,
 * and each change is written back through setBiddingTime. A Handler ticks once a second toward the
 * end of the current batch.
 */
package com.pritania.core.zero_bidding.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Html
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanrotro.toast.ToastUtil
import com.lanrotro.umeng.statistics.StatisticsHelper
import com.pritania.MyApplication
import com.pritania.R
import com.pritania.activity.H5Activity
import com.pritania.advertisement.InfoFlowAdHelper
import com.pritania.core.zero_bidding.adpter.ZeroBiddingDialogRecordAdapter
import com.pritania.event.ZeroBiddingSuccessEvent
import com.pritania.listener.OnFastClickListener
import com.pritania.model.ScoreModel
import com.pritania.util.DateUtil
import com.pritania.util.ImageUtils
import com.pritania.util.MediaPlayerUtil
import com.pritania.util.ZeroBiddingDialogUtil
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.cache.score.SpScore
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.event.base.EventBusHelper

/**
 * 零元竞拍出价弹窗
 */
class ZeroBiddingDialog : DialogFragment {
    /**
     * 商品名称
     */
    private var productName: TextView? = null

    /**
     * 倒计时
     */
    private var timeDown:TextView?=null

    /**
     * 倒计时
     */
    private var mHandler: Handler? = null

    /**
     * 关闭
     */
    private var mClose: ImageView? = null

    /**
     * 用户头像
     */
    private var mUserImage: ImageView? = null

    /**
     * 商品图片
     */
    private var mProductPhoto: ImageView? = null

    /**
     * 用户名字
     */
    private var mUserName: TextView? = null

    /**
     * 当前售价
     */
    private var mUserPrice: TextView? = null

    /**
     * 我的币
     */
    private var mMyCoin: TextView? = null

    /**
     * 下一次市价
     */
    private var mNowPriceSend: TextView? = null

    /**
     * 按钮
     */
    private var mLlSend: LinearLayout? = null

    /**
     * 拍卖记录
     */
    private var rvRecord: RecyclerView? = null

    /**
     * 剩余出价次数
     */
    private var mTvSecond: TextView? = null

    /**
     * Opens the rule page and then closes the dialog.
     */
    private var tvRule: TextView? = null

    /**
     * 增加出价次数
     */
    private var mWatch: TextView? = null

    /**
     * Remaining bids; the bid button sends only while this is at least 1.
     */
    var watchNum = 0

    /**
     * Passed with pid to getBiddingInfo.
     */
    private var appId: String = ""

    /**
     * 当前价格
     */
    var nowPrice = 0

    /**
     * 竞拍记录
     */
    private val mAdapter: ZeroBiddingDialogRecordAdapter by lazy {
        // Filled only once, from the first biddingInfo that arrives while it is empty, so later
        // updates never replace the history shown.
        ZeroBiddingDialogRecordAdapter()
    }

    /**
     * 每次加价
     */
    private val markUpPrice = 100

    /**
     * 金币数量
     */
    var myCoin: Double = 0.0

    /**
     * 当前出价者标识，1 表示自己是最高出价
     */
    var nowBiddingUserId = 0

    /**
     * Set only by the three-argument constructor; it is also cast to Activity when a reward video
     * is requested.
     */
    internal var mContext: Context? = null
    /**
     * 商品id
     */
    private var pid: String = ""
    /**
     * Batch string of the latest biddingInfo; each bid sends it, and getTimeInterval parses it for
     * the countdown.
     */
    private var nBatch: String = ""
    /**
     * The next countdown tick, built inside the handler.
     */
    private var mMessage: Message? = null
    /**
     * Shown only when the previous round reports a user name.
     */
    private var clLastBidding: ConstraintLayout? = null
    private var ivLastImag: ImageView? = null
    private var tvLastName: TextView? = null
    private var tvLastCoin: TextView? = null
    /**
     * Made INVISIBLE rather than GONE, so its layout space stays when no current bidder is shown.
     */
    private var clBiddingUserInfo: ConstraintLayout? = null

    /**
     * The fragment framework uses this constructor when it recreates the dialog. pid and appId
     * stay empty and mContext stays null, so the dialog closes itself.
     */
    constructor() {

    }

    constructor(pid: String, appId: String, mContext: Context) : this() {
        this.pid = pid
        this.appId = appId
        this.mContext = mContext
    }

    /**
     * Assigned in initData; initResponseListener and the click listeners fail if they use it
     * before then.
     */
    internal lateinit var viewModel: ZeroBiddingDialogViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 背景透明
        setStyle(STYLE_NO_FRAME, R.style.DialogStyle)
    }

    override fun onStart() {
        super.onStart()
        // Sizes the window to 88% of the screen width, so a 1080 px wide screen gives 950 px
        // (950.4 truncated).
        val window = dialog!!.window!!
        // 背景透明
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dm = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(dm)
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        layoutParams.dimAmount = 0.8f
        layoutParams.width = (dm.widthPixels * 0.88).toInt()
        window.attributes = layoutParams
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Returning null skips every init step, so nothing runs with a null context.
        if (mContext == null) {
            dismissAllowingStateLoss()
            return null
        }
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val view = inflater.inflate(R.layout.dialog_zero_bidding, container, false)

        // Order matters: initData needs the views from initView, and initResponseListener needs
        // the viewModel set in initData.
        initView(view)
        initData()
        initListener()
        initResponseListener()
        return view
    }

    private fun initResponseListener() {
        // Observed with the fragment itself as lifecycle owner; each emission redraws the whole
        // dialog from the server data.
        viewModel.biddingInfo.observe(this) {
            if (it != null) {
                if (it.pre != null && !TextUtils.isEmpty(it.pre.userName)) {
                    clLastBidding?.visibility = View.VISIBLE
                    var name = it.pre.userName
                    // The logged-in user's own name is shown as "自己" (self).
                    if (TextUtils.equals(name, SpUser.getUserInfo().name)) {
                        name = "自己"
                    }
                    tvLastName?.text = name
                    // A name without an image gets the default head picture; in every other case
                    // userImg is passed as is.
                    if (!it.pre.userName.isNullOrEmpty() && it.pre.userImg.isNullOrEmpty()) {
                        ImageUtils.loadRound(ivLastImag, "http://www.bidding-app.example/static/head/head_qp4.png")
                    } else {
                        ImageUtils.loadRound(ivLastImag, it.pre.userImg)
                    }
                    // Html.fromHtml colours only the winning integral inside the sentence.
                    val lastCoin = Html.fromHtml("上期以<font color='#FFBF3E'>${it.pre.integral}</font>竞拍成功")
                    tvLastCoin?.text = lastCoin
                } else {
                    clLastBidding?.visibility = View.GONE
                }

                ImageUtils.loadCornersImage(mProductPhoto, it.productImg, 4)
                productName?.text = it.productName
                //名字不为空的时候需要显示出当前竞拍人的名字和头像
                var name = it.userName
                // A logged-out user never sees the current bidder, even when the data has one.
                if (TextUtils.isEmpty(name) || !SpUser.checkLogin()){
                    clBiddingUserInfo?.visibility = View.INVISIBLE
                }else{
                    if (TextUtils.equals(name, SpUser.getUserInfo().name)) {
                        name = "自己"
                    }
                    mUserName?.text = name
                    clBiddingUserInfo?.visibility = View.VISIBLE
                }

                // Default picture when there is a name but no image, the user's image when there
                // is one, and the default again when both are empty.
                if (!it.userName.isNullOrEmpty() && it.userImg.isNullOrEmpty()) {
                    ImageUtils.loadRound(mUserImage, "http://www.bidding-app.example/static/head/head_qp4.png")
                } else if (!it.userImg.isNullOrEmpty()) {
                    ImageUtils.loadRound(mUserImage, it.userImg)
                } else {
                    ImageUtils.loadRound(mUserImage, "http://www.bidding-app.example/static/head/head_qp4.png")
                }
                // For example, integral 300 shows 300 as the current price and 400 as the next
                // bid.
                nowPrice = it.integral.toInt()
                nBatch = it.batch
                mUserPrice?.text = nowPrice.toString()
                mNowPriceSend?.text = (nowPrice + markUpPrice).toString()
                // Type 1 marks the user as the top bidder, which blocks the bid button.
                nowBiddingUserId = it.type
                if (mAdapter.data.isEmpty()) {
                    mAdapter.setList(it.history)
                    if (it.history == null || it.history.size < 1) {
                        rvRecord?.visibility = View.GONE
                    }
                }

                // Pending ticks are removed before the new one is sent, so repeated biddingInfo
                // emissions never run two countdowns at once; the first tick comes after one
                // second.
                val message = mHandler!!.obtainMessage()
                message.arg1 = getTimeInterval(it.batch)
                Log.d("mmm", message.arg1.toString())
                mHandler!!.removeCallbacksAndMessages(null)
                mHandler!!.sendMessageDelayed(message, 1000)

            }
        }
        // Shows watchNum, not the emitted value, so the field must be updated before
        // setBiddingTime is called.
        this.viewModel.bidingTime.observe(this) {
            mTvSecond?.text = watchNum.toString()
        }
        // On success, one bid is used, the score is refreshed, and the user is marked as top
        // bidder. The dialog then closes, and ZeroBiddingSuccessEvent tells other screens.
        this.viewModel.biddingSuccess.observe(this) {
            if (it) {
                watchNum--
                viewModel.setBiddingTime(watchNum)
                ScoreModel.getInstance().getUserScoreInfo { }
                nowBiddingUserId = 1
                mUserName?.text = SpUser.getUserInfo().name
                // The display is raised before nowPrice, so from 300 the view shows 400 and
                // nowPrice then becomes 400.
                mUserPrice?.text = (nowPrice + markUpPrice).toString()
                ImageUtils.loadRound(mUserImage, SpUser.getUserInfo().iconUrl)
                nowPrice += markUpPrice
                dismissAllowingStateLoss()
                EventBusHelper.post(ZeroBiddingSuccessEvent())
                ToastUtil.showAtCenter("恭喜您出价成功!")
            }
        }

    }

    /**
     * getBiddingInfo only starts the load; the views fill in when biddingInfo emits in
     * initResponseListener.
     */
    private fun initData() {
        viewModel = ViewModelProvider(this).get(ZeroBiddingDialogViewModel::class.java)
        viewModel.getBiddingInfo(pid, appId)
        watchNum = viewModel.getBiddingTime()
        ScoreModel.getInstance().getUserScoreInfo { }

        // The coin count comes from the locally cached score, not from the refresh started just
        // above.
        myCoin = SpScore.getScore()
        mMyCoin?.text = myCoin.toString()
        MyApplication.setBidingDialogScoreTv(mMyCoin)

        // nowPrice is still 0 here until biddingInfo arrives.
        mUserPrice?.text = nowPrice.toString()

        rvRecord?.adapter = mAdapter
        // A span count of 1 lays the records out as a single column.
        rvRecord?.layoutManager = GridLayoutManager(mContext, 1)


    }

    /**
     * Binds every view field; all views are nullable, so the later code uses safe calls on them.
     */
    private fun initView(view: View) {
        timeDown=view.findViewById(R.id.tv_zero_bidding_dialog_time)
        productName = view.findViewById(R.id.tv_zero_bidding_dialog_name)
        mClose = view.findViewById(R.id.iv_zero_bidding_dialog_close)
        mProductPhoto = view.findViewById(R.id.iv_zero_bidding_dialog_photo)
        mUserName = view.findViewById(R.id.tv_bidding_user_name)
        mUserImage = view.findViewById(R.id.iv_bidding_user_photo)
        mUserPrice = view.findViewById(R.id.tv_bidding_now_price_other)
        mMyCoin = view.findViewById(R.id.tv_bidding_my_gold)
        mTvSecond = view.findViewById(R.id.tv_bidding_now_second)
        mWatch = view.findViewById(R.id.tv_bidding_my_second)
        mNowPriceSend = view.findViewById(R.id.tv_bidding_now_price_my)
        mLlSend = view.findViewById(R.id.ll_bidding_my_price)
        rvRecord = view.findViewById(R.id.rv_zero_bidding_record)
        tvRule = view.findViewById(R.id.tv_rule)
        clLastBidding = view.findViewById(R.id.cl_bidding_last_info)
        ivLastImag = view.findViewById(R.id.iv_bidding_last_imag)
        tvLastName = view.findViewById(R.id.tv_bidding_last_name)
        tvLastCoin = view.findViewById(R.id.tv_bidding_last_coin)
        clBiddingUserInfo = view.findViewById(R.id.cl_bidding_user_info)
        InfoFlowAdHelper.initAd(requireActivity(), 35, view.findViewById(R.id.fl_ad))
    }

    private fun initListener() {
        mClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }
        })

        //加价出价价格
        mLlSend?.setOnClickListener(object : OnFastClickListener() {
            // Checks in order: top bidder, then remaining bids, then coins. The score must be
            // strictly above the next price: with nowPrice 300, a score of 400 opens the tips
            // dialog and 401 sends a bid of 400.
            override fun onViewClick(view: View) {
                if (nowBiddingUserId == 1) {
                    //当前是最高出价
                    ToastUtil.showAtCenter("您当前是最高价格了!")
                    return
                }
                if (watchNum >= 1) {
                    val score = SpScore.getScore()
                    if (score > (nowPrice.plus(markUpPrice))) {
                        viewModel.getBidding(pid, nowPrice + markUpPrice, nBatch)
                    } else {
                        ZeroBiddingDialogUtil.showZeroBiddingTipsDialog(mContext)
                    }
                } else {
                    ToastUtil.showAtCenter("出价次数不足")
                }
            }
        })


        //出价次数
        mWatch?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // With ads on, the count rises only in onReward, after the video grants its
                // reward; closing the video early adds nothing.
                if (AdConfig.OPEN_AD) {
                    MediaPlayerUtil.showRewardVideoAd(
                        mContext as Activity,
                        36,
                        object : RewardVideoAdCallBackImpls() {
                            override fun onReward() {
                                watchNum++
                                viewModel.setBiddingTime(watchNum)
                                mContext?.let {
                                    StatisticsHelper.onEventObject(
                                        it,
                                        "reward_ad_zero_bidding"
                                    )
                                }
                            }
                        })
                } else {
                    watchNum++
                    viewModel.setBiddingTime(watchNum)
                }
            }
        })

        //规则
        tvRule?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Opens the rule page through H5Activity, then dismisses the dialog.
                startActivity(
                    Intent(mContext, H5Activity::class.java)
                        .putExtra(
                            H5Activity.KEY_URL,
                            "http://www.bidding-app.example/static/html/zero_bidding_rule_jb.html"
                        )
                )
                dismissAllowingStateLoss()
            }
        })
    }

    /**
     * Reads batch as year (chars 0–3), month (4–5), day (6–7) and an optional hour (8–9). Eight
     * characters target 23:59:59 of that day; longer ones target the start of that hour. It
     * returns whole seconds until then, negative once the time has passed. A batch shorter than 8,
     * or exactly 9, characters, or any parsing exception, gives 0.
     */
    private fun getTimeInterval(batch: String): Int {
        try {
            val nowYear = batch.substring(0, 4)
            val nowMonth = batch.substring(4, 6)
            val nowDay = batch.substring(6, 8)
            val h1: String
            val h2: String
            if (batch.length < 9) {
                h1 = "23"
                h2 = ":59:59"
            } else {
                h1 = batch.substring(8, 10)
                h2 = ":00:00"
            }
            val time = DateUtil.stringToTimeMillis("${nowYear}-${nowMonth}-${nowDay} ${h1}${h2}")
            val time1 = System.currentTimeMillis()
            return ((time - time1) / 1000).toInt()
        } catch (e: Exception) {
            return 0
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The countdown stops with the dialog, so no tick holds it after it is gone.
        mHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Handler() uses the looper of the thread that builds the dialog. Each tick shows arg1 as
     * HH:MM:SS (3725 gives 01:02:05), then schedules the next tick with one second less. It stops
     * when the count reaches zero or below.
     */
    init {
        mHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (timeDown != null) {
                    if (timeDown != null) {
                        timeDown!!.text = String.format(
                            "%02d:%02d:%02d",
                            msg.arg1 / 3600,
                            msg.arg1 % 3600 / 60, msg.arg1 % 3600 % 60
                        ) + "后停止竞价"
                    }
                    mMessage = this.obtainMessage()
                    // Decrements the message being handled and copies the result into the next
                    // tick.
                    mMessage?.arg1 = --msg.arg1
                    if (mMessage?.arg1!! <= 0) {
                        timeDown!!.text = "00：00：00"
                        this.removeCallbacksAndMessages(null)
                        return
                    }
                    this.sendMessageDelayed(mMessage, 1000)
                }
            }
        }
    }
}
