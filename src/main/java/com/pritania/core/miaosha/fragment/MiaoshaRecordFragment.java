/*
 * Shows the draw record for one day. The index from the arguments picks a day counting back from
 * today, the record is fetched asynchronously, and each session in the result gets an inflated
 * card. A card shows a session badge, a five-column grid of entries, and a horizontal list of the
 * type-8 prizes. Its confirm button checks with the server whether the chosen prize can be
 * redeemed before opening the exchange screen. A null result shows the empty layout instead.
 */
package com.pritania.core.miaosha.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.core.miaosha.adapter.MiaoshaRecordItemAdapter;
import com.pritania.core.miaosha.adapter.PrizeAdapter;
import com.pritania.core.miaosha.bean.MiaoShaRecordBean;
import com.pritania.entity.Product;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.SnapUpModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MiaoshaRecordFragment extends BaseFragment {
    /**
     * Argument key for the day index.
     */
    private static final String KEY_POSITION = "KEY_POSITION";
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.ns_main)
    NestedScrollView nsMain;
    @BindView(R.id.rl_empty_record)
    RelativeLayout rlEmptyRecord;

    /**
     * Day index; the offset passed on is 6 minus this value, so 6 gives offset 0 and 0 gives
     * offset 6.
     */
    private int position;

    public static MiaoshaRecordFragment newInstance(int data) {
        MiaoshaRecordFragment mMiaoshaRecordFragment = new MiaoshaRecordFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, data);
        mMiaoshaRecordFragment.setArguments(args);
        return mMiaoshaRecordFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_miaosha_record;
    }

    @Override
    protected void initLayout() {
        // Defaults to 0 when the key is absent, which is the largest day offset.
        position = getArguments().getInt(KEY_POSITION, 0);
        initData();
    }

    private void initData() {
        // Old cards are removed first, so re-running initData does not stack duplicates.
        llMain.removeAllViews();
        // For example, position 4 passes offset 2 with the pattern yyyy-MM-dd as the record date.
        String weekDay = DateUtil.before("yyyy-MM-dd", new Date(System.currentTimeMillis()), 6 - position);
        SnapUpModel.getInstance().getDrawRecord(getContext(), weekDay, new CommonCallBack<MiaoShaRecordBean>() {
            @Override
            public void onCallBack(MiaoShaRecordBean bean) {
                List<MiaoShaRecordBean.Item> goods;
                // A non-null but empty map still shows the scroll view, with no cards in it.
                if (bean != null && bean.getList() != null) {
                    rlEmptyRecord.setVisibility(View.GONE);
                    nsMain.setVisibility(View.VISIBLE);
                    Map<String, List<MiaoShaRecordBean.Item>> list = bean.getList();
                    // One card per session entry, added in the map's iteration order.
                    for (Map.Entry<String, List<MiaoShaRecordBean.Item>> entry : list.entrySet()) {
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_miaosha_record_layout, null);
                        ImageView ivDrawSession = view.findViewById(R.id.iv_draw_session);
                        //具体某日明细
                        RecyclerView rvMiaoshaRecord = view.findViewById(R.id.rv_miaosha_record);
                        ImageView ivStatus = view.findViewById(R.id.iv_status);
                        RecyclerView rvPrize = view.findViewById(R.id.rv_prize);
                        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
                        ConstraintLayout clPrize = view.findViewById(R.id.cl_prize);
                        // setSessionNum turns the entry key into an HH:mm label that picks one of
                        // four badges; any other label leaves the image from the layout.
                        String key = DateUtil.setSessionNum(entry.getKey());
                        switch (key) {
                            case "12:30":
                                ivDrawSession.setImageResource(R.mipmap.ic_draw_time1);
                                break;
                            case "18:00":
                                ivDrawSession.setImageResource(R.mipmap.ic_draw_time2);
                                break;
                            case "20:00":
                                ivDrawSession.setImageResource(R.mipmap.ic_draw_time3);
                                break;
                            case "23:30":
                                ivDrawSession.setImageResource(R.mipmap.ic_draw_time4);
                                break;
                        }
                        MiaoshaRecordItemAdapter miaoshaRecordItemAdapter = new MiaoshaRecordItemAdapter();
                        // Entries are laid out five per row.
                        rvMiaoshaRecord.setLayoutManager(new GridLayoutManager(getContext(), 5));
                        rvMiaoshaRecord.setAdapter(miaoshaRecordItemAdapter);
                        goods = entry.getValue();
                        List<MiaoShaRecordBean.Item> prize = new ArrayList<>();
                        for (int i = 0; i < goods.size(); i++) {
                            // Type 8 marks the entries collected into the prize list.
                            if (goods.get(i).getType() == 8) {
                                prize.add(goods.get(i));
                            }
                        }
                        // With no prizes the prize section is hidden, but an adapter is still
                        // created over the empty list.
                        if (prize.size() < 1) {
                            clPrize.setVisibility(View.GONE);
                        }
                        PrizeAdapter prizeAdapter = new PrizeAdapter(getContext(), prize);
                        miaoshaRecordItemAdapter.setNewData(goods);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rvPrize.setLayoutManager(linearLayoutManager);
                        rvPrize.setAdapter(prizeAdapter);
                        // Only the first entry's status decides whether the received badge is
                        // shown.
                        if (goods.get(0).isStatus()) {
                            ivStatus.setImageResource(R.mipmap.ic_draw_record_get);
                        } else {
                            ivStatus.setImageDrawable(null);
                        }
                        prizeAdapter.notifyDataSetChanged();

                        tvConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                // getProd() is non-null only once a prize has been chosen in the
                                // prize list; otherwise the user is asked to pick one.
                                if (prizeAdapter.getProd() != null) {
                                    SnapUpModel.getInstance().canTowerByPid(prizeAdapter.getProd().getProductId(), new CommonCallBack<Boolean>() {
                                        @Override
                                        public void onCallBack(Boolean bean) {
                                            // true means the prize can still be exchanged. The
                                            // exchange screen gets a Product built from the chosen
                                            // prize, type 8, and the record id as a string.
                                            if (bean) {
                                                Product pro = new Product();
                                                pro.setName(prizeAdapter.getProd().getProductName());
                                                pro.setPid(prizeAdapter.getProd().getProductId());
                                                pro.setImg(prizeAdapter.getProd().getProductImg());
                                                pro.setTypeId(prizeAdapter.getProd().getTypeId());
                                                SkinExchangeInfoActivity.start(getActivity(), 8,
                                                        pro, false, String.valueOf(prizeAdapter.getProd().getId()));
                                            } else {
                                                // false means an exchange record already exists for
                                                // this product.
                                                ToastUtil.show("已存在兑换记录");
                                            }
                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    });
                                } else {
                                    ToastUtil.show("请选一个皮肤");
                                }

                            }
                        });
                        // The card is added only after all of its views and listeners are set.
                        llMain.addView(view);
                    }
                } else {
                    // A null bean or a null map shows the empty state; onError below changes
                    // nothing on screen.
                    nsMain.setVisibility(View.GONE);
                    rlEmptyRecord.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError() {

            }
        });

    }


}
