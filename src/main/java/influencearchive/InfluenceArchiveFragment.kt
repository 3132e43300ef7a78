package influencearchive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.ui.base.BaseLayoutFragment
import compose.ext.composeView
import app.influences.archive.InfluenceArchiveScreen
import theme.AppThemeView

/** Hosts InfluenceArchiveScreen; its view model reads the Archive token from the fragment's arguments. */
class InfluenceArchiveFragment : BaseLayoutFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView =
        composeView { AppThemeView { InfluenceArchiveScreen() } }
}
