/*
 * Wraps Glide to load photos into views, into result listeners, or synchronously as Bitmaps.
 * Record-based loads first ask ImageUrlManager for a url. Its listener, either
 * DisplayImageUrlListener or an anonymous UrlLoadListener, then receives that url. The anonymous
 * one passes it back into the url-based loads here. Every asynchronous load goes through
 * buildRequest, so a null url or a destroyed or finishing activity quietly produces no request at
 * all. A single instance is shared through a lazy holder.
 */
package com.xiaomi.oga.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.xiaomi.oga.image.callback.BitmapLoadListener;
import com.xiaomi.oga.image.callback.DisplayImageUrlListener;
import com.xiaomi.oga.image.callback.GlideRequestListener;
import com.xiaomi.oga.image.callback.ImageResultListener;
import com.xiaomi.oga.image.callback.RetryImageListener;
import com.xiaomi.oga.image.callback.UrlLoadListener;
import com.xiaomi.oga.image.options.DisplayOptions;
import com.xiaomi.oga.image.task.LoadBitmapTask;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.UriUtil;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class ImageLoader {

    /**
     * The holder class is initialized only on the first getInstance call, and the JVM's class
     * initialization makes that creation happen once even across threads.
     */
    private static class ImageLoaderHolder {
        private static final ImageLoader instance = new ImageLoader();
    }

    public static ImageLoader getInstance() {
        return ImageLoader.ImageLoaderHolder.instance;
    }

    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    public void clearImage(Context context, ImageView imageView) {
        Glide.with(context).clear(imageView);
    }

    /**
     * load url directly
     *
     * @param context Context
     * @param url Uri string
     * @param imageView ImageView
     */
    public void loadUrl(Context context, String url, ImageView imageView) {
        loadUrl(context, url, imageView, DisplayOptions.DEFAULT_OPTIONS);
    }

    public void loadUrl(Context context, String url, ImageView imageView, DisplayOptions options) {
        loadUrl(context, url, imageView, options, null);
    }

    /**
     * When buildRequest returns null, nothing is loaded and the callback is never called. Options
     * are applied before the listener and the target are attached, so they shape the request that
     * actually runs.
     */
    public void loadUrl(Context context, String url, ImageView imageView, DisplayOptions options, ImageResultListener callback) {
        RequestBuilder<Drawable> requestBuilder = buildRequest(context, url);
        if (requestBuilder != null) {
            options.applyTo(requestBuilder);
            if (callback != null) {
                requestBuilder.listener(new GlideRequestListener(callback)).into(imageView);
            } else {
                requestBuilder.into(imageView);
            }
        }
    }

    /**
     * use default parameter
     *
     * @param record it contains the photo id
     * @param imageView ImageView
     */
    public void loadRecord(AlbumPhotoRecord record, ImageView imageView) {
        // Uses the view's own context, so the load follows the lifecycle of the screen holding the
        // view.
        loadRecord(imageView.getContext(), record, imageView);
    }

    public void loadRecord(Context context, AlbumPhotoRecord record, ImageView imageView) {
        loadRecord(context, record, imageView, DisplayOptions.DEFAULT_OPTIONS);
    }

    /**
     * use default context = view.context
     */
    public void loadRecord(AlbumPhotoRecord record, ImageView imageView, DisplayOptions options) {
        loadRecord(imageView.getContext(), record, imageView, options);
    }

    /**
     * The load happens in two steps. fetchUrl resolves a url, possibly on a background task, and
     * hands it to DisplayImageUrlListener, which is built with the same record, view and options.
     */
    public void loadRecord(Context context, AlbumPhotoRecord record, ImageView imageView, DisplayOptions options) {
        Logger.info("OgaImageLoader", "call OgaImageUrlManager to get url");
        DisplayImageUrlListener callback = new DisplayImageUrlListener(context, record, imageView, options);
        ImageUrlManager.getInstance().fetchUrl(context, record, callback);
    }

    /**
     * used for retry
     */
    public void loadRecordWithUrl(Context context, AlbumPhotoRecord record, String url, ImageView imageView, DisplayOptions options) {
        // Unlike loadUrl, a listener is always attached here, and it is built with the record, the
        // view and the options rather than with a plain result callback.
        RequestBuilder<Drawable> requestBuilder = buildRequest(context, url);
        if (requestBuilder != null) {
            options.applyTo(requestBuilder);
            RetryImageListener callback = new RetryImageListener(context, record, imageView, options);
            requestBuilder.listener(new GlideRequestListener(callback)).into(imageView);
        }
    }

    /**
     * load photo from the input url
     * @param context context
     * @param url string
     * @param callback result callback
     */
    public void loadUrl(Context context, String url, ImageResultListener callback) {
        loadUrl(context, url, callback, DisplayOptions.DEFAULT_OPTIONS);
    }

    /**
     * load photo from a specific photo record
     * there are no target imageView
     * @param record photo record
     * @param callback result callback
     */
    public void loadRecord(AlbumPhotoRecord record, ImageResultListener callback) {
        loadRecord(record, callback, DisplayOptions.DEFAULT_OPTIONS);
    }

    /**
     * The application context is used both to fetch the url and to load it, so no activity has to
     * stay alive. A failed lookup is reported through onUrlLoaded with the text "get url failed".
     */
    public void loadRecord(AlbumPhotoRecord record, final ImageResultListener callback, final DisplayOptions options) {
        ImageUrlManager.getInstance().fetchUrl(AppContextHolder.getAppContext(), record, new UrlLoadListener() {
            @Override
            public void onUrlReady(String url, boolean fromCache) {
                loadUrl(AppContextHolder.getAppContext(), url, callback, options);
            }

            @Override
            public void onUrlFailed() {
                callback.onUrlLoaded("get url failed");
            }
        });
    }

    /**
     * load the url without a target view
     */
    public void loadUrl(Context context, String url, ImageResultListener callback, DisplayOptions options) {
        RequestBuilder<Drawable> requestBuilder = buildRequest(context, url);
        if (requestBuilder != null) {
            options.applyTo(requestBuilder);
            // submit() starts the load with no target view, so the result reaches only the wrapped
            // callback.
            requestBuilder.listener(new GlideRequestListener(callback)).submit();
        }
    }

    /**
     * tries the local path, then the remote path, then the cached url
     */
    public Bitmap loadBitmap(Context context, AlbumPhotoRecord record, DisplayOptions options) {
        // Sources are tried in order: the local file as a file URI, then the record's remote path,
        // then the url cached under its remote id. Each one is tried only while the bitmap is
        // still null. For example, if a local path is set but its load fails, the remote path is
        // tried next. A null record returns null.
        Bitmap bitmap = null;
        if (record != null) {
            if (CollectionUtils.isNotEmpty(record.getLocalPath())) {
                Uri resultUri = UriUtil.fileToUri(new File(record.getLocalPath()));
                if (resultUri != null) {
                    bitmap = loadBitmap(context, resultUri.toString(), options);
                }
            }
            if (bitmap != null) {
                return bitmap;
            }
            if (CollectionUtils.isNotEmpty(record.getRemotePath())) {
                bitmap = loadBitmap(context, record.getRemotePath(), options);
            }
            if (bitmap != null) {
                return bitmap;
            }

            // getCachedUrl returns an empty string for an unknown id, which the isNotEmpty check
            // below skips.
            String url = ImageUrlManager.getInstance().getCachedUrl(record.getRemoteId());
            if (CollectionUtils.isNotEmpty(url)) {
                bitmap = loadBitmap(context, url, options);
            }
            // if here is still no url, return null
        }
        return bitmap;
    }

    public Bitmap loadBitmap(String url) {
        return loadBitmap(AppContextHolder.getAppContext(), url, DisplayOptions.DEFAULT_OPTIONS);
    }

    public Bitmap loadBitmap(String url, DisplayOptions options) {
        return loadBitmap(AppContextHolder.getAppContext(), url, options);
    }

    /**
     * Blocks the calling thread in future.get until Glide finishes. An interrupted or failed load
     * prints its stack trace and returns null. A dead context returns null without starting a
     * request.
     */
    public Bitmap loadBitmap(Context context, String url, DisplayOptions options) {
        // test whether the context is valid
        if (isContextAlive(context)) {
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap().load(url);
            options.applyTo(requestBuilder);
            try {
                Future<Bitmap> future = requestBuilder.submit();
                Bitmap bitmap = future.get();
                if (bitmap != null) {
                    return bitmap;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Hands the bitmap to Glide's shared bitmap pool for reuse, so the caller should not keep
     * using it afterwards.
     */
    public void returnToPool(Context context, Bitmap bitmap) {
        Glide.get(context).getBitmapPool().put(bitmap);
    }

    /**
     * A null context is not alive, and neither is an Activity that is destroyed or finishing. Any
     * other context, such as the application context, counts as alive.
     */
    private boolean isContextAlive(Context context) {
        boolean result = false;
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return result;
            }
        }
        result = true;
        return result;
    }

    private RequestBuilder<Drawable> buildRequest(Context context, String url) {
        RequestBuilder<Drawable> requestBuilder = null;
        if (isContextAlive(context) && url != null) {
            // The Activity overload of Glide.with binds the request to that activity's lifecycle.
            if (context instanceof Activity) {
                requestBuilder = Glide.with((Activity) context).load(url);
            } else {
                // application context
                requestBuilder = Glide.with(context).load(url);
            }
        }
        return requestBuilder;
    }

    /**
     * Starts a LoadBitmapTask for the resource id with the given listener and returns without
     * waiting for it.
     */
    public void downloadImage(int resourceId, BitmapLoadListener listener) {
        LoadBitmapTask task = new LoadBitmapTask(listener, resourceId);
        task.start();
    }
}
