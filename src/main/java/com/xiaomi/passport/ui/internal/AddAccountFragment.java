/*
 * Base fragment that acts as the AddAccount listener for login screens. Navigation, success and
 * login-error events go to the host activity's LoginFragmentNavigator. I/O errors, other errors
 * and the loading indicator are handled here through ErrorHandler and LoadingHelper. The navigator
 * is captured in onAttach and cleared in onDetach, so each forwarding method checks it for null
 * and does nothing while detached. Handlers that need a context also skip their work when
 * getContext returns null.
 */
package com.xiaomi.passport.ui.internal;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.xiaomi.core.account.data.AccountInfo;
import com.xiaomi.passport.ui.R;

import java.io.IOException;
import java.util.HashMap;

public class AddAccountFragment extends Fragment implements AddAccount.AddAccountListener {
    private final ErrorHandler errorHandler = new ErrorHandler();
    private FragmentFactory fragmentFactory = new FragmentFactory();
    /**
     * Maps view ids to found views. It is created on first lookup and emptied in onDestroyView, so
     * views from a destroyed layout are not handed out again.
     */
    private HashMap findViewCache;
    private final LoadingHelper loadingHelper = new LoadingHelper();
    private LoginFragmentNavigator listener;

    public void clearFindViewByIdCache() {
        if (this.findViewCache != null) {
            this.findViewCache.clear();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement LoginFragmentNavigator, or attaching fails with a
        // RuntimeException.
        if (context instanceof LoginFragmentNavigator) {
            this.listener = (LoginFragmentNavigator) context;
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(context.toString());
        sb.append(" must implement AddAccountListener");
        throw new RuntimeException(sb.toString());
    }

    @Override
    public void onDestroyView() {
        // Any indicator still showing is dismissed first. The cache is cleared after the view is
        // destroyed because its views belong to the old layout.
        hideLoading();
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    public final LoginFragmentNavigator getListener() {
        return this.listener;
    }

    public final FragmentFactory getFragmentFactory() {
        return this.fragmentFactory;
    }

    public final ErrorHandler getErrorHandler() {
        return this.errorHandler;
    }

    @Override
    public void gotoUrl(String url) {
        LoginFragmentNavigator loginFragmentNavigator = this.listener;
        if (loginFragmentNavigator != null) {
            // The URL opens in a web fragment that is added to the back stack, so back returns to
            // this screen.
            loginFragmentNavigator.gotoFragment(this.fragmentFactory.createWebFragment(url), true);
        }
    }

    @Override
    public void gotoFragment(Fragment fragment, boolean addToBackStack) {
        LoginFragmentNavigator loginFragmentNavigator = this.listener;
        if (loginFragmentNavigator != null) {
            loginFragmentNavigator.gotoFragment(fragment, addToBackStack);
        }
    }

    @Override
    public void onLoginError(AddAccountException e) {
        LoginFragmentNavigator loginFragmentNavigator = this.listener;
        if (loginFragmentNavigator != null) {
            // The error is shown in its own fragment, which is also pushed on the back stack.
            loginFragmentNavigator.gotoFragment(this.fragmentFactory.createErrorFragment(e), true);
        }
    }

    @Override
    public void onLoginSuccess(AccountInfo accountInfo) {
        LoginFragmentNavigator loginFragmentNavigator = this.listener;
        if (loginFragmentNavigator != null) {
            loginFragmentNavigator.onAccountInfo(accountInfo);
        }
    }

    @Override
    public void onIoError(IOException e) {
        if (getContext() != null) {
            // The error handler gets the fragment_main layout through the cache; it is null when
            // the fragment has no view.
            this.errorHandler.handleIoError(e, getContext(), (ConstraintLayout) findCachedViewById(R.id.fragment_main));
        }
    }

    @Override
    public void onError(Throwable tr) {
        if (getContext() != null) {
            this.errorHandler.handleError(tr, getContext());
        }
    }

    @Override
    public void showLoading() {
        if (getContext() != null) {
            this.loadingHelper.show(getContext());
        }
    }

    @Override
    public void hideLoading() {
        this.loadingHelper.hide();
    }

    // Looks up a view of the fragment's root by id once and caches it
    public View findCachedViewById(int viewId) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }
        View view = (View) this.findViewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            View rootView = getView();
            // Before onCreateView or after the view is destroyed there is no root, so null is
            // returned and nothing is cached.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(viewId);
            // A miss that findViewById resolves to null is also stored, but get returns null
            // again, so the lookup repeats on the next call.
            this.findViewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }
}
