/*
 * Callbacks that report a resolved image URL with a boolean flag, or a failed lookup.
 */
package com.xiaomi.oga.image.callback;

public interface UrlLoadListener {
  void onUrlReady(String url, boolean isToastUrl);

  void onUrlFailed();
}
