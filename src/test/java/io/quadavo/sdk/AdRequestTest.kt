package io.quadavo.sdk

import com.sun.net.httpserver.HttpServer
import io.quadavo.sdk.data.repository.getAdWithRetry
import io.quadavo.sdk.network.di.NetworkModule
import io.quadavo.sdk.network.getad.GetAdRequesterImpl
import io.quadavo.sdk.network.getad.model.AdRequestModel
import io.quadavo.sdk.network.ktor.KtorRequestConfig
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdRequestTest {
    private lateinit var sdk: VoxSdk

    @Before
    fun initialize() {
        TestAdServer.server
        VoxSdk.initialize(RuntimeEnvironment.getApplication())
        sdk = VoxSdk.instance
    }

    @After
    fun reset() {
        VoxConsent.clear()
        VoxSdk.appIdentity = VoxAppIdentity.Automatic
    }

    private fun requestFor(placeId: String): String {
        val from = TestAdServer.server.log().size
        runBlocking { sdk.webRepository.getAd(placeId) }
        return TestAdServer.logSince(from).single { it.startsWith("GET /getAd") }
    }

    @Test
    fun requestCarriesPlaceConsentIdentityAndDevice() {
        VoxConsent.set(1, "tcf-string", "gpp-string", "2")
        VoxSdk.appIdentity = VoxAppIdentity.Custom("https://regatta.example/race")
        val request = requestFor("banner-top")
        listOf(
            "placeId=banner-top", "gdpr=1", "gdprConsent=tcf-string", "gpp=gpp-string", "gppSid=2",
            "browser.url=https://regatta.example/race", "mobileSdk.os=android", "mobileSdk.platform=1",
            "mobileSdk.deviceType=1", "mobileSdk.applicationId=com.gartania.regatta",
        ).forEach { assertTrue("$it in $request", request.contains(it)) }

        VoxSdk.appIdentity = VoxAppIdentity.Automatic
        assertTrue(requestFor("banner-top").contains("browser.url=https://com.gartania.regatta/"))

        VoxSdk.appIdentity = VoxAppIdentity.Disabled
        VoxConsent.clear()
        val bare = requestFor("banner-top")
        assertTrue(bare, !bare.contains("browser.") && !bare.contains("gdpr"))
    }

    @Test
    fun markupDecidesWebOrVideo() = runBlocking {
        assertNotNull(sdk.webRepository.getAd("banner-top"))
        assertNull(sdk.videoRepository.getAd("banner-top"))
        assertNotNull(sdk.videoRepository.getAd("video-main"))
        assertNull(sdk.webRepository.getAd("video-main"))
    }

    @Test
    fun emptySuccessIsNoFill() {
        try {
            runBlocking { sdk.webRepository.getAd("no-such-place") }
            fail("no-fill expected")
        } catch (e: VoxNoFillException) {
            assertEquals("no-such-place", e.placeId)
        }
    }

    @Test
    fun serverErrorsAreRetriedAtMostFiveCalls() {
        val calls = AtomicInteger()
        var failures = 1
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val body = "{\"placeId\":\"p\",\"content\":\"<html></html>\"}".toByteArray()
            if (calls.incrementAndGet() <= failures) {
                exchange.sendResponseHeaders(503, -1)
            } else {
                exchange.responseHeaders.set("Content-Type", "application/json")
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.write(body)
            }
            exchange.close()
        }
        server.start()
        try {
            val requester = GetAdRequesterImpl(
                KtorRequestConfig("http://127.0.0.1:${server.address.port}/", NetworkModule().provideHttpClient())
            )
            val recovered = runBlocking { requester.getAdWithRetry(AdRequestModel(placeId = "p")) }
            assertEquals(200, recovered.status)
            assertEquals("<html></html>", recovered.data?.content)
            assertEquals(2, calls.get())

            calls.set(0)
            failures = Int.MAX_VALUE
            val failed = runBlocking { requester.getAdWithRetry(AdRequestModel(placeId = "p")) }
            assertEquals(503, failed.status)
            assertEquals(5, calls.get())
        } finally {
            server.stop(0)
        }
    }
}
