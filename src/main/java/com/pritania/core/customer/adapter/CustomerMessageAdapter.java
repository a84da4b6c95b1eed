/*
 * Binds customer message records into list rows. For each row it maps the numeric type code to a
 * fixed label, and maps the status code to a label, a text colour and a right-hand arrow icon. It
 * also shows the message content and a reformatted creation time. The adapter takes the library's
 * load-more support, so a paging caller can append further pages to the same list.
 */
package com.pritania.core.customer.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.core.customer.entity.CustomerMessageBean;

import java.util.List;

public class CustomerMessageAdapter extends BaseQuickAdapter<CustomerMessageBean.CustomerMessage, BaseViewHolder> implements LoadMoreModule {

    /**
     * Uses the item_customer_message row layout and starts with no data; rows are supplied later
     * through the base adapter.
     */
    public CustomerMessageAdapter() {
        super(R.layout.item_customer_message);
    }

    public CustomerMessageAdapter(int layoutResId, List<CustomerMessageBean.CustomerMessage> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CustomerMessageBean.CustomerMessage customerMessage) {
        TextView tvMessageType = baseViewHolder.getView(R.id.tv_message_type);
        TextView tvMessageState = baseViewHolder.getView(R.id.tv_message_state);
        TextView tvContext = baseViewHolder.getView(R.id.tv_message_context);
        TextView tvRefundTime = baseViewHolder.getView(R.id.tv_message_time);
        switch (customerMessage.getType()){
            case 1:
                tvMessageType.setText("活跃度");
                break;
            case 2:
                tvMessageType.setText("金币");
                break;
            case 3:
                tvMessageType.setText("关于兑换");
                break;
            case 4:
                tvMessageType.setText("好友分享");
                break;
            case 5:
                tvMessageType.setText("关于订单");
                break;
            case 6:
                tvMessageType.setText("发货问题");
                break;
            // An unknown type code writes no label, so the view keeps whatever text it already
            // had.
            default:
                break;
        }
        switch (customerMessage.getStatus()){
            // Statuses 1 and 3 share the pink colour and pink arrow, and only status 2 uses
            // yellow. The icon goes in the right-hand slot of
            // setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom).
            case 1:
                tvMessageState.setText("已提交");
                tvMessageState.setTextColor(ContextCompat.getColor(getContext(),R.color.primary_pink));
                tvMessageState.setCompoundDrawablesWithIntrinsicBounds(null,null,
                        getContext().getResources().getDrawable(R.mipmap.ic_arrow_pink_right),null);
                break;
            case 2:
                tvMessageState.setText("待回复");
                tvMessageState.setTextColor(ContextCompat.getColor(getContext(),R.color.yellow_ffbf3e));
                tvMessageState.setCompoundDrawablesWithIntrinsicBounds(null,null,
                        getContext().getResources().getDrawable(R.mipmap.ic_arrow_yellow_right),null);
                break;
            case 3:
                tvMessageState.setText("已回复");
                tvMessageState.setTextColor(ContextCompat.getColor(getContext(),R.color.primary_pink));
                tvMessageState.setCompoundDrawablesWithIntrinsicBounds(null,null,
                        getContext().getResources().getDrawable(R.mipmap.ic_arrow_pink_right),null);
                break;
            // An unknown status code leaves the text, colour and arrow as they were on the view.
            default:
                break;
        }

        // Turns a stamp shaped like yyyy-MM-ddTHH:mm:ss into yyyy/MM/dd  HH:mm:ss by swapping each
        // T for two spaces and every hyphen for a slash. getCreateDate must not be null here.
        String createDate = customerMessage.getCreateDate().replace("T","  ").replace("-","/");
        tvContext.setText(customerMessage.getContent());
        tvRefundTime.setText(createDate);
    }
}
