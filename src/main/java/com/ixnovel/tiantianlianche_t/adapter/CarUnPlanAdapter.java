/*
 * Fills a list where row n is today plus n days, using the same date wrap as CarPlanAdapter. Each
 * row then shows the total attend numbers of template sessions on that day, split into morning,
 * afternoon and night. The template sessions come from the hosting AllPlanActivity. Unlike
 * CarPlanAdapter, it shows plain totals, keeps no per-position data and sets no click listener.
 */
package com.ixnovel.tiantianlianche_t.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.AllPlanActivity;
import com.ixnovel.tiantianlianche_t.adapter.base.MyBaseAdapter;
import com.ixnovel.tiantianlianche_t.model.TemplateScheduleItem;
import com.ixnovel.tiantianlianche_t.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日历
 */
public class CarUnPlanAdapter extends MyBaseAdapter {

    int mMonth;//月
    int mDay;
    /**
     * Day of month of the row being built. The date step sets it and the session match in the same
     * getView call reads it, so the order of those two steps matters.
     */
    int mOneDay;
    int mMonthDays;//本月天数

    public CarUnPlanAdapter(List<?> list, Context context) {
        super(list, context);

        Calendar c = Calendar.getInstance();

        // MONTH is zero-based, so +1 gives 1 to 12. mMonthDays is the current month's actual
        // length and is used only for February.
        mMonth = c.get(c.MONTH) + 1;
        mDay = c.get(c.DAY_OF_MONTH);
        mMonthDays = c.getActualMaximum(c.DAY_OF_MONTH);

    }

    /**
     * Per-row totals, reset to zero in each getView before summing.
     */
    int morningAttend;
    int afternoonAttend;
    int nightAttend;

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        ViewHolder holder;

        // When a recycled view is passed in, its tag supplies the stored ViewHolder.
        if (v == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_uncarplan, null);
            holder = new ViewHolder(v);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        //日期显示
        int oneDay = mDay + position;
        // Same wrap as CarPlanAdapter: on the 30th of a 30-day month, position 2 gives 32, shown
        // as next month's 2. February counts as 28 days, or 29 in a leap year, and beyond one
        // month the raw sum is shown.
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
                    // December's next month is January, so 1 is written instead of mMonth + 1; for
                    // example, day 33 shows as 1月2日.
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

        //课程显示
        AllPlanActivity allPlanActivity = (AllPlanActivity) getContext();
        // The cast above throws unless the context is an AllPlanActivity. A null or empty list
        // leaves all three totals at 0.
        List<TemplateScheduleItem> mCourseList = allPlanActivity.getTemplateItem();
        morningAttend = 0;
        afternoonAttend = 0;
        nightAttend = 0;
        List<TemplateScheduleItem> oneDayList = new ArrayList<TemplateScheduleItem>();
        if (mCourseList != null && mCourseList.size() > 0) {
            for (TemplateScheduleItem item : mCourseList) {
                String mTime = DateUtil.parseStr2Str(item.getBeginTime(), "yyyy-MM-dd");
                // Takes the last two characters of the date and removes a leading zero, so 05
                // becomes 5 and matches String.valueOf(mOneDay). Month and year are not compared.
                String mCourseDay = mTime.substring(mTime.length() - 2, mTime.length());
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
            for (TemplateScheduleItem item : oneDayList) {
                String beginTime = item.getBeginTime();
                String mTime = DateUtil.getHhMmTime(beginTime);
                int index = 0;
                index = mTime.indexOf(":");
                // The hour before the first colon picks the bucket: 0 to 11 is morning, 12 to 17
                // afternoon and 18 to 24 night. A session at 14:00 adds its attend number to the
                // afternoon total.
                int mCourseHour = Integer.parseInt(mTime.substring(0, index));
                if (0 <= mCourseHour && mCourseHour < 12) {
                    morningAttend += item.getAttendNumber();
                }
                if (12 <= mCourseHour && mCourseHour < 18) {
                    afternoonAttend += item.getAttendNumber();
                }
                if (18 <= mCourseHour && mCourseHour <= 24) {
                    nightAttend += item.getAttendNumber();
                }
            }
        }

        // Totals are shown as plain numbers, including 0, with no colour change.
        holder.mMorning.setText(String.valueOf(morningAttend));
        holder.mAfternoon.setText(String.valueOf(afternoonAttend));
        holder.mNight.setText(String.valueOf(nightAttend));


        return v;
    }

    class ViewHolder {
        private TextView mData;
        private TextView mMorning;
        private TextView mAfternoon;
        private TextView mNight;

        public ViewHolder(View v) {
            mData = (TextView) v.findViewById(R.id.uncarplan_item_date);
            mMorning = (TextView) v.findViewById(R.id.uncarplan_item_morning);
            mAfternoon = (TextView) v.findViewById(R.id.uncarplan_item_afternoon);
            mNight = (TextView) v.findViewById(R.id.uncarplan_item_night);
            v.setTag(this);
        }
    }
}
