/*
 * Shows a centered tip popup with an ad area and three controls: a send-tips row, a confirm-style
 * text and a close icon. The send row and the text first dismiss the dialog and then call the
 * optional Listener's onConfirm or onCancel. The close icon only dismisses. When AdConfig.OPEN_AD
 * is false, the send row is made invisible. The window gets the same centered, dimmed, 88%-width
 * sizing in onStart.
 */
package com.pritania.core.zero_bidding.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.pritania.R
import com.pritania.advertisement.InfoFlowAdHelper
import com.pritania.listener.OnFastClickListener
import com.sw.basiclib.advertisement.config.AdConfig

/**
 * @Description: 0元竞价中奖提示弹窗
 */
class ZeroBiddingTipsDialog : DialogFragment() {

    private var llBindSendTips: LinearLayout? = null
    private var tvBiddingKnowFailure: TextView? = null
    private var ivClose: ImageView? = null
    /**
     * Optional; when it is null, the clicks still dismiss but notify nobody.
     */
    private var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_zero_bidding_tips, container, false)

        initView(view)
        initData()
        initListener()
        initResponseListener()

        return view
    }


    private fun initView(view: View) {
        llBindSendTips = view.findViewById(R.id.ll_bidding_send_tips)
        tvBiddingKnowFailure = view.findViewById(R.id.tv_bidding_know_tips)
        ivClose = view.findViewById(R.id.iv_bidding_close_tips)

        // Fills the fl_ad container through InfoFlowAdHelper while the fragment is attached.
        InfoFlowAdHelper.initAd(requireActivity(), 39, view.findViewById(R.id.fl_ad))

        if (!AdConfig.OPEN_AD) {
            // INVISIBLE keeps the row's space in the layout, so the other controls do not shift.
            llBindSendTips?.visibility = View.INVISIBLE
        }
    }

    private fun initData() {

    }

    private fun initListener() {
        llBindSendTips?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // A failure while dismissing is only printed, and the listener is still called
                // afterward because the catch does not return.
                try {
                    dismissAllowingStateLoss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                listener?.onConfirm()
            }
        })
        tvBiddingKnowFailure?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                try {
                    dismissAllowingStateLoss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                listener?.onCancel()
            }
        })
        // Closing calls neither onConfirm nor onCancel.
        ivClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
    }

    private fun initResponseListener() {

    }

    override fun onStart() {
        super.onStart()
        // Transparent background, center gravity, a 0.8 dim and a width of 88% of the screen
        // width, e.g. 720 px gives 633 px.
        dialog!!.let {
            val window = it.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val dm = DisplayMetrics()
            val manager = activity?.windowManager
            manager?.defaultDisplay?.getMetrics(dm)
            val params = window?.attributes
            params?.gravity = Gravity.CENTER
            params?.dimAmount = 0.8f
            params?.width = (dm.widthPixels * 0.88).toInt()
            window?.attributes = params
        }
    }

    /**
     * Accepts null, which clears any listener set earlier.
     */
    fun setListener(mListener: Listener?) {
        listener = mListener
    }

    interface Listener {
        fun onConfirm()
        fun onCancel()
    }

}
