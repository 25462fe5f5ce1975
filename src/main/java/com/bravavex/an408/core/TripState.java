package com.bravavex.an408.core;

/**
 * Client-side trip stage that TripBean derives from the server I_STATE code and payment flags.
 */
public enum TripState {
    /**
     * 无可以查看的司机
     */
    NORMAL,
    /**
     * 询价
     */
    ORDERING,
    /**
     * 叫车
     */
    CALL,
    /**
     * 等待司机响应
     */
    WAIT_FROM,
    /**
     * 已经运行的道指定位置
     */
    WAIT_CAR_ARRIVE,
    /**
     * 已经到达目的地
     */
    WAIT_USER_ARRIVE,
    /**
     * 已发送付款请求，但是乘客尚未付款
     */
    WAIT_USER_PAY,
    /**
     * 已付款，未评价
     */
    WAIT_USER_EVALUATE,
    /**
     * 已经取消
     */
    CANCEL
}
