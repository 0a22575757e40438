package io.quadavo.sdk.ui.model

/**
 * Состояние рекламного контента.
 */
sealed class ContentState {

    /**
     * Начальное состояние.
     */
    data object Init : ContentState()

    /**
     * Контент загружается.
     */
    data object Loading : ContentState()

    /**
     * Контент готов к запуску.
     */
    data object ReadyToStart : ContentState()

    /**
     * Контент уничтожен.
     */
    data object Destroyed : ContentState()

    /**
     * Error-состояние, контент загружен с ошибкой.
     */
    data class Error(val exception: Exception) : ContentState()

    /**
     * Состояние, когда контент загружен.
     */
    data object Success : ContentState()

    /**
     * Контент закрыт.
     */
    data object Closed : ContentState()

}
