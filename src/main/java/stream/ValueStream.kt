package stream

import kotlinx.coroutines.flow.Flow

/** A value over time: its current value first, then each new one. */
class ValueStream<T>(flow: Flow<T>) : Flow<T> by flow
