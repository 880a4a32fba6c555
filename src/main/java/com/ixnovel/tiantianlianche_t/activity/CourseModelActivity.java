/*
 * Lists course templates fetched from the server and lets the user publish courses from one
 * template or from all of them. courseModelRequest replaces the local CourseModelBean table, keeps
 * the template names in mModelLists, and hands setListData a de-duplicated copy for a
 * single-choice swipe list. A row tap records mTemplateName; the release button posts that name,
 * or the first name when none was tapped. A successful post opens CourseListActivity with its
 * refresh flag, so that screen reloads and shows its success toast. Coming back from the custom
 * template screen with a cancelled result fetches the templates again.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daimajia.swipe.util.Attributes;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.ScreenManager;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.adapter.SwipeCourseModelAdapter;
import com.ixnovel.tiantianlianche_t.database.CourseModelBean;
import com.ixnovel.tiantianlianche_t.http.NewApi;
import com.ixnovel.tiantianlianche_t.model.CourseModelItem;
import com.ixnovel.tiantianlianche_t.util.ToastUtil;
import com.ixnovel.tiantianlianche_t.util.Utils;
import com.ixnovel.tiantianlianche_t.util.VolleyErrorHelper;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CourseModelActivity extends TitleBaseActivity implements
		View.OnClickListener {
	private TextView mTextViewCustom;
	private TextView mTextViewRelease;
	private TextView mTextViewIncrease;
	private Boolean mFlash;
	private ListView mListView;
	private TextView mEmptyView;
	/**
	 * Every template name from the last parsed response, with duplicates kept; only the adapter
	 * gets the de-duplicated copy.
	 */
	private List<String> mModelLists;
	private SwipeCourseModelAdapter mAdapter;
	private CheckBox mcheckBox;
	/**
	 * Name of the tapped row; null means nothing is chosen, and setListData resets it whenever the
	 * list is rebuilt.
	 */
	private String mTemplateName;
	private boolean mIsFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().pushActivity(this);
		mIsFirst = false;
		Intent intent = getIntent();
		if (intent != null) {
			// True when the screen is reopened after a template was renamed; both branches fetch
			// the list, and only this one adds the toast.
			mFlash = intent.getBooleanExtra("KEY_REFRESH_FLAG", false);
			if (mFlash) {
				courseModelRequest();
				showToast("课程模板名称修改成功！");
			} else {
				courseModelRequest();
			}
		}
	}

	@Override
	public void initViewAndListener() {
		mTextViewCustom = (TextView) findViewById(R.id.custom_model);
		mTextViewRelease = (TextView) findViewById(R.id.release_course);
		mTextViewIncrease = (TextView) findViewById(R.id.increase_single_course);
		mTextViewCustom.setOnClickListener(this);
		mTextViewRelease.setOnClickListener(this);
		mTextViewIncrease.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.lv_modelcourse_list);
		mEmptyView = (TextView) findViewById(R.id.lv_modelcourse_empty);
		mListView.setEmptyView(mEmptyView);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The adapter holds the de-duplicated names, so position indexes that list, not
				// mModelLists.
				mTemplateName = (String) mAdapter.getItem(position);
				mAdapter.setCheck(position);
			}
		});
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so the list's own click, long click
				// and scrolling still run.
				return false;
			}
		});
		// A long press on any row publishes every template, not just the pressed one; returning
		// true consumes the press so no item click follows it.
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				showDialog(
						CourseModelActivity.this,
						"是否要发布全部课程模板？",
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
										// The publish-all call gets an empty string as its
										// argument; on success this screen is replaced by the
										// course list opened with its refresh flag.
										NewApi.postAllCourseModel("", new Response.Listener<String>() {
											@Override
											public void onResponse(String response) {
												Intent intent = new Intent(getContext(),
														CourseListActivity.class);
												intent.putExtra("KEY_REFRESH_FLAG", true);
												startActivity(intent);
												CourseModelActivity.this.finish();
											}
										}, new Response.ErrorListener() {
											@Override
											public void onErrorResponse(VolleyError error) {
												VolleyErrorHelper.showVolleyError(error, getContext());
											}
										});
									}
						});
					return true;
				}
			});
		}

	/**
	 * 获取ContentView的Id
	 *
	 * @return 布局Id
	 */
	@Override
	public int getContentViewID() {
		return R.layout.activity_course_model;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.increase_single_course: {
				Intent intent = new Intent(getContext(),
						CourseCompiledActivity.class);
				intent.putExtra("KEY_SINGLE_FLAG", "KEY_SINGLE_NAME");
				startActivity(intent);
				break;
			}
			case R.id.custom_model: {
				Intent intent = new Intent(getContext(),
						CourseUserActivity.class);
				intent.putExtra("KEY_MODEL_NAME", "自定义");
				// onActivityResult does not check request code 0; only the result code matters.
				startActivityForResult(intent, 0);
				break;
			}
			case R.id.release_course: {
				if (mModelLists != null && mModelLists.size() > 0) {
					// Without a tap, the first de-duplicated name is used, which is the first name
					// in the response: for example, [A, B, A] posts A.
					if (mTemplateName == null) {
						postClassByModelNameRequest(getNewList(mModelLists).get(0));
					} else {
						postClassByModelNameRequest(mTemplateName);
					}
				} else {
					showToast("暂无课程模板，点击‘自定义模板’新增课程模板~");
				}
				break;
			}
			default:
				break;
		}
	}

	private void postClassByModelNameRequest(String templateName) {
		NewApi.postCourseModel(templateName, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Intent intent = new Intent(getContext(), CourseListActivity.class);
				intent.putExtra("KEY_REFRESH_FLAG", true);
				startActivity(intent);
				// startActivity only queues the launch, so the new CourseListActivity pushes
				// itself onto ScreenManager in its own onCreate, after this
				// popAllActivityExceptOne call has run.
				ScreenManager.getScreenManager().popAllActivityExceptOne(
						MainActivity.class);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyErrorHelper.showVolleyError(error, getContext());

			}
		});
	}

	public void courseModelRequest() {
		// The local template table is cleared when the response arrives; on failure it keeps its
		// rows.
		NewApi.getCourseModel(new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Runs before the body is checked, so an empty body or a parse error leaves the
				// table empty while mModelLists and the shown list keep their previous values.
				DataSupport.deleteAll(CourseModelBean.class);
				if (Utils.isEmpty(response)) {
					ToastUtil.getInstance(getApplicationContext()).showToast(
							"无数据--course list");
				} else {
					Gson gson = new Gson();
					final List<CourseModelItem> relist;
					try {
						relist = gson.fromJson(response,
								new TypeToken<List<CourseModelItem>>() {
								}.getType());
					} catch (JsonParseException e) {
						showToast(getString(R.string.errormsg_server));
						return;
					}
					// The names list is rebuilt only after parsing succeeds.
					mModelLists = new ArrayList<String>();
					for (CourseModelItem modelItem : relist) {
						String templateName = modelItem.getTemplateName();
						mModelLists.add(templateName);
					}
					// Every parsed item is saved, duplicates included.
					for (CourseModelItem modelItem : relist) {
						CourseModelBean bean = new CourseModelBean(modelItem);
						bean.save();
					}
					setListData();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A null adapter empties the list so the empty view shows; mModelLists keeps the
				// earlier names, so the release button can still post one of them.
				mAdapter = null;
				mListView.setAdapter(mAdapter);
			}
		});
	}

	public void setListData() {
		// The new rows start unchecked, so no template is selected.
		mTemplateName = null;
		mAdapter = new SwipeCourseModelAdapter(getNewList(mModelLists),
				this);
		mAdapter.setMode(Attributes.Mode.Single);
		mListView.setAdapter(mAdapter);
		// Attributes.Mode.Single lets only one row's swipe menu be open at a time; the single
		// choice mode matches the one template that release posts.
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns a new list with duplicates removed, keeping each name at its first position: [A, B,
	 * A, C] gives [A, B, C]. It compares with equals through contains, so the cost grows with the
	 * square of the size, and names must not be null.
	 */
	public static List<String> getNewList(List<String> names) {
		List<String> list = new ArrayList<>();
		for (int i = 0; i < names.size(); i++) {
			String name = names.get(i);
			if(!list.contains(name))
				list.add(name);
		}
		return list;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Leaving CourseUserActivity with back and no result set gives RESULT_CANCELED, so that
		// path reloads the templates, while RESULT_OK does not.
		if (resultCode == RESULT_CANCELED)
			courseModelRequest();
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
}
