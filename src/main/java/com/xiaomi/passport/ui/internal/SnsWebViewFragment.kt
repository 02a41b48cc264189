/*
 * Shows a web page that finishes an SNS add-account flow, using values carried by an
 * AddAccountException. newInstance copies the token, open id and url into the fragment's
 * arguments. onCreateView builds the web view, passes the token and open id to it, shows a loading
 * indicator and loads the url. A loaded page hides the indicator, and both login and registration
 * completion go to onLoginSuccess, while back navigation follows the web view's history.
 */
package com.xiaomi.passport.ui.internal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.xiaomi.core.account.data.AccountInfo
import com.xiaomi.passport.snscorelib.internal.web.SnsWebViewHelper

internal class SnsWebViewFragment : AddAccountFragment(), WebBackHandler {
    /**
     * Set in onCreateView; canGoBack and goBack throw if they are called before that, because the
     * property is lateinit.
     */
    lateinit var webView: WebView

    override fun canGoBack(): Boolean {
        return this.webView.canGoBack()
    }

    override fun goBack() {
        this.webView.goBack()
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        webView = object : AccountWebView(context!!) {
            override fun onPageLoaded(view: WebView?, url: String?) {
                hideLoading()
            }

            override fun onLoginFinished(accountInfo: AccountInfo): Boolean {
                onLoginSuccess(accountInfo)
                return true
            }

            override fun onRegisterFinished(accountInfo: AccountInfo): Boolean {
                onLoginSuccess(accountInfo)
                return true
            }
        }

        // loadSnsPage reads webView, so it must run after the assignment above.
        loadSnsPage()
        return webView
    }

    public override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun loadSnsPage() {
        val qRCodeSnsParams = HashMap<String, String>()
        // Each as String cast throws if its key is absent or its value is null; newInstance puts
        // all three keys.
        qRCodeSnsParams["sns_token_ph"] = arguments!!["sns_token_ph"] as String
        qRCodeSnsParams["sns_weixin_openId"] = arguments!!["sns_weixin_openId"] as String
        // Hand the SNS token and open id to the web view before the page is loaded
        SnsWebViewHelper.applySnsParams(this.webView, qRCodeSnsParams)
        showLoading()
        this.webView.loadUrl(arguments!!["url"] as String)
    }

    companion object {
        /**
         * The values go in the arguments bundle, which Android keeps when it recreates the
         * fragment.
         */
        fun newInstance(ex: AddAccountException): SnsWebViewFragment {
            val args = Bundle()
            val result = SnsWebViewFragment()
            val snsExtras = ex.getSnsExtras()
            args.putString("sns_token_ph", snsExtras.snsTokenPh)
            args.putString("sns_weixin_openId", snsExtras.openId)
            args.putString("url", snsExtras.url)

            result.arguments = args
            return result
        }
    }

}
