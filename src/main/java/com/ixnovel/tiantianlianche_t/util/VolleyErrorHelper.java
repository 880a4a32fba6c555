/*
 * Turns Volley request failures into user-facing text and reacts to them. getMessage sorts the
 * error into timeout, server or auth, network, or other, and picks a string resource for it.
 * Server and auth errors go to handleServerError, which reads a message from the response body for
 * status 400 and 422. showVolleyError shows a generic toast for an empty result and opens a
 * coach-certification dialog for one specific course-approval message.
 */
package com.ixnovel.tiantianlianche_t.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.CoachApproveActivity;
import com.ixnovel.tiantianlianche_t.activity.base.BaseActivity;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class VolleyErrorHelper {

    public static void showVolleyError(VolleyError error,final Context context){
        String message = VolleyErrorHelper.getMessage(error, context);
        // A non-empty message other than the course-approval text produces no UI here; an empty
        // one, such as the null returned for 404, shows the "操作失败" toast.
        if (!Utils.isEmpty(message)) {
            if (message.equals("发布课程需要通过天天约车审核通过")){
                // This branch casts context to BaseActivity, so any caller that can reach it must
                // pass one. The first listener only closes the dialog, and the second also opens
                // CoachApproveActivity.
                final BaseActivity baseActivity = ((BaseActivity)context);
                baseActivity.showDialog(context, "发布课程需要通过天天约车审核通过,\n是否立即提交教练资格认证？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        baseActivity.dismissDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        baseActivity.dismissDialog();
                        Intent intent = new Intent(context, CoachApproveActivity.class);
                        context.startActivity(intent);
                    }
                });
            }
        }else{
            ToastUtil.getInstance(context).showToast("操作失败");
        }
    }

    public static String getMessage(Object error, Context context) {
        // The checks run in this order, so a timeout is reported before any server or network
        // test, and an error matching none of them falls back to errormsg_server.
        if (error instanceof TimeoutError) {
            return context.getResources().getString(R.string.network_timeout);
        } else if (isServerProblem(error)) {
            return handleServerError(error, context);
        } else if (isNetworkProblem(error)) {
            return context.getResources().getString(R.string.network_error);
        }
        return context.getResources().getString(R.string.errormsg_server);
    }

    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    private static String handleServerError(Object errorObject, Context context) {
        VolleyError error = (VolleyError) errorObject;
        NetworkResponse response = error.networkResponse;
        String message = null;
        if (response != null) {
            // Only 400 and 422 read the body. 404 yields null, which makes showVolleyError show
            // its generic toast, any other status yields connect_server_error, and a missing
            // response yields errormsg_server.
            switch (response.statusCode) {
                case 422:
                case 400:
                    try {
                        // The bytes are decoded with the platform default charset and must form a
                        // JSON object; anything else throws and falls through to
                        // error.getMessage().
                        String messageJson = new String(error.networkResponse.data);
                        JSONObject jsonObject = new JSONObject(messageJson);
                        Iterator obKeys = jsonObject.keys();
                        // If the object has any key, the scan runs and the break after it leaves
                        // the switch with whatever was found, which is null if no key matched; an
                        // empty object falls through to error.getMessage().
                        if (obKeys.hasNext()) {
                            while (obKeys.hasNext()) {
                                String obKey = obKeys.next().toString();
                                if ("Message".equals(obKey)) {
                                    message = jsonObject.getString(obKey);
                                } else if ("error_description".equals(obKey)) {
                                    message = jsonObject.getString(obKey);
                                } else if ("ModelState".equals(obKey)) {
                                    // Only the first field's first error is taken, so
                                    // {"ModelState":{"Phone":["invalid"]}} gives "invalid", and
                                    // the break ends the key scan there.
                                    JSONObject modelState = jsonObject.getJSONObject("ModelState");
                                    if (modelState != null) {
                                        Iterator modelKeys = modelState.keys();
                                        if (modelKeys != null && modelKeys.hasNext()) {
                                            String key = modelKeys.next().toString();
                                            JSONArray jsonArray = modelState.getJSONArray(key);
                                            message = jsonArray.getString(0);
                                            break;
                                        }
                                    }

                                }
                            }
                            // This break leaves the switch rather than a loop, so the parsed
                            // message is kept and the fallback below is skipped.
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 响应体为空或无法解析时使用错误自带的信息
                    message = error.getMessage();
                    break;
                case 404:
                    message = null;
                    break;
                default:
                    message = context.getResources().getString(R.string.connect_server_error);
                    break;
            }
        } else {
            message = context.getResources().getString(R.string.errormsg_server);
        }
        return message;
    }
}
