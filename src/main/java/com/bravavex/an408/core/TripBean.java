/*
 * Holds one trip as a MapBean of server fields plus a TripState for the screen. The constructor
 * that takes a bean maps the numeric I_STATE, and for payment states the I_PAY and I_REQUEST_PAY
 * flags, onto a TripState. Later calls such as setTripBean, put and the setters change only the
 * map. Start and end points are stored as begin and end address, latitude and longitude keys.
 */
package com.bravavex.an408.core;

public class TripBean {

    private MapBean data;
    /**
     * Set from I_STATE only in the bean constructor, and reset to NORMAL by clearNotStart;
     * setTripBean and put do not recompute it.
     */
    public TripState state;

    public TripBean() {
        this.data = new MapBean();
        this.state = TripState.NORMAL;
    }

    /**
     * A coordinate of exactly 0 counts as missing, so both must be non-zero; latitude 0 with
     * longitude 116.4 is not a start.
     */
    public boolean isIncludeStart() {
        return getStartLatitude() != 0 && getStartLongitude() != 0;
    }

    /**
     * Copies a saved place's own latitude, longitude and address keys into the begin keys; missing
     * keys become 0 and "".
     */
    public void setStart(MapBean mapBean) {
        setStartLatitude(mapBean.getDouble("S_LATITUDE"));
        setStartLongitude(mapBean.getDouble("S_LONGITUDE"));
        setStartAddress(mapBean.getStr("S_USUAL_ADDRESS"));
    }


    public boolean isIncludeEnd() {
        return getEndLatitude() != 0 && getEndLongitude() != 0;
    }

    public void setEnd(MapBean mapBean) {
        setEndLatitude(mapBean.getDouble("S_LATITUDE"));
        setEndLongitude(mapBean.getDouble("S_LONGITUDE"));
        setEndAddress(mapBean.getStr("S_USUAL_ADDRESS"));
    }

    /**
     * getStr gives "" for a missing key, so this stays false until S_DRIVER_ID is set.
     */
    public boolean isIncludeDriver() {
        return !getDriverId().isEmpty();
    }

    /**
     * Keeps the given bean itself. I_STATE 0 (also a missing key) and 1 both give CALL, and 5 and
     * 6 are settled by the payment flags. Any other value leaves state null.
     */
    public TripBean(MapBean data) {
        this.data = data;
        int state = data.getInt("I_STATE");
        switch (state) {
            case 0:    //未呼叫
                this.state = TripState.CALL;
                break;
            case 1:    //已预约
                this.state = TripState.CALL;
                break;
            case 2:    //等待接单
                this.state = TripState.WAIT_FROM;
                break;
            case 3:    //等待司机到达
                this.state = TripState.WAIT_CAR_ARRIVE;
                break;
            case 4:    //到达(可以支付)
                this.state = TripState.WAIT_USER_ARRIVE;
                break;
            case 5:    //等待付款
                checkPay();
                break;
            case 6:    //未评价
                checkPay();
                break;
            case 7:    //已取消
                this.state = TripState.CANCEL;
                break;
        }
    }

    /**
     * I_PAY 0 with I_REQUEST_PAY 0 gives WAIT_USER_ARRIVE, and with any other request value gives
     * WAIT_USER_PAY. I_PAY 1 gives WAIT_USER_EVALUATE, and other I_PAY values leave state
     * unchanged.
     */
    private void checkPay() {

        if (data.getInt("I_PAY") == 0) {//未付款
            if (data.getInt("I_REQUEST_PAY") == 0) {//未请求支付

                this.state = TripState.WAIT_USER_ARRIVE;
            } else {                                //请求支付

                this.state = TripState.WAIT_USER_PAY;
            }
        } else if (data.getInt("I_PAY") == 1) { //已经支付

            this.state = TripState.WAIT_USER_EVALUATE;
        }
    }

    /**
     * The start values are read before data is replaced because the getters read the old bean; the
     * new bean then holds only the three start keys.
     */
    public void clearNotStart() {
        String startAddress = getStartAddress();
        double startLongitude = getStartLongitude();
        double startLatitude = getStartLatitude();

        this.data = new MapBean();
        this.state = TripState.NORMAL;

        setStartAddress(startAddress);
        setStartLongitude(startLongitude);
        setStartLatitude(startLatitude);
    }

    /**
     * Null or empty input is ignored. Otherwise incoming fields overwrite matching keys and all
     * other keys are kept.
     */
    public void setTripBean(MapBean bean) {

        if (bean == null || bean.isEmpty()) {
            return;
        }
        this.data.getData().putAll(bean.getData());
    }

    public MapBean getData() {
        return data;
    }

    public boolean isIncludeBoth() {

        return isIncludeStart() && isIncludeEnd();
    }

    public void put(String key, Object value) {

        data.put(key, value);
    }

    public String getOrderId() {
        return data.getStr("S_ORDER_ID");
    }

    public void setOrderId(String s) {

        data.put("S_ORDER_ID", s);
    }

    /**
     * Gives the raw I_STATE number straight from the map, not the state field.
     */
    public int getState() {
        return data.getInt("I_STATE");
    }

    public String getTripId() {
        return data.getStr("S_DISTANCE_ID");
    }

    public void setTripId(String s) {
        data.put("S_DISTANCE_ID", s);
    }

    public String getInvalidCode() {
        return data.getStr("S_INVALID_CODE ");
    }

    public void setInvalidCode(String s) {
        data.put("S_INVALID_CODE ", s);
    }

    public void setExpectedFee(double fee) {

        data.put("S_EXPECTED_FEE", fee);
    }

    public double getExpectedFee() {
        return data.getDouble("S_EXPECTED_FEE");
    }

    public String getDriverId() {
        return data.getStr("S_DRIVER_ID");
    }

    /**
     * The prefix is added even when no driver is set, which then gives just "driver".
     */
    public String getIMDriverId() {
        return "driver" + getDriverId();
    }

    public String getDriverName() {
        return data.getStr("S_DRIVER_NAME");
    }

    public String getDriverMobile() {
        return data.getStr("S_DRIVER_MOBILE");
    }

    public String getStartAddress() {
        return data.getStr("S_BEGIN_ADDRESS");
    }

    public void setStartAddress(String startAddress) {

        data.put("S_BEGIN_ADDRESS", startAddress);
    }

    public double getStartLongitude() {
        return data.getDouble("S_BEGIN_LONGITUDE");
    }

    public void setStartLongitude(double startLongitude) {

        data.put("S_BEGIN_LONGITUDE", startLongitude);
    }

    public double getStartLatitude() {

        return data.getDouble("S_BEGIN_LATITUDE");
    }

    public void setStartLatitude(double startLatitude) {
        data.put("S_BEGIN_LATITUDE", startLatitude);
    }

    public String getEndAddress() {

        return data.getStr("S_END_ADDRESS");
    }

    public void setEndAddress(String endAddress) {
        data.put("S_END_ADDRESS", endAddress);
    }

    public double getEndLongitude() {

        return data.getDouble("S_END_LONGITUDE");
    }

    public void setEndLongitude(double endLongitude) {
        data.put("S_END_LONGITUDE", endLongitude);
    }

    public double getEndLatitude() {

        return data.getDouble("S_END_LATITUDE");
    }

    public void setEndLatitude(double endLatitude) {
        data.put("S_END_LATITUDE", endLatitude);
    }

}
