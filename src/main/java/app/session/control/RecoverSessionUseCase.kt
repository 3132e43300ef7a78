/*
 * Decides whether an interrupted session needs recovery, runs the matching start path and reports
 * exactly one RecoveryOutcome per trigger, or reports RECOVERY_FAILED before rethrowing a
 * non-cancellation error. A live processing thread or the absence of both an active id and a
 * pending restart ends the attempt early. Otherwise a successful start is still checked against
 * the foreground promotion result, which can downgrade it to failure.
 */
package app.session.control

import com.lanvolio.app.service.tracking.ForegroundPromotionResults
import com.lanvolio.app.service.tracking.RecoveryOutcome
import com.lanvolio.app.service.tracking.RecoveryTrigger
import com.lanvolio.app.service.tracking.SessionProcessingController
import com.lanvolio.app.service.tracking.SessionRepository
import com.lanvolio.app.service.tracking.TrackingRecoveryReporter
import com.lanvolio.app.service.tracking.usecase.ResumeOutcome
import java.util.concurrent.CancellationException

/** 중단된 세션의 복구를 시도하고 그 결과를 보고한다. */
class RecoverSessionUseCase(
    private val sessionProcessingController: SessionProcessingController,
    private val sessionRepository: SessionRepository,
    private val startSessionWithResume: StartSessionWithResume,
    private val restartPendingSession: RestartPendingSessionUseCase,
    private val recoveryReporter: TrackingRecoveryReporter,
    private val foregroundPromotionResults: ForegroundPromotionResults
) {

    suspend operator fun invoke(trigger: RecoveryTrigger) {
        // A running thread means there is nothing to restart, so ALREADY_LIVE is reported without
        // touching any state.
        if (sessionProcessingController.isThreadAlive()) {
            recoveryReporter.report(trigger, RecoveryOutcome.ALREADY_LIVE)
            return
        }

        val activeSessionId = sessionRepository.getActiveSessionId()
        val hasPendingRestart = sessionRepository.hasPendingRestart()
        // Recovery goes ahead if either an active session id or a pending restart exists; with
        // neither, it reports NOTHING_TO_RECOVER.
        if (activeSessionId == null && !hasPendingRestart) {
            recoveryReporter.report(trigger, RecoveryOutcome.NOTHING_TO_RECOVER)
            return
        }

        // This count is read before resuming, so the value passed to awaitPromotion predates any
        // promotion attempt the resume itself makes.
        val promotionAttemptsBefore = foregroundPromotionResults.getAttemptCount()
        // Cancellation is rethrown without a report. Any other error is reported as
        // RECOVERY_FAILED and then rethrown, so the caller still sees it.
        val outcome = runCatching { resumeSession(activeSessionId) }
            .getOrElse { error ->
                // 취소는 실패로 보고하지 않고 그대로 전파한다.
                if (error is CancellationException) throw error
                recoveryReporter.report(trigger, RecoveryOutcome.RECOVERY_FAILED)
                throw error
            }
        // Example: RESUMED maps to RECOVERED, which can still become RECOVERY_FAILED in the next
        // step.
        val resolved = when (outcome) {
            ResumeOutcome.RESUMED -> RecoveryOutcome.RECOVERED
            ResumeOutcome.STARTED_FRESH -> RecoveryOutcome.STARTED_FRESH
            ResumeOutcome.FAILED -> RecoveryOutcome.RECOVERY_FAILED
        }
        // For example, with RECOVERED and a refused promotion, the final report is RECOVERY_FAILED
        // rather than RECOVERED.
        val finalOutcome = failedIfPromotionRefused(resolved, promotionAttemptsBefore)
        recoveryReporter.report(trigger, finalOutcome)
    }

    /**
     * 이미 실패한 결과는 그대로 돌려준다. 그렇지 않으면 포그라운드 승격 결과를 기다려,
     * 승격이 거부되었으면 RECOVERY_FAILED로 바꾼다.
     */
    private suspend fun failedIfPromotionRefused(
        outcome: RecoveryOutcome,
        resultsBefore: Int
    ): RecoveryOutcome {
        // A failure is returned without waiting for the promotion result.
        if (outcome == RecoveryOutcome.RECOVERY_FAILED) return outcome
        // A true result from awaitPromotion means promotion was refused.
        return if (foregroundPromotionResults.awaitPromotion(resultsBefore)) {
            RecoveryOutcome.RECOVERY_FAILED
        } else {
            outcome
        }
    }

    private suspend fun resumeSession(activeSessionId: Long?): ResumeOutcome =
        if (activeSessionId != null) {
            startSessionWithResume.startSession()
        } else {
            restartPendingSession.restart()
        }
}
