/*
 * Shows the user's lost bids in a centered dialog: a horizontal list of every entry, with the
 * image and integral of one selected entry shown above it. onCreateView closes the dialog at once
 * when the list is empty; otherwise it finds the views, fills them and wires the clicks, in that
 * order. Tapping a list item swaps the shown image, integral and tracked pid to that entry. On
 * creation it sends all entry ids to the view model's read call; on destroy it calls the
 * listener's onCancel and clears the saved main-dialog flag.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pritania.MyApplication
import com.pritania.R
import com.pritania.advertisement.InfoFlowAdHelper
import com.pritania.cache.config.SpConfig
import com.pritania.core.zero_bidding.ZeroBiddingActivity
import com.pritania.core.zero_bidding.ZeroBiddingViewModel
import com.pritania.core.zero_bidding.adpter.ZeroBiddingFailureDialogAdapter
import com.pritania.core.zero_bidding.entity.OutBiddingInfo
import com.pritania.listener.OnFastClickListener
import com.pritania.model.ScoreModel
import com.pritania.util.ImageUtils

class ZeroBiddingFailureMoreDialog(
    val mContext: Context,
    val list: List<OutBiddingInfo.OutBiddingInfoBean>
) : DialogFragment() {

    /**
     * The fragment framework uses this constructor when it recreates the dialog. The list is then
     * empty, so the dialog closes itself.
     */
    constructor() : this(MyApplication.getAppContext(), emptyList())

    /**
     * Read only when a button is tapped or the fragment is destroyed, so it can be set any time
     * before then; when null, nobody is told.
     */
    private var listener: Listener? = null

    private var ivPhoto: ImageView? = null
    private var outCoin: TextView? = null
    private var confirm: TextView? = null
    private var oUtCancel: TextView? = null
    private var mRvRecord: RecyclerView? = null
    private var ivClose:ImageView? = null
    /**
     * Created on first use in initData; the item-change listener set in initListener is how it
     * reports which entry was tapped.
     */
    private val mAdapter:ZeroBiddingFailureDialogAdapter by lazy {ZeroBiddingFailureDialogAdapter()}

    private var mPosition = 0
    /**
     * pid of the entry now shown; starts as the first entry's and follows taps in the list.
     */
    private var nowPid = ""


    private var viewModel:ZeroBiddingViewModel? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME drops the default dialog frame, so only the layout and the transparent
        // window set in onStart are seen.
        setStyle(STYLE_NO_FRAME, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The later steps read list[0] and would throw on an empty list, so the empty recreated
        // case stops here.
        if (list.isEmpty()) {
            dismissAllowingStateLoss()
            return null
        }
        val view = inflater.inflate(R.layout.dialog_zero_bidding_failure_more, container, false)
        // Order matters: initData and initListener use the views that initView finds.
        initView(view)
        initData()
        initListener()
        initResponseListener()
        return view
    }

    private fun initView(view: View) {
        ivPhoto = view.findViewById(R.id.iv_bidding_photo_failure)
        outCoin = view.findViewById(R.id.tv_bidding_coin_failure)
        confirm = view.findViewById(R.id.tv_bidding_send_failure)
        oUtCancel = view.findViewById(R.id.tv_bidding_know_failure)
        mRvRecord = view.findViewById(R.id.rv_zero_bidding_failure_record)
        ivClose = view.findViewById(R.id.iv_bidding_close_failure)
        InfoFlowAdHelper.initAd(requireActivity(),37,view.findViewById(R.id.fl_ad))
    }

    private fun initData() {
        mRvRecord?.adapter = mAdapter
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        mRvRecord?.layoutManager = manager
        mAdapter.setList(list)

        // The first entry is shown by default until the user taps another item.
        ImageUtils.loadCornersImage(ivPhoto,list[0].productImg,4)
        outCoin?.text = list[0].integral.toString()
        nowPid = list[0].pid.toString()

        viewModel = ViewModelProvider(this)[ZeroBiddingViewModel::class.java]
        // Joins all entry ids with commas: ids 5, 8, 12 give "5,8,12,", and the substring then
        // drops the trailing comma to leave "5,8,12"; the list is non-empty here, so there is
        // always a comma to drop.
        var ids: String = ""
        for (i in list){
            ids += (i.id.toString()+",")
        }
        ids = ids.substring(0,ids.length -1)

        viewModel?.getReadBiddingInfo(ids)

        ScoreModel.getInstance().getUserScoreInfo {

        }

    }

    private fun initListener() {
        confirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Confirm closes the dialog, opens ZeroBiddingActivity from mContext, then tells
                // the listener.
                dismissAllowingStateLoss()
                startActivity(Intent(mContext, ZeroBiddingActivity::class.java))
                listener?.onConfirm()
            }
        })
        oUtCancel?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
                listener?.onCancel()
            }
        })
        ivClose?.setOnClickListener(object :OnFastClickListener(){
            override fun onViewClick(view: View) {
                // The close icon only dismisses; the listener still gets onCancel from onDestroy.
                dismissAllowingStateLoss()
            }
        })
        mAdapter.setListener(object :ZeroBiddingFailureDialogAdapter.Listener{
            override fun itemChange(position: Int) {
                // position indexes the same list that initData gave to the adapter.
                ImageUtils.loadCornersImage(ivPhoto,list[position].productImg,4)
                outCoin?.text = list[position].integral.toString()

                nowPid = list[position].pid.toString()
            }

        })
    }

    private fun initResponseListener() {

    }

    override fun onStart() {
        super.onStart()
        // The window is set up in onStart, when the dialog exists; the width is 88% of the screen,
        // so 1080 px gives 950 px.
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

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
    }

    fun setListener(mListener: Listener?) {
        listener = mListener
    }

    interface Listener {
        fun onConfirm()

        fun onCancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, even after a confirm or cancel tap, so the listener can get
        // onCancel after either callback.
        listener?.onCancel()
        // Clears the main-dialog flag in SpConfig whenever it is set, however the dialog was
        // closed.
        if (SpConfig.getMainDialogShow()) {
            SpConfig.saveMainDialogShow(false)
        }
    }
}
