/*
 * Renders review rows, each showing a subject label from the subject_type array, the review text,
 * the student's name or an anonymous label, a date reformatted to yyyy/MM/dd, and an optional grid
 * of photos. The constructor computes one square cell size from the screen width and stores it in
 * mImageParams. The inner ImagesAdapter applies that size to each photo, and getView passes its
 * height to Utils when sizing each row's grid. Each ViewHolder owns its own ImagesAdapter, which
 * is refilled with the row's images whenever the row is bound.
 */
package com.ixnovel.tiantianlianche_t.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnovel.tiantianlianche_t.MyApplication;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.adapter.base.MyBaseAdapter;
import com.ixnovel.tiantianlianche_t.model.EvaluateItem;
import com.ixnovel.tiantianlianche_t.model.ImagesEntity;
import com.ixnovel.tiantianlianche_t.util.DateUtil;
import com.ixnovel.tiantianlianche_t.util.ScreenUtils;
import com.ixnovel.tiantianlianche_t.util.Utils;

import java.util.List;

public class CoachEvaluateAdapter extends MyBaseAdapter {

    /**
     * Loaded once in the constructor; getView indexes it by the item's subject value.
     */
    private String[] mSubjects;
    /**
     * One instance is applied to every photo cell and also supplies the row height for grid
     * sizing.
     */
    private AbsListView.LayoutParams mImageParams;

    public CoachEvaluateAdapter(List<?> list, Context context) {
        super(list, context);
        mSubjects = context.getResources().getStringArray(R.array.subject_type);
        // Computed after super(...) because getImageParamsForGridView reads getContext() from
        // MyBaseAdapter.
        mImageParams = getImageParamsForGridView();
    }


    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows get their holder back from the tag that the ViewHolder constructor sets.
        if (v == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_evaluate, null);
            holder = new ViewHolder(v);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        EvaluateItem entity = (EvaluateItem) getItem(position);

        // getSubject() is used directly as an index into subject_type, so a value outside the array
        // throws.
        String subject = mSubjects[entity.getSubject()];
        String content = entity.getContent();
        String student;
        // Anonymous reviews show a fixed label, and getStudent() is not called for them.
        if (entity.isIsAnonymous()) {
            student = "匿名";
        } else {
            student = entity.getStudent().getFullName();
        }
        String date = DateUtil.parseStr2Str(entity.getCreateTime(), "yyyy/MM/dd");
        List<ImagesEntity> images = entity.getImages();

        holder.subject.setText(subject + "/");
        holder.content.setText(content);
        holder.student.setText(student);
        holder.date.setText(date);

        // A null or empty image list hides the grid, so a recycled row does not keep the previous
        // row's photos.
        if (images != null && images.size() > 0) {
            holder.imageGrid.setVisibility(View.VISIBLE);
            // The holder's adapter is reused: its list and context are replaced, and it is set on
            // the grid again so the grid rebuilds from the new images.
            holder.imagesAdapter.setList(images);
            holder.imagesAdapter.setContext(getContext());
            holder.imageGrid.setAdapter(holder.imagesAdapter);

            // The grid height is derived from the per-cell height in mImageParams.
            Utils.setGridViewHeightBasedOnChildren(holder.imageGrid, mImageParams.height);
        } else {
            holder.imageGrid.setVisibility(View.GONE);
        }

        return v;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private AbsListView.LayoutParams getImageParamsForGridView() {
        // Example: a 1080 px wide screen at density 3 gives 83 dp = 249 px, so width = 831 and
        // spacing = 30; the cell side is then (831 − 90) / 4 = 185 after integer truncation.
        int width = ScreenUtils.getWidth(getContext()) - ScreenUtils.dp2px(getContext(), 73 + 10);
        int spacing = ScreenUtils.dp2px(getContext(), 10);
        int numColumns = 4;
        // Four columns leave three gaps, so three spacings are subtracted before dividing.
        int imageWidth = (width - (spacing * 3)) / numColumns;
        android.widget.AbsListView.LayoutParams params = new AbsListView.LayoutParams(imageWidth, imageWidth);
        return params;
    }

    class ViewHolder {
        private TextView subject;
        private TextView content;
        private TextView student;
        private GridView imageGrid;
        private TextView date;
        ImagesAdapter imagesAdapter;

        public ViewHolder(View v) {
            subject = (TextView) v.findViewById(R.id.coach_evaluate_subject);
            content = (TextView) v.findViewById(R.id.coach_evaluate_content);
            student = (TextView) v.findViewById(R.id.coach_evaluate_name);
            imageGrid = (GridView) v.findViewById(R.id.coach_evaluate_pic);
            date = (TextView) v.findViewById(R.id.coach_evaluate_creattime);
            imagesAdapter = new ImagesAdapter();
            v.setTag(this);
        }

    }

    /**
     * Created without arguments, so setList and setContext must run before it is attached to a
     * grid. Its getView inflates a new cell on every call and gives each ImageView the shared
     * square size.
     */
    class ImagesAdapter extends MyBaseAdapter {
        @Override
        public View getView(int position, View v, ViewGroup parent) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_gv_item_lv_car_circle, null);
            ImageView image = (ImageView) view.findViewById(R.id.image_item_gv_item_lv_car_circle);
            image.setLayoutParams(mImageParams);
            ImagesEntity entity = (ImagesEntity) getItem(position);

            String imageUrl = entity.getUrl();
            ImageLoader.getInstance().displayImage(imageUrl, image, MyApplication.getInstance().imageOptions);
            return view;
        }
    }

}
