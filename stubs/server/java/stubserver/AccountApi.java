/*
 * Serves the account endpoints from the in-memory State, with each handler reading the caller
 * through me or trainer and reporting failures by throwing Router errors that carry the message
 * the app shows. Sign-in checks the phone and password, then maps a new random token to the user
 * id in s.tokens. Changing the password removes every token of that user. Registration, password
 * reset and phone change each need the six-digit code that verifyCode stored for that phone.
 * useSmsCode removes the code only after it matches, so a code works once. Uploads are kept in
 * State by store and returned as paths.
 */
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubserver.Router.bad;
import static stubserver.Router.map;

/** /Token and api/Account/*: sign-in, registration, SMS codes, passwords, profile, students, ratings, schools. */
final class AccountApi extends Api {
    private final SecureRandom random = new SecureRandom();

    AccountApi(State s, Views v) {
        super(s, v);
    }

    @Override
    void register(Router r) {
        r.open("POST", "Token", this::token);
        r.open("GET", "api/Account/VerifyCode/{phone}", this::verifyCode);
        r.open("POST", "api/Account/Register", this::registerUser);
        r.open("GET", "api/Account/Role/{phone}", this::role);
        r.open("POST", "api/Account/ResetPassword", this::resetPassword);
        r.auth("POST", "api/Account/ChangePassword", this::changePassword);
        r.auth("POST", "api/Account/ChangePhoneNumber", this::changePhone);
        r.auth("GET", "api/Account/TrainerInfo", q -> v.userInfo(trainer(q)));
        r.auth("POST", "api/Account/UserInfo", this::updateUserInfo);
        r.auth("PUT", "api/Account/TrainerCert", this::trainerCert);
        r.auth("POST", "api/Account/PostClientInfo", this::postClientInfo);
        r.auth("POST", "api/Account/StudentDetails", this::studentDetails);
        r.auth("GET", "api/Account/Radar/Student", this::radar);
        r.auth("GET", "api/Account/TrainerRatings", this::ratings);
        r.auth("POST", "api/Account/SchoolInfo/Filter", this::schools);
    }

    private Object token(Router.Req r) {
        if (!"password".equals(r.p("grant_type"))) {
            throw new Router.ApiError(400, map("error", "unsupported_grant_type"));
        }
        State.User u = r.p("username") == null ? null : s.userByPhone(r.p("username"));
        if (u == null || !u.Password.equals(r.p("password"))) {
            throw new Router.ApiError(400, map("error", "invalid_grant", "error_description", "用户名或密码错误"));
        }
        String t = token();
        s.tokens.put(t, u.UserId);
        return map("access_token", t, "token_type", "bearer", "expires_in", 1209599, "userName", u.PhoneNumber,
                "UserType", u.UserType, "userType", u.UserType);
    }

    /** Stands in for the SMS gateway: the code is kept for the phone and printed. */
    private Object verifyCode(Router.Req r) {
        String phone = r.path("phone");
        if (!isPhone(phone)) throw bad("手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        s.smsCodes.put(phone, code);
        System.out.println("[sms] " + phone + ": " + code);
        return map();
    }

    private Object registerUser(Router.Req r) {
        String phone = r.p("PhoneNumber");
        if (!isPhone(phone)) throw bad("手机号格式不正确");
        if (s.userByPhone(phone) != null) throw bad("该手机号已注册");
        if (!"Trainer".equals(r.p("UserType"))) throw bad("用户类型有误");
        checkPassword(r.p("Password"), r.p("ConfirmPassword"));
        useSmsCode(phone, r.p("Code"));
        State.User u = new State.User();
        u.UserId = "t-" + s.nextId();
        u.PhoneNumber = phone;
        u.Password = r.p("Password");
        u.UserType = "Trainer";
        u.NickName = u.FirstName = u.LastName = u.FullName = "";
        u.Email = r.p("Email") == null ? "" : r.p("Email");
        u.Gender = "Male";
        u.CreateTime = State.now();
        s.users.add(u);
        return map("UserId", u.UserId, "PhoneNumber", u.PhoneNumber, "UserType", u.UserType);
    }

    private Object role(Router.Req r) {
        State.User u = s.userByPhone(r.path("phone"));
        if (u == null) throw bad("该手机号未注册");
        return map("UserType", u.UserType);
    }

    private Object resetPassword(Router.Req r) {
        State.User u = s.userByPhone(r.p("PhoneNumber") == null ? "" : r.p("PhoneNumber"));
        if (u == null) throw bad("该手机号未注册");
        checkPassword(r.p("Password"), r.p("ConfirmPassword"));
        useSmsCode(u.PhoneNumber, r.p("Code"));
        u.Password = r.p("Password");
        return map();
    }

    private Object changePassword(Router.Req r) {
        State.User u = me(r);
        if (!u.Password.equals(r.p("OldPassword"))) throw bad("原密码错误");
        checkPassword(r.p("NewPassword"), r.p("ConfirmPassword"));
        u.Password = r.p("NewPassword");
        s.tokens.values().removeAll(Collections.singleton(u.UserId)); // signed out everywhere
        return map();
    }

    private Object changePhone(Router.Req r) {
        State.User u = me(r);
        String phone = r.p("NewPhoneNumber");
        if (!u.PhoneNumber.equals(r.p("OldPhoneNumber"))) throw bad("原手机号不正确");
        if (!isPhone(phone)) throw bad("手机号格式不正确");
        if (s.userByPhone(phone) != null) throw bad("该手机号已注册");
        useSmsCode(phone, r.p("Code"));
        u.PhoneNumber = phone;
        return map();
    }

    /** Profile fields in the query (the text "null" means not given), the avatar as multipart part "file". */
    private Object updateUserInfo(Router.Req r) {
        State.User u = me(r);
        String nick = opt(r, "NickName"), gender = opt(r, "Gender"), birthday = opt(r, "BirthDay");
        if (nick != null && nick.trim().isEmpty()) throw bad("昵称不能为空");
        if (gender != null && !gender.equals("Male") && !gender.equals("Female")) throw bad("性别有误");
        Date birth = null;
        if (!empty(birthday)) {
            birth = State.parse(birthday);
            if (birth == null || birth.after(new Date())) throw bad("生日有误");
        }
        if (nick != null) u.NickName = nick.trim();
        if (gender != null) u.Gender = gender;
        if (birth != null) u.BirthDay = State.format(birth);
        if (opt(r, "FirstName") != null) u.FirstName = opt(r, "FirstName");
        if (opt(r, "LastName") != null) u.LastName = opt(r, "LastName");
        if (opt(r, "Occupation") != null) u.Occupation = opt(r, "Occupation");
        if (opt(r, "Address") != null) u.Address = opt(r, "Address");
        Router.Part file = r.files.get("file");
        if (file != null && file.data.length > 0) u.HeadImg = store(file);
        return v.userInfo(u);
    }

    private Object trainerCert(Router.Req r) {
        State.User u = trainer(r);
        State.Region region = s.region(r.intP("regionId", "regionId"));
        if (region == null) throw bad("请选择所在城市");
        if (s.school(r.p("schoolId")) == null) throw bad("请选择驾校");
        int carType = r.intP("carType", "carType");
        if (carType < 0 || carType > 1) throw bad("请选择车型");
        List<String> parts = Arrays.asList("trainerlicence", "driverlicence", "identitylicence", "vehiclelicence");
        for (String p : parts) {
            if (r.files.get(p) == null || r.files.get(p).data.length == 0) throw bad("图片未添加完整");
        }
        State.CertApplication a = new State.CertApplication();
        a.UserId = u.UserId;
        a.RegionId = region.RegionId;
        a.SchoolId = r.p("schoolId");
        a.CarType = carType;
        a.CreateTime = State.now();
        for (String p : parts) a.Files.put(p, store(r.files.get(p)));
        s.certApplications.add(a);
        return map("Status", a.Status, "CreateTime", a.CreateTime);
    }

    private Object postClientInfo(Router.Req r) {
        State.User u = me(r);
        Double lng = parseDouble(r.p("Longitude"), "Longitude"), lat = parseDouble(r.p("Latitude"), "Latitude");
        if (lng != null && lat != null) {
            if (Math.abs(lng) > 180 || Math.abs(lat) > 90) throw bad("坐标有误");
            u.Lng = lng;
            u.Lat = lat;
        }
        u.ClientPlatform = r.p("ClientPlatform");
        u.ClientType = r.p("ClientType");
        u.ClientDeviceModel = r.p("ClientDeviceModel");
        u.LastLoginIp = r.p("LastLoginIp");
        u.AppCode = r.p("AppCode");
        return map();
    }

    /** The trainer's students: everyone with an order of this trainer (form UserId=a|b narrows it down). */
    private Object studentDetails(Router.Req r) {
        State.User t = trainer(r);
        Set<String> ids = new LinkedHashSet<String>();
        for (State.Order o : s.orders) if (o.TrainerId.equals(t.UserId)) ids.add(o.StudentId);
        if (!empty(r.p("UserId"))) ids.retainAll(Arrays.asList(r.p("UserId").split("\\|")));
        List<Object> out = new ArrayList<Object>();
        for (String id : ids) out.add(v.studentItem(s.user(id)));
        return page(r, out, Integer.MAX_VALUE);
    }

    /** Students within distance metres of the caller's last posted position, nearest first. */
    private Object radar(Router.Req r) {
        final State.User me = me(r);
        final Double max = parseDouble(r.p("distance"), "distance");
        if (max == null || max < 0) throw bad("distance有误");
        if (me.Lng == null || me.Lat == null) throw bad("请先上传位置");
        List<State.User> near = new ArrayList<State.User>();
        for (State.User u : s.users) {
            if ("Student".equals(u.UserType) && u.Lng != null && u.Lat != null
                    && State.distance(me.Lng, me.Lat, u.Lng, u.Lat) <= max) near.add(u);
        }
        Collections.sort(near, (a, b) -> Double.compare(State.distance(me.Lng, me.Lat, a.Lng, a.Lat), State.distance(me.Lng, me.Lat, b.Lng, b.Lat)));
        List<Object> out = new ArrayList<Object>();
        for (State.User u : near) out.add(v.studentItem(u));
        return out;
    }

    private Object ratings(Router.Req r) {
        State.User t = trainer(r);
        List<State.Rating> mine = new ArrayList<State.Rating>();
        for (State.Rating x : s.ratings) if (t.UserId.equals(x.TrainerId)) mine.add(x);
        Collections.sort(mine, (a, b) -> b.CreateTime.compareTo(a.CreateTime));
        List<Object> out = new ArrayList<Object>();
        for (State.Rating x : mine) out.add(v.rating(x));
        return out;
    }

    /** Form District (a district's name or id) and Qualification narrow the list; empty means any. */
    private Object schools(Router.Req r) {
        String district = r.p("District"), qualification = r.p("Qualification");
        List<Object> out = new ArrayList<Object>();
        for (State.School sc : s.schools) {
            State.Region reg = s.region(sc.RegionId);
            if (!empty(district) && (reg == null || !(district.equals(reg.Name) || district.equals(String.valueOf(reg.RegionId))))) continue;
            if (!empty(qualification) && !qualification.equals(sc.Qualification)) continue;
            out.add(v.schoolItem(sc));
        }
        return page(r, out, 20);
    }
}
