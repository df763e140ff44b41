/*
 * Shows one teacher's evaluation form for an education activity and submits the scores and written
 * comment. onViewCreated reads the activity, teacher and status from the arguments.
 * loadTemplateType then requests the template, sets the comment label from its type and chains
 * into loadEvaluateList, whose result feeds showEvaluateGroups to build a titled block of star
 * bars per term group. scoreMap is shared: it is reset and seeded with zero per term when the form
 * is built, updated by each star bar, and read by buildScoreString when commentEvaluate submits.
 * Submitting only proceeds after the list has loaded and the comment is non-empty.
 */
package com.jalsafen.android.hyx.fragment.active;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.library.core.glide.GlideUtil;
import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.http.RetrofitManager;
import com.android.library.core.utils.DensityUtil;
import com.android.library.core.utils.ToastUtils;
import com.android.library.core.widget.LoadingView;
import com.android.library.core.widget.RatingStarBar;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.application.HYXBaseFragment;
import com.jalsafen.android.hyx.data.EventDispatcher;
import com.jalsafen.android.hyx.entry.ActiveEvaluateListServiceBean;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.entry.ServiceData;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.CommonUtils;
import com.jalsafen.android.hyx.widget.CustomEditText;
import com.jalsafen.android.hyx.widget.CustomImageView;
import com.jalsafen.android.hyx.widget.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ActiveEvaluateTeacherAddFragment extends HYXBaseFragment {

    @BindView(R.id.teacher_icon)
    CustomImageView teacherIcon;
    @BindView(R.id.teacher_name)
    CustomTextView teacherName;
    @BindView(R.id.teacher_title)
    CustomTextView teacherTitle;

    @BindView(R.id.editTextLayout1Title)
    CustomTextView editTextLayout1Title;

    @BindView(R.id.evaluate_content_1)
    CustomEditText evaluateContent1;

    @BindView(R.id.item_active_evaluate_board_content)
    LinearLayout evaluateBoardContent;

    int screenWidth;

    /**
     * Maps each term id to the score chosen on its star bar; keys come from the displayed terms,
     * so it mirrors what is on screen.
     */
    private HashMap<String, Float> scoreMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_active_view_evaluate_teacher, null);
    }

    /**
     * Builds one star-bar row for a term: the title, a score label starting at 0分, and a star
     * count equal to the term's maximum score rounded, e.g. 4.6 gives 5 stars. Moving the stars
     * writes the mark into scoreMap under the term id and refreshes the label.
     */
    private View createRatingView(final ActiveEvaluateListServiceBean.ActiveEvaluateBean bean, int i) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_active_evaluate_ratingbar, null, false);
        View layout = view.findViewById(R.id.layout_margin);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();

        TextView title = view.findViewById(R.id.evaluate_title);
        // Titles are rendered as HTML unless they contain CRLF breaks, which HTML rendering would
        // collapse into spaces, so those are shown as plain text.
        title.setText(!TextUtils.isEmpty(bean.getTermTitle()) && !bean.getTermTitle().contains("\r\n") ? Html.fromHtml(bean.getTermTitle()) : bean.getTermTitle());
        TextView score = view.findViewById(R.id.evaluate_score);
        score.setText("0分");
        RatingStarBar ratingBar = view.findViewById(R.id.starBar);
        ratingBar.setStarCount(Math.round(bean.getTermScore()));

        // Adjusting the params object already attached to the inner layout_margin view takes
        // effect because the row has not been laid out yet.
        layoutParams.setMargins(0, DensityUtil.dip2px(getActivity(), 5), 0, 0);

        ratingBar.setOnStarChangeListener(new RatingStarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                //mark为当前选中的分数
                scoreMap.put(bean.getTermId(), mark);
                score.setText(mark + "分");
            }
        });

        return view;
    }

    /**
     * Inflates the group heading row and shows the given text in it.
     */
    private View createTitleView(String title) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_active_evaluate_ratingbar_title, null, false);
        CustomTextView score = view.findViewById(R.id.evaluate_label);
        score.setText(title);
        return view;
    }

    public static ActiveEvaluateTeacherAddFragment newInstance(Bundle args) {
        ActiveEvaluateTeacherAddFragment instance = new ActiveEvaluateTeacherAddFragment();
        instance.setArguments(args);
        return instance;
    }

    EducationActivityServiceBean.EducationActivityBean activityBean;
    LoadingView loadingView;
    Call<ActiveEvaluateListServiceBean> templateCall;
    Call<ServiceData> submitCall;
    Call<ActiveEvaluateListServiceBean> evaluateCall;
    private EducationActivityServiceBean.AsTeacherBean asTeacherBean;
    private int status;
    String templateType;
    ActiveEvaluateListServiceBean.ActiveEvaluateListBean activeEvaluateListBean;

    /**
     * Linear search over the loaded term list by term id; null when no term matches. Requires
     * activeEvaluateListBean to be set, which only happens after a successful list load.
     */
    private ActiveEvaluateListServiceBean.ActiveEvaluateBean findEvaluateBean(String id) {
        List<ActiveEvaluateListServiceBean.ActiveEvaluateBean> list = activeEvaluateListBean.getSelectedBusiEvaluateItemsList();
        for (ActiveEvaluateListServiceBean.ActiveEvaluateBean bean : list) {
            if (bean.getTermId().equals(id))
                return bean;
        }
        return null;
    }

    /**
     * Serialises scoreMap into one record per term, each as score, term id, title and group
     * separated by commas and ended by a semicolon; a score of 3 for term t1 in group A appends
     * "3.0,t1,<title>,A;" because the float prints with a decimal. Records follow HashMap order,
     * not screen order. If any scored id has no matching term the whole result is null, and an
     * empty map gives an empty string.
     */
    private String buildScoreString() {
        StringBuilder builder = new StringBuilder();
        for (String key : scoreMap.keySet()) {
            float score = scoreMap.get(key);
            ActiveEvaluateListServiceBean.ActiveEvaluateBean bean = findEvaluateBean(key);
            if (bean == null)
                return null;

            builder.append(score + ",");
            builder.append(key + ",");
            builder.append(bean.getTermTitle() + ",");
            builder.append(bean.getTermGroup() + ";");
        }
        return builder.toString();
    }

    /**
     * Requests the evaluation items for this activity and teacher using the status from the
     * arguments, stores the returned list bean for submitting, and hands the items to
     * showEvaluateGroups.
     */
    public void loadEvaluateList() {
        UserModuleServiceData.UserModule userModule = getUserModule();
        EducationActivityService apiService = RetrofitManager.getRetrofit().create(EducationActivityService.class);
        evaluateCall = apiService.activityEval(userModule.getUserInfo().getManagerId(), activityBean.getActId(), status + "", asTeacherBean.getAtTeacherId());
        loadingView.showLoading();
        evaluateCall.enqueue(new JsonCallback<ActiveEvaluateListServiceBean>() {
            @Override
            public void onSuccess(ActiveEvaluateListServiceBean data) {
                handleEvaluateList(data);
            }

            public void handleEvaluateList(ActiveEvaluateListServiceBean data) {
                // Skips UI work once the fragment has been detached, since its views may be gone.
                if (isDetached())
                    return;
                loadingView.hideLoading();
                loadingView.showContent();
                // Code "0" with a list builds the form; a missing list bean or item list falls
                // through to a parse-error message, code "-1" means no evaluation is needed, and
                // any other code shows the server's message.
                if (TextUtils.equals(data.getCode(), "0")) {
                    if (data.getActiveEvaluateListBean() != null) {
                        activeEvaluateListBean = data.getActiveEvaluateListBean();
                        List<ActiveEvaluateListServiceBean.ActiveEvaluateBean> evaluateBeanList = data.getActiveEvaluateListBean().getSelectedBusiEvaluateItemsList();
                        if (evaluateBeanList != null) {
                            showEvaluateGroups(evaluateBeanList);
                            return;
                        }
                    }
                    loadingView.showMessage("数据解析出错");
                }
                else if (TextUtils.equals(data.getCode(), "-1")) {
                    loadingView.showMessage("无需评价");
                }
                else
                    loadingView.showMessage(data.getMessage());
            }

            @Override
            public void onFailure(CommonException.HttpError httpError) {
                if (isDetached())
                    return;
                loadingView.hideLoading();
                loadingView.showMessage(httpError.errorMessage);
            }

            @Override
            public void onConnectError() {
                if (isDetached())
                    return;
                loadingView.showMessage(getResources().getString(R.string.no_network_available));
            }
        });
    }

    /**
     * Rebuilds the form from scratch: the board is emptied and scoreMap cleared so a reload leaves
     * no rows or scores from the previous list.
     */
    public void showEvaluateGroups(List<ActiveEvaluateListServiceBean.ActiveEvaluateBean> evaluateBeanList) {
        evaluateBoardContent.removeAllViews();
        scoreMap.clear();
        Map<String, List<ActiveEvaluateListServiceBean.ActiveEvaluateBean>> evaluateMap = new HashMap<>();
        List<String> keyList = new ArrayList<>();
        for (ActiveEvaluateListServiceBean.ActiveEvaluateBean evaluateBean : evaluateBeanList) {
            // Groups items by term group; keyList records each group the first time it appears so
            // the board follows the server's order, which the HashMap alone would not keep.
            List<ActiveEvaluateListServiceBean.ActiveEvaluateBean> itemList = evaluateMap.get(evaluateBean.getTermGroup());
            if (itemList == null) {
                itemList = new ArrayList<>();
            }
            itemList.add(evaluateBean);
            evaluateMap.put(evaluateBean.getTermGroup(), itemList);

            if (!keyList.contains(evaluateBean.getTermGroup()))
                keyList.add(evaluateBean.getTermGroup());
        }

        for (String key : keyList) {
            LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleLayoutParams.topMargin = DensityUtil.dip2px(getActivity(), 5);

            FlexboxLayout flexboxLayout = new FlexboxLayout(getActivity());
            flexboxLayout.setFlexWrap(FlexWrap.WRAP);

            int i = 1;
            // Sum of the maximum scores of the group's terms, shown in its heading.
            float total = 0;
            List<ActiveEvaluateListServiceBean.ActiveEvaluateBean> items = evaluateMap.get(key);
            for (ActiveEvaluateListServiceBean.ActiveEvaluateBean bean : items) {
                if (bean == null)
                    continue;
                total += bean.getTermScore();
                // Every shown term starts with a zero score, so it is submitted even if its stars
                // are never touched.
                scoreMap.put(bean.getTermId(), Float.valueOf(0));
                View itemView = createRatingView(bean, i - 1);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                flexboxLayout.addView(itemView, layoutParams);
                i++;
            }
            // Whole totals drop the decimal: a total of 10.0 gives "<group> (10)分", while 7.5
            // gives "<group> (7.5)分".
            View titleView = createTitleView(key + " (" + (total == (int) total ? String.valueOf((int) total) : String.valueOf(total)) + ")分");
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The heading is added before its flexbox so each group's title sits above its rows.
            evaluateBoardContent.addView(titleView, titleLayoutParams);
            evaluateBoardContent.addView(flexboxLayout, layoutParams1);
        }
    }

    @OnClick(R.id.comment_evaluate)
    public void commentEvaluate() {
        if (activeEvaluateListBean == null)
            return;

        UserModuleServiceData.UserModule userModule = getUserModule();
        EducationActivityService apiService = RetrofitManager.getRetrofit().create(EducationActivityService.class);
        String managerId = userModule.getUserInfo().getManagerId();
        String actId = activityBean.getActId();
        String thId = activeEvaluateListBean.getSelectedThId();
        String content = evaluateContent1.getText().toString();
        String atId = asTeacherBean.getAtId() + "";
        String teacherScore = buildScoreString();  //1,assd,重点工程,分类一;2,fff,测试,分类二;
        // The evaluation type is fixed at 1 and sent as the string "1".
        int type = 1;

        // Both template types require a non-empty comment; the type only changes the warning text,
        // matching the label chosen in loadTemplateType.
        if (TextUtils.equals(templateType, "1")) {
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast(getActivity(), "有点及建议不能为空");
                return;
            }
        } else {
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast(getActivity(), "评价意见不能为空");
                return;
            }
        }

        // The cover loading stays up until one of the three callbacks hides it.
        loadingView.showCoverLoading();

        submitCall = apiService.addTeacherEval(managerId, actId, thId, content, atId, type + "", teacherScore, templateType);
        submitCall.enqueue(new JsonCallback<ServiceData>() {
            @Override
            public void onSuccess(ServiceData data) {
                handleSubmitResult(data);
            }

            public void handleSubmitResult(ServiceData data) {
                // Uses isAdded here, so results arriving after the fragment leaves its activity
                // are dropped before getActivity could be null.
                if (!isAdded())
                    return;
                loadingView.hideLoading();
                // On success the tag change for this activity and teacher is broadcast through
                // EventDispatcher and the host activity is finished; the server message is shown
                // as a toast whether or not the code is "0".
                if (TextUtils.equals(data.getCode(), "0")) {
                    EventDispatcher.getInstance().notifyTagChanged(activityBean.getActId(), asTeacherBean.getAtTeacherId());
                    getActivity().finish();
                }
                ToastUtils.showToast(getActivity(), data.getMessage());
            }

            @Override
            public void onFailure(CommonException.HttpError httpError) {
                if (!isAdded())
                    return;
                loadingView.hideLoading();
                ToastUtils.showToast(getActivity(), httpError.errorMessage);
            }

            @Override
            public void onConnectError() {
                if (!isAdded())
                    return;
                loadingView.hideLoading();
                ToastUtils.showToast(getActivity(), getResources().getString(R.string.no_network_available));
            }
        });
    }

    @Override
    public void onDestroyView() {
        CommonUtils.cancelCall(templateCall);
        CommonUtils.cancelCall(submitCall);
        CommonUtils.cancelCall(evaluateCall);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        screenWidth = DensityUtil.getWidthInPx(getActivity());

        loadingView = new LoadingView(this);
        // The fragment expects EducationActivityBean and AsTeacherBean arguments; status falls
        // back to -1 when absent.
        activityBean = (EducationActivityServiceBean.EducationActivityBean) getArgumentsSerializable("EducationActivityBean");
        asTeacherBean = (EducationActivityServiceBean.AsTeacherBean) getArgumentsSerializable("AsTeacherBean");
        status = getArgumentsInt("status", -1);

        // The teacher header is filled from the arguments right away, before any request returns.
        GlideUtil.loadRoundImage(getActivity(), asTeacherBean.getThPic(), R.drawable.default_userphoto, teacherIcon);
        teacherName.setText(asTeacherBean.getAtTeacherName());
        teacherTitle.setText(asTeacherBean.getAtTitle());

        loadingView.showLoading();
        loadTemplateType();
    }

    /**
     * First request of the load chain: it always asks with status "1", only to learn the template
     * type, then sets the comment label to match and starts loadEvaluateList. The loading view
     * stays visible across both requests, since only the error branches hide it here.
     */
    public void loadTemplateType() {
        UserModuleServiceData.UserModule userModule = getUserModule();
        EducationActivityService apiService = RetrofitManager.getRetrofit().create(EducationActivityService.class);
        templateCall = apiService.activityEval(userModule.getUserInfo().getManagerId(), activityBean.getActId(), "1", asTeacherBean.getAtTeacherId());
        loadingView.showLoading();
        templateCall.enqueue(new JsonCallback<ActiveEvaluateListServiceBean>() {
            @Override
            public void onSuccess(ActiveEvaluateListServiceBean data) {
                handleTemplateList(data);
            }

            public void handleTemplateList(ActiveEvaluateListServiceBean data) {
                if (isDetached())
                    return;

                if (TextUtils.equals(data.getCode(), "0")) {
                    if (data.getActiveEvaluateListBean() != null) {
                        ActiveEvaluateListServiceBean.ActiveEvaluateListBean evaluateListBean = data.getActiveEvaluateListBean();
                        templateType = evaluateListBean.getTemplateType();
                        if (TextUtils.equals(templateType, "1")) {
                            editTextLayout1Title.setText(R.string.evaluate_title_1);
                        } else {
                            editTextLayout1Title.setText(R.string.evaluate_content);
                        }
                        loadEvaluateList();
                        return;
                    } else {
                        loadingView.hideLoading();
                        loadingView.showContent();
                        loadingView.showMessage("数据解析出错");
                    }
                } else {
                    loadingView.hideLoading();
                    loadingView.showContent();
                    loadingView.showMessage(data.getMessage());
                }
            }

            @Override
            public void onFailure(CommonException.HttpError httpError) {
                if (isDetached())
                    return;
                loadingView.hideLoading();
                loadingView.showMessage(httpError.errorMessage);
            }

            @Override
            public void onConnectError() {
                if (isDetached())
                    return;
                loadingView.showMessage(getResources().getString(R.string.no_network_available));
            }
        });
    }
}
