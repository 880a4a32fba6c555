/*
 * Serves the coach's course endpoints from the in-memory State. Courses come from the shared form
 * in readForm, either directly or through publish, which copies each template item to the next
 * future time with the same weekday and time of day. Both paths refuse uncertified coaches with
 * NEEDS_CERT, and neither lets a coach hold two courses at the same BeginTime. Templates are
 * Course objects in s.templates, grouped by TemplateName and owned through OwnerId. BeginTime
 * values are strings from State.format and are compared as text, for order as well as for
 * equality. Student requests are courses with ByStudent set, listed while published, untaken and
 * in the future.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.Router.bad;
import static stubserver.Router.map;

/** api/Course/*: the coach's courses, templates, publishing, rest, schedules and students' course requests. */
final class CourseApi extends Api {
    /** The exact text that makes the app offer trainer certification. */
    static final String NEEDS_CERT = "发布课程需要通过天天约车审核通过";

    private static final Comparator<State.Course> BY_TIME = (a, b) -> a.BeginTime.compareTo(b.BeginTime);

    CourseApi(State s, Views v) {
        super(s, v);
    }

    @Override
    void register(Router r) {
        r.auth("GET", "api/Course/Next", this::next);
        r.auth("PUT", "api/Course/Rest", this::rest);
        r.auth("POST", "api/Course", this::addCourse);
        r.auth("PUT", "api/Course/{CourseId}", this::updateCourse);
        r.auth("DELETE", "api/Course/{CourseId}", this::deleteCourse);
        r.auth("GET", "api/Course/Template", this::templates);
        r.auth("POST", "api/Course/Template", this::addTemplate);
        r.auth("PUT", "api/Course/Template", this::renameTemplate);
        r.auth("PUT", "api/Course/Template/{id}", this::updateTemplate);
        r.auth("DELETE", "api/Course/Template/{id}", this::deleteTemplate);
        r.auth("DELETE", "api/Course/Templates/{templateName}", this::deleteTemplates);
        r.auth("POST", "api/Course/Publish", this::publish);
        r.auth("GET", "api/Course/Schedule", this::schedule);
        r.auth("GET", "api/Course/Schedule/Template", this::templateSchedule);
        r.auth("POST", "api/Course/ByStudent/InSell", this::studentRequests);
    }

    /** The shared course form of CourseCompiledActivity, checked and written into c. */
    private State.Course readForm(Router.Req r, State.Course c) {
        String name = r.p("CourseName");
        if (empty(name)) throw bad("课程名称不能为空");
        Date begin = State.parse(r.p("BeginTime"));
        if (begin == null) throw bad("开始时间有误");
        int attend = r.intP("AttendNumber", "人数"), trainTime = r.intP("TrainTime", "练车时长");
        int subject = r.intP("Subject", "科目"), carType = r.intP("CarType", "车型");
        int payment = r.intP("PaymentMethod", "付费方式"), courseType = r.intP("CourseType", "班别");
        if (attend < 1) throw bad("人数有误");
        if (trainTime < 1) throw bad("练车时长有误");
        if (subject < 0 || subject > 3) throw bad("科目有误");
        if (carType < 0 || carType > 1) throw bad("车型有误");
        if (payment < 0 || payment > 1) throw bad("付费方式有误");
        if (courseType < 0 || courseType > 3) throw bad("班别有误");
        Double price = parseDouble(r.p("Price"), "价格");
        if (price != null && price < 0) throw bad("价格有误");
        c.CourseName = name.trim();
        c.BeginTime = State.format(begin);
        c.AttendNumber = attend;
        c.TrainTime = trainTime;
        c.Subject = subject;
        c.CarType = carType;
        c.PaymentMethod = payment;
        c.CourseType = courseType;
        c.Price = price == null ? 0 : price;
        c.TrainContent = text(r, "TrainContent");
        c.ServiceContent = text(r, "ServiceContent");
        c.Address = text(r, "Address");
        c.Notes = text(r, "Notes");
        Double lng = parseDouble(r.p("Longitude"), "经度"), lat = parseDouble(r.p("Latitude"), "纬度");
        c.Lng = lat == null ? null : lng;
        c.Lat = lng == null ? null : lat;
        return c;
    }

    private static String text(Router.Req r, String name) {
        return r.p(name) == null ? "" : r.p(name);
    }

    private static void requireCertified(State.User u) {
        if (!u.ConfirmedTrainer) throw bad(NEEDS_CERT);
    }

    private State.Course ownCourse(State.User u, String id) {
        State.Course c;
        try {
            c = s.course(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            c = null;
        }
        if (c == null || c.ByStudent || !u.UserId.equals(c.OwnerId)) throw bad("课程不存在");
        return c;
    }

    /** No two courses of a coach start at the same time (self: the course being edited, or null). */
    private void checkFree(State.User u, String time, State.Course self) {
        for (State.Course o : s.courses) {
            if (o != self && s.teaches(o, u.UserId) && o.BeginTime.equals(time)) throw bad("该时间已有课程");
        }
    }

    /** The coach's own courses from today on, by time. */
    private Object next(Router.Req r) {
        State.User u = trainer(r);
        List<State.Course> list = new ArrayList<State.Course>();
        for (State.Course c : s.courses) {
            if (!c.ByStudent && u.UserId.equals(c.OwnerId) && c.BeginTime.compareTo(State.startOfToday()) >= 0) list.add(c);
        }
        Collections.sort(list, BY_TIME);
        List<Object> out = new ArrayList<Object>();
        for (State.Course c : list) out.add(v.course(c));
        return out;
    }

    private Object rest(Router.Req r) {
        State.User u = trainer(r);
        String x = r.p("isRest");
        if (!"true".equalsIgnoreCase(x) && !"false".equalsIgnoreCase(x)) throw bad("isRest有误");
        u.IsRest = Boolean.parseBoolean(x.toLowerCase());
        for (State.Course c : s.courses) {
            if (!c.ByStudent && u.UserId.equals(c.OwnerId) && c.BeginTime.compareTo(State.startOfToday()) >= 0) c.IsRest = u.IsRest;
        }
        return map("IsRest", u.IsRest);
    }

    private Object addCourse(Router.Req r) {
        State.User u = trainer(r);
        requireCertified(u);
        State.Course c = readForm(r, new State.Course());
        checkFree(u, c.BeginTime, null);
        c.CourseId = s.nextId();
        c.OwnerId = u.UserId;
        c.IsRest = u.IsRest;
        s.courses.add(c);
        return v.course(c);
    }

    private Object updateCourse(Router.Req r) {
        State.User u = trainer(r);
        State.Course c = ownCourse(u, r.path("CourseId"));
        checkFree(u, readForm(r, new State.Course()).BeginTime, c);
        readForm(r, c);
        return v.course(c);
    }

    private Object deleteCourse(Router.Req r) {
        State.User u = trainer(r);
        State.Course c = ownCourse(u, r.path("CourseId"));
        for (State.Order o : s.activeOrders(c.CourseId)) {
            if (o.Status == 0 || o.Status == 3 || o.Status == 4 || o.Status == 6) throw bad("该课程已有学员预约，不能删除");
        }
        s.courses.remove(c);
        return map("CourseId", c.CourseId);
    }

    private List<State.Course> myTemplates(State.User u, String name) {
        List<State.Course> list = new ArrayList<State.Course>();
        for (State.Course c : s.templates) {
            if (u.UserId.equals(c.OwnerId) && (name == null || name.equals(c.TemplateName))) list.add(c);
        }
        return list;
    }

    private State.Course ownTemplate(State.User u, String id) {
        for (State.Course c : myTemplates(u, null)) if (String.valueOf(c.CourseTemplateId).equals(id)) return c;
        throw bad("课程模板不存在");
    }

    private Object templates(Router.Req r) {
        List<State.Course> list = myTemplates(trainer(r), null);
        Collections.sort(list, (a, b) -> (a.TemplateName + a.BeginTime).compareTo(b.TemplateName + b.BeginTime));
        List<Object> out = new ArrayList<Object>();
        for (State.Course c : list) out.add(v.template(c));
        return out;
    }

    private Object addTemplate(Router.Req r) {
        State.User u = trainer(r);
        State.Course c = readForm(r, new State.Course());
        c.TemplateName = empty(opt(r, "TemplateName")) ? "自定义" : r.p("TemplateName").trim();
        c.CourseTemplateId = s.nextId();
        c.OwnerId = u.UserId;
        s.templates.add(c);
        return v.template(c);
    }

    private Object updateTemplate(Router.Req r) {
        State.Course c = ownTemplate(trainer(r), r.path("id"));
        readForm(r, c);
        if (!empty(opt(r, "TemplateName"))) c.TemplateName = r.p("TemplateName").trim();
        return v.template(c);
    }

    private Object deleteTemplate(Router.Req r) {
        State.Course c = ownTemplate(trainer(r), r.path("id"));
        s.templates.remove(c);
        return map("CourseTemplateId", c.CourseTemplateId);
    }

    private Object deleteTemplates(Router.Req r) {
        List<State.Course> list = myTemplates(trainer(r), r.path("templateName"));
        if (list.isEmpty()) throw bad("课程模板不存在");
        s.templates.removeAll(list);
        return map("TemplateName", r.path("templateName"), "Count", list.size());
    }

    /** Save as: every item of template oldtemplateName moves to newtemplateName. */
    private Object renameTemplate(Router.Req r) {
        String from = r.p("oldtemplateName"), to = r.p("newtemplateName");
        if (empty(to)) throw bad("模板名称不能为空");
        List<State.Course> list = myTemplates(trainer(r), from);
        if (list.isEmpty()) throw bad("课程模板不存在");
        for (State.Course c : list) c.TemplateName = to.trim();
        return map("TemplateName", to.trim(), "Count", list.size());
    }

    /** The first time after now on the template's weekday and time of day (moved forward in whole weeks). */
    static String nextOccurrence(String templateTime) {
        Calendar c = Calendar.getInstance();
        c.setTime(State.parse(templateTime));
        while (!c.getTime().after(new Date())) c.add(Calendar.DAY_OF_MONTH, 7);
        return State.format(c.getTime());
    }

    private boolean hasCourseAt(State.User u, String time) {
        for (State.Course c : s.courses) if (s.teaches(c, u.UserId) && c.BeginTime.equals(time)) return true;
        return false;
    }

    /** Makes courses of a template's items (templateName empty: of all templates); times already taken are skipped. */
    private Object publish(Router.Req r) {
        State.User u = trainer(r);
        requireCertified(u);
        List<State.Course> items = myTemplates(u, empty(r.p("templateName")) ? null : r.p("templateName"));
        if (items.isEmpty()) throw bad("课程模板不存在");
        List<Object> out = new ArrayList<Object>();
        for (State.Course t : items) {
            String at = nextOccurrence(t.BeginTime);
            if (hasCourseAt(u, at)) continue;
            State.Course c = new State.Course();
            c.CourseId = s.nextId();
            c.OwnerId = u.UserId;
            c.IsRest = u.IsRest;
            c.CourseName = t.CourseName;
            c.Subject = t.Subject;
            c.AttendNumber = t.AttendNumber;
            c.TrainContent = t.TrainContent;
            c.TrainTime = t.TrainTime;
            c.BeginTime = at;
            c.Price = t.Price;
            c.CarType = t.CarType;
            c.ServiceContent = t.ServiceContent;
            c.PaymentMethod = t.PaymentMethod;
            c.CourseType = t.CourseType;
            c.Address = t.Address;
            c.Lng = t.Lng;
            c.Lat = t.Lat;
            c.Notes = t.Notes;
            s.courses.add(c);
            out.add(v.course(c));
        }
        return out;
    }

    /** The courses the coach teaches from today on, with who has booked each. */
    private Object schedule(Router.Req r) {
        State.User u = trainer(r);
        List<State.Course> list = new ArrayList<State.Course>();
        for (State.Course c : s.courses) {
            if (s.teaches(c, u.UserId) && c.BeginTime.compareTo(State.startOfToday()) >= 0) list.add(c);
        }
        Collections.sort(list, BY_TIME);
        List<Object> out = new ArrayList<Object>();
        for (State.Course c : list) {
            List<State.User> students = new ArrayList<State.User>();
            for (State.Order o : s.activeOrders(c.CourseId)) students.add(s.user(o.StudentId));
            out.add(map("AttendNumber", c.AttendNumber, "CurrentNumber", students.size(), "TrainTime", c.TrainTime,
                    "BeginTime", c.BeginTime, "Students", v.persons(students)));
        }
        return out;
    }

    /** Template items at their next occurrence that no course covers yet. */
    private Object templateSchedule(Router.Req r) {
        State.User u = trainer(r);
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (State.Course t : myTemplates(u, null)) {
            String at = nextOccurrence(t.BeginTime);
            if (!hasCourseAt(u, at)) out.add(map("AttendNumber", t.AttendNumber, "BeginTime", at));
        }
        Collections.sort(out, (a, b) -> ((String) a.get("BeginTime")).compareTo((String) b.get("BeginTime")));
        return out;
    }

    /** Students' open course requests (grab list), nearest to the coach's last position first. */
    private Object studentRequests(Router.Req r) {
        final State.User u = trainer(r);
        String userId = r.p("userId"), keyword = r.p("Keyword"), from = r.p("BeginTime");
        Integer courseType = filter(r, "CourseType"), subject = filter(r, "Subject"), carType = filter(r, "CarType");
        Date since = empty(from) ? null : State.parse(from);
        if (!empty(from) && since == null) throw bad("BeginTime有误");
        final List<State.Course> list = new ArrayList<State.Course>();
        for (State.Course c : s.courses) {
            if (!c.ByStudent || !c.IsPublish || c.TakenBy != null || c.BeginTime.compareTo(State.now()) <= 0) continue;
            State.User st = s.user(c.OwnerId);
            if (!empty(userId) && !userId.equals(c.OwnerId)) continue;
            if (courseType != null && c.CourseType != courseType) continue;
            if (subject != null && c.Subject != subject) continue;
            if (carType != null && c.CarType != carType) continue;
            if (since != null && c.BeginTime.compareTo(State.format(since)) < 0) continue;
            if (!empty(keyword) && !(c.CourseName + c.TrainContent + c.Address + st.FullName).contains(keyword.trim())) continue;
            list.add(c);
        }
        Collections.sort(list, (a, b) -> Double.compare(distance(u, a), distance(u, b)));
        List<Object> out = new ArrayList<Object>();
        for (State.Course c : page(r, list, 20)) out.add(v.studentRequest(c, distance(u, c)));
        return out;
    }

    private static Integer filter(Router.Req r, String name) {
        return empty(r.p(name)) ? null : r.intP(name, name);
    }

    /** Metres from the coach to the course; 0 when either position is unknown. */
    private static double distance(State.User u, State.Course c) {
        if (u.Lng == null || u.Lat == null || c.Lng == null || c.Lat == null) return 0;
        return State.distance(u.Lng, u.Lat, c.Lng, c.Lat);
    }
}
