/*
 * Base for the app's activities that ties the lifecycle to layout setup, status bar styling,
 * EventBus registration, page analytics and a process-wide record of the latest activity. onCreate
 * sets the layout from getLayoutId, styles the window, optionally registers for events, records
 * itself as current and only then calls initViews, so views from a positive layout id already
 * exist there. Subclasses choose when events arrive by overriding getRegisterPolicy. All-time
 * registration pairs onCreate with onDestroy, and resumed-only registration pairs onPostResume
 * with onPause.
 */
package com.xiaomi.oga.widget;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.event.EventBusUtil;
import com.xiaomi.oga.log.Logger;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Static and shared by every instance; weak, so remembering the latest activity does not keep
     * a destroyed one in memory.
     */
    private static WeakReference<BaseActivity> current;
    private boolean resumed;
    private EventBusUtil.RegisterMode registerPolicy;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId > 0) {
            setContentView(layoutId);
        }
        // On KitKat the status bar is made translucent; from Lollipop that flag is cleared again
        // and replaced by a fully transparent status bar drawn behind the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().
                        addFlags(WindowManager.LayoutParams.
                                        FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // These two flags let content extend under the status bar while the insets
                // reported to the layout stay stable.
                window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        // Cached once, so every later register and unregister call uses the same mode.
        registerPolicy = getRegisterPolicy();
        if (registerPolicy == EventBusUtil.RegisterMode.AUTO_REGISTER_ON_ALL_TIME) {
            EventBusUtil.register(this);
        }
        Logger.info(this, "onCreate");
        // This records this activity as current. It runs on create and restart.
        markCurrent();
        initViews();
        StatisUtil.getInstance().reportAnonymousUse();
    }

    private void markCurrent() {
        current = new WeakReference<>(this);
    }

    public String getClassName() {
        return getLocalClassName();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info(this, "onNewIntent %s", intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        markCurrent();
        Logger.info(this, "onRestart");
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        resumed = true;
        if (registerPolicy == EventBusUtil.RegisterMode.AUTO_REGISTER_ON_RESUMED_ONLY) {
            EventBusUtil.register(this);
        }
        Logger.info(this, "onPostResume");
    }

    @Override protected void onResume() {
        super.onResume();
        resumed = true;
        // Page start here and page end in onPause both use the local class name, so each visible
        // period is reported as one page.
        StatisUtil.getInstance().recordPageStart(this, getClassName());
        Logger.info(this, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (registerPolicy == EventBusUtil.RegisterMode.AUTO_REGISTER_ON_RESUMED_ONLY) {
            EventBusUtil.unregister(this);
        }
        resumed = false;
        StatisUtil.getInstance().recordPageEnd(this, getClassName());
        Logger.info(this, "onPause");
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (registerPolicy == EventBusUtil.RegisterMode.AUTO_REGISTER_ON_ALL_TIME) {
            EventBusUtil.unregister(this);
        }
        Logger.info(this, "onDestroy");
        // Clears the record only if it still points to this activity, so destroying an older
        // activity does not wipe a newer one's entry.
        if (getCurrent() == this) {
            current = null;
        }
    }

    /**
     * Returns null when nothing was recorded, when the recorded activity was destroyed, or when
     * the weak reference has been cleared.
     */
    public static BaseActivity getCurrent() {
        if (current != null) {
            return current.get();
        }
        return null;
    }

    /**
     * The default keeps the activity subscribed from onCreate to onDestroy; override it to return
     * the resumed-only mode instead.
     */
    protected EventBusUtil.RegisterMode getRegisterPolicy() {
        return EventBusUtil.RegisterMode.AUTO_REGISTER_ON_ALL_TIME;
    }

    /*
        Placeholder subscriber method, so that every registered subclass
        has at least one subscriber method.
    */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void dummyMethodAvoidFC(Integer msg) {

    }

    /**
     * Zero or less skips setContentView, leaving the subclass to set its content itself, for
     * example in initViews.
     */
    public abstract int getLayoutId();
    protected abstract void initViews();
}
