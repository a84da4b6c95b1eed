/*
 * Reads the clipboard through Util and clears it by setting an empty plain-text clip as the
 * primary clip.
 */
package com.pritania.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪切板
 */
public class ClipboardUtil {

    /**
     * 剪切板第一条文字，没有时返回 null
     */
    public static String getCopy(Activity activity) {
        return Util.getCopy(activity);
    }

    /**
     * 清空剪切板
     */
    public static void clearClipboard(Activity activity) {
        // The cast assumes the clipboard service exists on the device.
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setPrimaryClip(ClipData.newPlainText("", ""));
    }
}
