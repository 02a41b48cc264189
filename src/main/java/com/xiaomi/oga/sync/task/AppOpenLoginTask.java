/*
 * Sends a statistics request to the server reporting whether login was opened at app start. call()
 * delegates to reportAppOpenLogin, which discards the response and returns true once the request
 * completes without throwing.
 */
package com.xiaomi.oga.sync.task;

import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;

import java.util.concurrent.Callable;

public class AppOpenLoginTask implements Callable {
    private final boolean loginOpened;

    @Override
    public Object call() throws UnretriableException, InterruptedException {
        return reportAppOpenLogin();
    }

    public AppOpenLoginTask(boolean loginOpened) {
        this.loginOpened = loginOpened;
    }

    public Boolean reportAppOpenLogin() throws UnretriableException, InterruptedException {
        RequestParams requestParams =
            RequestParams.forStatisAppOpenLogin(AppContextHolder.getAppContext(), loginOpened);
        // No parser is supplied and the result is ignored.
        HttpUtil.requestFromXiaomi(requestParams, null);
        return true;
    }
}
