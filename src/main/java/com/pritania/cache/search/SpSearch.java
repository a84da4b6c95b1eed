/*
 * Keeps up to five recent search keywords as a JSON array string in shared preferences, newest
 * first, written and parsed with Gson.
 */
package com.pritania.cache.search;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sw.basiclib.utils.SPUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索历史
 */
public class SpSearch {

    private static final String SEARCH_HISTORY = "search_history";

    public static List<String> getSearchHistoryList(){
        Type type = new TypeToken<List<String>>(){}.getType();
        Gson gson = new Gson();
        String str = (String)SPUtils.get(SEARCH_HISTORY, "");
        if(TextUtils.isEmpty(str)){
            // Callers must handle null: an absent or cleared history gives null rather than an
            // empty list.
            return null;
        }
        List<String> list = gson.fromJson(str, type);
        return list;
    }

    public static void saveSearchHistory(String keyword){

        if(TextUtils.isEmpty(keyword)){
            return;
        }

        List<String> list = getSearchHistoryList();
        if(list == null){
            list = new ArrayList<>();
        }else {
            // The stored list is newest first; reversing allows appending at the end and the later
            // reverse restores the order. Example: stored [b, a], searching a: reverse to [a, b],
            // remove a to [b], add to [b, a], reverse to [a, b].
            Collections.reverse(list);
        }

        if(list.size() > 0){
            // Removing first keeps the keyword from appearing twice.
            list.remove(keyword);
        }

        list.add(keyword);

        Collections.reverse(list);

        saveFiveHistory(list);


        Gson gson = new Gson();
        SPUtils.put(SEARCH_HISTORY, gson.toJson(list));
    }

    private static void saveFiveHistory(List<String> list){
        // Removes from the tail down to index 5, leaving indices 0 to 4, so the oldest entries are
        // dropped.
        for (int i = list.size() - 1 ; i > 4;i--){
            list.remove(i);
        }
    }

    public static void clearSearchHistory(){
        SPUtils.put(SEARCH_HISTORY, "");
    }
}
