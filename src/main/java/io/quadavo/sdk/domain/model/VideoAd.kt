/*
 * Holds one video ad's data for a placement: its content and content type, an optional width and
 * height, two flags and a nextAdInSeconds count. A hand-written hashCode combines every
 * constructor field.
 */
package io.quadavo.sdk.domain.model

data class VideoAd(
    val placeId: String,
    val contentType: ContentType,
    val adId: String,
    val content: String,
    val width: Int?,
    val height: Int?,
    val isRu: Boolean,
    val showMultipleAds: Boolean,
    val nextAdInSeconds: Int
) {

    /**
     * Starts at 0 and folds each field in declaration order as hash = 31 * hash + fieldHash, so
     * the first step yields just placeId's hash. Reordering the lines changes every result, and
     * Int overflow wraps silently. It covers the same fields as the generated equals, so equal ads
     * get equal hashes.
     */
    override fun hashCode(): Int {
        var hash = FIRST_HASH_INITIALIZER
        hash = FIRST_HASH_MULTIPLIER * hash + placeId.hashCode()
        hash = FIRST_HASH_MULTIPLIER * hash + contentType.hashCode()
        hash = FIRST_HASH_MULTIPLIER * hash + adId.hashCode()
        hash = FIRST_HASH_MULTIPLIER * hash + content.hashCode()
        // A null width or height adds 0 instead of throwing.
        hash = FIRST_HASH_MULTIPLIER * hash + (width?.hashCode() ?: 0)
        hash = FIRST_HASH_MULTIPLIER * hash + (height?.hashCode() ?: 0)
        hash = FIRST_HASH_MULTIPLIER * hash + isRu.hashCode()
        hash = FIRST_HASH_MULTIPLIER * hash + showMultipleAds.hashCode()
        hash = FIRST_HASH_MULTIPLIER * hash + nextAdInSeconds.hashCode()
        return hash
    }

    private companion object {
        private const val FIRST_HASH_INITIALIZER = 0
        private const val FIRST_HASH_MULTIPLIER = 31
    }
}
