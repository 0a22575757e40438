/*
 * Holds one parsed VAST ad: identifying text, error, impression and click URLs, timings in
 * milliseconds, candidate media files and tracking events. It also derives the highest-bitrate
 * file and offers a shared empty instance.
 */
package io.quadavo.sdk.ui.model.vast

import io.quadavo.sdk.util.emptyString

data class VastAd(
  val id: String,
  val system: String,
  val title: String,
  val errorUrl: String,
  val impressionUrls: List<String>,
  val skipOffsetMs: Int,
  val durationMs: Int,
  val mediaFiles: List<MediaFile>,
  val clickThroughUrl: String,
  val clickTrackingUrls: List<String>,
  val customClickUrls: List<String>,
  val trackingEvents: VastTrackingEvents
) {
  /**
   * Computed once at construction as the file with the largest bitrate. It is null when mediaFiles
   * is empty, and the first of several equal bitrates wins.
   */
  val bestQualityMediaFile: MediaFile? = mediaFiles.maxByOrNull { it.bitrate }

  /**
   * Folds every constructor property in with the 31-multiplier pattern, the same set the
   * data-class equals compares, so the derived bestQualityMediaFile never affects equality or
   * hashing.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + system.hashCode()
    result = 31 * result + title.hashCode()
    result = 31 * result + errorUrl.hashCode()
    result = 31 * result + impressionUrls.hashCode()
    result = 31 * result + skipOffsetMs.hashCode()
    result = 31 * result + durationMs.hashCode()
    result = 31 * result + mediaFiles.hashCode()
    result = 31 * result + clickThroughUrl.hashCode()
    result = 31 * result + clickTrackingUrls.hashCode()
    result = 31 * result + customClickUrls.hashCode()
    result = 31 * result + trackingEvents.hashCode()
    return result
  }

  companion object {
    /**
     * Placeholder with emptyString() text, empty lists and zero timings, so its
     * bestQualityMediaFile is null.
     */
    val EMPTY = VastAd(
      id = emptyString(),
      system = emptyString(),
      title = emptyString(),
      errorUrl = emptyString(),
      impressionUrls = emptyList(),
      skipOffsetMs = 0,
      durationMs = 0,
      mediaFiles = emptyList(),
      clickThroughUrl = emptyString(),
      clickTrackingUrls = emptyList(),
      customClickUrls = emptyList(),
      trackingEvents = VastTrackingEvents.EMPTY
    )
  }
}
