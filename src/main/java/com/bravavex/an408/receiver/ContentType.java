/*
 * Holds string codes that name kinds of pushed messages: ride stages from order grabbed through
 * arrival, trip start, fee, end and cancellation, plus user and mobile updates.
 */
package com.bravavex.an408.receiver;

/**
 * Compare against these constants rather than their names, since UPDATE_USER's value is not
 * spelled like its name.
 */
public class ContentType {

	/**
	 * 已抢单
	 */
	public static final String DRIVERSTART = "DRIVERSTART";
	/**
	 * 司机已到达
	 */
	public static final String DRIVERARRIVE = "DRIVERARRIVE";
	/**
	 * 行程开始
	 */
	public static final String NEWCUSTOMERDISTANCE = "NEWCUSTOMERDISTANCE";
	/**
	 * 插入费用
	 */
	public static final String DISTANCEFEE = "DISTANCEFEE";
	/**
	 * 行程结束
	 */
	public static final String DRIVEREND = "DRIVEREND";
	/**
	 * 取消订单
	 */
	public static final String DISTANCECANCEL = "DISTANCECANCEL";
	/**
	 * 修改用户信息
	 */
	public static final String UPDATE_USER = "UPDATUSER";
	/**
	 * 改绑手机
	 */
	public static final String UPDATE_MOBILE = "UPDATEMOBILE";

}
