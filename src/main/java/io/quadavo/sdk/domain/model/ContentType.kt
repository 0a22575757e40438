/*
 * The kinds of ad content the SDK tells apart: web, video or unknown.
 */
package io.quadavo.sdk.domain.model

enum class ContentType { WEB, VIDEO, UNKNOWN }
