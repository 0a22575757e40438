package expo.modules.voxads

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import expo.modules.kotlin.Promise
import io.quadavo.sdk.R
import io.quadavo.sdk.VoxAdDialog
import kotlin.math.ceil
import kotlin.math.roundToInt

// Shows one full-screen ad. The promise settles once: when the creative shows, or before that on
// close, an SDK error, a no-fill (the dialog went away before the creative showed) or a 20s timeout.
internal class FullScreenAd(
  private val activity: Activity,
  private val placeId: String,
  private val closeButtonDelay: Double,
  private val promise: Promise,
) {
  private val handler = Handler(Looper.getMainLooper())
  private var settled = false
  private var startedAt = 0L

  fun show() {
    val owner = activity as LifecycleOwner
    val dialog =
      try {
        VoxAdDialog.Factory.create(activity, placeId, owner, null)
      } catch (e: Exception) {
        promise.reject("", VoxBridge.failureMessage(e), e)
        return
      }

    dialog.setTimeToShowClose((closeButtonDelay * 1000).toLong())
    dialog.setOnError { error -> settle { promise.reject("", VoxBridge.failureMessage(error), error) } }
    dialog.setOnClose { settle { promise.resolve(null) } }

    val creative = dialog.findViewById<WebView>(R.id.web_view)
    val close = dialog.findViewById<View>(R.id.close)
    // Back is consumed; on release it presses the close control once that is shown.
    dialog.setOnKeyListener { _, keyCode, event ->
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        if (event.action == KeyEvent.ACTION_UP && !event.isCanceled && close != null && close.isShown) {
          close.performClick()
        }
        true
      } else false
    }
    // Hidden until it has been sized in fit().
    if (creative != null) creative.alpha = 0f

    startedAt = System.currentTimeMillis()
    dialog.showBanner()
    watch(dialog, creative)
  }

  // Polls until the creative shows, the dialog goes away or the timeout passes.
  private fun watch(dialog: VoxAdDialog, creative: WebView?) {
    handler.postDelayed({ if (!settled) check(dialog, creative) }, POLL_MS)
  }

  private fun check(dialog: VoxAdDialog, creative: WebView?) {
    if (creative != null && creative.isShown) {
      fit(dialog, creative)
    } else if (!dialog.isShowing) {
      // The dialog closed before the creative was shown: treated as a no-fill.
      settle { promise.reject("", "no-fill", null) }
    } else if (System.currentTimeMillis() - startedAt > TIMEOUT_MS) {
      settle {
        dialog.dismiss()
        promise.reject("", "timeout", null)
      }
    } else {
      watch(dialog, creative)
    }
  }

  // Measures the creative, scales the WebView to fit the frame and then reveals it and resolves.
  private fun fit(dialog: VoxAdDialog, creative: WebView) {
    var revealed = false
    val reveal = {
      if (!revealed) {
        revealed = true
        creative.postDelayed({ creative.alpha = 1f }, REVEAL_DELAY_MS)
        settle { promise.resolve(null) }
      }
    }

    // Reveal anyway if the measurement has not answered in time.
    handler.postDelayed({ reveal() }, MEASURE_TIMEOUT_MS)

    creative.evaluateJavascript(MEASURE_JS) { value ->
      if (revealed || !dialog.isShowing) {
        reveal()
        return@evaluateJavascript
      }

      val size = (value ?: "").trim('"').split('x').mapNotNull { it.toIntOrNull() }
      val frame = dialog.findViewById<View>(R.id.root_frame_layout)
      if (size.size == 2 && size[0] > 0 && size[1] > 0 && frame != null && frame.width > 0 && frame.height > 0) {
        val creativeWidth = size[0]
        val creativeHeight = size[1]
        // Largest scale at which the creative, in device pixels, fits both the width and the
        // height of the frame.
        val devicePerCss = creative.resources.displayMetrics.density
        val scaledWidth = creativeWidth * devicePerCss
        val scaledHeight = creativeHeight * devicePerCss
        val scale = minOf(frame.width.toFloat() / scaledWidth, frame.height.toFloat() / scaledHeight)
        frame.setBackgroundColor(Color.BLACK)
        creative.setBackgroundColor(Color.BLACK)
        // Initial scale is a percentage of device pixels per CSS pixel.
        creative.setInitialScale(ceil(scale * devicePerCss * 100).toInt())

        // Size the WebView to the scaled creative.
        val params = creative.layoutParams
        params.width = (scaledWidth * scale).roundToInt()
        params.height = (scaledHeight * scale).roundToInt()
        creative.layoutParams = params
        Log.i(TAG, "full screen fit ${creativeWidth}${creativeHeight} scale $scale${frame.width}${frame.height}")

        creative.postDelayed({
          creative.evaluateJavascript("innerWidth+'x'+innerHeight") { viewport ->
            Log.i(TAG, "full screen viewport $viewport")
          }
        }, 300)
      } else {
        Log.i(TAG, "full screen fit skipped (creative size '$value')")
      }
      reveal()
    }
  }

  // Runs the block only for the first outcome; later ones are ignored.
  private fun settle(block: () -> Unit) {
    if (settled) return
    settled = true
    block()
  }

  companion object {
    private const val TAG = ""
    private const val POLL_MS = 250L
    private const val TIMEOUT_MS = 20_000L
    private const val REVEAL_DELAY_MS = 100L
    // How long the size measurement may take before the creative is revealed anyway.
    private const val MEASURE_TIMEOUT_MS = 1500L

    // Zeroes the page margins and returns the size of the largest visible iframe, image, video or
    // canvas of at least 50x50 as "WxH", or an empty string.
    private const val MEASURE_JS =
      """(function(){try{var d=document,b=d.body;if(!b)return '';
d.documentElement.style.margin='0';d.documentElement.style.padding='0';b.style.margin='0';b.style.padding='0';
var best='',area=0,list=b.querySelectorAll('iframe,img,video,canvas');
for(var i=0;i<list.length;i++){var e=list[i];if(getComputedStyle(e).display==='none')continue;
var w=parseInt(e.getAttribute('width'),10)||e.offsetWidth,h=parseInt(e.getAttribute('height'),10)||e.offsetHeight;
if(w<50||h<50)continue;if(w*h>area){area=w*h;best=w+'x'+h;}}return best;}catch(x){return '';}})()"""
  }
}
