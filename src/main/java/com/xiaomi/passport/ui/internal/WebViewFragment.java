/*
 * Add-account screen that loads a URL in an AccountWebView and turns the page's login result into
 * an account. factory.newInstance puts the URL in the arguments; onCreateView builds the web view,
 * shows loading and loads that URL. The web view's callbacks ask the navigator to show loading
 * when a page starts, hide loading when it finishes, and on login save the AccountInfo to
 * AccountStorage and call onLoginSuccess. canGoBack and goBack route the back key through web
 * history and need onCreateView to have run first.
 */
package com.xiaomi.passport.ui.internal;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.xiaomi.core.account.data.AccountInfo;
import com.xiaomi.passport.utils.AccountStorage;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewFragment extends AddAccountFragment implements WebBackHandler {
    
    /**
     * Shared factory; newInstance is what sets the url argument that onCreateView reads.
     */
    public static final WebViewFragmentFactory factory = new WebViewFragmentFactory(null);

    /**
     * Lazily created map from view id to found view, cleared in onDestroyView.
     */
    private HashMap viewCache;
    /**
     * Set in onCreateView; before that, canGoBack and goBack throw
     * UninitializedPropertyAccessException.
     */
    public WebView webView;

    @Override
    public boolean canGoBack() {
        WebView view = this.webView;
        if (this.webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWebview");
        }

        return view.canGoBack();
    }

    @Override
    public View findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // Example: the first lookup of an id searches getView and caches the result; a second call
        // returns the cached view without searching. With no view yet, null is returned and
        // nothing is cached.
        View cached = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (cached == null) {
            View view = this.getView();
            if (view == null) {
                cached = null;
            } else {
                cached = view.findViewById(viewId);
                this.viewCache.put(Integer.valueOf(viewId), cached);
            }
        }

        return cached;
    }

    @Override
    public void goBack() {
        WebView view = this.webView;
        if (this.webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWebview");
        }

        view.goBack();
    }

    @Override
    public void clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Context context = this.getContext();
        // The fragment must be attached; a null context throws NullPointerException here.
        if (context == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        this.webView = new AccountWebView(context) {
            
            @Override
            public void onPageLoaded(WebView view, String url) {
                WebViewFragment.this.hideLoading();
            }

            @Override
            public boolean onLoadingStart() {
                // Without a listener, loading is not shown from here, yet the method still returns
                // true.
                LoginFragmentNavigator listener = WebViewFragment.this.getListener();
                if (listener != null) {
                    listener.setLoading(true);
                }

                return true;
            }

            @Override
            public boolean onLoginFinished(AccountInfo accountInfo) {
                Intrinsics.checkParameterIsNotNull(accountInfo, "accountInfo");
                // The account is stored before onLoginSuccess, whatever that handler then does.
                AccountStorage.save(this.getContext(), accountInfo);
                WebViewFragment.this.onLoginSuccess(accountInfo);
                return true;
            }
        };
        // Loading shows at once and onPageLoaded hides it when the page finishes.
        this.showLoading();
        WebView view = this.webView;
        if (this.webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWebview");
        }

        Bundle arguments = this.getArguments();
        // newInstance always sets arguments, so a fragment made another way throws here.
        if (arguments == null) {
            Intrinsics.throwNpe();
        }

        view.loadUrl((String) arguments.get("url"));
        return this.webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views belonging to the destroyed hierarchy so a rebuilt view never returns
        // old ones.
        clearFindViewByIdCache();
    }

    public static final class WebViewFragmentFactory {
        private WebViewFragmentFactory() {
        }

        public WebViewFragmentFactory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        @NonNull
        public final WebViewFragment newInstance(@NonNull String url) {
            Intrinsics.checkParameterIsNotNull(url, "url");
            WebViewFragment webViewFragment = new WebViewFragment();
            Bundle args = new Bundle();
            // Kept in the arguments Bundle so the URL survives fragment recreation.
            args.putString("url", url);
            webViewFragment.setArguments(args);
            return webViewFragment;
        }
    }
}
