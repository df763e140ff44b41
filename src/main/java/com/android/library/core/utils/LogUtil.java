/*
 * Mirrors the android.util.Log calls (v, d, i, w, e, with optional Throwable), but every body is
 * empty, so all logging through it, such as in UploadService, produces no output.
 */
package com.android.library.core.utils;

public class LogUtil {

	public static void v(String msg) {
	}
	
	public static void v(String tag, String msg) {
	}

	public static void v(String tag, String msg, Throwable tr) {
	}

	public static void d(String tag, String msg) {
	}

	public static void d(String tag, String msg, Throwable tr) {
	}

	public static void i(String tag, String msg) {
	}

	public static void i(String tag, String msg, Throwable tr) {
	}

	public static void w(String tag, String msg) {
	}

	public static void w(String tag, String msg, Throwable tr) {
	}

	public static void e(String tag, String msg) {
	}

	public static void e(String tag, String msg, Throwable tr) {
	}
}
