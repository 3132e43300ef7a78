/*
 * Shows the screen that follows a completed purchase, renders one of two layouts from the view
 * model's state, and turns its events into navigation. The view model is built from route
 * arguments read off this destination's back stack entry, and the binding comes from the inflated
 * view. State collection picks the subscribe prompt when fullSubscription is set and the signed-in
 * layout otherwise. Button taps call into the view model, whose events either dismiss the screen
 * or pop it and open sign-in. System back is swallowed, so only the buttons can leave.
 */
package app.purchase.success

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.toRoute
import app.analytics.ScreenAnalytics
import app.delegates.fragmentArgs
import app.events.EventChannel
import app.ext.dismiss
import app.resources4.DrawableIds
import app.resources.Layout
import app.resources4.StringRes
import app.startup.viewBinding
import app.ui.base.BaseLayoutFragment
import app.ui.binding.ButtonRowBinding2
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.ui.auth.AuthAnalytics
import com.lanvolio.app.ui.auth.AuthScreen
import com.lanvolio.app.ui.purchase.PurchaseSuccessArgs
import com.lanvolio.app.util.ViewUtils
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PurchaseSuccessFragment : BaseLayoutFragment(Layout.purchaseSuccess) {

    private val args: AppNavToken.PurchaseSuccess by fragmentArgs { readNavArgs() }
    private val viewModel: PurchaseSuccessViewModel by viewModel { parametersOf(buildPurchaseArgs()) }
    private val binding: ButtonRowBinding2 by viewBinding { createBinding() }

    override val screen: ScreenAnalytics = ScreenAnalytics("subscription_success")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty callback tied to this fragment's lifecycle consumes back presses, so the user
        // can leave only through the screen's buttons.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            //Ignore back
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val root = binding.rootLayout
        ViewUtils.applyInsetPaddingListener(root)

        lifecycleScope.launch {
            // Each emitted state rebinds every view and click listener, so the layout for the
            // latest state fully replaces the previous one.
            viewModel.uiState
                .collect { state ->
                    if (state.fullSubscription) {
                        bindSubscribePrompt()
                    } else {
                        bindSignedInState(state.userSignedIn)
                    }
                }
        }

        viewModel.uiEvents.collectInLifecycle(this) {
            when (it) {
                PurchaseSuccessEvent.Back -> this.dismiss()

                PurchaseSuccessEvent.SignIn ->
                    navigateTo(AppNavToken.SignIn(AuthAnalytics.Origin.PurchaseSuccess))

                // All three sign-in routes carry the same analytics origin and differ only in the
                // AuthScreen id passed as the second argument.
                PurchaseSuccessEvent.StayInLoop ->
                    navigateTo(AppNavToken.SignIn(AuthAnalytics.Origin.PurchaseSuccess, AuthScreen.StayInLoop.id))

                PurchaseSuccessEvent.Verify ->
                    navigateTo(AppNavToken.SignIn(AuthAnalytics.Origin.PurchaseSuccess, AuthScreen.Verify.id))
            }
        }
    }

    private fun bindSignedInState(isUserSignedIn: Boolean) = binding.run {

        iconImage.setImageResource(DrawableIds.signedInStateIcon)
        subtitleText.text = getString(StringRes.signedInStateTitle)
        // Maybe later appears only for users not yet signed in; signed-in users get an empty
        // detail text and a Continue label instead.
        maybeLaterButton.isVisible = !isUserSignedIn

        if (isUserSignedIn) {
            detailText.text = ""
            actionButton.text = getString(StringRes.continueButton)
        } else {
            detailText.text = getString(StringRes.signInPrompt)
            actionButton.text = getString(StringRes.signInButton)
        }
        // Both labels lead to onContinue, which reads the current auth state at tap time to choose
        // sign-in, verify, stay in loop or back.
        actionButton.setOnClickListener { viewModel.onContinue() }

        maybeLaterButton.setOnClickListener { viewModel.onBack() }
    }

    private fun bindSubscribePrompt() = binding.run {
        iconImage.setImageResource(DrawableIds.subscribePromptIcon)
        subtitleText.text = getString(StringRes.subscribePromptTitle)
        detailText.text = getString(StringRes.subscribePromptDetail)
        actionButton.text = getString(StringRes.continueButton)
        actionButton.setOnClickListener { viewModel.onContinue() }

        // Hidden so that the subscribe prompt offers only the continue action.
        maybeLaterButton.isVisible = false
    }

    private fun buildPurchaseArgs(): PurchaseSuccessArgs {
        return PurchaseSuccessArgs(args.fullSubscription, args.origin)
    }

    /**
     * Reads the typed route from this destination's back stack entry, so it works only while the
     * fragment is hosted in a navigation graph.
     */
    private fun readNavArgs(): AppNavToken.PurchaseSuccess =
        findNavController().getBackStackEntry<AppNavToken.PurchaseSuccess>().toRoute<AppNavToken.PurchaseSuccess>()

    /**
     * Binds to the already inflated view, so requireView throws if this runs before onViewCreated
     * or after the view is destroyed.
     */
    private fun createBinding() = ButtonRowBinding2.bind(requireView())

    private fun navigateTo(route: AppNavToken) = findNavController().run {
        //Removes the purchase fragment from backstack
        popBackStack()
        // Navigating after the pop makes the sign-in route replace this screen, so going back from
        // sign-in skips it.
        navigate(route)
    }
}
