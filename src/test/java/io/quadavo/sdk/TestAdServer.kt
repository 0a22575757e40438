package io.quadavo.sdk

import adserver.AdServer
import java.nio.file.Paths

/**
 * The ad server stand-in, started once and set as the SDK's API URL before the SDK is initialized.
 */
object TestAdServer {
    val server: AdServer by lazy {
        AdServer.start(0, Paths.get("stubs/adserver/inventory")).also { System.setProperty("vox.apiUrl", it.url()) }
    }

    /** Log lines that arrived after [from], the log size seen earlier. */
    fun logSince(from: Int): List<String> = server.log().drop(from)
}
