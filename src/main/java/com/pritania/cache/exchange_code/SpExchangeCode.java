/*
 * Saves an ExchangeCardListBean as Gson JSON under exchange_code joined with today's date as
 * yyyyMMdd, so each day has its own list and a new day starts with none. Reads return a bean with
 * an empty list when nothing is stored. setExchangeCardListShow reads the list, changes one entry
 * and writes it back.
 */
package com.pritania.cache.exchange_code;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pritania.entity.ExchangeCardListBean;
import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;
import com.sw.basiclib.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;

public class SpExchangeCode {
    private static final String EXCHANGE_CODE = "exchange_code";
    private static Gson mGson = new Gson();

    public static void saveExchangeCodes(ExchangeCardListBean freeCodeBean) {
        String json = mGson.toJson(freeCodeBean);
        SPUtils.put(StringUtil.append(EXCHANGE_CODE, DateUtil.format("yyyyMMdd", new Date())), json);
    }

    public static ExchangeCardListBean getExchangeCardList() {
        String listJson = (String) (SPUtils.get(StringUtil.append(EXCHANGE_CODE, DateUtil.format("yyyyMMdd", new Date())), ""));
        if (!TextUtils.isEmpty(listJson)) {
            ExchangeCardListBean bean = mGson.fromJson(listJson, ExchangeCardListBean.class);
            if (bean != null) {
                return bean;
            }
        }
        // The fallback has a non-null empty list, so callers can iterate over it without a null
        // check.
        return new ExchangeCardListBean().setList(new ArrayList<>());
    }

    public static void setExchangeCardListShow(int pos, boolean have) {
        // The key is built once, so the read and the write below use the same day.
        String name = StringUtil.append(EXCHANGE_CODE, DateUtil.format("yyyyMMdd", new Date()));
        //有数据才替换
        String listJson = (String) (SPUtils.get(name, ""));
        if (!TextUtils.isEmpty(listJson)) {
            ExchangeCardListBean listBean = mGson.fromJson(listJson, ExchangeCardListBean.class);
            // pos must be a valid index into the stored list.
            listBean.getList().get(pos).setShow(have);
            String gson = mGson.toJson(listBean);
            SPUtils.put(name, gson);
        }
    }

    public static void clear() {
        SPUtils.remove(StringUtil.append(EXCHANGE_CODE, DateUtil.format("yyyyMMdd", new Date())));
    }
}
