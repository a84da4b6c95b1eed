/*
 * Shows one lost zero-bidding auction in a centered dialog window. onCreateView runs initView,
 * initData and initListener in that order, because the later two use the views that initView
 * finds. initData also sends the read request through a ZeroBiddingViewModel scoped to this
 * fragment, and asks ScoreModel to reload the score. Every button dismisses first; confirm then
 * starts ZeroBiddingActivity from mContext and calls onConfirm, while the text button and the
 * close icon both call onCancel. onStart sizes the window once the dialog exists, and onDestroy
 * clears the SpConfig main-dialog flag.
 */
package com.pritania.core.zero_bidding.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.pritania.MyApplication
import com.pritania.R
import com.pritania.advertisement.InfoFlowAdHelper
import com.pritania.cache.config.SpConfig
import com.pritania.core.zero_bidding.ZeroBiddingActivity
import com.pritania.core.zero_bidding.ZeroBiddingViewModel
import com.pritania.core.zero_bidding.entity.OutBiddingInfo
import com.pritania.listener.OnFastClickListener
import com.pritania.model.ScoreModel
import com.pritania.util.ImageUtils

/**
 * One lost auction: the product and the refunded coins. Showing it marks the entry read; confirm
 * opens the auction list again.
 */
class ZeroBiddingFailureDialog(
    val mContext: Context,
    val bean: OutBiddingInfo.OutBiddingInfoBean
) : DialogFragment() {

    /** Set by the no-argument constructor: the bean is then a blank stand-in, never shown. */
    private var recreated = false

    /**
     * The fragment framework uses this constructor when it recreates the dialog. The lost item is
     * then unknown, so the dialog closes itself.
     */
    constructor() : this(MyApplication.getAppContext(), OutBiddingInfo.OutBiddingInfoBean(0, 0, "", 0)) {
        recreated = true
    }

    /**
     * Optional. When it is null the buttons still dismiss, and confirm still opens the auction
     * list.
     */
    private var listener: Listener? = null

    /**
     * These five stay null until initView runs in onCreateView, so the ?. calls in initData and
     * initListener depend on that order.
     */
    private var ivPhoto: ImageView? = null
    private var outCoin: TextView? = null
    private var confirm: TextView? = null
    private var outCancel: TextView? = null
    private var ivClose: ImageView? = null

    private var viewModel: ZeroBiddingViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, and onCreate runs before that.
        // STYLE_NO_FRAME drops the default frame and title.
        setStyle(STYLE_NO_FRAME, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // An instance holding the blank bean (id 0) inflates nothing. Returning null here means
        // initData never runs, so no read request goes out for id 0 and no empty product is shown.
        if (recreated) {
            dismissAllowingStateLoss()
            return null
        }
        val view = inflater.inflate(R.layout.dialog_zero_bidding_failure, container, false)
        initView(view)
        initData()
        initListener()
        return view
    }

    private fun initView(view: View) {
        ivPhoto = view.findViewById(R.id.iv_bidding_photo_failure)
        outCoin = view.findViewById(R.id.tv_bidding_coin_failure)
        confirm = view.findViewById(R.id.tv_bidding_send_failure)
        outCancel = view.findViewById(R.id.tv_bidding_know_failure)
        ivClose = view.findViewById(R.id.iv_bidding_close_failure)
        InfoFlowAdHelper.initAd(requireActivity(), 37, view.findViewById(R.id.fl_ad))
    }

    private fun initData() {
        ImageUtils.loadCornersImage(ivPhoto, bean.productImg, 4)
        outCoin?.text = bean.integral.toString()

        // ViewModelProvider(this) scopes the view model to this fragment, so each dialog gets its
        // own instance. The id is sent as text: 57 becomes "57".
        viewModel = ViewModelProvider(this)[ZeroBiddingViewModel::class.java]
        viewModel?.getReadBiddingInfo(bean.id.toString())

        // The refund changes the balance, so the stored score is refreshed
        ScoreModel.getInstance().getUserScoreInfo {

        }
    }

    private fun initListener() {
        confirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
                startActivity(Intent(mContext, ZeroBiddingActivity::class.java))
                listener?.onConfirm()
            }
        })
        outCancel?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
                listener?.onCancel()
            }
        })
        ivClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
                listener?.onCancel()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        dialog!!.let {
            val window = it.window
            // A transparent window background leaves the layout's own shape as the only visible
            // frame.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val dm = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(dm)
            val params = window?.attributes
            params?.gravity = Gravity.CENTER
            params?.dimAmount = 0.8f
            // The width is 88 percent of the display width, truncated: a 1080 px display gives 950
            // px (950.4 cut down). The height is not touched here.
            params?.width = (dm.widthPixels * 0.88).toInt()
            window?.attributes = params
        }
    }

    fun setListener(mListener: Listener?) {
        listener = mListener
    }

    /**
     * onConfirm follows only the confirm button; onCancel follows both the text button and the
     * close icon.
     */
    interface Listener {
        fun onConfirm()

        fun onCancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closing this dialog leaves the main screen free for its next popup
        if (SpConfig.getMainDialogShow()) {
            SpConfig.saveMainDialogShow(false)
        }
    }
}
