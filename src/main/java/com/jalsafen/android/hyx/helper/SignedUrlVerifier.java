/*
 * Checks that a URL carries a signActId, points at the host of the Retrofit base URL, has a path,
 * and has a sign equal to the MD5 of its signActId and timeStamp plus a constant salt. Any missing
 * part or thrown exception gives false.
 */
package com.jalsafen.android.hyx.helper;

import android.net.Uri;
import android.text.TextUtils;

import com.android.library.core.http.RetrofitManager;
import com.android.library.core.utils.MD5Util;

/**
 * @Description:带签名的url规则判断
 * <p>
 * url需带参数：signActId、timeStamp、sign
 * <p>
 * sign构成:MD5(signActId={signActId}&timeStamp={timeStamp}加salt)
 */

public class SignedUrlVerifier {

    private String host;
    private String path;
    private String signActId;

    public String getSignActId() {
        return signActId;
    }

    /**
     * 1.判断host path
     * 2.判断signActId
     * 3.判断sign
     */

    public boolean verifySignedUrl(String urlString) {

        try {
            Uri uri = Uri.parse(urlString);
            host = uri.getHost();
            path = uri.getPath();
            // host, path and signActId are stored before any check, so getSignActId reports the
            // latest call's value even when that call returned false.
            signActId = uri.getQueryParameter("signActId");
            if (TextUtils.isEmpty(signActId) || TextUtils.isEmpty(host)) {
                return false;
            }

            // Only links to the app's own server are trusted.
            if (!host.equalsIgnoreCase(RetrofitManager.getRetrofit().baseUrl().host())) {
                return false;
            }

            if (TextUtils.isEmpty(path)) {
                return false;
            }

            String timeStamp = uri.getQueryParameter("timeStamp");
            String sign = uri.getQueryParameter("sign");

            StringBuilder signBuilder = new StringBuilder();
            // A missing timeStamp is appended as the text "null". A missing sign makes the equals
            // below false, and a present one must match the MD5Util output exactly, case included.
            signBuilder.append("signActId=").append(signActId).append("&timeStamp=").append(timeStamp).append("SIGN_SALT_PLACEHOLDER");
            String localSign = MD5Util.getMD5Code(signBuilder.toString());
            return localSign.equals(sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
