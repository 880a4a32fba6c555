/*
 * Binds one row per CourseBean in a course plan list, showing a rest marker, a price text chosen
 * by payment method, the course name, subject and car-type labels from string arrays, the begin
 * time and the attendee count. The subject and car-type values are used directly as indexes into
 * their arrays.
 */
package com.ixnovel.tiantianlianche_t.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.adapter.base.MyBaseAdapter;
import com.ixnovel.tiantianlianche_t.database.CourseBean;
import com.ixnovel.tiantianlianche_t.util.DateUtil;

import java.util.List;

public class CoursePlanAdapter extends MyBaseAdapter {

    public CoursePlanAdapter(List<?> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        if (v == null) {
            v = LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.item_lv_coursedetail, null);
            holder = new ViewHolder(v);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        CourseBean item = (CourseBean) getItem(position);

        Boolean isRelex = item.isIsRest();
        // A rest course shows the marker; otherwise it is hidden so a recycled row does not keep
        // it.
        if (isRelex) {
            holder.ImgRelex.setVisibility(View.VISIBLE);
        } else {
            holder.ImgRelex.setVisibility(View.GONE);
        }
        String[] carTypeArray = getContext().getResources().getStringArray(R.array.car_type);
        String[] subject = getContext().getResources().getStringArray(R.array.subject_type);
        // The begin time is passed through DateUtil with the pattern yyyy-MM-dd HH:mm:ss.
        String time = DateUtil.parseStr2Str(item.getBeginTime(), "yyyy-MM-dd HH:mm:ss");
        int payTypeInt=item.getPaymentMethod();
        // 0 is a fixed price, 1 is an hourly price and 2 is free. For example, price 200 with
        // method 1 shows "￥200元/小时". Any other value leaves Price unchanged from the view's last
        // binding.
        switch (payTypeInt){
            case 0:
                String fixedPrice="￥"+item.getPrice()+"元";
                holder.Price.setText(fixedPrice);
                break;
            case 1:
                String hourlyPrice="￥"+item.getPrice()+"元/小时";
                holder.Price.setText(hourlyPrice);
                break;
            case 2:
                holder.Price.setText("免费");
                break;
        }
        holder.CourseName.setText(item.getCourseName());
        // The string literal "\\" appends a single backslash after the subject label.
        holder.Subject.setText(subject[item.getSubject()]+"\\");
        holder.CarType.setText(carTypeArray[item.getCarType()]);
        holder.BeginTime.setText(time);
        // For example, an attendance of 5 shows "5人".
        holder.AttendNumber.setText(String.valueOf(item.getAttendNumber()) + "人");
        return v;
    }

    /**
     * Each holder registers itself as the view's tag, which is how getView gets it back for
     * recycled rows.
     */
    class ViewHolder {
        private TextView CourseName;
        private TextView Subject;
        private TextView CarType;
        private TextView BeginTime;
        private TextView Price;
        private TextView  AttendNumber;
        private ImageView ImgRelex;

        public ViewHolder(View v) {
            CourseName = (TextView) v.findViewById(R.id.listcourse_coursename);
            Subject = (TextView) v.findViewById(R.id.listcourse_subject);
            CarType = (TextView) v.findViewById(R.id.listcourse_cartype);
            BeginTime = (TextView) v.findViewById(R.id.listcourse_begintime);
            Price = (TextView) v.findViewById(R.id.listcourse_price);
            AttendNumber = (TextView) v.findViewById(R.id.listcourse_attendnumber);
            ImgRelex = (ImageView) v.findViewById(R.id.listcourse_relex);
            v.setTag(this);
        }

    }

}
