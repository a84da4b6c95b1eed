/*
 * Screen where the user writes a wish and sees the earlier ones. initLayout fills the input from
 * the start extra, binds the list adapter and loads the list. A tap runs commit, which may wait
 * for a rewarded video, and then addWish. A saved wish clears the input, stores today's wish in
 * SpWishList, posts DailyTaskStatusEvent and reloads the list, so the screen and Mine's task
 * agree.
 */
package com.pritania.core.wish_list

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.toast.ToastUtil
import com.pritania.BaseActivity
import com.pritania.R
import com.pritania.cache.SpWishList
import com.pritania.core.wish_list.adapter.WishListAdapter
import com.pritania.core.wish_list.entity.WishListBean
import com.pritania.event.DailyTaskStatusEvent
import com.pritania.listener.OnFastClickListener
import com.pritania.model.ExchangeModel
import com.pritania.plugs.CommonCallBack
import com.pritania.plugs.NormalCallBack
import com.pritania.util.MediaPlayerUtil
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.event.base.EventBusHelper

/**
 * 心愿单: write a wish (app/addWishes, after a rewarded video when ads are on) and see the earlier
 * ones (app/getWishesList). A saved wish makes Mine's "make a wish" task claimable today.
 */
class EditWishActivity : BaseActivity() {

    companion object {
        private const val KEY_CONTENT = "content"

        /**
         * content fills the input box; it may be empty.
         */
        @JvmStatic
        fun start(context: Context, content: String) {
            // content goes under KEY_CONTENT, the only extra initLayout reads.
            context.startActivity(Intent(context, EditWishActivity::class.java).putExtra(KEY_CONTENT, content))
        }
    }

    private val mEtWish: EditText by lazy { findViewById(R.id.et_wish) }
    private val mTvCommit: TextView by lazy { findViewById(R.id.tv_wish_commit) }
    private val mRvWish: RecyclerView by lazy { findViewById(R.id.rv_wish) }
    private val mAdapter by lazy { WishListAdapter() }

    override fun getLayout(): Int {
        return R.layout.activity_edit_wish
    }

    override fun initLayout() {
        initToolBar("心愿单", "", null)
        mEtWish.setText(intent.getStringExtra(KEY_CONTENT))
        mRvWish.layoutManager = LinearLayoutManager(this)
        mRvWish.adapter = mAdapter
        mTvCommit.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                commit()
            }
        })
        // The list loads here and again after each saved wish; nothing reloads it on resume.
        getWishList()
    }

    private fun getWishList() {
        ExchangeModel.getInstance().getWishesList(this, object : CommonCallBack<WishListBean> {
            override fun onCallBack(data: WishListBean) {
                // A body with a null list leaves the rows already shown. onError is empty, so a
                // failed load changes nothing on screen.
                data.list?.let { mAdapter.setList(it) }
            }

            override fun onError() {
            }
        })
    }

    private fun commit() {
        // The text is trimmed first, so input of only spaces counts as empty, and "  hi " is sent
        // as "hi".
        val content = mEtWish.text.toString().trim()
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入你的心愿")
            return
        }
        // With ads on, the wish is sent only from onReward. Closing the video before the reward
        // sends nothing and keeps the typed text.
        if (AdConfig.OPEN_AD) {
            MediaPlayerUtil.showRewardVideoAd(this, 4, object : RewardVideoAdCallBackImpls() {
                override fun onReward() {
                    addWish(content)
                }
            })
        } else {
            addWish(content)
        }
    }

    /**
     * content is the trimmed text captured at tap time, so edits made while the video plays are
     * not sent.
     */
    private fun addWish(content: String) {
        ExchangeModel.getInstance().addWishes(this, content, object : NormalCallBack {
            override fun onCall() {
                ToastUtil.show("心愿提交成功")
                // The flag is stored before the event is posted, so a handler that reads
                // SpWishList can already find today's wish.
                SpWishList.addTodayWish(true)
                EventBusHelper.post(DailyTaskStatusEvent())
                // The input is cleared only on success; on error the text stays for a retry while
                // the server's message is toasted.
                mEtWish.setText("")
                getWishList()
            }

            override fun onError(msg: String) {
                ToastUtil.show(msg)
            }
        })
    }
}
