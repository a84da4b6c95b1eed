/*
 * Shows the current user's items of one kind in a three-column grid, reloaded every time the
 * fragment resumes, using the type string passed to newInstance. Each result fills PropertyAdapter
 * and sets its click handler, which picks a screen from each item's type field. When the list is
 * empty, a placeholder button chooses a welfare or game screen from the ad switch and cached user
 * state, opens it and finishes the host activity.
 */
package com.pritania.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanrotro.log.KLog;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.activity.FragmentCompoundActivity;
import com.pritania.activity.LuckyWheelActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.adapter.PropertyAdapter;
import com.pritania.cache.SpNewUser;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.cache.user.UserInfo;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.core.new_user_welfare.NewWelfareActivity;
import com.pritania.entity.Product;
import com.pritania.entity.PropertyBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.SignInModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.advertisement.config.AdConfig;

public class PropertyFragment extends BaseFragment {
    private static final String TYPE = "type";
    private String type;
    private PropertyAdapter propertyAdapter;
    @BindView(R.id.rv_my_property)
    RecyclerView mRvMyProperty;

    public static PropertyFragment newInstance(String type) {
        PropertyFragment fragment = new PropertyFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initLayout() {
        propertyAdapter = new PropertyAdapter();
        mRvMyProperty.setLayoutManager(new GridLayoutManager(getContext(),3));
        mRvMyProperty.setAdapter(propertyAdapter);
        propertyAdapter.setEmptyView(R.layout.empty_my_bag);
        // The empty layout is inflated here, not attached, and handed to the adapter as a view, so
        // the welfare button inside it can get a listener.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.empty_my_bag, mRvMyProperty, false);
        propertyAdapter.setEmptyView(inflate);
        //领取福利
        inflate.findViewById(R.id.tv_get_welfare).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Checks run in order and the first match wins. With ads off it always opens the
                // lucky wheel. With ads on, new-user welfare comes first, then clock-in if not
                // done today, then the lucky wheel when the cached card count is above 24, else
                // card collection. For example, ads on, not new, clocked in, 25 cards: lucky
                // wheel; 24 cards or no card: card collection.
                if (!AdConfig.OPEN_AD) {
                    toLinkPageNormal(LuckyWheelActivity.class);
                } else if (SpNewUser.isNewUserWelfare()) {
                    toLinkPageNormal(NewWelfareActivity.class);
                }else if (!SpClockIn.isClockInToday() && AdConfig.OPEN_AD){
                    toLinkPageNormal(ClockInActivity.class);
                } else if (UserInfo.getCard()!=null&&UserInfo.getCard().getCount() > 24) {
                    toLinkPageNormal(LuckyWheelActivity.class);
                } else {
                    toLinkPageNormal(CardCollectActivity.class);
                }
                // The host activity is finished after every branch, so the chosen screen takes its
                // place.
                getActivity().finish();
            }
        });

    }


    private void queryPropertyData(String type) {
        SignInModel.getInstance().getAllProperty(getActivity(), type, new CommonCallBack<PropertyBean>() {
            @Override
            public void onCallBack(PropertyBean bean) {
                propertyAdapter.setNewData(bean.getList());
                // The click handler is set again on each result and reads this callback's bean, so
                // position indexes the same list just given to the adapter.
                propertyAdapter.setOnItemClickListener((adapter, view, position) -> {
                    // Type 2 opens an info dialog; type 3 builds a Product from image, name, pid
                    // and type id and opens skin exchange with the snap id as text; any other type
                    // opens the compound screen with pid and fragment type.
                    if (bean.getList().get(position).getType() == 2) {
                        DialogUtil.showPropertyInfoDialog(getContext(), bean.getList().get(position));
                    } else if (bean.getList().get(position).getType() == 3){
                        Product product = new Product();
                        product.setImg(bean.getList().get(position).getImg());
                        product.setName(bean.getList().get(position).getName());
                        product.setPid(bean.getList().get(position).getPid());
                        product.setTypeId(bean.getList().get(position).getTypeId());
                        KLog.d("mmm+senio"+bean.getList().get(position).getSnapId());
                        SkinExchangeInfoActivity.start(getContext(),1,product,false, String.valueOf(bean.getList().get(position).getSnapId()));
                    } else {
                        FragmentCompoundActivity.start(getContext(),
                                bean.getList().get(position).getPid(),bean.getList().get(position).getFragmentType(),"");
                    }
                });
            }

            @Override
            public void onError() {

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        // Querying here rather than in initLayout refreshes the list whenever the fragment returns
        // to the foreground, such as after a screen opened by a click.
        type = getArguments().getString(TYPE);
        queryPropertyData(type);
        super.onResume();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_property;
    }

}
