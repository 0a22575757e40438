/*
 * Holds only a private message for use before initialization.
 */
package io.quadavo.sdk

private const val VM_NOT_INITIALIZED = "init() must be called before showBanner()"
