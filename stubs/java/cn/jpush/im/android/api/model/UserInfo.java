/* Stand-in for JMessage's user info: only named by helpers/b/h.java, so it holds nothing. */
package cn.jpush.im.android.api.model;

public class UserInfo {
}
