/* Stand-in for AMap's location SDK (device positioning): how often and for what the client locates. */
package com.amap.api.location;

/**
 * Only the interval acts here; AMap's client also heeds the address and mock-location switches.
 */
public class AMapLocationClientOption {
    public enum AMapLocationPurpose {
        Transport
    }

    private long interval = 2000;
    private boolean needAddress = true;
    private boolean mockEnable = true;
    private AMapLocationPurpose locationPurpose;

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
        return this;
    }

    public void setLocationPurpose(AMapLocationPurpose locationPurpose) {
        this.locationPurpose = locationPurpose;
    }
}
