/*
 * Holds the string pieces from which server request URLs are assembled, plus a key for reading
 * returned data and one numeric value. A full address is the protocol, then the host, then the
 * path prefix, then one request fragment. Each request fragment names a service class and a method
 * in query form. Each fragment ends with an open "params=", so the request parameters must be
 * appended directly after it. The user type, the data key and the page value are used separately
 * from URL building.
 */
package com.ixnovel.tiantianlianche_t.constant;

/**
 * 类名 NetworkConstant.java
 * 功能:网络访问常量类，此类用于存放与网络访问有关的服务器路径常量
 */
public class NetworkConstant {
    // 服务器HOST
    public static final String HOST = "203.0.113.10:8899";
    public static final String HOST_PROTOCOL = "http://";
    // HOST后的路径前缀
    public static final String PATH_PRE = "/JsonHandler.ashx?";
    //用户类型:学员
    public static final String TYPE_COACH = "s";

    /**
     * 获取附近学车信息接口
     */
    public static final String GET_AROUND_INFO_URL = "classname=UserServices&methodname=GetAroundInfo&params=";
    /**
     * 获取班级详细信息
     */
    public static final String GET_COURSE_DETAIL_URL = "classname=UserServices&methodname=GetClassInfo&params=";
    /**
     * 获取班车流程
     */
    public static final String GET_BUSSINESS_URL = "classname=UserServices&methodname=GetClassBusiness&params=";
    /**
     * 登录
     */
    public static final String LOGIN_URL = "classname=ManagerServices&methodname=ManagerLogin&params=";
    /**
     * 注册
     */
    public static final String REGISTER_URL = "classname=ManagerServices&methodname=ManagerRegister&params=";
    /**
     * 获取已建立的所有课程信息列表
     */
    public static final String GET_ALLCOURSE_URL = "classname=ManagerServices&methodname=GetScheduleClass&params=";
    /**
     * 获取验证码
     */
    public static final String GET_CODE_URL = "classname=MessageServices&methodname=GetTelCode&params=";
    /**
     * 获取消息列表
     */
    public static final String GET_MESSAGE_LIST_URL = "classname=MessageServices&methodname=GetMyAllMsg&params=";
    /**
     * 获取聊天
     */
    public static final String GET_MESSAGE_DETAIL_URL = "classname=MessageServices&methodname=GetFriendsMsg&params=";
    /**
     * 发送信息
     */
    public static final String GET_SEND_MESSAGE_URL = "classname=MessageServices&methodname=SendMsgToReciver&params=";
    /**
     * 获取课程信息
     */
    public static final String GET_COURSE_URL = "classname=ManagerServices&methodname=AddNewClassModel&params=";
    /**
     * 编辑版获取单次课程信息
     */
    public static final String GET_SINGLE_URL = "classname=ManagerServices&methodname=AddNewClass&params=";
    /**
     * 获取消息未读列表
     */
    public static final String GET_UPDATE_UNREAD_URL = "classname=MessageServices&methodname=UpdateUnRead&params=";
    /**
     * 学员申请加入班级接口
     */
    public static final String GET_APPLY_URL = "classname=SchoolServices&methodname=StudentEnroll&params=";
    /**
     * 约课
     */
    public static final String GET_SEND_APPOINTMENT_URL = "classname=MessageServices&methodname=ChooseMyClass&params=";
    /**
     * 获取所有计划信息
     */
    public static final String GET_ALLMODEL_URL = "classname=ManagerServices&methodname=GetClassModelByManagerId&params=";
    /**
     * 修改模板名
     */
    public static final String GET_MODIFIY_MODEL_URL = "classname=ManagerServices&methodname=ModifyClassModelName&params=";
    /**
     * 删除模板
     */
    public static final String DELETE_ALLMODEL_URL = "classname=ManagerServices&methodname=DeleteClassModel&params=";
    /**
     * 获取计划信息
     */
    public static final String GET_POSTCLASSBYMODELNAME_URL = "classname=ManagerServices&methodname=PostClassByModelName&params=";
    /**
     * 获取代批准未批准。。。。等状态
     */
    public static final String GET_REFLUSH_STATU_URL = "classname=ManagerServices&methodname=ManagerReflush&params=";
    /**
     * 修改订单状态
     */
    public static final String CHANGE_ORDERS_STATE_URL = "classname=ManagerServices&methodname=ChangeBusinessState&params=";
    /**
     * 获取教练课程
     */
    public static final String GET_COACH_COURSE_URL = "classname=ManagerServices&methodname=GetClassByManagerID&params=";
    /**
     * 删除课程
     */
    public static final String DELETE_COURSE_URL = "classname=ManagerServices&methodname=DeleteClass&params=";
    /**
     * 后台返回数据key
     */
    public static final String KEY_DATA_BACK = "数据返回";
    /**
     * Like every field here, this is a compile-time constant. Java inlines its value into any
     * class that reads it, so those classes must be recompiled after it changes.
     */
    public static final int MESSAGE_PAGE = 1;

}
