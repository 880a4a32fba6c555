/*
 * Binds a list of course models to swipeable list rows whose swipe layout holds edit and delete
 * buttons. generateView inflates a row and wires both buttons, and fillValues writes one model's
 * name, subject, car type, start time, price and attendance into it. Count, items and ids all come
 * from the list passed to the constructor. Edit hands the model to CourseCompiledActivity for a
 * result. Delete asks the server first, and only its success removes the stored record and the
 * list entry.
 */
package com.ixnovel.tiantianlianche_t.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.CourseCompiledActivity;
import com.ixnovel.tiantianlianche_t.activity.CourseUserActivity;
import com.ixnovel.tiantianlianche_t.database.CourseModelBean;
import com.ixnovel.tiantianlianche_t.http.NewApi;
import com.ixnovel.tiantianlianche_t.util.DateUtil;
import com.ixnovel.tiantianlianche_t.util.VolleyErrorHelper;

import java.util.List;

public class SwipeCourseUserAdapter extends BaseSwipeAdapter {

    /**
     * Holds CourseModelBean items, cast on each read. The caller's list reference is kept as is,
     * so removals here change the caller's list too.
     */
    private List<?> mlist;
    private Context mContext;

    public SwipeCourseUserAdapter(List<?> list, Context context) {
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
        // getSwipeLayoutResourceId gives the same id for every position, so each row's SwipeLayout
        // is found by R.id.swipe.
        SwipeLayout layout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        v.findViewById(R.id.edit_itemlist_slide).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The row's position now: a recycled row shows another course than it was made for.
                int position = ((AdapterView<?>) parent).getPositionForView(v);
                // The position travels with the model and flag 3. Request code 1 routes the result
                // back to mContext, which must be a CourseUserActivity or the cast fails.
                CourseModelBean bean = (CourseModelBean) getItem(position);
                Intent intent = new Intent(mContext, CourseCompiledActivity.class);
                intent.putExtra("KEY_MODEL_BEAN", bean);
                intent.putExtra("KEY_COURSE_FLAG", 3);
                intent.putExtra("KEY_COURSE_POSITION", position);
                ((CourseUserActivity) mContext).startActivityForResult(intent, 1);
            }
        });
        v.findViewById(R.id.delete_itemlist_slide).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The model is read once, at tap time. The success callback finds it again with
                // indexOf, which compares by equals, because the list may have changed while the
                // request was out.
                final CourseModelBean courseModelBean = (CourseModelBean) getItem(((AdapterView<?>) parent).getPositionForView(view));
                final int courseTemplateId = courseModelBean.getCourseTemplateId();
                // The database record and list entry are removed only when the server answers, at
                // the row's position then, and the list is redrawn. On error the message is shown
                // and nothing local changes.
                NewApi.deleteCourseModel(courseTemplateId, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        delete(mlist.indexOf(courseModelBean));
                        notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorHelper.showVolleyError(error, mContext);
                    }
                });
            }
        });
        return v;
    }

    /**
     * Deletes the model's stored record first, then its list entry. position must be a valid index
     * into the list, and the caller must redraw afterwards.
     */
    public void delete(int position) {
        CourseModelBean courseModelBean = (CourseModelBean) getItem(position);
        courseModelBean.delete();
        if (mlist != null) {
            mlist.remove(position);
        }
    }

    @Override
    public void fillValues(int position, View v) {
        TextView courseNameView = (TextView) v.findViewById(R.id.listcourse_coursename);
        TextView subjectView = (TextView) v.findViewById(R.id.listcourse_subject);
        TextView carTypeView = (TextView) v.findViewById(R.id.listcourse_cartype);
        TextView beginTimeView = (TextView) v.findViewById(R.id.listcourse_begintime);
        TextView priceView = (TextView) v.findViewById(R.id.listcourse_price);
        TextView attendNumberView = (TextView) v.findViewById(R.id.listcourse_attendnumber);

        CourseModelBean item = (CourseModelBean) getItem(position);
        String[] carTypeArray = mContext.getResources().getStringArray(R.array.car_type);
        String[] subject = mContext.getResources().getStringArray(R.array.subject_type);
        String time = DateUtil.parseStr2Str(item.getBeginTime(), "yyyy-MM-dd HH:mm:ss");

        // The payment method picks the price text. With price 200, method 0 shows ￥200元 and method
        // 1 shows ￥200元/小时. Method 2 shows the word for free without the price, and any other
        // value sets no price text.
        int payTypeInt = item.getPaymentMethod();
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
        // Subject and car type are indexes into string arrays. Subject 1 shows the second
        // subject_type entry followed by one backslash, and an index past the array's end throws.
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
        // Ids are plain positions, so a row's id shifts when a row above it is removed.
        return position;
    }
}
