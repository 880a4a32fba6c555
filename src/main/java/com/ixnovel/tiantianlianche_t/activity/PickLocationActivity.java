/*
 * Lets the user pick an address on a Baidu map by moving the map under a marker view that stays in
 * place on screen. A location fix centres and zooms the map and records the marker's screen point.
 * Once the map loads, it converts that point to coordinates and reverse-geocodes them. Each drag
 * repeats the conversion and lookup when it ends, and a successful lookup fills the address text.
 * The title's confirm button returns the address and a "lat,lng" string with result code 11,
 * refusing while either is empty.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.util.ToastUtil;
import com.ixnovel.tiantianlianche_t.util.Utils;

/**
 * 选择地点
 */
public class PickLocationActivity extends TitleBaseActivity {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private LocationClient mLocationClient;// 定位服务
	private MyLocationListener mLocationListener = new MyLocationListener();
	private View mMarker;
	/**
	 * Set by the first ACTION_MOVE and cleared on ACTION_UP, so a tap with no movement triggers no
	 * lookup.
	 */
	private boolean mIsDrag;
	/**
	 * The marker's horizontal centre at its top edge. It stays null until the first location fix,
	 * and a drag before then picks no point.
	 */
	private Point mMarkerPoint;
	private TextView mAddress;
	private TextView mTitleRight;
	/**
	 * The marker point's coordinates as "latitude,longitude"; they are set before each reverse
	 * lookup and returned on confirm.
	 */
	private String mLocation;
	
	/**
	 * 地理反编码参数
	 */
	private GeoCoder mGeoCoder = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The client uses bd09ll coordinates with GPS off, and a scan span of 0 asks for a single
		// fix. The listener is registered before start so that it receives that fix.
		super.onCreate(savedInstanceState);
		//定位初始化
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(mLocationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(false);// 不打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(0);
		mLocationClient.setLocOption(option);
		//启动定位
		mLocationClient.start();
	}

	@Override
	public void initViewAndListener() {
		setCustomTitle("选择地址");
		mTitleRight = getTxtRight();
		mTitleRight.setText("确定");
		mTitleRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				String address = mAddress.getText().toString().trim();
				// Both values must be non-empty: a drag clears the address, so confirming before
				// the lookup returns shows the not-found toast instead.
				if(Utils.isEmpty(address) || Utils.isEmpty(mLocation)) {
					ToastUtil.getInstance(getContext()).showToast("地址未找到!");
					return;
				}
				intent.putExtra("Address", address);
				intent.putExtra("LatLng", mLocation);
				setResult(11, intent);
				finish();
			}
		});
		mAddress = (TextView) findViewById(R.id.address_pick_location);
		mMarker = findViewById(R.id.marker_pick_location);
		mMapView = (MapView) findViewById(R.id.mapView_pick_location);
		// Hides each ImageView and ZoomControls child of the map view; together with the scale
		// control being turned off, this leaves only the map and the marker overlay.
		int count = mMapView.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = mMapView.getChildAt(i);
			if (child instanceof ImageView || child instanceof ZoomControls) {
				child.setVisibility(View.INVISIBLE);
			}
		}
		mMapView.showScaleControl(false);

		// 获取图层地图
		mBaiduMap = mMapView.getMap();
		// 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
		
        //地图中心点定位图标拖动监听器
		mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
			
			@Override
			public void onTouch(MotionEvent motionEvent) {
				switch(motionEvent.getAction()){
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_MOVE:
					if(!mIsDrag) {
						mIsDrag = true;
					}
					break;
					
				case MotionEvent.ACTION_UP:
					if(mIsDrag) {
						mIsDrag = false;
						mMarker.invalidate();
						Projection projection = mBaiduMap.getProjection();
						// mMarkerPoint is null until the first location fix, so drags before then
						// pick nothing.
						if(projection!=null && mMarkerPoint!=null) {
							LatLng latLng = projection.fromScreenLocation(mMarkerPoint);
							mLocation = latLng.latitude + "," + latLng.longitude;
							mAddress.setText("");
							// mGeoCoder is created after this listener is registered, but it is
							// only read here at touch time, after initViewAndListener has
							// finished.
							mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
						}
					}
					break;
				}
			}
		});
		
		mGeoCoder = GeoCoder.newInstance();
		// 设置地理查询结果监听对象
		mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

			@Override
			public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
				if (geoCodeResult == null
						|| geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
					//没有检索到结果
					showToast("抱歉，未能找到结果");
				}
			}

			@Override
			public void onGetReverseGeoCodeResult(
					ReverseGeoCodeResult reverseGeoCodeResult) {
				if (reverseGeoCodeResult == null
						|| reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
					//没有找到检索结果
					showToast("抱歉，未能找到结果");
				} else {
					// Only a successful reverse lookup sets the shown address that the confirm
					// button returns; a drag clears it until then.
					String address = reverseGeoCodeResult.getAddress();
					mAddress.setText(address);
					Log.i("Log", address);
				}
			}
		});
	}

	@Override
	public int getContentViewID() {
		return R.layout.activity_pick_location;
	}

	@Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

	@Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }
	
	@Override
	protected void onDestroy() {
		// Setting mMapView to null makes any location fix that arrives late return early at the
		// listener's null check.
		super.onDestroy();
		// 退出时停止定位
		mLocationClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
	}
	
	/**
	 * 位置监听
	 */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
        	if (location == null || mMapView == null){
                return;
            }
            // 设置定位数据
    	    MyLocationData locData = new MyLocationData.Builder()
            .accuracy(0).latitude(location.getLatitude())
            .longitude(location.getLongitude()).build();
    	    mBaiduMap.setMyLocationData(locData);
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            // 移动到某经纬度
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            mBaiduMap.animateMapStatus(u);
            // 设置地图放大到最大
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(mBaiduMap.getMaxZoomLevel()));
            
            mMarker.invalidate();
            // The marker's top edge at its horizontal centre: left 100, right 140 and top 300 give
            // the point (120, 300).
            mMarkerPoint = new Point((mMarker.getLeft()+mMarker.getRight())/2, mMarker.getTop());
            // The map-loaded callback converts the marker point to coordinates and starts the
            // first reverse lookup. Unlike the drag path, it does not clear the address text.
            mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
				
				@Override
				public void onMapLoaded() {
					Projection projection = mBaiduMap.getProjection();
					if(projection!=null) {
						LatLng latLng = projection.fromScreenLocation(mMarkerPoint);
						mLocation = latLng.latitude + "," + latLng.longitude;
						mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
					}
				}
			});
            
        }
    }

}
