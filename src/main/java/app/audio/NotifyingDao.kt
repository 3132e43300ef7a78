package app.audio

import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Base class for DAOs that need to emit a "something has changed" signal when local data
 * mutates. Observers can subscribe to [changes] to recompute state.
 *
 * The emitted value is an arbitrary stamp—only the change notification matters, not the number.
 *
 * The transaction helpers notify observers only after the block has completed without throwing
 * and the transaction has ended, and only when `notifyChange` is set.
 */
abstract class NotifyingDao : DatabaseExtensions {

  /**
   * StateFlow drops a value equal to the current one, so every notification must write a new
   * stamp; the starting 0 is never a change.
   */
  private val changeStamp = MutableStateFlow(0L)
  val changes: StateFlow<Long> = changeStamp.asStateFlow()

  fun notifyChanged() {
    changeStamp.update { SystemClock.elapsedRealtimeNanos() }
  }

  protected fun <T> SQLiteDatabase.runInTransaction(
    opName: String? = null,
    block: SQLiteDatabase.() -> T
  ): T {
    val start = SystemClock.elapsedRealtime()
    beginTransaction()
    try {
      val result = block()
      // Reached only when block returns; if it throws, endTransaction rolls the transaction back.
      setTransactionSuccessful()
      return result
    } finally {
      endTransaction()
    }
  }

  protected fun <T> withChangeNotify(notifyChange: Boolean, block: () -> T): T {
    val result = block()
    // Runs only after block returns, so a throwing block never notifies.
    if (notifyChange) notifyChanged()
    return result
  }

  /**
   * The transaction ends inside withChangeNotify, so observers are notified after endTransaction.
   */
  protected fun <T> SQLiteDatabase.notifyingTransaction(
    opName: String? = null,
    notifyChange: Boolean = true,
    block: SQLiteDatabase.() -> T
  ): T = withChangeNotify(notifyChange) { runInTransaction(opName, block) }

  companion object
}
