/*
 * Checks SignedUrlVerifier on /sign URLs to the Retrofit base host. A correct sign is accepted and
 * exposes signActId. A changed sign, another host, a missing signActId and a string that is not a
 * URL are each refused.
 */
package com.jalsafen.android.hyx.helper;

import com.android.library.core.http.RetrofitManager;
import com.android.library.core.utils.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignedUrlVerifierTest {

    private static final String QUERY = "/sign?signActId=101&timeStamp=1700000000000&sign=";
    /**
     * The expected sign is the MD5 of the query's parameters, joined without the sign, followed by
     * a fixed suffix.
     */
    private static final String SIGN = MD5Util.getMD5Code("signActId=101&timeStamp=1700000000000SIGN_SALT_PLACEHOLDER");

    @Test
    public void acceptsASignedUrlAndRefusesOthers() {
        String base = "http://" + RetrofitManager.getRetrofit().baseUrl().host() + QUERY;
        SignedUrlVerifier verifier = new SignedUrlVerifier();
        assertTrue(verifier.verifySignedUrl(base + SIGN));
        assertEquals("101", verifier.getSignActId());
        // Changes only the first hex character, to 1 if it was 0 and to 0 otherwise, so the sign
        // always differs from the correct one.
        assertFalse(new SignedUrlVerifier().verifySignedUrl(base + (SIGN.charAt(0) == '0' ? "1" : "0") + SIGN.substring(1)));
        assertFalse(new SignedUrlVerifier().verifySignedUrl("http://other.example" + QUERY + SIGN));
        assertFalse(new SignedUrlVerifier().verifySignedUrl("http://127.0.0.1/sign?timeStamp=1700000000000&sign=" + SIGN));
        assertFalse(new SignedUrlVerifier().verifySignedUrl("not a url"));
    }
}
