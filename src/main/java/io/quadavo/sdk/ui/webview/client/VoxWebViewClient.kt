/*
 * Routes an ad WebView's page events to the ad's callbacks: a page started loading; a page
 * finished, with whether the WebView's window is visible; a load error of the page itself; and a
 * link followed in the creative, which is the ad's click and opens in the browser.
 */
package io.quadavo.sdk.ui.webview.client

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import io.quadavo.sdk.util.navigateBrowser
import java.io.IOException

internal class VoxWebViewClient(
    private val onPageLoading: () -> Unit,
    private val onLoadingFinished: (visibleWindow: Boolean) -> Unit,
    private val onError: (Exception) -> Unit,
    private val onClick: () -> Unit,
) : WebViewClient() {

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        onPageLoading()
    }

    override fun onPageFinished(view: WebView, url: String?) {
        onLoadingFinished(view.windowVisibility == View.VISIBLE)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) {
            onError(IOException("Ad page failed to load: ${error.errorCode} ${error.description}"))
        }
    }

    /**
     * Frames inside the creative load as usual; the creative's own page opens the link in the
     * browser instead.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (!request.isForMainFrame) return false
        onClick()
        navigateBrowser(view.context, request.url.toString())
        return true
    }
}
