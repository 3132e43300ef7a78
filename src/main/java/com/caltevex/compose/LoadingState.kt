package com.caltevex.compose

/**
 * State of an async/IO operation.
 */
enum class LoadingState {
    Loading,
    Success,
    Error,
}
