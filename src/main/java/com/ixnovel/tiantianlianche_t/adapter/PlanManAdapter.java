/*
 * Binds course plan rows. Each row shows the session time in Chinese format, the current number of
 * students against the attend number, and a grid of enrolled students. Each row's ViewHolder owns
 * its own StuAdapter, which is refilled with that row's student list on every bind and set on the
 * row's GridView. Rows with no students hide the grid.
 */
package com.ixnovel.tiantianlianche_t.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnovel.tiantianlianche_t.MyApplication;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.adapter.base.MyBaseAdapter;
import com.ixnovel.tiantianlianche_t.model.ScheduleItem;
import com.ixnovel.tiantianlianche_t.util.DateUtil;

import java.util.List;

public class PlanManAdapter extends MyBaseAdapter {


    /**
     * Created once per inflated row. The nested StuAdapter lives as long as the row view and is
     * reused across binds.
     */
    class ViewHolder{
        private TextView mantime;
        private TextView mannum;
        private GridView gview;
        private StuAdapter stuAdapter;

        public ViewHolder(View v){
            mantime = (TextView)v.findViewById(R.id.item_man_time);
            mannum = (TextView)v.findViewById(R.id.item_man_num);
            gview = (GridView)v.findViewById(R.id.man_gridview);
            stuAdapter = new StuAdapter();
            v.setTag(this);
        }
    }

    public PlanManAdapter(List<?> list, Context context) {
        super(list,context);
    }


    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        if (convertView==null) {
            convertView=LayoutInflater.from(getContext()).inflate(R.layout.item_lv_courseplan, null);
            holder = new ViewHolder(convertView);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        ScheduleItem sItem = (ScheduleItem) getItem(position);
        String mantime = DateUtil.getCNFormatPlanTime(sItem.getBeginTime(),
                sItem.getTrainTime());
        int currentNumber = sItem.getCurrentNumber();
        int attendNumber = sItem.getAttendNumber();
        List<ScheduleItem.StudentsEntity> stuList = sItem.getStudents();

        holder.mantime.setText(mantime);
        // Shown as current/attend, so 2 current and 4 attend gives "2/4".
        holder.mannum.setText(currentNumber + "/" + attendNumber);

        // A null or empty student list hides the grid. Otherwise the adapter gets this row's list
        // and context before setAdapter, so the grid redraws with this row's students.
        if( stuList != null && stuList.size()>0 ) {
            holder.gview.setVisibility(View.VISIBLE);
            holder.stuAdapter.setList(stuList);
            holder.stuAdapter.setContext(getContext());
            holder.gview.setAdapter(holder.stuAdapter);
        }else{
            holder.gview.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Grid adapter for one row's students. It is built without a list or context, so the outer
     * getView must supply both before attaching it.
     */
    class StuAdapter extends MyBaseAdapter {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a new cell on every call and ignores convertView, so cells are never
            // reused.
            View view ;
            view = LayoutInflater.from( getContext() ).inflate(R.layout.item_man_gridview, null);
            ImageView image = (ImageView)view.findViewById(R.id.man_image);
            TextView tvName = (TextView)view.findViewById(R.id.man_name);
            TextView tvPhone = (TextView)view.findViewById(R.id.man_phone);

            ScheduleItem.StudentsEntity student = (ScheduleItem.StudentsEntity) getItem(position);
            String name = student.getFullName();
            String phone = student.getPhoneNumber();
            String imageUrl = student.getHeadImgUrl();

            tvName.setText( name );
            tvPhone.setText( phone);
            ImageLoader.getInstance().displayImage(
                    imageUrl,
                    image,
                    MyApplication.getInstance().imageOptions);

            return view;
        }
    }

}
