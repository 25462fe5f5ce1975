/*
 * Handles JPush broadcasts. A custom message is first sent raw to crash reporting and then parsed
 * into a ReceiverBean. It is dropped if its time is three or more minutes old; otherwise it is
 * acknowledged to the server on a worker thread and posted on the EventBus. Every other action is
 * only logged, and notification opens are ignored. Any exception thrown while handling is
 * swallowed, so a malformed broadcast just disappears.
 */
package com.bravavex.an408.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.im.android.eventbus.EventBus;

import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.network.client.OnResponseListener;
import com.bravavex.an408.common.network.client.RequestJson;
import com.bravavex.an408.common.utils.LogUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JIGUANG-Example";


	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Bundle bundle = intent.getExtras();
			// If the extras bundle is null, the bundle reads below throw; the empty catch absorbs
			// it and the broadcast is dropped.
			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
				LogUtil.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
				processCustomMessage(context, bundle);

			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知");
				int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
				LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				// 点击通知不做处理
			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				LogUtil.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

			} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				// Defaults to false when the extra is absent.
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				LogUtil.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
			} else {
				LogUtil.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		} catch (Exception e){
		
		}
	
	}

	/**
	 * Recording runs before the freshness check, so stale messages still reach crash reporting
	 * even though they are never acknowledged or posted.
	 */
	private void  processCustomMessage(Context context, Bundle bundle){
		String json = bundle.getString("cn.jpush.android.MESSAGE");
		recordJPush(json);
		ReceiverBean rb = new ReceiverBean(json);
        // Stale messages return here, and so do messages whose time is missing or unparseable,
        // without an acknowledgement or an EventBus post.
        if(isOverThreeMinutes(rb.getTime())){
            return;
        }
        dealCallBack(rb);
		EventBus.getDefault().post(rb);
	}
	/**
	 * Sends the acknowledgement on a new thread. It maps sId to sId, keyId to sDistanceId and
	 * contentType to type; success and failure are only logged and never retried.
	 */
	private void dealCallBack(final ReceiverBean rb){
		new Thread(new Runnable() {
			@Override
			public void run() {
				RequestJson json = new RequestJson();
				json.setMethod("distance.accepetMessage");
                json.put("sId", rb.getSid());
                json.put("sDistanceId",rb.getKeyId());
                json.put("type", rb.getContentType());
				CCPAppManager.addToRequestQueue(new OnResponseListener() {
					@Override
					public void onSuccess(String val) {
						LogUtil.i("上报成功：" + rb.toString());
					}

					@Override
					public void onError(String error) {
						LogUtil.i("上报失败：" + rb.toString());
					}
				}, json);
			}
		}).start();
	}

    /**
     * Minutes come from integer division of elapsed milliseconds in the device's default time
     * zone. For example, 179000 ms gives 2 and the message is kept, while 180000 ms gives 3 and it
     * is dropped. A parse failure or null time is caught as Exception and counts as stale.
     */
    private boolean isOverThreeMinutes(String val){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = sdf.parse(val);
            if(((new Date()).getTime()- d.getTime()) / (1000*60) >= 3){
                return true;
            }
            return false;
        }catch (Exception e){
            return true;
        }catch (Throwable e){
            return false;
        }
    }

	/**
	 * Wraps the raw JSON in an Exception so that Bugly's caught-exception report carries a copy of
	 * every custom message, sent off the receiver thread.
	 */
	private void recordJPush(final String json){
		new Thread(new Runnable() {
			@Override
			public void run() {
				CrashReport.postCatchedException(new Exception("JPush:"+json));
			}
		}).start();
	}

}
