/*
 * Shows one order passed in as a Parcelable StudentOrderBean and lets the user accept it.
 * initViewAndListener must bind the views and load the car type and subject arrays before onCreate
 * calls putStudentOrderBean, which fills those views from the bean. The accept button asks for
 * confirmation, and takeOrder then sends the course id to NewApi.getOrder. On success it opens
 * OrderActivity at page 2 and closes this screen.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.database.StudentOrderBean;
import com.ixnovel.tiantianlianche_t.http.NewApi;
import com.ixnovel.tiantianlianche_t.util.DateUtil;
import com.ixnovel.tiantianlianche_t.util.ProgressUtil;
import com.ixnovel.tiantianlianche_t.util.Utils;

public class GetOrderDetailActivity extends TitleBaseActivity implements
		View.OnClickListener {
	// 获取各个显示的View
	private TextView mCourseCarType;// 车型
	private TextView mCourseSubject;// 科目
	private TextView mCourseTrainContent;// 培训内容
	private TextView mCourseServiceContent;// 服务内容
	private TextView mCoursePrice;// 价格
	private TextView mAddress;// 地址
	private TextView mCourseBeginTime;// 上门时间
	private TextView mCourseTrainTime;// 训练时间
	private TextView mName;// 姓名
	private TextView mPhoneNumber;// 手机号码
	private TextView mNotes;// 备注
	private String[] mCarTypeArray;
	private String[] mSubjectTypeArray;

	private StudentOrderBean bean;
	private TextView mGetOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			// The key matches the extra that GetOrderActivity puts on its intent.
			bean = intent.getParcelableExtra("KEY_ORDER_INFO");
			putStudentOrderBean();
		}

	}

	public void putStudentOrderBean() {
		String courseName = bean.getCourseName();
		// The course name becomes the title; when it is empty, a fixed default title is used.
		if (!Utils.isEmpty(courseName)) {
			setCustomTitle(courseName);
		} else {
			setCustomTitle("抢单");
		}
		mName.setText(bean.getFullName());
		mPhoneNumber.setText(bean.getPhoneNumber());
		// Car type and subject are indices into the resource arrays, so each must lie within
		// R.array.car_type and R.array.subject_type respectively.
		mCourseCarType.setText(mCarTypeArray[bean.getCarType()]);
		mCourseSubject.setText(mSubjectTypeArray[bean.getSubject()]);
		mCourseTrainContent.setText(bean.getTrainContent());
		mCourseServiceContent.setText(bean.getServiceContent());
		// The begin time is reformatted into a Chinese year-month-day and hour-minute display
		// pattern.
		mCourseBeginTime.setText(DateUtil.parseStr2Str(bean.getBeginTime(),
				"yyyy年MM月dd日 HH:mm"));
		mAddress.setText(bean.getAddress());
		mCoursePrice.setText(String.valueOf(bean.getPrice()) + "元");
		mNotes.setText(bean.getNotes());
		int trainTime = bean.getTrainTime();
		// Training time is in minutes: under 60 it shows minutes only, otherwise hours and the
		// remainder. For example, 135 gives 2小时15分钟 and 60 gives 1小时0分钟.
		if (trainTime < 60) {
			mCourseTrainTime.setText(String.valueOf(bean.getTrainTime())
					+ "分钟");
		} else {
			int hours = (int) Math.floor(trainTime / 60);
			int minutes = trainTime - (hours * 60);
			mCourseTrainTime.setText(hours + "小时" + minutes + "分钟");
		}
	}

	@Override
	public void initViewAndListener() {
		mCarTypeArray = getResources().getStringArray(R.array.car_type);
		mSubjectTypeArray = getResources().getStringArray(R.array.subject_type);
		// ---------data-----------------
		mName = (TextView) findViewById(R.id.activity_getorder_name);
		mPhoneNumber = (TextView) findViewById(R.id.activity_getorder_phone);
		mCourseCarType = (TextView) findViewById(R.id.activity_getorder_cartype);
		mCourseSubject = (TextView) findViewById(R.id.activity_getorder_subject);
		mCourseTrainContent = (TextView) findViewById(R.id.activity_getorder_traincontent);
		mCourseServiceContent = (TextView) findViewById(R.id.activity_getorder_servercontent);
		mCourseBeginTime = (TextView) findViewById(R.id.activity_getorder_begintime);
		mCourseTrainTime = (TextView) findViewById(R.id.activity_getorder_traintime);
		mAddress = (TextView) findViewById(R.id.activity_getorder_address);
		mCoursePrice = (TextView) findViewById(R.id.activity_getorder_yuan);
		mNotes = (TextView) findViewById(R.id.activity_getorder_notes);
		// --------option------
		mGetOrder = (TextView) findViewById(R.id.activity_getorder_affirm);
		mGetOrder.setOnClickListener(this);

	}

	@Override
	public int getContentViewID() {
		return R.layout.activity_getorder_detail;
	}

	@Override
	public void onClick(View v) {
		// One listener only closes the confirmation dialog; the other closes it and then calls
		// takeOrder.
		showDialog(getContext(), "是否立即接单？", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
				takeOrder();
			}
		});

	}

	public void takeOrder() {
		ProgressUtil.showProgressDialog(this, "加载中请稍后~");
		NewApi.getOrder(bean.getCourseId(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						ProgressUtil.dismissProgressDialog();
						Intent intent = new Intent(getContext(),
								OrderActivity.class);
						// OrderActivity receives page 2, and this screen finishes so that the
						// order just taken is no longer shown.
						intent.putExtra("KEY_PAGE", 2);
						startActivity(intent);
						finish();
						showToast("接单成功！");
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ProgressUtil.dismissProgressDialog();
						// On failure the screen stays open, and the accept button can be pressed
						// again.
						showToast("接单失败！");
					}
				});
	}

}
