package influencelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.ui.base.BaseLayoutFragment
import compose.ext.composeView
import influences.main.InfluencesMainScreen
import theme.AppThemeView

/** Hosts InfluencesMainScreen; its view model reads the Influences token from the fragment's arguments. */
class InfluencesFragment : BaseLayoutFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView =
        composeView { AppThemeView { InfluencesMainScreen() } }
}
