/*
 * Sends an ad request as a GET to the ad path of the configured API URL. Each field of the request
 * that is set becomes one query parameter under its serial name; a nested object's fields are
 * named by their path, for example browser.url or mobileSdk.deviceType.
 */
package io.quadavo.sdk.network.getad

import io.quadavo.sdk.network.Response
import io.quadavo.sdk.network.getad.model.AdRequestModel
import io.quadavo.sdk.network.getad.model.AdResponseModel
import io.quadavo.sdk.network.ktor.KtorRequest
import io.quadavo.sdk.network.ktor.KtorRequestConfig
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.encodeToJsonElement

private const val GET_AD_PATH = "getAd"

internal class GetAdRequesterImpl(
    requestConfig: KtorRequestConfig
) : KtorRequest(requestConfig),
    GetAdRequester {

    override suspend fun getAd(request: AdRequestModel): Response<AdResponseModel> =
        get(GET_AD_PATH, toParams(Json.encodeToJsonElement(request)).toTypedArray())

    private fun toParams(element: JsonElement, name: String = ""): List<Pair<String, String>> =
        when (element) {
            is JsonObject -> element.flatMap { (key, value) -> toParams(value, if (name.isEmpty()) key else "$name.$key") }
            JsonNull -> emptyList()
            is JsonPrimitive -> listOf(name to element.content)
            else -> listOf(name to element.toString())
        }
}
