/*
 * Shows one day's courses from a local LitePal table that is refilled from the server.
 * courseListRequest fetches the course list, replaces every stored CourseBean row, tags each row
 * with a yyyyMMdd sortTime, and then calls loadData with the date chosen in the DateView. loadData
 * filters the table by that date, so choosing another date only re-runs loadData on the stored
 * rows and makes no network call. The rest toggle button's label and the isToast flag are set by
 * the last request, and together they decide what a tap on that button does.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daimajia.swipe.SwipeLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.ScreenManager;
import com.ixnovel.tiantianlianche_t.activity.base.BaseActivity;
import com.ixnovel.tiantianlianche_t.adapter.SwipeListViewAdapter;
import com.ixnovel.tiantianlianche_t.database.CourseBean;
import com.ixnovel.tiantianlianche_t.http.NewApi;
import com.ixnovel.tiantianlianche_t.model.CourseItem;
import com.ixnovel.tiantianlianche_t.util.DateUtil;
import com.ixnovel.tiantianlianche_t.util.ProgressUtil;
import com.ixnovel.tiantianlianche_t.util.ToastUtil;
import com.ixnovel.tiantianlianche_t.util.Utils;
import com.ixnovel.tiantianlianche_t.util.VolleyErrorHelper;
import com.ixnovel.tiantianlianche_t.view.DateView;

import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CourseListActivity extends BaseActivity implements
		View.OnClickListener {
	private List<CourseBean> mCourseLists;
	private SwipeListViewAdapter mAdapter;
	private TextView mEmptyView;
	private DateView mDateView;
	private ListView mListView;
	private TextView mCourserelex;
	private TextView mIncreasenewcourse;
	private ImageView imgBack;
	/**
	 * Set from the KEY_REFRESH_FLAG extra; when true, the screen was opened after a course was
	 * saved and shows a success toast.
	 */
	private Boolean mFlash;
	/**
	 * Set from the KEY_RE_REFRESH extra; when mFlash is true, it picks the edit message instead of
	 * the add message.
	 */
	private Boolean mReFlash = false;
	/**
	 * Rest state taken from the first course of the last parsed response; an empty list leaves the
	 * previous value in place.
	 */
	private boolean isRest;
	/**
	 * True after the course request failed; a tap on the rest button then shows a hint instead of
	 * a dialog, until a parsed response resets it.
	 */
	private boolean isToast = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().pushActivity(this);
		Intent intent = getIntent();
		if (intent != null) {
			// Both branches request the list, and the flags only choose the toast: for example,
			// KEY_REFRESH_FLAG true with no KEY_RE_REFRESH shows the add message.
			mFlash = intent.getBooleanExtra("KEY_REFRESH_FLAG", false);
			mReFlash = intent.getBooleanExtra("KEY_RE_REFRESH", false);
			if (mFlash) {
				courseListRequest();
				if (!mReFlash) {
					showToast("新增课程成功！");
				} else {
					showToast("修改课程成功！");
				}
				// Guarded because mCourseLists is assigned only in loadData, so it may still be
				// null here.
				if (mCourseLists != null) {
					mAdapter.notifyDataSetChanged();
				}
			} else {
				courseListRequest();
			}
		}
	}

	@Override
	public void initViewAndListener() {
		mListView = (ListView) findViewById(R.id.lv_listcourse_list);
		mEmptyView = (TextView) findViewById(R.id.lv_listcourse_empty);
		mListView.setEmptyView(mEmptyView);
		mCourserelex = (TextView) findViewById(R.id.course_relex);
		mIncreasenewcourse = (TextView) findViewById(R.id.increase_newcourse);
		imgBack = (ImageView) findViewById(R.id.img_back_title);
		mDateView = (DateView) findViewById(R.id.dateview_course_fragment);
		// The picker starts on the current day; the callback below reloads the stored rows for
		// each date the user picks.
		Date date = new Date(System.currentTimeMillis());
		mDateView.setDate(date);

		mDateView.setCallBack(new DateView.DateCallBack() {
			@Override
			public void doCallBack(String date) {
				loadData(date);
			}
		});
		mCourserelex.setOnClickListener(this);
		mIncreasenewcourse.setOnClickListener(this);
		imgBack.setOnClickListener(this);
		// ListView keeps child views only for visible rows, so the tapped row's SwipeLayout sits
		// at position minus the first visible position; a tap opens that row's swipe menu.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				((SwipeLayout) mListView.getChildAt(position
						- mListView.getFirstVisiblePosition())).open(true);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_back_title: {
				finish();
				break;
			}
			case R.id.course_relex: {
				// 根据当前课程状态（休息/预约）切换
				if (isToast) {
					showToast("暂无课程，点击‘新增课程’发布新课程~");
				} else {
					// The label, set in courseListRequest, names the action: "休息" sends
					// putCourseRest(true), "预约" sends false. After either call succeeds the list
					// is fetched again, so the label follows the server's new state.
					switch (mCourserelex.getText().toString()) {
						case "休息":
							showDialog(
									this,
									"确定取消课程可预约吗？",
									new View.OnClickListener() {
										@Override
										public void onClick(View v) { // 取消
											dismissDialog();
										}
									},
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {// 确定
											dismissDialog();
											NewApi.putCourseRest(true,
													new Response.Listener<String>() {
														@Override
														public void onResponse(
																String response) {
															courseListRequest();
														}
													},
													new Response.ErrorListener() {
														@Override
														public void onErrorResponse(
																VolleyError error) {
															VolleyErrorHelper
																	.showVolleyError(
																			error,
																			getContext());
														}
													});
										}
									});
							break;
						case "预约":
							showDialog(
									this,
									"确定恢复课程可预约吗？",
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {// 取消
											dismissDialog();
										}
									},
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {// 确定
											dismissDialog();
											NewApi.putCourseRest(false,
													new Response.Listener<String>() {
														@Override
														public void onResponse(
																String response) {
															courseListRequest();
														}
													},
													new Response.ErrorListener() {
														@Override
														public void onErrorResponse(
																VolleyError error) {
															VolleyErrorHelper
																	.showVolleyError(
																			error,
																			getContext());
														}
													});
										}
									});
							break;
					}
				}
				break;
			}
			case R.id.increase_newcourse: {
				Intent intent = new Intent(getContext(),
						CourseModelActivity.class);
				// With the flag false, the template screen skips its rename toast.
				intent.putExtra("KEY_REFRESH_FLAG", false);
				startActivity(intent);
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen directly and reports the key as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 加载数据
	 */
	private void loadData(String date) {
		// Exact string match, so rows show only when DateView.getCheckTime returns the same
		// yyyyMMdd form that courseListRequest writes into sortTime.
		mCourseLists = DataSupport.where("sortTime = ?", date).find(
				CourseBean.class);
		if (mCourseLists != null && mCourseLists.size() >= 0) {
			// A new adapter is built on each load rather than refreshing the old one.
			mAdapter = new SwipeListViewAdapter(mCourseLists, this);
			mListView.setAdapter(mAdapter);
		}
	}

	/**
	 * 获取ContentView的Id
	 *
	 * @return 布局Id
	 */
	@Override
	public int getContentViewID() {
		return R.layout.activity_course_list;
	}

	/**
	 * 获取课程列表
	 */
	private void courseListRequest() {
		// The cache is cleared when the response arrives, so while the request is pending, or if
		// it fails, the local table keeps the last courses.
		ProgressUtil.showProgressDialog(this, "加载中...请稍等~");
		NewApi.getCourse(new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Runs before the body is checked, so an empty body or a JsonParseException leaves
				// the table empty while the list on screen keeps its old adapter.
				DataSupport.deleteAll(CourseBean.class);
				try {
					if (Utils.isEmpty(response.toString())) {
						ToastUtil.getInstance(getApplicationContext())
								.showToast("无数据--course list");
					} else {
						isToast = false;
						Gson gson = new Gson();
						final List<CourseItem> relist;
						relist = gson.fromJson(response,
								new TypeToken<List<CourseItem>>() {
								}.getType());
						for (int i = 0; i < relist.size(); i++) {
							// Only the first course decides the rest state for the whole list.
							if (i == 0) {
								isRest = relist.get(i).isIsRest();
							}

							CourseBean bean = new CourseBean(relist.get(i));
							// Each row stores its begin time reduced to a yyyyMMdd day key, which
							// is the value loadData filters on.
							String time = DateUtil.parseStr2Str(relist.get(i)
									.getBeginTime(), "yyyyMMdd");
							bean.setSortTime(time);
							bean.save();
						}
						// The label shows the action a tap will take: a true rest state offers
						// "预约", otherwise "休息".
						if (isRest) {
							mCourserelex.setText("预约");
						} else
							mCourserelex.setText("休息");
						loadData(mDateView.getCheckTime());
					}
				} catch (JsonParseException e) {
					showToast(getString(R.string.errormsg_server));
				} finally {
					// In finally, so the progress dialog closes whether parsing succeeds or
					// throws.
					ProgressUtil.dismissProgressDialog();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ProgressUtil.dismissProgressDialog();
				VolleyErrorHelper.showVolleyError(error, getContext());
				// On failure the label falls back to "休息", and isToast makes the rest button show
				// the hint instead of a dialog.
				mCourserelex.setText("休息");
				isToast = true;
			}
		});
	}
}
