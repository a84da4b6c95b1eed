/*
 * Stores the selected skin as a Gson-serialized Product under the key SelectSkinInfo in shared
 * preferences. Reading parses the saved JSON, or a built-in default product JSON when nothing has
 * been saved, so a first launch still gets a Product to show.
 */
package com.pritania.cache.select_skin;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pritania.entity.Product;
import com.sw.basiclib.utils.SPUtils;

import java.lang.reflect.Type;

/**
 * 保存选中的皮肤
 */
public class SpSelectSkin {
    public static Product getSelectSkinInfo(){

        Type type = new TypeToken<Product>(){}.getType();
        Gson gson = new Gson();

        // Used only when no skin has been saved; its keys must keep matching the Product field
        // names, or Gson leaves those fields at their defaults.
        String defaultStr =  "{\n"+
            "            \"pid\":936,\n"+
            "            \"name\":\"鲁班七号-电玩小子\",\n"+
            "            \"amount\":12680,\n"+
            "            \"isLimit\":2,\n"+
            "            \"img\":\"http://www.shop.example/static/appimg/1613364135457.jpg\",\n"+
            "            \"imgs\":\"\",\n"+
            "            \"desc1\":\"\",\n"+
            "            \"convertCount\":45730,\n"+
            "            \"createTime\":\"2022-03-16T07:08:45.000+00:00\",\n"+
            "            \"typeId\":1,\n"+
            "            \"orderNumber\":-2215,\n"+
            "            \"secondTypeId\":246,\n"+
            "            \"toType\":1,\n"+
            "            \"url\":\"\",\n"+
            "            \"proxyId\":1,\n"+
            "            \"collect\":false,\n"+
            "            \"price\":null\n"+
            "        }\n";

        String mainJson = (String) SPUtils.get("SelectSkinInfo", "");

        if(TextUtils.isEmpty(mainJson)){
            mainJson = defaultStr;
        }

        Product product = gson.fromJson(mainJson, type);
        return product;
    }

    public static void setSelectSkinInfo(Product info){
        // A null argument is ignored, so the previous selection stays; nothing here resets to the
        // built-in default.
        if(info == null){
            return;
        }
        Gson gson = new Gson();
        SPUtils.put("SelectSkinInfo", gson.toJson(info));
    }




}
