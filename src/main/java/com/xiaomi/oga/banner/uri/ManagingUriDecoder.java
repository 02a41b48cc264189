/*
 * Turns a banner item's target into an action to run later, or into null.
 */
package com.xiaomi.oga.banner.uri;

import com.xiaomi.oga.banner.model.BannerItem;

public interface ManagingUriDecoder {
    Runnable decode(BannerItem item);
}
