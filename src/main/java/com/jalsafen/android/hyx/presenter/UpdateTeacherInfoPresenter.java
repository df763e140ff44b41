/*
 * Sends teacher profile updates through AccountService and reports the server message to an
 * UpdateInfoCallback. Three kinds of request are tracked in separate fields, so starting one kind
 * hands only that kind's previous call to CommonUtils.cancelCall and leaves the others running.
 * The two phone-number updates also write the new number into the stored UserModule on success,
 * while the personal-info update only reports. The presenter observes the Lifecycle from
 * construction, and ON_DESTROY cancels all three calls and clears its references.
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
import com.jalsafen.android.hyx.application.HYXApplication;
import com.jalsafen.android.hyx.entry.ServiceData;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.service.AccountService;
import com.jalsafen.android.hyx.session.UserPrefs;
import com.jalsafen.android.hyx.utils.CommonUtils;

import retrofit2.Call;

public class UpdateTeacherInfoPresenter implements LifecycleObserver {

  private Activity activity;
  private UpdateInfoCallback callback;
  /**
   * One pending call per request kind; onDestroy hands all three to CommonUtils.cancelCall.
   */
  Call<ServiceData> thPhsWithoutCheckCall;
  Call<ServiceData> thPhsCall;
  Call<ServiceData> personalInfoCall;
  private Lifecycle lifecycle;

  public UpdateTeacherInfoPresenter(Activity activity, Lifecycle lifecycle, UpdateInfoCallback callback) {
    this.activity = activity;
    this.callback = callback;
    this.lifecycle = lifecycle;
    this.lifecycle.addObserver(this);
  }

  /**
   * Takes the manager id from the module's user info and uses the unchecked update, so no check
   * code is sent.
   */
  public void updateThPhs2(UserModuleServiceData.UserModule module, final String phs) {
    updateThPhsWithoutCheck2(module.getUserInfo().getManagerId(), phs);
  }

  /**
   * Sends the new number with a check code for the module's manager id; phs is final because the
   * response handler writes it into the saved module.
   */
  public void updateThPhsWithCheck(final UserModuleServiceData.UserModule module, final String phs, String checkCode) {
    CommonUtils.cancelCall(thPhsCall);
    thPhsCall = RetrofitManager.getRetrofit().create(AccountService.class)
        .updateThPhs(module.getUserInfo().getManagerId(), phs, checkCode);
    thPhsCall.enqueue(new JsonCallback<ServiceData>() {
      @Override
      public void onSuccess(ServiceData data) {
        // On code "0" the module persisted in UserPrefs is reloaded, its teacher detail gets the
        // new number, and it is saved back, so the stored copy carries the new number.
        if (TextUtils.equals(data.getCode(), "0")) {
          UserModuleServiceData.UserModule savedModule = UserPrefs.getUserModule(activity);
          savedModule.getTeacherDetail().setThPhs(phs);
          UserPrefs.saveUserModule(activity, savedModule);
          if (callback != null) {
            callback.onUpdateSucceeded(data.getMessage());
          }
        } else {
          // Any code other than "0", null included, reports the server's message through
          // onUpdateFailed.
          if (callback != null) {
            callback.onUpdateFailed(data.getMessage());
          }
        }
      }

      @Override
      public void onConnectError() {
        // Connection and HTTP failures are reported only while the activity exists and is not
        // finishing.
        if (activity == null) {
          return;
        }
        if (activity.isFinishing()) {
          return;
        }
        if (callback != null) {
          callback.onUpdateFailed(activity.getResources().getString(R.string.no_network_available));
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
          callback.onUpdateFailed(error.errorMessage);
        }
      }
    });
  }

  /**
   * Sends managerId and the number with no check code; on success the new number goes into
   * HYXApplication's module.
   */
  public void updateThPhsWithoutCheck2(String managerId, final String phs){
    CommonUtils.cancelCall(thPhsWithoutCheckCall);
    thPhsWithoutCheckCall = RetrofitManager.getRetrofit().create(AccountService.class)
            .updateThPhsWithoutCheck(managerId,phs);
    thPhsWithoutCheckCall.enqueue(new JsonCallback<ServiceData>() {
      @Override
      public void onSuccess(ServiceData data) {
        if (TextUtils.equals(data.getCode(), "0")) {
          // The cached module is the one the screens read, so the new number shows at once.
          UserModuleServiceData.UserModule module = ((HYXApplication) activity.getApplication()).getUserModule();
          module.getTeacherDetail().setThPhs(phs);
          // Saving that same object keeps UserPrefs in step with the in-memory module.
          UserPrefs.saveUserModule(activity, module);
          if (callback != null) {
            callback.onUpdateSucceeded(data.getMessage());
          }
        } else {
          if (callback != null) {
            callback.onUpdateFailed(data.getMessage());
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
          callback.onUpdateFailed(activity.getResources().getString(R.string.no_network_available));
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
          callback.onUpdateFailed(error.errorMessage);
        }
      }
    });
  }

  /**
   * All 25 arguments go to AccountService.updateTeacherPersonalInfo in the same order, so an
   * argument out of place sends its value under the wrong parameter.
   */
  public void updateTeacherPersonalInfo2(String userId, String managerId, String address,
                                         String emailPassword, String extraInfo, String name,
                                         String password, String phone, String photo,
                                         String photoPassword, String profession, String sex,
                                         String systemId, String ygbdbh, String ygCl,
                                         String thEducation, String thZw, String thTitle,
                                         String thEmail, String thArea, String thAddr,
                                         String thPhs, String thSalary, String thJgbh,
                                         String loginId) {
    CommonUtils.cancelCall(personalInfoCall);
    personalInfoCall = RetrofitManager.getRetrofit().create(AccountService.class)
        .updateTeacherPersonalInfo(userId, managerId, address, emailPassword, extraInfo, name,
            password, phone, photo, photoPassword, profession, sex, systemId, ygbdbh, ygCl,
            thEducation, thZw, thTitle, thEmail, thArea, thAddr, thPhs, thSalary, thJgbh, loginId);
    personalInfoCall.enqueue(new JsonCallback<ServiceData>() {
      @Override
      public void onSuccess(ServiceData data) {
        // Unlike the phone updates, this success path changes no stored module; it only reports
        // the message, and results for a missing or finishing activity are dropped.
        if (activity == null) {
          return;
        }
        if (activity.isFinishing()) {
          return;
        }
        if (TextUtils.equals(data.getCode(), "0")) {
          if (callback != null) {
            callback.onUpdateSucceeded(data.getMessage());
          }
        } else {
          if (callback != null) {
            callback.onUpdateFailed(data.getMessage());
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
          callback.onUpdateFailed(activity.getResources().getString(R.string.no_network_available));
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
          callback.onUpdateFailed(error.errorMessage);
        }
      }
    });
  }

  /**
   * Cancels all three tracked calls before leaving lifecycle and clearing activity, callback and
   * lifecycle.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy() {
    CommonUtils.cancelCall(thPhsWithoutCheckCall);
    CommonUtils.cancelCall(thPhsCall);
    CommonUtils.cancelCall(personalInfoCall);
    lifecycle.removeObserver(this);
    activity = null;
    callback = null;
    lifecycle = null;
  }

  /**
   * Each method receives a display message: the server's message, the localized no-network text,
   * or the HTTP error message.
   */
  public interface UpdateInfoCallback {
    void onUpdateSucceeded(String tips);

    void onUpdateFailed(String tips);
  }
}
