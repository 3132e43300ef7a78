/*
 * Fills a three-value summary panel for one snore metric: the change between the filtered and
 * unfiltered figures, then the highest and the lowest value. The metric comes from the argument
 * set in newInstance. onCreateView reads it back, inflates the binding and writes the three header
 * titles from the type. Each stats emission from the activity-scoped view model reaches bindData.
 * bindData shows dashes when no sessions match, and otherwise hands off to the bind method for the
 * type. Every bind method writes labelFour for the difference, labelFive for the maximum and
 * labelSix for the minimum.
 */
package com.lanvolio.app.ui.trends.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.ConstraintPanelBinding
import androidx.core.content.ContextCompat as ContextColors
import com.lanvolio.app.ui.trends.filter.data.SnoreDataType
import app.filter.FilteredSessionData
import math.MathUtil
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.resources4.StringIds
import resources.Strings
import norvovio.TrendsFilterViewModel
import kotlin.math.abs

class SnoreFilterFragment : Fragment() {
    private val viewModel: TrendsFilterViewModel by activityViewModel()

    /**
     * Assigned in onCreateView and read by bindData, so no data may be bound before the view is
     * created.
     */
    private lateinit var type: SnoreDataType
    private lateinit var binding: ConstraintPanelBinding

    companion object {
        /**
         * The type goes under the "type" key that onCreateView reads back; keeping it in arguments
         * means a recreated fragment still knows its metric.
         */
        fun newInstance(type: SnoreDataType): SnoreFilterFragment {
            val fragment = SnoreFilterFragment()
            val args = Bundle()
            args.putSerializable("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    private fun observeSessionData() {
        // Scoped to viewLifecycleOwner so updates stop once the view is destroyed and never touch
        // a stale binding.
        viewModel.stats.observe(viewLifecycleOwner) { sessionData -> bindData(sessionData) }
    }

    fun bindTimeInBed(sessionData: FilteredSessionData) {
        // Difference converted to minutes, then shown as hours and minutes
        val diff = (sessionData.filteredSnoreScore.timeInBed - sessionData.unfilteredSnoreScore.timeInBed) / 60
        // The sign is dropped for formatting and added back below: a 90-minute drop formats as 1
        // hour and 30 minutes, then gets a leading minus.
        val text = String.format(resources.getString(Strings.hoursMinutes), abs(diff) / 60, abs(diff) % 60)
        binding.labelFour.text =
            when {
                // When the filtered session count equals the total, a dash is shown in place of a
                // difference.
                sessionData.totalSessions == sessionData.numSessions -> "-"
                diff < 0 -> "-$text"
                else -> "+$text"
            }

        // The longest and shortest times are converted to minutes in the same way, then split into
        // hours and minutes.
        val max = sessionData.longestTimeInBed / 60
        val min = sessionData.shortestTimeInBed / 60

        binding.labelFive.text = String.format(resources.getString(Strings.hoursMinutes), max / 60, max % 60)
        binding.labelSix.text = String.format(resources.getString(Strings.hoursMinutes), min / 60, min % 60)
    }

    fun bindSnoreScore(sessionData: FilteredSessionData) {
        // The sign of this rounded difference picks both the plus prefix and the text colour
        // below.
        val diff =
            MathUtil.round(
                sessionData.filteredSnoreScore.intensity - sessionData.unfilteredSnoreScore.intensity,
            )
        binding.labelFour.text =
            when {
                sessionData.totalSessions == sessionData.numSessions -> "-"
                // Only positive values get an explicit plus; negative numbers already carry their
                // minus, and zero shows bare.
                diff > 0 -> "+$diff"
                else -> "$diff"
            }
        // StringIds.positive, negative and neutral are passed as colour resource ids. The colour
        // follows the sign of diff even when the label shows a dash.
        binding.labelFour.setTextColor(
            ContextColors.getColor(
                requireContext(),
                if (diff > 0) {
                    StringIds.positive
                } else if (diff < 0) {
                    StringIds.negative
                } else {
                    StringIds.neutral
                },
            ),
        )

        val max = sessionData.maxSnoreScore
        val min = sessionData.minSnoreScore

        binding.labelFive.text = MathUtil.round(max).toString()
        binding.labelSix.text = MathUtil.round(min).toString()
    }

    fun bindSnorePercent(sessionData: FilteredSessionData) {
        // The snoring share adds the mild, loud and epic fractions.
        val filteredSnorePercent =
            (sessionData.filteredSnoreScore.mildPercent + sessionData.filteredSnoreScore.loudPercent + sessionData.filteredSnoreScore.epicPercent)

        val unfilteredSnorePercent =
            (sessionData.unfilteredSnoreScore.mildPercent + sessionData.unfilteredSnoreScore.loudPercent + sessionData.unfilteredSnoreScore.epicPercent)

        // Fractions are scaled to percentage points and truncated toward zero by toInt: 0.42 minus
        // 0.305 gives 11.5, shown as 11, and the reverse gives -11.
        val diff = ((filteredSnorePercent - unfilteredSnorePercent) * 100).toInt()

        binding.labelFour.text =
            when {
                sessionData.totalSessions == sessionData.numSessions -> "-"
                diff > 0 -> "+$diff" + "%"
                else -> "$diff" + "%"
            }
        binding.labelFour.setTextColor(
            ContextColors.getColor(
                requireContext(),
                if (diff > 0) {
                    StringIds.positive
                } else if (diff < 0) {
                    StringIds.negative
                } else {
                    StringIds.neutral
                },
            ),
        )

        // The extremes are fractions too, scaled to percent and passed through MathUtil.round,
        // whereas diff is truncated.
        val max = sessionData.maxSnorePecent * 100
        val min = sessionData.minSnorePercent * 100

        binding.labelFive.text = MathUtil.round(max).toString() + "%"
        binding.labelSix.text = MathUtil.round(min).toString() + "%"
    }

    fun bindLoudPercent(sessionData: FilteredSessionData) {
        // The loud share counts loud and epic but leaves out mild.
        val filteredLoudPercent =
            (sessionData.filteredSnoreScore.loudPercent + sessionData.filteredSnoreScore.epicPercent)

        val unfilteredLoudPercent =
            (sessionData.unfilteredSnoreScore.loudPercent + sessionData.unfilteredSnoreScore.epicPercent)

        val diff = ((filteredLoudPercent - unfilteredLoudPercent) * 100).toInt()

        binding.labelFour.text =
            when {
                sessionData.totalSessions == sessionData.numSessions -> "-"
                diff > 0 -> "+$diff" + "%"
                else -> "$diff" + "%"
            }
        binding.labelFour.setTextColor(
            ContextColors.getColor(
                requireContext(),
                if (diff > 0) {
                    StringIds.positive
                } else if (diff < 0) {
                    StringIds.negative
                } else {
                    StringIds.neutral
                },
            ),
        )

        val max = sessionData.maxLoudPercent * 100
        val min = sessionData.minLoudPercent * 100

        binding.labelFive.text = MathUtil.round(max).toString() + "%"
        binding.labelSix.text = MathUtil.round(min).toString() + "%"
    }

    fun bindEpicPercent(sessionData: FilteredSessionData) {
        // Only the epic fraction is compared here, with the same scaling and truncation as the
        // other percentages.
        val diff = ((sessionData.filteredSnoreScore.epicPercent - sessionData.unfilteredSnoreScore.epicPercent) * 100).toInt()

        binding.labelFour.text =
            when {
                sessionData.totalSessions == sessionData.numSessions -> "-"
                diff > 0 -> "+$diff" + "%"
                else -> "$diff" + "%"
            }
        binding.labelFour.setTextColor(
            ContextColors.getColor(
                requireContext(),
                if (diff > 0) {
                    StringIds.positive
                } else if (diff < 0) {
                    StringIds.negative
                } else {
                    StringIds.neutral
                },
            ),
        )

        val max = sessionData.maxEpicPercent * 100
        val min = sessionData.minEpicPercent * 100
        binding.labelFive.text = MathUtil.round(max).toString() + "%"
        binding.labelSix.text = MathUtil.round(min).toString() + "%"
    }

    fun bindData(sessionData: FilteredSessionData) {
        // With no matching sessions all three values become dashes and the colour returns to
        // neutral, replacing whatever an earlier emission showed.
        if (sessionData.numSessions == 0) {
            binding.labelFour.text = "-"
            binding.labelFour.setTextColor(ContextColors.getColor(requireContext(), StringIds.neutral))
            binding.labelFive.text = "-"
            binding.labelSix.text = "-"
        } else {
            // Each SnoreDataType value maps to exactly one bind method, so a new value needs a
            // branch here.
            when (type) {
                SnoreDataType.SNORE_SCORE -> bindSnoreScore(sessionData)
                SnoreDataType.SNORE_PERCENT -> bindSnorePercent(sessionData)
                SnoreDataType.TIME_IN_BED -> bindTimeInBed(sessionData)
                SnoreDataType.LOUD_PERCENT -> bindLoudPercent(sessionData)
                SnoreDataType.EPIC_PERCENT -> bindEpicPercent(sessionData)
            }
        }
    }

    /**
     * Observation starts here, after onCreateView, so binding and type are already set when the
     * first emission arrives.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeSessionData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ConstraintPanelBinding.inflate(layoutInflater)

        // requireArguments throws if the fragment was built without arguments, and the cast fails
        // if the "type" entry is missing, so newInstance must be used.
        type = requireArguments()["type"] as SnoreDataType
        binding.labelOne.text = getString(type.title1)
        binding.labelTwo.text = getString(type.title2)
        binding.labelThree.text = getString(type.title3)
        return binding.root
    }
}
