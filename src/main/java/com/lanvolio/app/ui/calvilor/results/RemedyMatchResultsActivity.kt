/*
 * Shows an ordered list of matched remedies handed over in Intent extras, with one item view per
 * entry and a thin separator between neighbours. createIntent writes the two extras and onCreate
 * reads them back under the same keys. onCreate then sends a local "updated" broadcast unless the
 * list is a previously saved result, and passes the list to showResults. The showing-previous flag
 * also decides the title, which buttons are visible and whether feedback can be sent. The feedback
 * button runs the send in a lifecycle-bound coroutine.
 */
package com.lanvolio.app.ui.calvilor.results

import analytics.ScreenTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.AppVariant
import app.R
import com.lanvolio.app.ui.base.BaseActivity
import com.lanvolio.app.AppConfig
import com.lanvolio.app.databinding.ActivityCalviLorResultsBinding
import com.lanvolio.app.ui.calvilor.data.MatchedRemedy
import com.lanvolio.app.ui.calvilor.data.RemedyMatcherItemType
import com.lanvolio.app.ui.calvilor.data.RemedyType
import com.lanvolio.app.util.FeedbackSender
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import remedyviews.RemedyMatchItemView
import setup.ActivitySetup
import views.UiUtils

class RemedyMatchResultsActivity : BaseActivity() {
    private lateinit var binding: ActivityCalviLorResultsBinding
    private val feedbackSender by inject<FeedbackSender>()

    private val screen = ScreenTracker("remedy_match_results")
    override fun getScreenTracker() = screen

    companion object {
        /**
         * The extra keys here must match those read in onCreate; leaving isShowingPrevious at
         * false marks the list as a fresh result, which makes onCreate broadcast an update.
         */
        fun createIntent(
            context: Context,
            remedyOrderedList: ArrayList<MatchedRemedy>,
            isShowingPrevious: Boolean = false,
        ): Intent {
            val intent = Intent(context, RemedyMatchResultsActivity::class.java).apply {
                putParcelableArrayListExtra("remedy_ordered_list", remedyOrderedList)
                putExtra("showing_previous", isShowingPrevious)
            }
            return intent
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCalviLorResultsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ActivitySetup.configure(this)

        UiUtils.applyStatusBarPadding(binding.topLevelLayout, useMargin = useStatusBarMargin())

        val isShowingPrevious = intent.getBooleanExtra("showing_previous", false)

        // don't fire this notice if this is just showing result from previous time
        if (!isShowingPrevious) {
            // Only fresh results reach this broadcast, so receivers registered in this process for
            // this action hear nothing when an old result is only being viewed again.
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("remedy_matcher_remedies_updated"))
        }


        @Suppress("DEPRECATION")
        val list =  intent.getParcelableArrayListExtra<MatchedRemedy>("remedy_ordered_list")

        showResults(list, isShowingPrevious)
    }

    private fun showResults(list: MutableList<MatchedRemedy>?, isShowingPrevious: Boolean) {
        if (isShowingPrevious) {
            binding.title.setText(R.string.remedy_match_previous_title)
        }

        // Finish and close are mutually exclusive but both simply finish the activity.
        binding.finishButton.visibility = if (!isShowingPrevious) View.VISIBLE else View.GONE
        binding.finishButton.setOnClickListener { finish() }

        binding.closeButton.visibility = if (isShowingPrevious) View.VISIBLE else View.GONE
        binding.closeButton.setOnClickListener { finish() }

        // Feedback is offered only for fresh results and never in the SUGOTOKU variant.
        binding.sendFeedback.visibility = if (!isShowingPrevious && AppConfig.appVariant() != AppVariant.SUGOTOKU) View.VISIBLE else View.GONE
        binding.sendFeedback.setOnClickListener { sendFeedback() }

        list?.forEachIndexed { i, matchedRemedy ->
            val remedy = RemedyMatchItemView(this)
            remedy.bind(
                remedyItem = RemedyType.valueOf(matchedRemedy.remedyId).toRemedyItem(),
                matchedStrongly = matchedRemedy.matchType == RemedyMatcherItemType.MatchType.STRONG,
            )
            binding.container.addView(remedy)

            // Separators go only between items: with 3 entries, indices 0 and 1 add one each,
            // giving 2.
            if (i < list.size - 1) {
                val separator = View(this).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    setBackgroundColor(ContextCompat.getColor(this@RemedyMatchResultsActivity, R.color.separator))
                }
                binding.container.addView(separator)
                UiUtils.setTopMargin(separator, resources.getDimensionPixelSize(R.dimen.separator_margin))
            }
        }
    }

    private fun sendFeedback() {
        // The button stays disabled until send returns, which blocks repeat sends; if the activity
        // is destroyed first, the coroutine is cancelled and the re-enable line is skipped.
        lifecycleScope.launch {
            binding.sendFeedback.isEnabled = false
            feedbackSender.send(this@RemedyMatchResultsActivity, true)
            binding.sendFeedback.isEnabled = true
        }
    }

}
