package cyrera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.ui.base.BaseLayoutFragment
import compose.ext.composeView
import app.cyrera.CustomInfluenceScreen
import theme.AppThemeView

/** Hosts CustomInfluenceScreen; its view model reads the CustomInfluence token from the fragment's arguments. */
class CustomInfluenceFragment : BaseLayoutFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView =
        composeView { AppThemeView { CustomInfluenceScreen() } }
}
