/*
 * Builds the request addresses the app sends to two backends. Constants hold path templates under
 * HOST, and static methods either return them as they are or fill their positional placeholders
 * with String.format, URL-encoding free-text arguments first. The methods that use LEGACY_HOST
 * instead build JsonHandler.ashx queries naming a service class and a method, with the arguments
 * joined by '|' into a single params value. The class holds no mutable state, so any method can be
 * called at any time and in any order. Because both hosts are prefixed directly onto paths that
 * have no leading slash, each host value must end with '/'.
 */
package com.ixnovel.tiantianlianche_t.http;

import android.net.Uri;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>Url地址，需要调用对应的方法</p>
 */
public class Urls {

    public static final String HOST_AVATAR_PICTURE = "";

    public static final String HOST_PICTURE = "";

    /**
     * The backend's address, a setting (system property app.host) with this default.
     */
    public static final String HOST = System.getProperty("app.host", "http://driving-lessons.example/");

    /**
     * Address of the older JsonHandler.ashx service, a setting (app.legacy.host) with this default.
     */
    private static final String LEGACY_HOST = System.getProperty("app.legacy.host", "http://203.0.113.10:8899/");
    private static final String FOREWORD_SLASH = "/";

    /**
     * Joins the positional fields inside the legacy params value; the receiving side can only tell
     * fields apart by their order, so argument order matters.
     */
    private static final String SEPARATOR_BAR = "|";

    /**
     * Every HOST-based constant is the HOST string followed by a relative path with no leading
     * slash, so a HOST setting without a trailing '/' would glue host and path together.
     */
    public static final String REGION_URL = HOST + "api/Region";

    public static final String GET_TIME_URL = HOST + "api/DateTime/UtcNow";

    public static final String MANAGE_STUDENT_URL = HOST + "api/Account/StudentDetails";

    /**
     * Placeholders use explicit indexes (%1$s, %2$s), so each argument goes to its numbered slot;
     * %s also formats ints, as in getFilterSchoolUrl(1, 10) giving
     * "...Filter?pageIndex=1&pageSize=10".
     */
    public static final String FILTER_SCHOOL_URL = HOST + "api/Account/SchoolInfo/Filter?pageIndex=%1$s&pageSize=%2$s";

    //预约课程
    public static final String ALL_COURSE_MODEL_PARAMS_URL = HOST + "api/Course/Templates/%1$s";
    public static final String GET_COURSE_URL = HOST + "api/Course/Next";
    /**
     * Takes only the order id; CHECK_IN_URL below hits the same StartAt path but also adds
     * latitude and longitude.
     */
    public static final String CHECKIN_ORDER_URL = HOST + "api/Order/StartAt?orderId=%1$s";
    public static final String CHECKOUT_ORDER_URL = HOST + "api/Order/StopAt?orderId=%1$s";
    public static final String COURSE_URL = HOST + "api/Course";
    public static final String COURSE_MODEL_URL = HOST + "api/Course/Template";
    public static final String COURSE_MODEL_PARAMS_URL = HOST + "api/Course/Template/%1$s";
    public static final String PUT_COURSE_MODEL_NAME_URL = HOST + "api/Course/Template?oldtemplateName=%1$s&newtemplateName=%2$s";
    public static final String COURSE_PARAMS_POST_URL = HOST + "api/Course/Publish?templateName=%1$s";
    public static final String COURSE_PARAMS_URL = HOST + "api/Course/%1$s";
    public static final String PUT_COURSE_REST = HOST + "api/Course/Rest?isRest=%1$s";
    public static final String GET_COURSE_SCHEDULE = HOST + "api/Course/Schedule";
    public static final String GET_COURSE_TEMPLATE_SCHEDULE = HOST + "api/Course/Schedule/Template";
    /**
     * Uses %d rather than %s, so only an integral argument (getNearByStudentUrl passes a long) can
     * be formatted; a String here would throw IllegalFormatConversionException.
     */
    public static final String NEAR_BY_STUDENT_URL = HOST + "api/Account/Radar/Student?distance=%d";
    public static final String USER_INFO_URL = HOST + "api/Account/TrainerInfo";
    /**
     * Ends in '?' because getUpdateUserInfoUrl appends key=value pairs straight after it.
     */
    public static final String UPDATE_USER_INFO_URL = HOST + "api/Account/UserInfo?";
    public static final String CHANGE_PHONE_URL = HOST + "api/Account/ChangePhoneNumber";
    public static final String CHANGE_PASSWORD_URL = HOST + "api/Account/ChangePassword";
    public static final String GET_USER_EVALUATE_URL = HOST + "api/Account/TrainerRatings";
    public static final String ROLE_URL = HOST + "api/Account/Role/%s";
    /**
     * Same StartAt path as CHECKIN_ORDER_URL, with the position passed as two extra query
     * parameters.
     */
    public static final String CHECK_IN_URL = HOST + "api/Order/StartAt?orderId=%1$s&latitude=%2$s&longitude=%3$s";
    public static final String CHECK_OUT_URL = HOST + "api/Order/StopAt?orderId=%1$s&latitude=%2$s&longitude=%3$s";
    public static final String STUDENT_ORDER_URL = HOST + "api/Course/ByStudent/InSell?pageIndex=%1$s&pageSize=%2$s&userId=%3$s";
    public static final String GET_ORDER_URL = HOST + "api/Order?courseId=%1$s";
    public static final String ORDER_URL = HOST + "api/Order";
    public static final String CHANGE_ORDER_URL = HOST + "api/Order/Status?orderId=%1$s&status=%2$s";
    public static final String CHANGE_ORDER_STATUS_URL = HOST + "api/Order/Status?orderId=%1$s&status=%2$s";
    public static final String UPLOAD_INFO_URL = HOST + "api/Account/PostClientInfo";
    public static final String LOGIN_URL = HOST + "Token";
    public static final String REGISTER_URL = HOST + "api/Account/Register";
    public static final String GET_VERIFY_CODE_URL = HOST + "api/Account/VerifyCode/%s";
    public static final String RESET_PASSWORD_URL = HOST + "api/Account/ResetPassword";
    public static final String FIND_USER_URL = HOST + "api/Social/FindUser/%s";
    public static final String RONG_TOKEN_URL = HOST + "api/Social/GetRcToken";
    public static final String ADD_FRIEND_REQUEST_URL = HOST + "api/Social/RequestFriends";
    public static final String CONFIRM_FRIEND_URL = HOST + "api/Social/ConfirmFriends";
    public static final String DELETE_FRIEND_URL = HOST + "api/Social/RemoveFriends?targetUserId=%s";
    public static final String REGISTERED_USER_URL = HOST + "api/Social/HasRegistered";
    public static final String FRIEND_LIST_URL = HOST + "api/Social/Friends";
    public static final String CAR_CIRCLE_URL = HOST + "api/Social?pageIndex=%1$s&pageSize=%2$s&studyProgress=%3$s";
    public static final String LIKE_URL = HOST + "api/Social/Like";
    /**
     * The post id fills the path segment and the encoded comment text fills the content query
     * parameter.
     */
    public static final String COMMENT_URL = HOST + "api/Social/Comment/%1$s?content=%2$s";
    /**
     * Mixes %s for the encoded text with %d for the group, so group must be an integral value.
     */
    public static final String POST_URL = HOST + "api/Social/Post?content=%s&group=%d";
    public static final String QUALIFICATION_URL = HOST + "api/Account/TrainerCert?regionId=%1$s&schoolId=%2$s&carType=%3$s";
    public static final String ON_SELL_COURSE_URL = HOST + "api/Course/InSell?pageIndex=%1$s&pageSize=%2$s&userId=%3$s";
    public static final String PLACING_ORDER_URL = HOST + "api/Order?courseId=%s";
    public static final String COACH_DETAILS_URL = HOST + "api/Account/TrainerDetails/%s";
    /**
     * Ends in '?' so getMoreCoachDetailsUrl can append its query string directly.
     */
    public static final String MORE_COACH_DETAILS_URL = HOST + "api/Account/TrainerDetails?";


    public static final int CLIENT_TYPE = 0;

    public static final String SERVICE_TERMS_URL = HOST + "uploads/aaa.txt";

    public static String getServiceTermsUrl() {
        return SERVICE_TERMS_URL;
    }

    public static String getRegion() {
        return REGION_URL;
    }


    public static String getTimeUrl() {
        return GET_TIME_URL;
    }
    public static String getManageStudentUrl() {
        return MANAGE_STUDENT_URL;
    }
    public static final String STUDENT_DETAILS_URL = HOST + "api/Account/StudentDetails?pageIndex=%1$s&pageSize=%2$s";

    /**
     * Fills pageIndex and pageSize in that order, for example (2, 20) gives HOST +
     * "api/Account/StudentDetails?pageIndex=2&pageSize=20".
     */
    public static String getStudentDetailsUrl(int pageIndex, int pageSize) {
        String uri = String.format(STUDENT_DETAILS_URL, pageIndex, pageSize);
        return uri;
    }
    public static String getFilterSchoolUrl(int pageIndex, int pageSize) {
        String uri = String.format(FILTER_SCHOOL_URL, pageIndex, pageSize);
        return uri;
    }
    public static String postCheckinOrderUrl(String orderId) {
        // The order id goes in as given, with no encoding.
        String uri = String.format(CHECKIN_ORDER_URL, orderId);
        return uri;
    }
    public static String postCheckoutOrderUrl(String orderId) {
        String uri = String.format(CHECKOUT_ORDER_URL, orderId);
        return uri;
    }
    public static String postCourseUrl() {
        return COURSE_URL;
    }
    public static String postCourseModelUrl() {
        return COURSE_MODEL_URL;
    }
    public static String deleteCourseUrl(int courseId) {
        // Yields the same address as putCourseUrl for the same id, for example 7 gives HOST +
        // "api/Course/7".
        String uri = String.format(COURSE_PARAMS_URL,courseId );
        return uri;
    }

    public static String deleteCourseModelUrl(int courseTemplateId) {
        // Yields the same address as putCourseModelUrl for the same template id.
        String uri = String.format(COURSE_MODEL_PARAMS_URL, courseTemplateId);
        return uri;
    }
    /**
     * Encodes the template name as UTF-8 form data before inserting it as a path segment, so a
     * space becomes '+' and other reserved characters become %XX escapes.
     */
    public static String deleteAllCourseModelUrl(String  templateName) {
        try {
            templateName = URLEncoder.encode(templateName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String uri = String.format(ALL_COURSE_MODEL_PARAMS_URL, templateName);
        return uri;
    }
    public static String getCoureurl() {
        return GET_COURSE_URL;
    }
    public static String getCoureModelurl() {
        return COURSE_MODEL_URL;
    }

    /**
     * Produces exactly the same address as postAllCourseModelUrl: both encode the name and fill
     * COURSE_PARAMS_POST_URL.
     */
    public static String postCourseModelUrl(String templateName) {
        try {
            templateName = URLEncoder.encode(templateName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String uri = String.format(COURSE_PARAMS_POST_URL, templateName);
        return uri;
    }
    public static String postAllCourseModelUrl(String  templateName) {
        try {
            templateName = URLEncoder.encode(templateName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String uri = String.format(COURSE_PARAMS_POST_URL,templateName);
        return uri;
    }
    public static String putCourseModelUrl(int  courseTemplateId) {
        String uri = String.format(COURSE_MODEL_PARAMS_URL,courseTemplateId );
        return uri;
    }
    public static String putCourseUrl(int  courseId) {
        String uri = String.format(COURSE_PARAMS_URL,courseId );
        return uri;
    }
    /**
     * Both names are encoded before formatting; the old name fills oldtemplateName and the new
     * name fills newtemplateName.
     */
    public static String putCourseModelNameUrl(String  oldtemplateName,String newtemplateName) {
        try {
            oldtemplateName = URLEncoder.encode(oldtemplateName, "UTF-8");
            newtemplateName = URLEncoder.encode(newtemplateName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String uri = String.format(PUT_COURSE_MODEL_NAME_URL,oldtemplateName,newtemplateName);
        return uri;
    }
    public static String putCourseRestUrl(Boolean isRest) {
        // String.format renders the Boolean as "true" or "false", and a null argument as the text
        // "null".
        String uri = String.format(PUT_COURSE_REST,isRest);
        return uri;
    }
    public static String getGetCourseSchedule() {
        return GET_COURSE_SCHEDULE;
    }
    public static String getGetCourseTemplateSchedule() {
        return GET_COURSE_TEMPLATE_SCHEDULE;
    }
    public static String getNearByStudentUrl(long distance) {
        // A long distance of 500 gives HOST + "api/Account/Radar/Student?distance=500".
        String url = String.format(NEAR_BY_STUDENT_URL, distance);
        return url;
    }
    public static String getstudentOrderUrl(int pageIndex, int pageSize, String userId) {
        // Indexes and size are formatted as numbers; userId is inserted as given, without
        // encoding.
        String uri = String.format(STUDENT_ORDER_URL, pageIndex, pageSize, userId);
        return uri;
    }
    /**
     * Overloads getOrderUrl(): this form adds the courseId query, the no-argument form returns the
     * bare api/Order address.
     */
    public static String getOrderUrl(int courseId) {
        String uri = String.format(GET_ORDER_URL, courseId);
        return uri;
    }
    public static String getOrderUrl() {
        return ORDER_URL;
    }
    public static String getChangeOrderStatusUrl(String orderId, int status) {
        // Builds from CHANGE_ORDER_URL, whose text is identical to CHANGE_ORDER_STATUS_URL, so the
        // result is the same with either constant.
        String uri = String.format(CHANGE_ORDER_URL, orderId,status);
        return uri;
    }
    /**
     * Appends each map entry as key=value& in the map's own iteration order; only values are
     * escaped, with Android's Uri.encode, which turns a space into %20, not '+'. For example
     * {"name":"a b"} gives HOST + "api/Account/UserInfo?name=a%20b" after the last '&' is dropped.
     */
    public static String getUpdateUserInfoUrl(Map<String,String> uriParams) {
        StringBuffer sb=new StringBuffer();
        sb.append(UPDATE_USER_INFO_URL);
        Iterator<String> it=uriParams.keySet().iterator();
        while(it.hasNext()){
            String key=it.next();
            String value=uriParams.get(key);
            sb.append(key).append('=').append(Uri.encode(value)).append('&');
        }
        // drops the trailing '&' (or the '?' when there are no params)
        sb.deleteCharAt(sb.length()-1);
        // Logs the full address, values included, under the tag "Log" at info level.
        Log.i("Log", "getUpdateUserInfoUrl: "+sb.toString());
        return sb.toString();
    }
    public static String getUserEvaluateUrl() {
        return GET_USER_EVALUATE_URL;
    }
    public static String getLoginUrl(String id, String password) {
        // Targets LEGACY_HOST rather than HOST; the id and password are inserted unencoded as two
        // '|'-separated fields, for example id 1001 and password pw gives "...&params=1001|pw".
        // The no-argument getLoginUrl returns the HOST-based Token address instead.
        String url = LEGACY_HOST + "JsonHandler.ashx?classname=ManagerServices&methodname=ManagerLogin&params=" + id + SEPARATOR_BAR + password;
        return url;
    }

    public static String getRegisterUrl(String id, String cityId, String password, String code) {
        // Sends four fields in this order: id, cityId, password, code.
        String url = LEGACY_HOST + "JsonHandler.ashx?classname=ManagerServices&methodname=ManagerRegister&params=" + id + SEPARATOR_BAR + cityId + SEPARATOR_BAR + password + SEPARATOR_BAR + code;
        return url;
    }

    public static String getCodeUrl(String id) {
        String url = LEGACY_HOST + "JsonHandler.ashx?classname=MessageServices&methodname=GetTelCode&params=" + id;
        return url;
    }

    public static String getMessageListUrl(String id) {
        String url = LEGACY_HOST + "JsonHandler.ashx?classname=MessageServices&methodname=GetMyAllMsg&params=" + id;
        return url;
    }

    public static String getMessageDetailUrl(String myID, String friendID, String page) {
        // Sends three fields in this order: my id, friend id, page.
        String url = LEGACY_HOST + "JsonHandler.ashx?classname=MessageServices&methodname=GetFriendsMsg&params=" + myID + SEPARATOR_BAR + friendID + SEPARATOR_BAR + page;
        return url;
    }

    public static String getUpdateUnReadUrl(String friendID, String myID) {
        // Field order here is friend id first, then my id, the reverse of getMessageDetailUrl.
        String url = LEGACY_HOST + "JsonHandler.ashx?classname=MessageServices&methodname=UpdateUnRead&params=" + friendID + SEPARATOR_BAR + myID;
        return url;
    }

    public static String getBussinessDetailUrl(String bussinessID) {
        String url = LEGACY_HOST + "JsonHandler.ashx?classname=UserServices&methodname=GetClassBusiness&params=" + bussinessID;
        return url;
    }

    public static String getReflushStatuUrl(String userID, String position) {
        // Sends four fields, and the user id appears in both the first and the third. The last
        // field is always the literal 0, so ("u1", "p") gives "...&params=u1|p|u1|0".
        String url = LEGACY_HOST + "JsonHandler.ashx?classname=ManagerServices&methodname=ManagerReflush&params=" + userID + SEPARATOR_BAR + position + SEPARATOR_BAR + userID + SEPARATOR_BAR + 0;
        return url;
    }

    public static String getAroundInfoUrl(String userID) {
        String url = LEGACY_HOST + "JsonHandler.ashx?classname=UserServices&methodname=GetAroundInfo&params=" + userID;
        return url;
    }

    public static String getSendMessageUrl(String sender, String reciver, String title, String content) {
        // Inserts the literal "s" as the second field. Only content is escaped, and the
        // one-argument URLEncoder.encode uses the platform default charset rather than a named
        // one; sender, receiver and title go in raw.
        String url = LEGACY_HOST + "JsonHandler.ashx?classname=MessageServices&methodname=SendMsgToReciver&params=" + sender + SEPARATOR_BAR + "s" + SEPARATOR_BAR + reciver + SEPARATOR_BAR + title + SEPARATOR_BAR + URLEncoder.encode(content);
        return url;
    }

    public static String getCoachCourseUrl(String coachID) {
        String url = LEGACY_HOST + "JsonHandler.ashx?classname=ManagerServices&methodname=GetClassByManagerID&params=" + coachID;
        return url;
    }

    public static String getCourseDetailUrl(String courseID) {
        String url = LEGACY_HOST + "JsonHandler.ashx?classname=UserServices&methodname=GetClassInfo&params=" + courseID;
        return url;
    }

    public static String getSendAppointmentUrl(String mID, String courseID) {
        String url = LEGACY_HOST + "JsonHandler.ashx?classname=MessageServices&methodname=ChooseMyClass&params=" + mID + SEPARATOR_BAR + courseID;
        return url;
    }
    public static String getApplyUrl(String userName, String phoneNumber, String region, String school,String remark) {
        // Joins all five fields first and then escapes the whole string with Uri.encode, so unlike
        // the other legacy calls the separators are sent as %7C.
        String url = LEGACY_HOST + "JsonHandler.ashx?classname=SchoolServices&methodname=StudentEnroll&params=" + Uri.encode(userName + SEPARATOR_BAR + phoneNumber + SEPARATOR_BAR + region+ SEPARATOR_BAR + school+ SEPARATOR_BAR + remark);
        return url;
    }
    /**
     * Sends 18 fields in parameter order, with ModelName between Remark and TrainClass; none of
     * them is encoded.
     */
    public static String getCourseUrl(String ManagerID, String SchoolID,String MyClassName, String ClassType, String CountNumber, String KC_BeginTime, String KC_EndTime, String Place, String Money, String CarType, String TrainProgram, String ServerProgram, String TrainTime, String MoneyType, String Remark, String ModelName, String TrainClass, String Position) {
        String url = LEGACY_HOST + "JsonHandler.ashx?classname=ManagerServices&methodname=AddNewClassModel&params=" + ManagerID+ SEPARATOR_BAR
                + SchoolID + SEPARATOR_BAR + MyClassName + SEPARATOR_BAR
                + ClassType + SEPARATOR_BAR + CountNumber + SEPARATOR_BAR
                + KC_BeginTime + SEPARATOR_BAR + KC_EndTime + SEPARATOR_BAR
                + Place + SEPARATOR_BAR + Money + SEPARATOR_BAR + CarType + SEPARATOR_BAR
                + TrainProgram + SEPARATOR_BAR + ServerProgram + SEPARATOR_BAR
                + TrainTime + SEPARATOR_BAR + MoneyType + SEPARATOR_BAR
                + Remark + SEPARATOR_BAR + ModelName + SEPARATOR_BAR + TrainClass + SEPARATOR_BAR + Position;
        return url;
    }
    /**
     * Same field layout as getCourseUrl minus ModelName, so it sends 17 fields and calls
     * AddNewClass instead of AddNewClassModel.
     */
    public static String getSingleUrl(String ManagerID, String SchoolID, String MyClassName,String ClassType,  String CountNumber, String KC_BeginTime, String KC_EndTime, String Place, String Money, String CarType, String TrainProgram, String ServerProgram, String TrainTime, String MoneyType, String Remark, String TrainClass, String Position) {
        String url = LEGACY_HOST + "JsonHandler.ashx?classname=ManagerServices&methodname=AddNewClass&params=" + ManagerID+ SEPARATOR_BAR
                + SchoolID + SEPARATOR_BAR + MyClassName + SEPARATOR_BAR
                + ClassType + SEPARATOR_BAR + CountNumber + SEPARATOR_BAR
                + KC_BeginTime + SEPARATOR_BAR + KC_EndTime + SEPARATOR_BAR
                + Place + SEPARATOR_BAR + Money + SEPARATOR_BAR + CarType + SEPARATOR_BAR
                + TrainProgram + SEPARATOR_BAR + ServerProgram + SEPARATOR_BAR
                + TrainTime + SEPARATOR_BAR + MoneyType + SEPARATOR_BAR
                + Remark + SEPARATOR_BAR + TrainClass + SEPARATOR_BAR + Position;
        return url;
    }
    public static String changeOrderState(String MessageID, String State) {
        // MessageID and State are concatenated with no '|' between them, for example "12" and "3"
        // give "...&params=123".
        String url = LEGACY_HOST + "JsonHandler.ashx?classname=ManagerServices&methodname=ChangeBusinessState&params=" + MessageID+State;
        return url;
    }
    public static String deleteClass(String ID) {
        String url = LEGACY_HOST + "JsonHandler.ashx?classname=ManagerServices&methodname=DeleteClass&params=" + ID;
        return url;
    }
    public static String deleteAllModel(String ManagerID, String ModelName) {
        // Sends two fields, the manager id followed by the model name.
        String url = LEGACY_HOST + "JsonHandler.ashx?classname=ManagerServices&methodname=DeleteClassModel&params=" + ManagerID+SEPARATOR_BAR + ModelName;
        return url;
    }
    public static String getAllCourseUrl(String ManagerID) {
        String url = LEGACY_HOST + "JsonHandler.ashx?classname=ManagerServices&methodname=GetScheduleClass&params=" + ManagerID;
        return url;
    }
    public static String getAllModelUrl(String ManagerID) {
        String url = LEGACY_HOST + "JsonHandler.ashx?classname=ManagerServices&methodname=GetClassModelByManagerId&params=" + ManagerID;
        return url;
    }
    public static String getModifyModelUrl(String ManagerID,String ModelName,String NewModelName) {
        // Sends three fields in this order: manager id, current model name, new model name.
        String url = LEGACY_HOST + "JsonHandler.ashx?classname=ManagerServices&methodname=ModifyClassModelName&params=" + ManagerID+SEPARATOR_BAR + ModelName+SEPARATOR_BAR + NewModelName;
        return url;
    }
    public static String getPostClassByModelName(String ManagerID,String ModelName) {
        // Sends two fields, the manager id followed by the model name.
        String url = LEGACY_HOST + "JsonHandler.ashx?classname=ManagerServices&methodname=PostClassByModelName&params=" + ManagerID+SEPARATOR_BAR + ModelName;
        return url;
    }
    public static String getUploadInfoUrl() {
        return UPLOAD_INFO_URL;
    }
    public static String getLoginUrl() {
        return LOGIN_URL;
    }
    public static String getRegisterUrl() {
        return REGISTER_URL;
    }
    public static String getGetVerifyCodeUrl(String phoneNumber) {
        String uri = String.format(GET_VERIFY_CODE_URL, phoneNumber);
        return uri;
    }
    public static String getRoleUrl(String userName) {
        String uri = String.format(ROLE_URL, userName);
        return uri;
    }
    public static String getUserInfoUrl() {
        return USER_INFO_URL;
    }
    public static String getChangePasswordUrl() {
        return CHANGE_PASSWORD_URL;
    }
    public static String getChangePhoneUrl() {
        return CHANGE_PHONE_URL;
    }
    public static String getResetPasswordUrl() {
        return RESET_PASSWORD_URL;
    }
    public static String getFindUserUrl(String keyword) {
        try {
            // The keyword is UTF-8 form-encoded before it becomes the final path segment of
            // FindUser.
            keyword=URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String uri = String.format(FIND_USER_URL, keyword);
        return uri;
    }
    public static String getRongTokenUrl() {
        return RONG_TOKEN_URL;
    }
    public static String getAddFriendRequestUrl() {
        return ADD_FRIEND_REQUEST_URL;
    }
    public static String getConfirmFriendUrl() {
        return CONFIRM_FRIEND_URL;
    }
    public static String getDeleteFriendUrl(String targetUserId) {
        // The target id goes into the query unencoded.
        String uri = String.format(DELETE_FRIEND_URL, targetUserId);
        return uri;
    }
    public static String getRegisteredUserUrl() {
        return REGISTERED_USER_URL;
    }
    public static String getFriendListUrlUrl() {
        return FRIEND_LIST_URL;
    }
    public static String getCarCircleUrl(String pageIndex, String pageSize, String studyProgress) {
        // All three values arrive as strings and are inserted verbatim, so the caller supplies the
        // number text.
        String uri = String.format(CAR_CIRCLE_URL, pageIndex, pageSize, studyProgress);
        return uri;
    }
    public static String getLikeUrl(String postId) {
        // Appends "/" and the id to LIKE_URL by concatenation instead of using a placeholder,
        // giving HOST + "api/Social/Like/42" for "42".
        return LIKE_URL+"/"+postId;
    }
    public static String getCommentUrl(String postId,String content) {
        try {
            // Only the comment text is encoded; postId goes into the path as given.
            content=URLEncoder.encode(content,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String uri = String.format(COMMENT_URL, postId,content);
        return uri;
    }
    public static String getPostUrl(String content,int group) {
        try {
            // Encoding happens before formatting, so '&' or '=' in the text cannot split the
            // query, and a space arrives as '+'.
            content=URLEncoder.encode(content,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String uri = String.format(POST_URL, content,group);
        return uri;
    }
    public static String getQualificationUrl(String regionId, String schoolId,String carType) {
        // Region, school and car type are inserted unencoded, in that order.
        String uri = String.format(QUALIFICATION_URL, regionId, schoolId,carType);
        return uri;
    }
    public static String getOnSellCourseUrl(String pageIndex, String pageSize, String userId) {
        // Same three arguments as getCarCircleUrl but aimed at the InSell course listing; all are
        // inserted verbatim.
        String uri = String.format(ON_SELL_COURSE_URL, pageIndex, pageSize, userId);
        return uri;
    }
    public static String getPlacingOrderUrl(String courseId){
        // Builds the same address as getOrderUrl(int) but takes the course id as a String.
        String uri = String.format(PLACING_ORDER_URL, courseId);
        return uri;
    }
    public static String getCoachDetailsUrl(String userId){
        String uri = String.format(COACH_DETAILS_URL, userId);
        return uri;
    }
    /**
     * Builds an indexed list query such as pageIndex=1&pageSize=10&userIds[0]=a&userIds[1]=b.
     * pageIndex and pageSize always come first, so the buffer is never empty and the trailing '&'
     * can always be removed. With an empty list the address ends at pageSize=10; ids and brackets
     * are not encoded.
     */
    public static String getMoreCoachDetailsUrl(int pageIndex,int pageSize,List<String>userIds){
        StringBuffer sb=new StringBuffer();
        sb.append("pageIndex="+pageIndex+"&");
        sb.append("pageSize="+pageSize+"&");
        for (int i=0;i<userIds.size();i++){
            String param="userIds["+i+"]";
            String userId=userIds.get(i);
            sb.append(param).append("=").append(userId).append("&");
        }
        // Drops the '&' left after the last pair, which is the one after pageSize when the list is
        // empty.
        sb.deleteCharAt(sb.length()-1);
        Log.i("Log", "sb: "+sb.toString());
        String uri = MORE_COACH_DETAILS_URL + sb.toString();
        return uri;
    }

    public static String getCheckInUrl(String orderId, String latitude, String longitude) {
        // Latitude and longitude are passed as preformatted strings, so their precision and
        // decimal format come from the caller.
        String uri = String.format(CHECK_IN_URL, orderId, latitude, longitude);
        return uri;
    }
    public static String getCheckOutUrl(String orderId, String latitude, String longitude) {
        // Mirrors getCheckInUrl with the StopAt path; argument order is order id, latitude,
        // longitude.
        String uri = String.format(CHECK_OUT_URL, orderId, latitude, longitude);
        return uri;
    }
}
