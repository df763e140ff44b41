/*
 * Loads teacher details from AccountService over Retrofit and reports the outcome to an
 * AccountCallback. The constructor registers the presenter on the Lifecycle, so ON_DESTROY cancels
 * the outstanding request and drops context and callback. Each response handler checks context
 * first and returns silently once it is null, so results that come back after destroy are
 * discarded. Only one teacher request is tracked: a new load hands the previous call to
 * CommonUtils.cancelCall before replacing it.
 */
package com.jalsafen.android.hyx.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.text.TextUtils;

import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.http.RetrofitManager;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.entry.TeacherServiceBean;
import com.jalsafen.android.hyx.service.AccountService;
import com.jalsafen.android.hyx.utils.CommonUtils;

import retrofit2.Call;

public class AccountPresenter implements LifecycleObserver {
  private Context context;
  private AccountCallback callback;
  Call<TeacherServiceBean> teacherCall;
  private Lifecycle lifecycle;

  public AccountPresenter(Context context, Lifecycle lifecycle, AccountCallback callback) {
    this.context = context;
    this.callback = callback;
    this.lifecycle = lifecycle;
    this.lifecycle.addObserver(this);
  }

  public void loadTeacherDetail(String type) {
    CommonUtils.cancelCall(teacherCall);
    teacherCall = RetrofitManager.getRetrofit().create(AccountService.class).teacherDetail(type);
    teacherCall.enqueue(new JsonCallback<TeacherServiceBean>() {
      @Override
      public void onSuccess(TeacherServiceBean data) {
        if (context == null) {
          return;
        }
        // Server code "0" is success; any other code, null included, goes to onError with the
        // server's code and message.
        if (TextUtils.equals(data.getCode(), "0")) {
          if (callback != null) {
            callback.onTeacherLoaded(data);
          }
        } else {
          if (callback != null) {
            callback.onError(data.getCode(), data.getMessage());
          }
        }
      }

      @Override
      public void onConnectError() {
        if (context == null) {
          return;
        }
        if (callback != null) {
          // Connection failures pass an empty code with the localized no-network text, and HTTP
          // failures below pass an empty code with the error's message.
          callback.onError("", context.getResources().getString(R.string.no_network_available));
        }
      }

      @Override
      public void onFailure(CommonException.HttpError error) {
        if (context == null) {
          return;
        }
        if (callback != null) {
          callback.onError("", error.errorMessage);
        }
      }
    });
  }

  /**
   * lifecycle is set to null after removal, so a repeated call skips the removal.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy() {
    CommonUtils.cancelCall(teacherCall);
    if (lifecycle != null) {
      lifecycle.removeObserver(this);
      lifecycle = null;
    }
    context = null;
    callback = null;
  }

  public interface AccountCallback {
    void onTeacherLoaded(TeacherServiceBean bean);

    void onError(String code, String msg);
  }
}
