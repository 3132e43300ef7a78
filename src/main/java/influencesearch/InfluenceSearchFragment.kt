package influencesearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.ui.base.BaseLayoutFragment
import compose.ext.composeView
import influence.search.InfluenceSearchScreen
import theme.AppThemeView

/** Hosts InfluenceSearchScreen; its view model reads the Search token from the fragment's arguments. */
class InfluenceSearchFragment : BaseLayoutFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView =
        composeView { AppThemeView { InfluenceSearchScreen() } }
}
