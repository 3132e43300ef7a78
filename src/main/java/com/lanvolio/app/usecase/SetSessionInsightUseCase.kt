/*
 * Attaches at most one insight to a session and does nothing if the session already has one.
 * Candidates are the insights whose filter matches the current user state and time. The onboarding
 * insight is preferred for a user with one session or fewer. After that come the first unused
 * non-random insight, then a random unused one, and finally any matching repeatable insight.
 * trySetInsightsToLatestSessionBlocking runs the same flow for the newest session on the IO
 * dispatcher and blocks the caller until it finishes.
 */
package com.lanvolio.app.usecase

import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.util.UserFilterMatcher
import app.insights.model.InsightEntity
import app.insights.model.SessionInsightEntity
import app.insights.SessionInsightRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import time.duration.GlobalTimeSource
import app.sessiondetail.model.UserStateForFilter as FilterUserState

class SetSessionInsightUseCase(
  private val sessionRepository: SessionRepository,
  private val insightsRepository: SessionInsightRepository,
  private val getUserStateForCmsDataFilter: GetUserStateForCmsDataFilterUseCase
) {
  private val scope = Dispatchers.IO

  suspend operator fun invoke(sessionId: Long) {
    val sessionInsight: InsightEntity? = insightsRepository.getSessionInsight(sessionId)
    if (sessionInsight != null) {
      return
    }

    val insightToBeSet = getNextUnusedInsight()

    when (insightToBeSet) {
      // When no candidate remains, the session is left without an insight.
      null -> return

      else -> {
        insightsRepository.addSessionInsight(
          SessionInsightEntity(
            sessionId = sessionId,
            insightId = insightToBeSet.id
          )
        )
      }
    }
  }

  suspend fun getNextUnusedInsight(): InsightEntity? {
    val allInsights: List<InsightEntity> = insightsRepository.getAllInsights()
    // Insights whose ids are in this set are removed from the unused candidates below.
    val usedInsightIds = insightsRepository.getInsightIds()
    val numberOfSessions = sessionRepository.getSessionCount()
    val userState: FilterUserState = getUserStateForCmsDataFilter()
    val currentTimestamp: Long = GlobalTimeSource.instance.currentTimeMillis()

    val matchingInsights = allInsights
      .filter { UserFilterMatcher.matchesFilter(userState, currentTimestamp, it.filter) }
    val allInsightsTreatment = matchingInsights
      .filterNot { it.id in usedInsightIds }

    // Index 0 marks the onboarding insight.
    val onboardingInsights = allInsightsTreatment.firstOrNull { it.index == 0 }
    // The onboarding insight can win only while the session count is 0 or 1. Afterwards every
    // index-0 insight is dropped from the candidates.
    if (numberOfSessions <= 1 && onboardingInsights != null) {
      return onboardingInsights
    }

    val onTreatment = allInsightsTreatment.filter { it.index != 0 }

    // Among non-random insights, the earliest in the repository's list order wins.
    val (insightsInOrder, randomizeableInsights) = onTreatment.partition { !it.randomize }
    val firstInOrderInsight = insightsInOrder.firstOrNull()

    if (firstInOrderInsight != null) {
      return firstInOrderInsight
    }

    val randomInsight = randomizeableInsights.randomOrNull()

    if (randomInsight != null) {
      return randomInsight
    }

    // Repeatable insights may be picked again even if already used.
    return matchingInsights
      .filter { it.repeatable }
      .randomOrNull()
  }

  fun trySetInsightsToLatestSessionBlocking() {
    runBlocking(scope) {
      sessionRepository.getLatestSession()?.id?.let { sessionId ->
        invoke(sessionId)
      }
    }
  }
}
