/*
 * Shows the item the user won in a centered dialog, with its image, its name and a countdown to
 * the bean's endTime. onCreateView closes the dialog at once when it was rebuilt through the
 * no-argument constructor; otherwise it finds the views, fills them and wires the buttons. The
 * countdown starts from the milliseconds left, both in initData and on each onStart, and stops in
 * onStop. The send button opens ZeroBiddingReceiveActivity with the won item's details. On destroy
 * the listener gets onCancel and the saved main-dialog flag is cleared.
 */
package com.pritania.core.zero_bidding.dialog

import android.content.Context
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
import com.pritania.MyApplication
import com.pritania.R
import com.pritania.advertisement.InfoFlowAdHelper
import com.pritania.cache.config.SpConfig
import com.pritania.core.zero_bidding.ZeroBiddingReceiveActivity
import com.pritania.core.zero_bidding.entity.ZeroBiddingSuccess
import com.pritania.listener.OnFastClickListener
import com.pritania.util.ImageUtils
import com.pritania.widget.countdown.CountdownView

class ZeroBiddingSuccessDialog(
    val mContext: Context,
    val bean: ZeroBiddingSuccess.ZeroBiddingSuccessBean
) : DialogFragment() {

    /** Set by the no-argument constructor: the bean is then a blank stand-in, never shown. */
    private var recreated = false

    /**
     * The fragment framework uses this constructor when it recreates the dialog. The won item is
     * then unknown, so the dialog closes itself.
     */
    constructor() : this(MyApplication.getAppContext(), ZeroBiddingSuccess.ZeroBiddingSuccessBean(0, 0, "", "", 0, "")) {
        recreated = true
    }

    private var listener: Listener? = null

    private var timeDown: CountdownView? = null
    private var ivPhoto: ImageView? = null
    private var tvName: TextView? = null
    private var tvSend: TextView? = null
    private var ivClose: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A rebuilt dialog has no real bean to show, so it closes before inflating anything.
        if (recreated) {
            dismissAllowingStateLoss()
            return null
        }
        // initView must run first, because the later steps fill and wire the views it finds.
        val view = inflater.inflate(R.layout.dialog_zero_bidding_success, container, false)
        initView(view)
        initData()
        initListener()
        initResponseListener()
        return view
    }

    private fun initView(view: View) {
        timeDown = view.findViewById(R.id.cdv_bidding_time_success)
        ivPhoto = view.findViewById(R.id.iv_bidding_photo_success)
        tvName = view.findViewById(R.id.tv_bidding_product_name_success)
        tvSend = view.findViewById(R.id.tv_bidding_send_success)
        ivClose = view.findViewById(R.id.iv_bidding_close_success)
        InfoFlowAdHelper.initAd(requireActivity(),38,view.findViewById(R.id.fl_ad))
    }

    private fun initData() {
        // endTime is compared with System.currentTimeMillis: an endTime 10000 after now leaves
        // 10000, and the countdown starts from that.
        val lastTime = bean.endTime?.minus(System.currentTimeMillis())
        if (lastTime!! > 0) {
            timeDown?.start(lastTime)
        } else {
            timeDown?.stop()
            timeDown?.allShowZero()
        }
        ImageUtils.loadCornersImage(ivPhoto,bean.img,4)
        tvName?.text = bean.name
    }

    private fun initListener() {
        tvSend?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The listener is told first. Then the receive screen opens with the item's id,
                // name, image and typeId plus a source tag, and then the dialog closes.
                listener?.onConfirm()
                ZeroBiddingReceiveActivity.start(mContext,bean.id,bean.name,bean.img,bean.typeId,"zero_bidding")
                dismissAllowingStateLoss()
            }
        })
        ivClose?.setOnClickListener(object :OnFastClickListener(){
            override fun onViewClick(view: View) {
                listener?.onCancel()
                dismissAllowingStateLoss()
            }
        })
    }

    private fun initResponseListener() {

    }

    override fun onStop() {
        super.onStop()
        // This stop pairs with the restart in onStart, which works out the time left again instead
        // of resuming the paused value.
        timeDown?.stop()
    }

    override fun onStart() {
        super.onStart()
        // Each start works out the time again, so time spent off screen is taken off; a null
        // endTime falls through to the all-zero display.
        val lastTime = bean.endTime?.minus(System.currentTimeMillis())
        if (lastTime != null && lastTime > 0) {
            timeDown?.start(lastTime)
        } else {
            timeDown?.stop()
            timeDown?.allShowZero()
        }
        // The window gets a transparent background, 0.8 dimming behind it, and 88% of the screen
        // width, e.g. 720 px gives 633 px.
        dialog!!.let {
            val window = it.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val dm = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(dm)
            val params = window?.attributes
            params?.gravity = Gravity.CENTER
            params?.dimAmount = 0.8f
            //调节距离左右的宽度
            params?.width = (dm.widthPixels * 0.88).toInt()
            window?.attributes = params
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    interface Listener {
        fun onConfirm()

        fun onCancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, even after a send or close tap, so the listener can get onCancel
        // after onConfirm.
        listener?.onCancel()
        // Clears the main-dialog flag in SpConfig whenever it is set, however the dialog was
        // closed.
        if (SpConfig.getMainDialogShow()) {
            SpConfig.saveMainDialogShow(false)
        }
    }
}
