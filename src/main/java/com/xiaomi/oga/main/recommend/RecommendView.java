/*
 * Callbacks through which the controller reports items, results and failures to the recommendation
 * screen.
 */
package com.xiaomi.oga.main.recommend;

/**
 * View interface for recommend
 */

public interface RecommendView {

    void onItemReady(RecommendItem item);

    void onResultReady(RecommendResult result);

    void onNoResult();
    void onFailed();

}
