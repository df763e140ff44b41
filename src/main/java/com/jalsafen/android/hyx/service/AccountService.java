/*
 * Declares the app's HTTP endpoints for Retrofit. Each method returns an unexecuted Call, which
 * can run only once. UpgradeChecker therefore builds a fresh getAppVersion call from
 * RetrofitManager.getRetrofit().create(AccountService.class) for every check and then enqueues it.
 * Paths are relative and resolve against that Retrofit instance's base URL. Every @FormUrlEncoded
 * POST sends its @Field arguments as form body fields. The single GET sends its arguments as URL
 * query parameters. Retrofit leaves out null @Field and @Query values, so a null argument drops
 * that key from the request.
 */
package com.jalsafen.android.hyx.service;

import com.jalsafen.android.hyx.entry.AppVersionInfoService;
import com.jalsafen.android.hyx.entry.DataStatisticsServiceBean;
import com.jalsafen.android.hyx.entry.ServiceData;
import com.jalsafen.android.hyx.entry.TeacherServiceBean;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Several methods share one path and differ only in the fields they send. The two generateAuthCode
 * overloads both post to user/generateAuthCode, one with managerId and one without. checkAuthCode1
 * and checkAuthCode do the same for user/checkAuthCode. The server tells these calls apart only by
 * whether managerId is present.
 */
public interface AccountService {

    //用户登录
    @FormUrlEncoded
    @POST("login/loginView")
    public Call<UserModuleServiceData> login(@Field("loginName") String loginName, @Field("loginPassword") String loginPassword);

    //老师登出
    @FormUrlEncoded
    @POST("login/loginOut")
    public Call<ServiceData> logout(@Field("managerId") String teacherId);

    /**
     * 发送短信验证码
     */
    @FormUrlEncoded
    @POST("user/generateAuthCode")
    public Call<ServiceData> generateAuthCode(@Field("thPhs") String thPhs);

    /**
     * 发送短信验证码
     */
    @FormUrlEncoded
    @POST("user/generateAuthCode")
    public Call<ServiceData> generateAuthCode(@Field("managerId") String managerId, @Field("thPhs") String thPhs);

    /**
     * @param thPhs 登录名
     * @param code  短信验证码
     */
    @FormUrlEncoded
    @POST("user/checkAuthCode")
    public Call<ServiceData> checkAuthCode1(@Field("thPhs") String thPhs, @Field("code") String code);

    /**
     * @param managerId 老师Id
     * @param thPhs     登录名
     * @param code      短信验证码
     */
    @FormUrlEncoded
    @POST("user/checkAuthCode")
    public Call<ServiceData> checkAuthCode(@Field("managerId") String managerId, @Field("thPhs") String thPhs, @Field("code") String code);

    /**
     * Sends the teacher id, the new phone number and the SMS code in one request. The field names
     * are the same as in checkAuthCode, so the same values fit both calls.
     */
    @FormUrlEncoded
    @POST("user/updateThPhs")
    public Call<ServiceData> updateThPhs(@Field("managerId") String managerId, @Field("thPhs") String thPhs, @Field("code") String code);

    /**
     * Posts to a separate path with the same managerId and thPhs fields, but with no code field.
     */
    @FormUrlEncoded
    @POST("user/updateThPhsWithoutCheck")
    public Call<ServiceData> updateThPhsWithoutCheck(@Field("managerId") String managerId, @Field("thPhs") String thPhs);


    //修改密码
    @FormUrlEncoded
    @POST("login/modifyPassword")
    public Call<ServiceData> changePassword(@Field("managerId") String teacherId, @Field("loginName") String loginName, @Field("loginPasswordOld") String loginPasswordOld, @Field("loginPassword") String loginPassword, @Field("loginPasswordCheck") String loginPasswordCheck);

    //重置密码
    @FormUrlEncoded
    @POST("login/resetPass")
    public Call<ServiceData> resetPassword(@Field("phs") String phs, @Field("loginPassword") String loginPassword, @Field("loginPasswordCheck") String loginPasswordCheck);

    //年级统计
    @FormUrlEncoded
    @POST("report/levelData")
    public Call<DataStatisticsServiceBean> levelData(@Field("managerId") String managerId, @Field("actYears") String actYears, @Field("actPeriod") String actPeriod, @Field("actLevel") String actLevel, @Field("actType") String actType);

    /**
     * Takes the same five fields as levelData and only changes the path. It parses into the same
     * DataStatisticsServiceBean, so callers handle both replies the same way.
     */
    @FormUrlEncoded
    @POST("report/weekData")
    public Call<DataStatisticsServiceBean> weekData(@Field("managerId") String managerId, @Field("actYears") String actYears, @Field("actPeriod") String actPeriod, @Field("actLevel") String actLevel, @Field("actType") String actType);

    //获取教师信息
    @FormUrlEncoded
    @POST("user/personDataPage")
    public Call<TeacherServiceBean> teacherDetail(@Field("managerId") String managerId);

    //更新个人信息
    @FormUrlEncoded
    @POST("user/updatePersonDataPage")
    public Call<ServiceData> updateTeacherPersonalInfo(@Field("managerId") String managerId, @Field("thName") String thName, @Field("thGender") String thGender, @Field("thPic") String thPic,
                                                       @Field("thPhs") String thPhs, @Field("archStudySection") String archStudySection, @Field("archSectionTypeId") String archSectionTypeId,
                                                       @Field("archSectionPid") String archSectionPid, @Field("archSubjectTypeId") String archSubjectTypeId, @Field("archSubjectName") String archSubjectName,
                                                       @Field("archGradeListName") String archGradeListName, @Field("archGradeListId") String archGradeListId, @Field("archSubjectSub") String archSubjectSub,
                                                       @Field("archSubjectSubTypeId") String archSubjectSubTypeId, @Field("thTitle") String thTitle, @Field("thTitleId") String thTitleId, @Field("thReshTitle") String thReshTitle, @Field("thReshTitleId") String thReshTitleId, @Field("thResearchTitle") String thResearchTitle,
                                                       @Field("thResearchTitleId") String thResearchTitleId, @Field("thAge") String thAge,
                                                       @Field("thTeachingAge") String thTeachingAge, @Field("thGraduateSchool") String thGraduateSchool, @Field("thEducation") String thEducation, @Field("thEducationId") String thEducationId);



    //获取最新APP版本
    @GET("appVersionRelease/checkVersion")
    public Call<AppVersionInfoService> getAppVersion(@Query("clientPackage") String clientPackage, @Query("clientVersion") String clientVersion);
}
