/*
 * Holds the match screen's state: one of four match states, the match results, and a dot flag with
 * its token. Defaults give the invite state, no matches and a hidden dot with an empty token.
 */
package app.influences.match

public data class InfluencesMatchUiData(
    val state: MatchState = MatchState.InviteState,
    val matches: List<MatchResult> = emptyList(),
    val dotVisible: Boolean = false,
    val dotToken: String = ""
) {
    /**
     * Being sealed, a `when` over these four states needs no else branch.
     */
    public sealed interface MatchState {
        public data object InviteState : MatchState {
            override fun toString(): String = "Invite"
        }

        public data object MatchedState : MatchState {
            override fun toString(): String = "Matched"
        }

        public data object ThingsChangeState : MatchState {
            override fun toString(): String = "ThingsChange"
        }

        /**
         * This is the only state that carries a value.
         */
        public data class TimeForRefreshState(
            val matchedOn: String
        ) : MatchState {
            override fun toString(): String = "TimeForRefresh(matchedOn=$matchedOn)"
        }
    }

    public data class MatchResult(
        val influenceId: String,
        val strongMatch: Boolean
    ) {
        /**
         * This getter and `matchedOn` only return `strongMatch` and `influenceId` under other
         * names.
         */
        val isStrongMatch: Boolean get() = strongMatch
        /** The influence the match is on. */
        val matchedOn: String get() = influenceId
    }
}
