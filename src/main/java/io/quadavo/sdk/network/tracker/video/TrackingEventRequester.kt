package io.quadavo.sdk.network.tracker.video

/**
 * Интерфейс для отправки событий отслеживания.
 */
interface TrackingEventRequester {
    /**
     * Отправляет список событий отслеживания на указанные URL.
     * 
     * @param trackingUrls Список URL для отправки событий.
     */
    suspend fun sendTracking(trackingUrls: List<String>)

    /**
     * Отправляет одно событие отслеживания на указанный URL.
     * 
     * @param trackingUrl URL для отправки события.
     */
    suspend fun sendTracking(trackingUrl: String)
}
