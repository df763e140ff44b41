/*
 * Sends a sign-in request through EducationActivityService and reports success or an error message
 * to a SignCallback. The presenter observes the given Lifecycle from construction, and ON_DESTROY
 * cancels the pending call and clears activity, callback and lifecycle. Each response handler
 * returns without reporting while the activity is gone or finishing. Only the latest sign request
 * is tracked; a new one hands the previous call to CommonUtils.cancelCall.
 */
package com.jalsafen.android.hyx.presenter;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.text.TextUtils;

import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.http.RetrofitManager;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.entry.ServiceData;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.CommonUtils;

import retrofit2.Call;

public class DoSignPresenter implements LifecycleObserver {

  Call<ServiceData> signCall;
  private Activity activity;
  private SignCallback callback;
  private Lifecycle lifecycle;

  public DoSignPresenter(Activity activity, Lifecycle lifecycle, SignCallback callback) {
    this.activity = activity;
    this.callback = callback;
    this.lifecycle = lifecycle;
    this.lifecycle.addObserver(this);
  }

  /**
   * Fixed type "1" and a fixed content label, with messageId and code passed through unchanged.
   */
  public void sign2(String messageId, String code) {
    doSign(messageId, code, 1+"", "扫描签到");
  }

  public void doSign(final String messageId, final String code, String type,String content){
    CommonUtils.cancelCall(signCall);
    // The two empty strings fill service parameters this path leaves blank, in the order the
    // service method declares them.
    signCall = RetrofitManager.getRetrofit()
            .create(EducationActivityService.class)
            .sign(messageId, "", "", content, type, code);
    signCall.enqueue(new JsonCallback<ServiceData>() {
      @Override
      public void onSuccess(ServiceData data) {
        if (activity == null) {
          return;
        }
        // Results that arrive while the activity finishes are dropped, so the callback is not
        // invoked for a closing screen.
        if (activity.isFinishing()) {
          return;
        }
        // Both server codes "0" and "-1013" count as success, and the callback gets the code
        // argument of this request rather than the server code: doSign(id, "A7", ...) answered
        // with -1013 reports onSignSucceeded("A7").
        if (TextUtils.equals(data.getCode(), "0") ||
                TextUtils.equals("-1013", data.getCode())) {
          if (callback != null) {
            callback.onSignSucceeded(code);
          }
        } else {
          if (callback != null) {
            callback.onSignError(data.getMessage());
          }
        }
      }

      @Override
      public void onConnectError() {
        if (activity == null) {
          return;
        }
        if (activity.isFinishing()) {
          return;
        }
        if (callback != null) {
          callback.onSignError(activity.getResources().getString(R.string.no_network_available));
        }
      }

      @Override
      public void onFailure(CommonException.HttpError error) {
        if (activity == null) {
          return;
        }
        if (activity.isFinishing()) {
          return;
        }
        if (callback != null) {
          callback.onSignError(error.errorMessage);
        }
      }
    });
  }

  /**
   * Removes itself from lifecycle before clearing it; any response that still arrives finds
   * activity null and does nothing.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy() {
    CommonUtils.cancelCall(signCall);
    lifecycle.removeObserver(this);
    activity = null;
    callback = null;
    lifecycle = null;
  }

  public interface SignCallback {
    void onSignSucceeded(String code);

    void onSignError(String msg);
  }
}
