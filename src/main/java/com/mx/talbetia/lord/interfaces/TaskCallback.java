package com.mx.talbetia.lord.interfaces;

/**
 * Told on the main thread how a server task ended.
 */
public interface TaskCallback {

    /**
     * Runs after read() has kept the reply's data and code is set.
     */
    void onSucceed();

    /**
     * Runs when posting, parsing or finding a numeric "code" fails.
     */
    void onFailed();
}
