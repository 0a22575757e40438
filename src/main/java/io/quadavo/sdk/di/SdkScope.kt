/*
 * Scope annotation that ties a binding's lifetime to an SdkComponent instance.
 */
package io.quadavo.sdk.di

import javax.inject.Scope
import kotlin.annotation.MustBeDocumented

@Scope
@MustBeDocumented
@kotlin.annotation.Retention
annotation class SdkScope
