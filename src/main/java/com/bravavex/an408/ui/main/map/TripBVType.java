/*
 * Five named modes with no fields or behavior of their own.
 */
package com.bravavex.an408.ui.main.map;

public enum TripBVType {
    NORMAL,
    ORDER,
    CALL,
    DETAIL,
    CANCEL
}
