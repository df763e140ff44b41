/*
 * Static helpers over one private preferences file, reached through the application context. The
 * user module is stored as Gson JSON and parsed back into a UserModule on each read; the account
 * is a plain string.
 */
package com.jalsafen.android.hyx.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;

/**
 * Keeps the logged-in user module and the last account typed at login in SharedPreferences.
 */
public class UserPrefs {

    private static final String PREFS_NAME = "user_prefs";
    private static final String KEY_USER_MODULE = "user_module";
    private static final String KEY_ACCOUNT = "account";

    private static SharedPreferences getPrefs(Context context) {
        // The application context means any caller's context opens the same file.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when no user module is stored.
     */
    public static UserModuleServiceData.UserModule getUserModule(Context context) {
        String json = getPrefs(context).getString(KEY_USER_MODULE, null);
        if (json == null) {
            return null;
        }
        // Each call parses the stored JSON into a new object, so changing the result does not
        // change what is stored.
        return new Gson().fromJson(json, UserModuleServiceData.UserModule.class);
    }

    public static void saveUserModule(Context context, UserModuleServiceData.UserModule userModule) {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value.
        getPrefs(context).edit().putString(KEY_USER_MODULE, new Gson().toJson(userModule)).apply();
    }

    public static void clearUserModule(Context context) {
        getPrefs(context).edit().remove(KEY_USER_MODULE).apply();
    }

    public static String getAccount(Context context) {
        // Returns "" rather than null when no account is stored.
        return getPrefs(context).getString(KEY_ACCOUNT, "");
    }

    public static void saveAccount(Context context, String account) {
        getPrefs(context).edit().putString(KEY_ACCOUNT, account).apply();
    }
}
