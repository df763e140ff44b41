/*
 * Runs at process startup to set up the shared application singleton. It stores the instance,
 * gives one provider authority to the URI, media and file helpers, builds the API, upload and
 * download hosts from one server root, and starts networking, xUtils and leak detection. The
 * signed-in user module is loaded lazily from UserPrefs and cached on the instance, and the base
 * activity and fragment read it through getInstance2().
 */
package com.jalsafen.android.hyx.application;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.android.library.core.application.CoreApplication;
import com.android.library.core.upload.UpLoadFileManager;
import com.android.library.core.utils.FileUtils;
import com.android.library.core.utils.RichMediaToolsUtils;
import com.android.library.core.utils.UriParseUtil;
import com.download.library.model.DownloadConfig;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.session.UserPrefs;
import com.jalsafen.android.hyx.utils.MyProvider;

import java.util.HashMap;

public class HYXApplication extends CoreApplication {

    /**
     * Assigned at the start of onCreate, so getInstance2() returns null before that.
     */
    private static HYXApplication instance;
    private UserModuleServiceData.UserModule userModule;

    public static HYXApplication getInstance2() {
        return instance;
    }

    /**
     * UserPrefs is read only while the cache is null, so after setUserModule(null) the next call
     * loads it from storage again.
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

    public HashMap<String, String> getManagerParams() {
        HashMap<String, String> params = new HashMap<>();
        // Returns a single-entry map keyed managerId, filled from the user info of the cached user
        // module.
        params.put("managerId", getUserModule().getUserInfo().getManagerId());
        return params;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must be set before initRetrofit below, because that call goes through getInstance2().
        instance = this;

        UriParseUtil.authorities = MyProvider.getProviderAuthority();
        RichMediaToolsUtils.authorities = MyProvider.getProviderAuthority();

        // -Dhyx.server=http://127.0.0.1:<port>/ points the app at the server stand-in (stubs/server).
        String SERVER_ROOT = System.getProperty("hyx.server", "https://service.example/");
        // The root comes from the hyx.server system property when it is set. The API host adds
        // edu-api/api/ to the root, and the upload endpoint below adds edu-file/uploadCommonApp to
        // the same root.
        String BASE_HOST = SERVER_ROOT + "edu-api/api/";
        // All spaces are stripped before the host is used; the same stripped value goes to DownloadConfig
        // below.
        HYXApplication.getInstance2().initRetrofit(BASE_HOST.replace(" ","").trim());

        org.xutils.x.Ext.init(this);
        org.xutils.x.Ext.setDebug(false);

        UpLoadFileManager.init(SERVER_ROOT + "edu-file/uploadCommonApp");

        DownloadConfig.getInstance().setHost(BASE_HOST.replace(" ","").trim());

        // Inside LeakCanary's analyzer process the method returns here, so the response listener,
        // VM policy and FileUtils.provider are not set in that process.
        if (com.squareup.leakcanary.LeakCanary.isInAnalyzerProcess((Context) this)) {
            return;
        }
        com.squareup.leakcanary.LeakCanary.install(this);

        // Registers a listener whose body ignores every request code and response.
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
