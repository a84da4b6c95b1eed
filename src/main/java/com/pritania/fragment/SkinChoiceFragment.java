/*
 * Shows up to nine exchangeable products for one type id in a three-column grid. newInstance
 * stores the type id and position in the arguments, and onCreate reads them back. initLayout
 * creates the loading dialog and sends a single page-1 request. Constant.IS_SKIN chooses between
 * two endpoints, and both callbacks handle the response the same way. A successful response
 * refills the shared products list and installs a new ChoiceSkinPictureAdapter, which getProd then
 * reads from.
 */
package com.pritania.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.adapter.ChoiceSkinPictureAdapter;
import com.pritania.config.Config;
import com.pritania.config.Constant;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.Product;
import com.pritania.entity.WelfareProductBean;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.util.ToastUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 皮肤选择界面
 */
public class SkinChoiceFragment extends BaseFragment {


    /**
     * Bound by ButterKnife, so it can be null when a response arrives after the view is gone; both
     * callbacks check it before use.
     */
    @BindView(R.id.rv_choice_skin)
    RecyclerView mRvSkin;

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private final static String ARG_TYPE_ID = "TypeId";
    private final static String ARG_POSITION = "position";
    private String mTypeId;
    private int position;
    /**
     * One list reused across responses; each successful response clears it before refilling, so
     * items from an earlier response are never mixed in.
     */
    private List<Product> products = new ArrayList<>();
    private LoadingDialog mLoadingDialog;
    /**
     * Stays null until the first successful response, and getProd dereferences it without a check.
     */
    private ChoiceSkinPictureAdapter choiceSkinPictureAdapter;

    /**
     * Passing values through setArguments rather than fields lets them survive the fragment being
     * recreated, since onCreate reads them from the Bundle.
     */
    public static SkinChoiceFragment newInstance(String typeId, int position) {

        SkinChoiceFragment fragment = new SkinChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TYPE_ID, typeId);
        bundle.putInt(ARG_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only non-null when the fragment was built through newInstance; another
        // constructor path would throw here.
        mTypeId = getArguments().getString(ARG_TYPE_ID);
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    protected void initLayout() {
        mLoadingDialog = new LoadingDialog(getContext());
        queryWelfareList();
    }

    /**
     * Requests the first page of at most 10 items for mTypeId, and the callbacks keep only the
     * first nine of them.
     */
    private void queryWelfareList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", mTypeId);
        map.put("page", String.valueOf(1));
        map.put("pageSize", "10");
        // The style value shifts by 100 when ads are off; for example, a STYLE_ID of 5 sends "5"
        // with ads on and "105" with ads off.
        if (AdConfig.OPEN_AD) {
            map.put("style", String.valueOf(Config.STYLE_ID));
        } else {
            map.put("style", String.valueOf(Config.STYLE_ID + 100));
        }

        try {
            if (Constant.IS_SKIN) {
                // Skin mode asks the by-style endpoint; the else branch uses the entity endpoint
                // with the same parameters and the same handling.
                MyHttpUtil.getWithToken(HttpAPI.URL_GET_SKIN_INTEGRAL_ACTIVITIES, map).execute(new ClassCallBack<Result<WelfareProductBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The dialog is cancelled on both error and success, so whichever callback
                        // runs removes it.
                        if (mLoadingDialog != null) {
                            mLoadingDialog.cancel();
                        }
                        ToastUtil.show(e.getMessage());
                    }

                    @Override
                    public void onResponse(Result<WelfareProductBean> result, int id) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.cancel();
                        }

                        // Only result code 1 with a body counts as success; any other code or a
                        // null body leaves the current grid unchanged and shows no message.
                        if (result != null && result.getResultCode() == 1 && result.getResultBody() != null) {
                            products.clear();
                            // 最多取前9个
                            for (int i = 0; i < 9 && i < result.getResultBody().getList().size(); i++) {
                                products.add(result.getResultBody().getList().get(i));
                            }
                            // A fresh adapter is built on each success instead of notifying the
                            // old one, which also replaces the object getProd reads from.
                            choiceSkinPictureAdapter = new ChoiceSkinPictureAdapter(getContext(), products);
                            if (mRvSkin != null) {
                                // Three columns means nine items fill exactly three rows.
                                mRvSkin.setLayoutManager(new GridLayoutManager(getContext(), 3));
                                mRvSkin.setAdapter(choiceSkinPictureAdapter);
                            }
                        }
                    }
                });
            } else {
                MyHttpUtil.getWithToken(HttpAPI.URL_GET_ENTITY_INTEGRAL_ACTIVITIES, map).execute(new ClassCallBack<Result<WelfareProductBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.cancel();
                        }
                        ToastUtil.show(e.getMessage());
                    }

                    @Override
                    public void onResponse(Result<WelfareProductBean> result, int id) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.cancel();
                        }

                        if (result != null && result.getResultCode() == 1 && result.getResultBody() != null) {
                            products.clear();
                            // 最多取前9个
                            for (int i = 0; i < 9 && i < result.getResultBody().getList().size(); i++) {
                                products.add(result.getResultBody().getList().get(i));
                            }
                            choiceSkinPictureAdapter = new ChoiceSkinPictureAdapter(getContext(), products);
                            if (mRvSkin != null) {
                                mRvSkin.setLayoutManager(new GridLayoutManager(getContext(), 3));
                                mRvSkin.setAdapter(choiceSkinPictureAdapter);
                            }
                        }
                    }
                });

            }

        } catch (Exception e) {
            // Only exceptions thrown while building or starting the request land here; failures
            // during the request go to onError instead.
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns whatever the adapter reports; calling it before a successful response throws
     * NullPointerException because the adapter is still null.
     */
    public Product getProd() {
        return choiceSkinPictureAdapter.getProd();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_skin;
    }

}
