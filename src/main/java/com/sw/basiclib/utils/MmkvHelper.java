/*
 * Each call returns MMKV.defaultMMKV(), the process's default instance.
 */
package com.sw.basiclib.utils;

import com.tencent.mmkv.MMKV;

/**
 * The app's MMKV store (MMKV.initialize must have run).
 */
public class MmkvHelper {

    public static MMKV getMmkv() {
        return MMKV.defaultMMKV();
    }
}
