/*
 * Hosts the trip screen: a map view plus a bottom area that shows one of five trip panels, both
 * driven by the trip's current state. switchOrderState is the hub. It stores the state, sets the
 * title, picks the panel through switchView, starts or stops tracking the driver, and after half a
 * second redraws the map through moveToCenter. Server replies from the order, price, fee, pay,
 * cancel and trip requests call back into switchOrderState. The map and the panels therefore read
 * and write one shared TripBean. initMap has to run before any method that touches the map object.
 */
package com.bravavex.an408.ui.main.map;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DistanceItem;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.RestServerDefines;
import com.bravavex.an408.common.dialog.ELAlertDialog;
import com.bravavex.an408.common.helper.ELHandlerHelper;
import com.bravavex.an408.common.helper.JsonHelper;
import com.bravavex.an408.common.network.client.OnResponseListener;
import com.bravavex.an408.common.network.client.RequestJson;
import com.bravavex.an408.common.utils.CommomUtil;
import com.bravavex.an408.common.utils.DensityUtil;
import com.bravavex.an408.common.utils.ToastUtil;
import com.bravavex.an408.common.view.WaveView;
import com.bravavex.an408.core.MapBean;
import com.bravavex.an408.core.TripBean;
import com.bravavex.an408.core.TripState;
import com.bravavex.an408.ui.ELSuperActivity;
import com.bravavex.an408.ui.SDKCoreHelper;
import com.bravavex.an408.ui.address.DestinationActivity;
import com.bravavex.an408.ui.browser.HtmlUrlSettings;
import com.bravavex.an408.ui.main.DriverPosition;
import com.bravavex.an408.ui.main.pop.EvaluationPop;
import com.bravavex.an408.ui.main.pop.PayPop;
import com.bravavex.an408.ui.overlay.DrivingRouteOverlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A custom view that also supplies info windows for the map's markers. The host passes in
 * lifecycle calls, the activity and an OnViewOptListenter, and that listener receives titles,
 * progress dialogs and navigation.
 */
public class TripViewLayout extends RelativeLayout implements AMap.InfoWindowAdapter{
	private Context mContext;
	private Unbinder unbinder;
	private OnViewOptListenter mOnViewOptListenter;

	private TripBean tripBean;
	/**
	 * The city sent as sCityId with the nearby-car, new-order and price requests. Nothing in this
	 * class changes it.
	 */
	private String cityId = "500000";
	/**
	 * Sent as the service type only by getOnCars. call() writes its own constant instead.
	 */
	private int iServiceType = 5;
	/**
	 * Chooses what happens after an evaluation or a cancel. When false the view returns to NORMAL;
	 * when true it asks the listener to finish.
	 */
	private boolean isCloseAfter = false;
	/**
	 * Needed only by showPay, which refuses to open the payment popup while this is null.
	 */
	private ELSuperActivity mActivity;
	
	@BindView(R.id.mainLayout) RelativeLayout mainLayout;
	@BindView(R.id.map) MapView mMapView;
	@BindView(R.id.main_bottom_area) LinearLayout mainBottomArea;
	@BindView(R.id.call_waveView) WaveView callWaveView;
	
	/**
	 * The bottom panels start as null and are created lazily by switchView, then kept and reused.
	 * The getters near the end can therefore return null until a panel has been shown once.
	 */
	TripNormalLayout mainNormalArea;
	TripOrderLayout mainOrderArea;
	TripCallLayout mainCallArea;
	TripCancelLayout mainCancelArea;
	TripDetailLayout mainDetailArea;
	
	private AMap aMap;//地图
	private UiSettings mUiSettings;//定义一个UiSettings对象
	private DistanceSearch distanceSearch;
	private DriverPosition dp;
	
	// 司机覆盖标志
	Marker carMarker = null;
	/**
	 * The marker pinned to the map centre in NORMAL and CALL. Its options are kept alongside it so
	 * the title and snippet can be edited and pushed back with setMarkerOptions.
	 */
	Marker screenMarker = null;
	MarkerOptions screenMarkerOption = null;
	/**
	 * Started in CALL with the centre marker and its options, and interrupted by clearMap and
	 * onDestroy.
	 */
	TripInfoWindowsStart callTimer = null;
    // 起点覆盖标志
	Marker startMarker = null;
	// 终点覆盖标志
	Marker endMarker = null;
	// 我的座标
	LatLng myLatlng = null;
	// 我的覆盖标志
	Marker locationMarker = null;
	/**
	 * Holds the current route overlay. drawRoute reuses it when the requested mode matches, and
	 * clearMap removes it.
	 */
	DrivingRouteOverlay drivingRouteOverlay = null;
	// 临近可显示司机覆盖标志
	List<Marker> markerlist = new ArrayList<Marker>();

	/**
	 * The panel type now shown, so switchView can skip or refresh it.
	 */
	private TripBVType tbvType;
	
	public TripViewLayout(Context context) {
		this(context, null);
	}

	public TripViewLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Every constructor ends here. The layout is inflated and bound at once, but the map itself
	 * stays unset until initMap is called.
	 */
	public TripViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	private void initView() {
		View.inflate(getContext(), R.layout.cv_trip, this);
		unbinder = ButterKnife.bind(this);
	}
	
	public void initMap(Bundle savedInstanceState) {
		initMap(savedInstanceState, new TripBean());
	}
	/**
	 * 初始化AMap对象
	 */
	public void initMap(Bundle savedInstanceState, TripBean tb) {
		// The bean passed in becomes the shared trip state for every later map and panel
		// operation.
		tripBean = tb;
		
		mMapView.onCreate(savedInstanceState);
		// The map object and its settings are fetched only once. A second initMap call keeps the
		// same map and the adapter already set on it.
		if (aMap == null) {
			aMap = mMapView.getMap();
			aMap.setInfoWindowAdapter(this);
			mUiSettings = aMap.getUiSettings();
		}

		// Whatever the trip state, the camera opens on a fixed default target at zoom 15, before
		// any location is known.
		aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
				.target(RestServerDefines.CHONGQING).zoom(15).build()));
		mUiSettings.setRotateGesturesEnabled(false);
		mUiSettings.setTiltGesturesEnabled(false);
		mUiSettings.setZoomControlsEnabled(false);// 去掉放大、缩小按钮
		mUiSettings.setLogoBottomMargin(-50);// 去掉logo
	}

	/**
	 * Records the user's location. A null position is stored, but it returns before any marker
	 * work.
	 */
	public void setMapBluePoint(LatLng latLng) {
		myLatlng = latLng;
		if (myLatlng == null)
			return;
		// Only the first non-null fix creates the location marker. Later fixes just move it.
		if (locationMarker == null) {
			locationMarker = aMap.addMarker(new MarkerOptions()
					.position(myLatlng)
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.navi_map_gps_locked))
					.anchor(0.5f, 0.5f));
			// The first fix also applies the current trip state half a second later, so the panels
			// and map drawing start once a location exists.
			ELHandlerHelper.postDelayedRunnOnUI(new Runnable() {
				@Override
				public void run() {
					switchOrderState(tripBean.state);
				}
			}, 500);
		} else {
			locationMarker.setPosition(myLatlng);
		}
	}
	
	/**
	 * Gives the screen pixel where the centre marker is pinned. Horizontally that is the map's
	 * middle. Vertically it is a third of the way down with no order and halfway with one. For a
	 * map 1200 px tall at y 0, that is 400 versus 600.
	 */
	public Point getMapCenterPoint(boolean isHasOrder) {
		int left = mMapView.getLeft();
	    int top = mMapView.getTop();
	    int right = mMapView.getRight();
	    int bottom = mMapView.getBottom();
	    // 获得中心点的屏幕坐标
	    int x = (int) (mMapView.getX() + (right - left) / 2);
	    // Integer division happens first, so odd heights lose their remainder before the offset is
	    // added.
	    int y = (int) (mMapView.getY() + (bottom - top) / (!isHasOrder ? 3 : 2));
	    return new Point(x, y);
	}
	
	// 地图中心添加定位标记
	public void addCenterMark(boolean isHasOrder) {
		// Clearing first removes any earlier centre marker, route, start/end markers and nearby
		// cars, and stops the call timer, so only one centre marker exists.
		clearMap();
		// While this listener is set, each finished camera move reverse-geocodes the new centre
		// and looks for nearby cars. addStartAndEndMark removes it again.
		aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
			
			@Override
			public void onCameraChangeFinish(CameraPosition arg0) {
				getDetailByPoint();
				getOnCars();
			}
			
			@Override
			public void onCameraChange(CameraPosition arg0) {
			}
		});
		// The pin height is chosen from the trip state, not from the isHasOrder argument. The
		// argument picks only the icon.
		Point centerPoint = getMapCenterPoint(tripBean.state != TripState.NORMAL);
		aMap.setPointToCenter(centerPoint.x, centerPoint.y);
		if (myLatlng != null) {
			aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
					.target(myLatlng).zoom(15).build()));
		}
		// 准备marker的图片
		screenMarkerOption = new MarkerOptions()
				.anchor(0.5f, 0.5f)
				.icon(BitmapDescriptorFactory.fromResource(isHasOrder ? R.drawable.start_mark : R.drawable.position_ico));
		// The marker is placed by screen pixels rather than by coordinates, so it stays at that
		// screen point while the map pans beneath it. getPosition then gives the coordinate under
		// it.
		screenMarker = aMap.addMarker(screenMarkerOption);
		screenMarker.setPositionByPixels(centerPoint.x, centerPoint.y);
	}
	
	/**
	 * 重新绘制地图的中心点
	 */
	public void reDrawToCenter() {
		// Called from the location button. NORMAL and CALL re-place the centre marker, and every
		// other state redraws through moveToCenter.
		if (tripBean.state == TripState.NORMAL)
			addCenterMark(false);
		else if (tripBean.state == TripState.CALL)
			addCenterMark(true);
		else
			moveToCenter();
	}

	/**
	 * Decides what the map shows for each state. ORDERING and CANCEL show start and end markers.
	 * WAIT_FROM makes sure driver tracking runs. The three later trip states draw the route from
	 * the user to the destination. NORMAL, CALL and WAIT_CAR_ARRIVE draw nothing here.
	 */
	public void moveToCenter() {
		switch (tripBean.state) {
		case ORDERING:
			addStartAndEndMark();
			break;
		case WAIT_FROM:
			startGetCarLocation();
			break;
		case WAIT_USER_ARRIVE:
			toEndRoute();
			break;
		case WAIT_USER_PAY:
			toEndRoute();
			break;
		case WAIT_USER_EVALUATE:
			toEndRoute(); 
			break;
		case CANCEL:
			addStartAndEndMark();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Makes the centre marker hop. The target is 125 dp above it on screen, turned back into a
	 * coordinate through the map projection.
	 */
	public void startJumpAnimation(){
        if (screenMarker != null ) {
            LatLng temp = screenMarker.getPosition();
            Point point =  aMap.getProjection().toScreenLocation(temp);
            point.y -= DensityUtil.dip2px(125);
            LatLng target = aMap.getProjection().fromScreenLocation(point);
            TranslateAnimation animation = new TranslateAnimation(target);

            // The interpolation climbs from 0 to 0.5 and falls back to 0, so the marker goes
            // halfway to the target and returns. For t = 0 the result is 0.5 - 2*0.25 = 0. For t =
            // 0.5 it is 0.5. For t = 0.75 it is 0.5 - sqrt(0.25*0.75), about 0.067. For t = 1 it
            // is 0.5 - sqrt(0.25) = 0.
            Interpolator interpolator =  new Interpolator() {
                @Override
                public float getInterpolation(float t) {
                    if(t <= 0.5) {
                        double d = 0.5-t;
                        return (float)(0.5 - 2*d*d);
                    } else {
                        return  (float)(0.5- Math.sqrt((t-0.5f)*(1.5f - t)));
                    }
                }
            };

            animation.setInterpolator(interpolator);
            // 整个移动所需要的时间
            animation.setDuration(600);
            // 设置动画
            screenMarker.setAnimation(animation);
            // 开始动画
            screenMarker.startAnimation();
        } else {
            Log.e("amap", "screenMarker is null");
        }
    }
	
	/**
	 * Reverse-geocodes the coordinate under the centre marker. The reply fills the trip's start
	 * address and coordinates and, if the normal panel exists, its start field.
	 */
	public void getDetailByPoint() {
		if (screenMarker == null) {
			return;
		}
		// The coordinate is captured now. Start longitude and latitude are saved from this value,
		// not from wherever the marker is when the reply comes back.
		final LatLng latLng = screenMarker.getPosition();
		GeocodeSearch geocoderSearch = new GeocodeSearch(mContext);
		geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

			@Override
			public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
				// Only result code 1000 with a non-null formatted address changes the trip. Any
				// other reply leaves the previous start address in place.
				if (rCode == 1000) {
					if (result != null && result.getRegeocodeAddress() != null
							&& result.getRegeocodeAddress().getFormatAddress() != null) {
						String addressName = result.getRegeocodeAddress().getFormatAddress();// 逆转地里编码不是每次都可以得到对应地图上的数据
						tripBean.setStartAddress(addressName);
						tripBean.setStartLongitude(latLng.longitude);
						tripBean.setStartLatitude(latLng.latitude);
						if (mainNormalArea != null)
							mainNormalArea.getStartAddress().setText(addressName);
					}
				}
			}

			@Override
			public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
				System.out.println("1312");
			}

		});
		// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
		LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);
		RegeocodeQuery search = new RegeocodeQuery(point, 100, GeocodeSearch.AMAP);
		geocoderSearch.getFromLocationAsyn(search);
	}
	
	/**
	 * Shows the trip's start and end as two markers and fits both into view. The centre-follow
	 * listener is removed first, so camera moves no longer trigger geocoding or car lookups.
	 */
	private void addStartAndEndMark() {
		clearMap();
		aMap.setOnCameraChangeListener(null);
		// 定义Maker坐标点
		LatLng startlp = new LatLng(tripBean.getStartLatitude(), tripBean.getStartLongitude());
		MarkerOptions startMarkerOptions = new MarkerOptions()
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.start_mark))
				.position(startlp).draggable(true).visible(true);
		startMarker = aMap.addMarker(startMarkerOptions);
		LatLng endlp = new LatLng(tripBean.getEndLatitude(), tripBean.getEndLongitude());
		MarkerOptions endMarkerOptions = new MarkerOptions()
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.end_mark))
				.position(endlp).draggable(true).visible(true);
		endMarker = aMap.addMarker(endMarkerOptions);
		
		LatLngBounds.Builder builder = LatLngBounds.builder();  
		builder.include(startlp);
		builder.include(endlp);
		LatLngBounds bounds = builder.build();
		// Bottom padding is the bottom panel's height plus 100 px, so neither point is hidden
		// under the panel. For a 400 px panel the bottom padding is 500, against 200 on the other
		// sides.
		int bottom = mainBottomArea.getHeight() + 100;
		aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 200,200,200,bottom));
	}
	
	/**
	 * Route from the given driver position to the trip's start, in TO_START mode.
	 */
	public void toStartRoute(LatLng latLng) {
		drawRoute(new LatLonPoint(latLng.latitude, latLng.longitude), 
				new LatLonPoint(tripBean.getStartLatitude(), tripBean.getStartLongitude()), DrivingRouteOverlay.Mode.TO_START);
	}

	/**
	 * Route from the user's location to the trip's destination. It does nothing until
	 * setMapBluePoint has supplied a location.
	 */
	public void toEndRoute() {
		if(myLatlng == null)
			return;
		drawRoute(new LatLonPoint(myLatlng.latitude, myLatlng.longitude), 
				new LatLonPoint(tripBean.getEndLatitude(), tripBean.getEndLongitude()), DrivingRouteOverlay.Mode.ALL);
	}

	/**
	 * 计算路线
	 */
	public void drawRoute(LatLonPoint fromPoint, LatLonPoint toPoint, final DrivingRouteOverlay.Mode mode) {
		// When an overlay of the same mode already exists, it only re-zooms and no new search
		// runs. Repeated driver positions in WAIT_FROM therefore keep the first TO_START route.
		if (drivingRouteOverlay != null && drivingRouteOverlay.getMode() == mode) {
			drivingRouteOverlay.zoomToSpan(mainBottomArea.getHeight());
			return;
		}
		// Clearing before the asynchronous search means the old route and markers vanish at once.
		// The new overlay only appears when a reply arrives.
		clearMap();
		RouteSearch routeSearch = new RouteSearch(mContext);
		RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {
			@Override
			public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
				// Only a reply with code 1000 and at least one path draws anything, and the first
				// path is used. Failed searches leave the map cleared.
				if (rCode == 1000 && result != null && result.getPaths() != null && result.getPaths().size() > 0) {
					DrivePath drivePath = result.getPaths().get(0);
					if (drivePath == null)
						return;
					drivingRouteOverlay = new DrivingRouteOverlay(
							mContext, aMap, drivePath, result.getStartPos(),
							result.getTargetPos(), null, mode);
					drivingRouteOverlay.setNodeIconVisibility(false);
					// Removing before adding keeps a single copy of this overlay's lines on the
					// map. It then zooms so the route clears the bottom panel.
					drivingRouteOverlay.removeFromMap();
					drivingRouteOverlay.addToMap();
					drivingRouteOverlay.zoomToSpan(mainBottomArea.getHeight());
				}
			}

			@Override
			public void onBusRouteSearched(BusRouteResult arg0, int arg1) {
			}

			@Override
			public void onRideRouteSearched(RideRouteResult arg0, int arg1) {
			}

			@Override
			public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {
			}
		};
		routeSearch.setRouteSearchListener(routeSearchListener);
		final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);// 开始终点  
		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null,null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路 
		routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
	}

	/**
	 * Stops the call timer and removes the centre, start and end markers, the route overlay and
	 * the nearby-car markers. The driver car marker and the user's location marker are left in
	 * place.
	 */
	public void clearMap() {
		if (callTimer != null) {
			callTimer.interrupt();
			callTimer = null;
		}
		if (screenMarker != null) {
			screenMarker.destroy();
			screenMarker.remove();
			screenMarker = null;
		}
		if (startMarker != null) {
			startMarker.destroy();
			startMarker.remove();
			startMarker = null;
		}
		if (endMarker != null) {
			endMarker.destroy();
			endMarker.remove();
			endMarker = null;
		}
		if (drivingRouteOverlay != null) {
			drivingRouteOverlay.removeFromMap();
			drivingRouteOverlay = null;
		}
		// Nearby-car markers are destroyed and the list emptied, so drawCar and getOnCars start
		// from an empty list.
		for (Marker marker : markerlist)
			marker.destroy();
		markerlist.clear();
	}
	
	/**
	 * Every marker's info window is built by TripInfoWindows from the marker and the current trip
	 * state.
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		return TripInfoWindows.getInfoWindow(mContext, marker, tripBean.state);
	}

	@Override
	public View getInfoContents(Marker arg0) {
		return null;
	}
	
	/**
	 * Asks the server for cars near the centre marker. It runs only in NORMAL, with a known
	 * location and a centre marker and its options present.
	 */
	public void getOnCars() {
		if (tripBean.state != TripState.NORMAL || myLatlng == null
				|| screenMarker == null || screenMarkerOption == null)
			return;

		showCommonProcessDialog();
		// Cars are looked for around the point under the center marker, where the user picks up.
		LatLng center = screenMarker.getPosition();
		RequestJson requestJson = new RequestJson();
		requestJson.setMethod("distance.getOnCars");
		requestJson.put("sCityId", cityId);
		requestJson.put("sLongitude", center.longitude);
		requestJson.put("sLatitude", center.latitude);
		requestJson.put("iServiceType", iServiceType);
		CCPAppManager.addToRequestQueue(new OnResponseListener() {
			@Override
			public void onError(String errMsg) {
				dismissCommonPostingDialog();
			}

			@Override
			public void onSuccess(String response) {
				List<Map<String, Object>> ls = JsonHelper
						.jsonToObjList(response);
				// The centre marker may have been cleared while the request was in flight, so it
				// is checked again before use.
				if (screenMarker == null || screenMarkerOption == null) {
					dismissCommonPostingDialog();
					return;
				}
				// An empty or null list sets title "0" and a no-cars snippet. Otherwise the cars
				// are drawn and the title becomes "1". The info window is then refreshed from
				// these options.
				if (ls == null || ls.isEmpty()) {
					screenMarkerOption.title("0");
					screenMarkerOption.snippet("附近没有车辆");
				} else {
					drawCar(ls);
					screenMarkerOption.title("1");
					screenMarkerOption.snippet("6分钟后上车");
				}
				screenMarker.setMarkerOptions(screenMarkerOption);
				screenMarker.showInfoWindow();
				dismissCommonPostingDialog();
			}
		}, requestJson);
	}
	
	/**
	 * Replaces the nearby-car markers with one marker per returned entry, read from its latitude
	 * and longitude keys.
	 */
	private void drawCar(List<Map<String, Object>> ls) {
		// 清除原有司机
		for (Marker marker : markerlist)
			marker.destroy();
		markerlist.clear();
		// 添加新司机
		for (Map<String, Object> map : ls) {
			MapBean mb = new MapBean(map);
			LatLng lp = new LatLng(mb.getDouble("latitude"), mb.getDouble("longitude"));
			MarkerOptions markerOptions = new MarkerOptions()
					.icon(getCarBitmapDescriptor())
					.position(lp);
			Marker marker = aMap.addMarker(markerOptions);
			markerlist.add(marker);
		}
	}
	
	/**
	 * Starts driver tracking only if none is running. Repeated calls from WAIT_FROM and
	 * WAIT_CAR_ARRIVE therefore do not start a second one.
	 */
	private void startGetCarLocation() {
		if (dp == null) {
			dp = new DriverPosition(aMap, tripBean.getTripId());
			dp.setMyHandler(myHandler);
			dp.start();
		}
	}

	/**
	 * Interrupts and drops the tracker, so a later startGetCarLocation creates a new one.
	 */
	private void endGetCarLocation() {
		if (dp != null) {
			dp.interrupt();
			dp = null;
		}
	}
	
	/**
	 * Created with the field, so it is bound to the looper of the thread that constructs this
	 * view. Each message carries an angle and a nowLatlng in its data bundle.
	 */
	Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            double angle = data.getDouble("angle");
            LatLng nowLatlng = data.getParcelable("nowLatlng");
            addCar(angle, nowLatlng);
            // Only while waiting for the driver does each position also request a route to the
            // start. drawRoute then just re-zooms once that route exists.
            if (tripBean.state == TripState.WAIT_FROM) {
        		toStartRoute(nowLatlng);
            }
        }
    };
    
    /**
     * Redraws the driver's car as a new marker rotated to the given angle. A null position is
     * ignored and keeps the previous marker.
     */
    private void addCar(double angle, LatLng latLng) {
		if (latLng == null)
			return;
		// The old car marker is destroyed first, so only one driver marker is on the map.
		if (carMarker != null) {
			carMarker.destroy();
			carMarker = null;
		}
		// 定义Maker坐标点
		MarkerOptions markerOptions = new MarkerOptions()
				.icon(getCarBitmapDescriptor()).position(latLng)
				.draggable(true).visible(true);
		carMarker = aMap.addMarker(markerOptions);
		carMarker.setRotateAngle((float) angle);
	}
	
	/**
	 * Cached car icon, built once from a 15 by 27 dp ImageView and shared by the nearby cars and
	 * the driver marker.
	 */
	private BitmapDescriptor bd = null;
	/**
	 * 得到汽车的Bitmap
	 */
	private BitmapDescriptor getCarBitmapDescriptor() {
		if (bd == null) {// 开启缓存机制
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtil.dip2px(15), DensityUtil.dip2px(27));
			ImageView iv = new ImageView(mContext);
			iv.setLayoutParams(lp);
			iv.setImageResource(R.drawable.icon_car);
			bd = BitmapDescriptorFactory.fromView(iv);
		}
		return bd;
	}
	
	/**
	 * Changing state rewrites tripBean.state in place before anything else, so every method called
	 * below reads the new state.
	 */
	public void switchOrderState(TripState state) {
		this.tripBean.state = state;
		// The wave animation is hidden for every state. Only the CALL branch shows it again.
		callWaveView.setVisibility(View.GONE);
		switch (this.tripBean.state) {
		case ORDERING:
			setTitle("确认叫车");
			switchView(TripBVType.ORDER);
			break;
		case WAIT_FROM:
			setTitle("等待接待");
			switchView(TripBVType.DETAIL);
			startGetCarLocation();
			break;
		case WAIT_USER_ARRIVE:
			setTitle("行程中");
			switchView(TripBVType.DETAIL);
			break;
		case WAIT_USER_PAY:
			setTitle("行程结束");
			switchView(TripBVType.DETAIL);
			endGetCarLocation();
			break;
		case WAIT_USER_EVALUATE:
			setTitle("行程结束");
			// 计算下单距离
			getCustomeDistanceFeeById(1);
			switchView(TripBVType.DETAIL);
			break;
		case CANCEL:
			setTitle("行程结束");
			switchView(TripBVType.CANCEL);
			break;
		case NORMAL:
			endGetCarLocation();
			tripBean.clearNotStart();
			setTitle("");
			addCenterMark(false);
			if (mainNormalArea != null)
				mainNormalArea.clearEndAddress();
			switchView(TripBVType.NORMAL);
			break;
		case CALL:
			setTitle("等待应答");
			addCenterMark(true);
			if (screenMarker != null && screenMarkerOption != null) {
				callTimer = new TripInfoWindowsStart(screenMarker, screenMarkerOption);
				callTimer.start();
			}
			callWaveView.setVisibility(View.VISIBLE);
			switchView(TripBVType.CALL);
			break;
		case WAIT_CAR_ARRIVE:
			setTitle("司机已到达");
			if (screenMarker != null && screenMarkerOption != null) {
				screenMarkerOption.snippet("");
				screenMarker.setMarkerOptions(screenMarkerOption);
				screenMarker.showInfoWindow();
			}
			switchView(TripBVType.DETAIL);
			startGetCarLocation();
			break;
		}
		// The map redraw is delayed half a second after each state change, and it reads whatever
		// state the trip holds when it runs.
		ELHandlerHelper.postDelayedRunnOnUI(new Runnable() {
			@Override
			public void run() {
				moveToCenter();
			}
		}, 500);
	}
	
	/**
	 * Shows the bottom panel for a type. It returns early when the same type is already shown,
	 * except DETAIL, which is refreshed each time because its content depends on the state.
	 */
	private void switchView(TripBVType type) {
		// For example, NORMAL twice in a row returns here. DETAIL twice in a row reloads distance
		// and state but skips addView below.
		if (tbvType == type && tbvType != TripBVType.DETAIL)
			return;
		// Panels are created once and reused. The detail and cancel panels load the current trip
		// each time they are shown.
		if (tbvType != type)
			mainBottomArea.removeAllViews();
		switch (type) {
		case NORMAL:
			if (mainNormalArea == null) {
				mainNormalArea = new TripNormalLayout(mContext);
				mainNormalArea.setMyOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						onViewClick(v);
					}
				});
			}
			mainBottomArea.addView(mainNormalArea);
			break;
		case ORDER:
			if (mainOrderArea == null) {
				mainOrderArea = new TripOrderLayout(mContext);
				mainOrderArea.setMyOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						onViewClick(v);
					}
				});
			}
			mainOrderArea.getOrderFee().setText("" + tripBean.getExpectedFee());
			mainBottomArea.addView(mainOrderArea);
			break;
		case CALL:
			if (mainCallArea == null) {
				mainCallArea = new TripCallLayout(mContext);
				mainCallArea.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						onViewClick(v);
					}
				});
			}
			mainBottomArea.addView(mainCallArea);
			break;
		case DETAIL:
			if (mainDetailArea == null) {
				mainDetailArea = new TripDetailLayout(mContext);
				mainDetailArea.setMyOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						onViewClick(v);
					}
				});
			}
			mainDetailArea.loadDistance(tripBean);
			mainDetailArea.switchState(tripBean.state);
			// The detail panel is added only when coming from another type. Adding a view that
			// already has a parent throws in Android.
			if (tbvType != TripBVType.DETAIL)
				mainBottomArea.addView(mainDetailArea);
			// Entering or refreshing DETAIL in WAIT_USER_PAY requests the fee with type 0, which
			// opens the payment popup.
			if (tripBean.state == TripState.WAIT_USER_PAY)
				// 显示最新费用
				getCustomeDistanceFeeById(0);
			break;
		case CANCEL:
			if (mainCancelArea == null) {
				mainCancelArea = new TripCancelLayout(mContext);
			}
			mainCancelArea.loadDistance(tripBean);
			mainBottomArea.addView(mainCancelArea);
			break;
		default:
			break;
		}
		this.tbvType = type;
	}

	/**
	 * One click handler for the location button and for every panel, which pass their clicks here.
	 * Nothing happens unless the user is logged in.
	 */
	@OnClick(R.id.location_btn)
	public void onViewClick(final View v) {
		if (!SDKCoreHelper.isLogin(mContext))
			return;
		switch (v.getId()) {
		case R.id.location_btn:
			reDrawToCenter();
			break;
		case R.id.main_order_btn: // 叫车
			call();
			break;
		case R.id.main_call_area: // 取消等待应答的订单
			cancelDistanceDialog(false);
			break;
		case R.id.main_start_address_area: // 起点地址
			if (mOnViewOptListenter != null) {
				// The two request codes tell the returning result apart: one for the start
				// address, one for the destination.
				mOnViewOptListenter.startActivity(DestinationActivity.class, DestinationActivity.REQUEST_DESTINATION_START);
			}
			break;
		case R.id.main_end_address_area: // 目的地
			if (mOnViewOptListenter != null) {
				mOnViewOptListenter.startActivity(DestinationActivity.class, DestinationActivity.REQUEST_DESTINATION_END);
			}
			break;
		case R.id.main_trip_point_call: // 联系司机
			CCPAppManager.callSomeone(mContext, tripBean.getDriverMobile());
			break;
		case R.id.main_trip_point_msg: // 发送信息
			CCPAppManager.startChattingAction(mContext, tripBean.getIMDriverId(), tripBean.getDriverName());
			break;
		case R.id.main_trip_point_cancel: // 已上车，取消
			cancelDistanceDialog(true);
			break;
		case R.id.main_trip_pay: // 支付
			getCustomeDistanceFeeById(0);
			break;
		case R.id.main_trip_evaluate:
			showEvaluate();
			break;
		case R.id.main_trip_fee_doubt:
			if (CommomUtil.isFastDoubleClick(R.id.main_trip_fee_doubt))
				return;
			if (mOnViewOptListenter != null) {
				mOnViewOptListenter.startBrowser(HtmlUrlSettings.PAGE_FEE_DOUBT);
			}
			break;
		}
	}
	
	/**
	 * 发车服务调用发车
	 */
	public void call() {
		// Creates an order from the trip's start and end. On an ok reply the order and trip ids
		// are stored, here and in CCPAppManager, and the state becomes CALL. On an error reply a
		// dialog shows the reason and time.
		showCommonProcessDialog();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("S_CUSTOMER_ID", CCPAppManager.getClientUser().getUserId());
		map.put("S_CITY_ID", cityId);
		map.put("S_BEGIN_LONGITUDE", tripBean.getStartLongitude());
		map.put("S_BEGIN_LATITUDE", tripBean.getStartLatitude());
		map.put("S_BEGIN_ADDRESS", tripBean.getStartAddress());
		map.put("S_END_LONGITUDE", tripBean.getEndLongitude());
		map.put("S_END_LATITUDE", tripBean.getEndLatitude());
		map.put("S_END_ADDRESS", tripBean.getEndAddress());
		map.put("I_TYPE", 0);
		map.put("I_SERVICE_TYPE", 5);// 固定的服务类型
		RequestJson requestJson = new RequestJson();
		requestJson.setMethod("distance.insertOrder");
		requestJson.put("distance", JsonHelper.objToJson(map));
		CCPAppManager.addToRequestQueue(new OnResponseListener() {
			@Override
			public void onError(String errMsg) {
				ToastUtil.showMessage(errMsg);
				dismissCommonPostingDialog();
			}

			@Override
			public void onSuccess(String json) {
				MapBean mb = new MapBean(json);
				// Replies whose type is neither ok nor error change nothing and only dismiss the
				// progress dialog.
				if (mb.getStr("type").equals("ok")) {
					tripBean.setOrderId(mb.getStr("S_ORDER_ID"));
					tripBean.setTripId(mb.getStr("S_DISTANCE_ID"));
					CCPAppManager.setTripId(mb.getStr("S_DISTANCE_ID"));

					switchOrderState(TripState.CALL);
				} else if (mb.getStr("type").equals("error")) {
					showDisableTip(mb.getStr("reason"), mb.getStr("time"));
				}
				dismissCommonPostingDialog();
			}
		}, requestJson);
	}
	
	/**
	 * Builds the dialog text from a string resource filled with the reason and time from the
	 * server.
	 */
	private void showDisableTip(String reason, String time) {
		View v = View.inflate(mContext, R.layout.disable_dialog_view, null);
		TextView vDesc = (TextView) v.findViewById(R.id.v_desc);
		vDesc.setText(getResources().getString(R.string.str_disable_tip, reason, time));
		ELAlertDialog dialog = new ELAlertDialog(mContext);
		dialog.hideTitle();
		dialog.setContentView(v);
		dialog.setButton(0, R.string.dialog_btn_know, null);
		dialog.setButton(2, R.string.dialog_btn_look, 
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
		});
		dialog.show();
	}

	/**
	 * 取消订单
	 */
	public void cancelDistance() {
		// Opens the cancel-order page through the listener. It does nothing when no trip id is
		// set.
		if(TextUtils.isEmpty(tripBean.getTripId()))
			return;
		if(mOnViewOptListenter != null)
			mOnViewOptListenter.startBrowser(HtmlUrlSettings.PAGE_CANCEL_ORDER);
	}

	/**
	 * 预估费用
	 */
	public void expectedCost() {
		// Estimates the fare in two asynchronous steps. First a distance search runs from start to
		// end. Then the distance and duration go to the server, and the returned price moves the
		// trip to ORDERING.
		showCommonProcessDialog();
		// The search object and its listener are created on the first call and reused. Each later
		// call only sends a new query.
		if (distanceSearch == null) {
			distanceSearch = new DistanceSearch(mContext);
			distanceSearch.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {

				@Override
				public void onDistanceSearched(DistanceResult distanceResult, int rCode) {
					// Only code 1000 with at least one result continues. Every other outcome
					// dismisses the progress dialog and shows a failure toast.
					if (rCode == 1000) {
						List<DistanceItem> lt = distanceResult.getDistanceResults();
						if (lt == null || lt.isEmpty()) {
							dismissCommonPostingDialog();
							ToastUtil.showMessage("预估费用失败");
							return;
						}
						DistanceItem item = lt.get(0);
						RequestJson requestJson = new RequestJson();
						requestJson.setMethod("distance.getPreMoney");
						requestJson.put("sCityId", cityId);
						requestJson.put("dtTime", item.getDuration());
						requestJson.put("nMile", item.getDistance());
						CCPAppManager.addToRequestQueue(new OnResponseListener() {
							@Override
							public void onError(String errMsg) {
								dismissCommonPostingDialog();
							}

							@Override
							public void onSuccess(String json) {
								// The reply body is parsed directly as the fee. The order panel
								// reads it when switchView shows ORDER.
								tripBean.setExpectedFee(Double.parseDouble(json));
								switchOrderState(TripState.ORDERING);
								dismissCommonPostingDialog();
							}
						}, requestJson);
					} else {
						dismissCommonPostingDialog();
						ToastUtil.showMessage("预估费用失败");
					}
				}
			});
		}
		DistanceSearch.DistanceQuery dQuery = new DistanceSearch.DistanceQuery();
		LatLonPoint startLatLonPoint = new LatLonPoint(tripBean.getStartLatitude(), tripBean.getStartLongitude());
		LatLonPoint endLatLonPoint = new LatLonPoint(tripBean.getEndLatitude(), tripBean.getEndLongitude());

		dQuery.addOrigins(startLatLonPoint);
		dQuery.setDestination(endLatLonPoint);
		dQuery.setType(1);
		// The progress dialog stays until the distance and price replies have come.
		distanceSearch.calculateRouteDistanceAsyn(dQuery);
	}
	
	/**
	 * 获得行程费用
	 */
	public void getCustomeDistanceFeeById(final int type) {
		// Returns at once when CommomUtil.isFastDoubleClick reports true for the pay button id.
		// Calls with type 0 and type 1 share that one id.
		if(CommomUtil.isFastDoubleClick(R.id.main_trip_pay))
			return;
		showCommonProcessDialog();
		RequestJson requestJson = new RequestJson();
		requestJson.setMethod("customerHelper.getCustomeDistanceFeeById");
		requestJson.put("sDistanceId", tripBean.getTripId());
		CCPAppManager.addToRequestQueue(new OnResponseListener() {
			@Override
			public void onError(String errMsg) {
				dismissCommonPostingDialog();
			}

			@Override
			public void onSuccess(String json) {
				// Reads N_PAY_MONEY from the reply. Type 0 opens the payment popup with it, and
				// any other type writes it into the detail panel's fee field.
				MapBean mb = new MapBean(JsonHelper.jsonToMapObj(json));
				dismissCommonPostingDialog();
				double fee = mb.getDouble("N_PAY_MONEY");
				if (type == 0) {
					// 显示支付
					showPay(fee);
				} else {
					if (mainDetailArea != null)
						mainDetailArea.getTripFee().setText("" + fee);
				}
			}
		}, requestJson);
	}
	
	/**
	 * 显示支付界面
	 */
	public void showPay(final double fee) {
		// Needs an activity set through setActivity. Otherwise it only shows a toast.
		if (mActivity == null) {
			ToastUtil.showMessage("未设置activity");
			return;
		}
		final PayPop payPop = new PayPop(mActivity);
		payPop.setFee(tripBean.getTripId(), fee, CCPAppManager.getClientUser().getIPayWay());
		payPop.setClickListener(new PayPop.OnPayClickListener() {
			@Override
			public void onPayClick(final double money, int type) {
				RequestJson requestJson = new RequestJson();
				requestJson.setMethod("distance.pay");
				requestJson.put("sDistanceId", tripBean.getTripId());
				requestJson.put("sPayWayId", type);
				requestJson.put("sPayWayCode", "");
				requestJson.put("nMoney", money);
				requestJson.put("sCouponId", "");
				requestJson.put("nDiscountMoney", 0);
				CCPAppManager.addToRequestQueue(new OnResponseListener() {
					@Override
					public void onError(String errMsg) {
					}

					@Override
					public void onSuccess(String json) {
						ToastUtil.showMessage("付款成功！");
						payPop.dismiss();
						if (mainDetailArea != null) {
							mainDetailArea.getTripFee().setText("" + money);
						}
						// After payment succeeds the state moves to WAIT_USER_EVALUATE, which also
						// refreshes the fee display with type 1. The evaluation popup follows.
						switchOrderState(TripState.WAIT_USER_EVALUATE);
						showEvaluate();
					}
				}, requestJson);
			}
		});
		payPop.show(mainLayout);
	}
	
	/**
	 * 显示评价
	 */
	public void showEvaluate() {
		// Guarded by its own fast-click key, so a pay success followed quickly by a tap on
		// evaluate opens only one popup.
		if(CommomUtil.isFastDoubleClick(R.id.main_trip_evaluate))
			return;
		final EvaluationPop mEvaluationPop = new EvaluationPop(mContext);
		// The first argument is true when the trip data's I_STATE equals 6. onEvaluationClick
		// writes 6, so a popup opened later on the same bean gets true.
		mEvaluationPop.setsDistanceId(
				tripBean.getData().getInt("I_STATE") == 6, tripBean.getTripId());
		mEvaluationPop.setClickListener(new EvaluationPop.OnEvaluationClickListener() {
			@Override
			public void onEvaluationClick() {
				// After the evaluation the trip returns to NORMAL, or the host finishes, depending
				// on isCloseAfter.
				tripBean.getData().put("I_STATE", 6);
				if (!isCloseAfter) {
					switchOrderState(TripState.NORMAL);
				} else {
					if (mOnViewOptListenter != null) {
						mOnViewOptListenter.onFinish();
					}
				}
			}
		});
		mEvaluationPop.show(mainLayout);
	}

	/**
	 * 行程已安排司机时，确认是否继续取消
	 */
	private void continueCancelDialog() {
		// Second confirmation, shown when the cancel request replies 2. Confirming goes to the
		// cancel page.
		ELAlertDialog dialog = new ELAlertDialog(mContext);
		dialog.setMessage("行程已安排司机，确定继续取消？");
		dialog.setButton(0, R.string.dialog_btn_cancel, null);
		dialog.setButton(2, R.string.dialog_btn_ok, 
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancelDistance();
					}
		});
		dialog.show();
	}
	
	/**
	 * 取消行程对话框
	 * @param isReal true 已上车行程取消；false 叫车后直接取消；
	 */
	private void cancelDistanceDialog(final boolean isReal) {
		ELAlertDialog dialog = new ELAlertDialog(mContext);
		dialog.setMessage("确定取消订单吗？");
		dialog.setButton(0, R.string.dialog_btn_cancel, null);
		dialog.setButton(2, R.string.dialog_btn_ok, 
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// True skips the server request and opens the cancel page straight away.
						// False sends cancelOrder for the current order id.
						if(isReal) {
							cancelDistance();
						} else {
							RequestJson requestJson = new RequestJson();
							requestJson.setMethod("distance.cancelOrder");
							requestJson.put("sOrderId", tripBean.getOrderId());
							requestJson.put("iInvalid", 1);
							requestJson.put("sInvalidCode", 1);
							requestJson.put("sInvalidReasonId", "");
							requestJson.put("sInvalidReasonContent", "");
							CCPAppManager.addToRequestQueue(new OnResponseListener() {
								@Override
								public void onError(String errMsg) {
									ToastUtil.showMessage(errMsg);
								}
								@Override
								public void onSuccess(String result) {
									// The reply is read as an integer. A value of 2 asks for a
									// second confirmation. Any other value ends the trip locally,
									// by resetting to NORMAL or finishing the host.
									if (Integer.parseInt(result) == 2) {
										continueCancelDialog();
									} else {
										if (!isCloseAfter) {
											switchOrderState(TripState.NORMAL);
										} else {
											if (mOnViewOptListenter != null) {
												mOnViewOptListenter.onFinish();
											}
										}
									}
								}
							}, requestJson);
						}
					}
				});
		dialog.show();
	}
	
	/**
	 * 根据distanceID获取行程
	 */
	public void getTrip(String distanceId) {
		// Loads a trip by id. The reply replaces the whole TripBean, and its state is then
		// applied, which rebuilds the panels and the map for it.
		showCommonProcessDialog();
		RequestJson requestJson = new RequestJson();
		requestJson.setMethod("customerHelper.getCustomeDistanceById");
		requestJson.put("sDistanceId", distanceId);
		CCPAppManager.addToRequestQueue(new OnResponseListener() {
			@Override
			public void onError(String errMsg) {
				dismissCommonPostingDialog();
			}
			@Override
			public void onSuccess(String result) {
				Map<String,Object> map = JsonHelper.jsonlistToObj(result);
				MapBean mb = new MapBean(map);
				// A new bean is created rather than updated, so values held only in the old bean,
				// such as the expected fee, are not carried over.
				tripBean = new TripBean(mb);
				switchOrderState(tripBean.state);
				dismissCommonPostingDialog();
			}
		}, requestJson);
	}
	
	/**
	 * Callbacks the host implements. This view uses them for the title, opening screens and pages,
	 * the shared progress dialog and finishing.
	 */
	public interface OnViewOptListenter {
		public void onTitleChange(String title);
		public void startActivity(Class<?> clazz, int requestCode);
		public void startBrowser(HtmlUrlSettings hus);
		public void showCommonProcessDialog();
		public void dismissCommonPostingDialog();
		public void onFinish();
	}
	/**
	 * These three helpers do nothing when no listener is set, so requests still run but show no
	 * dialog or title.
	 */
	private void showCommonProcessDialog() {
		if(mOnViewOptListenter != null)
			mOnViewOptListenter.showCommonProcessDialog();
	}
	private void dismissCommonPostingDialog() {
		if(mOnViewOptListenter != null)
			mOnViewOptListenter.dismissCommonPostingDialog();
	}
	private void setTitle(String title) {
		if(mOnViewOptListenter != null)
			mOnViewOptListenter.onTitleChange(title);
	}
	
	public TripBean getTripBean() {
		return tripBean;
	}

	public void setOnViewOptListenter(OnViewOptListenter onViewOptListenter) {
		this.mOnViewOptListenter = onViewOptListenter;
	}
	/**
	 * Applies from the next evaluation or cancel onward.
	 */
	public void setCloseAfterEvaluate(boolean isCloseAfter) {
		this.isCloseAfter = isCloseAfter;
	}

	public void setActivity(ELSuperActivity mActivity) {
		this.mActivity = mActivity;
	}

	/**
	 * 保存地图状态
	 * @param savedInstanceState
	 */
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// These lifecycle methods forward to the map view, which must receive them to keep its
		// state, rendering and resources in step with the host.
		if(mMapView != null)
			mMapView.onSaveInstanceState(savedInstanceState);
	}

	public void onResume() {
		if(mMapView != null)
			mMapView.onResume();
	}

	public void onPause() {
		if(mMapView != null)
			mMapView.onPause();
	}

	public void onDestroy() {
		// The poller and the status thread are stopped before the map is destroyed, because they
		// were given this map and its marker.
		endGetCarLocation();
		// The call timer is stopped here too, since clearMap may not have run before destruction.
		if (callTimer != null) {
			callTimer.interrupt();
			callTimer = null;
		}
		if(mMapView != null)
			mMapView.onDestroy();
	}
	
	public TripNormalLayout getNormalArea() {
		return mainNormalArea;
	}

	public TripOrderLayout getOrderArea() {
		return mainOrderArea;
	}

	public TripCallLayout getCallArea() {
		return mainCallArea;
	}

	public TripCancelLayout getCancelArea() {
		return mainCancelArea;
	}

	public TripDetailLayout getDetailArea() {
		return mainDetailArea;
	}
	
	/**
	 * 设置司机留言
	 * @param msg
	 */
	public void setTripMsg(CharSequence msg) {
		// Does nothing until the detail panel has been created by switchView.
		if (mainDetailArea != null) {
			mainDetailArea.setTripMsg(msg);
		}
	}

}
