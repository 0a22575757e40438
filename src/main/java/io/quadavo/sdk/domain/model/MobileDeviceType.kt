/*
 * Device categories, with UNSPECIFIED and OTHER alongside the concrete kinds.
 */
package io.quadavo.sdk.domain.model

enum class MobileDeviceType { UNSPECIFIED, SMARTPHONE, TABLET, SMARTWATCH, CAR, TV, TVBOX, OTHER }
