package com.lanvolio.app.ui.more.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** Makes the FAQ page of a back-stack depth: the menu the FAQ tapped at that depth opens (the main menu at depth 0). */
object FaqFragmentFactory {
    fun create(depth: Int): Fragment = FaqMenuFragment().apply { arguments = bundleOf(ARG_DEPTH to depth) }

    internal const val ARG_DEPTH = "depth"
}

/** One FAQ menu: a row per FAQ, a tap opens its menu or its answer through the activity's view model. */
class FaqMenuFragment : Fragment() {

    private val viewModel: FaqViewModel by lazy { ViewModelProvider(requireActivity())[FaqViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            // The state subject replays its latest state, so the menu of this depth is known at once.
            val faqs = viewModel.getStates().blockingFirst().getVisibleFaqs(requireArguments().getInt(FaqFragmentFactory.ARG_DEPTH))
            setContent {
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    faqs.forEach { faq ->
                        Text(stringResource(faq.textRes), Modifier.fillMaxWidth().clickable { viewModel.onFaqClicked(faq) })
                    }
                }
            }
        }
}
