/*
 * Wraps the list of VAST ads, with EMPTY holding none.
 */
package io.quadavo.sdk.ui.model.vast

data class VastContent(
  val ads: List<VastAd>
) {
  companion object {
    val EMPTY = VastContent(
      ads = emptyList()
    )
  }
}
