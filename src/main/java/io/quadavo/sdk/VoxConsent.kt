/*
 * Holds process-wide privacy consent values in volatile fields, so any thread sees the latest
 * write, and only set() and clear() can change them.
 */
package io.quadavo.sdk

import kotlin.jvm.JvmStatic

object VoxConsent {
    @Volatile var gdprApplies: Int? = null; private set
    @Volatile var tcfConsentString: String? = null; private set
    @Volatile var gppString: String? = null; private set
    @Volatile var gppSid: String? = null; private set

    /**
     * Each call replaces all four values, so an omitted argument resets that field to null rather
     * than keeping its earlier value.
     */
    @JvmStatic
    @JvmOverloads
    fun set(gdprApplies: Int? = null, tcfConsentString: String? = null, gppString: String? = null, gppSid: String? = null) {
        this.gdprApplies = gdprApplies
        this.tcfConsentString = tcfConsentString
        this.gppString = gppString
        this.gppSid = gppSid
    }

    @JvmStatic
    fun clear() {
        this.gdprApplies = null
        this.tcfConsentString = null
        this.gppString = null
        this.gppSid = null
    }
}
