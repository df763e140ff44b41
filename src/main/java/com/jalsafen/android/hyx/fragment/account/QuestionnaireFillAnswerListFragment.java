/*
 * Shows the answers that were filled in for one subject of a questionnaire. onViewCreated reads
 * the AsId and the questionnaire bean from the arguments and calls loadQuestionnaireDetail, which
 * requests the questionnaire detail for the current manager. The callback picks the first subject
 * whose AsId matches, copies its answers into a new QuestionnaireFillAnswerAdapter and installs it
 * with a vertical layout manager on the bound RecyclerView. The pending call is kept in detailCall
 * so that a new load or the view's destruction cancels it.
 */
package com.jalsafen.android.hyx.fragment.account;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import butterknife.BindView;

import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.http.RetrofitManager;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.QuestionnaireFillAnswerAdapter;
import com.jalsafen.android.hyx.application.HYXBaseFragment;
import com.jalsafen.android.hyx.entry.QuestionnaireChoiceSubjectOptionAnswer;
import com.jalsafen.android.hyx.entry.QuestionnaireServiceBean;
import com.jalsafen.android.hyx.entry.QuestionnaireServiceDetailBean;
import com.jalsafen.android.hyx.entry.QuestionnaireServiceSubject;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public final class QuestionnaireFillAnswerListFragment extends HYXBaseFragment {
   /**
    * Required: onViewCreated throws if the "QuestionnaireBean" argument is missing.
    */
   private QuestionnaireServiceBean.QuestionnaireBean questionnaire;
   @BindView(R.id.recyclerview)
   public RecyclerView recyclerView;
   /**
    * The in-flight detail request, kept so it can be cancelled before a new one starts and when
    * the view is destroyed.
    */
   private Call<QuestionnaireServiceDetailBean> detailCall;
   private QuestionnaireFillAnswerAdapter adapter;
   public static final QuestionnaireFillAnswerListFragment.Companion Companion = new QuestionnaireFillAnswerListFragment.Companion((kotlin.jvm.internal.DefaultConstructorMarker)null);
   /**
    * Subject filter, "" until onViewCreated reads the "AsId" argument.
    */
   private String asId = "";
   private HashMap viewCache;

   private final void loadQuestionnaireDetail(QuestionnaireServiceBean.QuestionnaireBean bundle) {
      // Cancelling the previous call keeps at most one detail request running, so an older
      // response cannot overwrite a newer one.
      CommonUtils.cancelCall(this.detailCall);

      UserModuleServiceData.UserModule userModule = this.getUserModule();
      Intrinsics.checkExpressionValueIsNotNull(userModule, "userModule");
      UserModuleServiceData.UserModule.UserInfoBean userInfo = userModule.getUserInfo();
      Intrinsics.checkExpressionValueIsNotNull(userInfo, "userModule.userInfo");
      String managerId = userInfo.getManagerId();
      StringBuilder builder = (new StringBuilder()).append("");
      QuestionnaireServiceBean.QuestionnaireBean current = this.questionnaire;
      String questionnaireId = builder.append(current != null ? current.getId() : null).toString();
      EducationActivityService service = RetrofitManager.getRetrofit().create(EducationActivityService.class);
      service.queryAnswerQuestionnaireDetail(managerId, questionnaireId);
      // The request that is actually enqueued uses the id of the bean passed in, e.g. id 7 is sent
      // as "7".
      this.detailCall = service.queryAnswerQuestionnaireDetail(managerId, (new StringBuilder()).append("").append(bundle.getId()).toString());
      Call<QuestionnaireServiceDetailBean> call = this.detailCall;
      if(call != null) {
         call.enqueue((Callback)(new JsonCallback() {
            @Override
            public void onSuccess(Object serviceData) {
               this.handleDetailResponse((QuestionnaireServiceDetailBean)serviceData);
            }

            @Override
            public void onConnectError() {
               if(QuestionnaireFillAnswerListFragment.this.isDetached()) {
               }

            }

            @Override
            public void onFailure(CommonException.HttpError httpError) {
               Intrinsics.checkParameterIsNotNull(httpError, "httpError");
               if(QuestionnaireFillAnswerListFragment.this.isDetached()) {
               }

            }

            public void handleDetailResponse(QuestionnaireServiceDetailBean serviceData) {
               Intrinsics.checkParameterIsNotNull(serviceData, "serviceData");
               // A response that arrives after the view is destroyed is dropped, so no view is
               // touched.
               if(QuestionnaireFillAnswerListFragment.this.getView() != null && QuestionnaireFillAnswerListFragment.this.getActivity() != null) {
                  // Only code "0" fills the list; other codes leave it as it was and show no
                  // message.
                  if(TextUtils.equals(serviceData.getCode(), (CharSequence)"0")) {
                     List<QuestionnaireServiceSubject> subjects = serviceData.questionnaireServiceSubjects;
                     Intrinsics.checkExpressionValueIsNotNull(subjects, "serviceData.questionnaireServiceSubjects");
                     Iterator<QuestionnaireServiceSubject> subjectIterator = subjects.iterator();

                     // Pick the first subject whose AsId matches this fragment's AsId
                     QuestionnaireServiceSubject candidate;
                     // Stops at the first match: with subjects whose AsIds are "a", "b", "c" and a
                     // fragment AsId of "b", the second subject is used; with no match the
                     // candidate is null and nothing is shown.
                     do {
                        if(!subjectIterator.hasNext()) {
                           candidate = null;
                           break;
                        }

                        candidate = subjectIterator.next();
                     } while(!TextUtils.equals(candidate.getAsId(), (CharSequence)QuestionnaireFillAnswerListFragment.this.getAsId2()));

                     QuestionnaireServiceSubject questionnaireServiceSubject = candidate;
                     if(questionnaireServiceSubject != null) {
                        ArrayList<QuestionnaireChoiceSubjectOptionAnswer> answerList = new ArrayList<>();
                        // The answers are copied into a new list that is handed to the adapter.
                        Iterator<QuestionnaireChoiceSubjectOptionAnswer> answerIterator = questionnaireServiceSubject.getQuesAnswerJsonBeanList().iterator();

                        while(answerIterator.hasNext()) {
                           QuestionnaireChoiceSubjectOptionAnswer it = answerIterator.next();
                           answerList.add(it);
                        }

                        // A fresh adapter is built for each successful response, replacing any
                        // earlier one.
                        QuestionnaireFillAnswerAdapter answerAdapter = new QuestionnaireFillAnswerAdapter((Context)QuestionnaireFillAnswerListFragment.this.getActivity(), (List)answerList);
                        QuestionnaireFillAnswerListFragment.this.setAdapter2(answerAdapter);
                        QuestionnaireFillAnswerListFragment.this.getRecyclerView().setAdapter((RecyclerView.Adapter)QuestionnaireFillAnswerListFragment.this.getAdapter2());
                        QuestionnaireFillAnswerListFragment.this.getRecyclerView().setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager((Context)QuestionnaireFillAnswerListFragment.this.getActivity(), 1, false)));
                     }
                  }

               }
            }
         }));
      }

   }

   public final QuestionnaireFillAnswerAdapter getAdapter2() {
      return this.adapter;
   }

   public final void setAdapter2(QuestionnaireFillAnswerAdapter adapter) {
      this.adapter = adapter;
   }

   /**
    * Throws if the view binding has not filled recyclerView yet or has already cleared it.
    */
   public final RecyclerView getRecyclerView() {
      RecyclerView view = this.recyclerView;
      if(view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
      }

      return view;
   }

   public final String getAsId2() {
      return this.asId;
   }

   public void clearViewCache() {
      if(this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      // The container is used only for layout parameters; the fragment manager attaches the view
      // itself.
      return inflater.inflate(R.layout.fragment_question_fill_answer_list, container, false);
   }

   @Override
   public void onDestroyView() {
      // Cancelling before the view is torn down stops a late response from reaching the callback;
      // the getView check in the callback covers responses already being delivered.
      CommonUtils.cancelCall(this.detailCall);
      super.onDestroyView();
      this.clearViewCache();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      // The base class sets up first; the arguments are then read before the load starts.
      super.onViewCreated(view, savedInstanceState);
      String argument = this.getArgumentsString("AsId", "");
      Intrinsics.checkExpressionValueIsNotNull(argument, "getArgumentsString(\"AsId\", \"\")");
      this.asId = argument;
      this.questionnaire = (QuestionnaireServiceBean.QuestionnaireBean)this.getArgumentsSerializable("QuestionnaireBean");
      QuestionnaireServiceBean.QuestionnaireBean bundle = this.questionnaire;
      // Throws when the "QuestionnaireBean" argument is missing, so a detail request is never made
      // without a questionnaire.
      if(bundle == null) {
         Intrinsics.throwNpe();
      }

      this.loadQuestionnaireDetail(bundle);
   }

   public static final class Companion {
      /**
       * The bundle should carry "AsId" and "QuestionnaireBean", which onViewCreated reads.
       */
      public final QuestionnaireFillAnswerListFragment newInstance(Bundle bundle) {
         QuestionnaireFillAnswerListFragment questionnaireFillAnswerListFragment = new QuestionnaireFillAnswerListFragment();
         questionnaireFillAnswerListFragment.setArguments(bundle);
         return questionnaireFillAnswerListFragment;
      }

      private Companion() {
      }

      public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
         this();
      }
   }
}
