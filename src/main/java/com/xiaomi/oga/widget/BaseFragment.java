/*
 * Base fragment that inflates getLayoutId into the container, hands the new root view to
 * initViews, and registers with EventBus in the mode chosen by getRegisterPolicy. All-time
 * registration lasts from onCreate to onDestroy, while resumed-only registration starts in
 * onResume and ends in onStop.
 */
package com.xiaomi.oga.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.oga.event.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {
    private Context context;
    private boolean resumed;
    private EventBusUtil.RegisterMode registerPolicy;

    @Override public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once, so the later unregister calls use the same mode as the register call.
        registerPolicy = getRegisterPolicy();
        if (registerPolicy == EventBusUtil.RegisterMode.AUTO_REGISTER_ON_ALL_TIME) {
            EventBusUtil.register(this);
        }
        context = getContext();
    }


    @Override public void onResume() {
        super.onResume();
        resumed = true;
        if (registerPolicy == EventBusUtil.RegisterMode.AUTO_REGISTER_ON_RESUMED_ONLY) {
            EventBusUtil.register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @android.support.annotation.Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override public void onViewCreated(@NonNull View view,
        @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews receives the inflated root, so subclasses look views up on it rather than on
        // the activity.
        initViews(view);
    }

    @Override public void onStop() {
        super.onStop();
        if (registerPolicy == EventBusUtil.RegisterMode.AUTO_REGISTER_ON_RESUMED_ONLY) {
            EventBusUtil.unregister(this);
        }
        resumed = false;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (registerPolicy == EventBusUtil.RegisterMode.AUTO_REGISTER_ON_ALL_TIME) {
            EventBusUtil.unregister(this);
        }
    }

    /**
     * The default keeps the fragment subscribed for its whole life; return the resumed-only mode
     * to get events only between onResume and onStop.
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

    public abstract int getLayoutId();
    public abstract void initViews(View view);
}
