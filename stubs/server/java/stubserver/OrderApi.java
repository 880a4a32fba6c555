package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Router.bad;
import static stubserver.Router.map;

/**
 * api/Order/* and api/DateTime/UtcNow. Status: 0 waiting for the coach, 2 denied, 3 confirmed, 4 refund
 * asked, 5 refund confirmed, 6 in class (coach checked in), 8 class over (coach checked out), 9 done.
 */
final class OrderApi extends Api {
    /** Status changes a coach may make through api/Order/Status. */
    private static final Map<Integer, List<Integer>> MOVES = new HashMap<Integer, List<Integer>>();

    static {
        MOVES.put(0, Arrays.asList(2, 3));
        MOVES.put(4, Arrays.asList(2, 3, 5));
    }

    OrderApi(State s, Views v) {
        super(s, v);
    }

    @Override
    void register(Router r) {
        r.auth("GET", "api/Order", this::orders);
        r.auth("POST", "api/Order", this::placeOrder);
        r.auth("POST", "api/Order/Status", this::status);
        r.auth("POST", "api/Order/StartAt", this::startAt);
        r.auth("POST", "api/Order/StopAt", this::stopAt);
        r.open("GET", "api/DateTime/UtcNow", q -> map("Time", new SimpleDateFormat(State.FMT + ".SSS").format(new Date())));
    }

    /** The calling coach's orders, newest first. */
    private Object orders(Router.Req r) {
        String me = r.userId;
        List<State.Order> list = new ArrayList<State.Order>();
        for (State.Order o : s.orders) if (me.equals(o.TrainerId)) list.add(o);
        Collections.sort(list, (a, b) -> b.CreateTime.compareTo(a.CreateTime));
        List<Object> out = new ArrayList<Object>();
        for (State.Order o : list) out.add(v.order(o));
        return out;
    }

    /**
     * POST api/Order?courseId=: a coach accepts a student's open course request (order status 3, the
     * request leaves the grab list).
     */
    private Object placeOrder(Router.Req r) {
        State.User u = me(r);
        State.Course c = s.course(r.intP("courseId", "courseId"));
        if (c == null) throw bad("课程不存在");
        if (c.BeginTime.compareTo(State.now()) <= 0) throw bad("课程已过期");
        if (!c.ByStudent) throw bad("只能接学员发布的课程");
        if (c.TakenBy != null || !c.IsPublish) throw bad("该课程已被接单");
        State.Order o = new State.Order();
        c.TakenBy = u.UserId;
        o.TrainerId = u.UserId;
        o.StudentId = c.OwnerId;
        o.Status = 3;
        int n = s.nextId();
        o.OrderId = "o-" + n;
        o.TradeNumber = "T" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + n;
        o.CourseId = c.CourseId;
        o.CreateTime = State.now();
        o.Amount = State.amount(c);
        s.orders.add(o);
        return v.order(o);
    }

    private State.Order coachOrder(Router.Req r) {
        State.Order o = r.p("orderId") == null ? null : s.order(r.p("orderId"));
        if (o == null || !o.TrainerId.equals(r.userId)) throw bad("订单不存在");
        return o;
    }

    private Object status(Router.Req r) {
        State.Order o = coachOrder(r);
        int to = r.intP("status", "status");
        List<Integer> allowed = MOVES.get(o.Status);
        if (allowed == null || !allowed.contains(to)) throw bad("订单当前状态不能改为" + to);
        o.Status = to;
        State.Course c = s.course(o.CourseId);
        if (to == 2 && c.ByStudent) c.TakenBy = null; // a denied request goes back to the grab list
        return v.order(o);
    }

    /** The optional latitude/longitude of a check-in/out as WKT. */
    private static String where(Router.Req r) {
        Double lat = parseDouble(r.p("latitude"), "latitude"), lng = parseDouble(r.p("longitude"), "longitude");
        return Views.wkt(lng, lat);
    }

    private Object startAt(Router.Req r) {
        State.Order o = coachOrder(r);
        if (o.TrainerStartAt != null) throw bad("您已签到，无需再签到！");
        if (o.Status != 3) throw bad("订单当前状态不能签到");
        o.TrainerStartAtLocation = where(r);
        o.TrainerStartAt = State.now();
        o.Status = 6;
        return v.order(o);
    }

    private Object stopAt(Router.Req r) {
        State.Order o = coachOrder(r);
        if (o.TrainerStartAt == null) throw bad("请先签到");
        if (o.TrainerStopAt != null) throw bad("已签退,无需再签");
        o.TrainerStopAtLocation = where(r);
        o.TrainerStopAt = State.now();
        o.Status = 8;
        return v.order(o);
    }
}
