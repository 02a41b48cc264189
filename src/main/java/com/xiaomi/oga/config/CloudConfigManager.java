/*
 * Singleton holding the last applied CloudConfig and weakly referenced listeners. fetch sends the
 * eTag of the config cached in AppPrefs so the server can answer not-modified. A modified result
 * is applied and persisted; otherwise the cached copy is applied. Listeners are then notified. On
 * failure the cache is applied if present, and needRetry is set so that the next addListener made
 * while no config is applied starts a fresh fetch. getConfig and getBoolean read from the applied
 * config.
 */
package com.xiaomi.oga.config;

import android.content.Context;
import android.support.annotation.NonNull;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.AssertUtils;
import com.xiaomi.oga.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class CloudConfigManager {
    private List<WeakReference<CloudConfigListener>> listeners = new LinkedList<>();
    private CloudConfig config;
    private boolean needRetry;

    public static CloudConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    public void fetch(final Context context) {
        final CloudConfig cached = AppPrefs.getCloudConfig(context);
        // "0" is sent when nothing is cached or the cached eTag is empty.
        String etag = "0";
        if (cached != null && StringUtils.isNotEmpty(cached.getETag())) {
            etag = cached.getETag();
        }

        new CloudConfigFetcher(etag, new CloudConfigFetcher.FetchCallback() {
            @Override
            public void onSuccess(@NonNull CloudConfig result) {
                Logger.debug(this, "Get cloud config res %s", result);
                if (result.isModified()) {
                    config = result;
                    AppPrefs.setCloudConfig(context, result);
                } else {
                    // Not modified means the cached copy is current; if nothing was cached, config
                    // stays null and listeners get the raw result instead.
                    config = cached;
                    if (cached == null) {
                        Logger.error(this, "Inconsistent config data");
                    } else {
                        Logger.warn(this, "apply old config %s", cached.getConfigs());
                    }
                }
                // Entries are never removed, so each listener hears every later fetch, and cleared
                // references stay in the list and are just skipped.
                for (WeakReference<CloudConfigListener> v : listeners) {
                    CloudConfigListener listener = v.get();
                    if (listener != null) {
                        // Listeners get the config applied above, or result when none was applied.
                        listener.onConfigUpdated(config != null ? config : result);
                    }
                }
                needRetry = false;
            }

            @Override
            public void onFailure() {
                needRetry = true;
                if (cached != null) {
                    config = cached;
                }
                for (WeakReference<CloudConfigListener> v : listeners) {
                    CloudConfigListener listener = v.get();
                    if (listener != null) {
                        // A cached config with empty configs text counts as failure for listeners,
                        // even though it was applied as config above.
                        if (cached != null && StringUtils.isNotEmpty(cached.getConfigs())) {
                            listener.onConfigUpdated(cached);
                        } else {
                            listener.onConfigFailed();
                        }
                    }
                }
            }
        }).execute();
    }

    public String getConfig(String key) {
        return config == null ? null : config.getConfig(key);
    }

    /**
     * Truthy words (true, yes, 1) give true and falsy words (false, no, 0) give false, ignoring
     * case; a missing or other value gives defaultVal. For example, "Yes" gives true, "0" gives
     * false, and "maybe" with a default of true gives true.
     */
    public boolean getBoolean(String key, boolean defaultVal) {
        String value = getConfig(key);
        if (value != null && (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes")
                || value.equalsIgnoreCase("1"))) {
            return true;
        } else return (value == null || !(value.equalsIgnoreCase("false") || value.equalsIgnoreCase("no")
                || value.equalsIgnoreCase("0"))) && defaultVal;
    }

    public void addListener(CloudConfigListener listener) {
        AssertUtils.assertNotNull(listener);
        // A listener added after a config is applied is called once with it and not stored, so it
        // hears no later fetches.
        if (config != null) {
            listener.onConfigUpdated(config);
        } else {
            listeners.add(new WeakReference<>(listener));
            // Only one retry is started per failure; while a fetch is in flight, new listeners are
            // just queued.
            if (needRetry) {
                needRetry = false;
                fetch(AppContextHolder.getAppContext());
            }
        }
    }

    public interface CloudConfigListener {
        void onConfigUpdated(@NonNull CloudConfig config);

        void onConfigFailed();
    }

    private final static class InstanceHolder {
        private final static CloudConfigManager instance = new CloudConfigManager();
    }
}
