/*
 * Holds a user's profile and account state as a plain record. It contains a nested UserEntity from
 * the base package, region and school records, a list of ratings, and a set of strings and flags.
 * Each setter stores its argument as given and each getter returns it, with no checks or derived
 * values. RegionEntity, SchoolEntity and RatingsEntity carry no import, so they resolve from this
 * same package.
 */
package com.ixnovel.tiantianlianche_t.model;

import com.ixnovel.tiantianlianche_t.model.base.UserEntity;

import java.util.List;

public class UserInfoItem {
    private UserEntity User;
    private String CreateTime;
    private String BirthDay;
    private String Gender;
    private String Email;
    /**
     * Boolean getters here use the get prefix, such as getHasRegistered, rather than is. Every
     * flag reads false until set, so an unset flag looks the same as a false one.
     */
    private boolean HasRegistered;
    private String LoginProvider;
    private String QrCodeUrl;
    private String Occupation;
    private String Address;
    /**
     * ClientPlatform and ClientType are Strings here, whereas UserItem stores ClientType as an
     * int.
     */
    private String ClientPlatform;
    private String ClientType;
    /**
     * LastLoginIp is a plain String, and no address format is checked.
     */
    private String LastLoginIp;
    private String Location;
    private String AppCode;
    private RegionEntity Region;
    /**
     * The four Confirmed flags are independent. Nothing here ties ConfirmedTrainer to the three
     * licence flags, so callers must combine them themselves.
     */
    private boolean ConfirmedTrainer;
    private boolean ConfirmedDriverlicence;
    private boolean ConfirmedTrainerLicence;
    private boolean ConfirmedIdentitylicence;
    private SchoolEntity School;
    /**
     * setRatings stores the list reference it is given and getRatings returns that same list, so
     * changes made through either side show up in the other. The list stays null until set, so
     * check it before iterating.
     */
    private List<RatingsEntity> Ratings;

    public void setUser(UserEntity User) {
        this.User = User;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setBirthDay(String BirthDay) {
        this.BirthDay = BirthDay;
    }

    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public void setHasRegistered(boolean HasRegistered) {
        this.HasRegistered = HasRegistered;
    }

    public void setLoginProvider(String LoginProvider) {
        this.LoginProvider = LoginProvider;
    }

    public void setQrCodeUrl(String QrCodeUrl) {
        this.QrCodeUrl = QrCodeUrl;
    }

    public void setOccupation(String Occupation) {
        this.Occupation = Occupation;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setClientPlatform(String ClientPlatform) {
        this.ClientPlatform = ClientPlatform;
    }

    public void setClientType(String ClientType) {
        this.ClientType = ClientType;
    }

    public void setLastLoginIp(String LastLoginIp) {
        this.LastLoginIp = LastLoginIp;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    public void setAppCode(String AppCode) {
        this.AppCode = AppCode;
    }

    public void setRegion(RegionEntity Region) {
        this.Region = Region;
    }

    public void setConfirmedTrainer(boolean ConfirmedTrainer) {
        this.ConfirmedTrainer = ConfirmedTrainer;
    }

    public void setConfirmedDriverlicence(boolean ConfirmedDriverlicence) {
        this.ConfirmedDriverlicence = ConfirmedDriverlicence;
    }

    public void setConfirmedTrainerLicence(boolean ConfirmedTrainerLicence) {
        this.ConfirmedTrainerLicence = ConfirmedTrainerLicence;
    }

    public void setConfirmedIdentitylicence(boolean ConfirmedIdentitylicence) {
        this.ConfirmedIdentitylicence = ConfirmedIdentitylicence;
    }

    public void setSchool(SchoolEntity School) {
        this.School = School;
    }

    public void setRatings(List<RatingsEntity> Ratings) {
        this.Ratings = Ratings;
    }

    public UserEntity getUser() {
        return User;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getBirthDay() {
        return BirthDay;
    }

    public String getGender() {
        return Gender;
    }

    public String getEmail() {
        return Email;
    }

    public boolean getHasRegistered() {
        return HasRegistered;
    }

    public String getLoginProvider() {
        return LoginProvider;
    }

    public String getQrCodeUrl() {
        return QrCodeUrl;
    }

    public String getOccupation() {
        return Occupation;
    }

    public String getAddress() {
        return Address;
    }

    public String getClientPlatform() {
        return ClientPlatform;
    }

    public String getClientType() {
        return ClientType;
    }

    public String getLastLoginIp() {
        return LastLoginIp;
    }

    public String getLocation() {
        return Location;
    }

    public String getAppCode() {
        return AppCode;
    }

    public RegionEntity getRegion() {
        return Region;
    }

    public boolean getConfirmedTrainer() {
        return ConfirmedTrainer;
    }

    public boolean getConfirmedDriverlicence() {
        return ConfirmedDriverlicence;
    }

    public boolean getConfirmedTrainerLicence() {
        return ConfirmedTrainerLicence;
    }

    public boolean getConfirmedIdentitylicence() {
        return ConfirmedIdentitylicence;
    }

    public SchoolEntity getSchool() {
        return School;
    }

    public List<RatingsEntity> getRatings() {
        return Ratings;
    }
}
