/*
 * Contract for posting Runnable commands, exposing their Handler, and destroying it.
 */
package com.bravavex.an408.common;

import android.os.Handler;

public interface CallCommandHandler {

    void postCommand(Runnable command);

    Handler getCommandHandler();

    void destroy();
}
