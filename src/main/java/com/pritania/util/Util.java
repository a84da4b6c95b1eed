/*
 * Static helpers gathered in one class: unit conversion, clipboard reading, string parsing and
 * searching, share text, a custom font, a three-second countdown on a TextView, keyboard hiding,
 * number formatting, config-driven reordering of tab and product lists, and mapping a puzzle
 * number to an image. Both reordering methods read ConfigManager's INDEX_TAB_SORT value. A value
 * of 0 leaves lists untouched, and 1 to 10 select preset index orders. The methods keep no state
 * and do not call each other.
 */
package com.pritania.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.pritania.R;
import com.pritania.config.ConfigManager;
import com.pritania.entity.Product;
import com.pritania.entity.Type;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Util {

    /**
     * Scales by display density. Example: at density 2.0, 16 dp gives 32 px. The cast truncates,
     * so 1 dp at density 1.5 gives 1.
     */
    public static int dpToPx(Resources resources, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                resources.getDisplayMetrics());
    }

    /**
     * 获取剪切板文字
     */
    public static String getCopy(Context context) {
        // Only the first clip item is read. The result is null when there is no clip, no item, or
        // the item has no text.
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = clip.getPrimaryClip();
        if (data == null) {
            return null;
        }
        if (data.getItemCount() > 0 && data != null) {
            CharSequence text = data.getItemAt(0).getText();
            if (text != null) {
                return text.toString();
            }
        }
        return null;
    }

    /**
     * 获取指定字符第几次出现的位置，返回下标+1
     *
     * @param text      字符串
     * @param frequency 第几个
     * @param value     指定字符
     * @return -1 没有找到
     */
    public static int getPosition(String text, int frequency, char value) {
        // Counts matches from the left and returns the index just past the match that brings the
        // count to frequency. Example: text "a,b,c" with frequency 2 and value ',' finds commas at
        // 1 and 3 and returns 4. Fewer matches than frequency gives -1. text must be non-null.
        char[] newChars = text.toCharArray();
        int start = 0;
        for (int i = 0; i < newChars.length; i++) {
            if (newChars[i] == value) {
                start++;
            }
            if (start == frequency) {
                return i + 1;
            }
        }
        return -1;
    }

    /**
     * 字符串转int，为空或解析失败返回0
     */
    public static int string2Int(String step) {
        // Null or empty input gives 0. So does anything Integer.parseInt rejects, such as "12a" or
        // a value beyond int range, after the stack trace is printed.
        if (TextUtils.isEmpty(step)) {
            return 0;
        }
        try {
            return Integer.parseInt(step);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }


    }

    /**
     * Treats null the same as a list with no elements.
     */
    public static <V> boolean isEmpty(List<V> list) {
        return list == null || list.size() == 0;
    }

    /**
     * Puts onlyId between asterisks in the share text and appends ConfigManager's FIR_URL value,
     * read on each call.
     */
    public static String getHelpStr(int onlyId) {
        return "我马上就要免费获得好礼了，快来帮我助力一下！\n你也可以拿到~*" + onlyId + "*\n1.长按-复制这段话" +
                "\n2.点下面的链接下载安装app，然后打开就行了！" +
                "\n" + ConfigManager.getInstance().getFIR_URL();
    }


    public static void setCountTimeTypeface(AssetManager assets, TextView tv) {
        if (tv == null) {
            return;
        }
        // A null TextView is ignored. Otherwise a new Typeface is created from the asset on each
        // call.
        tv.setTypeface(Typeface.createFromAsset(assets, "fonts/count_time.ttf"));
    }

    public static Disposable setTextViewCountDown(TextView tv, String nextStr) {
        if (tv == null) {
            return null;
        }
        // intervalRange emits 0 to 3 one second apart, starting immediately, and the main thread
        // shows them as 3s, 2s, 1s and 0s. On completion the text becomes nextStr. The returned
        // Disposable is the only handle for stopping the updates; null means tv was null.
        return Flowable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                tv.setText((3 - aLong) + "s");
            }
        }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                tv.setText(nextStr);
            }
        }).subscribe();
    }

    /**
     * 隐藏软键盘
     */
    public static void hintKeyBoards(View view) {
        // Hiding works through the view's window token, so it has effect only while the view is
        // attached to a window.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 获取不带0的数字
     */
    public static String getNoZeroString(double text) {
        // Example: 2.50 becomes "2.5" and 100.0 becomes "100". toPlainString keeps the second from
        // printing as 1E+2 after stripTrailingZeros.
        return BigDecimal.valueOf(text).stripTrailingZeros().toPlainString();
    }

    /**
     * With sorting on, element 0 stays first, positions 1 to 20 follow in the preset order for the
     * configured value, and positions 21 onward come after them unchanged. Example: value 1 with
     * 22 tabs gives 0, 19, 18, 1, ..., 6, 20, 11, 21.
     */
    public static List<Type> tabSort(List<Type> list) {
        //如果是0/开关未开则按原顺序返回
        if (ConfigManager.getInstance().getINDEX_TAB_SORT() == 0) {
            return list;
        } else {
            List<Type> result = new ArrayList<>();
            int size = list.size();
            List<Integer> sort = new ArrayList<>();
            // This runs before the size check, so the list must be non-empty whenever sorting is
            // on.
            result.add(list.get(0));
            // The preset lists reach index 20, so at least 21 tabs are needed.
            if (size > 20) {
                switch (ConfigManager.getInstance().getINDEX_TAB_SORT()) {
                    case 1:
                        sort = Arrays.asList(19, 18, 1, 10, 8, 14, 12, 4, 13, 17, 16, 15, 7, 3, 2, 5, 9, 6, 20, 11);
                        break;
                    case 2:
                        sort = Arrays.asList(10, 19, 4, 12, 13, 15, 2, 3, 9, 16, 20, 11, 1, 6, 17, 14, 18, 7, 8, 5);
                        break;
                    case 3:
                        sort = Arrays.asList(18, 12, 19, 3, 9, 13, 5, 1, 14, 16, 10, 17, 2, 6, 15, 4, 11, 20, 7, 8);
                        break;
                    case 4:
                        sort = Arrays.asList(1, 20, 5, 4, 18, 11, 7, 10, 9, 14, 2, 8, 3, 13, 6, 19, 16, 15, 17, 12);
                        break;
                    case 5:
                        sort = Arrays.asList(2, 16, 7, 3, 14, 4, 18, 20, 12, 11, 1, 13, 5, 17, 9, 19, 8, 10, 15, 6);
                        break;
                    case 6:
                        sort = Arrays.asList(16, 14, 11, 7, 3, 20, 6, 17, 10, 19, 12, 4, 18, 9, 1, 5, 8, 2, 13, 15);
                        break;
                    case 7:
                        sort = Arrays.asList(13, 14, 12, 8, 19, 7, 10, 20, 4, 11, 18, 3, 15, 6, 9, 2, 1, 16, 5, 17);
                        break;
                    case 8:
                        sort = Arrays.asList(16, 15, 8, 3, 20, 17, 19, 1, 9, 7, 10, 14, 13, 5, 12, 2, 6, 18, 4, 11);
                        break;
                    case 9:
                        sort = Arrays.asList(11, 1, 13, 18, 2, 3, 8, 14, 16, 9, 10, 7, 15, 12, 19, 5, 6, 4, 20, 17);
                        break;
                    case 10:
                        sort = Arrays.asList(15, 12, 16, 19, 7, 4, 8, 10, 20, 1, 3, 13, 5, 17, 11, 9, 6, 14, 2, 18);
                        break;
                    // Values above 10 or below 0 keep positions 1 to 20 in their own order.
                    default:
                        sort = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20);
                }
                for (int i : sort) {
                    result.add(list.get(i));
                }
                // Starts at 21, just past the last index the preset lists use.
                for (int i = sort.size() + 1; i < size; i++) {
                    result.add(list.get(i));
                }
            } else {
                // With 20 or fewer tabs, the input list itself is returned and the partly built
                // result is dropped.
                result = list;
            }
            return result;
        }
    }


    /**
     * Reorders products only when sorting is on and there are exactly 20 of them. Any other size,
     * or value 0, returns the same list object.
     */
    public static List<Product> goodsSore(List<Product> list) {
        if (ConfigManager.getInstance().getINDEX_TAB_SORT() == 0) {
            return list;
        } else {
            if (list.size() == 20) {
                List<Product> result = new ArrayList<>();
                List<Integer> sort = new ArrayList<>();
                switch (ConfigManager.getInstance().getINDEX_TAB_SORT()) {
                    case 1:
                        // For values 1 to 10, each list here equals tabSort's list for the same
                        // value with 20 replaced by 0.
                        sort = Arrays.asList(19, 18, 1, 10, 8, 14, 12, 4, 13, 17, 16, 15, 7, 3, 2, 5, 9, 6, 0, 11);
                        break;
                    case 2:
                        sort = Arrays.asList(10, 19, 4, 12, 13, 15, 2, 3, 9, 16, 0, 11, 1, 6, 17, 14, 18, 7, 8, 5);
                        break;
                    case 3:
                        sort = Arrays.asList(18, 12, 19, 3, 9, 13, 5, 1, 14, 16, 10, 17, 2, 6, 15, 4, 11, 0, 7, 8);
                        break;
                    case 4:
                        sort = Arrays.asList(1, 0, 5, 4, 18, 11, 7, 10, 9, 14, 2, 8, 3, 13, 6, 19, 16, 15, 17, 12);
                        break;
                    case 5:
                        sort = Arrays.asList(2, 16, 7, 3, 14, 4, 18, 0, 12, 11, 1, 13, 5, 17, 9, 19, 8, 10, 15, 6);
                        break;
                    case 6:
                        sort = Arrays.asList(16, 14, 11, 7, 3, 0, 6, 17, 10, 19, 12, 4, 18, 9, 1, 5, 8, 2, 13, 15);
                        break;
                    case 7:
                        sort = Arrays.asList(13, 14, 12, 8, 19, 7, 10, 0, 4, 11, 18, 3, 15, 6, 9, 2, 1, 16, 5, 17);
                        break;
                    case 8:
                        sort = Arrays.asList(16, 15, 8, 3, 0, 17, 19, 1, 9, 7, 10, 14, 13, 5, 12, 2, 6, 18, 4, 11);
                        break;
                    case 9:
                        sort = Arrays.asList(11, 1, 13, 18, 2, 3, 8, 14, 16, 9, 10, 7, 15, 12, 19, 5, 6, 4, 0, 17);
                        break;
                    case 10:
                        sort = Arrays.asList(15, 12, 16, 19, 7, 4, 8, 10, 0, 1, 3, 13, 5, 17, 11, 9, 6, 14, 2, 18);
                        break;
                    default:
                        sort = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19);
                }
                for (int i : sort) {
                    result.add(list.get(i));
                }
                return result;
            }
        }
        return list;
    }

    /**
     * Values 2 to 9 pick their own puzzle image. Every other value, including 1, 0 and negatives,
     * falls back to puzzle_one.
     */
    public static int getDrawResultPuzzleImageId(int puzzle) {
        int source = R.mipmap.puzzle_one;
        switch (puzzle) {
            case 2:
                source = R.mipmap.puzzle_two;
                break;
            case 3:
                source = R.mipmap.puzzle_three;
                break;
            case 4:
                source = R.mipmap.puzzle_four;
                break;
            case 5:
                source = R.mipmap.puzzle_five;
                break;
            case 6:
                source = R.mipmap.puzzle_six;
                break;
            case 7:
                source = R.mipmap.puzzle_seven;
                break;
            case 8:
                source = R.mipmap.puzzle_eight;
                break;
            case 9:
                source = R.mipmap.puzzle_nine;
                break;
        }
        return source;
    }
}
