/*
 * Shows the coach's home screen: a map centred on the device's location, with markers for nearby
 * students or driving schools. A one-shot location fix moves the map, starts a reverse geocode
 * that fills mCity and saves the user region, and uploads device details. A five-button drop-down
 * sets mChoose, and when its collapse animation ends, getAroundInfo redraws the markers from a POI
 * search or the nearby-student request. An orientation listener turns the location icon using the
 * last fix. Other buttons open further screens, and a second back press within two seconds exits
 * the app.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnovel.tiantianlianche_t.MyApplication;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.ScreenManager;
import com.ixnovel.tiantianlianche_t.activity.base.BaseActivity;
import com.ixnovel.tiantianlianche_t.chat.DemoContext;
import com.ixnovel.tiantianlianche_t.chat.activity.ChatMainActivity;
import com.ixnovel.tiantianlianche_t.http.NewApi;
import com.ixnovel.tiantianlianche_t.listener.MyOrientationListener;
import com.ixnovel.tiantianlianche_t.model.CoachItem;
import com.ixnovel.tiantianlianche_t.model.StudentEntity;
import com.ixnovel.tiantianlianche_t.model.StudentItem;
import com.ixnovel.tiantianlianche_t.util.InfoUtil;
import com.ixnovel.tiantianlianche_t.util.ProgressUtil;
import com.ixnovel.tiantianlianche_t.util.ScreenUtils;
import com.ixnovel.tiantianlianche_t.util.Utils;
import com.ixnovel.tiantianlianche_t.util.VolleyErrorHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The TYPE_ labels are compared with the text copied into mBtnChoose, so the list button's
     * route depends on those button labels matching these strings exactly.
     */
    public static final String TYPE_GETORDER = "抢单";
    public static final String TYPE_NEED = "需求";
    public static final String TYPE_SCHOOL = "驾校";
    public static final int STATU_BEFORE = 1;
    public static final int STATU_IN = 2;
    public static final int STATU_AFTER = 3;
    public static final float LOCATION_ACCURACY = 10.0f;//百度地图的定位精度，暂且写死
    /**
     * Length in milliseconds of every expand and collapse animation. The staggered start delays
     * are added on top of it.
     */
    public static final int DURATION = 300;
    private BaiduMap mBaiduMap;
    /**
     * Last location fix, null until the first one arrives. The orientation callback needs it to
     * redraw the location icon with a heading.
     */
    private LatLng mStartPoint;
    private MapView mMapView;
    LocationClient mLocationClient;
    private EditText mTxtSearch;
    private ViewGroup mBtnMessage, mBtnCourses, mBtnPlans, mBtnUser;
    private TextView mBtnList, mBtnChoose;
    private TextView mBtnGetorders, mBtnNoreport, mBtnStudingcar, mBtnFinshcoruse, mBtnSchool;
    /**
     * The order of this list defines what mChoose means: 0 grab orders, 1 school, 2 not enrolled,
     * 3 studying, 4 finished. getNearByStudent, the marker click handler and the animations all
     * rely on these indexes.
     */
    private List<View> mButtonList;
    /**
     * Index into mButtonList of the last filter picked. It starts at 0, so no markers are searched
     * until another filter is chosen.
     */
    private int mChoose;
    /**
     * Created with the activity, but its callbacks use mBaiduMap and mGeoCoder, which only
     * initViewAndListener assigns.
     */
    public MyLocationListenner mLocationListener = new MyLocationListenner();
    private GeoCoder mGeoCoder = null;
    private PoiSearch mPoiSearch = null;
    private boolean mIsNeedsShowed;
    private String mCity;//当前城市
    private MyOrientationListener mOrientationListener;
    private boolean mIsShrink = true;// 是否是缩紧状态
    private float mXDirection;//定位图标旋转方向

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The location client is started here, yet the fix is handled by MyLocationListenner,
        // which touches the map, so the map and geocoder must be set up before the first fix is
        // delivered.
        super.onCreate(savedInstanceState);
        /**
         * 管理Activity
         */
        ScreenManager.getScreenManager().pushActivity(this);

        /**
         * 融云Token
         */
        DemoContext.getInstance().getDemoApi().getRcToken(getContext());

        /**
         * 定位
         */
        mLocationClient = new LocationClient(this);/* 获取LocationClient对象 */
        mLocationClient.registerLocationListener(mLocationListener);/* 注册监听函数 */
        LocationClientOption option = new LocationClientOption();/* 实例客户端选项 */
        option.setOpenGps(false);/*true时若gps可用先使用gps定位；false时仿佛不使用gps */
        option.setCoorType("bd09ll");/* 设置返回坐标的类型 */
        option.setScanSpan(0);/* 设置是否只定位一次 */
        mLocationClient.setLocOption(option);/* 将option设置给客户端 */
        mLocationClient.start();/* 启动 */
    }

    /**
     * Only the collapse listener in initViewAndListener calls this, after the first filter
     * button's animation ends. The map is cleared first, so choice 0 leaves an empty map.
     */
    private void getAroundInfo() {
        /**
         * 根据选择内容，查找附近学员或驾校列表
         */
        // 清除图层
        mBaiduMap.clear();
        // Choice 0 draws nothing here and is handled by the list button, which opens
        // GetOrderActivity.
        if (mChoose == 0) {//抢单，不查找
        } else if (mChoose == 1) {//驾校
            // The dialog shown here is dismissed at the top of onGetPoiResult. mCity stays null
            // until the first reverse geocode succeeds.
            ProgressUtil.showProgressDialog(getContext());
            mPoiSearch.searchInCity(new PoiCitySearchOption().city(mCity).keyword(mTxtSearch.getText().toString().trim()).pageCapacity(50).keyword(TYPE_SCHOOL));
        } else {//2-4其他
            // Choices 2 to 4 share one request and differ only in the study-progress filter
            // applied to the response.
            getNearByStudent(50000);
        }
    }

    /**
     * Shows a progress dialog and then parses the response into StudentItem objects. A marker is
     * added for each item whose study progress matches the chosen filter and whose location string
     * parses to a point.
     */
    private void getNearByStudent(long distance) {
        ProgressUtil.showProgressDialog(this);
        NewApi.getNearByStudent(distance, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                List<StudentItem> list = null;
                try {
                    // A JsonSyntaxException leaves list null, so nothing is drawn after the toast.
                    list = new Gson().fromJson(s, new TypeToken<List<StudentItem>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    showToast(getString(R.string.no_data));
                }
                // Gson gives null for an empty response body, and an empty list draws nothing. In
                // these cases and for a malformed body the dialog is still dismissed below.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        StudentItem item = list.get(i);
                        // Filter indexes 2, 3 and 4 map to study progress 0, 1 and 2. For example,
                        // mChoose 3 keeps only items with progress 1.
                        if (item.getStudyProgress() == (mChoose - 2)) {
                            String location = item.getLocation();
                            // Items without a location, or whose string Utils cannot turn into a
                            // LatLng, are skipped silently rather than placed at a default point.
                            if (!Utils.isEmpty(location)) {
                                LatLng point = Utils.getLatLngFromString(location);
                                if (point != null)
                                    addStudentMarker(item, point);
                            }
                        }
                    }
                }
                // Dismissed on every success path, including parse failures, so the dialog cannot
                // stay up after a response.
                ProgressUtil.dismissProgressDialog();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                VolleyErrorHelper.showVolleyError(volleyError, getContext());
                // The error branch also dismisses the dialog so a failed request does not leave it
                // open.
                ProgressUtil.dismissProgressDialog();
            }
        });
    }

    /**
     * Builds a marker bitmap from the shared marker_view layout. The header image, name and a
     * hidden rating bar are filled in, and the view is rendered into an icon at zIndex 5.
     */
    private void addStudentMarker(StudentItem item, LatLng point) {
        StudentEntity student = item.getStudent();
        // These defaults apply when the item has no student: an empty image URL and an anonymous
        // name.
        String headImgUrl = "";
        String userName = "匿名";
        if (student != null) {
            headImgUrl = student.getHeadImgUrl();
            userName = student.getFullName();
        }
        View markerView = LayoutInflater.from(getContext()).inflate(R.layout.marker_view, null);
        ImageView headView = (ImageView) markerView.findViewById(R.id.ic_head_marker);
        ImageLoader.getInstance().displayImage(headImgUrl, headView, MyApplication.getInstance().imageOptions);
        TextView txtName = (TextView) markerView.findViewById(R.id.txt_name_maker);
        txtName.setText(userName);
        RatingBar ratingBar = (RatingBar) markerView.findViewById(R.id.rb_comment_marker);
        // INVISIBLE rather than GONE keeps the rating bar's space, so student markers have the
        // same size as coach markers.
        ratingBar.setVisibility(View.INVISIBLE);
        MarkerOptions markerOption = new MarkerOptions()
                .position(point)
                .icon(BitmapDescriptorFactory.fromView(markerView)).zIndex(5);
        mBaiduMap.addOverlay(markerOption);
    }

    /**
     * Same layout as the student marker, but the rating bar shows the coach's star value. The
     * CoachItem is stored on the marker under KEY_COACH_INFO, so a click handler could read it
     * back from the marker's extra info.
     */
    private void addCoachMaker(CoachItem item, LatLng point) {
        String headImgUrl = item.getHeadImgUrl();
        String userName = item.getUserName();
        float star = item.getStar();
        View markerView = LayoutInflater.from(getContext()).inflate(R.layout.marker_view, null);
        ImageView headView = (ImageView) markerView.findViewById(R.id.ic_head_marker);
        ImageLoader.getInstance().displayImage(headImgUrl, headView, MyApplication.getInstance().imageOptions);
        TextView txtName = (TextView) markerView.findViewById(R.id.txt_name_maker);
        txtName.setText(userName);
        RatingBar ratingBar = (RatingBar) markerView.findViewById(R.id.rb_comment_marker);
        ratingBar.setRating(star);
        MarkerOptions markerOption = new MarkerOptions()
                .position(point)
                .icon(BitmapDescriptorFactory.fromView(markerView)).zIndex(5);
        // The cast is needed because addOverlay returns the general overlay type and only a Marker
        // accepts extra info.
        Marker marker = (Marker) mBaiduMap.addOverlay(markerOption);
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_COACH_INFO", item);
        marker.setExtraInfo(bundle);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initWindow() {
    }

    @Override
    public void initViewAndListener() {
        initWindow();
        mMapView = (MapView) findViewById(R.id.mapView);
        // 隐藏百度logo
        int count = mMapView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mMapView.getChildAt(i);
            // Hiding the map's ImageView and ZoomControls children also removes the built-in zoom
            // buttons, so zoom changes come only from gestures and the code's zoomTo calls.
            if (child instanceof ImageView || child instanceof ZoomControls) {
                child.setVisibility(View.INVISIBLE);
            }
        }
        mBaiduMap = mMapView.getMap();
        // 定位图层显示方式
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null));
        /* 设置是否显示定位图层 */
        mBaiduMap.setMyLocationEnabled(true);
        //设置是否显示指南针
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        // Disabling overlook gestures keeps the map flat, which the markers placed at zIndex 5 are
        // drawn against.
        uiSettings.setOverlookingGesturesEnabled(false);
        /* 设置地图Marker覆盖物点击事件监听者 */
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Only the student filters 2 to 4 open CoachManageActivity, passing the matching
                // status label as KEY_STUDENT_MANAGE. Any marker opens the same list, not the
                // tapped student.
                if (mChoose > 1 && mChoose <= 4) {
                    Intent intent = new Intent(getContext(), CoachManageActivity.class);
                    String filter = null;
                    if (mChoose == 2) {
                        filter = "未报名";
                    } else if (mChoose == 3) {
                        filter = "学车中";
                    } else if (mChoose == 4) {
                        filter = "已毕业";
                    }
                    intent.putExtra("KEY_STUDENT_MANAGE", filter);
                    startActivity(intent);
                }
                // Returning true consumes the tap, including when no screen is opened for choices 0
                // and 1.
                return true;
            }
        });
        /* 获取地址编码器 */
        mGeoCoder = GeoCoder.newInstance();
        // Forward geocoding is never requested here. This listener exists for the reverse geocode
        // started in onReceiveLocation.
        mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                if (result == null
                        || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(MainActivity.this, "抱歉，未能找到结果",
                            Toast.LENGTH_LONG).show();
                }
                // geocoder查询在这里结束

            }

            @Override
            public void onGetReverseGeoCodeResult(
                    ReverseGeoCodeResult result) {
                // On failure mCity keeps its previous value, which is null if no geocode has
                // succeeded yet.
                if (result == null
                        || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(MainActivity.this, "抱歉，未能找到结果",
                            Toast.LENGTH_LONG).show();
                } else {
                    try {
                        if (mBaiduMap != null) {
                            // Each successful reverse geocode wipes all overlays, including
                            // markers drawn by getAroundInfo, so a location refresh clears the
                            // filter results.
                            mBaiduMap.clear();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 地址编码在这里结束
                    ReverseGeoCodeResult.AddressComponent adc = result.getAddressDetail();
                    // mCity is the city used by both POI searches. The same city and province are
                    // saved as a JSON object with keys City and Province through InfoUtil.
                    mCity = adc.city;
                    Map<String, String> cityObject = new HashMap<>();
                    cityObject.put("City", adc.city);
                    cityObject.put("Province", adc.province);
                    JSONObject jo = new JSONObject(cityObject);
                    InfoUtil.putUserRegion(getContext(), jo.toString());
                }

            }
        });

        /* 获取POI检索搜索器,通过Poi检索服务获取如学校，银行，商场等POI相关信息 */
        mPoiSearch = PoiSearch.newInstance();
        // 设置POI Search监听者
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                // Dismissed first so that every outcome, including not found, removes the dialog
                // shown by getAroundInfo. For Enter-key searches no dialog was shown.
                ProgressUtil.dismissProgressDialog();
                // 获取结果
                if (result == null
                        || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    Toast.makeText(MainActivity.this, "未找到结果",
                            Toast.LENGTH_LONG).show();
                    return;
                }
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    // Old markers are removed only on a successful result, so a not-found or
                    // ambiguous result leaves the previous markers on screen.
                    mBaiduMap.clear();

                    List<PoiInfo> poiList = result.getAllPoi();// 所有满足结果的标记
                    for (int i = 0; i < poiList.size(); i++) {
                        PoiInfo info = poiList.get(i);
                        LatLng point = info.location;
                        String userName = info.name;
                        View markerView = LayoutInflater.from(MainActivity.this).inflate(R.layout.marker_view, null);
                        TextView txtName = (TextView) markerView.findViewById(R.id.txt_name_maker);
                        txtName.setText(userName);
                        RatingBar ratingBar = (RatingBar) markerView.findViewById(R.id.rb_comment_marker);
                        ratingBar.setVisibility(View.INVISIBLE);
                        MarkerOptions option = new MarkerOptions()
                                .position(point)
                                .icon(BitmapDescriptorFactory.fromView(markerView))
                                .zIndex(5);
                        mBaiduMap.addOverlay(option);
                        // Zooms to the midpoint of the map's zoom range. For example, levels 4 and
                        // 20 give 12.
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo((mBaiduMap.getMinZoomLevel() + mBaiduMap.getMaxZoomLevel()) / 2f));
                    }
                }
                // Checked separately from NO_ERROR, so other error codes fall through with no
                // feedback.
                if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
                    // 当输入关键字在本市没有找到，但在其他市找到时，返回包含该关键字信息的城市列表
                    String strInfo = "在";
                    // Builds a message such as 在A,B,找到结果 for suggested cities A and B. The
                    // trailing comma comes from appending one after each city.
                    for (CityInfo cityInfo : result.getSuggestCityList()) {
                        strInfo += cityInfo.city;
                        strInfo += ",";
                    }
                    strInfo += "找到结果";
                    Toast.makeText(MainActivity.this, strInfo, Toast.LENGTH_LONG)
                            .show();
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
                // Only the detail callback reports both outcomes. It shows the place name and
                // address when the lookup succeeds.
                if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(MainActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(MainActivity.this, result.getName() + ": " + result.getAddress(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // 筛选用户输入的条件
        mTxtSearch = (EditText) findViewById(R.id.txt_home_search);
        mTxtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter delivers both a down and an up event. Acting only on ACTION_UP runs one
                // search per press.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        mTxtSearch.clearFocus();
                        // This free-text search uses 30 results per page, against 50 for the
                        // school filter. Results go to the same onGetPoiResult handler.
                        mPoiSearch.searchInCity((new PoiCitySearchOption()).city(mCity).keyword(mTxtSearch.getText().toString().trim()).pageCapacity(30));
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo((mBaiduMap.getMinZoomLevel() + mBaiduMap.getMaxZoomLevel()) / 2f));
                    }
                }
                // Returning false lets the EditText also handle the key, so the event is not
                // consumed here.
                return false;
            }
        });


        mBtnMessage = (ViewGroup) findViewById(R.id.btn_home_message);
        mBtnCourses = (ViewGroup) findViewById(R.id.btn_home_course);
        mBtnPlans = (ViewGroup) findViewById(R.id.btn_home_plans);
        mBtnUser = (ViewGroup) findViewById(R.id.btn_home_user);
        mBtnUser.setOnClickListener(this);
        mBtnCourses.setOnClickListener(this);
        mBtnPlans.setOnClickListener(this);
        mBtnMessage.setOnClickListener(this);
        mBtnList = (TextView) findViewById(R.id.btn_home_list);
        mBtnList.setOnClickListener(this);

        mBtnChoose = (TextView) findViewById(R.id.btn_home_choose);
        mBtnGetorders = (TextView) findViewById(R.id.btn_home_getorders);
        mBtnNoreport = (TextView) findViewById(R.id.btn_home_noreport);
        mBtnStudingcar = (TextView) findViewById(R.id.btn_home_studingcar);
        mBtnFinshcoruse = (TextView) findViewById(R.id.btn_home_finshcourse);
        mBtnSchool = (TextView) findViewById(R.id.btn_home_school);
        mBtnChoose.setOnClickListener(this);
        mButtonList = new ArrayList<>();
        mButtonList.add(mBtnGetorders);
        mButtonList.add(mBtnSchool);
        mButtonList.add(mBtnNoreport);
        mButtonList.add(mBtnStudingcar);
        mButtonList.add(mBtnFinshcoruse);
        // Each button gets its own listener, which captures its index as finalI and saves it to
        // mChoose.
        for (int i = 0; i < mButtonList.size(); i++) {
            final TextView button = (TextView) mButtonList.get(i);
            final int finalI = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mChoose is set even when the menu is collapsed, but the search only runs
                    // through the collapse listener, which is started only when mIsShrink is
                    // false.
                    mChoose = finalI;
                    Animator.AnimatorListener aniListener = new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Each of the five translation animations ends here, so the label and
                            // hiding run five times with the same text.
                            mBtnChoose.setText(button.getText());
                            View target = (View) ((ObjectAnimator) animation).getTarget();
                            target.setVisibility(View.GONE);
                            View firstButton = mButtonList.get(0);
                            // The first button has no start delay, so its end is the first to
                            // arrive, about 300 ms after the tap. That triggers the search while
                            // the other buttons are still collapsing.
                            if (target.equals(firstButton)) {
                                mIsShrink = true;
                                getAroundInfo();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    };
                    // When the menu is already collapsed the buttons are hidden, so this tap only
                    // changes mChoose.
                    if (!mIsShrink)

                    {
                        collapse(aniListener);
                    }
                }
            });
        }
        /**
         * 方向传感器
         */

        initOritationListener();

    }

    /**
     * The listener is built with the application context. onStart and onPause start and stop it,
     * so this must run before onStart.
     */
    private void initOritationListener() {
        mOrientationListener = new MyOrientationListener(
                getApplicationContext());
        mOrientationListener
                .setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
                    @Override
                    public void onOrientationChanged(float x) {
                        // The heading is saved even before a fix exists, but the icon is only
                        // redrawn once mStartPoint is set.
                        mXDirection = x;

                        if (mStartPoint != null) {
                            // 构造定位数据
                            MyLocationData locData = new MyLocationData.Builder()
                                    // 此处设置开发者获取到的方向信息，顺时针0-360
                                    .accuracy(LOCATION_ACCURACY)
                                    .direction(mXDirection)
                                    .latitude(mStartPoint.latitude)
                                    .longitude(mStartPoint.longitude).build();
                            // 设置定位数据
                            mBaiduMap.setMyLocationData(locData);

                        }

                    }
                });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_home_choose:
                // mIsShrink becomes false right after expand starts, but returns to true only when
                // the last button's collapse ends. A second tap during the collapse therefore
                // collapses again.
                if (mIsShrink) {
                    expand();
                    mIsShrink = false;
                } else {
                    Animator.AnimatorListener aniListener = new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            View target = (View) ((ObjectAnimator) animation).getTarget();
                            target.setVisibility(View.GONE);
                            // In this collapse the last button has the longest delay, 200 ms, so
                            // its end marks the whole menu as closed. No search runs, because
                            // mChoose is unchanged.
                            View lastButton = mButtonList.get(mButtonList.size() - 1);
                            if (target.equals(lastButton)) {
                                mIsShrink = true;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    };
                    collapse(aniListener);
                }
                break;
            case R.id.btn_home_list://跳转
                // The route depends on the label text copied from the chosen filter button. Labels
                // other than the three TYPE_ constants are passed as the student status filter.
                String filter = mBtnChoose.getText().toString();
                if (filter.equals(TYPE_NEED)) {
                    showToast("请点击右上角‘需求’，获取需求");
                } else if (filter.equals(TYPE_SCHOOL)) {
                    Intent intentList = new Intent(getContext(), ListActivity.class);
                    intentList.putExtra("KEY_FILTER", filter);
                    startActivity(intentList);
                } else if (filter.equals(TYPE_GETORDER)) {
                    goToActivity(GetOrderActivity.class);
                } else {
                    Intent manageIntent = new Intent(this, CoachManageActivity.class);
                    manageIntent.putExtra("KEY_STUDENT_MANAGE", filter);
                    startActivity(manageIntent);
                }
                break;
            case R.id.btn_home_course://跳转
                Intent intent = new Intent(getContext(), CourseListActivity.class);
                // KEY_REFRESH_FLAG is sent as false. What CourseListActivity does with it is
                // decided there.
                intent.putExtra("KEY_REFRESH_FLAG", false);
                startActivity(intent);
                break;
            case R.id.btn_home_plans://跳转
                goToActivity(AllPlanActivity.class);
                break;
            case R.id.btn_home_user://跳转
                goToActivity(UserActivity.class);
                break;
            case R.id.btn_home_message:
                goToActivity(ChatMainActivity.class);
                break;
            case R.id.locate_main://点击定位
                // Starting the client again requests a new single fix, which runs the whole path
                // in onReceiveLocation again: recentre, reverse geocode, region save and upload.
                mLocationClient.start();
                break;
        }
    }

    /**
     * 返回Activity布局页面
     *
     * @return 布局id
     */
    @Override
    public int getContentViewID() {
        return R.layout.activity_main;
    }

    /**
     * Sends the OS version, device model and the given coordinates with each fix. A success is
     * only logged and a failure only printed, with no retry, so the screen does not depend on the
     * upload.
     */
    private void uploadInfo(String longitude, String latitude) {
        String clientPlatform = Build.VERSION.RELEASE;// 系统版本
        String clientType = "android";// 客户端类型
        String clientDeviceModel = Build.MODEL;// 手机型号
        String clientID = "";// 设备唯一识别码
        String appCode = "1";// 版本号

        DemoContext.getInstance().getDemoApi().uploadInfo(clientPlatform, clientType, clientDeviceModel, clientID, longitude, latitude, appCode, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("Log", "uploadInfo--done");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
            }
        });
    }

    /**
     * Runs backwards from the last button. Each button is made visible, measured and slid down by
     * its height times (i + 1) plus an offset, so the buttons stack. For example, a 100 px button
     * at index 2 moves 300 px plus the offset, while fading and scaling in from zero.
     */
    private void expand() {
        for (int i = mButtonList.size() - 1; i >= 0; i--) {
            View button = mButtonList.get(i);
            button.setVisibility(View.VISIBLE);
            // measure(0, 0) is needed because a button that was GONE has no height yet, and its
            // measured height sets the slide distance.
            button.measure(0, 0);
            ObjectAnimator animTrans = ObjectAnimator.ofFloat(button, "translationY", 0f, button.getMeasuredHeight() * (i + 1)+ ScreenUtils.px2dp(this,10)).setDuration(DURATION);
            ObjectAnimator animFade = ObjectAnimator.ofFloat(button, "alpha", 0f, 1f).setDuration(DURATION);
            ObjectAnimator animScaleX = ObjectAnimator.ofFloat(button, "scaleX", 0f, 1f).setDuration(DURATION);
            ObjectAnimator animScaleY = ObjectAnimator.ofFloat(button, "scaleY", 0f, 1f).setDuration(DURATION);
            AnimatorSet aSet = new AnimatorSet();
            // The delay is (i - 4) * 50 ms, so the last button starts at 0 and lower indexes get
            // smaller values.
            aSet.setStartDelay((i - 4) * 50);
            aSet.play(animTrans).with(animFade).with(animScaleX).with(animScaleY);
            aSet.start();
        }

    }

    /**
     * Reverses expand for every button, with the caller's listener on each translation animation
     * only. Start delays are i * 50 ms: 0, 50, 100, 150 and 200. With DURATION 300 the first
     * button ends at 300 ms and the last at 500 ms.
     */
    private void collapse(Animator.AnimatorListener aniListener) {
        for (int i = 0; i < mButtonList.size(); i++) {
            View button = mButtonList.get(i);
            // Uses getHeight, which is laid out by now, to start each button from the position
            // expand moved it to.
            ObjectAnimator animTrans = ObjectAnimator.ofFloat(button, "translationY", button.getHeight() * (i + 1)+ ScreenUtils.px2dp(this,10), 0f).setDuration(DURATION);
            ObjectAnimator animFade = ObjectAnimator.ofFloat(button, "alpha", 1f, 0f).setDuration(DURATION);
            ObjectAnimator animScale = ObjectAnimator.ofFloat(button, "scaleX", 1f, 0f).setDuration(DURATION);
            ObjectAnimator animScaleY = ObjectAnimator.ofFloat(button, "scaleY", 1f, 0f).setDuration(DURATION);
            // Only the translation carries the listener, so each button triggers onAnimationEnd
            // once, not four times.
            animTrans.addListener(aniListener);
            AnimatorSet aSet = new AnimatorSet();
            aSet.setStartDelay(i * 50);
            aSet.play(animTrans).with(animFade).with(animScale).with(animScaleY);
            aSet.start();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // 开启方向传感器
        mOrientationListener.start();

    }

    @Override
    protected void onPause() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        mMapView.onPause();
        // 停止方向传感器
        mOrientationListener.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stopping the client and setting mMapView to null makes onReceiveLocation return early
        // for any fix delivered after destruction.
        mLocationClient.stop();
        // Disabled before the MapView is destroyed, because this call goes through mBaiduMap,
        // which belongs to the view.
        mBaiduMap.setMyLocationEnabled(false);
        // MapView的生命周期与Activity同步，当activity销毁时需调用MapView.destroy()
        mMapView.onDestroy();
        mMapView = null;

        // 释放POI检索实例
        mPoiSearch.destroy();
        super.onDestroy();
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Each fix sets the location icon and stores mStartPoint, animates the map to the point at
         * maximum zoom, and starts a reverse geocode whose callback sets mCity. The coordinates
         * are then uploaded as strings.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {

            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // 构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(LOCATION_ACCURACY)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // 设置定位数据
            mBaiduMap.setMyLocationData(locData);
            // 设置中心点
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            mStartPoint = ll;
            // 移动地图中心定位到当前点
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            mBaiduMap.animateMapStatus(u);
            // Two animations are queued: centring, then maximum zoom. A later POI result zooms
            // back out to the mid level.
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(mBaiduMap.getMaxZoomLevel()));
            // mStartPoint is assigned just above, so the geocode uses this fix.
            mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mStartPoint));
            String longitude = String.valueOf(location.getLongitude());
            String latitude = String.valueOf(location.getLatitude());
            uploadInfo(longitude, latitude);
        }
    }

    /**
     * Time of the last back press that only showed the toast, in milliseconds since the epoch.
     */
    long mLastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // A second back press within 2000 ms exits the app. For example, presses at 0 ms and 1500
        // ms exit, while a press at 2500 ms only shows the toast again. Because mLastBackPressTime starts at 0,
        // the first press always shows the toast.
        if (now - mLastBackPressTime < 2000) {
            // Exit is handled by the application object rather than by finishing this activity.
            MyApplication.getInstance().exit();
        } else {
            mLastBackPressTime = now;
            showToast("再按一次返回键退出");
        }
    }


}
