/*
 * Polls the server every five seconds for a car's position on one trip and, once a Handler is set,
 * posts each new fix to it together with a heading derived from the previous fix. run loops until
 * the thread is interrupted, and each pass queues an asynchronous request. Its success callback
 * turns the response into a LatLng, sends it, and keeps it as lastLatlng for the next heading. The
 * heading is computed from both points projected onto the map screen, so it depends on the map's
 * projection at that moment.
 */
package com.bravavex.an408.ui.main;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.network.client.OnResponseListener;
import com.bravavex.an408.common.network.client.RequestJson;
import com.bravavex.an408.core.MapBean;

public class DriverPosition extends Thread {
    private LatLng lastLatlng;
    private AMap aMap;
    private String tripId;
    private Handler myHandler;

    public DriverPosition( AMap aMap,String tripId){
        this.aMap=aMap;
        this.tripId=tripId;
    }
    @Override
    public void run() {
        try{
            // An interrupt during sleep throws InterruptedException, which the catch below
            // absorbs, ending the thread.
            while (!isInterrupted()){
                getCarLocation();
                sleep(5*1000);
            }
        }catch (Exception e){

        }
    }
    private void getCarLocation(){
        RequestJson requestJson=new RequestJson();
        requestJson.setMethod("distance.getCarLocation");
        requestJson.put("sDistanceId",tripId);
        CCPAppManager.addToRequestQueue(new OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                MapBean bean=new MapBean(response);
                final LatLng latLng=new LatLng(bean.getDouble("latitude"),bean.getDouble("longitude"));
                if (myHandler!=null){
                    // On the first fix lastLatlng is still null, so that message carries angle -1.
                    sendMessage(lastLatlng,latLng);
                }
                // Updated even when no handler is set, so a handler attached later gets its
                // heading from the most recent fix.
                lastLatlng=latLng;
            }

            @Override
            public void onError(String response) {

            }
        },requestJson);
    }
    /**
     * Returns -1 if either point is missing, otherwise degrees in the range -90 to 270; e.g. a
     * move 10 px right gives x=10, y=0, atan2=0, result 90, and a move 10 px up gives x=0, y=-10,
     * atan2=-π/2, result 0.
     */
    private double calcAngle(LatLng lastLatlng,LatLng nowLatlng){
        if (lastLatlng==null||nowLatlng==null)
            return -1;
        Point lastPoint=aMap.getProjection().toScreenLocation(lastLatlng);
        Point nowPoint=aMap.getProjection().toScreenLocation(nowLatlng);
        int x = nowPoint.x - lastPoint.x;
        int y = nowPoint.y - lastPoint.y;
        // screen direction in degrees, rotated so that 0 points up
        return 360 * Math.atan2(y, x) / (2 * Math.PI) + 90;
    }

    private void sendMessage(LatLng lastLatlng, LatLng nowLatlng) {
        double angle=calcAngle(lastLatlng,nowLatlng);
        Message message=new Message();
        Bundle bundle=new Bundle();
        // The receiving handler reads the keys "angle" and "nowLatlng" from this bundle.
        bundle.putDouble("angle",angle);
        bundle.putParcelable("nowLatlng",nowLatlng);
        message.setData(bundle);
        myHandler.sendMessage(message);

    }

    public void setMyHandler(Handler myHandler) {
        this.myHandler = myHandler;
    }
}
