/*
 * Small shared helpers that shorten large counts for display, cancel a Retrofit call, classify
 * files as image or video by suffix, and check numeric strings and password format.
 */
package com.jalsafen.android.hyx.utils;

import android.text.TextUtils;

import com.android.library.core.utils.FileUtils;

import java.util.regex.Pattern;

import retrofit2.Call;

public class CommonUtils {

    /**
     * 格式化统计数量
     */
    public static String formatCount(int count) {
        String str = "";

        // Counts up to 999, negatives included, print as they are; larger ones fall into fixed
        // buckets by digit count, e.g. 1500 gives "1K+", 25000 gives "1W+", and 100000000 or more
        // gives "1B+".
        if (count <= 999) {
            return "" + count;
        }
        if (count > 999 && count < 10000) {
            return "1K+";
        }
        if (count > 9999 && count < 100000) {
            return "1W+";
        }
        if (count > 99999 && count < 1000000) {
            return "10W+";
        }
        if (count > 999999 && count < 10000000) {
            return "100W+";
        }
        if (count > 9999999 && count < 100000000) {
            return "1000W+";
        }
        str = "1B+";

        return str;
    }

    /**
     * 请求已执行且未取消时取消请求.
     */
    public static <T> void cancelCall(Call<T> call) {
        // A null call, a call already cancelled, or a call never executed is left alone.
        if (null != call && !call.isCanceled() && call.isExecuted()) {
            call.cancel();
        }
    }

    /**
     * 根据文件后缀名是否为图片
     */
    public static boolean isImageFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        String suffixStr = FileUtils.getFileSuffix(filePath).toLowerCase();
        // Lowercasing makes the match case-insensitive, so "PNG" counts; endsWith means any suffix
        // ending in these letters also counts.
        if (suffixStr.endsWith("png") || suffixStr.endsWith("jpg")
                || suffixStr.endsWith("jpeg") || suffixStr.endsWith("gif")) {
            return true;
        }
        return false;
    }

    public static boolean isVideoFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        String suffixStr = FileUtils.getFileSuffix(filePath).toLowerCase();
        if (suffixStr.endsWith("mp4") || suffixStr.endsWith("mov") || suffixStr.endsWith("rmvb")
                || suffixStr.endsWith("avi") || suffixStr.endsWith("mpeg") || suffixStr.endsWith("mkv")) {
            return true;
        }
        return false;
    }

    public static boolean isNumeric(String str) {
        // The digit part may be empty, so "", "+" and "-" also count as numeric.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    public static boolean isValidPassword(String password) {
        // Accepts 8 to 16 ASCII letters and digits that are neither all digits nor all letters,
        // e.g. "abc12345" passes and "12345678" fails.
        return password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$");
    }
}
