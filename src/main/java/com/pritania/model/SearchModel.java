package com.pritania.model;

import com.pritania.config.ConfigManager;
import com.pritania.http.MyHttpUtil;
import com.pritania.model.bean.SearchHotData;
import com.pritania.plugs.Callable;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Singleton for search requests.
 */
public class SearchModel {

    private static volatile SearchModel _instance;

    public static SearchModel getInstance() {
        if (_instance == null) {
            synchronized (SearchModel.class) {
                if (_instance == null) {
                    _instance = new SearchModel();
                }
            }
        }
        return _instance;
    }

    /**
     * This is a GET, unlike the POSTs in the other models, and it sends the platform id as appId.
     * The callback runs only for code 1 with a non-null body. Network errors and other codes
     * produce nothing, so callers get no reply.
     */
    public void getSearchHotList(Callable<SearchHotData> callback) {
        HashMap<String, String> params = new HashMap<>();

        params.put("appId", ConfigManager.getInstance().getPLATFORM_ID());

        MyHttpUtil.getWithToken("app/getHotWords", params).execute(new ClassCallBack<Result<SearchHotData>>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Result<SearchHotData> result, int id) {
                try {
                    if (result != null) {
                        if (result.getResultCode() == 1) {
                            if (result.getResultBody() != null) {
                                if (callback != null) {
                                    callback.call(result.getResultBody());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
