/*
 * Mutable holder for one business record: private fields, each paired with a setter that stores
 * the argument as given and a getter that returns it. There is no validation, no defaults beyond
 * Java's, and no derived value. Counts and times are kept as Strings, money and type codes as
 * ints, and the manager contact as an untyped Object.
 */
package com.ixnovel.tiantianlianche_t.model;

public class BusinessItem {
    /**
     * Identifiers are Strings except SchoolID, which is an int and reads as 0 when never set.
     */
    private String BusinessID;
    private String TradeNo;
    private String ClassID;
    private String MyClassName;
    private String ManagerID;
    private String ID;
    private int SchoolID;
    private int ClassType;
    /**
     * state is a plain int code with default 0; the class assigns no meaning to its values.
     */
    private int state;
    //已经招多少人
    private String NowNumber;
    //总人数
    private String CountNumber;
    //创建时间
    private String CreateTime;
    //课程开始时间
    private String KC_BeginTime;
    //课程结束时间
    private String KC_EndTime;
    //班级地点
    private String Place;
    //封面图片
    private String ImgUrl;
    //学费 总钱数
    private int Money;
    //汽车型号
    private String CarType;
    //管理者联系方式
    private Object ManagTel;

    /**
     * Setters overwrite without checks; passing null to a String setter makes the matching getter
     * return null.
     */
    public void setBusinessID(String BusinessID) {
        this.BusinessID = BusinessID;
    }

  public void setTradeNo(String TradeNo) {
    this.TradeNo = TradeNo;
  }

    public void setClassID(String ClassID) {
        this.ClassID = ClassID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setManagerID(String ManagerID) {
        this.ManagerID = ManagerID;
    }

    public void setSchoolID(int SchoolID) {
        this.SchoolID = SchoolID;
    }

    public void setMyClassName(String MyClassName) {
        this.MyClassName = MyClassName;
    }

    public void setClassType(int ClassType) {
        this.ClassType = ClassType;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * NowNumber and CountNumber are Strings, so comparing them numerically needs parsing first,
     * e.g. Integer.parseInt("12") < Integer.parseInt("30").
     */
    public void setNowNumber(String NowNumber) {
        this.NowNumber = NowNumber;
    }

    public void setCountNumber(String CountNumber) {
        this.CountNumber = CountNumber;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setKC_BeginTime(String KC_BeginTime) {
        this.KC_BeginTime = KC_BeginTime;
    }

    public void setKC_EndTime(String KC_EndTime) {
        this.KC_EndTime = KC_EndTime;
    }

    public void setPlace(String Place) {
        this.Place = Place;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    /**
     * Money is an int, so it holds whole units only and defaults to 0.
     */
    public void setMoney(int Money) {
        this.Money = Money;
    }

    public void setCarType(String CarType) {
        this.CarType = CarType;
    }

    /**
     * ManagTel is typed Object, so any value is accepted and getManagTel returns it uncast;
     * callers need a cast or instanceof check before using it as text.
     */
    public void setManagTel(Object ManagTel) {
        this.ManagTel = ManagTel;
    }

    public String getBusinessID() {
        return BusinessID;
    }

  public String getTradeNo() {
    return TradeNo;
  }

    public String getClassID() {
        return ClassID;
    }

    public String getID() {
        return ID;
    }

    public String getManagerID() {
        return ManagerID;
    }

    public int getSchoolID() {
        return SchoolID;
    }

    public String getMyClassName() {
        return MyClassName;
    }

    public int getClassType() {
        return ClassType;
    }

    public int getState() {
        return state;
    }

    public String getNowNumber() {
        return NowNumber;
    }

    public String getCountNumber() {
        return CountNumber;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getKC_BeginTime() {
        return KC_BeginTime;
    }

    public String getKC_EndTime() {
        return KC_EndTime;
    }

    public String getPlace() {
        return Place;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public int getMoney() {
        return Money;
    }

    public String getCarType() {
        return CarType;
    }

    public Object getManagTel() {
        return ManagTel;
    }
}
