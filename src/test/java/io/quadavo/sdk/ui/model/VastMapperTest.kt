package io.quadavo.sdk.ui.model

import io.quadavo.sdk.domain.model.Ad
import io.quadavo.sdk.domain.model.VoxTrackingEvents
import io.quadavo.sdk.ui.model.vast.MediaFile
import io.quadavo.sdk.ui.model.vast.VastAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.simpleframework.xml.core.Persister

class VastMapperTest {
    private val vast = "\uFEFF" + """
        <?xml version="1.0" encoding="UTF-8"?>
        <VAST version="3.0">
          <Ad id="full"><InLine>
            <AdSystem>S</AdSystem><AdTitle>T</AdTitle><Error>http://e/error</Error>
            <Impression>http://e/imp1</Impression><Impression>http://e/imp2</Impression>
            <Creatives><Creative><Linear skipoffset="00:00:05.5"><Duration>00:01:30.5</Duration>
              <TrackingEvents>
                <Tracking event="start">http://e/start</Tracking>
                <Tracking event="progress" offset="00:00:10">http://e/p10a</Tracking>
                <Tracking event="progress" offset="00:00:10">http://e/p10b</Tracking>
                <Tracking event="progress" offset="00:00:20">http://e/p20</Tracking>
                <Tracking event="progress" offset="00:01:30">http://e/p90</Tracking>
                <Tracking event="progress">http://e/no-offset</Tracking>
              </TrackingEvents>
              <VideoClicks><ClickThrough>http://e/landing</ClickThrough><ClickTracking>http://e/c1</ClickTracking>
                <ClickTracking>http://e/c2</ClickTracking><CustomClick>http://e/cc</CustomClick></VideoClicks>
              <MediaFiles>
                <MediaFile bitrate="300" width="640" height="360">http://e/mid.mp4</MediaFile>
                <MediaFile bitrate="900" width="1280" height="720">http://e/high.mp4</MediaFile>
                <MediaFile width="320" height="180">http://e/plain.mp4</MediaFile>
                <MediaFile bitrate="2000" width="1920" height="1080"/>
              </MediaFiles>
            </Linear></Creative></Creatives>
          </InLine></Ad>
          <Ad id="bare"/>
        </VAST>
    """.trimIndent()

    private fun ad(content: String) = Ad("p", "id", content, 640, 360, false, false, 0, VoxTrackingEvents.EMPTY)

    @Test
    fun parsesAdsMediaFilesTrackingAndMissingParts() {
        val (full, bare) = ad(vast).toVideoAd(Persister())!!.content.ads
        assertEquals(5500 to 90500, full.skipOffsetMs to full.durationMs)
        assertEquals(listOf("http://e/imp1", "http://e/imp2"), full.impressionUrls)
        assertEquals("http://e/error", full.errorUrl)
        assertEquals(
            listOf(MediaFile("http://e/mid.mp4", 300, 640, 360), MediaFile("http://e/high.mp4", 900, 1280, 720), MediaFile("http://e/plain.mp4", 0, 320, 180)),
            full.mediaFiles,
        )
        assertEquals("http://e/high.mp4", full.bestQualityMediaFile?.url)
        assertEquals("http://e/landing", full.clickThroughUrl)
        assertEquals(listOf("http://e/c1", "http://e/c2"), full.clickTrackingUrls)
        assertEquals(listOf("http://e/cc"), full.customClickUrls)
        assertEquals(listOf("http://e/start"), full.trackingEvents.start)
        assertEquals(mapOf(10 to listOf("http://e/p10a", "http://e/p10b"), 20 to listOf("http://e/p20"), 90 to listOf("http://e/p90")), full.trackingEvents.progressUrls)

        assertEquals(VastAd.EMPTY.copy(id = "bare"), bare)
        assertNull(bare.bestQualityMediaFile)
        assertNull(ad("<VAST><Ad>").toVideoAd(Persister()))
    }
}
