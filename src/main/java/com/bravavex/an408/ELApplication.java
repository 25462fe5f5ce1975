/*
 * Application subclass that sets up process-wide services at startup. MultiDex is installed in
 * attachBaseContext before anything else runs. onCreate then stores the singleton and prepares
 * file access, and schedules an alarm that starts LocationService. It goes on to start the push
 * and IM SDKs, the X5 web kernel, the network manager, the app-manager context, the image loader,
 * the crash handler and Bugly, in that order.
 */
package com.bravavex.an408;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.network.NetRequestManger;
import com.bravavex.an408.common.utils.CrashHandler;
import com.bravavex.an408.common.utils.FileAccessor;
import com.bravavex.an408.common.utils.LogUtil;
import com.bravavex.an408.service.location.LocationService;
import com.bravavex.an408.ui.chatting.entity.NotificationClickEventReceiver;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;

public class ELApplication extends Application {

    public static final String TAG = "ELApplication";

    public static int version = 0;

    /**
     * 全局实例
     */
    private static ELApplication instance;

    /**
     * Returns null if onCreate has not run yet, logging a warning first. Callers that run that
     * early must handle null.
     */
    public static ELApplication getInstance() {
        if (null == instance) {
            LogUtil.w("[ELApplication] instance is null.");
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls below, so any of them that call getInstance already get
        // this object.
        instance = this;
        FileAccessor.initFileAccess();
        startAlarm();

        // 初始化极光
        initJiguang();
        // 初始化 tbs 插件
        initTbs();

        //設置機圖片框架
        NetRequestManger.init(instance);
        // The context is set before initImageLoader, which reads CCPAppManager's
        // md5FileNameGenerator.
        CCPAppManager.setContext(instance);
        initImageLoader();
        CrashHandler.getInstance().init(this);
        initBugly();
    }

    /**
     * 初始化极光
     */
    private void initJiguang() {
        // 极光推送SDK
        JPushInterface.setDebugMode(false);    //关闭调试日志
        JPushInterface.init(this);
        // 初始化极光IM
        // 关闭调试日志
        JMessageClient.setDebugMode(false);
        // 初始化sdk,基本最先初始化
        JMessageClient.init(this);
        // 初始化后设置一些通知和声音
                /* 0x1 铃声，0x2 震动，0x4 指示灯，此处全部开启 */
        JMessageClient.setNotificationFlag(7);
        // 设置通知栏接收点击事件的接收器
        //注册一个receiver监听通知点击事件，可在点击通知后跳转到指定页面等操作。
        new NotificationClickEventReceiver(getApplicationContext());
    }

    /**
     * 初始化 tbs 插件内核
     */
    private void initTbs() {
        //搜集本地tbs内核信息并上报服务器，服务器返回结果决定使用哪个内核。
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean success) {
                // x5內核初始化完成的回呼，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.d("app", " onViewInitFinished is " + success);
            }

            @Override
            public void onCoreInitFinished() {
                // 内核初始化完畢
            }
        };
        //x5內核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }
    /**
     * 初始化BugLy
     */
    private void initBugly() {
        // 这里实现SDK初始化，appId替换成你的在Bugly平台申请的appId
        // 调试时，将第三个参数改为true
        CrashReport.initCrashReport(getApplicationContext(), "", false);

    }

    /**
     * 启动服务定时更新定位信息receiver
     */
    public void startAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, LocationService.class);
        PendingIntent sender = PendingIntent.getService(this, 0, intent, 0);
        // The PendingIntent matches any earlier one (same service, request code 0), so cancel
        // clears a previously scheduled alarm. Repeated calls therefore never stack alarms.
        alarmManager.cancel(sender);
        long firstime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Below KitKat the alarm repeats every 3000 ms from now.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstime, 3 * 1000, sender);
        } else {
            // From KitKat on, setWindow schedules a single delivery within a 3000 ms window
            // starting now, not a repeating alarm.
            alarmManager.setWindow(AlarmManager.RTC_WAKEUP, firstime, 3 * 1000, sender);
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here so classes in secondary dex files can be loaded before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onLowMemory() {
        // Adds nothing beyond the framework's handling.
        super.onLowMemory();
    }

    private void initImageLoader() {
        // Cache images in a folder under the app's own cache directory. Loading uses a single
        // low-priority thread and LIFO order, so the newest requests are served first. Memory
        // caching uses weak references, and the unbounded disk cache names its files with the md5
        // generator.
        File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "an408 /image");
        // 获取到缓存的目录地址
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                // 线程池大小
                .threadPoolSize(1)
                .threadPriority(Thread.NORM_PRIORITY - 2)//设置图片显示线程的优先级
                // 内存缓存
                .memoryCache(new WeakMemoryCache())
                .diskCacheFileNameGenerator(CCPAppManager.md5FileNameGenerator)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(new UnlimitedDiscCache(cacheDir, null, CCPAppManager.md5FileNameGenerator))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple()).build();
        // Must run before any ImageLoader display call in the app.
        ImageLoader.getInstance().init(config);
    }
}
