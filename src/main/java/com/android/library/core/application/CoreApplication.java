/*
 * Application class that stores itself as a static instance in onCreate, starts the download
 * manager, registers activity tracking and forces the Chinese locale on its resources. It also
 * offers an app exit, version lookups, Retrofit setup with a base URL, and holds a
 * ResponseInterceptorListener for other code to read. getInstance returns null until onCreate has
 * run.
 */
package com.android.library.core.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;

import com.android.library.core.download.DownLoadManager;
import com.android.library.core.http.RetrofitManager;
import com.android.library.core.iml.ResponseInterceptorListener;
import com.android.library.core.utils.ApplicationUtil;

import java.util.Locale;

public class CoreApplication extends Application {

    /**
     * Set in onCreate and never cleared.
     */
    private static CoreApplication instance;
    private ResponseInterceptorListener responseInterceptorListener;

    public static CoreApplication getInstance() {
        return instance;
    }

    /**
     * 强制修改当前App的语言，而不用管用户系统设置的语言
     */
    private void updateConfiguration() {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        // Locale.CHINESE sets only the language, with no country.
        configuration.locale = Locale.CHINESE;

        resources.updateConfiguration(configuration, dm);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before classes from secondary dex files are loaded.
        MultiDex.install(this);
    }

    /**
     * 退出应用
     */
    public void exitApp(Activity activity){
        // Order matters: downloads stop and activities finish before the process is killed; an
        // exception in an earlier step skips the later ones.
        try{
            DownLoadManager.getInstance().stopAllDownLoadFile(activity);
            ActivityManager.getDefault().clear();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 获取应用程序版本号
     */
    public int getPackageVersionCode() {
        return ApplicationUtil.getVersionCode(this);
    }

    /**
     * 获取应用程序版本名称
     */
    public String getPackageVersionName() {
        return ApplicationUtil.getVersionName(this);
    }

    public ResponseInterceptorListener getResponseInterceptorListener() {
        return responseInterceptorListener;
    }

    public void initRetrofit(String baseUrl) {
        // Not called from onCreate, so the app must call it with its base URL before using
        // RetrofitManager.
        RetrofitManager.init(baseUrl);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so code run by the following init calls can already use getInstance.
        instance = this;
        DownLoadManager.init();
        // Registered here so activities created after startup are tracked from their first one.
        ActivityManager.getDefault().init(this);
        updateConfiguration();
    }

    public void setResponseInterceptorListener(ResponseInterceptorListener responseInterceptorListener) {
        this.responseInterceptorListener = responseInterceptorListener;
    }
}
