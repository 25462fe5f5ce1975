/* Stand-in for JMessage's result callback (no JMessage SDK here): code 0 is success. */
package cn.jpush.im.api;

public abstract class BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage);
}
