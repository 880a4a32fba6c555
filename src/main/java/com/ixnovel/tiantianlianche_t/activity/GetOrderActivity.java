/*
 * Shows a pull-to-refresh list of student orders that the user can grab, filtered by car type,
 * subject and course type and sorted by distance, price or start time. Filter choices live in
 * mFilterStatus, keyed 0 for car type, 1 for subject and 2 for course type, with the chosen popup
 * row as the value. requestData turns those choices into request parameters for
 * NewApi.getStudentOrder. Each response replaces the StudentOrderBean rows stored through LitePal,
 * and loadData reads them back into a new GetOrderAdapter. Tapping a row opens
 * GetOrderDetailActivity with its bean, and tapping a sort header reorders the loaded list in
 * place.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.adapter.GetOrderAdapter;
import com.ixnovel.tiantianlianche_t.adapter.base.MyBaseAdapter;
import com.ixnovel.tiantianlianche_t.database.StudentOrderBean;
import com.ixnovel.tiantianlianche_t.http.NewApi;
import com.ixnovel.tiantianlianche_t.model.StudentOrderItem;
import com.ixnovel.tiantianlianche_t.util.DateUtil;
import com.ixnovel.tiantianlianche_t.util.ProgressUtil;
import com.ixnovel.tiantianlianche_t.util.ScreenUtils;
import com.ixnovel.tiantianlianche_t.util.ToastUtil;
import com.ixnovel.tiantianlianche_t.util.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class GetOrderActivity extends TitleBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	protected ListView mListView;

	protected TextView mOrderDistance;

	protected TextView mOrderPrice;

	protected TextView mOrderTime;

	private TextView mCarType;// 车型按钮

	private TextView mCourseType;// 课程类型按钮

	private TextView mSubject;// 科目按钮

	/**
	 * Key is the filter index (0 car type, 1 subject, 2 course type) and the value is the selected
	 * popup row; a missing key means that filter is off and is sent as an empty string.
	 */
	private Map<Integer, Integer> mFilterStatus;// 选中的状态

	/**
	 * Backing list of mPopupAdapter; onClick refills it with the options of whichever filter
	 * button was tapped, so one popup serves all three filters.
	 */
	private List<String> mFilterList;// 列表范围

	/**
	 * Which filter the popup is showing (0, 1 or 2); onClick sets it, and the popup adapter and
	 * onItemClick read it.
	 */
	private int mFilterItem;// 选中的项目

	private String[] mCarTypes;// 车型

	private String[] mSubjects;// 科目

	private String[] mCourseTypes;// 课程类型

	private PopupWindow mPopupWindow;// 下拉框

	private ListView mPopupLV;// 下拉列表

	private BaseAdapter mPopupAdapter;

	private GetOrderAdapter mAdapter;

	private List<StudentOrderBean> mStudentOrderList;
	private PtrClassicFrameLayout mPtrFrame;
	/**
	 * True while a pull-to-refresh is running; it decides whether a request shows the progress
	 * dialog and whether the response closes that dialog or the refresh header.
	 */
	private boolean mIsRefresh = false;
	private Comparator mDistanceComparator;// 距离比较
	private Comparator mPriceComparator;// 价格比较
	private Comparator mTimeComparator;// 时间比较
	/**
	 * Reused for every request; getCoursesFromServer overwrites all five keys each time, so no
	 * value from an earlier filter is left behind.
	 */
	private Map<String, String> params;
	/**
	 * Stays true until the first load finishes, so only that load applies the distance sort and
	 * highlights its header.
	 */
	private boolean mIsFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// ------数据填充----------------------------------------------------------
		// 筛选条件数据
		params = new HashMap<String, String>();
		mCarTypes = getResources().getStringArray(R.array.car_type);
		mSubjects = getResources().getStringArray(R.array.subject_type);
		mCourseTypes = new String[] { "一对一" };

		mFilterStatus = new HashMap<Integer, Integer>();
		mFilterList = new ArrayList<String>();
		// Each row is inflated fresh and turns yellow when its position matches the stored
		// selection for the current filter. For example, car type set to row 2 highlights only the
		// third row.
		mPopupAdapter = new MyBaseAdapter<String>(mFilterList, this) {
			@Override
			public View getView(int position, View v, ViewGroup parent) {
				View view = LayoutInflater.from(getContext()).inflate(
						R.layout.item_lv_popup_drop_down, null);
				final TextView tv = (TextView) view
						.findViewById(R.id.text_item_lv_popup_drop_down);
				Integer selectedPosition = mFilterStatus.get(mFilterItem);
				if (selectedPosition != null
						&& selectedPosition.intValue() == position) {
					tv.setBackgroundColor(getResources().getColor(R.color.yellow_fe));
				}
				tv.setText(getItem(position));
				return view;

			}
		};
		// mPopupLV is assigned in initViewAndListener, so that method must already have run by
		// this point.
		mPopupLV.setAdapter(mPopupAdapter);

		// 距离比较
		mDistanceComparator = new Comparator<StudentOrderBean>() {
			@Override
			public int compare(StudentOrderBean lhs, StudentOrderBean rhs) {
				// Ascending by distance, so the nearest order comes first.
				return Double.compare(lhs.getDistance(), rhs.getDistance());
			}
		};
		// 价格比较
		mPriceComparator = new Comparator<StudentOrderBean>() {
			@Override
			public int compare(StudentOrderBean lhs, StudentOrderBean rhs) {
				return Double.compare(lhs.getPrice(), rhs.getPrice());
			}
		};
		// 时间比较
		mTimeComparator = new Comparator<StudentOrderBean>() {
			@Override
			public int compare(StudentOrderBean lhs, StudentOrderBean rhs) {
				// Both begin times are parsed with the server's date-time pattern and compared, so
				// earlier starts sort first; each bean needs a begin time that DateUtil can turn
				// into a Date.
				Date d1 = DateUtil.parseStr2Date(lhs.getBeginTime(),
						"yyyy-MM-dd'T'HH:mm:ss");
				Date d2 = DateUtil.parseStr2Date(rhs.getBeginTime(),
						"yyyy-MM-dd'T'HH:mm:ss");
				return d1.compareTo(d2);
			}
		};

		// First load with no filter chosen, so CourseType, Subject and CarType all go out empty.
		requestData();

	}

	@Override
	public void initViewAndListener() {
		setCustomTitle("抢单列表");
		mStudentOrderList = new ArrayList<StudentOrderBean>();
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.fragment_gerorder_lv);
		mPtrFrame.setResistance(2.0f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		// With pull-to-refresh off, the refresh starts when the finger is released past 1.2 times
		// the header height, not as soon as the pull crosses it.
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		// A refresh may start only when the list content can still be pulled down. Starting one
		// sets mIsRefresh, so the response closes the header instead of a dialog.
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
				mIsRefresh = true;
				requestData();
			}
		});
		mPtrFrame.getHeader().requestDisallowInterceptTouchEvent(true);

		mListView = (ListView) findViewById(R.id.lv_custom_training);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// mStudentOrderList is the same list object that loadData hands to the adapter and
				// that doSort sorts, so the position matches the tapped row.
				StudentOrderBean bean = mStudentOrderList.get(position);
				Intent intent = new Intent(getContext(), GetOrderDetailActivity.class);
				// The bean travels as a Parcelable extra, and GetOrderDetailActivity reads it back
				// under the same key.
				intent.putExtra("KEY_ORDER_INFO", bean);
				startActivity(intent);
			}
		});

		mOrderDistance = (TextView) findViewById(R.id.order_distance_coach_fragment);
		mOrderTime = (TextView) findViewById(R.id.order_comment_coach_fragment);
		mOrderPrice = (TextView) findViewById(R.id.order_count_coach_fragment);
		mOrderDistance.setOnClickListener(this);
		mOrderTime.setOnClickListener(this);
		mOrderPrice.setOnClickListener(this);
		// 筛选条件控件
		mCarType = (TextView) findViewById(R.id.car_type_filter_fragment);
		mCourseType = (TextView) findViewById(R.id.course_type_filter_fragment);
		mSubject = (TextView) findViewById(R.id.subject_filter_fragment);
		mCarType.setOnClickListener(this);
		mCourseType.setOnClickListener(this);
		mSubject.setOnClickListener(this);
		// 下拉框
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.popup_drop_down, null);
		mPopupLV = (ListView) popupView
				.findViewById(R.id.lv_popup_drop_down);
		mPopupLV.setOnItemClickListener(this);
		// The popup is a quarter of the screen width left after a 56dp margin. For example, 1080px
		// at 3x density gives (1080 - 168) / 4 = 228px; the last argument makes the window
		// focusable.
		mPopupWindow = new PopupWindow(popupView,
				(ScreenUtils.getWidth(this) - ScreenUtils.dp2px(this, 56)) / 4,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A non-null background lets an outside touch dismiss the window on older platform
		// versions.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		// ------listView-------------------
		mStudentOrderList = new ArrayList<StudentOrderBean>();
		mAdapter = new GetOrderAdapter(mStudentOrderList, this);
		mListView.setAdapter(mAdapter);

	}

	private void requestData() {
		Integer carType = mFilterStatus.get(0);
		Integer subject = mFilterStatus.get(1);
		Integer courseType = mFilterStatus.get(2);
		// Any course type selection is sent as 4 rather than as its popup row index.
		if (courseType != null) {
			// 强转课程类型
			courseType = 4;
		}
		String startTime = DateUtil.parseDate2Str(new Date(System
				.currentTimeMillis()), "yyyy-MM-dd");
		getCoursesFromServer(carType, subject, courseType, startTime);
	}

	// 从服务器请求课程数据
	public void getCoursesFromServer(Integer carType, Integer subject,
			Integer courseType, String startTime) {
		// Keyword and BeginTime are always sent empty, and a null filter becomes an empty string.
		// For example, if only subject row 1 is chosen, the request sends Subject=1 with CarType
		// and CourseType empty.
		params.put("Keyword", "");
		params.put("BeginTime", "");
		params.put("CourseType", courseType == null ? "" : String
				.valueOf(courseType));
		params.put("Subject", subject == null ? "" : String
				.valueOf(subject));
		params.put("CarType", carType == null ? "" : String
				.valueOf(carType));
		Log.i("Log", params.toString());
		// A pull-to-refresh already shows its header, so the dialog is only for the first load and
		// for filter changes.
		if (!mIsRefresh) {
			ProgressUtil.showProgressDialog(this, "订单加载中请稍后~");
		}
		NewApi.getStudentOrder(new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// The local table is cleared before parsing, so stored orders mirror only the
				// latest response; after a parse error the table stays empty and loadData shows an
				// empty list.
				DataSupport.deleteAll(StudentOrderBean.class);
				try {
					Log.i("Log", "response= " + response);
					if (Utils.isEmpty(response.toString())) {
						ToastUtil.getInstance(getApplicationContext())
								.showToast("数据不存在！");
					} else {
						Gson gson = new Gson();
						// The body is parsed as a JSON array of StudentOrderItem; a null result,
						// such as for the body "null", is treated as no orders.
						List<StudentOrderItem> list = gson.fromJson(response,
								new TypeToken<List<StudentOrderItem>>() {
								}.getType());
						if (list == null) {
							list = new ArrayList<StudentOrderItem>();
						}
						for (StudentOrderItem item : list) {
							// Each item is converted and saved, and the list is then read back
							// from the table so that it holds the saved rows.
							StudentOrderBean bean = new StudentOrderBean(item);
							bean.save();
						}
						mStudentOrderList = DataSupport
								.findAll(StudentOrderBean.class);
						loadData();
					}
				} catch (JsonSyntaxException e) {
					showToast(getString(R.string.no_data));
					loadData();
				} finally {
					// The finally block runs after success, an empty body or a parse error, so the
					// dialog or refresh header is closed on each of these paths.
					if (mIsRefresh) {
						mPtrFrame.refreshComplete();
					} else {
						ProgressUtil.dismissProgressDialog();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				showToast(getString(R.string.no_data));
				// A network or server failure also clears the stored orders, so the list empties
				// instead of showing results from an earlier filter.
				DataSupport.deleteAll(StudentOrderBean.class);
				loadData();
				if (mIsRefresh) {
					mPtrFrame.refreshComplete();
				} else {
					ProgressUtil.dismissProgressDialog();
				}
			}
		}, params);
	}

	@Override
	public int getContentViewID() {
		return R.layout.activity_getorder;
	}

	private void loadData() {
		// Rebuilds the list from the table and binds a new adapter. The first call also sorts by
		// distance through onClick; later loads keep table order while the header colors stay as
		// the last sort left them.
		mStudentOrderList = DataSupport.findAll(StudentOrderBean.class);
		if (mStudentOrderList == null) {
			mStudentOrderList = new ArrayList<StudentOrderBean>();
		}
		mAdapter = new GetOrderAdapter(mStudentOrderList, getContext());
		mListView.setAdapter(mAdapter);
		if (mIsFirst) {
			mIsFirst = false;
			onClick(mOrderDistance);
		}
	}

	@TargetApi(16)
	private void setDrawable(RadioButton rb, boolean checked) {
		Drawable dr;
		if (checked) {
			dr = getResources().getDrawable(R.drawable.divider_yellow);
			dr.setBounds(0, 0, 1000, ScreenUtils.dp2px(getContext(), 2));
			rb.setCompoundDrawables(null, null, null, dr);
		} else {
			dr = getResources().getDrawable(R.drawable.divider_1);
			dr.setBounds(0, 0, 1000, ScreenUtils.dp2px(getContext(), 1));
			rb.setCompoundDrawables(null, null, null, dr);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping the row already selected for the current filter clears that filter and restores
		// the button's default label; any other row becomes the new selection.
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		boolean isSelected = false;
		Integer selectedPosition = mFilterStatus.get(mFilterItem);
		if (selectedPosition != null && selectedPosition.intValue() == position) {
			isSelected = true;
			mFilterStatus.remove(mFilterItem);
		} else {
			mFilterStatus.put(mFilterItem, position);
		}
		switch (mFilterItem) {
			case 0:
				if (isSelected) {
					mCarType.setText("车型");
				} else {
					mCarType.setText(mCarTypes[position]);
				}
				break;
			case 1:
				if (isSelected) {
					mSubject.setText("科目");
				} else {
					mSubject.setText(mSubjects[position]);
				}
				break;
			case 2:
				if (isSelected) {
					mCourseType.setText("班别");
				} else {
					mCourseType.setText(mCourseTypes[position]);
				}
				break;
		}
		// A filter change is not a pull-to-refresh, so this request uses the dialog path.
		mIsRefresh = false;
		requestData();
	}

	/**
	 * 排序
	 * 
	 * @param sort
	 */
	protected void doSort(int sort) {
		// Sorts mStudentOrderList in place; because it is the adapter's backing list,
		// notifyDataSetChanged shows the new order. 0 is distance, 1 price and 2 start time; any
		// other value only redraws.
		switch (sort) {
			case 0:
				Collections.sort(mStudentOrderList, mDistanceComparator);
				break;
			case 1:
				Collections.sort(mStudentOrderList, mPriceComparator);
				break;
			case 2:
				Collections.sort(mStudentOrderList, mTimeComparator);
				break;
			default:
				break;
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Sort headers sort the list and highlight the chosen header. Filter buttons load that
		// filter's options into the shared popup list and show the popup below the button.
		switch (v.getId()) {
			case R.id.order_distance_coach_fragment:
				doSort(0);
				mOrderDistance.setTextColor(getResources().getColor(R.color.yellow_f9));
				mOrderPrice.setTextColor(getResources().getColor(R.color.black_25));
				mOrderTime.setTextColor(getResources().getColor(R.color.black_25));
				break;
			case R.id.order_count_coach_fragment:
				doSort(1);
				mOrderDistance.setTextColor(getResources().getColor(R.color.black_25));
				mOrderPrice.setTextColor(getResources().getColor(R.color.yellow_f9));
				mOrderTime.setTextColor(getResources().getColor(R.color.black_25));
				break;
			case R.id.order_comment_coach_fragment:
				doSort(2);
				mOrderDistance.setTextColor(getResources().getColor(R.color.black_25));
				mOrderPrice.setTextColor(getResources().getColor(R.color.black_25));
				mOrderTime.setTextColor(getResources().getColor(R.color.yellow_f9));
				break;
			case R.id.car_type_filter_fragment:
				// mFilterItem is set first so that the popup rows and onItemClick apply to this
				// filter.
				mFilterItem = 0;
				mFilterList.clear();
				mFilterList.addAll(Arrays.asList(mCarTypes));
				Integer selectedPosition = mFilterStatus.get(mFilterItem);
				if (selectedPosition != null) {
					mPopupLV.setSelection(selectedPosition);
				}
				mPopupLV.setSelection(0);
				mPopupWindow.showAsDropDown(mCarType);
				break;
			case R.id.subject_filter_fragment:
				mFilterItem = 1;
				mFilterList.clear();
				mFilterList.addAll(Arrays.asList(mSubjects));
				selectedPosition = mFilterStatus.get(mFilterItem);
				if (selectedPosition != null) {
					mPopupLV.setSelection(selectedPosition);
				}
				mPopupWindow.showAsDropDown(mSubject);
				break;
			case R.id.course_type_filter_fragment:
				mFilterItem = 2;
				mFilterList.clear();
				mFilterList.addAll(Arrays.asList(mCourseTypes));
				selectedPosition = mFilterStatus.get(mFilterItem);
				if (selectedPosition != null) {
					mPopupLV.setSelection(selectedPosition);
				}
				mPopupWindow.showAsDropDown(mCourseType);
				break;
		}
	}
}
