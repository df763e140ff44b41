/*
 * Turns Android data binding requests for this app's 47 layouts into their binding objects.
 * getLayoutId maps a root view's tag string to a layout resource id through the LayoutTags map,
 * which is built on first use. getDataBinder maps a layout resource id to a small index through
 * the static layoutIds table, switches on that index, checks the view's tag and constructs the
 * matching binding. Both tables and the switch list the same layouts, so each layout's resource
 * id, index and tag string must stay in step across all three. A layout not listed here yields 0
 * or null, while a listed layout with a missing or wrong tag throws.
 */
package com.jalsafen.android.hyx;

import android.databinding.ViewDataBinding;
import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import com.jalsafen.android.hyx.databinding.ItemActiveEvaluateListBinding;
import com.jalsafen.android.hyx.databinding.ItemActiveEvaluateTeacherListBinding;
import com.jalsafen.android.hyx.databinding.ItemActiveRecordDetailListHeaderBinding;
import com.jalsafen.android.hyx.databinding.ItemActiveRecordDetailListReplayBinding;
import com.jalsafen.android.hyx.databinding.ItemActiveRecordVideoBinding;
import com.jalsafen.android.hyx.databinding.ItemActiveResourceFileBinding;
import com.jalsafen.android.hyx.databinding.ItemActiveSignGridBinding;
import com.jalsafen.android.hyx.databinding.ItemActiveSignListBinding;
import com.jalsafen.android.hyx.databinding.ItemActiveSignListTeacherBinding;
import com.jalsafen.android.hyx.databinding.ItemAnnouncementBinding;
import com.jalsafen.android.hyx.databinding.ItemCircleDetailHeadListBinding;
import com.jalsafen.android.hyx.databinding.ItemCircleDetailReplayListBinding;
import com.jalsafen.android.hyx.databinding.ItemCircleDetailReplayReplayListBinding;
import com.jalsafen.android.hyx.databinding.FragmentActiveNoticeBinding;
import com.jalsafen.android.hyx.databinding.ItemCircleLabelListBinding;
import com.jalsafen.android.hyx.databinding.ItemCircleReplayHeadListBinding;
import com.jalsafen.android.hyx.databinding.ItemCircleReplayListBinding;
import com.jalsafen.android.hyx.databinding.ItemCircleYtqListBinding;
import com.jalsafen.android.hyx.databinding.ItemEducationActivityBinding;
import com.jalsafen.android.hyx.databinding.ItemEducationActivityMyBinding;
import com.jalsafen.android.hyx.databinding.ItemIntegralDetailBinding;
import com.jalsafen.android.hyx.databinding.ItemIntegralListBinding;
import com.jalsafen.android.hyx.databinding.ItemNewsBinding;
import com.jalsafen.android.hyx.databinding.ItemNoticeBinding;
import com.jalsafen.android.hyx.databinding.ItemQuestionnaireBinding;
import com.jalsafen.android.hyx.databinding.ItemQuestionnaireCreateChoiceBinding;
import com.jalsafen.android.hyx.databinding.ItemQuestionnaireCreateChoiceOptionBinding;
import com.jalsafen.android.hyx.databinding.ItemQuestionnaireCreateChoiceViewOptionBinding;
import com.jalsafen.android.hyx.databinding.ItemQuestionnaireCreateFillItemBinding;
import com.jalsafen.android.hyx.databinding.ItemQuestionnaireDetailChoiceContentBinding;
import com.jalsafen.android.hyx.databinding.ItemQuestionnaireDetailChoiceContentItemBinding;
import com.jalsafen.android.hyx.databinding.ItemQuestionnaireDetailFillContentBinding;
import com.jalsafen.android.hyx.databinding.ItemQuestionnaireDetailTitleBinding;
import com.jalsafen.android.hyx.databinding.ItemQuestionnaireFillAnswerContentBinding;
import com.jalsafen.android.hyx.databinding.ItemSubjectLabelListBinding;
import com.jalsafen.android.hyx.databinding.FragmentCircleDetailListBinding;
import com.jalsafen.android.hyx.databinding.FragmentIntegraDetailBinding;
import com.jalsafen.android.hyx.databinding.FragmentNoticeDetailBinding;
import com.jalsafen.android.hyx.databinding.FragmentQuestionnaireCreateBinding;
import com.jalsafen.android.hyx.databinding.FragmentQuestionnaireCreateChoiceBinding;
import com.jalsafen.android.hyx.databinding.FragmentSignGridBinding;
import com.jalsafen.android.hyx.databinding.ItemActiveCommentDetailListHeaderBinding;
import com.jalsafen.android.hyx.databinding.ItemActiveCommentDetailListReplayBinding;
import com.jalsafen.android.hyx.databinding.ItemActiveCommentDetailListReplayTitleBinding;
import com.jalsafen.android.hyx.databinding.ItemActiveCommentMainListBinding;
import com.jalsafen.android.hyx.databinding.ItemActiveEvaluateAverageListBinding;
import com.jalsafen.android.hyx.databinding.ItemActiveEvaluateCommentListBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state. All lookup data lives in two static tables, each filled once when its
 * class is initialized, so every instance shares the same tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    
    // Maps each layout resource id to the internal index switched on in getDataBinder.
    private static final SparseIntArray layoutIds = new SparseIntArray(47);
    
    static {
        // Indices run from 1 to 47 with no gaps, one per layout, and each one has a switch case
        // with the same number. 0 is never stored, so it can mean "not listed"; SparseIntArray.get
        // returns 0 for a missing key. A new layout needs three entries: a put here, a case with
        // the same index, and a tag in LayoutTags.
        layoutIds.put(R.layout.fragment_active_notice, 1);
        layoutIds.put(R.layout.fragment_circle_detail_list, 2);
        layoutIds.put(R.layout.fragment_integra_detail, 3);
        layoutIds.put(R.layout.fragment_notice_detail, 4);
        layoutIds.put(R.layout.fragment_questionnaire_create, 5);
        layoutIds.put(R.layout.fragment_questionnaire_create_choice, 6);
        layoutIds.put(R.layout.fragment_sign_grid, 7);
        layoutIds.put(R.layout.item_active_comment_detail_list_header, 8);
        layoutIds.put(R.layout.item_active_comment_detail_list_replay, 9);
        layoutIds.put(R.layout.item_active_comment_detail_list_replay_title, 10);
        layoutIds.put(R.layout.item_active_comment_main_list, 11);
        layoutIds.put(R.layout.item_active_evaluate_average_list, 12);
        layoutIds.put(R.layout.item_active_evaluate_comment_list, 13);
        layoutIds.put(R.layout.item_active_evaluate_list, 14);
        layoutIds.put(R.layout.item_active_evaluate_teacher_list, 15);
        layoutIds.put(R.layout.item_active_record_detail_list_header, 16);
        layoutIds.put(R.layout.item_active_record_detail_list_replay, 17);
        layoutIds.put(R.layout.item_active_record_video, 18);
        layoutIds.put(R.layout.item_active_resource_file, 19);
        layoutIds.put(R.layout.item_active_sign_grid, 20);
        layoutIds.put(R.layout.item_active_sign_list, 21);
        layoutIds.put(R.layout.item_active_sign_list_teacher, 22);
        layoutIds.put(R.layout.item_announcement, 23);
        layoutIds.put(R.layout.item_circle_detail_head_list, 24);
        layoutIds.put(R.layout.item_circle_detail_replay_list, 25);
        layoutIds.put(R.layout.item_circle_detail_replay_replay_list, 26);
        layoutIds.put(R.layout.item_circle_label_list, 27);
        layoutIds.put(R.layout.item_circle_replay_head_list, 28);
        layoutIds.put(R.layout.item_circle_replay_list, 29);
        layoutIds.put(R.layout.item_circle_ytq_list, 30);
        layoutIds.put(R.layout.item_education_activity, 31);
        layoutIds.put(R.layout.item_education_activity_my, 32);
        layoutIds.put(R.layout.item_integral_detail, 33);
        layoutIds.put(R.layout.item_integral_list, 34);
        layoutIds.put(R.layout.item_news, 35);
        layoutIds.put(R.layout.item_notice, 36);
        layoutIds.put(R.layout.item_questionnaire, 37);
        layoutIds.put(R.layout.item_questionnaire_create_choice, 38);
        layoutIds.put(R.layout.item_questionnaire_create_choice_option, 39);
        layoutIds.put(R.layout.item_questionnaire_create_choice_view_option, 40);
        layoutIds.put(R.layout.item_questionnaire_create_fill_item, 41);
        layoutIds.put(R.layout.item_questionnaire_detail_choice_content, 42);
        layoutIds.put(R.layout.item_questionnaire_detail_choice_content_item, 43);
        layoutIds.put(R.layout.item_questionnaire_detail_fill_content, 44);
        layoutIds.put(R.layout.item_questionnaire_detail_title, 45);
        layoutIds.put(R.layout.item_questionnaire_fill_answer_content, 46);
        // Index 47 is the last entry and matches the initial capacity passed to the
        // SparseIntArray, so filling the table needs no growth.
        layoutIds.put(R.layout.item_subject_label_list, 47);
    }
    
    /**
     * Maps a root tag string such as "layout/item_news_0" back to its layout resource id, here
     * R.layout.item_news. The match is exact and case sensitive, and any tag that is not one of
     * the 47 strings in LayoutTags gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 before LayoutTags is touched, so this path neither queries the
        // HashMap nor causes the nested class to be initialized.
        if (tag == null) {
            return 0;
        }
        // The first read of LayoutTags here runs its static block and builds the 47-entry map
        // once; later calls only read it. The result is a boxed Integer because the map may have
        // no entry for the tag.
        Integer tmpVal = LayoutTags.tagToLayoutId.get(tag);
        // Unboxing happens only after the null check, so an unknown tag gives 0 instead of a
        // NullPointerException. Android never uses 0 as a valid resource id, so callers can treat
        // 0 as not found.
        return tmpVal == null ? 0 : tmpVal;
    }
    
    /**
     * Builds the binding for a layout with a single root view. layoutId is a layout resource id:
     * it is first narrowed to an index, and then the view's tag is checked against the one string
     * that layout is expected to carry. There are three outcomes: a new binding for a listed
     * layout with the right tag, an exception for a listed layout with a missing or wrong tag, and
     * null for a layout this mapper does not list.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Because every listed layout maps to 1 or higher, id also serves as the found flag. For
        // example, R.layout.item_news gives 35, and a resource id absent from the table gives 0.
        int id = layoutIds.get(layoutId);
        // The view is read only for listed layouts. An unlisted id returns null without touching
        // the view, so a null view with such an id reaches the final return, while a null view
        // with a listed id fails on getTag.
        if(id > 0) {
            // The tag is read once and kept final, so the null check and the string comparison in
            // the chosen case see the same object.
            final Object tag = view.getTag();
            // Without this check, a listed layout with an untagged root would reach its case,
            // where equals is false, and the error would read "Received: null". Throwing here
            // reports the missing tag directly.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case has the same shape. It compares the tag with one literal, constructs that
            // layout's binding on a match, and otherwise throws IllegalArgumentException naming
            // the layout and the tag it received. No case falls through, since each one either
            // returns or throws.
            switch(id) {
                // Case labels are the indices stored in layoutIds, not resource ids. Case 1 is
                // reached for R.layout.fragment_active_notice because that id was stored with 1.
                case  1: {
                    // The literal comes first, so equals is called on a non-null String. The tag
                    // is an Object, so a tag of any other type fails the comparison and leads to
                    // the throw.
                    if ("layout/fragment_active_notice_0".equals(tag)) {
                        // The component and view go straight to the binding's constructor, and
                        // this mapper keeps no reference to the result.
                        return new FragmentActiveNoticeBinding(component, view);
                    }
                    // Example: a view tagged "layout/fragment_sign_grid_0" passed with
                    // R.layout.fragment_active_notice reaches this line and reports "Received:
                    // layout/fragment_sign_grid_0", because index 1 accepts only its own tag.
                    throw new IllegalArgumentException("The tag for fragment_active_notice is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/fragment_circle_detail_list_0".equals(tag)) {
                        return new FragmentCircleDetailListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_circle_detail_list is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/fragment_integra_detail_0".equals(tag)) {
                        return new FragmentIntegraDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_integra_detail is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/fragment_notice_detail_0".equals(tag)) {
                        return new FragmentNoticeDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_notice_detail is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/fragment_questionnaire_create_0".equals(tag)) {
                        return new FragmentQuestionnaireCreateBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_questionnaire_create is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/fragment_questionnaire_create_choice_0".equals(tag)) {
                        return new FragmentQuestionnaireCreateChoiceBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_questionnaire_create_choice is invalid. Received: " + tag);
                }
                case  7: {
                    if ("layout/fragment_sign_grid_0".equals(tag)) {
                        return new FragmentSignGridBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sign_grid is invalid. Received: " + tag);
                }
                // Indices follow the alphabetical order of layout names: fragment layouts take 1
                // to 7, and item layouts start here at 8. The order has no effect on lookup; only
                // the pairing of index, case and tag matters.
                case  8: {
                    if ("layout/item_active_comment_detail_list_header_0".equals(tag)) {
                        return new ItemActiveCommentDetailListHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_active_comment_detail_list_header is invalid. Received: " + tag);
                }
                case  9: {
                    if ("layout/item_active_comment_detail_list_replay_0".equals(tag)) {
                        return new ItemActiveCommentDetailListReplayBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_active_comment_detail_list_replay is invalid. Received: " + tag);
                }
                case  10: {
                    if ("layout/item_active_comment_detail_list_replay_title_0".equals(tag)) {
                        return new ItemActiveCommentDetailListReplayTitleBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_active_comment_detail_list_replay_title is invalid. Received: " + tag);
                }
                case  11: {
                    if ("layout/item_active_comment_main_list_0".equals(tag)) {
                        return new ItemActiveCommentMainListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_active_comment_main_list is invalid. Received: " + tag);
                }
                case  12: {
                    if ("layout/item_active_evaluate_average_list_0".equals(tag)) {
                        return new ItemActiveEvaluateAverageListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_active_evaluate_average_list is invalid. Received: " + tag);
                }
                case  13: {
                    if ("layout/item_active_evaluate_comment_list_0".equals(tag)) {
                        return new ItemActiveEvaluateCommentListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_active_evaluate_comment_list is invalid. Received: " + tag);
                }
                case  14: {
                    if ("layout/item_active_evaluate_list_0".equals(tag)) {
                        return new ItemActiveEvaluateListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_active_evaluate_list is invalid. Received: " + tag);
                }
                case  15: {
                    if ("layout/item_active_evaluate_teacher_list_0".equals(tag)) {
                        return new ItemActiveEvaluateTeacherListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_active_evaluate_teacher_list is invalid. Received: " + tag);
                }
                case  16: {
                    if ("layout/item_active_record_detail_list_header_0".equals(tag)) {
                        return new ItemActiveRecordDetailListHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_active_record_detail_list_header is invalid. Received: " + tag);
                }
                case  17: {
                    if ("layout/item_active_record_detail_list_replay_0".equals(tag)) {
                        return new ItemActiveRecordDetailListReplayBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_active_record_detail_list_replay is invalid. Received: " + tag);
                }
                case  18: {
                    if ("layout/item_active_record_video_0".equals(tag)) {
                        return new ItemActiveRecordVideoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_active_record_video is invalid. Received: " + tag);
                }
                case  19: {
                    if ("layout/item_active_resource_file_0".equals(tag)) {
                        return new ItemActiveResourceFileBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_active_resource_file is invalid. Received: " + tag);
                }
                case  20: {
                    if ("layout/item_active_sign_grid_0".equals(tag)) {
                        return new ItemActiveSignGridBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_active_sign_grid is invalid. Received: " + tag);
                }
                case  21: {
                    if ("layout/item_active_sign_list_0".equals(tag)) {
                        return new ItemActiveSignListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_active_sign_list is invalid. Received: " + tag);
                }
                case  22: {
                    if ("layout/item_active_sign_list_teacher_0".equals(tag)) {
                        return new ItemActiveSignListTeacherBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_active_sign_list_teacher is invalid. Received: " + tag);
                }
                case  23: {
                    if ("layout/item_announcement_0".equals(tag)) {
                        return new ItemAnnouncementBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_announcement is invalid. Received: " + tag);
                }
                case  24: {
                    if ("layout/item_circle_detail_head_list_0".equals(tag)) {
                        return new ItemCircleDetailHeadListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_circle_detail_head_list is invalid. Received: " + tag);
                }
                case  25: {
                    if ("layout/item_circle_detail_replay_list_0".equals(tag)) {
                        return new ItemCircleDetailReplayListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_circle_detail_replay_list is invalid. Received: " + tag);
                }
                case  26: {
                    if ("layout/item_circle_detail_replay_replay_list_0".equals(tag)) {
                        return new ItemCircleDetailReplayReplayListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_circle_detail_replay_replay_list is invalid. Received: " + tag);
                }
                case  27: {
                    if ("layout/item_circle_label_list_0".equals(tag)) {
                        return new ItemCircleLabelListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_circle_label_list is invalid. Received: " + tag);
                }
                case  28: {
                    if ("layout/item_circle_replay_head_list_0".equals(tag)) {
                        return new ItemCircleReplayHeadListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_circle_replay_head_list is invalid. Received: " + tag);
                }
                case  29: {
                    if ("layout/item_circle_replay_list_0".equals(tag)) {
                        return new ItemCircleReplayListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_circle_replay_list is invalid. Received: " + tag);
                }
                case  30: {
                    if ("layout/item_circle_ytq_list_0".equals(tag)) {
                        return new ItemCircleYtqListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_circle_ytq_list is invalid. Received: " + tag);
                }
                case  31: {
                    if ("layout/item_education_activity_0".equals(tag)) {
                        return new ItemEducationActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_education_activity is invalid. Received: " + tag);
                }
                case  32: {
                    if ("layout/item_education_activity_my_0".equals(tag)) {
                        return new ItemEducationActivityMyBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_education_activity_my is invalid. Received: " + tag);
                }
                case  33: {
                    if ("layout/item_integral_detail_0".equals(tag)) {
                        return new ItemIntegralDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_integral_detail is invalid. Received: " + tag);
                }
                case  34: {
                    if ("layout/item_integral_list_0".equals(tag)) {
                        return new ItemIntegralListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_integral_list is invalid. Received: " + tag);
                }
                // Traced end to end: a view whose tag is "layout/item_news_0" gives
                // R.layout.item_news from getLayoutId. layoutIds turns that id into 35, and this
                // case matches the tag and returns a new ItemNewsBinding. The same id with the tag
                // "layout/item_notice_0" reaches this case too but throws, naming item_news.
                case  35: {
                    if ("layout/item_news_0".equals(tag)) {
                        return new ItemNewsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_news is invalid. Received: " + tag);
                }
                case  36: {
                    if ("layout/item_notice_0".equals(tag)) {
                        return new ItemNoticeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_notice is invalid. Received: " + tag);
                }
                case  37: {
                    if ("layout/item_questionnaire_0".equals(tag)) {
                        return new ItemQuestionnaireBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_questionnaire is invalid. Received: " + tag);
                }
                case  38: {
                    if ("layout/item_questionnaire_create_choice_0".equals(tag)) {
                        return new ItemQuestionnaireCreateChoiceBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_questionnaire_create_choice is invalid. Received: " + tag);
                }
                case  39: {
                    if ("layout/item_questionnaire_create_choice_option_0".equals(tag)) {
                        return new ItemQuestionnaireCreateChoiceOptionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_questionnaire_create_choice_option is invalid. Received: " + tag);
                }
                case  40: {
                    if ("layout/item_questionnaire_create_choice_view_option_0".equals(tag)) {
                        return new ItemQuestionnaireCreateChoiceViewOptionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_questionnaire_create_choice_view_option is invalid. Received: " + tag);
                }
                case  41: {
                    if ("layout/item_questionnaire_create_fill_item_0".equals(tag)) {
                        return new ItemQuestionnaireCreateFillItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_questionnaire_create_fill_item is invalid. Received: " + tag);
                }
                case  42: {
                    if ("layout/item_questionnaire_detail_choice_content_0".equals(tag)) {
                        return new ItemQuestionnaireDetailChoiceContentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_questionnaire_detail_choice_content is invalid. Received: " + tag);
                }
                // Cases 42 and 43 share a long name prefix, but the equals check is exact. So the
                // tag ending in "choice_content_0" never satisfies case 43, and the one ending in
                // "choice_content_item_0" never satisfies case 42.
                case  43: {
                    if ("layout/item_questionnaire_detail_choice_content_item_0".equals(tag)) {
                        return new ItemQuestionnaireDetailChoiceContentItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_questionnaire_detail_choice_content_item is invalid. Received: " + tag);
                }
                case  44: {
                    if ("layout/item_questionnaire_detail_fill_content_0".equals(tag)) {
                        return new ItemQuestionnaireDetailFillContentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_questionnaire_detail_fill_content is invalid. Received: " + tag);
                }
                case  45: {
                    if ("layout/item_questionnaire_detail_title_0".equals(tag)) {
                        return new ItemQuestionnaireDetailTitleBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_questionnaire_detail_title is invalid. Received: " + tag);
                }
                case  46: {
                    if ("layout/item_questionnaire_fill_answer_content_0".equals(tag)) {
                        return new ItemQuestionnaireFillAnswerContentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_questionnaire_fill_answer_content is invalid. Received: " + tag);
                }
                // Index 47 is the highest value stored in layoutIds, so no larger index can reach
                // the switch.
                case  47: {
                    if ("layout/item_subject_label_list_0".equals(tag)) {
                        return new ItemSubjectLabelListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_subject_label_list is invalid. Received: " + tag);
                }
            }
        }
        // Only an unlisted layoutId reaches this line, since every case returns or throws and
        // indices 1 to 47 each have a case.
        return null;
    }
    
    /**
     * Variant for content given as several root views, where only the first view's tag is
     * consulted. Every input that does not throw gets null, because no layout has a branch here
     * that constructs a binding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
        // A null or empty array returns null before view[0] is read, so that read cannot go out of
        // bounds or dereference a null array.
        if(view == null || view.length == 0) {
            return null;
        }
        // Same index lookup as the single-view method. 0 again means the layout is unlisted, and
        // the tag check is skipped.
        int id = layoutIds.get(layoutId);
        if(id > 0) {
            // Only the first root's tag is examined; view[1] onward is never read.
            final Object tag = view[0].getTag();
            if(tag == null) {
                // A listed layout whose first view has no tag throws, which matches the rule of
                // the single-view method.
                throw new RuntimeException("view must have a tag");
            }
        }
        // A listed layout whose first view is tagged also ends here, so this path returns null for
        // every listed layout.
        return null;
    }
    
    /**
     * Returns the other mappers this one depends on, here exactly one. A new list is built on
     * every call, sized to its single entry, so a caller can change it without affecting later
     * calls.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The name is fully qualified because that class has the same simple name as this one. It
        // comes from the data binding library's baseAdapters package, so anything that mapper
        // covers is found through this list rather than through this class.
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
    
    /**
     * Nested holder class, so the tag map is built the first time getLayoutId reads it, not when
     * DataBinderMapperImpl is loaded. The JVM runs the static block once, and class initialization
     * makes the filled map visible to any thread that reads it afterwards.
     */
    private static class LayoutTags {
        /**
         * Capacity 47 gives a 64-slot table; with the default 0.75 load factor the resize
         * threshold is 48, so all 47 tags fit without rehashing. Only getLayoutId reads this map.
         */
        static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(47);
        static {
            // Keys are the exact tag strings the switch in getDataBinder compares against, and
            // values are resource ids that are also keys of layoutIds. So any id getLayoutId
            // returns for a listed tag is accepted by getDataBinder. A typo in either place breaks
            // that round trip for one layout.
            tagToLayoutId.put("layout/fragment_active_notice_0", R.layout.fragment_active_notice);
            tagToLayoutId.put("layout/fragment_circle_detail_list_0", R.layout.fragment_circle_detail_list);
            tagToLayoutId.put("layout/fragment_integra_detail_0", R.layout.fragment_integra_detail);
            tagToLayoutId.put("layout/fragment_notice_detail_0", R.layout.fragment_notice_detail);
            tagToLayoutId.put("layout/fragment_questionnaire_create_0", R.layout.fragment_questionnaire_create);
            tagToLayoutId.put("layout/fragment_questionnaire_create_choice_0", R.layout.fragment_questionnaire_create_choice);
            tagToLayoutId.put("layout/fragment_sign_grid_0", R.layout.fragment_sign_grid);
            tagToLayoutId.put("layout/item_active_comment_detail_list_header_0", R.layout.item_active_comment_detail_list_header);
            tagToLayoutId.put("layout/item_active_comment_detail_list_replay_0", R.layout.item_active_comment_detail_list_replay);
            tagToLayoutId.put("layout/item_active_comment_detail_list_replay_title_0", R.layout.item_active_comment_detail_list_replay_title);
            tagToLayoutId.put("layout/item_active_comment_main_list_0", R.layout.item_active_comment_main_list);
            tagToLayoutId.put("layout/item_active_evaluate_average_list_0", R.layout.item_active_evaluate_average_list);
            tagToLayoutId.put("layout/item_active_evaluate_comment_list_0", R.layout.item_active_evaluate_comment_list);
            tagToLayoutId.put("layout/item_active_evaluate_list_0", R.layout.item_active_evaluate_list);
            tagToLayoutId.put("layout/item_active_evaluate_teacher_list_0", R.layout.item_active_evaluate_teacher_list);
            tagToLayoutId.put("layout/item_active_record_detail_list_header_0", R.layout.item_active_record_detail_list_header);
            tagToLayoutId.put("layout/item_active_record_detail_list_replay_0", R.layout.item_active_record_detail_list_replay);
            tagToLayoutId.put("layout/item_active_record_video_0", R.layout.item_active_record_video);
            tagToLayoutId.put("layout/item_active_resource_file_0", R.layout.item_active_resource_file);
            tagToLayoutId.put("layout/item_active_sign_grid_0", R.layout.item_active_sign_grid);
            tagToLayoutId.put("layout/item_active_sign_list_0", R.layout.item_active_sign_list);
            tagToLayoutId.put("layout/item_active_sign_list_teacher_0", R.layout.item_active_sign_list_teacher);
            tagToLayoutId.put("layout/item_announcement_0", R.layout.item_announcement);
            tagToLayoutId.put("layout/item_circle_detail_head_list_0", R.layout.item_circle_detail_head_list);
            tagToLayoutId.put("layout/item_circle_detail_replay_list_0", R.layout.item_circle_detail_replay_list);
            tagToLayoutId.put("layout/item_circle_detail_replay_replay_list_0", R.layout.item_circle_detail_replay_replay_list);
            tagToLayoutId.put("layout/item_circle_label_list_0", R.layout.item_circle_label_list);
            tagToLayoutId.put("layout/item_circle_replay_head_list_0", R.layout.item_circle_replay_head_list);
            tagToLayoutId.put("layout/item_circle_replay_list_0", R.layout.item_circle_replay_list);
            tagToLayoutId.put("layout/item_circle_ytq_list_0", R.layout.item_circle_ytq_list);
            tagToLayoutId.put("layout/item_education_activity_0", R.layout.item_education_activity);
            tagToLayoutId.put("layout/item_education_activity_my_0", R.layout.item_education_activity_my);
            tagToLayoutId.put("layout/item_integral_detail_0", R.layout.item_integral_detail);
            tagToLayoutId.put("layout/item_integral_list_0", R.layout.item_integral_list);
            tagToLayoutId.put("layout/item_news_0", R.layout.item_news);
            tagToLayoutId.put("layout/item_notice_0", R.layout.item_notice);
            tagToLayoutId.put("layout/item_questionnaire_0", R.layout.item_questionnaire);
            tagToLayoutId.put("layout/item_questionnaire_create_choice_0", R.layout.item_questionnaire_create_choice);
            tagToLayoutId.put("layout/item_questionnaire_create_choice_option_0", R.layout.item_questionnaire_create_choice_option);
            tagToLayoutId.put("layout/item_questionnaire_create_choice_view_option_0", R.layout.item_questionnaire_create_choice_view_option);
            tagToLayoutId.put("layout/item_questionnaire_create_fill_item_0", R.layout.item_questionnaire_create_fill_item);
            tagToLayoutId.put("layout/item_questionnaire_detail_choice_content_0", R.layout.item_questionnaire_detail_choice_content);
            tagToLayoutId.put("layout/item_questionnaire_detail_choice_content_item_0", R.layout.item_questionnaire_detail_choice_content_item);
            tagToLayoutId.put("layout/item_questionnaire_detail_fill_content_0", R.layout.item_questionnaire_detail_fill_content);
            tagToLayoutId.put("layout/item_questionnaire_detail_title_0", R.layout.item_questionnaire_detail_title);
            tagToLayoutId.put("layout/item_questionnaire_fill_answer_content_0", R.layout.item_questionnaire_fill_answer_content);
            // This is the 47th entry, one for each layoutIds entry and switch case. A layout
            // present in only some of the three places gets 0 from getLayoutId, null from
            // getDataBinder, or an IllegalArgumentException because its tag does not match.
            tagToLayoutId.put("layout/item_subject_label_list_0", R.layout.item_subject_label_list);
        }
    }
}
