package influenceeditlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.ui.base.BaseLayoutFragment
import compose.ext.composeView
import app.influences.editlist.InfluenceEditListScreen
import theme.AppThemeView

/** Hosts InfluenceEditListScreen; its view model reads the InfluencesEditList token from the fragment's arguments. */
class InfluencesEditListFragment : BaseLayoutFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView =
        composeView { AppThemeView { InfluenceEditListScreen() } }
}
