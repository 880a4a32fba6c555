/*
 * Thin static wrappers over the app's request queue: each method builds an endpoint URL through
 * Urls, picks the HTTP verb, and passes the URL, listener, error listener and an optional form map
 * to MyApplication.getInstance().addStringRequest. No method returns data or keeps state; results
 * arrive later as raw strings through the supplied Response.Listener, and failures through the
 * Response.ErrorListener. Most calls send a null map and carry their arguments inside the URL. A
 * few forward the caller's map, and getStudentDetails and getFilterSchools assemble their own.
 * Several methods also log the built URL under the tag "Log" before queueing.
 */
package com.ixnovel.tiantianlianche_t.http;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.ixnovel.tiantianlianche_t.MyApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewApi {
	//获取学生详情列表
	public static void getManageStudent(Response.Listener<String> listener, Response.ErrorListener errorListener) {
		// POST with a null map, so this method supplies nothing beyond the URL.
		String url = Urls.getManageStudentUrl();
		MyApplication.getInstance().addStringRequest(Request.Method.POST, url, listener, errorListener, null);
	}
	
	//获取学生的课程列表信息
	public static void getStudentOrder(Response.Listener<String> listener, Response.ErrorListener errorListener, Map<String, String> params) {
		// The three URL arguments are fixed literals, so every call hits the same URL and only the
		// caller's params map differs between requests.
		String url = Urls.getstudentOrderUrl(1, 20, "");
		MyApplication.getInstance().addStringRequest(Request.Method.POST, url, listener, errorListener, params);
	}
	
	//获取指定课程的订单信息
	public static void getOrder(int courseId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		// Overloaded with the no-argument getOrder below: this one puts courseId into the URL and
		// uses POST, while the other uses GET.
		String url = Urls.getOrderUrl(courseId);
		MyApplication.getInstance().addStringRequest(Request.Method.POST, url, listener, errorListener, null);
	}
	
	//获取教练端课程列表信息
	public static void getOrder(Response.Listener<String> listener, Response.ErrorListener errorListener) {
		String url = Urls.getOrderUrl();
		MyApplication.getInstance().addStringRequest(Request.Method.GET, url, listener, errorListener, null);
	}
	
	//修改课程状态 //处理请假
	public static void changeOrder(String orderId, int status, Response.Listener<String> listener, Response.ErrorListener errorListener){
		// Both the order ID and the new status go into the URL; no body is sent.
		String url = Urls.getChangeOrderStatusUrl(orderId, status);
		MyApplication.getInstance().addStringRequest(Request.Method.POST, url, listener, errorListener, null);
	}
	
	//签到课程
	public static void postCheckinOrder(String orderId, Response.Listener<String> listener, Response.ErrorListener errorListener){
		String url = Urls.postCheckinOrderUrl(orderId);
		MyApplication.getInstance().addStringRequest(Request.Method.POST, url, listener, errorListener, null);
	}
	
	//签退课程
	public static void postCheckoutOrder(String orderId, Response.Listener<String> listener, Response.ErrorListener errorListener){
		String url = Urls.postCheckoutOrderUrl(orderId);
		MyApplication.getInstance().addStringRequest(Request.Method.POST, url, listener, errorListener, null);
	}
	
	//手动添加课程
	public static void postCourse(Response.Listener<String> listener, Response.ErrorListener errorListener, Map<String, String> params){
		String url = Urls.postCourseUrl();
		MyApplication.getInstance().addStringRequest(Request.Method.POST, url, listener, errorListener, params);
	}
	//添加课程到课程表
	public static void postCourseModel(Response.Listener<String> listener, Response.ErrorListener errorListener, Map<String, String> params){
		String url = Urls.postCourseModelUrl();
		MyApplication.getInstance().addStringRequest(Request.Method.POST, url, listener, errorListener, params);
	}
	//删除单节课程
	public static void deleteCourse(int courseId, Response.Listener<String> listener ,Response.ErrorListener errorListener){
		String url = Urls.deleteCourseUrl(courseId);
		// Logs the full URL at info level before queueing; the same pattern repeats in most
		// methods below.
		Log.i("Log","deleteCourseUrl"+url);
		MyApplication.getInstance().addStringRequest(Request.Method.DELETE, url, listener, errorListener, null);
	}
	//删除模板课程
	public static void deleteCourseModel(int courseTemplateId, Response.Listener<String> listener ,Response.ErrorListener errorListener){
		String url = Urls.deleteCourseModelUrl(courseTemplateId);
		Log.i("Log","deleteCourseModelUrl= "+url);
		MyApplication.getInstance().addStringRequest(Request.Method.DELETE, url, listener, errorListener, null);
	}
	//删除整个课程表模板
	public static void deleteAllCourseModelUrl(String templateName,Response.Listener<String> listener ,Response.ErrorListener errorListener){
		String url = Urls.deleteAllCourseModelUrl(templateName);
		Log.i("Log","deleteAllCourseModelUrl= "+url);
		MyApplication.getInstance().addStringRequest(Request.Method.DELETE, url, listener, errorListener, null);
	}
	public static void getCourse(Response.Listener<String> listener, Response.ErrorListener errorListener){
		String url = Urls.getCoureurl();
		Log.i("Log","getCoureurl= "+url);
		MyApplication.getInstance().addStringRequest(Request.Method.GET, url, listener, errorListener, null);
	}
	public static void getCourseModel(Response.Listener<String> listener, Response.ErrorListener errorListener){
		String url = Urls.getCoureModelurl();
		Log.i("Log","getCoureModelurl= "+url);
		MyApplication.getInstance().addStringRequest(Request.Method.GET, url, listener, errorListener, null);
	}
	//获取模板课程
	public static void postCourseModel(String templateName, Response.Listener<String> listener , Response.ErrorListener errorListener){
		// Same name as the map-taking postCourseModel above, but this overload puts templateName
		// in the URL and sends no body; Java chooses between them by argument list.
		String url = Urls.postCourseModelUrl(templateName);
		Log.i("Log","postCourseModelUrl= "+url);
		MyApplication.getInstance().addStringRequest(Request.Method.POST, url, listener, errorListener, null);
	}
	//批量添加课程
	public static void postAllCourseModel(String templateName,Response.Listener<String> listener ,Response.ErrorListener errorListener){
		String url = Urls.postAllCourseModelUrl(templateName);
		Log.i("Log","postAllCourseModelUrl= "+url);
		MyApplication.getInstance().addStringRequest(Request.Method.POST, url, listener, errorListener, null);
	}
	//更新模板课程信息
	public static void putCourseModel(int courseTemplateId, Response.Listener<String> listener , Response.ErrorListener errorListener, Map<String, String> params){
		String url = Urls.putCourseModelUrl(courseTemplateId);
		Log.i("Log","putCourseModelUrl= "+url);
		// PUT sends the caller's params as the body, while the ID goes into the URL.
		MyApplication.getInstance().addStringRequest(Request.Method.PUT, url, listener, errorListener, params);
	}
	//更新课程信息
	public static void putCourse(int courseId, Response.Listener<String> listener , Response.ErrorListener errorListener, Map<String, String> params){
		String url = Urls.putCourseUrl(courseId);
		Log.i("Log","putCourseUrl= "+url);
		MyApplication.getInstance().addStringRequest(Request.Method.PUT, url, listener, errorListener, params);
	}
	//更新课程表模板名称
	public static void putCourseModelName(String oldtemplateName,String newtemplateName,Response.Listener<String> listener ,Response.ErrorListener errorListener){
		// Both the old and the new name go into the URL and no body is sent.
		String url = Urls.putCourseModelNameUrl(oldtemplateName,newtemplateName);
		Log.i("Log","putCourseModelNameUrl= "+url);
		MyApplication.getInstance().addStringRequest(Request.Method.PUT, url, listener, errorListener, null);
	}
	//设置暂停接单
	public static void putCourseRest( Boolean isRest,Response.Listener<String> listener ,Response.ErrorListener errorListener){
		String url = Urls.putCourseRestUrl(isRest);
		Log.i("Log","putCourseRestUrl= "+url);
		MyApplication.getInstance().addStringRequest(Request.Method.PUT, url, listener, errorListener, null);
	}
	//教练端课程表显示
	public static void getCourseSchedule(Response.Listener<String> listener , Response.ErrorListener errorListener){
		String url = Urls.getGetCourseSchedule();
		Log.i("Log","getGetCourseSchedule= "+url);
		MyApplication.getInstance().addStringRequest(Request.Method.GET, url, listener, errorListener, null);
	}
	//课程表模板显示
	public static void getCourseTemplateSchedule(Response.Listener<String> listener , Response.ErrorListener errorListener){
		String url = Urls.getGetCourseTemplateSchedule();
		Log.i("Log","getGetCourseTemplateSchedule= "+url);
		MyApplication.getInstance().addStringRequest(Request.Method.GET, url, listener, errorListener, null);
	}
	//获取用户的评价信息
	public static void getUserEvaluate(Response.Listener<String> listener , Response.ErrorListener errorListener){
		String url = Urls.getUserEvaluateUrl();
		Log.i("Log","getUserEvaluateUrl= "+url);
		MyApplication.getInstance().addStringRequest(Request.Method.GET, url, listener, errorListener, null);
	}
	public static void getStudentDetails(int curPage, int pageSize, List<String> studentIds,
									 Response.Listener<String> listener, Response.ErrorListener errorListener
	) {
		// Paged POST: curPage and pageSize go into the URL, while the student IDs travel in the
		// body as one "UserId" field.
		String url = Urls.getStudentDetailsUrl(curPage, pageSize);
		Map<String, String> map = new HashMap<String, String>();
		StringBuffer sb = new StringBuffer();
		// A null or empty list skips the loop, so UserId is still sent, as an empty string.
		if (studentIds != null && studentIds.size() > 0) {
			for (int i = 0, len = studentIds.size(); i < len; i++) {
				// A null entry in the list is appended by StringBuffer as the text "null".
				String userId = studentIds.get(i);
				// Each ID is followed by a separator, e.g. ["7","12","30"] builds "7|12|30|" at
				// this point.
				sb.append(userId).append('|');
			}
			if (sb.length() > 0) {
				// Drops the trailing '|', turning "7|12|30|" into "7|12|30"; a single ID "7" ends
				// as "7".
				sb.deleteCharAt(sb.length() - 1);
			}
		}
		map.put("UserId", sb.toString());
		MyApplication.getInstance().addStringRequest(Request.Method.POST, url, listener, errorListener, map);
	}

	//获取地址编码

	public static void getRegion(String province, String city,
								 Response.Listener<String> listener, Response.ErrorListener errorListener) {
		// The URL is assembled by hand: the region base, then province and city as two path
		// segments.
		StringBuffer sb = new StringBuffer();
		try {
			// Percent-encodes the names in UTF-8 so non-ASCII text fits in a path; URLEncoder uses
			// form encoding, so a space becomes '+' rather than %20.
			province = URLEncoder.encode(province, "UTF-8");
			city = URLEncoder.encode(city, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run; if it
			// did, the unencoded value would be used.
			e.printStackTrace();
		}
		// With encoded province "A" and city "B" the result is the base URL followed by "/A/B".
		sb.append(Urls.getRegion()).append('/').append(province)
				.append('/').append(city);
		String url = sb.toString();
		MyApplication.getInstance().addStringRequest(Request.Method.GET, url, listener, errorListener, null);
	}
	public static void getFilterSchools(int curPage, int pageSize, String district,
										Integer scale, Integer qualification,
										Response.Listener<String> listener, Response.ErrorListener errorListener) {
		// Paged like getStudentDetails: page numbers go in the URL, filters in the body.
		String url = Urls.getFilterSchoolUrl(curPage, pageSize);
		Map<String, String> map = new HashMap<>();
		try {
			// Null filters are sent as empty strings, so District, Scale and Qualification appear
			// in every request; e.g. scale 3 and qualification null give Scale="3" and
			// Qualification="".
			map.put("District", district == null ? "" : district);
			map.put("Scale", scale == null ? "" : String.valueOf(scale));
			map.put("Qualification", qualification == null ? "" : String.valueOf(qualification));
			MyApplication.getInstance().addStringRequest(Request.Method.POST, url, listener, errorListener, map);
		} catch (Exception e) {
			// An exception from building the map or queueing is printed here and not rethrown, so
			// the caller is not told of it.
			e.printStackTrace();
		}
	}
	public static void getNearByStudent(long distance,Response.Listener<String> listener , Response.ErrorListener errorListener){
		// The long distance is handed to Urls to go into the URL of a bodiless GET.
		String url = Urls.getNearByStudentUrl(distance);
		MyApplication.getInstance().addStringRequest(Request.Method.GET, url, listener, errorListener, null);
	}
	public static void getTime(Response.Listener<String> listener , Response.ErrorListener errorListener){
		// GET with no parameters; the listener receives the response text as it is.
		String url = Urls.getTimeUrl();
		MyApplication.getInstance().addStringRequest(Request.Method.GET, url, listener, errorListener, null);
	}


}
