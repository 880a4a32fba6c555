/*
 * Binds one row per StudentItem in a coach's student list, showing the avatar, name, phone,
 * occupation, usual practice location, a study-progress label and a gender marker. Each text field
 * is set on every bind, and empty values are written as blank text, so recycled rows never keep an
 * earlier student's data. An empty name falls back to a placeholder name.
 */
package com.ixnovel.tiantianlianche_t.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnovel.tiantianlianche_t.MyApplication;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.adapter.base.MyBaseAdapter;
import com.ixnovel.tiantianlianche_t.model.StudentItem;
import com.ixnovel.tiantianlianche_t.util.Utils;

import java.util.List;

public class CoachManageAdapter extends MyBaseAdapter {

    public CoachManageAdapter(List<?> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        if (v == null) {
            v = LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.item_lv_managastudent, null);
            holder = new ViewHolder(v);
            // The tag is set here rather than in ViewHolder; the else branch reads it back on
            // recycling.
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // studyProgress is an index into progress_type and must be within the array.
        String[] progressArray = getContext().getResources().getStringArray(R.array.progress_type);
        StudentItem item = (StudentItem) getItem(position);

        String headUrl = item.getStudent().getHeadImgUrl(); //头像
        String name = item.getStudent().getFullName(); //姓名
        // trim() runs before the Utils.isEmpty check, so the student's phone number must be
        // non-null here.
        String phoneNumber = item.getStudent().getPhoneNumber().trim(); //电话
        String occupation = item.getOccupation(); //职业
        String address = item.getAddress(); //常用学车地点
        int studyProgress = item.getStudyProgress();
        String gender = item.getGender(); //性别

        // The avatar is loaded asynchronously by ImageLoader with the application-wide display
        // options.
        ImageLoader.getInstance().displayImage(headUrl, holder.avatar, MyApplication.getInstance().imageOptions);
        holder.StudyProgress.setText(progressArray[ studyProgress]);
        // Each else branch writes "" so a recycled row is cleared instead of showing the previous
        // student's value.
        if(!Utils.isEmpty(phoneNumber)){
            holder.PhoneNumber.setText(phoneNumber);
        } else {
            holder.PhoneNumber.setText("");
        }
        if(!Utils.isEmpty(occupation)){
            holder.Occupation.setText(occupation);
        } else {
            holder.Occupation.setText("");
        }
        if(!Utils.isEmpty(address)){
            holder.Address.setText(address);
        } else {
            holder.Address.setText("");
        }
        // An empty name shows a fixed placeholder student name.
        if(!Utils.isEmpty(name)){
            holder.Name.setText(name);
        } else {
            holder.Name.setText("天天学员");
        }

        // "Male" shows only the boy marker, "Female" shows only the girl marker, and an empty
        // value hides both. Any other non-empty value leaves both visibilities as the recycled
        // view had them.
        if(!Utils.isEmpty(gender)){
            if(gender.equals("Male")){
                holder.GenderBoy.setVisibility(View.VISIBLE);
                holder.GenderGirl.setVisibility(View.GONE);
            }else if(gender.equals("Female")){
                holder.GenderBoy.setVisibility(View.GONE);
                holder.GenderGirl.setVisibility(View.VISIBLE);
            }
        } else {
            holder.GenderBoy.setVisibility(View.GONE);
            holder.GenderGirl.setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * Holds the views found once per inflation; getView stores it as the view's tag.
     */
    class ViewHolder {
        ImageView avatar;
        TextView Name;
        TextView GenderBoy;
        TextView GenderGirl;
        TextView StudyProgress;
        TextView Occupation;
        TextView Address;
        TextView PhoneNumber;
        public ViewHolder(View v) {
            avatar = (ImageView) v.findViewById(R.id.activity_manage_headimg);
            Name = (TextView) v.findViewById(R.id.activity_manage_name);
            GenderBoy = (TextView) v.findViewById(R.id.activity_manage_boy);
            GenderGirl = (TextView) v.findViewById(R.id.activity_manage_girl);
            Occupation = (TextView) v.findViewById(R.id.activity_manage_occupation);
            Address = (TextView) v.findViewById(R.id.activity_manage_address);
            PhoneNumber = (TextView) v.findViewById(R.id.activity_manage_phonenumber);
            StudyProgress = (TextView) v.findViewById(R.id.activity_manage_studyprogress);
        }
    }

}
