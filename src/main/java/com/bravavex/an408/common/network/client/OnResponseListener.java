/*
 * Interface with separate callbacks for a successful reply and a failure message.
 */
package com.bravavex.an408.common.network.client;

/**
 * 请求结果回调：成功时是回复的数据，失败时是错误提示
 */
public interface OnResponseListener {
    void onSuccess(String response);

    void onError(String error);
}
