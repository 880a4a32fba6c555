/*
 * Shows a list of courses in swipeable rows, each with edit and delete buttons, filled from one
 * CourseBean per position. Edit opens CourseCompiledActivity with the course and flag 4 and
 * expects no result. Delete sends the course id to the server; on success it removes the stored
 * record and the list entry, redraws the list and shows a toast. On failure it only shows the
 * error. Rows also show a marker image for courses flagged as rest courses.
 */
package com.ixnovel.tiantianlianche_t.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.CourseCompiledActivity;
import com.ixnovel.tiantianlianche_t.activity.CourseListActivity;
import com.ixnovel.tiantianlianche_t.database.CourseBean;
import com.ixnovel.tiantianlianche_t.http.NewApi;
import com.ixnovel.tiantianlianche_t.util.DateUtil;
import com.ixnovel.tiantianlianche_t.util.VolleyErrorHelper;

import java.util.List;

public class SwipeListViewAdapter extends BaseSwipeAdapter {

    /**
     * Holds CourseBean items, cast on each read. It is the caller's own list, so the success path
     * of delete shrinks it for the caller as well.
     */
    private List<?> mlist;
    private Context mContext;

    public SwipeListViewAdapter(List<?> list, Context context) {
        mContext = context;
        mlist = list;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(final int position, final ViewGroup parent) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_lv_listcourse, null);
        // Every row uses R.id.swipe as its SwipeLayout id, whatever the position.
        SwipeLayout layout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        v.findViewById(R.id.edit_itemlist_slide).setOnClickListener(new View.OnClickListener() {
            // 编辑
            @Override
            public void onClick(final View v) {
                // The row's position now: a recycled row shows another course than it was made for.
                CourseBean bean = (CourseBean) getItem(((AdapterView<?>) parent).getPositionForView(v));
                Intent intent = new Intent(mContext, CourseCompiledActivity.class);
                intent.putExtra("KEY_COURSE_BEAN", bean);
                // Started with startActivity rather than for a result, so nothing comes back to
                // this adapter after an edit.
                intent.putExtra("KEY_COURSE_FLAG", 4);
                mContext.startActivity(intent);
            }
        });
        v.findViewById(R.id.delete_itemlist_slide).setOnClickListener(new View.OnClickListener() {
            // 删除操作
            @Override
            public void onClick(View view) {
                // The position is taken when the button is tapped, not when the row was created.
                delete(((AdapterView<?>) parent).getPositionForView(view));
            }
        });
        return v;
    }

    // 删除操作
    private void delete(final int position) {
        // The course is read at call time. The server call is keyed by getCourseId, and every
        // local change waits for the response.
        final CourseBean courseBean = (CourseBean) getItem(position);
        NewApi.deleteCourse(courseBean.getCourseId(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                courseBean.delete();
                if (mlist != null) {
                    // By the course: another delete may have moved it since the request was sent.
                    mlist.remove(courseBean);
                }
                notifyDataSetChanged();
                ((CourseListActivity) mContext).showToast("删除成功");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.showVolleyError(error, mContext);
            }
        });
    }

    @Override
    public void fillValues(int position, View v) {
        TextView courseNameView = (TextView) v.findViewById(R.id.listcourse_coursename);
        TextView subjectView = (TextView) v.findViewById(R.id.listcourse_subject);
        TextView carTypeView = (TextView) v.findViewById(R.id.listcourse_cartype);
        TextView beginTimeView = (TextView) v.findViewById(R.id.listcourse_begintime);
        TextView priceView = (TextView) v.findViewById(R.id.listcourse_price);
        TextView attendNumberView = (TextView) v.findViewById(R.id.listcourse_attendnumber);
        ImageView imgRelex = (ImageView) v.findViewById(R.id.listcourse_relex);

        CourseBean item = (CourseBean) getItem(position);
        Boolean isRelex = item.isIsRest();
        // Set for every course, as a recycled row may have shown a rest course before.
        if (isRelex) { // 此课程为调休课
            imgRelex.setVisibility(View.VISIBLE);
        } else {
            imgRelex.setVisibility(View.GONE);
        }

        // The car type and subject labels are looked up by index. A subject of 0 shows the first
        // subject_type entry plus a backslash.
        String[] carTypeArray = mContext.getResources().getStringArray(R.array.car_type);
        String[] subject = mContext.getResources().getStringArray(R.array.subject_type);
        String time = DateUtil.parseStr2Str(item.getBeginTime(), "yyyy-MM-dd HH:mm:ss");

        int payTypeInt = item.getPaymentMethod();
        // The price text depends on the payment method. For a price of 50, method 0 shows ￥50元,
        // method 1 shows ￥50元/小时 and method 2 shows the free label. Other values write no price
        // text.
        switch (payTypeInt) {
            case 0:
                priceView.setText("￥" + item.getPrice() + "元");
                break;
            case 1:
                priceView.setText("￥" + item.getPrice() + "元/小时");
                break;
            case 2:
                priceView.setText("免费");
                break;
            default:
                break;
        }

        courseNameView.setText(item.getCourseName());
        subjectView.setText(subject[item.getSubject()] + "\\");
        carTypeView.setText(carTypeArray[item.getCarType()]);
        beginTimeView.setText(time);
        attendNumberView.setText(item.getAttendNumber() + "人");

    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions and are not tied to a course, so they move as rows are removed.
        return position;
    }

}
