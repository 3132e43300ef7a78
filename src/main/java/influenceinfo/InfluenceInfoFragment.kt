package influenceinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.ui.base.BaseLayoutFragment
import compose.ext.composeView
import app.influence.InfluenceInfoScreen
import theme.AppThemeView

/** Hosts InfluenceInfoScreen; its view model reads the Info token from the fragment's arguments. */
class InfluenceInfoFragment : BaseLayoutFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView =
        composeView { AppThemeView { InfluenceInfoScreen() } }
}
