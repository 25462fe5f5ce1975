package com.bravavex.an408.ui.account.support;

/**
 * The step of the sign-in screen: entering the number, or the SMS code.
 */
public enum OperatingState {
    MOBILE, PIN
}
