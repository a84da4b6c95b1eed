/*
 * Binds prize rows to a list: for each PaperInfo it loads the avatar when an image URL is present,
 * shows the name masked by getHideName, and sets the date and prize text. Load-more support comes
 * from the LoadMoreModule interface.
 */
package com.pritania.core.red_chat.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.core.red_chat.bean.RedChatRecordBean;
import com.pritania.util.ImageUtils;

import java.util.List;

public class RedChatShowPrizeAdapter extends BaseQuickAdapter<RedChatRecordBean.PaperInfo, BaseViewHolder> implements LoadMoreModule {

    /**
     * The no-argument form fixes the row layout; the other lets the caller choose the layout and
     * the initial list.
     */
    public RedChatShowPrizeAdapter() {
        super(R.layout.item_red_chat_show_prize);
    }

    public RedChatShowPrizeAdapter(int layoutResId, @Nullable List<RedChatRecordBean.PaperInfo> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, RedChatRecordBean.PaperInfo paperInfo) {
        ImageView ivHead = helper.getView(R.id.iv_prize_head);
        TextView tvName = helper.getView(R.id.tv_prize_user_name);
        TextView tvData = helper.getView(R.id.tv_prize_data);
        TextView tvPrize = helper.getView(R.id.tv_prize_show);
        // Only a non-null URL starts an image load; otherwise the view keeps whatever image it
        // already shows.
        if (paperInfo.getImage() != null) {
            ImageUtils.loadImgByUrl(ivHead, paperInfo.getImage());
        }
        tvName.setText(getHideName(paperInfo.getName()));
        tvData.setText(paperInfo.getData());
        tvPrize.setText(paperInfo.getPrizeInfo());
    }

    /**
     * The exact string 我 is kept as is; any other name becomes its first character, five asterisks
     * and its last character, e.g. "张三丰" gives "张*****丰" and a one-character "A" gives "A*****A".
     * A null name throws at equals, and an empty one throws in substring.
     */
    private String getHideName(String name) {
        String newName = "";
        if (name.equals("我")) {
            newName = "我";
        } else {
            newName = name.substring(0, 1) + "*****" + name.substring(name.length() - 1, name.length());
        }
        return newName;
    }
}
