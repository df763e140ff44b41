/*
 * Maps a view's layout tag string to a layout resource id, and maps a layout id plus an inflated
 * root view to a newly built binding object for that layout. A caller first turns the tag into an
 * id with getLayoutId. It then passes that id and the view to getDataBinder, which switches on the
 * id, checks the view's own tag against the very same string and constructs the binding. The two
 * tables are kept in step by hand: each layout's tag literal appears once in each method, and the
 * R.layout constant links them. The class holds no fields, so every result depends only on the
 * arguments, and the remaining overrides answer the multi-root, BR-name and dependency parts of
 * the mapper contract with fixed results.
 */
package android.databinding;

import android.view.View;

import com.jalsafen.android.hyx.databinding.CircleTypeItemBinding;
import com.jalsafen.android.hyx.databinding.CircleReplayBinding;
import com.jalsafen.android.hyx.databinding.CircleReplayBottomBinding;
import com.jalsafen.android.hyx.databinding.CircleItemBinding;
import com.jalsafen.android.hyx.databinding.EducationActivityItemBinding;
import com.jalsafen.android.hyx.databinding.EducationActivityBinding2;
import com.jalsafen.android.hyx.databinding.IntegralDetailBinding;
import com.jalsafen.android.hyx.databinding.IntegralBinding;
import com.jalsafen.android.hyx.databinding.NewsBinding;
import com.jalsafen.android.hyx.databinding.NoticeBinding;
import com.jalsafen.android.hyx.databinding.QuestionnaireBinding;
import com.jalsafen.android.hyx.databinding.QuestionnaireSubjectBinding;
import com.jalsafen.android.hyx.databinding.ChoiceSubjectEditBinding;
import com.jalsafen.android.hyx.databinding.ChoiceSubjectOptionBinding;
import com.jalsafen.android.hyx.databinding.SubjectTitleBinding;
import com.jalsafen.android.hyx.databinding.ServiceSubjectChartBinding;
import com.jalsafen.android.hyx.databinding.ServiceSubjectProgressBinding;
import com.jalsafen.android.hyx.databinding.ServiceSubjectAnswerBinding;
import com.jalsafen.android.hyx.databinding.TitleBinding;
import com.jalsafen.android.hyx.databinding.SubjectOptionAnswerBinding;
import com.jalsafen.android.hyx.databinding.UserDictionaryItemBinding;
import com.jalsafen.android.hyx.databinding.ActiveEvaluateAverageItemBinding;
import com.jalsafen.android.hyx.databinding.ActiveEvaluateCommentItemBinding;
import com.jalsafen.android.hyx.databinding.ActiveEvaluateItemBinding;
import com.jalsafen.android.hyx.databinding.EducationTeacherItemBinding;
import com.jalsafen.android.hyx.databinding.ActiveRecordItemBinding;
import com.jalsafen.android.hyx.databinding.ActiveRecordCommentItemBinding;
import com.jalsafen.android.hyx.databinding.ActiveRecordFileItemBinding;
import com.jalsafen.android.hyx.databinding.ActiveResourceItemBinding;
import com.jalsafen.android.hyx.databinding.ActiveSignSchoolTeacherBinding;
import com.jalsafen.android.hyx.databinding.ActiveSignSchoolItemBinding;
import com.jalsafen.android.hyx.databinding.ActiveSignTeacherItemBinding;
import com.jalsafen.android.hyx.databinding.AnnouncementItemBinding;
import com.jalsafen.android.hyx.databinding.CircleItemBinding3;
import com.jalsafen.android.hyx.databinding.CircleReplayBinding2;
import com.jalsafen.android.hyx.databinding.CircleReplyHeaderBinding;

/**
 * Data binding mapper for this app's layouts. The tag-to-id table in getLayoutId and the
 * id-to-binding table in getDataBinder must list the same 47 layouts. A layout in only one of them
 * either gets id 0 from its tag, or passes the tag lookup but gets null from getDataBinder.
 */
class HyxDataBinderMapper extends DataBinderMapper {

    /**
     * Holds no state, so one instance can serve every lookup.
     */
    public HyxDataBinderMapper() {
    }

    /**
     * Accepts only tags of the form "layout/<name>_0". The same layout name with any other suffix,
     * or without the "layout/" prefix, passes no equals() below and yields 0. For example,
     * "layout/item_news_0" reaches the case that tests that exact string and returns
     * R.layout.item_news, while "layout/item_news_1" or "item_news_0" end at the final return 0.
     * The method reads no fields and changes nothing, so repeated calls with one tag always give
     * the same result.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0, as an unknown tag does, and never throws. hashCode() is never
        // called on null.
        if (tag == null) {
            return 0;
        }
        // The switch is on String.hashCode() so that most calls do one int jump and then a single
        // equals(), not up to 47 string compares. Each case label must be the exact hashCode of
        // the string tested under it. A label that is off by one silently turns that tag into a 0
        // result.
        switch (tag.hashCode()) {
            // hashCode sums chars with powers of 31 and wraps in 32-bit int arithmetic, which is
            // why about half the labels are negative. For example, "ab".hashCode() is 97*31 + 98 =
            // 3105. Labels are kept in ascending numeric order only for reading; Java does not
            // need it.
            case -2116319422:
                // The equals() check is still needed because different strings can share a hash.
                // Without it, any unrelated tag that happened to hit a listed hash would be given
                // this layout id.
                if (tag.equals("layout/item_questionnaire_create_choice_view_option_0")) {
                    // The id returned here is the same constant that getDataBinder uses as a case
                    // label. A caller that passes this result straight on therefore reaches the
                    // case that insists on the tag item_questionnaire_create_choice_view_option_0
                    // and builds ChoiceSubjectOptionBinding.
                    return com.jalsafen.android.hyx.R.layout.item_questionnaire_create_choice_view_option;
                }
                // This break exits on a hash hit whose string does not match, so the call falls
                // through to the shared 0 result. If two tags ever hash alike, Java rejects a
                // repeated case label. Both equals() checks must then go under one label, each
                // with its own return.
                break;
            // Every case from here on has the same shape: one label, one equals() against a single
            // literal, a return of the matching R.layout constant, then break. When adding a
            // layout, compute the label from the full tag string, including the "layout/" prefix
            // and the "_0" suffix. A label computed from the bare layout name is a different int,
            // so the new tag would always come back as 0.
            case -2080526816:
                if (tag.equals("layout/item_questionnaire_create_fill_item_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_questionnaire_create_fill_item;
                }
                break;
            case -1955631282:
                if (tag.equals("layout/item_integral_detail_0")) {
                    // item_integral_detail leads to IntegralDetailBinding in getDataBinder, while
                    // item_integral_list further down leads to IntegralBinding. Both tags begin
                    // "layout/item_integral_", so only the full equals() keeps them apart.
                    return com.jalsafen.android.hyx.R.layout.item_integral_detail;
                }
                break;
            case -1843764160:
                if (tag.equals("layout/item_active_evaluate_teacher_list_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_active_evaluate_teacher_list;
                }
                break;
            case -1788785793:
                // item_announcement is tested near the top here because its hash is small, while
                // its getDataBinder case is the very last one. The two tables are ordered by
                // different keys, so pair them by name, not by position.
                if (tag.equals("layout/item_announcement_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_announcement;
                }
                break;
            case -1768010883:
                if (tag.equals("layout/item_active_comment_detail_list_replay_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_active_comment_detail_list_replay;
                }
                break;
            case -1615778847:
                if (tag.equals("layout/item_circle_detail_replay_list_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_circle_detail_replay_list;
                }
                break;
            case -1504697602:
                // This tag and "layout/item_education_activity_my_0", tested under 129343695,
                // share a long prefix. equals() compares whole strings, so the shorter one is
                // never taken for the longer, and each returns its own id.
                if (tag.equals("layout/item_education_activity_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_education_activity;
                }
                break;
            case -1455977205:
                // equals() is case-sensitive and exact, so "Layout/item_news_0" with a capital L,
                // or a tag with a trailing space, returns 0 even though it names the same layout.
                if (tag.equals("layout/item_news_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_news;
                }
                break;
            case -1331796350:
                if (tag.equals("layout/item_active_sign_list_teacher_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_active_sign_list_teacher;
                }
                break;
            case -1315149403:
                if (tag.equals("layout/item_active_evaluate_average_list_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_active_evaluate_average_list;
                }
                break;
            case -1306748069:
                if (tag.equals("layout/item_integral_list_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_integral_list;
                }
                break;
            case -1227958890:
                // The _replay_title tag starts with the whole _replay tag tested under
                // -1768010883. Because equals() is not a prefix test, neither tag can pick up the
                // other's id.
                if (tag.equals("layout/item_active_comment_detail_list_replay_title_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_active_comment_detail_list_replay_title;
                }
                break;
            case -1134769341:
                if (tag.equals("layout/item_active_comment_main_list_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_active_comment_main_list;
                }
                break;
            case -977717852:
                if (tag.equals("layout/item_questionnaire_create_choice_option_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_questionnaire_create_choice_option;
                }
                break;
            case -931658828:
                if (tag.equals("layout/item_subject_label_list_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_subject_label_list;
                }
                break;
            case -841360897:
                if (tag.equals("layout/item_circle_replay_list_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_circle_replay_list;
                }
                break;
            case -814457713:
                // fragment_sign_grid and item_active_sign_grid, tested under 1924378439, are
                // separate layouts with separate ids. getDataBinder builds SignSchoolBinding for
                // the first and ActiveSignSchoolTeacherBinding for the second.
                if (tag.equals("layout/fragment_sign_grid_0")) {
                    return com.jalsafen.android.hyx.R.layout.fragment_sign_grid;
                }
                break;
            case -657192355:
                if (tag.equals("layout/item_questionnaire_detail_choice_content_item_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_questionnaire_detail_choice_content_item;
                }
                break;
            case -574572148:
                if (tag.equals("layout/item_active_resource_file_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_active_resource_file;
                }
                break;
            case -446002987:
                if (tag.equals("layout/item_circle_detail_replay_replay_list_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_circle_detail_replay_replay_list;
                }
                break;
            case 93120952:
                if (tag.equals("layout/fragment_circle_detail_list_0")) {
                    return com.jalsafen.android.hyx.R.layout.fragment_circle_detail_list;
                }
                break;
            // 129343695 and the next label, 129636531, are close in value yet belong to unrelated
            // tags. Nearness of two hashes says nothing about the strings, and the switch picks a
            // case only on exact equality.
            case 129343695:
                if (tag.equals("layout/item_education_activity_my_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_education_activity_my;
                }
                break;
            case 129636531:
                if (tag.equals("layout/fragment_questionnaire_create_0")) {
                    return com.jalsafen.android.hyx.R.layout.fragment_questionnaire_create;
                }
                break;
            case 144763469:
                if (tag.equals("layout/item_active_record_detail_list_header_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_active_record_detail_list_header;
                }
                break;
            case 150192587:
                // The tag here must be spelled exactly as in the fragment_integra_detail case of
                // getDataBinder. If only one is edited, this method returns an id whose case then
                // rejects the view's tag with IllegalArgumentException.
                if (tag.equals("layout/fragment_integra_detail_0")) {
                    return com.jalsafen.android.hyx.R.layout.fragment_integra_detail;
                }
                break;
            case 189930797:
                if (tag.equals("layout/item_questionnaire_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_questionnaire;
                }
                break;
            case 452372803:
                if (tag.equals("layout/item_active_evaluate_list_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_active_evaluate_list;
                }
                break;
            case 491355198:
                if (tag.equals("layout/item_questionnaire_detail_title_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_questionnaire_detail_title;
                }
                break;
            case 657649719:
                if (tag.equals("layout/item_questionnaire_detail_choice_content_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_questionnaire_detail_choice_content;
                }
                break;
            case 695554632:
                // item_circle_detail_head_list, item_circle_detail_replay_list and
                // item_circle_detail_replay_replay_list differ only in their middle words. Each
                // has its own case and id, and getDataBinder builds CircleItemBinding3,
                // CircleReplayBinding2 and CircleReplyHeaderBinding for them.
                if (tag.equals("layout/item_circle_detail_head_list_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_circle_detail_head_list;
                }
                break;
            case 829710631:
                if (tag.equals("layout/item_active_record_detail_list_replay_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_active_record_detail_list_replay;
                }
                break;
            case 974056227:
                if (tag.equals("layout/item_active_evaluate_comment_list_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_active_evaluate_comment_list;
                }
                break;
            case 1037544368:
                if (tag.equals("layout/item_active_record_video_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_active_record_video;
                }
                break;
            case 1155397136:
                if (tag.equals("layout/item_notice_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_notice;
                }
                break;
            case 1155829554:
                if (tag.equals("layout/item_questionnaire_create_choice_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_questionnaire_create_choice;
                }
                break;
            case 1275323551:
                if (tag.equals("layout/fragment_notice_detail_0")) {
                    return com.jalsafen.android.hyx.R.layout.fragment_notice_detail;
                }
                break;
            case 1297010910:
                if (tag.equals("layout/item_circle_replay_head_list_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_circle_replay_head_list;
                }
                break;
            case 1386957048:
                // fragment_active_notice and fragment_notice_detail, tested under 1275323551, are
                // distinct tags. Their ids lead to EducationActivityBinding and NoticeItemBinding,
                // so a swap between these two cases would hand a view the wrong binding class.
                if (tag.equals("layout/fragment_active_notice_0")) {
                    return com.jalsafen.android.hyx.R.layout.fragment_active_notice;
                }
                break;
            case 1394649698:
                if (tag.equals("layout/item_questionnaire_fill_answer_content_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_questionnaire_fill_answer_content;
                }
                break;
            case 1603499097:
                if (tag.equals("layout/item_questionnaire_detail_fill_content_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_questionnaire_detail_fill_content;
                }
                break;
            case 1685152559:
                if (tag.equals("layout/fragment_questionnaire_create_choice_0")) {
                    return com.jalsafen.android.hyx.R.layout.fragment_questionnaire_create_choice;
                }
                break;
            case 1767930786:
                if (tag.equals("layout/item_circle_label_list_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_circle_label_list;
                }
                break;
            case 1842009251:
                if (tag.equals("layout/item_active_comment_detail_list_header_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_active_comment_detail_list_header;
                }
                break;
            case 1880699296:
                // The ytq part of this tag is copied as it stands. Whatever the layout file is
                // called, this literal must match the tag the inflated view carries, character for
                // character.
                if (tag.equals("layout/item_circle_ytq_list_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_circle_ytq_list;
                }
                break;
            case 1924378439:
                if (tag.equals("layout/item_active_sign_grid_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_active_sign_grid;
                }
                break;
            case 2059525791:
                if (tag.equals("layout/item_active_sign_list_0")) {
                    return com.jalsafen.android.hyx.R.layout.item_active_sign_list;
                }
                // The last case also ends in break rather than a return. A tag whose hash equals
                // the largest label but whose text differs therefore reaches the shared return 0,
                // like every other miss.
                break;
        }
        // 0 is the "no match" result. No Android resource id is 0, so callers can tell it apart
        // from a real layout id.
        return 0;
    }

    /**
     * Builds the binding object for a single-root layout after checking that the view is what the
     * id promises. Each case reads the view's tag and insists it is the "_0" tag of that same
     * layout. A view inflated from another layout, or with no tag, fails here and is not bound to
     * the wrong fields.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The case labels are R.layout fields. Java only accepts them here while they are
        // compile-time constants (static final ints). If they stop being constants, this switch no
        // longer compiles and would have to become an if/else chain.
        switch (layoutId) {
            // Every case repeats the same three steps: null tag check, exact tag match, then
            // construction. Keep new cases to that same shape.
            case com.jalsafen.android.hyx.R.layout.fragment_questionnaire_create: {
                // view must not be null. getTag() is called on it before any check, so a null view
                // ends in NullPointerException, not in either exception below. Only this root
                // view's tag is read, and child views are not inspected.
                Object tag = view.getTag();
                // A missing tag gets its own exception type and message, kept apart from a wrong
                // tag. The equals() below would also reject null, but it would then report
                // "Received: null" as an invalid tag instead.
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                // The literal is the receiver of equals(), so a tag that is not a String simply
                // fails the match. Its toString() then shows in the message, and no
                // ClassCastException is thrown. The string must equal the one getLayoutId tests
                // for this layout, or a tag that maps to this id would then be rejected here.
                if (!"layout/fragment_questionnaire_create_0".equals(tag)) {
                    // IllegalArgumentException extends RuntimeException, so a caller that catches
                    // RuntimeException handles both the missing-tag and the wrong-tag failure.
                    // Catching IllegalArgumentException alone lets the missing-tag failure
                    // through. The message is built only on failure: a news item view sent here
                    // would give "...is invalid. Received: layout/item_news_0".
                    throw new IllegalArgumentException("The tag for fragment_questionnaire_create is invalid. Received: " + tag);
                }
                // Binding class names do not follow the layout names in this mapper. For example,
                // fragment_questionnaire_create builds QuestionnaireBinding2, while
                // item_questionnaire builds QuestionnaireBinding. The pairing is decided only by
                // this switch, so check the case, not the class name, before moving a pairing.
                return new com.jalsafen.android.hyx.databinding.QuestionnaireBinding2(bindingComponent, view);
            }
            // R.layout ids are distinct ints, so each id reaches at most one case. Reordering the
            // cases never changes which binding is built.
            case com.jalsafen.android.hyx.R.layout.fragment_questionnaire_create_choice: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/fragment_questionnaire_create_choice_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for fragment_questionnaire_create_choice is invalid. Received: " + tag);
                }
                // fragment_questionnaire_create_choice pairs with SubjectOptionEditBinding, and
                // item_questionnaire_create_choice_option pairs with ChoiceSubjectEditBinding. The
                // two are easy to swap by mistake.
                return new com.jalsafen.android.hyx.databinding.SubjectOptionEditBinding(bindingComponent, view);
            }
            // No case needs a break, because each block ends in either a return or a throw. Adding
            // a statement after the return would not compile, as it could never be reached.
            case com.jalsafen.android.hyx.R.layout.item_active_comment_detail_list_header: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_active_comment_detail_list_header_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_active_comment_detail_list_header is invalid. Received: " + tag);
                }
                // The header layout builds ActiveCommentListItemBinding, while
                // item_active_comment_main_list below builds ActiveCommentDetailBinding. The word
                // List or Detail in the binding name does not match the word in the layout name.
                return new com.jalsafen.android.hyx.databinding.ActiveCommentListItemBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_active_comment_detail_list_replay: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_active_comment_detail_list_replay_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_active_comment_detail_list_replay is invalid. Received: " + tag);
                }
                // The replay layout builds ActiveCommentReplyItemBinding, and the replay_title
                // layout next builds CommentTextBinding. The tags share a prefix but lead to
                // unrelated classes.
                return new com.jalsafen.android.hyx.databinding.ActiveCommentReplyItemBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_active_comment_detail_list_replay_title: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_active_comment_detail_list_replay_title_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_active_comment_detail_list_replay_title is invalid. Received: " + tag);
                }
                // Each case returns a new binding on every call; nothing is cached or reused
                // between views.
                return new com.jalsafen.android.hyx.databinding.CommentTextBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_active_comment_main_list: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_active_comment_main_list_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_active_comment_main_list is invalid. Received: " + tag);
                }
                // ActiveCommentDetailBinding is written with its full package and has no import at
                // the top. Either form names a class in com.jalsafen.android.hyx.databinding, so
                // the choice changes nothing when the code runs.
                return new com.jalsafen.android.hyx.databinding.ActiveCommentDetailBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_active_evaluate_average_list: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_active_evaluate_average_list_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_active_evaluate_average_list is invalid. Received: " + tag);
                }
                // From here most bindings are named through the imports at the top. Removing one
                // of those imports stops the matching case from compiling, so check this switch
                // before pruning the import list.
                return new ActiveEvaluateAverageItemBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_active_evaluate_comment_list: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_active_evaluate_comment_list_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_active_evaluate_comment_list is invalid. Received: " + tag);
                }
                return new ActiveEvaluateCommentItemBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_active_evaluate_list: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_active_evaluate_list_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_active_evaluate_list is invalid. Received: " + tag);
                }
                // item_active_evaluate_list builds ActiveEvaluateItemBinding. Its average and
                // comment variants just above build ActiveEvaluateAverageItemBinding and
                // ActiveEvaluateCommentItemBinding, and the teacher variant near the end builds
                // EducationTeacherItemBinding instead.
                return new ActiveEvaluateItemBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_active_record_detail_list_header: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_active_record_detail_list_header_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_active_record_detail_list_header is invalid. Received: " + tag);
                }
                // Three record layouts pair as follows: the list header builds
                // ActiveRecordItemBinding, the replay builds ActiveRecordCommentItemBinding, and
                // item_active_record_video builds ActiveRecordFileItemBinding.
                return new ActiveRecordItemBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_active_record_detail_list_replay: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_active_record_detail_list_replay_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_active_record_detail_list_replay is invalid. Received: " + tag);
                }
                return new ActiveRecordCommentItemBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_active_record_video: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_active_record_video_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_active_record_video is invalid. Received: " + tag);
                }
                return new ActiveRecordFileItemBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_active_resource_file: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_active_resource_file_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_active_resource_file is invalid. Received: " + tag);
                }
                // item_active_resource_file builds ActiveResourceItemBinding. The word file in its
                // layout name does not lead to ActiveRecordFileItemBinding, which belongs to
                // item_active_record_video.
                return new ActiveResourceItemBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_active_sign_grid: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_active_sign_grid_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_active_sign_grid is invalid. Received: " + tag);
                }
                // item_active_sign_grid builds ActiveSignSchoolTeacherBinding,
                // item_active_sign_list builds ActiveSignSchoolItemBinding, and fragment_sign_grid
                // further down builds SignSchoolBinding.
                return new ActiveSignSchoolTeacherBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_active_sign_list: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_active_sign_list_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_active_sign_list is invalid. Received: " + tag);
                }
                return new ActiveSignSchoolItemBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_active_sign_list_teacher: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_active_sign_list_teacher_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_active_sign_list_teacher is invalid. Received: " + tag);
                }
                // ActiveSignTeacherItemBinding, built for the teacher sign list, is a different
                // class from ActiveSignSchoolTeacherBinding, built for the sign grid item. Both
                // names contain Sign and Teacher.
                return new ActiveSignTeacherItemBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_circle_detail_head_list: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_circle_detail_head_list_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_circle_detail_head_list is invalid. Received: " + tag);
                }
                // Three circle bindings share a base name: CircleItemBinding for
                // item_circle_ytq_list, CircleItemBinding2 for fragment_circle_detail_list and
                // CircleItemBinding3 here. The numeric suffix carries no order and only tells the
                // classes apart.
                return new CircleItemBinding3(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_circle_detail_replay_list: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_circle_detail_replay_list_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_circle_detail_replay_list is invalid. Received: " + tag);
                }
                // CircleReplayBinding2 belongs to item_circle_detail_replay_list.
                // CircleReplayBinding (no suffix) belongs to item_circle_replay_head_list, and
                // item_circle_replay_list builds CircleReplayBottomBinding.
                return new CircleReplayBinding2(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_circle_detail_replay_replay_list: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_circle_detail_replay_replay_list_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_circle_detail_replay_replay_list is invalid. Received: " + tag);
                }
                // The class name uses Reply while the layout name, and the other circle bindings
                // here, use replay. The spelling must be copied exactly as it stands, or this case
                // does not compile.
                return new CircleReplyHeaderBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_circle_label_list: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_circle_label_list_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_circle_label_list is invalid. Received: " + tag);
                }
                // item_circle_label_list builds CircleTypeItemBinding, while
                // item_subject_label_list further down builds UserDictionaryItemBinding. The
                // shared label_list ending does not lead to related binding names.
                return new CircleTypeItemBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_circle_replay_head_list: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_circle_replay_head_list_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_circle_replay_head_list is invalid. Received: " + tag);
                }
                return new CircleReplayBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_circle_replay_list: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_circle_replay_list_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_circle_replay_list is invalid. Received: " + tag);
                }
                // item_circle_replay_list builds CircleReplayBottomBinding. Together with the two
                // cases above, this gives three different replay bindings across the circle
                // layouts.
                return new CircleReplayBottomBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_circle_ytq_list: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_circle_ytq_list_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_circle_ytq_list is invalid. Received: " + tag);
                }
                return new CircleItemBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_education_activity: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_education_activity_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_education_activity is invalid. Received: " + tag);
                }
                // item_education_activity builds EducationActivityItemBinding, a third class next
                // to EducationActivityBinding2 for the "my" variant and EducationActivityBinding
                // for fragment_active_notice.
                return new EducationActivityItemBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_education_activity_my: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_education_activity_my_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_education_activity_my is invalid. Received: " + tag);
                }
                // The "my" activity list item uses EducationActivityBinding2.
                // EducationActivityBinding without the suffix is built for fragment_active_notice
                // further down.
                return new EducationActivityBinding2(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_integral_detail: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_integral_detail_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_integral_detail is invalid. Received: " + tag);
                }
                return new IntegralDetailBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_integral_list: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_integral_list_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_integral_list is invalid. Received: " + tag);
                }
                // IntegralBinding belongs to item_integral_list, not to fragment_integra_detail.
                // That fragment builds CommentHeaderBinding further down.
                return new IntegralBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_news: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_news_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_news is invalid. Received: " + tag);
                }
                return new NewsBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_notice: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_notice_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_notice is invalid. Received: " + tag);
                }
                // item_notice builds NoticeBinding, while fragment_notice_detail builds
                // NoticeItemBinding. Here the word Item appears in the fragment's binding and not
                // in the item's.
                return new NoticeBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_questionnaire: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_questionnaire_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_questionnaire is invalid. Received: " + tag);
                }
                return new QuestionnaireBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_questionnaire_create_choice: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_questionnaire_create_choice_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_questionnaire_create_choice is invalid. Received: " + tag);
                }
                // item_questionnaire_create_choice builds QuestionnaireSubjectBinding. Its option
                // and view_option variants below build ChoiceSubjectEditBinding and
                // ChoiceSubjectOptionBinding.
                return new QuestionnaireSubjectBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_questionnaire_create_choice_option: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_questionnaire_create_choice_option_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_questionnaire_create_choice_option is invalid. Received: " + tag);
                }
                return new ChoiceSubjectEditBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_questionnaire_create_choice_view_option: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_questionnaire_create_choice_view_option_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_questionnaire_create_choice_view_option is invalid. Received: " + tag);
                }
                return new ChoiceSubjectOptionBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_questionnaire_create_fill_item: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_questionnaire_create_fill_item_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_questionnaire_create_fill_item is invalid. Received: " + tag);
                }
                // item_questionnaire_create_fill_item builds SubjectTitleBinding, while
                // item_questionnaire_detail_title builds TitleBinding. The binding with Title in
                // its name belongs to the fill item, not to the detail title.
                return new SubjectTitleBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_questionnaire_detail_choice_content: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_questionnaire_detail_choice_content_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_questionnaire_detail_choice_content is invalid. Received: " + tag);
                }
                // The detail choice content layout builds ServiceSubjectChartBinding, and its
                // _item variant just below builds ServiceSubjectProgressBinding. The longer tag
                // must stay in its own case.
                return new ServiceSubjectChartBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_questionnaire_detail_choice_content_item: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_questionnaire_detail_choice_content_item_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_questionnaire_detail_choice_content_item is invalid. Received: " + tag);
                }
                return new ServiceSubjectProgressBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_questionnaire_detail_fill_content: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_questionnaire_detail_fill_content_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_questionnaire_detail_fill_content is invalid. Received: " + tag);
                }
                // There are two answer bindings. item_questionnaire_detail_fill_content builds
                // ServiceSubjectAnswerBinding, and item_questionnaire_fill_answer_content builds
                // SubjectOptionAnswerBinding.
                return new ServiceSubjectAnswerBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_questionnaire_detail_title: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_questionnaire_detail_title_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_questionnaire_detail_title is invalid. Received: " + tag);
                }
                return new TitleBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_questionnaire_fill_answer_content: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_questionnaire_fill_answer_content_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_questionnaire_fill_answer_content is invalid. Received: " + tag);
                }
                return new SubjectOptionAnswerBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_subject_label_list: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_subject_label_list_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_subject_label_list is invalid. Received: " + tag);
                }
                return new UserDictionaryItemBinding(bindingComponent, view);
            }
            // The cases from here on are not in alphabetical order with those above. The switch
            // does not care about order, but a new layout must get exactly one case. A second case
            // with the same constant does not compile.
            case com.jalsafen.android.hyx.R.layout.fragment_active_notice: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/fragment_active_notice_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for fragment_active_notice is invalid. Received: " + tag);
                }
                // EducationActivityBinding has no import and is written in full. Importing it as
                // well would still compile, since the full name and the simple name resolve to the
                // same class.
                return new com.jalsafen.android.hyx.databinding.EducationActivityBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.fragment_circle_detail_list: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/fragment_circle_detail_list_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for fragment_circle_detail_list is invalid. Received: " + tag);
                }
                return new com.jalsafen.android.hyx.databinding.CircleItemBinding2(bindingComponent, view);
            }
            // The layout name here is fragment_integra_detail, spelled that way in the tag, the
            // message and the R constant alike. All three must keep matching the layout file name
            // exactly, or the tag check above fails.
            case com.jalsafen.android.hyx.R.layout.fragment_integra_detail: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/fragment_integra_detail_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for fragment_integra_detail is invalid. Received: " + tag);
                }
                // fragment_integra_detail builds CommentHeaderBinding. The tag check just above
                // uses the same spelling as the tag tested in getLayoutId.
                return new com.jalsafen.android.hyx.databinding.CommentHeaderBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.fragment_notice_detail: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/fragment_notice_detail_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for fragment_notice_detail is invalid. Received: " + tag);
                }
                return new com.jalsafen.android.hyx.databinding.NoticeItemBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.fragment_sign_grid: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/fragment_sign_grid_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for fragment_sign_grid is invalid. Received: " + tag);
                }
                // SignSchoolBinding is built for the fragment layout. The two sign item layouts
                // each have their own binding above, so a grid item view sent here is rejected by
                // the tag check.
                return new com.jalsafen.android.hyx.databinding.SignSchoolBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_active_evaluate_teacher_list: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_active_evaluate_teacher_list_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_active_evaluate_teacher_list is invalid. Received: " + tag);
                }
                // Among the evaluate layouts, only the teacher list builds a class from the
                // Education family.
                return new EducationTeacherItemBinding(bindingComponent, view);
            }
            case com.jalsafen.android.hyx.R.layout.item_announcement: {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if (!"layout/item_announcement_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_announcement is invalid. Received: " + tag);
                }
                // item_announcement is the last case. An id that passes none of the labels leaves
                // the switch without a throw, so a wrong id and a wrong view lead to different
                // outcomes: null for the first, an exception for the second.
                return new AnnouncementItemBinding(bindingComponent, view);
            }
        }
        // Any layout id not listed above, including the 0 that getLayoutId returns for an unknown
        // tag, yields null and not an exception. This mapper creates no binding for such a view.
        return null;
    }

    /**
     * Multi-root variant, for layouts whose content is several root views passed as an array. No
     * layout in this mapper is handled that way.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Always null, whatever the id. Adding a layout with several roots would need a case here
        // as well as in the two methods above.
        return null;
    }

    /**
     * Turns a BR field id back into its name. Only BR._all is recognised: that id returns "_all",
     * and every other int returns null.
     */
    @Override
    public String convertBrIdToString(int id) {
        // The result is either the literal "_all" or null, never an empty string, so callers must
        // test for null.
        return id == com.jalsafen.android.hyx.BR._all ? "_all" : null;
    }

    /**
     * Lists the mappers this one depends on. Each call builds a new list holding a new mapper, so
     * the caller owns what it gets and can change it without affecting later calls.
     */
    @Override
    public java.util.List<DataBinderMapper> collectDependencies() {
        // The capacity of 1 matches the single element added next. It only sizes the first backing
        // array and does not cap the list, which still grows if more are added.
        java.util.List<DataBinderMapper> result = new java.util.ArrayList<>(1);
        // The base-adapters class shares the simple name DataBinderMapperImpl with the merged
        // mapper in this package. That is why it is written with its full package name; the simple
        // name here would mean the local class instead.
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
