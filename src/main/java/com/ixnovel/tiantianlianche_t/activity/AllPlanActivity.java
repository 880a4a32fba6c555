/*
 * Shows a driving-practice schedule in two tabs, planned and unplanned, each a fragment swapped
 * into one container. On creation the schedule response is parsed into relist and then starts the
 * course-list request, which rewrites the stored CourseBean rows and finally adds or refreshes a
 * fragment. The template schedule is fetched alongside into relistTemplate. Fragments can read
 * both lists through getItem and getTemplateItem. The edit button opens CourseCompiledActivity,
 * and its result sets mPlanTo and restarts the requests so the matching fragment is refreshed.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.database.CourseBean;
import com.ixnovel.tiantianlianche_t.fragment.PlanCarFragment;
import com.ixnovel.tiantianlianche_t.fragment.UnPlanCarFragment;
import com.ixnovel.tiantianlianche_t.http.NewApi;
import com.ixnovel.tiantianlianche_t.interfaces.ApplyCallBack;
import com.ixnovel.tiantianlianche_t.model.CourseItem;
import com.ixnovel.tiantianlianche_t.model.ScheduleItem;
import com.ixnovel.tiantianlianche_t.model.TemplateScheduleItem;
import com.ixnovel.tiantianlianche_t.util.ProgressUtil;
import com.ixnovel.tiantianlianche_t.util.ToastUtil;
import com.ixnovel.tiantianlianche_t.util.Utils;
import com.ixnovel.tiantianlianche_t.util.VolleyErrorHelper;

import java.util.List;

import org.litepal.crud.DataSupport;

public class AllPlanActivity extends TitleBaseActivity implements
        View.OnClickListener, ApplyCallBack {

    private TextView carplanText;
    private TextView carunplanText;
    private TextView edCourseText;
    /**
     * True while the planned tab is current. It picks what the edit button launches and is updated
     * both by tab clicks and by back-stack changes.
     */
    private boolean mPlanChecked = true;
    /**
     * Both fragments are created once in initViewAndListener and then reused, so the back-stack
     * listener can tell them apart by identity.
     */
    private PlanCarFragment planCarFragment;
    private UnPlanCarFragment unPlanCarFragment;
    /**
     * Last parsed schedule, returned by getItem. It is null until a schedule response parses, and
     * empty, unparseable or failed responses leave it as it was.
     */
    List<ScheduleItem> relist;

    /**
     * Chooses what a finished course request does: -1, before any editor result, adds the planned
     * fragment; 0 refreshes the planned fragment; 1 refreshes the unplanned one. onActivityResult
     * sets it.
     */
    private int mPlanTo = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomTitle("练车安排");
        // The schedule request leads on to the course-list request, which shows the first
        // fragment; the template request runs independently alongside it.
        getCourseSchedule();
        getCourseTemplateSchedule();
    }

    @Override
    public void initViewAndListener() {

        carplanText = (TextView) findViewById(R.id.car_plan_do);
        carunplanText = (TextView) findViewById(R.id.car_plan_no);
        edCourseText = (TextView) findViewById(R.id.plan_edsend);

        carplanText.setOnClickListener(this);
        carunplanText.setOnClickListener(this);
        edCourseText.setOnClickListener(this);

        planCarFragment = new PlanCarFragment();
        unPlanCarFragment = new UnPlanCarFragment();
        // Back returns to the previous tab, so the tab flag and colours follow the fragment shown.
        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Any container content other than the unplanned fragment, including no fragment
                // at all, counts as the planned tab.
                mPlanChecked = getFragmentManager().findFragmentById(R.id.container_plan) != unPlanCarFragment;
                carplanText.setTextColor(getResources().getColor(mPlanChecked ? R.color.yellow_f9 : R.color.black_25));
                carunplanText.setTextColor(getResources().getColor(mPlanChecked ? R.color.black_25 : R.color.yellow_f9));
            }
        });
    }

    @Override
    public int getContentViewID() {

        return R.layout.activity_carplan;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.car_plan_do:// 已安排
                // doNext replaces the container and pushes a back-stack entry even when this tab
                // is already shown; the colours change only when the tab actually flips.
                doNext(1);
                if (mPlanChecked == false) {
                    mPlanChecked = true;
                    carplanText.setTextColor(getResources().getColor(
                            R.color.yellow_f9));
                    carunplanText.setTextColor(getResources().getColor(
                            R.color.black_25));
                }
                break;
            case R.id.car_plan_no:// 未安排
                doNext(2);
                if (mPlanChecked == true) {
                    mPlanChecked = false;
                    carplanText.setTextColor(getResources().getColor(
                            R.color.black_25));
                    carunplanText.setTextColor(getResources().getColor(
                            R.color.yellow_f9));
                }
                break;
            case R.id.plan_edsend:
                // The planned tab opens the editor in plan model 1 with the single-name flag; the
                // unplanned tab opens it in model 2 with a custom model name. Request code 0 is
                // not checked when the result returns.
                if (mPlanChecked) {
                    Intent intent = new Intent(getContext(),
                            CourseCompiledActivity.class);
                    intent.putExtra("KEY_SINGLE_FLAG",
                            "KEY_SINGLE_NAME");
                    intent.putExtra("KEY_PLAN_MODEL", 1);
                    startActivityForResult(intent, 0);
                } else {
                    Intent intent = new Intent(getContext(),
                            CourseCompiledActivity.class);
                    intent.putExtra("KEY_MODEL_NAME", "自定义");
                    intent.putExtra("KEY_PLAN_MODEL", 2);
                    startActivityForResult(intent, 0);
                }
                break;
        }

    }

    /**
     * Fetches the course list and replaces the stored CourseBean rows with it. Then, whatever the
     * parse outcome, it adds or refreshes the fragment chosen by mPlanTo. It is called only from
     * the end of getCourseSchedule's success handler, so the schedule response has already been
     * handled when a fragment is shown.
     */
    private void courseListRequest() {
        // The stored course table is emptied when the response arrives, so saved courses come
        // only from the latest response. If the request fails, the table keeps the last courses.
        NewApi.getCourse(new Response.Listener<String>() {
                             @Override
                             public void onResponse(String response) {
                                 DataSupport.deleteAll(CourseBean.class);
                                 try {
                                     // For an empty response the stored table stays empty after
                                     // the deletion above.
                                     if (Utils.isEmpty(response.toString())) {
                                         ToastUtil.getInstance(
                                                 getApplicationContext())
                                                 .showToast("无数据--course list");
                                     } else {

                                         Gson gson = new Gson();

                                         List<CourseItem> relist = gson.fromJson(response, new TypeToken<List<CourseItem>>() {
                                         }.getType());

                                         // Each parsed item becomes its own CourseBean row.
                                         for (CourseItem c : relist) {
                                             CourseBean b = new CourseBean(c);
                                             b.save();
                                         }
                                     }
                                 } catch (JsonParseException e) {
                                     ToastUtil.getInstance(getApplicationContext())
                                             .showToast(getString(R.string.errormsg_server));
                                 } finally {
                                     // Runs after empty and unparseable responses too, so the
                                     // screen is still shown. Case -1 adds the fragment without a
                                     // back-stack entry, so the first tab is the bottom of the
                                     // stack that Back returns to.
                                     switch (mPlanTo) {
                                         case -1:
                                             getFragmentManager()
                                                     .beginTransaction()
                                                     .add(R.id.container_plan,
                                                             planCarFragment)
                                                     .commit();
                                             break;
                                         case 0://已安排课程
                                             planCarFragment.setData();
                                             break;
                                         case 1://未安排课程.即添加课程
                                             unPlanCarFragment.setData();
                                             break;

                                     }
                                 }
                             }
                         },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorHelper.showVolleyError(error, getContext());
                        // On first load the planned fragment is still added, as after a response.
                        if (mPlanTo == -1) {
                            getFragmentManager().beginTransaction()
                                    .add(R.id.container_plan, planCarFragment)
                                    .commit();
                        }
                    }
                });
    }

    /**
     * Shows a progress dialog and fetches the schedule into relist. On any success response it
     * dismisses the dialog and starts courseListRequest. It is called on creation and again after
     * each editor result.
     */
    public void getCourseSchedule() {

        ProgressUtil.showProgressDialog(this, "加载中...请稍等~");
        NewApi.getCourseSchedule(new Response.Listener<String>() {
                                     @Override
                                     public void onResponse(String response) {
                                         try {
                                             // An empty response or a parse failure leaves relist
                                             // unchanged and only shows a toast.
                                             if (Utils.isEmpty(response.toString())) {
                                                 ToastUtil.getInstance(
                                                         getApplicationContext())
                                                         .showToast("无数据--course list");
                                             } else {

                                                 Gson gson = new Gson();
                                                 relist = gson
                                                         .fromJson(
                                                                 response,
                                                                 new TypeToken<List<ScheduleItem>>() {
                                                                 }.getType());
                                             }
                                         } catch (JsonParseException e) {
                                             ToastUtil.getInstance(getApplicationContext())
                                                     .showToast(getString(R.string.errormsg_server));
                                         } finally {
                                             ProgressUtil.dismissProgressDialog();
                                             // Placed in finally so the course list still loads
                                             // when the schedule was empty or unparseable.
                                             courseListRequest();
                                         }
                                     }
                                 },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ProgressUtil.dismissProgressDialog();
                        // On a first-load failure the planned fragment is added, and the course list
                        // is not requested; a later failure keeps the fragment shown.
                        if (mPlanTo == -1) {
                            getFragmentManager().beginTransaction()
                                    .add(R.id.container_plan, planCarFragment)
                                    .commit();
                        }
                    }
                });
    }

    List<TemplateScheduleItem> relistTemplate;

    /**
     * Fetches template schedule items into relistTemplate, on creation and after any editor result
     * other than 0, outside the schedule chain. A failed request is ignored and keeps the old
     * list, and so does a parse failure.
     */
    public void getCourseTemplateSchedule() {

        NewApi.getCourseTemplateSchedule(new Response.Listener<String>() {
                                             @Override
                                             public void onResponse(String response) {

                                                 Gson gson = new Gson();
                                                 try {
                                                     relistTemplate = gson
                                                             .fromJson(
                                                                     response,
                                                                     new TypeToken<List<TemplateScheduleItem>>() {
                                                                     }.getType());
                                                 } catch (JsonParseException e) {
                                                     ToastUtil.getInstance(getApplicationContext())
                                                             .showToast(getString(R.string.errormsg_server));
                                                 }
                                                 // On first load mPlanTo is -1, so the list is only
                                                 // stored here for getTemplateItem.
                                                 if (mPlanTo == 1) unPlanCarFragment.setData();

                                             }
                                         },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
    }

    /**
     * Every swap is pushed on the back stack, so Back returns to the previous tab and fires the
     * listener that recolours the tabs.
     */
    private void replaceFragment(Fragment fragment) {
        getFragmentManager().beginTransaction()
                .replace(R.id.container_plan, fragment).addToBackStack(null)
                .commit();
    }

    /**
     * May return null before the first schedule response parses.
     */
    public List<ScheduleItem> getItem() {
        return relist;
    }
    /**
     * Null until a template schedule response parses.
     */
    public List<TemplateScheduleItem> getTemplateItem() {

        return relistTemplate;
    }

    /**
     * Tab switch used by the clicks and by ApplyCallBack callers: 1 shows the planned fragment, 2
     * the unplanned one, and any other value does nothing.
     */
    @Override
    public void doNext(int type) {
        if (type == 1) {
            replaceFragment(planCarFragment);
        } else if (type == 2) {
            replaceFragment(unPlanCarFragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 0 is Activity.RESULT_CANCELED, so backing out of the editor refreshes the
        // planned fragment. Any other code, such as RESULT_OK (-1), selects the unplanned
        // fragment's refresh and reloads its templates. The request code and data are ignored.
        if (resultCode == 0) {
            mPlanTo = 0;
        } else {
            mPlanTo = 1;
            getCourseTemplateSchedule();
        }
        // Reloads the schedule. Its chained course request then refreshes the fragment chosen by
        // mPlanTo; the unplanned one again when the template schedule arrives.
        getCourseSchedule();
    }
}
