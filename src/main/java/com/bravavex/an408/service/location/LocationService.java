/*
 * Runs AMap location updates inside a started service. Each start command re-applies the options
 * and listener, starts the client if it is idle, and on Android 8.0 and later promotes the service
 * to the foreground. Each successful fix is stored in CCPAppManager and posted on the EventBus as
 * a LatLng. Destroying the service stops and releases the client and clears the client and
 * options, so a later start builds them afresh.
 */
package com.bravavex.an408.service.location;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import cn.jpush.im.android.eventbus.EventBus;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.ui.main.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LocationService extends Service {
    public final String TAG = "LocationService";
    /**
     * Created lazily in initLocation and set back to null in destroyLocation; it is shared by the
     * start, destroy and init paths.
     */
    private AMapLocationClient locationClient;

    private AMapLocationClientOption locationOption;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Tracking starts before the notification is shown; the return value is whatever the base
        // Service returns.
        getPosition();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showNotify();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only by start commands.
        return null;
    }

    @Override
    public void onCreate() {
    }

    //适配8.0以上的版本
    public void showNotify() {
        Notification.Builder builder = new Notification.Builder(this.getApplicationContext()); //获取一个Notification构造器
        Intent nfIntent = new Intent(this, MainActivity.class); //点击后的意图

        builder.setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, 0))  // 设置PendingIntent
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.app_logo))  // 设置下拉列表中的图标(大图标)
                .setSmallIcon(R.drawable.app_logo) // 设置状态栏内的小图标
                .setContentTitle("正在后台定位") // 设置标题
                .setContentText("定位进行中").setWhen(System.currentTimeMillis()); // 设置该通知发生的时间
        Notification notification = builder.build(); // 获取构建好的Notification
        notification.defaults = Notification.DEFAULT_SOUND; //设置为默认的声音
        // startForeground requires a non-zero notification id; the same id is reused on each start
        // command, so the one notification is replaced.
        startForeground(110, notification);
    }

    @Override
    public void onDestroy() {
        if (null != locationClient){
            // The client is stopped before it is released, so no further callbacks arrive from the
            // client being destroyed.
            locationClient.stopLocation();
            destroyLocation();
        }
        super.onDestroy();
    }

    public void getPosition(){
        initLocation();
        // A repeated start command on a running client leaves it running but still re-applies the
        // option and listener above.
        if (!locationClient.isStarted()) {
            locationClient.startLocation();
        }
    }

    private void initLocation(){
        if(null ==  locationClient){
            locationClient = new AMapLocationClient(this.getApplicationContext());
        }

        initLocationOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
    }

    private void initLocationOption(){
        if(null == locationOption){
            locationOption = new AMapLocationClientOption();
        }

        locationOption.setNeedAddress(false);
        // An interval of 10000 ms asks for a fix every 10 seconds, with no address lookup and mock
        // locations disabled.
        locationOption.setInterval(10000);
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
        locationOption.setMockEnable(false);
    }

    private void destroyLocation(){
        if(null != locationClient){
            locationClient.onDestroy();
            // Nulling both fields lets the next initLocation build a new client and a new option
            // object.
            locationClient = null;
            locationOption = null;
        }
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // AMap reports success as error code 0; a null or failed fix is only logged and leaves
            // the stored position unchanged.
            if (null != location && location.getErrorCode() == 0) {
                Log.i(TAG, "定位code：" + location.getLocationType());
                Log.i(TAG, "定位精度：" + location.getAccuracy());
                Log.i(TAG, "时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                // The stored position is updated before the post, so subscribers that read
                // CCPAppManager see the new fix.
                CCPAppManager.setLatLng(ll);
                EventBus.getDefault().post(ll);
            } else {
                Log.i(TAG, "定位失败");
            }
        }
    };
}
