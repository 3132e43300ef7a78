package com.lanvolio.app.ui.results2.coaching

import resources.R

/**
 * Steps of the results screen coaching walkthrough.
 */
enum class ResultsCoachStep(
    val titleRes: Int,
    val subtextRes: Int
) {
    /**
     * Declaration order matters: needsPlayer compares ordinals, so moving a step into or out of
     * the Save..ClosePlayer range changes its player requirement.
     */
    Listen(R.string.coach_player_snoring_title, R.string.coach_player_snoring_subtext),

    Save(R.string.coach_save_clip_title, R.string.coach_save_clip_subtext),

    BreathFlow(R.string.coach_breath_flow_title, R.string.coach_breath_flow_subtext),

    MarkNotSnoring(R.string.coach_not_snoring_title, R.string.coach_not_snoring_subtext),

    ViewAll(R.string.coach_view_all_title, R.string.coach_view_all_subtext),

    ClosePlayer(R.string.coach_close_player_title, R.string.coach_close_player_subtext),

    StatsDetail(R.string.coach_stats_detail_title, R.string.coach_stats_detail_subtext),

    SeeBreathing(R.string.coach_see_breathing_title, R.string.coach_see_breathing_subtext),

    DiscoverTips(R.string.coach_discover_tips_title, R.string.coach_discover_tips_subtext);

    /** True for the steps from Save through ClosePlayer. */
    val needsPlayer: Boolean
        get() = ordinal in Save.ordinal..ClosePlayer.ordinal

    companion object {
        /**
         * Ordered walkthrough. The player steps (Save, BreathFlow, MarkNotSnoring, ViewAll,
         * ClosePlayer) are included only when the session has audio, BreathFlow only when
         * it is enabled.
         */
        fun buildSteps(
            hasAudio: Boolean,
            breathFlowEnabled: Boolean
        ): List<ResultsCoachStep> {
            // With audio and BreathFlow this gives all nine steps, with audio only eight, and
            // without audio four: Listen, StatsDetail, SeeBreathing and DiscoverTips, with
            // breathFlowEnabled ignored.
            return buildList {
                add(Listen)
                if (hasAudio) {
                    add(Save)
                    if (breathFlowEnabled) {
                        add(BreathFlow)
                    }
                    add(MarkNotSnoring)
                    add(ViewAll)
                    add(ClosePlayer)
                }
                add(StatsDetail)
                add(SeeBreathing)
                add(DiscoverTips)
            }
        }
    }
}
