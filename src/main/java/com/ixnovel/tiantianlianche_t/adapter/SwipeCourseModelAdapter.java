/*
 * Shows course template names in a swipeable list, with one checkbox per row and one checked
 * position at a time. The swipe library calls generateView to build a row and fillValues to bind
 * it. A row's swipe actions either edit the template in CourseUserActivity or delete it on the
 * server, then from the local LitePal store and from the list. Selection lives in a map keyed by
 * position, separate from the name list. For delete to report back, the context must be a
 * CourseModelActivity.
 */
package com.ixnovel.tiantianlianche_t.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.CourseModelActivity;
import com.ixnovel.tiantianlianche_t.activity.CourseUserActivity;
import com.ixnovel.tiantianlianche_t.database.CourseModelBean;
import com.ixnovel.tiantianlianche_t.http.NewApi;
import com.ixnovel.tiantianlianche_t.util.VolleyErrorHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class SwipeCourseModelAdapter extends BaseSwipeAdapter {
	private final Context	mContext;
	private List<?>			mlist;
	/**
	 * Checked state keyed by position. Position 0 starts checked, and setCheck leaves only the
	 * given position true.
	 */
	private Map<Integer, Boolean> isSelected;

	public SwipeCourseModelAdapter(List<?> list, Context context) {
		mContext = context;
		mlist = list;

		isSelected = new HashMap<Integer, Boolean>();
		if( mlist.size() > 0 ){
			for( int i= 0 ; i < mlist.size() ; i++) {
				if( i==0) isSelected.put(i, true);
				else isSelected.put(i, false);
			}
		}
	}

	/**
	 * Rewrites every entry so only the given position is checked, then redraws. For example,
	 * setCheck(2) on four names gives false, false, true, false.
	 */
	public void setCheck( int position ){
		for( int i= 0 ; i < mlist.size() ; i++) {
			if( i==position) isSelected.put(i, true);
			else isSelected.put(i, false);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Id of the SwipeLayout inside each row that the swipe library drives.
		return R.id.modelswipe;
	}

	@Override
	public View generateView(final int position, final ViewGroup parent) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.item_lv_modelcourse, null);
		// Edit passes the tapped template name as KEY_MODEL_NAME and false as KEY_REFRESH_FLAG.
		v.findViewById(R.id.edit_itemmodel_slide).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row's position now: a recycled row shows another template than it was made for.
				String templateName = (String) getItem(((AdapterView<?>) parent).getPositionForView(v));
				Intent intent = new Intent(mContext, CourseUserActivity.class);
				intent.putExtra("KEY_MODEL_NAME", templateName);
				intent.putExtra("KEY_REFRESH_FLAG", false);
				mContext.startActivity(intent);
			}
		});
		/**
		 * 删除模版
		 */
		v.findViewById(R.id.delete_itemmodel_slide).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final String templateName = (String) getItem(((AdapterView<?>) parent).getPositionForView(v));
				NewApi.deleteAllCourseModelUrl(templateName, new Listener<String>() {
					@Override
					public void onResponse(String response) {
						CourseModelActivity courseModelActivity = (CourseModelActivity) mContext;
						// Local template rows with this name are deleted only after the server
						// accepts the delete.
						DataSupport.deleteAll(CourseModelBean.class, "TemplateName = ?", templateName);
						if (mlist != null) {
							// By name: another delete may have moved it since the tap.
							mlist.remove(templateName);
						}
						notifyDataSetChanged();
						courseModelActivity.showToast("删除成功");
						// The screen's names and selection are loaded again from the server.
						courseModelActivity.courseModelRequest();
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyErrorHelper.showVolleyError(error, mContext);
					}
				});
			}
		});
		return v;
	}

	@Override
	public void fillValues(int position, View convertView) {
		String templateName = (String) getItem(position);
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_item_lv_course_model);
		checkBox.setText(templateName);
		// The checked state comes from isSelected by position, not by name.
		checkBox.setChecked(isSelected.get(position));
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
		// Positions double as ids.
		return position;
	}

}
