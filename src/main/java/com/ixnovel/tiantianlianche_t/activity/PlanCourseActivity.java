/*
 * Shows one day's courses split into morning, afternoon and night, with two tabs that swap a
 * course-detail fragment and a personnel fragment in one container. The day number and three
 * schedule lists come from the launching intent. loadDatatoFragment reads every stored CourseBean,
 * keeps those whose day of month equals that day, sorts them by start hour and hands the three
 * lists to the course fragment. The lists it fills are created in initViewAndListener, so that
 * must have run before onCreate calls it. Tab clicks and the back-stack listener both keep
 * mPlanCheck, the tab colours and the title in step with the fragment shown.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.database.CourseBean;
import com.ixnovel.tiantianlianche_t.fragment.PlanCourseDetailFragment;
import com.ixnovel.tiantianlianche_t.fragment.PlanManDetailFragment;
import com.ixnovel.tiantianlianche_t.interfaces.ApplyCallBack;
import com.ixnovel.tiantianlianche_t.model.ScheduleItem;
import com.ixnovel.tiantianlianche_t.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class PlanCourseActivity extends TitleBaseActivity implements View.OnClickListener, ApplyCallBack {

    /**
     * Schedule items from the intent, returned as-is by the getters below; each is null when its
     * extra is absent.
     */
    ArrayList<ScheduleItem> MorItem;
    ArrayList<ScheduleItem> AftItem;
    ArrayList<ScheduleItem> NigItem;
    /**
     * Day of month to show, compared as text with each course's day without a leading zero; the
     * default 0 matches no course.
     */
    private int OneDay;
    /**
     * True while the course tab is selected.
     */
    private boolean mPlanCheck = true;
    /**
     * Buckets filled by loadDatatoFragment and created in initViewAndListener.
     */
    List<CourseBean> mMorningList;
    List<CourseBean> mAfterNoonList;
    List<CourseBean> mNightList;
    private TextView mCoursePlan;
    private TextView mManPlan;

    PlanCourseDetailFragment planCourseDetailFragment;
    PlanManDetailFragment planManDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            OneDay = intent.getIntExtra("KEY_ONEDAY_LIST", 0);
            MorItem = intent.getParcelableArrayListExtra("KEY_MORNING_LIST");
            AftItem = intent.getParcelableArrayListExtra("KEY_AFTERNOON_LIST");
            NigItem = intent.getParcelableArrayListExtra("KEY_NIGHT_LIST");
            setCustomTitle("课程安排");
            planCourseDetailFragment = new PlanCourseDetailFragment();
            planManDetailFragment = new PlanManDetailFragment();
            // The first fragment is added without a back-stack entry, so it is the state that
            // popping the stack returns to.
            getFragmentManager()
                    .beginTransaction()
                    .add(R.id.container_course_plan, planCourseDetailFragment)
                    .commit();
            loadDatatoFragment();
            // Back undoes a tab switch, so the tab flag, colours and title follow the fragment shown.
            getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    // After a pop, the fragment now in the container decides which tab counts as
                    // selected.
                    mPlanCheck = getFragmentManager().findFragmentById(R.id.container_course_plan) != planManDetailFragment;
                    mCoursePlan.setBackgroundColor(getResources().getColor(mPlanCheck ? R.color.yellow_f9 : R.color.white));
                    mManPlan.setBackgroundColor(getResources().getColor(mPlanCheck ? R.color.white : R.color.yellow_f9));
                    setCustomTitle(mPlanCheck ? "课程安排" : "人员安排");
                }
            });
        }
    }

    public ArrayList<ScheduleItem> getMorItem() {
        return MorItem;
    }

    public ArrayList<ScheduleItem> getAftItem() {
        return AftItem;
    }

    public ArrayList<ScheduleItem> getNigItem() {
        return NigItem;
    }

    @Override
    public void initViewAndListener() {
        mCoursePlan = (TextView) findViewById(R.id.txt_detail_course);
        mManPlan = (TextView) findViewById(R.id.txt_detail_man);
        mCoursePlan.setOnClickListener(this);
        mManPlan.setOnClickListener(this);
        mMorningList = new ArrayList<CourseBean>();
        mAfterNoonList = new ArrayList<CourseBean>();
        mNightList = new ArrayList<CourseBean>();
    }

    @Override
    public int getContentViewID() {
        return R.layout.plan_carplan_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_detail_course:
                // Tapping the tab that is already selected does nothing, so repeated taps add no
                // back-stack entries.
                if (!mPlanCheck) {
                    mPlanCheck = true;
                    mCoursePlan.setBackgroundColor(getResources().getColor(R.color.yellow_f9));
                    mManPlan.setBackgroundColor(getResources().getColor(R.color.white));
                    doNext(1);
                    setCustomTitle("课程安排");
                }
                break;

            case R.id.txt_detail_man:
                if (mPlanCheck) {
                    mPlanCheck = false;
                    mCoursePlan.setBackgroundColor(getResources().getColor(R.color.white));
                    mManPlan.setBackgroundColor(getResources().getColor(R.color.yellow_f9));
                    doNext(2);
                    setCustomTitle("人员安排");
                }
                break;
        }
    }

    /**
     * Only the day of month is compared: a begin time formatted as yyyy-MM-dd ending in 05 gives
     * "5", which matches OneDay 5. The lists are appended to and never cleared, so a second call
     * would add each course again.
     */
    public void loadDatatoFragment() {
        List<CourseBean> mCourseList = DataSupport.findAll(CourseBean.class);
        List<CourseBean> oneDayList = new ArrayList<CourseBean>();
        String mTime;
        String mCourseDay;
        int mCourseHour;
        for (CourseBean mBean : mCourseList) {
            mTime = DateUtil.parseStr2Str(mBean.getBeginTime(), "yyyy-MM-dd");
            mCourseDay = mTime.substring(mTime.length() - 2, mTime.length());
            // Drops a leading zero so the text matches String.valueOf of an int, which never has
            // one.
            if (mCourseDay.substring(0, 1).equals("0")) {
                mCourseDay = mTime.substring(mTime.length() - 1, mTime.length());
            }
            if (String.valueOf(OneDay).equals(mCourseDay)) {
                oneDayList.add(mBean);
            }
        }
        for (CourseBean mBean : oneDayList) {
            mTime = DateUtil.getHhMmTime(mBean.getBeginTime());
            // Takes the text before the first colon of the HH:mm time as the hour, so "14:30"
            // gives 14.
            mCourseHour = Integer.parseInt(mTime.substring(0, mTime.indexOf(":")));
            // The ranges are 0–11, 12–17 and 18–23, so 14 lands in the afternoon list, and an hour
            // outside 0–23 lands in none.
            if (0 <= mCourseHour && mCourseHour < 12) {
                mMorningList.add(mBean);
            }
            if (12 <= mCourseHour && mCourseHour < 18) {
                mAfterNoonList.add(mBean);
            }
            if (18 <= mCourseHour && mCourseHour <= 23) {
                mNightList.add(mBean);
            }
        }
        planCourseDetailFragment.loadData(mMorningList, mAfterNoonList, mNightList);
    }

    /**
     * Each swap goes on the back stack, so Back returns to the previous tab and fires the listener
     * set in onCreate.
     */
    private void replaceFragment(Fragment fragment) {
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.container_course_plan, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Type 1 shows the course fragment and type 2 the personnel fragment; any other value does
     * nothing.
     */
    @Override
    public void doNext(int type) {
        if (type == 1) {
            replaceFragment(planCourseDetailFragment);
        } else if (type == 2) {
            replaceFragment(planManDetailFragment);
        }
    }
}
