/*
 * Receives a fetched share link on success, or a bare failure signal.
 */
package com.xiaomi.oga.share.callback;

public interface ShareLinkCallback {

    void onSuccess(String link);

    void onFailure();
}
