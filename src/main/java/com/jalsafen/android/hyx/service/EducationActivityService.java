/*
 * Declares the Retrofit HTTP contract between the app and its backend for teaching activities,
 * evaluations, activity records, discussions, community posts, questionnaires, sign-in,
 * dictionaries, messages and points. Retrofit turns each abstract method into a request against
 * the base URL set where the Retrofit instance is built. Each method returns an unstarted Call
 * whose body is parsed into the named bean by the converter registered on that instance. Most
 * methods POST form-encoded fields, and the GET methods put their arguments in the query string.
 * Every method sends a managerId field. The interface holds no state, so calls may be issued in
 * any order.
 */
package com.jalsafen.android.hyx.service;

import com.jalsafen.android.hyx.entry.ActiveCommentDetailServiceBean;
import com.jalsafen.android.hyx.entry.ActiveCommentListServiceBean;
import com.jalsafen.android.hyx.entry.ActiveCommentOperationServiceBean;
import com.jalsafen.android.hyx.entry.ActiveEducationDetailServiceBean;
import com.jalsafen.android.hyx.entry.ActiveEvaluateAverageServiceBean;
import com.jalsafen.android.hyx.entry.ActiveEvaluateCommentListServiceBean;
import com.jalsafen.android.hyx.entry.ActiveEvaluateDetailServiceBean;
import com.jalsafen.android.hyx.entry.ActiveEvaluateListServiceBean;
import com.jalsafen.android.hyx.entry.ActiveRecordDetailServiceBean;
import com.jalsafen.android.hyx.entry.ActiveRecordServiceBean;
import com.jalsafen.android.hyx.entry.ActiveResourcesListServiceBean;
import com.jalsafen.android.hyx.entry.ActiveSignSchoolServiceBean;
import com.jalsafen.android.hyx.entry.ActiveSignSchoolTeacherServiceBean;
import com.jalsafen.android.hyx.entry.AnnouncementServiceBean;
import com.jalsafen.android.hyx.entry.BaseResponseBean;
import com.jalsafen.android.hyx.entry.CircleDetailServiceBean;
import com.jalsafen.android.hyx.entry.CircleServiceBean;
import com.jalsafen.android.hyx.entry.CircleTypeServiceBean;
import com.jalsafen.android.hyx.entry.DictionaryServiceBean;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.entry.IntegralDetailServiceBean;
import com.jalsafen.android.hyx.entry.IntegralListServiceBean;
import com.jalsafen.android.hyx.entry.IntegralServiceBean;
import com.jalsafen.android.hyx.entry.NewsServiceBean;
import com.jalsafen.android.hyx.entry.NoticeServiceBean;
import com.jalsafen.android.hyx.entry.QueryTeacherSignServiceBean;
import com.jalsafen.android.hyx.entry.QuestionnaireServiceBean;
import com.jalsafen.android.hyx.entry.QuestionnaireServiceDetailBean;
import com.jalsafen.android.hyx.entry.ServiceData;
import com.jalsafen.android.hyx.entry.TypeOptionRootBean;
import com.jalsafen.android.hyx.entry.UserDictionaryServiceBean;
import com.jalsafen.android.hyx.entry.VideoRecordServiceBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime from these annotations, and each method carries
 * exactly one HTTP method annotation. A returned Call sends nothing until execute or enqueue is
 * invoked, and a Call may run only once, so a retry needs clone. Several endpoints are reached
 * through overloads that differ only in parameter count, and Java resolves them at compile time
 * from the argument list.
 */
public interface EducationActivityService {

    /**
     * Fields declared in an annotation type are implicitly public static final, so these act as
     * plain int constants grouped under one name. The sign method takes signMode as a String, so a
     * constant has to be converted first: String.valueOf(SignMode.GPS) gives "2".
     */
    @interface SignMode {
        int SCAN = 1;
        int GPS = 2;
        int WEB = 3;
    }

    @FormUrlEncoded
    @POST("activity/listData")
    Call<EducationActivityServiceBean> getEducationActivityList(@Field("managerId") String managerId,
                                                                @Field("actSection") String actSection,
                                                                @Field("actGrade") String actGrade,
                                                                @Field("actLevel") String actLevel,
                                                                @Field("actSubjectName") String actSubjectName,
                                                                @Field("actYears") String actYears,
                                                                @Field("actWeek") String actWeek,
                                                                @Field("actPeriod") String actPeriod,
                                                                @Field("fuzzy") String fuzzy,
                                                                @Field("actStatus") String actStatus,
                                                                @Field("actType") String actType,
                                                                @Field("participatedMyself") String beParticipant,
                                                                @Field("createdMyself") String creation,
                                                                @Field("rows") String rows,
                                                                @Field("page") String page);

    //报名活动、取消报名
    @FormUrlEncoded
    @POST("activity/addEnrolment")
    Call<ServiceData> addEnrolment(@Field("managerId") String managerId,
                                   @Field("activityId") String activityId);

    /**
     * Takes the same two fields as addEnrolment, and only the path differs. Both answer with the
     * generic ServiceData bean.
     */
    @FormUrlEncoded
    @POST("activity/cancelEnrolment")
    Call<ServiceData> cancelEnrolment(@Field("managerId") String managerId,
                                      @Field("activityId") String activityId);

    /**
     * The Java parameter actManId is still sent under the field name managerId, so it fills the
     * same slot every other method uses for the user id. actId picks the activity whose info and
     * content come back in one ActiveEducationDetailServiceBean.
     */
    @FormUrlEncoded
    @POST("activity/getBusiActivityInfoAndContentByActId")
    Call<ActiveEducationDetailServiceBean> getBusiActivityInfoAndContentByActId(@Field("managerId") String actManId,
                                                                                @Field("actId") String actId);

    /**
     * Both this call and activityEval take evaluateActId. This one sends no evaluateType or
     * evaluateTeacherId, and its reply is typed ActiveEvaluateAverageServiceBean, while
     * activityEval parses into a list bean.
     */
    @FormUrlEncoded
    @POST("activityEval/evalItemsData")
    Call<ActiveEvaluateAverageServiceBean> activityEvalData(@Field("managerId") String managerId,
                                                            @Field("evaluateActId") String evaluateActId);

    /**
     * Sends the same evaluateActId, evaluateType and evaluateTeacherId as teacherScoreTerm but to
     * activityEval/scoreTerm. Retrofit adds form fields in parameter order.
     */
    @FormUrlEncoded
    @POST("activityEval/scoreTerm")
    Call<ActiveEvaluateListServiceBean> activityEval(@Field("managerId") String managerId,
                                                     @Field("evaluateActId") String evaluateActId,
                                                     @Field("evaluateType") String evaluateType,
                                                     @Field("evaluateTeacherId") String evaluateTeacherId);

    /**
     * Posts one evaluation in a single form. scoreListStr is a single String, so all scores must
     * already be serialised into it before the call. itemAtId, evaluateType and templateType
     * travel beside it as separate fields. A null in any of them omits that field entirely rather
     * than sending it empty.
     */
    @FormUrlEncoded
    @POST("activityEval/addTeacherEval")
    Call<ServiceData> addTeacherEval(@Field("managerId") String managerId,
                                     @Field("evaluateActId") String evaluateActId,
                                     @Field("evaluateTeacherId") String evaluateTeacherId,
                                     @Field("evaluateView") String evaluateView,
                                     @Field("itemAtId") String itemAtId,
                                     @Field("evaluateType") String evaluateType,
                                     @Field("scoreListStr") String scoreListStr,
                                     @Field("templateType") String templateType);

    /**
     * Shares its four fields and their order with activityEval but posts to teacherScoreTerm. The
     * two differ only in endpoint and in the detail bean this one yields.
     */
    @FormUrlEncoded
    @POST("activityEval/teacherScoreTerm")
    Call<ActiveEvaluateDetailServiceBean> teacherScoreTerm(@Field("managerId") String managerId,
                                                           @Field("evaluateActId") String evaluateActId,
                                                           @Field("evaluateType") String evaluateType,
                                                           @Field("evaluateTeacherId") String evaluateTeacherId);

    /**
     * Unlike the other paged calls, page and rows are ints here, and Retrofit converts them to
     * text: page 2 and rows 20 go out as "2" and "20". Being primitives, they can never be null,
     * so they are always sent. evaluateTeacherId comes before evaluateType in this signature, the
     * reverse of teacherScoreTerm, so positional arguments must follow this order.
     */
    @FormUrlEncoded
    @POST("activityEval/teacherEvalData")
    Call<ActiveEvaluateCommentListServiceBean> teacherEvalData(@Field("managerId") String managerId,
                                                               @Field("evaluateActId") String evaluateActId,
                                                               @Field("evaluateTeacherId") String evaluateTeacherId,
                                                               @Field("evaluateType") String evaluateType,
                                                               @Field("page") int page,
                                                               @Field("rows") int rows);

    /**
     * resourceActId selects the activity, and resourceAttachType is sent as a third form field. A
     * null resourceAttachType is left out of the body.
     */
    @FormUrlEncoded
    @POST("activityRescourse/listData")
    Call<ActiveResourcesListServiceBean> activityRescourse(@Field("managerId") String managerId,
                                                           @Field("resourceActId") String resourceActId,
                                                           @Field("resourceAttachType") String resourceAttachType);

    /**
     * Names a single record by recordId inside the activity given by recordActId.
     * getRecordListData takes only recordActId.
     */
    @FormUrlEncoded
    @POST("activityRecord/detailData")
    Call<ActiveRecordDetailServiceBean> getRecordDetailData(@Field("managerId") String managerId,
                                                            @Field("recordActId") String recordActId,
                                                            @Field("recordId") String recordId);

    /**
     * Keyed only by recordActId and sends no rows or page fields, so no paging is requested.
     */
    @FormUrlEncoded
    @POST("activityRecord/listData")
    Call<ActiveRecordServiceBean> getRecordListData(@Field("managerId") String managerId,
                                                    @Field("recordActId") String recordActId);

    /**
     * Deletes by recordId alone, with no activity id. It answers with the generic ServiceData bean
     * that most write calls here share.
     */
    @FormUrlEncoded
    @POST("activityRecord/deletePicture")
    Call<ServiceData> deletePicture(@Field("managerId") String managerId,
                                    @Field("recordId") String recordId);
    /**
     * Comments on an activity record through activityRecord/addComment. It uses the same
     * commentActId and commentAtId field names as the discuss overload of addCommentComment but a
     * different path, so the two are not interchangeable.
     */
    @FormUrlEncoded
    @POST("activityRecord/addComment")
    Call<ServiceData> addRecordComment(@Field("managerId") String managerId,
                                       @Field("commentActId") String commentActId,
                                       @Field("commentAtId") String commentAtId,
                                       @Field("commentContent") String commentContent);

    @FormUrlEncoded
    @POST("activityRecord/addPicture")
    Call<ServiceData> addPicture(@Field("managerId") String managerId,
                                 @Field("recordActId") String recordActId,
                                 @FieldMap HashMap<String, String> pictures);

    /**
     * Lists the comments of one discussion, commentActId, with rows and page as paging fields.
     * getMyAllCommentList takes identical fields and returns the same bean, differing only in the
     * discuss/myCommentList path.
     */
    @FormUrlEncoded
    @POST("discuss/allCommentList")
    Call<ActiveCommentListServiceBean> getAllCommentList(@Field("managerId") String managerId,
                                                         @Field("commentActId") String commentActId,
                                                         @Field("rows") String rows,
                                                         @Field("page") String page);

    /**
     * Same fields and bean as getAllCommentList, so any change to ActiveCommentListServiceBean
     * affects both calls.
     */
    @FormUrlEncoded
    @POST("discuss/myCommentList")
    Call<ActiveCommentListServiceBean> getMyAllCommentList(@Field("managerId") String managerId,
                                                         @Field("commentActId") String commentActId,
                                                         @Field("rows") String rows,
                                                         @Field("page") String page);

    /**
     * Overloads addComment. With four arguments, the last being the picture map, Java picks this
     * discuss/addComment version, while three Strings select busiCommunity/addComment. A null map
     * still binds here and then fails in Retrofit, so a text-only discuss comment needs an empty
     * HashMap.
     */
    @FormUrlEncoded
    @POST("discuss/addComment")
    Call<ServiceData> addComment(@Field("managerId") String managerId,
                                        @Field("commentActId") String commentActId,
                                        @Field("commentContent") String commentContent,
                                        @FieldMap HashMap<String, String> pictures);

    /**
     * The four-String overload posts to discuss/addCommentComment and returns
     * ActiveCommentOperationServiceBean. The three-String one goes to busiCommunity and returns
     * ServiceData, so the arity of the call decides both the endpoint and how the reply is parsed.
     */
    @FormUrlEncoded
    @POST("discuss/addCommentComment")
    Call<ActiveCommentOperationServiceBean> addCommentComment(@Field("managerId") String managerId,
                                                              @Field("commentActId") String commentActId,
                                                              @Field("commentAtId") String commentAtId,
                                                              @Field("commentContent") String commentContent);

    /**
     * Identifies the liked discuss comment by commentActId plus commentAtId. Community likes go
     * through addLike, which sends only commentAtId.
     */
    @FormUrlEncoded
    @POST("discuss/addCommentLike")
    Call<ActiveCommentOperationServiceBean> addCommentLike(@Field("managerId") String managerId,
                                                              @Field("commentActId") String commentActId,
                                                              @Field("commentAtId") String commentAtId);

    /**
     * Fetches one comment by commentId within commentActId. rows and page are sent as further form
     * fields for paging.
     */
    @FormUrlEncoded
    @POST("discuss/commentDetail")
    Call<ActiveCommentDetailServiceBean> getCommentDetail(@Field("managerId") String managerId,
                                                      @Field("commentActId") String commentActId,
                                                      @Field("commentId") String commentId,
                                                      @Field("rows") String rows,
                                                      @Field("page") String page);

    /**
     * Community version of addComment. It takes three Strings and no picture map, so the null-map
     * failure of the discuss overload cannot occur here.
     */
    @FormUrlEncoded
    @POST("busiCommunity/addComment")
    Call<ServiceData> addComment(@Field("managerId") String managerId,
                                 @Field("commentAtId") String commentAtId,
                                 @Field("commentContent") String commentContent);

    /**
     * Three-String overload of addCommentComment for community posts. No commentActId is sent, so
     * commentAtId is the only id in the body.
     */
    @FormUrlEncoded
    @POST("busiCommunity/addCommentComment")
    Call<ServiceData> addCommentComment(@Field("managerId") String managerId,
                                        @Field("commentAtId") String commentAtId,
                                        @Field("commentContent") String commentContent);

    /**
     * Answers with CircleDetailServiceBean, the same type circleThemeDetail returns, so the like
     * reply is parsed as a post detail rather than as a plain ServiceData.
     */
    @FormUrlEncoded
    @POST("busiCommunity/addLike")
    Call<CircleDetailServiceBean> addLike(@Field("managerId") String managerId,
                                         @Field("commentAtId") String commentAtId);

    @FormUrlEncoded
    @POST("busiCommunity/saveData")
    Call<ServiceData> publishCircleTheme(@Field("managerId") String managerId,
                                         @Field("comClassifyBig") String comClassifyBig,
                                         @Field("comClassifyBigName") String comClassifyBigName,
                                         @Field("comClassifySmall") String comClassifySmall,
                                         @Field("comClassifySmallName") String comClassifySmallName,
                                         @Field("comTheme") String comTheme,
                                         @Field("comStatus") String comStatus,
                                         @Field("comDesc") String comDesc,
                                         @FieldMap HashMap<String, String> pictures);

    /**
     * Community search takes the same classification code and name fields as publishCircleTheme,
     * plus comTheme, comDesc and comLevel. Any argument left null is omitted, so only non-null
     * filters are sent, and rows and page go along as paging fields.
     */
    @FormUrlEncoded
    @POST("busiCommunity/listData")
    Call<CircleServiceBean> busiCommunityListData(@Field("managerId") String managerId,
                                                  @Field("comTheme") String comTheme,
                                                  @Field("comLevel") String comLevel,
                                                  @Field("comClassifyBig") String comClassifyBig,
                                                  @Field("comClassifyBigName") String comClassifyBigName,
                                                  @Field("comDesc") String comDesc,
                                                  @Field("comClassifySmall") String comClassifySmall,
                                                  @Field("comClassifySmallName") String comClassifySmallName,
                                                  @Field("rows") String rows,
                                                  @Field("page") String page);

    /**
     * Loads one post by comId. rows and page travel with it as form fields.
     */
    @FormUrlEncoded
    @POST("busiCommunity/infoData")
    Call<CircleDetailServiceBean> circleThemeDetail(@Field("managerId") String managerId,
                                                    @Field("comId") String comId,
                                                    @Field("rows") String rows,
                                                    @Field("page") String page);

    @GET("busiCommunity/notificationsList.shtml")
    Call<AnnouncementServiceBean> queryAnnouncements(@Query("managerId") String managerId,
                                                     @Query("rows") String rows,
                                                     @Query("page") String page);

    //体系建设--新闻资讯
    @GET("busiCommunity/newsList.shtml")
    Call<NewsServiceBean> queryNews(@Query("managerId") String managerId,
                                    @Query("rows") String rows,
                                    @Query("page") String page);


    //体系建设--问卷调查
    @GET("ques/getDataList")
    Call<QuestionnaireServiceBean> queryQuestionnaires(@Query("managerId") String managerId,
                                                       @Query("createUserId") String createUserId,
                                                       @Query("rows") String rows,
                                                       @Query("page") String page);

    //体系建设--问卷调查--删除问卷
    @FormUrlEncoded
    @POST("ques/deleteTestPaper")
    Call<ServiceData> deleteQuestionnaire(@Field("managerId") String managerId,
                                          @Field("id") String id);

    //体系建设--问卷调查--问卷详情
    @GET("ques/detailData")
    Call<QuestionnaireServiceDetailBean> queryQuestionnaireDetail(@Query("managerId") String managerId,
                                                                  @Query("id") String id);
    //体系建设--问卷调查--问卷详情
    @GET("ques/getAnswer")
    Call<QuestionnaireServiceDetailBean> queryAnswerQuestionnaireDetail(@Query("managerId") String managerId,
                                                                        @Query("id") String id);


    /**
     * 新建问卷
     *
     * @param managerId 用户唯一标识id
     * @param tsSubject 问卷标题
     * @param answJson  答案json
     */
    @FormUrlEncoded
    @POST("ques/save")
    Call<ServiceData> createQuestionnaire(@Field("managerId") String managerId,
                                          @Field("tsSubject") String tsSubject,
                                          @Field("answJson") String answJson);


    /**
     * 编辑问卷
     *
     * @param managerId 用户唯一标识id
     * @param tsSubject 问卷标题
     * @param answJson  答案json //exam [{"maType":"第几题","tsType":"选择题，填空题，等","isMulti":"是否多选","tsContent":"题目","options":"选项ABCD,多个选项"}]
     * @param id        问卷id
     */
    @FormUrlEncoded
    @POST("ques/save")
    Call<ServiceData> editQuestionnaire(@Field("managerId") String managerId,
                                        @Field("tsSubject") String tsSubject,
                                        @Field("answJson") String answJson,
                                        @Field("id") String id);


    /**
     * One of four methods posting to selectTypeOptions. Java cannot overload on return type alone,
     * so the three-String form that parses into UserDictionaryServiceBean has the separate name
     * selectTypeOptionsStatistics. This same-arity form parses into CircleTypeServiceBean.
     */
    @FormUrlEncoded
    @POST("selectTypeOptions")
    Call<CircleTypeServiceBean> selectTypeOptions(@Field("managerId") String managerId,
                                                  @Field("typeGroupId") String typeGroupId,
                                                  @Field("typeGroupName") String typeGroupName);

    /**
     * Removes a community comment by commentId. Discussion topics are removed through
     * deleteDiscuss, which posts to discuss/delete with the same field names.
     */
    @FormUrlEncoded
    @POST("busiCommunity/deleteComment")
    Call<ServiceData> deleteComment(@Field("managerId") String managerId,
                                    @Field("commentId") String commentId);

    //辅助数据
    @FormUrlEncoded
    @POST("activity/dictionaryList")
    Call<DictionaryServiceBean> dictionary(@Field("managerId") String managerId);

    /**
     * Posts to the same activity/dictionaryList path as dictionary, with the same single field,
     * but parses the reply as BaseResponseBean wrapping TypeOptionRootBean. A differing return
     * type alone cannot overload, so this variant needs the second name.
     */
    @FormUrlEncoded
    @POST("activity/dictionaryList")
    Call<BaseResponseBean<TypeOptionRootBean>> dictionary2(@Field("managerId") String managerId);

    //根据邀请码签到
    @FormUrlEncoded
    @POST("sign/addByInvitationCode")
    Call<ServiceData> addByInvitationCode(@Field("managerId") String managerId,
                                          @Field("invitationCode") String invitationCode);

    //签到
    @FormUrlEncoded
    @POST("sign/add")
    Call<ServiceData> sign(@Field("managerId") String managerId,
                           @Field("signLongitude") String signLongitude,
                           @Field("signLatitude") String signLatitude,
                           @Field("signDesc") String signDesc,
                           @Field("signMode") String signMode,
                           @Field("signActId") String signActId);

    //获取签到列表
    @FormUrlEncoded
    @POST("sign/schoolSignList")
    Call<ActiveSignSchoolTeacherServiceBean> schoolSignList(@Field("managerId") String managerId,
                                                            @Field("activityId") String activityId,
                                                            @Field("schoolId") String schoolId);

    //获取签到统计列表
    @FormUrlEncoded
    @POST("sign/statisticsList")
    Call<ActiveSignSchoolServiceBean> statisticsList(@Field("managerId") String managerId,
                                                     @Field("activityId") String activityId,
                                                     @Field("status") String status);

    /**
     * Fetches the caller's own sign record for one activity. Unlike schoolSignList and
     * statisticsList, it sends no schoolId or status.
     */
    @FormUrlEncoded
    @POST("sign/mySign")
    Call<QueryTeacherSignServiceBean> mySign(@Field("managerId") String managerId,
                                             @Field("activityId") String activityId);

    /**
     * 获取视频记录
     */
    @POST("resource_video/record")
    @FormUrlEncoded
    Call<VideoRecordServiceBean> videoRecord(@Field("managerId") String managerId);

    //反馈信息

    @FormUrlEncoded
    @POST("message/getMessageList")
    Call<NoticeServiceBean> getMessageList(@Field("managerId") String managerId,
                                           @Field("mesStatus") String mesStatus,
                                           @Field("pageno") String pageno,
                                           @Field("pagesize") String pagesize);

    /**
     * @param managerId 用户唯一标识
     * @param mesId     消息id
     * @param mesStatus 消息状态？
     */
    @FormUrlEncoded
    @POST("errorMessage/updateMessageStatusByMesId")
    Call<ServiceData> updateMessageStatusByMesId(@Field("managerId") String managerId,
                                                 @Field("mesId") String mesId,
                                                 @Field("mesStatus") String mesStatus);

    /** 删除话题	/discuss/delete	当前用户id、话题id
     * @param commentId 话题id
     * */
    @FormUrlEncoded
    @POST("discuss/delete")
    Call<ServiceData> deleteDiscuss(@Field("managerId") String managerId,
                                    @Field("commentId") String commentId);

    /** 删除动态	busiCommunity/delete
     * @param comId 动态id
     */
    @FormUrlEncoded
    @POST("busiCommunity/delete")
    Call<ServiceData> deleteTheme(@Field("managerId") String managerId,
                                  @Field("comId") String comId);

    /**
     * 获取服务列表
     *
     * @param typeGroupId （1所属学段2工作学段3科目4奖惩5职务6模块7服务）
     * @param typeGroupName null
     * @return 1、教育厅A、市局B、县局C、学校D、个人E（后面三个是根据权限来获取）
     */
    @FormUrlEncoded
    @POST("selectTypeOptions")
    Call<UserDictionaryServiceBean> selectTypeOptions(@Field("managerId") String managerId, @Field("typeGroupId") String typeGroupId,
                                                      @Field("typeGroupName") String typeGroupName, @Field("shopType") String shopType);

    /**
     * 获取积分规则信息
     *
     * @param typeGroupId   （1所属学段2工作学段3科目4奖惩5职务6模块7服务）
     * @return 1、教育厅A、市局B、县局C、学校D、个人E（后面三个是根据权限来获取）
     */
    //选择规则类型 typeGroupId 31
    //选择评分规则 typeGroupId 37
    //选择统计类型 typeGroupId 39
    @FormUrlEncoded
    @POST("selectTypeOptions")
    Call<UserDictionaryServiceBean> selectTypeOptions(@Field("managerId") String managerId, @Field("typeGroupId") String typeGroupId,
                                                      @Field("typeGroupName") String typeGroupName, @Field("shopType") String shopType, @Field("parentId") String parentId);

    /**
     * Same three fields and path as the first selectTypeOptions, but typed to
     * UserDictionaryServiceBean like the four- and five-argument overloads. The distinct name lets
     * both three-argument declarations coexist.
     */
    @FormUrlEncoded
    @POST("selectTypeOptions")
    Call<UserDictionaryServiceBean> selectTypeOptionsStatistics(@Field("managerId") String managerId, @Field("typeGroupId") String typeGroupId,
                                                                @Field("typeGroupName") String typeGroupName);

    /**
     * A GET that sends query parameters only. actYears and actPeriod use the same names as the
     * filters of getEducationActivityList. recManId is sent as a parameter separate from
     * managerId.
     */
    @GET("busiIntegralRec/getBusiIntegralRecCount")
    Call<IntegralServiceBean> getBusiIntegralRecCount(@Query("managerId") String managerId,
                                                         @Query("actYears") String actYears,
                                                         @Query("actPeriod") String actPeriod,
                                                         @Query("recManId") String recManId);
    /**
     * Takes the four parameters of getBusiIntegralRecCount plus recType. The list can therefore be
     * requested with the same year, period and recManId values as the count and narrowed further
     * by recType.
     */
    @GET("busiIntegralRec/getBusiIntegralRecList")
    Call<IntegralDetailServiceBean> getBusiIntegralRecList(@Query("managerId") String managerId,
                                                           @Query("actYears") String actYears,
                                                           @Query("actPeriod") String actPeriod,
                                                           @Query("recManId") String recManId,
                                                           @Query("recType") String recType);
    /**
     * Unlike the two record calls above, this is a form-encoded POST, with ruleType as its only
     * filter besides managerId.
     */
    @FormUrlEncoded
    @POST("busiIntegralRec/getBaseIntegralRuleList")
    Call<IntegralListServiceBean> getBaseIntegralRuleList(@Field("managerId") String managerId,
                                                          @Field("ruleType") String ruleType);

    /**
     * 获取参与的活动列表
     */
    @FormUrlEncoded
    @POST("activity/participateListData")
    Call<EducationActivityServiceBean> participateListData(@Field("managerId") String managerId,
                                                           @Field("actStartTime") String actStartTime,
                                                           @Field("actEndTime") String actEndTime,
                                                           @Field("actLevel") String actLevel,
                                                           @Field("actType") String actType,
                                                           @Field("participatedMyself") String beParticipant,
                                                           @Field("createdMyself") String creation,
                                                           @Field("rows") String rows,
                                                           @Field("page") String page);

}
