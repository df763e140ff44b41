package com.jalsafen.android.hyx.application;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.android.library.core.application.CoreApplication;
import com.android.library.core.upload.UpLoadFileManager;
import com.android.library.core.utils.FileUtils;
import com.android.library.core.utils.RichMediaToolsUtils;
import com.android.library.core.utils.UriParseUtil;
import com.c.a.a.d;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.session.UserPrefs;
import com.jalsafen.android.hyx.utils.MyProvider;

import java.util.HashMap;

/**
 * Process-wide application object; getInstance2 returns null until onCreate has run.
 */
public class HYXApplication extends CoreApplication {

    private static HYXApplication instance;
    private UserModuleServiceData.UserModule userModule;

    public static HYXApplication getInstance2() {
        return instance;
    }

    /**
     * Loads the user module from UserPrefs on first use and caches it. Later calls return the
     * cached object until setUserModule replaces it.
     */
    public UserModuleServiceData.UserModule getUserModule() {
        if (userModule == null) {
            userModule = UserPrefs.getUserModule(this);
        }
        return userModule;
    }

    public void setUserModule(UserModuleServiceData.UserModule userModule) {
        this.userModule = userModule;
    }

    /**
     * Builds a new map on every call, holding only "managerId". It needs getUserModule() and its
     * user info to be non-null.
     */
    public HashMap<String, String> getManagerParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("managerId", getUserModule().getUserInfo().getManagerId());
        return params;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must run before the getInstance2() call below, which would otherwise return null.
        instance = this;

        UriParseUtil.authorities = MyProvider.getProviderAuthority();
        RichMediaToolsUtils.authorities = MyProvider.getProviderAuthority();

        String BASE_HOST = "https://service.example/edu-api/api/";
        // All spaces are stripped before the host is used; the same stripped value goes to d.a()
        // below.
        HYXApplication.getInstance2().initRetrofit(BASE_HOST.replace(" ","").trim());

        org.a.a_2.a_3.a(this);
        org.a.a_2.a_3.a(false);

        UpLoadFileManager.init("https://service.example/edu-file/uploadCommonApp");

        d.a().a(BASE_HOST.replace(" ","").trim());

        // When this returns true, the interceptor, VM policy and FileUtils.provider setup below
        // are all skipped.
        if (com.b.a.a_2.a((Context) this)) {
            return;
        }
        com.b.a.a_2.a(this);

        setResponseInterceptorListener((requestCode, response) -> {
        });

        // Replace the VM policy with an empty one so file:// URIs can be shared
        if (Build.VERSION.SDK_INT >= 18) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        FileUtils.provider = MyProvider.getProviderAuthority();
    }

}
