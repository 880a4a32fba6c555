/*
 * Lists the coach's students and filters them by study progress through four tabs. onCreate turns
 * an optional filter string from the intent into a starting tab index and requests the student
 * list. When the response arrives, the JSON is parsed into mAllStudents, and setData splits it
 * into three lists, labels the tabs with counts, installs the adapter and checks the starting tab.
 * Checking a tab calls loadData, which swaps the adapter's list, but only once mHasData is true.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.adapter.CoachManageAdapter;
import com.ixnovel.tiantianlianche_t.http.NewApi;
import com.ixnovel.tiantianlianche_t.model.StudentItem;
import com.ixnovel.tiantianlianche_t.util.ProgressUtil;
import com.ixnovel.tiantianlianche_t.util.ToastUtil;
import com.ixnovel.tiantianlianche_t.util.Utils;
import com.ixnovel.tiantianlianche_t.util.VolleyErrorHelper;

import java.util.ArrayList;
import java.util.List;

public class CoachManageActivity extends TitleBaseActivity {
	private Boolean mHasData = false;
	/**
	 * Index of the tab to check after loading: 0 all, 1 not signed up, 2 studying, 3 graduated. It
	 * indexes mGroup's children, so it must stay within 0 to 3.
	 */
	private int mManageKey = 0;

	private RadioGroup mGroup;
	private ListView mlistview;

	private List<StudentItem> mAllStudents;
	private List<StudentItem> mUnSignUp;
	private List<StudentItem> mBeSignUp;
	private List<StudentItem> mBeGraduate;
	/**
	 * These strings are matched against the "KEY_STUDENT_MANAGE" extra to choose the starting tab.
	 */
	public static final String TYPE_UNREPORT = "未报名";
	public static final String TYPE_STUDING = "学车中";
	public static final String TYPE_COURSEFINSH = "已毕业";
	private CoachManageAdapter mAdapter;
	private TextView mRB1;
	private TextView mRB2;
	private TextView mRB3;
	private TextView mRB4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomTitle("学员管理");
		String filter = getIntent().getStringExtra(
				"KEY_STUDENT_MANAGE");
		// A missing or empty filter leaves mManageKey at 0, which shows all students; a string
		// that matches no case does the same through the default branch.
		if (Utils.isEmpty(filter)) {

			getManageStudent();

		} else {
			switch (filter) {
			case TYPE_UNREPORT:
				mManageKey = 1;
				break;
			case TYPE_STUDING:
				mManageKey = 2;
				break;
			case TYPE_COURSEFINSH:
				mManageKey = 3;
				break;

			default:
				break;
			}
			getManageStudent();
		}

	}

	@Override
	public void initViewAndListener() {

		mRB1 = (TextView) findViewById(R.id.activity_manage_rb1);
		mRB2 = (TextView) findViewById(R.id.activity_manage_rb2);
		mRB3 = (TextView) findViewById(R.id.activity_manage_rb3);
		mRB4 = (TextView) findViewById(R.id.activity_manage_rb4);

		mGroup = (RadioGroup) findViewById(R.id.activity_manage_group);
		mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The group's first four children are cast to RadioButton in tab order, so the
				// index of the checked child is the index loadData expects; for example, checking
				// the third child calls loadData(2) and shows the studying list.
				for (int i = 0; i < 4; i++) {
					RadioButton rb = (RadioButton) mGroup.getChildAt(i);
					if (rb.getId() == checkedId) {
						loadData(i);
					}
				}
			}
		});
		mlistview = (ListView) findViewById(R.id.coach_managestudent_lv);

	}


	public void getManageStudent() {
		ProgressUtil
				.showProgressDialog(CoachManageActivity.this, "加载中...请稍等~");
		NewApi.getManageStudent(new Response.Listener<String>() {
			public void onResponse(String response) {
				try {
					// An empty response only shows a toast; the lists, the adapter and mHasData
					// stay as they were.
					if (Utils.isEmpty(response.toString())) {
						ToastUtil.getInstance(getApplicationContext())
								.showToast("无数据--course list");
					} else {
						Gson gson = new Gson();
						if (mAllStudents != null && !mAllStudents.isEmpty()) {
							mAllStudents.clear();
						}

						mAllStudents = gson
								.fromJson(
										response,
										new TypeToken<List<StudentItem>>() {
										}.getType());
						// Must be set before setData, because checking the starting tab there
						// calls loadData, which does nothing while mHasData is false.
						mHasData = true;
						setData();
					}
				} finally {
					// Dismissing in finally hides the dialog even when parsing or setData throws.
					ProgressUtil.dismissProgressDialog();
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				ProgressUtil.dismissProgressDialog();
				VolleyErrorHelper.showVolleyError(error, getContext());
			}
		});
	}

	public void setData() {
		mUnSignUp = new ArrayList<StudentItem>();
		mBeSignUp = new ArrayList<StudentItem>();
		mBeGraduate = new ArrayList<StudentItem>();
		// Progress 0, 1 and 2 go to the not-signed-up, studying and graduated lists; a student
		// with any other value stays only in mAllStudents.
		for (StudentItem student : mAllStudents) {
			if (student.getStudyProgress() == 0) {
				mUnSignUp.add(student);
			}
			if (student.getStudyProgress() == 1) {
				mBeSignUp.add(student);
			}
			if (student.getStudyProgress() == 2) {
				mBeGraduate.add(student);
			}

		}
		// 设置RadioButton的名称以及数目
		int allCount = mUnSignUp.size() + mBeSignUp.size() + mBeGraduate.size();
		int unSignUpCount = mUnSignUp.size();
		int beSignUpCount = mBeSignUp.size();
		int beGraduateCount = mBeGraduate.size();
		// allCount is the sum of the three lists, so it can be smaller than mAllStudents.size().
		// For progress values 0, 1, 1, 2, 5 this label reads 4 while the all tab lists five
		// students.
		mRB1.setText("全部(" + allCount + ")");
		mRB2.setText("未报名(" + unSignUpCount + ")");
		mRB3.setText("学车中(" + beSignUpCount + ")");
		mRB4.setText("已毕业(" + beGraduateCount + ")");
		// The adapter starts on the full list; checking the starting tab's button below reaches
		// loadData through the group's listener, which swaps in the filtered list.
		mAdapter = new CoachManageAdapter(mAllStudents, getContext());
		mlistview.setAdapter(mAdapter);
		((RadioButton) mGroup.getChildAt(mManageKey)).setChecked(true);
	}

	/**
	 * Does nothing until the first response has loaded, since the lists and the adapter are
	 * created only in setData.
	 */
	private void loadData(int i) {
		if (mHasData) {
			switch (i) {
			case 0:
				mAdapter.setList(mAllStudents);
				break;
			case 1:
				mAdapter.setList(mUnSignUp);
				break;
			case 2:
				mAdapter.setList(mBeSignUp);
				break;
			case 3:
				mAdapter.setList(mBeGraduate);
				break;
			default:
				break;
			}
			// Needed after setList so the ListView redraws with the new list.
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public int getContentViewID() {
		return R.layout.coach_managestudent;
	}
}
