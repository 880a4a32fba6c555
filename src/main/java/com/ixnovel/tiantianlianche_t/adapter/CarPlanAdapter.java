/*
 * Lays out a schedule list where row n stands for today plus n days. Each row shows that date as
 * month and day, then sums the current and attend numbers of the sessions that begin on that day,
 * split into morning, afternoon and night. The sessions come from the hosting AllPlanActivity, so
 * the context must be that activity. While building a row, getView records the row's day number
 * and its grouped sessions in two maps keyed by position, and the row's click listener reads them
 * back to start PlanCourseActivity.
 */
package com.ixnovel.tiantianlianche_t.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.AllPlanActivity;
import com.ixnovel.tiantianlianche_t.activity.PlanCourseActivity;
import com.ixnovel.tiantianlianche_t.adapter.base.MyBaseAdapter;
import com.ixnovel.tiantianlianche_t.model.ScheduleItem;
import com.ixnovel.tiantianlianche_t.util.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日历
 */
public class CarPlanAdapter extends MyBaseAdapter {

    int mMonth;//月
    int mDay;
    /**
     * Day of month of the row last built by getView. It is overwritten on every call, so code that
     * runs later reads mOneDayMap instead.
     */
    int mOneDay;
    int mMonthDays;//本月天数
    /**
     * Position to that day's sessions split by part of day; filled only for days with at least one
     * session.
     */
    private Map<Integer, OneDayData> mDataMap;
    /**
     * Position to the day of month shown in that row, read back by the click listener.
     */
    private Map<Integer, Integer> mOneDayMap;

    public CarPlanAdapter(List<?> list, Context context) {
        super(list, context);

        Calendar c = Calendar.getInstance();

        // Calendar.MONTH counts from 0, hence the +1 to get 1 to 12.
        mMonth = c.get(c.MONTH) + 1;
        mDay = c.get(c.DAY_OF_MONTH);
        // Actual length of the current month. Only the February branch uses it; the other months
        // use a fixed 30 or 31.
        mMonthDays = c.getActualMaximum(c.DAY_OF_MONTH);
        mDataMap = new HashMap<>();
        mOneDayMap = new HashMap<>();
    }

    /**
     * Per-row totals, reset at the start of each getView before the day's sessions are summed.
     */
    int morningCurrent;
    int afternoonCurrent;
    int nightCurrent;
    int morningAttend;
    int afternoonAttend;
    int nightAttend;

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        ViewHolder holder;

        // A recycled row already carries its ViewHolder as its tag, set in the ViewHolder
        // constructor.
        if (v == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_carplan, null);
            holder = new ViewHolder(v);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        //日期显示
        int oneDay = mDay + position;
        // The row's day is today's day plus the position. Past the month's length, the month is
        // advanced and the day wraps: on the 30th of a 31-day month, position 3 gives 33, shown as
        // next month's 2. February counts as 28 days, or 29 in a leap year. Only one wrap is done,
        // so at or beyond 56, 62 or 60 the raw sum is shown.
        if (mMonth == 2) {
            //二月份（28或29天）
            if (oneDay > mMonthDays && oneDay < 56) {
                String mDataNum = (mMonth + 1) + "月" + (oneDay - mMonthDays) + "日";
                mOneDay = oneDay - mMonthDays;
                holder.mData.setText(mDataNum);
            } else {
                String mDataNum = mMonth + "月" + oneDay + "日";
                mOneDay = oneDay;
                holder.mData.setText(mDataNum);
            }
        } else {
            if (mMonth == 1 || mMonth == 3 || mMonth == 5 || mMonth == 7 || mMonth == 8 || mMonth == 10
                    || mMonth == 12) {
                //大月（31天）
                if (oneDay > 31 && oneDay < 62) {
                    //12月的大月比较特殊，超过31天后，月份为第二年1月，此处需兼容处理
                    if (mMonth == 12) {
                        String mDataNum = "1月" + (oneDay - 31) + "日";
                        mOneDay = oneDay - 31;
                        holder.mData.setText(mDataNum);
                    } else {
                        String mDataNum = (mMonth + 1) + "月" + (oneDay - 31) + "日";
                        mOneDay = oneDay - 31;
                        holder.mData.setText(mDataNum);
                    }
                } else {
                    String mDataNum = mMonth + "月" + oneDay + "日";
                    mOneDay = oneDay;
                    holder.mData.setText(mDataNum);
                }
            } else {
                if (mMonth == 4 || mMonth == 6 || mMonth == 9 || mMonth == 11) {
                    //小月（30天）
                    if (oneDay > 30 && oneDay < 60) {
                        String mDataNum = (mMonth + 1) + "月" + (oneDay - 30) + "日";
                        mOneDay = oneDay - 30;
                        holder.mData.setText(mDataNum);
                    } else {
                        String mDataNum = mMonth + "月" + oneDay + "日";
                        mOneDay = oneDay;
                        holder.mData.setText(mDataNum);
                    }
                }

            }
        }

        // Saved by position because the click listener runs later, when mOneDay may hold another
        // row's day.
        mOneDayMap.put(position, mOneDay);


        //课程显示
        AllPlanActivity allPlanActivity = (AllPlanActivity) getContext();
        // The cast above throws unless the adapter was built with an AllPlanActivity context.
        List<ScheduleItem> mCourseList = allPlanActivity.getItem();
        int dayLength = 2;
        morningCurrent = 0;
        afternoonCurrent = 0;
        nightCurrent = 0;
        morningAttend = 0;
        afternoonAttend = 0;
        nightAttend = 0;
        List<ScheduleItem> oneDayList = new ArrayList<ScheduleItem>();
        if (mCourseList != null && mCourseList.size() > 0) {
            for (ScheduleItem item : mCourseList) {
                String mTime = DateUtil.parseStr2Str(item.getBeginTime(), "yyyy-MM-dd");
                // Takes the two day digits at the end of the formatted date and drops a leading
                // zero so they compare with mOneDay as text: a date ending in 07 gives 7, and one
                // ending in 17 stays 17. Only the day of month takes part in the match, not month
                // or year.
                String mCourseDay = mTime.substring(mTime.length() - dayLength, mTime.length());
                String mDayString = mCourseDay.substring(0, 1);
                if (mDayString.equals("0")) {
                    mCourseDay = mTime.substring(mTime.length() - 1, mTime.length());
                }
                if (String.valueOf(mOneDay).equals(mCourseDay)) {
                    oneDayList.add(item);
                }
            }
        }

        if (oneDayList != null && oneDayList.size() > 0) {
            ArrayList<ScheduleItem> mMorItem = new ArrayList<ScheduleItem>();
            ArrayList<ScheduleItem> mAftItem = new ArrayList<ScheduleItem>();
            ArrayList<ScheduleItem> mNigItem = new ArrayList<ScheduleItem>();
            for (ScheduleItem item : oneDayList) {
                String beginTime = item.getBeginTime();
                String mTime = DateUtil.getHhMmTime(beginTime);
                int index = 0;
                index = mTime.indexOf(":");
                // The hour is the text before the first colon of the time DateUtil returns, so
                // 09:30 gives 9 and goes to morning. The buckets are 0 to 11 morning, 12 to 17
                // afternoon and 18 to 23 night.
                int mCourseHour = Integer.parseInt(mTime.substring(0, index));
                if (0 <= mCourseHour && mCourseHour < 12) {
                    morningCurrent += item.getCurrentNumber();
                    morningAttend += item.getAttendNumber();
                    mMorItem.add(item);
                }
                if (12 <= mCourseHour && mCourseHour < 18) {
                    afternoonCurrent += item.getCurrentNumber();
                    afternoonAttend += item.getAttendNumber();
                    mAftItem.add(item);
                }
                if (18 <= mCourseHour && mCourseHour <= 23) {
                    nightCurrent += item.getCurrentNumber();
                    nightAttend += item.getAttendNumber();
                    mNigItem.add(item);
                }
            }
            // Stored only when the day has sessions; the click listener treats a missing entry as
            // no lists to send.
            OneDayData oneDayData = new OneDayData(mMorItem, mAftItem, mNigItem);
            mDataMap.put(position, oneDayData);
        }

        // A full slot, where current equals attend and both are non-zero such as 3/3, is red. An
        // empty slot shows -- in black, and anything else such as 2/3 is green. The same rule
        // repeats for afternoon and night.
        if (morningCurrent == morningAttend & (morningCurrent != 0 & morningAttend != 0)) {
            holder.mMorning.setTextColor(getContext().getResources().getColor(R.color.red_fe));
            holder.mMorning.setText(morningCurrent + "/" + morningAttend);
        } else if (morningCurrent == 0 && morningAttend == 0) {
            holder.mMorning.setTextColor(getContext().getResources().getColor(R.color.black));
            holder.mMorning.setText("--");
        } else {
            holder.mMorning.setTextColor(getContext().getResources().getColor(R.color.green_33));
            holder.mMorning.setText(morningCurrent + "/" + morningAttend);
        }
        if (afternoonCurrent == afternoonAttend & (afternoonCurrent != 0 & afternoonAttend != 0)) {
            holder.mAfternoon.setTextColor(getContext().getResources().getColor(R.color.red_fe));
            holder.mAfternoon.setText(afternoonCurrent + "/" + afternoonAttend);
        } else if (afternoonCurrent == 0 && afternoonAttend == 0) {
            holder.mAfternoon.setTextColor(getContext().getResources().getColor(R.color.black));
            holder.mAfternoon.setText("--");
        } else {
            holder.mAfternoon.setTextColor(getContext().getResources().getColor(R.color.green_33));
            holder.mAfternoon.setText(afternoonCurrent + "/" + afternoonAttend);
        }
        if (nightCurrent == nightAttend & (nightCurrent != 0 & nightAttend != 0)) {
            holder.mNight.setTextColor(getContext().getResources().getColor(R.color.red_fe));
            holder.mNight.setText(nightCurrent + "/" + nightAttend);
        } else if (nightCurrent == 0 && nightAttend == 0) {
            holder.mNight.setTextColor(getContext().getResources().getColor(R.color.black));
            holder.mNight.setText("--");
        } else {
            holder.mNight.setTextColor(getContext().getResources().getColor(R.color.green_33));
            holder.mNight.setText(nightCurrent + "/" + nightAttend);
        }


        // The listener is set on each call, so a recycled row opens the day of its current
        // position.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), PlanCourseActivity.class);
                // The day of month is sent under KEY_ONEDAY_LIST as an Integer, which is
                // Serializable.
                intent.putExtra("KEY_ONEDAY_LIST", (Serializable) mOneDayMap.get(position));

                OneDayData oneDayData = mDataMap.get(position);
                if (oneDayData != null) {
                    ArrayList<ScheduleItem> mMorItem = oneDayData.mMorItem;
                    ArrayList<ScheduleItem> mAftItem = oneDayData.mAftItem;
                    ArrayList<ScheduleItem> mNigItem = oneDayData.mNigItem;

                    // putParcelableArrayListExtra needs ScheduleItem to be Parcelable. When the
                    // map has no entry for this position, the three list keys are left out of the
                    // Intent.
                    intent.putParcelableArrayListExtra("KEY_MORNING_LIST", mMorItem);
                    intent.putParcelableArrayListExtra("KEY_AFTERNOON_LIST", mAftItem);
                    intent.putParcelableArrayListExtra("KEY_NIGHT_LIST", mNigItem);
                }
                getContext().startActivity(intent);

            }
        });
        return v;
    }

    /**
     * Caches the four text views of a row and tags itself onto the row view so getView can reuse
     * it.
     */
    class ViewHolder {
        private TextView mData;
        private TextView mMorning;
        private TextView mAfternoon;
        private TextView mNight;

        public ViewHolder(View v) {
            mData = (TextView) v.findViewById(R.id.carplan_item_date);
            mMorning = (TextView) v.findViewById(R.id.carplan_item_morning);
            mAfternoon = (TextView) v.findViewById(R.id.carplan_item_afternoon);
            mNight = (TextView) v.findViewById(R.id.carplan_item_night);
            v.setTag(this);
        }
    }

    /**
     * Sessions of one day, split into morning, afternoon and night lists that match the three
     * counters.
     */
    class OneDayData {

        ArrayList<ScheduleItem> mMorItem;
        ArrayList<ScheduleItem> mAftItem;
        ArrayList<ScheduleItem> mNigItem;

        public OneDayData(ArrayList<ScheduleItem> morItem, ArrayList<ScheduleItem> aftItem, ArrayList<ScheduleItem> nigItem) {
            mMorItem = morItem;
            mAftItem = aftItem;
            mNigItem = nigItem;
        }
    }
}
