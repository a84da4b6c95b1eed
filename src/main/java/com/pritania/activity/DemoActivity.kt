/*
 * Shows which reward video ads are cached. updateCache reads the cache status of the main TopOn
 * placement and of each placement in the init config, then writes ecpm and ad network lines into
 * six text views. It runs once in onCreate and then every second from a Timer whose task posts
 * back to the UI thread, because TimerTask runs on the timer's own thread. onDestroy cancels both
 * so that no refresh reaches a destroyed activity, and a granted reward refreshes the display at
 * once.
 */
package com.pritania.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd
import com.pritania.R
import com.pritania.advertisement.AdManage
import com.pritania.advertisement.config.AdConfigManager
import com.sw.advertisement.topon.TopOnHelper
import com.sw.basiclib.advertisement.cache.SpInitConfig
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls

import java.util.Timer
import java.util.TimerTask

class DemoActivity : AppCompatActivity() {
    private var mAppTimer: Timer? = null
    private var mAppTimerTask: TimerTask? = null

    /**
     * Each view is looked up on first access, so none may be read before setContentView has run in
     * onCreate.
     */
    val tv_win : TextView by lazy { findViewById(R.id.tv_win) as TextView }
    val tv_main : TextView by lazy { findViewById(R.id.tv_main) as TextView }
    val tv_gm : TextView by lazy { findViewById(R.id.tv_gm) as TextView }
    val tv_ks : TextView by lazy { findViewById(R.id.tv_ks) as TextView }
    val tv_bd : TextView by lazy { findViewById(R.id.tv_bd) as TextView }
    val tv_tx : TextView by lazy { findViewById(R.id.tv_tx) as TextView }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demo)
        updateCache()
        if (mAppTimer == null) {
            mAppTimer = Timer()
        }
        mAppTimerTask = object : TimerTask() {
            override fun run() {
                runOnUiThread{ updateCache() }
            }
        }
        // A delay of 0 ms and a period of 1000 ms make the first task run immediately, so at start
        // the views are filled twice: once directly above and once from the timer.
        mAppTimer?.schedule(mAppTimerTask, 0, 1000)

    }

    override fun onDestroy() {
        // Cancelling here, before super.onDestroy, stops the timer thread; otherwise it would keep
        // calling updateCache every second on a finished activity.
        mAppTimerTask?.cancel()
        mAppTimer?.cancel()
        mAppTimerTask = null
        mAppTimer = null
        super.onDestroy()
    }

    /**
     * The winner is the cached ad with the highest ecpm. It is taken from the main placement and,
     * only when openDiyAutoReward is true, from each placement in the config as well. The
     * per-placement texts are then rebuilt from scratch on every call.
     */
    fun updateCache() {
        // 取主线与自定义广告位中ecpm最高的广告
        var winInfo = ATRewardVideoAutoAd.checkAdStatus(AdConfigManager.getInstance().getTopOnRewardVideo()).atTopAdInfo
        if (SpInitConfig.openDiyAutoReward()) {
            val adList = SpInitConfig.getInitConfig().adList
            for (bean in adList) {
                var info = ATRewardVideoAd(this@DemoActivity,bean.posId).checkAdStatus()?.atTopAdInfo
                if (info != null) {
                    if (winInfo == null
                        || winInfo!!.ecpm < info!!.ecpm) {
                        winInfo = info
                    }
                }
            }
        }
        if (winInfo != null) {
            tv_win.setText(
                "竞胜\n"
                        + "cpm=" + winInfo.ecpm + "  adn=" + TopOnHelper.getAdn(winInfo) + "\n"
            )
        } else {
            tv_win.setText("竞胜\n" + "暂无缓存")
        }
        var infoList = ATRewardVideoAutoAd.checkValidAdCaches(AdConfigManager.getInstance()?.topOnRewardVideo)
        var info = "广告位：主线\n"
        // A null or empty cache list prints a single placeholder line instead of ad lines.
        if (infoList != null && infoList.size > 0) {
            for (i in infoList) {
                info += ("cpm=" + i.ecpm + "   adn=" + TopOnHelper.getAdn(i) + "\n")
            }
        } else {
            info = "广告位：主线\n" + "暂无缓存"
        }
        tv_main.setText(info)
        var gm = "广告位：GM\n"
        var ks = "广告位：KS\n"
        var bd = "广告位：BD\n"
        var tx = "广告位：TX\n"
        // Only posIds equal to one of the four fixed ids fill a view, and others are skipped. A
        // view whose id is absent keeps its old text, and a repeated id appends its lines twice to
        // the same string.
        val adList = SpInitConfig.getInitConfig().adList
        for (bean in adList) {
            var infoList = ATRewardVideoAd(this@DemoActivity,bean.posId).checkValidAdCaches()
            if (TextUtils.equals("YOUR_GM_PLACEMENT_ID",bean.posId)) {
                gm += ("缓存刷新时间："+bean.cacheTime + "\n")
                if (infoList != null && infoList.size > 0) {
                    for (i in infoList) {
                        gm += ("cpm=" + i.ecpm + "   adn=" + TopOnHelper.getAdn(i) + "\n")
                    }
                } else {
                    gm += ("暂无缓存")
                }
                tv_gm.setText(gm)
            } else if (TextUtils.equals("YOUR_KS_PLACEMENT_ID", bean.posId)) {
                ks += ("缓存刷新时间："+bean.cacheTime + "\n")
                if (infoList != null && infoList.size > 0) {
                    for (i in infoList) {
                        ks += ("cpm=" + i.ecpm + "   adn=" + TopOnHelper.getAdn(i) + "\n")
                    }
                } else {
                    ks += ("暂无缓存")
                }
                tv_ks.setText(ks)
            } else if (TextUtils.equals("YOUR_BD_PLACEMENT_ID", bean.posId)) {
                bd += ("缓存刷新时间："+bean.cacheTime + "\n")
                if (infoList != null && infoList.size > 0) {
                    for (i in infoList) {
                        bd += ("cpm=" + i.ecpm + "   adn=" + TopOnHelper.getAdn(i) + "\n")
                    }
                } else {
                    bd += ("暂无缓存")
                }
                tv_bd.setText(bd)
            } else if (TextUtils.equals("YOUR_TX_PLACEMENT_ID", bean.posId)) {
                tx += ("缓存刷新时间："+bean.cacheTime + "\n")
                if (infoList != null && infoList.size > 0) {
                    for (i in infoList) {
                        tx += ("cpm=" + i.ecpm + "   adn=" + TopOnHelper.getAdn(i) + "\n")
                    }
                } else {
                    tx += ("暂无缓存")
                }
                tv_tx.setText(tx)
            }
        }
    }

    fun updateCache(view: View) {
        // Lets a View-taking handler trigger the same refresh.
        updateCache()
    }

    fun watchAd(view: View) {
        // onReward refreshes the display immediately rather than waiting up to a second for the
        // timer.
        AdManage.instance.showRewardVideoAd(this,1,object :RewardVideoAdCallBackImpls(){
            override fun onReward() {
                updateCache()
            }
        })
    }
}
