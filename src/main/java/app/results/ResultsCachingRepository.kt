/*
 * Serves Results sessions and their chart points from two in-memory maps keyed by session id,
 * loading misses from SessionRepository and ChartPointsRepository against the current database
 * selector. The selector comes from a shared StateFlow, so reads, counts and cache resets all
 * follow the same source. When started, a background job clears both caches whenever the selector
 * changes and bumps changeVersion on later data changes, which makes observeChanges and
 * observeSessionsCount re-emit.
 */
package app.results

import android.os.SystemClock
import app.ext.createSession
import app.scope.AppScope
import com.lanvolio.app.data.ChartPoint
import com.lanvolio.app.data.Session2
import com.lanvolio.app.repository.ChartPointsRepository
import com.lanvolio.app.repository.DbsContainer
import com.lanvolio.app.repository.SessionRepository
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Caching repository for Results.
 *
 * Sessions and chart points are loaded on demand and cached per session id.
 * The caches are reset when the database selector or the stored data changes.
 */
class ResultsCachingRepository(
	private val dbsContainer: DbsContainer,
	private val sharedState: ResultsSharedState,
	private val sessionRepository: SessionRepository,
	private val chartPointsRepository: ChartPointsRepository,
	private val autoStart: Boolean,
) {
	/**
	 * Each mutex guards one map; getSessionChartsPoints takes chartsMutex and then sessionMutex
	 * inside it, while resetCaches takes them one after the other.
	 */
	private val sessionMutex = Mutex()
	private val chartsMutex = Mutex()

	private val sessionCache = mutableMapOf<Long, Session2>()
	private val chartPointsCache = mutableMapOf<Long, List<ChartPoint>>()

	private var observeJob: Job? = null

	private val changeVersion = MutableStateFlow(0L)

	/**
	 * Until the first upstream value arrives, and for readers with no subscriber, value is Real;
	 * upstream stops five seconds after the last subscriber leaves.
	 */
	private val selectorState: StateFlow<DbsContainer.Selector> = dbsContainer.observeDbsSelector()
		.stateIn(
			scope = AppScope.scope + Dispatchers.IO,
			started = SharingStarted.WhileSubscribed(5.toDuration(DurationUnit.SECONDS)),
			initialValue = DbsContainer.Selector.Real,
		)

	/**
	 * Without autoStart the caches are only emptied through resetAllCaches and changeVersion stays
	 * at 0.
	 */
	init {
		if (autoStart) {
			startObservingChanges()
		}
	}

	// BUSINESS

	suspend fun getAllSessionIdsDescByTime(currentSessionId: Long?): List<Long> =
		withContext(Dispatchers.IO) {
			val selector = currentSelector()
			// Demo always passes limit 1; any other selector passes currentSessionId, which may be
			// null.
			val searchParam = if (selector == DbsContainer.Selector.Demo) {
				1L
			} else {
				currentSessionId
			}

			sessionRepository.getAllSessionIdsDescByTime(
				limit = searchParam,
				selector = selector
			)
		}

	private fun currentSelector(): DbsContainer.Selector = selectorState.value

	// SESSION
	
	suspend fun getSession(sessionId: Long): Session2 {
		sessionMutex.withLock {
			// A miss loads from the repository, falls back to createSession when that returns
			// null, and caches either result, so later calls return it without a query.
			return sessionCache.getOrElse(sessionId) { null }
				?: withContext(Dispatchers.IO) {
					sessionRepository.getSessionByIdOrNull(sessionId, currentSelector())
						?: createSession(sessionId)
				}.also { sessionCache[sessionId] = it }
		}
	}

	// CHART POINTS

	/**
	 * Session with chart points.
	 */
	suspend fun getSessionChartsPoints(sessionId: Long): SessionChartState.SessionChartPoints {
		chartsMutex.withLock {
			// The lookup runs under chartsMutex, so concurrent callers for one id load the points
			// at most once.
			val points = chartPointsCache.getOrElse(sessionId) { null }
				?: withContext(Dispatchers.IO) {
					// pull current session
					val session = getSession(sessionId)
					chartPointsRepository.getChartPointsForSession(session, currentSelector())
				}.also { chartPointsCache[sessionId] = it }

			// getSession is called again here, but it hits the session cached by the load above.
			return SessionChartState.SessionChartPoints(
				session = getSession(sessionId),
				chartPoints = points
			)
		}
	}



	// =================================================================================================

	// BUSINESS

	fun isDemo(): Boolean = currentSelector() == DbsContainer.Selector.Demo


	// CACHE

	fun observeChanges(): Flow<DbsContainer.Selector> {
		// Follows selectorState, which currentSelector reads, so counts, ids and sessions are asked
		// of the selector that holds, and asked again once its first value replaces the initial Real.
		return selectorState.flatMapLatest {
			// Each new version re-emits the same selector, so downstream queries rerun after every
			// data change.
			changeVersion.map { _ -> it }
		}
	}

	fun observeSessionsCount(): Flow<Int> {
		return observeChanges().flatMapLatest {
			sessionRepository.observeCount(it)
		}
	}

	suspend fun resetAllCaches() {
		resetCaches()
	}

	/**
	 * A null id clears everything; a given id removes only that entry from each map.
	 */
	private suspend fun resetCaches(sessionId: Long? = null) {
		sessionMutex.withLock {
			if (sessionId != null) {
				sessionCache.remove(sessionId)
			} else {
				sessionCache.clear()
			}
		}

		chartsMutex.withLock {
			if (sessionId != null) {
				chartPointsCache.remove(sessionId)
			} else {
				chartPointsCache.clear()
			}
		}
	}



	private fun startObservingChanges() {
		// Cancelling first keeps at most one observing job alive.
		stopObservingChanges()

		observeJob = selectorState
			.onEach {
				// reset cache
				resetAllCaches()
			}
			.flatMapLatest {
				// Each emission is a fresh elapsedRealtimeNanos value, so changeVersion, a
				// StateFlow that skips equal values, sees it as new.
				combine(
					sessionRepository.observeChanges(it),
					chartPointsRepository.observeChanges(it),
				) { _, _ -> SystemClock.elapsedRealtimeNanos() }
			}
			.drop(1)
			.onEach {
				resetCaches(sharedState.getSessionDuration())
			}
			.onEach {
				changeVersion.emit(it)
			}
			.launchIn(AppScope.scope + Dispatchers.IO)
	}

	private fun stopObservingChanges() {
		observeJob?.cancel()
		observeJob = null
	}

}
