/*
 * A bottom sheet that shows a community prompt, sends each tap to SocialMediaViewModel, and reacts
 * to the events it emits. onCreateView inflates the layout and wires the listeners first. Event
 * collection starts later in onViewCreated, so taps and their results meet only through the view
 * model.
 */
package mivilor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseBottomSheetFragment
import app.ui.binding.ImageOverlayBinding
import com.lanvolio.app.util.UriIntents
import org.koin.androidx.viewmodel.ext.android.viewModel

class SocialMediaBottomSheet :
    BaseBottomSheetFragment() {

    val viewModel: SocialMediaViewModel by viewModel()

    private fun bindViewModel() =
        viewModel.events.collectInLifecycle(this) { event ->
            when (event) {
                // Allowing state loss lets the sheet close even if its state has already been
                // saved.
                SocialMediaEvent.Dismiss -> dismissAllowingStateLoss()
                is SocialMediaEvent.OpenUrl -> {
                    requireActivity().startActivity(
                        UriIntents.createViewIntentForUrl(event.url),
                    )
                    // The sheet closes right after launching the link, so it is not still showing
                    // when the user returns.
                    dismissAllowingStateLoss()
                }
            }
        }

    fun ImageOverlayBinding.bindClickListeners() {
        image.setOnClickListener { viewModel.onDismiss() }
        actionButton.setOnClickListener { viewModel.onDismiss() }
        firstPanel.setOnClickListener { viewModel.onInstagramClick() }
        secondPanel.setOnClickListener { viewModel.onTikTokClick() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ImageOverlayBinding.inflate(
        inflater, container, false
    ).apply {
        bindClickListeners()
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel()
    }
}
