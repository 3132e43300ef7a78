/*
 * Builds the data for the matches screen. It reads stored remedy matches and an upload date from
 * the repository, and turns known remedy ids into labelled results. It picks a status from whether
 * any matches exist and how old the upload is, then turns that status into a string key. It shows
 * the dot by comparing that key with a stored value.
 */
package app.influence.usecase

import app.influences.match.InfluencesMatchUiData
import app.usecase.SuspendUseCase
import com.lanvolio.domain.features.calvilor.MatchType
import datetime.DateTime
import vw.InfluenceLabelFormatter
import org.threeten.bp.temporal.ChronoUnit
import calvilor.RemedyMatchEntry
import calvilor.RemedyMatchStore
import calvilor.RemedyMatchers
import time.duration.GlobalTimeSource

/**
 * The describe call used for the refresh state comes from the injected formatter through interface
 * delegation.
 */
class GetInfluenceMatchesUseCase(
    private val repository: RemedyMatchStore,
    dateTimeFormatting: InfluenceLabelFormatter,
) : SuspendUseCase<Unit, InfluencesMatchUiData>,
    InfluenceLabelFormatter by dateTimeFormatting {
    override suspend fun execute(params: Unit): InfluencesMatchUiData = invoke(params)

    override suspend fun invoke(params: Unit): InfluencesMatchUiData {
        val remedyMatches = repository.getRemedyMatches()
        // The value returned by refresh is the upload date that both the status and the key use.
        val lastUploadDate = repository.refresh()
        val matchedHomeopathics = remedyMatches.mapNotNull { match ->
            val name = RemedyMatchers.remedyLabels[match.remedyId] ?: return@mapNotNull null
            InfluencesMatchUiData.MatchResult(name, match.matchType == MatchType.STRONG)
        }.distinctBy { it.matchedOn }
        val status = resolveStatus(remedyMatches, lastUploadDate)
        val statusKey = statusKey(status, lastUploadDate)
        val dotVisible = dotVisible(statusKey)
        return InfluencesMatchUiData(
            status,
            matchedHomeopathics,
            dotVisible,
            statusKey
        )
    }

    /**
     * The dot shows when the status key differs from the stored one, or when the
     * invite is still pending and the stored date is missing or 30 or more days old.
     */
    private suspend fun dotVisible(statusKey: String): Boolean {
        val user = repository.getUserId()
        if (user == null
            || statusKey != user
        ) {
            return true
        }
        // Only the invite key reaches the age check, so any other matching key hides the dot.
        if (statusKey != "invite") {
            return false
        }
        val lastUploadDate = repository.getProfile()
        // Thirty days before today gives 30 >= 30, so the dot shows. Twenty-nine days hides it,
        // and a missing date always shows it.
        val daysSinceLastUpload = lastUploadDate == null || ChronoUnit.DAYS.between(lastUploadDate.toLocalDateTime(), GlobalTimeSource.currentDate()) >= 30
        return daysSinceLastUpload
    }

    private fun resolveStatus(matches: List<RemedyMatchEntry>, lastUploadDate: DateTime?): InfluencesMatchUiData.MatchState =
        when {
            matches.isEmpty() -> InfluencesMatchUiData.MatchState.InviteState
            // Matches that have no upload date fall into the changing state instead of the age
            // checks.
            lastUploadDate == null -> InfluencesMatchUiData.MatchState.ThingsChangeState
            else -> {
                val daysSinceLastUpload = ChronoUnit.DAYS.between(lastUploadDate.toLocalDateTime(), GlobalTimeSource.currentDate())
                // For example, 30 days gives matched, 31 and 90 give changing, and 91 gives time
                // to refresh.
                if (daysSinceLastUpload <= 30) {
                    InfluencesMatchUiData.MatchState.MatchedState
                } else if (daysSinceLastUpload <= 90) {
                    InfluencesMatchUiData.MatchState.ThingsChangeState
                } else {
                    InfluencesMatchUiData.MatchState.TimeForRefreshState(lastUploadDate.describe())
                }
            }
        }

    private fun statusKey(status: InfluencesMatchUiData.MatchState, lastUpload: DateTime?): String =
        when (status) {
            InfluencesMatchUiData.MatchState.InviteState -> "invite"
            // The key holds the upload's calendar date, so an upload on another day changes the
            // key. A null date concatenates as "null".
            InfluencesMatchUiData.MatchState.MatchedState -> "recent:" + lastUpload?.toLocalDate()
            is InfluencesMatchUiData.MatchState.TimeForRefreshState -> "old:" + lastUpload?.toLocalDate()
            InfluencesMatchUiData.MatchState.ThingsChangeState -> "changing:" + lastUpload?.toLocalDate()
        }


    companion object
}
