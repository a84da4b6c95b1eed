/*
 * Wraps the search endpoints as token-authenticated GET requests on a lazily created singleton.
 * getSearchHotList fetches hot words for the configured platform id and only ever reports success.
 * searchProduct puts the URL-encoded keyword into the request URL and reports through onCallBack
 * or onError.
 */
package com.pritania.model;

import com.pritania.config.ConfigManager;
import com.pritania.entity.WelfareProductBean;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.model.bean.SearchHotData;
import com.pritania.plugs.Callable;
import com.pritania.plugs.CommonCallBack;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.Call;

public class SearchModel {

    /**
     * Marked volatile for the double-checked locking in getInstance.
     */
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
     * Errors, non-1 codes and a null body are all ignored, so the callback fires only with a
     * non-null body and the caller gets no failure signal.
     */
    public void getSearchHotList(Callable<SearchHotData> callback) {
        HashMap<String, String> params = new HashMap<>();

        // The platform id from ConfigManager is sent as appId.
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

    /**
     * 搜索奖品: GET with token on HttpAPI.URL_SEARCH, the keyword appended URL-encoded. Code 1 hands
     * the products found to the callback; any other code, or a network error, calls onError.
     */
    public void searchProduct(String keyword, CommonCallBack<WelfareProductBean> callback) {
        String url;
        try {
            // The keyword is encoded into the URL itself rather than placed in the empty parameter
            // map; spaces become "+", so "red bag" is sent as "red+bag". Java always supports
            // UTF-8, so the raw-keyword fallback in the catch is not reached in practice.
            url = HttpAPI.URL_SEARCH + URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            url = HttpAPI.URL_SEARCH + keyword;
        }
        MyHttpUtil.getWithToken(url, new HashMap<>()).execute(new ClassCallBack<Result<WelfareProductBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError();
            }

            @Override
            public void onResponse(Result<WelfareProductBean> result, int id) {
                // A null result also goes to onError, the same as a non-1 code.
                if (result != null && result.getResultCode() == 1) {
                    callback.onCallBack(result.getResultBody());
                } else {
                    callback.onError();
                }
            }
        });
    }

}
