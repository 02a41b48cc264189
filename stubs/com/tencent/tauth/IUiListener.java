// Stand-in for the QQ SDK's login listener (not served).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object value);

    void onError(UiError error);

    void onCancel();
}
