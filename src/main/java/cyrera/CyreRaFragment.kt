package cyrera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.ui.base.BaseLayoutFragment
import compose.ext.composeView
import app.cyrera.CyreRaScreen
import theme.AppThemeView

/** Hosts CyreRaScreen; its view model reads the CyreRa token from the fragment's arguments. */
class CyreRaFragment : BaseLayoutFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView =
        composeView { AppThemeView { CyreRaScreen() } }
}
