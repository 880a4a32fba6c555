/*
 * Stores a user record as a flat set of private fields with one setter and one getter each, and
 * nothing else. Ten of the twenty-one fields are typed Object rather than a concrete type.
 * Whatever value is placed in them comes back untyped and must be checked before use.
 */
package com.ixnovel.tiantianlianche_t.model;

public class UserItem {

    /**
     * The school appears here only as SchoolName text, with no numeric id beside it.
     */
    private String ID;
    private String SchoolName;
    private String CityName;
    private String UserName;
    private String RealName;
    private String ManagTel;
    private String CreateTime;
    private String Position;
    /**
     * ClientType is an int and reads 0 when never set, unlike the String ClientType in
     * UserInfoItem.
     */
    private int ClientType;
    /**
     * LastLoginIP is an Object, so its getter gives no type guarantee. Test it with instanceof
     * before treating it as text.
     */
    private Object LastLoginIP;
    private String AppCode;
    /**
     * Score and StudentCount are Objects. A cast to Integer fails if a Double or String was
     * stored, so check the runtime type before converting.
     */
    private Object Score;
    private Object StudentCount;
    private Object CarID;
    private Object Teach;
    private Object Service;
    /**
     * HeadImgUrl and RealImgUrl are Objects, so code that loads an image from them must first
     * confirm the value is a String.
     */
    private Object HeadImgUrl;
    private Object RealImgUrl;
    /**
     * CreateTime and UpdateTime are raw strings. Nothing here orders them or keeps UpdateTime
     * after CreateTime.
     */
    private String UpdateTime;
    private Object ManagWhere;
    private Object ManagYear;

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setSchoolName(String SchoolName) {
        this.SchoolName = SchoolName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public void setManagTel(String ManagTel) {
        this.ManagTel = ManagTel;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setPosition(String Position) {
        this.Position = Position;
    }

    public void setClientType(int ClientType) {
        this.ClientType = ClientType;
    }

    public void setLastLoginIP(Object LastLoginIP) {
        this.LastLoginIP = LastLoginIP;
    }

    public void setAppCode(String AppCode) {
        this.AppCode = AppCode;
    }

    public void setScore(Object Score) {
        this.Score = Score;
    }

    public void setStudentCount(Object StudentCount) {
        this.StudentCount = StudentCount;
    }

    public void setCarID(Object CarID) {
        this.CarID = CarID;
    }

    public void setTeach(Object Teach) {
        this.Teach = Teach;
    }

    public void setService(Object Service) {
        this.Service = Service;
    }

    public void setHeadImgUrl(Object HeadImgUrl) {
        this.HeadImgUrl = HeadImgUrl;
    }

    public void setRealImgUrl(Object RealImgUrl) {
        this.RealImgUrl = RealImgUrl;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public void setManagWhere(Object ManagWhere) {
        this.ManagWhere = ManagWhere;
    }

    public void setManagYear(Object ManagYear) {
        this.ManagYear = ManagYear;
    }

    public String getID() {
        return ID;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public String getCityName() {
        return CityName;
    }

    public String getUserName() {
        return UserName;
    }

    public String getRealName() {
        return RealName;
    }

    public String getManagTel() {
        return ManagTel;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getPosition() {
        return Position;
    }

    public int getClientType() {
        return ClientType;
    }

    public Object getLastLoginIP() {
        return LastLoginIP;
    }

    public String getAppCode() {
        return AppCode;
    }

    public Object getScore() {
        return Score;
    }

    public Object getStudentCount() {
        return StudentCount;
    }

    public Object getCarID() {
        return CarID;
    }

    public Object getTeach() {
        return Teach;
    }

    public Object getService() {
        return Service;
    }

    public Object getHeadImgUrl() {
        return HeadImgUrl;
    }

    public Object getRealImgUrl() {
        return RealImgUrl;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public Object getManagWhere() {
        return ManagWhere;
    }

    public Object getManagYear() {
        return ManagYear;
    }
}
