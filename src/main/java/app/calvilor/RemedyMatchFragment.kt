/*
 * Hosts the remedy match screen inside a fragment through a Compose view, wrapped in the app
 * theme. It turns the screen's three callbacks into fragment actions. Completing dismisses the
 * fragment. An external URL opens through a view intent built from that URL. An internal post
 * navigates to a post detail destination whose title comes from a string resource.
 */
package app.calvilor

import app.analytics.ScreenAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseLayoutFragment
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.util.UriIntents
import compose.ext.createComposeView
import app.ext.dismiss
import theme.AppThemeView

class RemedyMatchFragment : BaseLayoutFragment() {

    @Composable
    private fun ComposeContent() {
        AppThemeView {
            RemedyMatchContent()
        }
    }

    @Composable
    private fun RemedyMatchContent() {
        RemedyMatchScreen(
            onComplete = { onBack() },
            openExternalUrl = { url -> openUrl(url) },
            openInternalPost = { postPath, titleResId ->
                openPostDetail(postPath, titleResId)
            }
        )
    }


    private fun onBack() {
        dismiss()
    }

    private fun openUrl(url: String) {
        startActivity(UriIntents.createViewIntentForUrl(url))
    }

    /**
     * titleResId is resolved to text here with getString, so the destination gets the title string
     * rather than the ID; the third token argument is always passed as null.
     */
    private fun openPostDetail(postPath: String, titleResId: Int) {
        findNavController().navigate(
            AppNavToken.PostDetail(getString(titleResId), postPath, null)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = createComposeView {
        ComposeContent()
    }

    /**
     * This fragment reports no analytics screen.
     */
    override var screen: ScreenAnalytics? = null


}
