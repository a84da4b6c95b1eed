/*
 * Shows a centered popup for won zero-bid auction items: a horizontal list of all items, plus a
 * header with the selected item's image, name and countdown. The header starts on the first item,
 * and tapping a list entry switches the header to that entry. The field bean holds the selected
 * item. The send button, the adapter callback and onStart all read or set it, and the send button
 * passes it to ZeroBiddingReceiveActivity. Both buttons notify the optional Listener and then
 * dismiss, and destruction clears the stored main-dialog flag.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pritania.MyApplication
import com.pritania.R
import com.pritania.advertisement.InfoFlowAdHelper
import com.pritania.cache.config.SpConfig
import com.pritania.core.zero_bidding.ZeroBiddingReceiveActivity
import com.pritania.core.zero_bidding.adpter.ZeroBiddingSuccessDialogAdapter
import com.pritania.core.zero_bidding.entity.ZeroBiddingSuccess
import com.pritania.listener.OnFastClickListener
import com.pritania.util.ImageUtils
import com.pritania.widget.countdown.CountdownView

/**
 * @Description: 0元竞价点击竞拍成功弹窗
 */
class ZeroBiddingSuccessMoreDialog(
    val mContext: Context,
    val list: List<ZeroBiddingSuccess.ZeroBiddingSuccessBean>
) : DialogFragment() {

    /**
     * The fragment framework uses this constructor when it recreates the dialog. The list is then
     * empty, so the dialog closes itself.
     */
    constructor() : this(MyApplication.getAppContext(), emptyList())


    /**
     * Optional callback set through setListener; when it is null, the buttons still dismiss the
     * dialog.
     */
    private var listener: Listener? = null

    private var timeDown: CountdownView? = null
    private var ivPhoto: ImageView? = null
    private var tvName: TextView? = null
    private var tvSend: TextView? = null
    private var ivClose : ImageView? = null
    private var nowPid = ""
    private var mRvRecord: RecyclerView? = null
    /**
     * Created lazily on first use in initData; initListener later attaches the item-change
     * callback to this same instance.
     */
    private val mAdapter: ZeroBiddingSuccessDialogAdapter by lazy { ZeroBiddingSuccessDialogAdapter() }
    /**
     * Item currently shown in the header; it is null until initData runs and is read by the send
     * button and onStart.
     */
    private var bean: ZeroBiddingSuccess.ZeroBiddingSuccessBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before the dialog is built, for the frameless style to apply.
        setStyle(STYLE_NO_FRAME, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A recreated dialog has an empty list, and initData indexes list[0], which would throw;
        // dismissing and returning no view avoids this.
        if (list.isEmpty()) {
            dismissAllowingStateLoss()
            return null
        }
        val view = inflater.inflate(R.layout.dialog_zero_bidding_success_more, container, false)

        // initView must run first because initData and initListener use the views it binds.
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
        mRvRecord = view.findViewById(R.id.rv_zero_bidding_success_record)

        // Fills the fl_ad container through InfoFlowAdHelper; requireActivity works here because
        // onCreateView runs only while the fragment is attached.
        InfoFlowAdHelper.initAd(requireActivity(), 38, view.findViewById(R.id.fl_ad))
    }

    private fun initData(){
        mRvRecord?.adapter = mAdapter
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        mRvRecord?.layoutManager = linearLayoutManager
        // The adapter gets the same list, so the positions it reports in itemChange index straight
        // into list.
        mAdapter.setList(list)

        ImageUtils.loadCornersImage(ivPhoto, list[0].img, 8)
        tvName?.text = list[0].name
        nowPid = "${list[0].pid}"
        // Remaining time is endTime minus the current time; for example, an endTime 90000 ms ahead
        // starts a 90-second countdown, while a null or past endTime shows all zeros.
        val l = list[0].endTime?.minus(System.currentTimeMillis())
        if (l != null && l > 0) {
            timeDown?.start(l)
        } else {
            timeDown?.stop()
            timeDown?.allShowZero()
        }
        bean = list[0]
    }

    private fun initListener() {
        tvSend?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Starts the receive activity before notifying the listener and dismissing;
                // nothing starts if bean is null.
                bean?.let { ZeroBiddingReceiveActivity.start(mContext, it.id, it.name, it.img, it.typeId, exchangeType = "zero_bidding") }

                listener?.onConfirm()
                dismissAllowingStateLoss()
            }
        })
        ivClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                listener?.onCancel()
                dismissAllowingStateLoss()
            }
        })
        mAdapter.setListener(object : ZeroBiddingSuccessDialogAdapter.Listener {
            override fun itemChange(position: Int) {
                // Updates bean too, so the send button acts on the item the user last picked.
                bean = list[position]
                ImageUtils.loadCornersImage(ivPhoto, list[position].img, 4)
                tvName?.text = list[position].name

                val l = list[position].endTime?.minus(System.currentTimeMillis())
                if (l != null && l > 0) {
                    timeDown?.start(l)
                } else {
                    timeDown?.stop()
                    timeDown?.allShowZero()
                }
            }
        })
    }

    override fun onStop() {
        super.onStop()
        // The countdown halts while the dialog is not visible; onStart starts it again.
        timeDown?.stop()
    }

    private fun initResponseListener() {

    }

    override fun onStart() {
        super.onStart()
        // Remaining time is computed again from the selected item on every start, so time spent
        // stopped or hidden is counted and an expired item shows zeros.
        val l = bean?.endTime?.minus(System.currentTimeMillis())
        if (l != null && l > 0) {
            timeDown?.start(l)
        } else {
            timeDown?.stop()
            timeDown?.allShowZero()
        }
        // The dialog exists by onStart for a DialogFragment that shows a dialog; the window is
        // centered, dimmed at 0.8 and sized to 88% of the screen width, e.g. 1080 px gives 950 px.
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

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onDestroy() {
        super.onDestroy()
        // The flag is written only when it is currently true, so it ends false after every
        // destroy.
        if (SpConfig.getMainDialogShow()) {
            SpConfig.saveMainDialogShow(false)
        }
    }

    interface Listener {
        fun onConfirm()
        fun onCancel()
    }
}
