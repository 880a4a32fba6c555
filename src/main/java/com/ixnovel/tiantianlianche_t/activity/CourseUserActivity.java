/*
 * Lists the course entries stored under one template name and lets the user add entries or publish
 * them under a new template name. The LitePal table of CourseModelBean rows acts as a cache:
 * courseuserRequest replaces it with the server's list, and loadData reads the rows matching
 * mModelName into a fresh SwipeCourseUserAdapter. Adding an entry opens CourseCompiledActivity,
 * and its result triggers another fetch. Publishing sends mModelName plus the typed name to the
 * server, then jumps to CourseModelActivity. The activity's own result stays RESULT_CANCELED
 * throughout.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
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
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.adapter.SwipeCourseUserAdapter;
import com.ixnovel.tiantianlianche_t.database.CourseModelBean;
import com.ixnovel.tiantianlianche_t.http.NewApi;
import com.ixnovel.tiantianlianche_t.model.CourseModelItem;
import com.ixnovel.tiantianlianche_t.util.DialogUtil;
import com.ixnovel.tiantianlianche_t.util.ToastUtil;
import com.ixnovel.tiantianlianche_t.util.Utils;
import com.ixnovel.tiantianlianche_t.util.VolleyErrorHelper;
import com.ixnovel.tiantianlianche_t.view.DeletableListView;

import java.util.List;

import org.litepal.crud.DataSupport;

public class CourseUserActivity extends TitleBaseActivity implements View.OnClickListener {
    private TextView mTextViewAdd;
    private TextView mTextViewRelease;
    private String mModelName;
    private ListView mListView;
    /**
     * Rows for mModelName as last read from the local table; publishing is offered only when this
     * is non-null and non-empty.
     */
    private List<CourseModelBean> mCourseModelLists;
    private TextView mEmptyView;
    /**
     * Adapter index of an entry reported back by CourseCompiledActivity; -1 means no entry.
     */
    private int mPosition = -1;
    private String mEditModelName;
    private SwipeCourseUserAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any caller that only backs out sees a cancelled result, because nothing here sets
        // another.
        setResult(RESULT_CANCELED);
        Intent intent = getIntent();
        if (intent == null) {
            mModelName = "自定义";
            setCustomTitle(mModelName + "模板");
        } else {
            mModelName = intent.getStringExtra("KEY_MODEL_NAME");
            if (!Utils.isEmpty(mModelName)) {
                setCustomTitle(mModelName + "模板");
                // mPosition is always -1 at this point, so only the name decides the branch. The
                // literal template is read straight from the local table, and every other name is
                // fetched from the server. mListView must already be assigned here. If the local
                // query finds no rows, no adapter is set and the list shows its empty view.
                if (mPosition == -1 && mModelName.equals("自定义")) {
                    mCourseModelLists = DataSupport.where("TemplateName = ?", mModelName).find(CourseModelBean.class);
                    if (null != mCourseModelLists && mCourseModelLists.size() > 0) {
                        mAdapter = new SwipeCourseUserAdapter(mCourseModelLists, this);
                        mListView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    courseuserRequest();
                }
            }
        }
    }

    @Override
    public void initViewAndListener() {
        mTextViewAdd = (TextView) findViewById(R.id.add_course);
        mTextViewRelease = (TextView) findViewById(R.id.release_course);
        // The list is a DeletableListView but is held through the plain ListView type.
        mListView = (DeletableListView) findViewById(R.id.usermodel_lv);
        mEmptyView = (TextView) findViewById(R.id.lv_usermodel_empty);
        mListView.setEmptyView(mEmptyView);
        mTextViewAdd.setOnClickListener(this);
        mTextViewRelease.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The child index is the adapter position minus the first visible position. For
                // example, position 7 with 5 as the first visible item gives child 2, because only
                // visible rows exist as child views.
                SwipeLayout item = (SwipeLayout) mListView.getChildAt(position - mListView.getFirstVisiblePosition());
                item.open(true);
            }
        });
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_usercourse_model;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.release_course:
                // Publishing needs at least one loaded entry; otherwise a hint toast is shown.
                if(mCourseModelLists != null && mCourseModelLists.size() >0){
                    showDialog(this, "请输入模板名称:", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The typed text is read before the dialog is dismissed, and a blank
                            // name sends nothing.
                            String editName = DialogUtil.getEditMsg();
                            dismissDialog();
                            if (!Utils.isEmpty(editName)) {
                                mEditModelName = editName;
                                sendCourseRequest(mEditModelName);
                            }
                        }
                    });
                }else{
                    showToast("暂无课程模板，点击‘添加课程’发布新课程模板~");
                }

                break;
            case R.id.add_course:
                Intent intent = new Intent(getContext(), CourseCompiledActivity.class);
                // The current template name is forwarded so the editor works within the same
                // template.
                intent.putExtra("KEY_MODEL_NAME", mModelName);
                startActivityForResult(intent, 0);
                break;
        }
    }

    public void sendCourseRequest(String newtemplateName) {
        // Sends the current template name together with the new one.
        NewApi.putCourseModelName(mModelName, newtemplateName,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // After success the list is refetched and CourseModelActivity opens with a
                        // refresh flag. This activity then finishes, and every activity except
                        // CourseListActivity is popped from the ScreenManager stack.
                        courseuserRequest();
                        Intent intent = new Intent(getContext(), CourseModelActivity.class);
                        intent.putExtra("KEY_REFRESH_FLAG", true);
                        startActivity(intent);
                        finish();
                        ScreenManager.getScreenManager().popAllActivityExceptOne(CourseListActivity.class);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorHelper.showVolleyError(error, getContext());
                    }
                });
    }

    private void courseuserRequest() {
        // Every local CourseModelBean row is cleared when the response arrives, so two fetches in
        // flight do not both add their rows; it stays empty when the response is empty. If the
        // request fails, the table keeps its rows and the error is shown.
        NewApi.getCourseModel(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The table is cleared before parsing, so a parse failure below leaves it empty.
                DataSupport.deleteAll(CourseModelBean.class);
                if (Utils.isEmpty(response)) {
                    ToastUtil.getInstance(getApplicationContext()).showToast("无数据--course list");
                } else {
                    Gson gson = new Gson();
                    List<CourseModelItem> relist = null;
                    try {
                        relist = gson.fromJson(response, new TypeToken<List<CourseModelItem>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        showToast(getString(R.string.errormsg_server));
                        // Returning here skips loadData, so the list keeps whatever adapter it
                        // already had.
                        return;
                    }
                    CourseModelBean bean = null;
                    // Every parsed item is stored as its own row. loadData later keeps only the
                    // rows whose TemplateName matches mModelName.
                    for (CourseModelItem modelItem : relist) {
                        bean = new CourseModelBean(modelItem);
                        bean.save();
                    }
                    loadData();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.showVolleyError(error, getContext());
            }
        });
    }

    public void loadData() {
        // The list is re-read from the local table rather than taken from the response, so only
        // the current template's rows appear.
        mCourseModelLists = DataSupport.where("TemplateName = ?", mModelName).find(CourseModelBean.class);
        // Even an empty result replaces the adapter, which clears rows left from an earlier load.
        if (null != mCourseModelLists) {
            mAdapter = new SwipeCourseUserAdapter(mCourseModelLists, this);
            mListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back finishes the activity directly and reports the key as unhandled; all other keys go
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code 1 is the editor's signal that something changed; other codes leave the list
        // alone.
        if (resultCode == 1) {
            mPosition = intent.getIntExtra("KEY_COURSE_POSITION", -1);
            // The name returned by the editor becomes the filter that later calls to loadData use.
            mModelName = intent.getStringExtra("KEY_MODEL_NAME");
            if (mPosition != -1) {
                // The reported row is removed from the adapter at once, and the fetch that follows
                // rebuilds the list from the server.
                mAdapter.delete(mPosition);
            }
            courseuserRequest();
        }
    }
}
