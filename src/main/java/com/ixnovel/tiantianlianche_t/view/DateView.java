/*
 * Shows one week of a month as a row of seven day cells, Sunday first, under a "year年month月"
 * header, and reports the chosen day as a yyyyMMdd string. setDate or the previous/next buttons
 * load a date through initDate, which fills the row around that day and selects it. Horizontal
 * flings on the row move it a week at a time without leaving the month, and taps select a cell.
 * mYear, mMonth, mDayCount and mCheckDay are shared by every path, so setDate should run before
 * the row is used. setCallBack must be called before a tap lands on a numbered cell.
 */
package com.ixnovel.tiantianlianche_t.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.util.Utils;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Expects the inflated layout to give mGroup exactly seven TextView children, because cell indexes
 * 0..6 are treated as Sunday..Saturday.
 */
public class DateView extends LinearLayout implements View.OnClickListener{

    private DateCallBack mCallBack;

    public interface DateCallBack{
        void doCallBack(String date);
    }

    private LinearLayout mGroup;
    private ImageView mPrevious,mNext;
    private TextView mDate;
    private int mYear,mMonth,mDay;
    private int mCheckDay;
    private Calendar mCalendar;
    private int mDayCount;
    private GestureDetector mGesture ;
    /**
     * Column set when a date is loaded; flings and taps do not update it.
     */
    private int mCheckIndex;

    public DateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_date_view, this);
        mGroup = (LinearLayout) findViewById(R.id.group_date_view);
        mPrevious = (ImageView) findViewById(R.id.img_previous);
        mNext = (ImageView) findViewById(R.id.img_next);
        mDate = (TextView) findViewById(R.id.month_year_date);

        mPrevious.setOnClickListener(this);
        mNext.setOnClickListener(this);

        mCalendar = Calendar.getInstance();



        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on the down event lets the detector keep receiving the gesture,
                // so fling and single-tap can be recognised.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float start = e1.getX();
                float end = e2.getX();
                // A finger moving right to left (start > end) advances one week; the opposite
                // direction goes back one week.
                doFling(start>end);
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                float start = e.getX();
                // column of the tapped day within the 7-day row
                int position = (int) Math.floor(start * 7 / getWidth());
                Log.i("Log", "Width= " + getWidth() + " onSingleTapUp= " + position);
                TextView tv = (TextView) mGroup.getChildAt(position);
                String day = tv.getText().toString();
                // Blank cells lie outside the month, so tapping them neither changes the selection
                // nor fires the callback.
                if(!Utils.isEmpty(day)){
                    doChecked(position);
                    mCallBack.doCallBack(getCheckTime());
                }

                return super.onSingleTapUp(e);
            }

        });
        // Touches on the row go only to the gesture detector, so the row's behaviour comes
        // entirely from the listener above.
        mGroup.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGesture.onTouchEvent(event);
            }
        });

    }

    public void setCallBack(DateCallBack callBack){
        mCallBack = callBack;
    }

    public void setDate(Date date){
        mCalendar.setTime(date);
        initDate();
    }

    /**
     * DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so the loaded day goes in column week - 1.
     * Example: the 10th on a Wednesday (week 4) fills columns 0..6 with 7, 8, 9, 10, 11, 12, 13.
     * Cells before day 1 or after the last day of the month stay blank.
     */
    private void initDate(){
        mYear = mCalendar.get(Calendar.YEAR);
        mMonth = mCalendar.get(Calendar.MONTH);
        mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        // Number of days in the loaded month; it is the upper bound for the forward fill and for
        // flings.
        mDayCount = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        mDate.setText(mYear+"年" +(mMonth+1)+"月");
        int week = mCalendar.get(Calendar.DAY_OF_WEEK);
        String day = String.valueOf(mDay);
        TextView dayView = (TextView) mGroup.getChildAt(week - 1);
        dayView.setText(day);
        for(int i=0;i<week -1;i++){
            TextView tv = (TextView) mGroup.getChildAt(i);
            tv.setBackgroundResource(R.drawable.bg_txt_item_rv);
            int nextDay = mDay + 1 - week + i;
            if(nextDay>0){
                tv.setText(String.valueOf(nextDay));
            }else{
                tv.setText("");
            }
        }
        for(int i=week;i<7;i++){
            TextView tv = (TextView) mGroup.getChildAt(i);
            int nextDay = mDay + i + 1 - week;
            if(nextDay <= mDayCount){
                tv.setText(String.valueOf(nextDay));
            }else{
                tv.setText("");
            }
        }
        // Selects the loaded day itself, which also resets the backgrounds the loops did not set.
        mCheckIndex = week - 1;
        doChecked(mCheckIndex);

    }

    /**
     * Builds year plus two-digit month and two-digit day. mMonth is zero-based, so month index 2
     * with day 5 gives "...0305".
     */
    public String getCheckTime(){
        DecimalFormat format = new DecimalFormat("00");
        StringBuffer sb = new StringBuffer();
        sb.append(mYear).append(format.format(mMonth+1)).append(format.format(mCheckDay));
        return sb.toString();
    }

    /**
     * Highlights cell i and stores its number in mCheckDay. All other cells are reset to the plain
     * background. If cell i is blank, nothing is highlighted and mCheckDay keeps its old value.
     */
    private void doChecked(int i){
        for(int j=0;j<mGroup.getChildCount();j++){
            TextView tv = (TextView) mGroup.getChildAt(j);
            String day = tv.getText().toString();
            if(j == i && !Utils.isEmpty(day)){
                tv.setBackgroundResource(R.drawable.bg_yellow_txt_item_rv);
                mCheckDay = Integer.parseInt(day);
            }else{
                tv.setBackgroundResource(R.drawable.bg_txt_item_rv);
            }
        }

    }

    /**
     * Shifts every number by 7 in place. A selection follows the same day number, not the same
     * column, and is re-highlighted only if that number is still on screen after the shift.
     */
    private void doFling(boolean isLeftFling){
        TextView firstCell = (TextView) mGroup.getChildAt(0);
        TextView lastCell = (TextView) mGroup.getChildAt(mGroup.getChildCount()-1);
        String firstText = firstCell.getText().toString();
        String lastText = lastCell.getText().toString();
        if(isLeftFling){
            if(!Utils.isEmpty(lastText)){
                int lastDay = Integer.parseInt(lastText);
                // A blank last cell, or a last cell showing the month's final day, means the row
                // already covers the end of the month, so the fling does nothing.
                if(lastDay != mDayCount){
                    for(int i=0;i<mGroup.getChildCount();i++){
                        TextView tv = (TextView) mGroup.getChildAt(i);
                        String day = tv.getText().toString();
                        tv.setBackgroundResource(R.drawable.bg_txt_item_rv);
                        if(!Utils.isEmpty(day)){
                            int next = Integer.parseInt(day);
                            if(next+7 <=mDayCount){
                                next = next + 7;
                                tv.setText(String.valueOf(next));
                                if(next == mCheckDay){
                                    tv.setBackgroundResource(R.drawable.bg_yellow_txt_item_rv);
                                }
                            }else{
                                tv.setText("");
                            }
                        }else{
                            // Blank cells can only lead the first week, so they take the days
                            // after lastDay. Example: lastDay 4 with blanks in columns 0..2 gives 5, 6, 7,
                            // and the 1 in column 3 becomes 8.
                            int next = lastDay + i+1;
                            tv.setText(String.valueOf(next));
                        }
                    }
                }
            }
        }else{
            if(!Utils.isEmpty(firstText)){
                int firstDay = Integer.parseInt(firstText);
                // Going back stops when the first cell is day 1 or blank, because the row then
                // already covers the start of the month.
                if(firstDay != 1){
                    for(int i=0;i<mGroup.getChildCount();i++){
                        TextView tv = (TextView) mGroup.getChildAt(i);
                        String day = tv.getText().toString();
                        tv.setBackgroundResource(R.drawable.bg_txt_item_rv);
                        if(!Utils.isEmpty(day)){
                            int next = Integer.parseInt(day);
                            if(next > 7){
                                next = next - 7;
                                tv.setText(String.valueOf(next));
                                if(next == mCheckDay){
                                    tv.setBackgroundResource(R.drawable.bg_yellow_txt_item_rv);
                                }
                            }else{
                                tv.setText("");
                            }
                        }else{
                            // Blank cells can only trail the last week, so they take the days
                            // before firstDay. Example: a row of 29, 30 and five blanks becomes
                            // 22, 23 and then 24..28 in columns 2..6.
                            int next = firstDay -7 +i;
                            tv.setText(String.valueOf(next));
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons move to day 1 of the neighbouring month, wrapping the year at January and
        // December. Day 1 becomes the selected cell.
        switch (v.getId()){
            case R.id.img_previous:
                if(mMonth>0){
                    mMonth--;
                }else{
                    mYear--;
                    mMonth = 11;
                }
                // clear() drops the old time fields, so the calendar lands exactly on day 1 of the
                // new month.
                mCalendar.clear();
                mCalendar.set(mYear,mMonth,1);
                initDate();
                break;
            case R.id.img_next:
                if(mMonth<11){
                    mMonth++;
                }else{
                    mYear++;
                    mMonth = 0;
                }
                mCalendar.clear();
                mCalendar.set(mYear,mMonth,1);
                initDate();
                break;
            default:
                break;
        }
    }

}
