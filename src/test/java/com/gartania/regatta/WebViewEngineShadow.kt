package com.gartania.regatta

import android.view.View
import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * Plays the WebView engine's part in laying a WebView out, which Robolectric's WebView lacks: the
 * engine hands the frame that the parent gives it on to View, so the WebView gets its size.
 */
@Implements(WebView::class)
class WebViewEngineShadow : ShadowWebView() {
    @RealObject
    private lateinit var webView: WebView

    @Implementation
    protected fun setFrame(left: Int, top: Int, right: Int, bottom: Int): Boolean =
        reflector(ViewFrame::class.java, webView).setFrame(left, top, right, bottom)

    @ForType(View::class)
    private interface ViewFrame {
        @Direct
        fun setFrame(left: Int, top: Int, right: Int, bottom: Int): Boolean
    }
}
