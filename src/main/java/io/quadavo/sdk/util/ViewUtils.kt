/*
 * Computes pixel sizes that fit an ad of a given width and height into a view's layout parameters,
 * and applies sizes and margins to views. Both sizing functions read the current layout params and
 * measured size, and turn each axis into a hint: the ad size, the current size, or the
 * UNSPECIFIED_SIZE sentinel. They then derive a target size that keeps the ad's aspect ratio and
 * pass it to a callback. The callback applies the result. The remaining helpers convert between dp
 * and px and write new values back through layoutParams.
 */
package io.quadavo.sdk.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import io.quadavo.sdk.VoxVideoAdView
import kotlin.math.ceil

/**
 * Sentinel meaning the axis is unconstrained; it is compared by equality, so a real size equal to
 * Int.MAX_VALUE would be taken as unspecified.
 */
private const val UNSPECIFIED_SIZE = Integer.MAX_VALUE

/**
 * Reports new desired view width/height scaled according to ad size and view size.
 * If view size is set to wrap_content, ad size is used. If view width is set to match_parent,
 * the current view width is used when known; otherwise the size follows the ad aspect ratio.
 *
 * @param adWidth ad width.
 * @param adHeight ad height.
 * @param scaleCallback called with desired width, height and the scale in percent multiplied by display density.
 * @return scale of the desired size relative to the ad size.
 */
internal fun ViewGroup.adjustSizes(
        adWidth: Int,
        adHeight: Int,
        scaleCallback: (width: Int, height: Int, initialScale: Int) -> Unit
): Float {

    // A zero ad height gives an aspect of 1 instead of dividing by zero.
    val aspect = if (adHeight != 0) adWidth.toFloat() / adHeight.toFloat() else 1f

    val parentWidthHint = when (layoutParams.width) {
        ViewGroup.LayoutParams.WRAP_CONTENT -> adWidth
        // Before the first layout pass the width is 0, so a match_parent width is treated as
        // unspecified and comes from the ad height instead.
        ViewGroup.LayoutParams.MATCH_PARENT -> if (width != 0) width else UNSPECIFIED_SIZE
        // View uses predetermined size or ratio
        else -> width
    }

    val parentHeightHint = when (layoutParams.height) {
        ViewGroup.LayoutParams.WRAP_CONTENT -> adHeight
        // A match_parent height is always unspecified here, even after layout, so height then
        // follows the width hint.
        ViewGroup.LayoutParams.MATCH_PARENT -> UNSPECIFIED_SIZE
        // View uses predetermined size or ratio
        else -> height
    }

    // With neither axis known the ad's own size is used unchanged.
    val (desiredWidth, desiredHeight) = if (parentWidthHint == UNSPECIFIED_SIZE && parentHeightHint == UNSPECIFIED_SIZE) {
        adWidth to adHeight
    } else if (parentWidthHint == UNSPECIFIED_SIZE) {
        (adWidth.toDouble() * parentHeightHint / adHeight).toInt() to parentHeightHint
    } else if (parentHeightHint == UNSPECIFIED_SIZE) {
        parentWidthHint to (adHeight.toDouble() * parentWidthHint / adWidth).toInt()
    } else if (adWidth > adHeight) {
        // Landscape ad: fit to the width first, then to the height if that overflows. For a 320x50
        // ad (aspect 6.4) with hints 1080x100, fittedHeight is 168, which is over 100, so the
        // result is 640x100.
        val fittedHeight = (parentWidthHint / aspect).toInt()
        if (fittedHeight > parentHeightHint) {
            (parentHeightHint * aspect).toInt() to parentHeightHint
        } else {
            parentWidthHint to fittedHeight
        }
    } else {
        // Portrait or square ad: fit to the height first, then shrink to the width if the fitted
        // width is too wide.
        val fittedWidth = (parentHeightHint * aspect).toInt()
        if (fittedWidth > parentWidthHint) {
            parentWidthHint to (parentWidthHint / aspect).toInt()
        } else {
            fittedWidth to parentHeightHint
        }
    }

    // The scale is the desired height over the ad height, falling back to the width ratio. 320x50
    // shown at 640x100 gives 2.0.
    val scale: Float = if (adHeight != 0) desiredHeight / adHeight.toFloat() else if (adWidth != 0) desiredWidth / adWidth.toFloat() else 1f
    // Display density times scale as a percentage, rounded up. A density of 2.625 with a scale of
    // 2.0 gives 525.
    val initialScale = ceil(resources.displayMetrics.density * scale * 100).toInt()
    // Report changes

    scaleCallback(desiredWidth, desiredHeight, initialScale)
    return scale
}

/**
 * Scales and adjust video ad view size that does not exceed container size.
 * If view size is set to wrap_content, ad size is used. If view width is set to match_parent,
 * the current view width is used when known; otherwise the size follows the ad aspect ratio.
 *
 * @param adWidth ad width.
 * @param adHeight ad height.
 * @param scaleCallback called with desired width and height.
 */
internal fun VoxVideoAdView.adjustSizesVideo(
        adWidth: Int,
        adHeight: Int,
        scaleCallback: (width: Int, height: Int) -> Unit
) {

    // Skip for fixed size
    if (layoutParams.width >= 0 && layoutParams.height >= 0) {
        // When both dimensions are fixed sizes the callback is never called.
        return
    }

    val aspect = if (adHeight != 0) adWidth.toFloat() / adHeight.toFloat() else 1f

    // When width is MATCH_PARENT but the view has no width yet,
    // the width is treated as unspecified.

    val parentWidthHint = when (layoutParams.width) {
        ViewGroup.LayoutParams.WRAP_CONTENT -> adWidth
        // Unlike adjustSizes, a width of 0 or less counts as unknown here.
        ViewGroup.LayoutParams.MATCH_PARENT -> if (width > 0) width else UNSPECIFIED_SIZE
        // View uses predetermined size or ratio
        else -> width
    }

    val parentHeightHint = when (layoutParams.height) {
        ViewGroup.LayoutParams.WRAP_CONTENT -> adHeight
        ViewGroup.LayoutParams.MATCH_PARENT -> UNSPECIFIED_SIZE
        // View uses predetermined size or ratio
        else -> height
    }

    val (desiredWidth, desiredHeight) = if (parentWidthHint == UNSPECIFIED_SIZE && parentHeightHint == UNSPECIFIED_SIZE) {
        adWidth to adHeight
    } else if (parentWidthHint == UNSPECIFIED_SIZE) {
        (adWidth.toDouble() * parentHeightHint / adHeight).toInt() to parentHeightHint
    } else if (parentHeightHint == UNSPECIFIED_SIZE) {
        parentWidthHint to (adHeight.toDouble() * parentWidthHint / adWidth).toInt()
    } else if (adWidth > adHeight) {
        val fittedHeight = (parentWidthHint / aspect).toInt()
        if (fittedHeight > parentHeightHint) {
            (parentHeightHint * aspect).toInt() to parentHeightHint
        } else {
            parentWidthHint to fittedHeight
        }
    } else {
        val fittedWidth = (parentHeightHint * aspect).toInt()
        if (fittedWidth > parentWidthHint) {
            parentWidthHint to (parentWidthHint / aspect).toInt()
        } else {
            fittedWidth to parentHeightHint
        }
    }

    // Report changes
    scaleCallback(desiredWidth, desiredHeight)
}

/**
 * The result is truncated toward zero, so 1 dp at density 1.5 gives 1 px.
 */
fun dpToPx(context: Context, dp: Int): Int {
    return (dp * context.resources.displayMetrics.density).toInt()
}

/**
 * The result is truncated, so small pixel values can become 0 dp.
 */
fun pxToDp(context: Context, px: Int): Int {
    return (px / context.resources.displayMetrics.density).toInt()
}

fun View.setMarginsInPx(leftPx: Int = 0, topPx: Int = 0, rightPx: Int = 0, bottomPx: Int = 0) {
    // The layout params must be MarginLayoutParams, otherwise the cast throws ClassCastException.
    val lp = layoutParams as ViewGroup.MarginLayoutParams
    lp.setMargins(leftPx, topPx, rightPx, bottomPx)
    // Assigning layoutParams back makes the view request a new layout, so the margins take effect.
    layoutParams = lp

}

fun View.updateHeight(plusHeightDp: Int) {
    val lp = layoutParams
    // Replaces wrap_content or match_parent with the current measured width, so the width stays
    // fixed while the height grows.
    lp.width = width
    lp.height = height + dpToPx(context, plusHeightDp)
    layoutParams = lp
}

fun View.updateSize(width: Int, height: Int) {
    val lp = layoutParams
    lp.width = width
    lp.height = height
    layoutParams = lp
}

fun View.updateSizeDp(widthDp: Int, heightDp: Int) {
    // The change is deferred to the view's message queue, so it runs after the caller returns
    // rather than immediately.
    post {
        val lp = layoutParams
        lp.width = dpToPx(context, widthDp)
        lp.height = dpToPx(context, heightDp)
        layoutParams = lp
    }
}
