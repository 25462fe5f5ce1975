/*
 * Wraps a pushed message as a MapBean, built empty, from a JSON string parsed by JsonHelper, or
 * from a ready map. Its accessors read string fields by key, and only contentType can be set.
 */
package com.bravavex.an408.receiver;

import com.bravavex.an408.common.helper.JsonHelper;
import com.bravavex.an408.core.MapBean;

import java.util.Map;

public class ReceiverBean extends MapBean{
    public ReceiverBean(){
    }
    public ReceiverBean(String json){
        super(JsonHelper.jsonToMapObj(json));
    }
    public ReceiverBean(Map<String, Object> map) {
        super(map);
    }

    public String getContentType(){
        return this.getStr("contentType");
    }
    public void setContentType(String val){
        put("contentType",val);
    }
    public String getMsg(){
        return this.getStr("msg");
    }
    public String getKeyId(){
        return this.getStr("keyId");
    }
    public String getSLatitude(){
        return this.getStr("sLatitude");
    }
    public String getSLongitude(){
        return this.getStr("sLongitude");
    }
    /**
     * MyReceiver parses this value as "yyyy-MM-dd HH:mm:ss"; any other format makes the message
     * count as stale.
     */
    public String getTime() {
        return this.getStr("time");
    }
    public String getSid(){
        return this.getStr("sId");
    }
}
