/*
 * Reads a ranking help code from the clipboard, resolves it to the helper's info, and shows the
 * matching dialog. getRankingHelpCode takes the text between the first two '*' characters, using
 * getPosition to find them. It passes that id to getHelpInfo, which asks RankingModel for the
 * info. Success leads to dialogs; an error leads to a dialog or a toast, and the clipboard is
 * cleared on both paths.
 */
package com.pritania.util

import android.text.TextUtils
import com.lanrotro.log.KLog
import com.pritania.BaseActivity
import com.pritania.entity.HelpInfoBean
import com.pritania.model.RankingModel
import com.pritania.plugs.HelpInfoCallBack
import com.pritania.plugs.NormalCallBack
import com.sw.basiclib.cache.user.SpUser
import kotlin.jvm.JvmStatic

//热场获取口令
object RankingSchemeHelper {
    //热场获取口令
    @JvmStatic
    fun getRankingHelpCode(activity: BaseActivity) {
        // Any exception is caught and only printed, including a NumberFormatException from toInt
        // in getHelpInfo when the text between the stars is not a number.
        try {
            KLog.e("fuck===", "getRankingHelpCode -- ${activity.javaClass.simpleName}")
            val copy = ClipboardUtil.getCopy(activity)

            if (TextUtils.isEmpty(copy)) return
            KLog.e("fuck==", "copy=$copy")
            // getPosition returns the index just after the n-th '*'. For "ab*123*c" the stars sit
            // at 2 and 6, giving 3 and 7.
            val firstPosition = getPosition(copy, 1, '*')
            val secondPosition = getPosition(copy, 2, '*')
            // Fewer than two '*' in the text means there is no code, so nothing happens.
            if (firstPosition == -1 || secondPosition == -1) return

            // 取两个'*'之间的内容
            val id = copy.substring(firstPosition, secondPosition - 1)
            // The "ab*123*c" example gives substring(3, 6) = "123". Adjacent stars "**" give 1 and
            // 2, so the id is empty and processing stops.
            if (TextUtils.isEmpty(id)) return

            KLog.e("fuck=", "=id=$id")
            getHelpInfo(id, activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取帮助信息
     */
    private fun getHelpInfo(id: String, activity: BaseActivity) {
        RankingModel.getInstance()
            .getHelpInfo(activity, id.toInt(), object : HelpInfoCallBack {
                override fun OnHelpInfo(helpInfoBean: HelpInfoBean) {
                    try {
                        ClipboardUtil.clearClipboard(activity)
                        //自己给自己助力的,直接返回
                        if (helpInfoBean.name == SpUser.getUserInfo().name) {
                            // Self-help is detected only by comparing display names. A match shows
                            // a refusal in the result dialog, with no help step.
                            DialogUtil.showRankingHelpResultDialog(
                                activity, id.toInt(), helpInfoBean.imgUrl, helpInfoBean.name, "不可以自己给自己助力哦", "我也要拿福利"
                            )
                            return
                        }

                        // Both callback outcomes end in the same result dialog and only the
                        // message differs; errorMsg may be null on that path.
                        DialogUtil.showRankingHelpDialog(activity, id.toInt(),
                            helpInfoBean.imgUrl, helpInfoBean.name, "看视频为他助力", object : NormalCallBack {
                                override fun onCall() {
                                    DialogUtil.showRankingHelpResultDialog(
                                        activity,
                                        id.toInt(),
                                        helpInfoBean.imgUrl,
                                        helpInfoBean.name,
                                        "谢谢您为我助力",
                                        "我也要拿福利"
                                    )
                                }

                                override fun onError(errorMsg: String?) {
                                    DialogUtil.showRankingHelpResultDialog(
                                        activity,
                                        id.toInt(),
                                        helpInfoBean.imgUrl,
                                        helpInfoBean.name,
                                        errorMsg,
                                        "我也要拿福利"
                                    )
                                }
                            })
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onError(errorMsg: String) {
                    ClipboardUtil.clearClipboard(activity)
                    // No helper info came back, so a logged-in user sees the error in a dialog
                    // built from their own avatar and name; otherwise only a toast appears.
                    if (SpUser.checkLogin()) {
                        DialogUtil.showRankingHelpResultDialog(
                            activity,
                            id.toInt(),
                            SpUser.getUserInfo().iconUrl,
                            SpUser.getUserInfo().name,
                            errorMsg,
                            "我也要拿福利"
                        )
                    } else {
                        ToastUtil.show(errorMsg)
                    }
                }

            })
    }

    /**
     * Scans left to right, counting occurrences of symbol, and returns index + 1 at the ciShu-th
     * one, or -1 if there are fewer. The count is checked after every character, so ciShu must be
     * at least 1.
     */
    fun getPosition(str: String, ciShu: Int, symbol: Char): Int {
        var count = 0
        for ((index, c) in str.toCharArray().withIndex()) {
            if (c == symbol) {
                count++
            }
            if (count == ciShu) {
                return index + 1
            }
        }
        return -1
    }
}
