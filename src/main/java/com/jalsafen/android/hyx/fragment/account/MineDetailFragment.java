/*
 * Shows and edits a teacher's profile as rows of MineItemView, plus a round avatar image. Each row
 * keeps two strings in maps keyed by its view id: the text it displays and the value that is sent
 * to the server. Data comes from AccountPresenter. Edits arrive from dialogs, through onResult, or
 * from an avatar upload, and each one goes through setItemValue. setItemValue sets the modified
 * flag, and isSelectable checks that flag before leaving the page. submit reads both maps, checks
 * the required fields and sends everything to UpdateTeacherInfoPresenter; a successful save
 * reloads the profile. buildItems must run before loadUserInfo, because buildItems creates the
 * loadingView that every later step uses.
 */
package com.jalsafen.android.hyx.fragment.account;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.library.core.glide.GlideUtil;
import com.android.library.core.helper.BundleHelper;
import com.android.library.core.upload.UpLoadFileListener;
import com.android.library.core.upload.UpLoadFileManager;
import com.android.library.core.utils.RichMediaToolsUtils;
import com.android.library.core.utils.ToastUtils;
import com.android.library.core.widget.LoadingView;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.application.HYXApplication;
import com.jalsafen.android.hyx.application.HYXBaseFragment;
import com.jalsafen.android.hyx.callback.ResultCallback;
import com.jalsafen.android.hyx.data.EventDispatcher;
import com.jalsafen.android.hyx.entry.DictionaryServiceBean.DictionaryLevelBean;
import com.jalsafen.android.hyx.entry.MineItem;
import com.jalsafen.android.hyx.entry.TeacherServiceBean;
import com.jalsafen.android.hyx.entry.TeacherServiceBean.TeacherInfo;
import com.jalsafen.android.hyx.entry.UserModuleServiceData.UserModule;
import com.jalsafen.android.hyx.entry.UserModuleServiceData.UserModule.TeacherDetailBean;
import com.jalsafen.android.hyx.entry.UserModuleServiceData.UserModule.TeachingArchivesBean;
import com.jalsafen.android.hyx.entry.UserModuleServiceData.UserModule.UserInfoBean;
import com.jalsafen.android.hyx.presenter.AccountPresenter;
import com.jalsafen.android.hyx.presenter.UpdateTeacherInfoPresenter;
import com.jalsafen.android.hyx.session.UserPrefs;
import com.jalsafen.android.hyx.utils.DialogUtils;
import com.jalsafen.android.hyx.utils.Navigator;
import com.jalsafen.android.hyx.widget.CustomImageView;
import com.jalsafen.android.hyx.widget.MineItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的页面-详情
 *
 */

public class MineDetailFragment extends HYXBaseFragment implements View.OnClickListener, UpLoadFileListener, RichMediaToolsUtils.OnGetPhotoListener,
    RichMediaToolsUtils.OnTakePhotoListener, ResultCallback, UpdateTeacherInfoPresenter.UpdateInfoCallback {

    /**
     * Not bound by ButterKnife; buildItems creates a new instance each time it runs, so it is null
     * until the first build.
     */
    LoadingView loadingView;

    /**
     * Avatar image; updateItemView and buildItems load the UserPhoto URL into it with a default
     * drawable as placeholder.
     */
    @BindView(R.id.user_photo)
    CustomImageView userPhoto;
    /**
     * Rebuilt by every buildItems call; findMineItem searches it to map a clicked view back to its
     * row settings.
     */
    private List<MineItem> mineItems;

    /**
     * Display text per row id, for example "男" for sex; null is stored as "", but ids that were
     * never set return null.
     */
    private HashMap<Integer, String> secondTexts = new HashMap<>();
    /**
     * Value per row id that submit sends, for example "M" for sex or a dictionary type id; it is
     * also the baseline for the modified check.
     */
    private HashMap<Integer, String> defaultValues = new HashMap<>();

    /**
     * 是否修改过数据
     */
    private Boolean modified = false;


    /**
     * Created lazily on the first loadUserInfo call and reused afterwards; onDestroyView calls
     * onDestroy on it.
     */
    AccountPresenter accountPresenter;
    /**
     * Created in onViewCreated with this fragment as its UpdateInfoCallback, so save results come
     * back to onUpdateSucceeded and onUpdateFailed.
     */
    UpdateTeacherInfoPresenter updateInfoPresenter;
    /**
     * Last successful response that carried user info; it stays null until the first load, and
     * while it is null, onClick and submit do nothing.
     */
    TeacherServiceBean teacherServiceBean;

    /**
     * Receives the teacher-detail load started by loadUserInfo, both on first display and after
     * each successful save.
     */
    private AccountPresenter.AccountCallback accountCallback = new AccountPresenter.AccountCallback() {

        @Override
        public void onTeacherLoaded(TeacherServiceBean serviceBean) {
            // A response can arrive after the fragment is detached; touching the views then would
            // fail.
            if (MineDetailFragment.this.isDetached()) {
                return;
            }
            loadingView.hideLoading();
            loadingView.showContent();
            // Only code "0" counts as success. A success without teacher or user info changes
            // nothing and shows no toast.
            if (TextUtils.equals(serviceBean.getCode(), "0")) {
                if (serviceBean.getTeacherInfo() != null && serviceBean.getTeacherInfo().getUserInfoBean() != null) {
                    teacherServiceBean = serviceBean;
                    UserInfoBean userInfoBean = serviceBean.getTeacherInfo().getUserInfoBean();
                    // Copies the fresh archive and detail beans into the stored user module so
                    // other pages that read it see the new data after saveUserModule.
                    UserModule userModule = getUserModule();
                    userModule.setTeachingArchivesBean(userInfoBean.getTeachingArchivesBean());
                    userModule.setTeacherDetail(userInfoBean.getTeacherDetail());
                    userModule.setUserInfo(userInfoBean);
                    TeachingArchivesBean teachingArchivesBean = userInfoBean.getTeachingArchivesBean();
                    TeacherDetailBean teacherDetailBean = userInfoBean.getTeacherDetail();
                    // The first argument becomes the display text and the second the submitted
                    // value, for example sex shows getSex() but submits getThGender().
                    setItemValue(R.id.UserPhoto, teacherDetailBean.getThPic(), teacherDetailBean.getThPic());
                    setItemValue(R.id.UserSex, teacherDetailBean.getSex(), teacherDetailBean.getThGender());
                    setItemValue(R.id.UserName, teacherDetailBean.getThName(), teacherDetailBean.getThName());
                    setItemValue(R.id.UserPhone, teacherDetailBean.getThPhs(), teacherDetailBean.getThPhs());
                    setItemValue(R.id.UserAge, teacherDetailBean.getThAge(), teacherDetailBean.getThAge());
                    setItemValue(R.id.UserTeacherAge, teacherDetailBean.getThTeachingAge(), teacherDetailBean.getThTeachingAge());
                    setItemValue(R.id.UserBYXY, teacherDetailBean.getThGraduateSchool(), teacherDetailBean.getThGraduateSchool());
                    // UserXD must be set before the three subject rows below it, because setting
                    // UserXD clears UserZXK, UserZXKBJ and UserFXKXX.
                    setItemValue(R.id.UserXD, teachingArchivesBean.getArchStudySection(), teachingArchivesBean.getArchSectionTypeId());
                    // String concatenation turns the subject type id into the text stored as the
                    // row's value.
                    setItemValue(R.id.UserZXK, teachingArchivesBean.getArchSubjectName(), teachingArchivesBean.getArchSubjectTypeId() + "");
                    setItemValue(R.id.UserZW, teacherDetailBean.getThTitle(), teacherDetailBean.getThTitleId());
                    setItemValue(R.id.UserXNZW, teacherDetailBean.getThReshTitle(), teacherDetailBean.getThReshTitleId());
                    setItemValue(R.id.UserXNJYZW, teacherDetailBean.getThResearchTitle(), teacherDetailBean.getThResearchTitleId());
                    setItemValue(R.id.UserXL, teacherDetailBean.getThEducation(), teacherDetailBean.getThEducationId());
                    setItemValue(R.id.UserZXKBJ, teachingArchivesBean.getArchGradeListName(), teachingArchivesBean.getArchGradeListId());
                    setItemValue(R.id.UserFXKXX, teachingArchivesBean.getArchSubjectSub(), teachingArchivesBean.getArchSubjectSubTypeId());
                    // The maps start empty, so each setItemValue call above marks the page
                    // modified. The flag is cleared here so freshly loaded data does not trigger
                    // the save prompt.
                    UserPrefs.saveUserModule(getActivity(), userModule);
                    modified = false;
                    // Rebuilds every row so the read-only rows, which read the user module
                    // directly, show the new values too.
                    reloadItems();
                    return;
                }
            } else {
                ToastUtils.showToast(getActivity(), serviceBean.getMessage() == null ? "" : serviceBean.getMessage());
            }
        }

        @Override
        public void onError(String code, String msg) {
            if (MineDetailFragment.this.isDetached()) {
                return;
            }
            loadingView.hideLoading();
            loadingView.showMessage(msg);
        }
    };

    /**
     * No arguments are read; the empty Bundle only ensures getArguments() is non-null.
     */
    public static MineDetailFragment newInstance() {
        MineDetailFragment fragment = new MineDetailFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The single entry point for changing a row; local dialogs, onResult, avatar upload and the
     * initial load all go through it.
     */
    private void setItemValue(int id, String text, String value) {
        // The main subject, its grades and the second subject belong to a study section, so
        // choosing a section clears those three rows; the clearing itself can set modified.
        if (id == R.id.UserXD) {
            setItemValue(R.id.UserZXK, "", "");
            setItemValue(R.id.UserZXKBJ, "", "");
            setItemValue(R.id.UserFXKXX, "", "");
        }
        // Compares against the stored value, not the display text. A row never set holds null, so
        // even a new "" differs and counts as a change; for example sex "M" then "F" sets
        // modified, while "F" then "F" does not.
        if (!TextUtils.equals(defaultValues.get(id), value)) {
            modified = true;
        }
        secondTexts.put(id, text == null ? "" : text);
        defaultValues.put(id, value == null ? "" : value);
        // Refreshes only this row's view rather than rebuilding all rows.
        updateItemView(id);
    }

    /**
     * Needs the fragment view to exist; rows whose id is missing from the layout are skipped
     * silently.
     */
    private void updateItemView(int itemId) {
        // The avatar has no MineItemView; its stored text is an image URL loaded into userPhoto.
        if (itemId == R.id.UserPhoto) {
            GlideUtil.loadRoundImage(getActivity(), secondTexts.get(R.id.UserPhoto), R.drawable.default_userphoto, userPhoto);
            return;
        }
        MineItemView itemView = (MineItemView) getView().findViewById(itemId);
        if (itemView != null) {
            itemView.setSecondText(secondTexts.get(itemId));
        }
    }

    /**
     * Returns null for a row that has never been set; TextUtils checks in submit treat that as
     * empty.
     */
    private String getSecondText(int id) {
        return secondTexts.get(id);
    }

    private String getDefaultValue(int id) {
        return defaultValues.get(id);
    }

    /**
     * Creates the row list and applies it to the views in the layout. It returns early with no
     * view, leaving loadingView and mineItems unchanged.
     */
    private void buildItems() {
        View view = getView();
        if (view == null) {
            return;
        }
        UserModule userModule = getUserModule();
        loadingView = new LoadingView(this);
        mineItems = new ArrayList<>();
        int secondTextColor = Color.parseColor("#232323");
        GlideUtil.loadRoundImage(getActivity(), getSecondText(R.id.UserPhoto), R.drawable.default_userphoto, userPhoto);
        // Rows with showArrow false (number, city, school, study section) take their text straight
        // from the stored user module rather than the maps, and onClick ignores taps on them.
        TeacherDetailBean teacherDetail = userModule.getUserInfo().getTeacherDetail();
        // The -1 icon id and the shared dark text colour are applied to every row in the loop
        // below.
        mineItems.add(new MineItem(R.id.UserName, -1, getString(R.string.user_name), getSecondText(R.id.UserName), true).setSecondTextColor(secondTextColor));
        mineItems.add(new MineItem(R.id.UserSex, -1, getString(R.string.user_sex), getSecondText(R.id.UserSex), true).setSecondTextColor(secondTextColor));
        mineItems.add(new MineItem(R.id.UserPhone, -1, getString(R.string.get_verifying_code_title), getSecondText(R.id.UserPhone), true).setSecondTextColor(secondTextColor));
        mineItems.add(new MineItem(R.id.UserNo, -1, getString(R.string.user_no), teacherDetail.getThLessonNum(), false).setSecondTextColor(secondTextColor));
        mineItems.add(new MineItem(R.id.UserQX, -1, getString(R.string.address), teacherDetail.getThCityName(), false).setSecondTextColor(secondTextColor));
        mineItems.add(new MineItem(R.id.UserSchool, -1, getString(R.string.user_school), teacherDetail.getSchoolName(), false).setSecondTextColor(secondTextColor));
        mineItems.add(new MineItem(R.id.UserXD, -1, getString(R.string.user_school_level), getSecondText(R.id.UserXD), false).setSecondTextColor(secondTextColor));
        mineItems.add(new MineItem(R.id.UserZXK, -1, getString(R.string.user_first_subject), getSecondText(R.id.UserZXK), true).setSecondTextColor(secondTextColor));
        mineItems.add(new MineItem(R.id.UserZXKBJ, -1, getString(R.string.user_first_subject_des), getSecondText(R.id.UserZXKBJ), true).setSecondTextColor(secondTextColor));
        mineItems.add(new MineItem(R.id.UserFXKXX, -1, getString(R.string.user_second_subject_info), getSecondText(R.id.UserFXKXX), true).setSecondTextColor(secondTextColor));
        mineItems.add(new MineItem(R.id.UserZW, -1, getString(R.string.user_zw), getSecondText(R.id.UserZW), true).setSecondTextColor(secondTextColor));
        mineItems.add(new MineItem(R.id.UserXNZW, -1, getString(R.string.user_xnzw), getSecondText(R.id.UserXNZW), true).setSecondTextColor(secondTextColor));
        mineItems.add(new MineItem(R.id.UserXNJYZW, -1, getString(R.string.user_xnjyzw), getSecondText(R.id.UserXNJYZW), true).setSecondTextColor(secondTextColor));
        mineItems.add(new MineItem(R.id.UserAge, -1, getString(R.string.user_age), getSecondText(R.id.UserAge), true).setSecondTextColor(secondTextColor));
        mineItems.add(new MineItem(R.id.UserTeacherAge, -1, getString(R.string.user_teacher_age), getSecondText(R.id.UserTeacherAge), true).setSecondTextColor(secondTextColor));
        mineItems.add(new MineItem(R.id.UserXL, -1, getString(R.string.user_xl), getSecondText(R.id.UserXL), true).setSecondTextColor(secondTextColor));
        mineItems.add(new MineItem(R.id.UserBYXY, -1, getString(R.string.user_byxx), getSecondText(R.id.UserBYXY), true).setSecondTextColor(secondTextColor));
        // Also sets this fragment as each row's click listener, so all taps are routed to onClick.
        for (MineItem item : mineItems) {
            MineItemView itemView = (MineItemView) view.findViewById(item.getId());
            if (itemView == null) {
                continue;
            }
            itemView.setText(item.getText());
            itemView.setIcon(item.getDrawableId());
            itemView.setSecondTextColor(item.getSecondTextColor());
            itemView.setSecondText(item.getSecondText());
            itemView.setArrowVisible(item.isShowArrow());
            itemView.setOnClickListener(this);
        }
    }

    /**
     * Linear search over mineItems by view id; returns null when no row matches.
     */
    private MineItem findMineItem(int id) {
        for (MineItem mineItem : mineItems) {
            if (mineItem.getId() == id) {
                return mineItem;
            }
        }
        return null;
    }

    /**
     * Matches on typeId, the same value stored for UserXD, and returns the whole bean or null when
     * the section is not in the list.
     */
    private DictionaryLevelBean findDictionaryLevel(ArrayList<DictionaryLevelBean> list, String studySectionId) {
        for (DictionaryLevelBean item : list) {
            if (TextUtils.equals(item.getTypeId(), studySectionId)) {
                return item;
            }
        }
        return null;
    }


    /**
     * Only wraps buildItems, so each reload also replaces loadingView and mineItems.
     */
    private void reloadItems() {
        buildItems();
    }


    /**
     * Requires loadingView, which is why onViewCreated calls buildItems first; the result arrives
     * in accountCallback.
     */
    private void loadUserInfo() {
        loadingView.showLoading();
        UserModule userModule = getUserModule();
        // The manager id comes from the stored user module, not from the last response.
        String managerId = userModule.getUserInfo().getManagerId();
        if (accountPresenter == null) {
            accountPresenter = new AccountPresenter(getActivity(), getLifecycle(), accountCallback);
        }
        accountPresenter.loadTeacherDetail(managerId);
    }


    /**
     * Values delivered through ResultCallback get the same change tracking and section-dependent
     * clearing as local edits.
     */
    @Override
    public void onResult(int itemId, String secondText, String defaultValue) {
        setItemValue(itemId, secondText, defaultValue);
    }

    /**
     * After a successful save the profile is reloaded, and onTeacherLoaded then clears the
     * modified flag.
     */
    @Override
    public void onUpdateSucceeded(String message) {
        if (MineDetailFragment.this.isDetached()) {
            return;
        }
        loadingView.hideLoading();
        loadingView.showContent();
        ToastUtils.showToast(getActivity(), message);
        loadUserInfo();
    }

    @Override
    public void onUpdateFailed(String msg) {
        if (MineDetailFragment.this.isDetached()) {
            return;
        }
        loadingView.hideLoading();
        ToastUtils.showToast(getActivity(), msg);
    }

    /**
     * 资料有修改时弹出保存提示
     *
     * @return 已弹出提示时为true
     */
    @Override
    public boolean isSelectable() {
        // Choosing save calls submit but does not close the page; choosing not to save clears the
        // flag and finishes the activity.
        if (modified) {
            DialogUtils.showCustomTwoButtonDialog(getActivity(), "您的个人资料已经修改,退出前要保存吗?", "保存", "不保存", (dialog, which) -> submit(), (dialog, which) -> {
                modified = false;
                getActivity().finish();
            });
            return true;
        }
        return false;
    }

    /**
     * 修改帐号信息
     */
    public void submit() {
        // Nothing is sent before the first successful load, because the study-section list comes
        // from that response.
        if (teacherServiceBean == null) {
            return;
        }
        UserModule userModule = getUserModule();
        String managerId = userModule.getUserInfo().getManagerId();
        String thName = getDefaultValue(R.id.UserName);
        String sex = getDefaultValue(R.id.UserSex);
        String thPic = getDefaultValue(R.id.UserPhoto);
        String thPhs = getDefaultValue(R.id.UserPhone);
        // The school name field is filled from the study-section display text.
        String schoolName = getSecondText(R.id.UserXD);
        String thArchSectionId = getDefaultValue(R.id.UserXD);
        // thArchSection is sent as "id_typeId"; for example a bean with id 3 and typeId "12" gives
        // "3_12". It stays "" when the selected section is not in the list.
        DictionaryLevelBean beanStudySection = findDictionaryLevel(teacherServiceBean.getTeacherInfo().getTypeStudySectionList(), thArchSectionId);
        String thArchSection = "";
        if (beanStudySection != null) {
            thArchSection = beanStudySection.getId() + "_" + beanStudySection.getTypeId();
        }
        String thArchSubjectName = getSecondText(R.id.UserZXK);
        String thArchSubjectId = getDefaultValue(R.id.UserZXK);
        String thArchGradeListName = getSecondText(R.id.UserZXKBJ);
        String thArchGradeListId = getDefaultValue(R.id.UserZXKBJ);
        String thArchSubjectSub = getSecondText(R.id.UserFXKXX);
        String thArchSubjectSubId = getDefaultValue(R.id.UserFXKXX);
        String thTitle = getSecondText(R.id.UserZW);
        String thTitleId = getDefaultValue(R.id.UserZW);
        String thReshTitle = getSecondText(R.id.UserXNZW);
        String thReshTitleId = getDefaultValue(R.id.UserXNZW);
        String thResearchTitle = getSecondText(R.id.UserXNJYZW);
        String thResearchTitleId = getDefaultValue(R.id.UserXNJYZW);
        String age = getDefaultValue(R.id.UserAge);
        String teachingAge = getDefaultValue(R.id.UserTeacherAge);
        String graduateSchool = getDefaultValue(R.id.UserBYXY);
        String education = getSecondText(R.id.UserXL);
        String educationId = getDefaultValue(R.id.UserXL);
        // Checks run in this order and stop at the first failure with a toast. The second subject,
        // in-school title, age, teaching age, school and education are not required.
        if (TextUtils.isEmpty(sex)) {
            ToastUtils.showToast(getActivity(), "性别不能为空");
            return;
        }
        if (TextUtils.isEmpty(thName)) {
            ToastUtils.showToast(getActivity(), "姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(thPic)) {
            ToastUtils.showToast(getActivity(), "头像不能为空");
            return;
        }
        // "0" counts as an unset section, just like an empty value; the same applies to the main
        // subject below.
        if (TextUtils.isEmpty(thArchSectionId) || TextUtils.equals(thArchSectionId, "0")) {
            ToastUtils.showToast(getActivity(), "学段不能为空");
            return;
        }
        if (TextUtils.isEmpty(thPhs)) {
            ToastUtils.showToast(getActivity(), "手机号码不能为空");
            return;
        }
        if (TextUtils.isEmpty(thArchSubjectId) || TextUtils.equals(thArchSubjectId, "0")) {
            ToastUtils.showToast(getActivity(), "主学科不能为空");
            return;
        }
        if (TextUtils.isEmpty(thArchGradeListId) || TextUtils.isEmpty(thArchGradeListName)) {
            ToastUtils.showToast(getActivity(), "主学科年级班级不能为空");
            return;
        }
        if (TextUtils.isEmpty(thTitleId) || TextUtils.isEmpty(thTitle)) {
            ToastUtils.showToast(getActivity(), "职称不能为空");
            return;
        }
        if (TextUtils.isEmpty(thResearchTitleId) || TextUtils.isEmpty(thResearchTitle)) {
            ToastUtils.showToast(getActivity(), "校内教研职务不能为空");
            return;
        }
        // The cover loading is shown only after validation, so a failed check does not leave it on
        // screen.
        loadingView.showCoverLoading();
        //只有一个值时末尾补逗号
        if (!TextUtils.isEmpty(thArchGradeListId) && !thArchGradeListId.contains(",")) {
            // Only the id is tested for a comma, and the name gets the same suffix; for example id
            // "7" and name "一年级" become "7," and "一年级,". Values already holding a comma are sent
            // as they are.
            thArchGradeListId += ",";
            thArchGradeListName += ",";
        }
        if (!TextUtils.isEmpty(thArchSubjectSubId) && !thArchSubjectSubId.contains(",")) {
            thArchSubjectSubId += ",";
            thArchSubjectSub += ",";
        }
        // The outcome arrives through onUpdateSucceeded or onUpdateFailed.
        updateInfoPresenter.updateTeacherPersonalInfo2(managerId, thName, sex, thPic, thPhs, schoolName, thArchSectionId, thArchSection, thArchSubjectId, thArchSubjectName, thArchGradeListName,
            thArchGradeListId, thArchSubjectSub, thArchSubjectSubId, thTitle, thTitleId, thReshTitle, thReshTitleId, thResearchTitle, thResearchTitleId, age, teachingAge, graduateSchool, education,
            educationId);
    }

    @Override
    public void onClick(View v) {
        // Any exception while handling a tap, including a tap on a view with no matching row, is
        // printed and ends the click without further effect.
        try {
            if (teacherServiceBean == null) {
                return;
            }
            // Sex is edited in place: index 0 maps to "M" and index 1 to "F", and the display text
            // is chosen from that code.
            if (v.getId() == R.id.UserSex) {
                DialogUtils.showListDialog(getActivity(), getString(R.string.user_sex_dialog_title), getResources().getStringArray(R.array.user_sex_array),
                    (dialog, which) -> {
                        String sex = "";
                        if (which == 0) {
                            sex = "M";
                        } else if (which == 1) {
                            sex = "F";
                        }
                        setItemValue(R.id.UserSex, TextUtils.equals(sex, "M") ? "男" : "女", sex);
                        dialog.dismiss();
                    });
                return;
            }
            TeacherInfo teacherInfo = teacherServiceBean.getTeacherInfo();
            if (teacherInfo == null) {
                return;
            }
            // findMineItem returns null for an id not in mineItems; the catch below absorbs the
            // resulting exception.
            MineItem item = findMineItem(v.getId());
            String title = item.getText();
            // Read-only rows are built with the arrow hidden, so taps on them stop here.
            if (!item.isShowArrow()) {
                return;
            }
            // The three subject pages below need the current study section; without a matching
            // section they show "请先选择学段" and open nothing.
            String thArchSectionId = getDefaultValue(R.id.UserXD);
            switch (item.getId()) {
                case R.id.UserTeacherAge:
                case R.id.UserAge:
                    // Age and teaching age share one input dialog. The entered text comes back as
                    // the view's tag and is stored as both display text and value; the school name
                    // row uses the same dialog with mode 1 instead of 2.
                    DialogUtils.showAccountInputDialog(getActivity(), item.getText(), item.getSecondText(), item.getId(), 2, v1 -> {
                        String text = String.valueOf(v1.getTag());
                        setItemValue(item.getId(), text, text);
                    });
                    return;
                case R.id.UserBYXY:
                    DialogUtils.showAccountInputDialog(getActivity(), item.getText(), item.getSecondText(), item.getId(), 1, v1 -> {
                        String text = String.valueOf(v1.getTag());
                        setItemValue(item.getId(), text, text);
                    });
                    return;
                case R.id.UserZXKBJ:
                    BundleHelper bundleHelper4 = new BundleHelper();
                    // Each page gets the row id and the row's current value, and the subject pages
                    // also get the section bean to scope their choices.
                    bundleHelper4.setInt("MineItemId", item.getId());
                    bundleHelper4.setString("DefaultId", getDefaultValue(item.getId()));
                    DictionaryLevelBean beanStudySection4 = findDictionaryLevel(teacherInfo.getTypeStudySectionList(), thArchSectionId);
                    if (beanStudySection4 == null) {
                        ToastUtils.showToast(getActivity(), "请先选择学段");
                        return;
                    }
                    bundleHelper4.setSerializable("StudySectionBean", beanStudySection4);
                    Navigator.openProxyFragmentWithBundle(getActivity(), v.getId(), title, bundleHelper4.builder());
                    return;
                case R.id.UserFXKXX:
                    BundleHelper bundleHelper10 = new BundleHelper();
                    bundleHelper10.setInt("MineItemId", item.getId());
                    bundleHelper10.setString("DefaultId", getDefaultValue(item.getId()));
                    DictionaryLevelBean beanStudySection10 = findDictionaryLevel(teacherInfo.getTypeStudySectionList(), thArchSectionId);
                    if (beanStudySection10 == null) {
                        ToastUtils.showToast(getActivity(), "请先选择学段");
                        return;
                    }
                    bundleHelper10.setSerializable("StudySectionBean", beanStudySection10);
                    Navigator.openProxyFragmentWithBundle(getActivity(), v.getId(), title, bundleHelper10.builder());
                    return;
                case R.id.UserXL:
                    BundleHelper bundleHelper12 = new BundleHelper();
                    // Dictionary-backed rows pass the matching list from the loaded teacher info,
                    // such as the education list here.
                    bundleHelper12.setSerializable("DictionaryLevelBeanList", teacherInfo.getTypeEducationList());
                    bundleHelper12.setInt("MineItemId", item.getId());
                    bundleHelper12.setString("DefaultId", getDefaultValue(item.getId()));
                    Navigator.openProxyFragmentWithBundle(getActivity(), v.getId(), title, bundleHelper12.builder());
                    return;
                case R.id.UserPhone:
                    // With no phone stored, the tap opens the change password page instead.
                    // Otherwise there is no return here, so control falls through to the UserName
                    // case and opens the text editor with the current phone number.
                    if (TextUtils.isEmpty(getUserModule().getUserInfo().getTeacherDetail().getThPhs())) {
                        Navigator.openProxyFragment(getActivity(), R.id.ChangePassword, "修改密码");
                        return;
                    }
                case R.id.UserName:
                    BundleHelper bundleHelper = new BundleHelper();
                    // Text rows pass their current value as DefaultText instead of DefaultId.
                    bundleHelper.setString("DefaultText", getDefaultValue(item.getId()));
                    bundleHelper.setInt("MineItemId", item.getId());
                    Navigator.openProxyFragmentWithBundle(getActivity(), v.getId(), title, bundleHelper.builder());
                    return;
                case R.id.UserZW:
                    BundleHelper bundleHelper5 = new BundleHelper();
                    bundleHelper5.setSerializable("DictionaryLevelBeanList", teacherInfo.getTypeTitleList());
                    bundleHelper5.setInt("MineItemId", item.getId());
                    bundleHelper5.setString("DefaultId", getDefaultValue(item.getId()));
                    Navigator.openProxyFragmentWithBundle(getActivity(), v.getId(), title, bundleHelper5.builder());
                    return;
                case R.id.UserXNZW:
                    BundleHelper bundleHelper6 = new BundleHelper();
                    bundleHelper6.setSerializable("DictionaryLevelBeanList", teacherInfo.getTypeReshTitleList());
                    bundleHelper6.setInt("MineItemId", item.getId());
                    bundleHelper6.setString("DefaultId", getDefaultValue(item.getId()));
                    Navigator.openProxyFragmentWithBundle(getActivity(), v.getId(), title, bundleHelper6.builder());
                    return;
                case R.id.UserXNJYZW:
                    BundleHelper bundleHelper7 = new BundleHelper();
                    bundleHelper7.setSerializable("DictionaryLevelBeanList", teacherInfo.getTypeResearchTitleList());
                    bundleHelper7.setInt("MineItemId", item.getId());
                    bundleHelper7.setString("DefaultId", getDefaultValue(item.getId()));
                    Navigator.openProxyFragmentWithBundle(getActivity(), v.getId(), title, bundleHelper7.builder());
                    return;
                case R.id.UserZXK:
                    BundleHelper bundleHelper3 = new BundleHelper();
                    bundleHelper3.setInt("MineItemId", item.getId());
                    bundleHelper3.setString("DefaultId", getDefaultValue(item.getId()));
                    DictionaryLevelBean beanStudySection = findDictionaryLevel(teacherInfo.getTypeStudySectionList(), thArchSectionId);
                    if (beanStudySection == null) {
                        ToastUtils.showToast(getActivity(), "请先选择学段");
                        return;
                    }
                    bundleHelper3.setSerializable("StudySectionBean", beanStudySection);
                    Navigator.openProxyFragmentWithBundle(getActivity(), v.getId(), title, bundleHelper3.builder());
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, as onCreateView requires; the fragment manager adds the view
        // to the container.
        View view = inflater.inflate(R.layout.fragment_mine_detail, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Undoes the registrations made in onViewCreated. accountPresenter is non-null here
        // because onViewCreated always calls loadUserInfo.
        EventDispatcher.getInstance().removeDataListener(this);
        UpLoadFileManager.getInstance().unregisterUpLoadStateChangeListener(this);
        accountPresenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registers photo and upload listeners before building the rows; buildItems must come
        // before loadUserInfo so loadingView exists.
        super.onViewCreated(view, savedInstanceState);
        richMediaTools.setOnTakePhotoListener(this);
        richMediaTools.setOnGetPhotoListener(this);
        UpLoadFileManager.getInstance().registerUpLoadStateChangeListener(this);
        EventDispatcher.getInstance().addDataListener(this);
        this.updateInfoPresenter = new UpdateTeacherInfoPresenter(getActivity(), getLifecycle(), this);
        buildItems();
        loadUserInfo();
    }

    @Override
    public void onPhoto(ArrayList<String> photos) {
        // Every chosen photo is uploaded separately with the manager parameters, and each upload
        // reports back through the onUpLoad callbacks below.
        HashMap<String, String> params = HYXApplication.getInstance2().getManagerParams();
        for (String photoPath : photos) {
            UpLoadFileManager.getInstance().upLoadFile(getActivity(), photoPath, params);
        }
    }

    @Override
    public void onPhotoPath(String photoPath) {
        // A taken photo is uploaded the same way as a picked one.
        HashMap<String, String> params = HYXApplication.getInstance2().getManagerParams();
        UpLoadFileManager.getInstance().upLoadFile(getActivity(), photoPath, params);
    }

    @Override
    public void onUpLoadStart(String localPath) {
        // Covers the page while a file uploads; hideLoading in the success or failure callback
        // removes it.
        loadingView.showCoverLoading();
    }

    @Override
    public void onUpLoadLoading(String localPath, long current, long total) {

    }


    @Override
    public void onUpLoadSuccess(String localPath, String serverPath) {
        loadingView.hideLoading();
        // The server path becomes both the avatar URL and the submitted value, which marks the
        // page as modified.
        setItemValue(R.id.UserPhoto, serverPath, serverPath);
    }

    @Override
    public void onUpLoadFailure(String localPath) {
        loadingView.hideLoading();
        // The previous avatar value stays, so submit still sends the old picture.
        ToastUtils.showToast(getActivity(), "头像上传失败");
    }

    @OnClick(R.id.user_photo)
    public void userPhotoClick() {
        // Option 0 takes a new photo and option 1 picks one existing image; any other index just
        // closes the dialog.
        DialogUtils.showListDialog(getActivity(), getString(R.string.user_photo_dialog_title), getResources().getStringArray(R.array.user_take_photo_array), (dialog, which) -> {
            if (which == 0) {
                richMediaTools.takePhoto(true);
            } else if (which == 1) {
                richMediaTools.getPhoto(1, true, new ArrayList<>());
            }
            dialog.dismiss();
        });
    }
}
