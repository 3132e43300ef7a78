/*
 * Hosts the trends Compose screen in a fragment that owns its own Koin scope. The scope is created
 * when the fragment instance is constructed and provided to the composition in onCreateView.
 * onDestroy closes it, so view recreation reuses one scope for the fragment's whole life.
 */
package app.trends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import app.analytics.ScreenAnalytics
import compose.ext.composeView
import com.lanvolio.app.ui.trends2.main.TrendsMainViewModel
import app.theme4.AppTheme
import app.ui.base.BaseLayoutFragment
import org.koin.android.ext.android.getKoin
import org.koin.android.scope.AndroidScopeComponent
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

class TrendsFragment : BaseLayoutFragment(), AndroidScopeComponent {

  override val screen: ScreenAnalytics? = null

  /**
   * This initializer runs at construction, before any view exists. The hashCode suffix gives each
   * fragment instance its own scope id.
   */
  override val scope: Scope =
      getKoin().createScope("TrendsFragment:${hashCode()}", TypeQualifier(TrendsMainViewModel::class))

  override fun onCloseScope() = scope.close()

  override fun onDestroy() {
    // The scope is closed before the superclass's own teardown runs.
    onCloseScope()
    super.onDestroy()
  }

  @OptIn(KoinInternalApi::class)
  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
  ): ComposeView {

    return composeView {
      AppTheme {
        // TrendsScreen resolves Koin dependencies from this fragment's scope. The fragment closes it
        // (onDestroy), not the composition: the view goes while a prompt is shown, and comes back after it.
        CompositionLocalProvider(LocalKoinScope provides ComposeContextWrapper(scope)) { TrendsComposables.content() }
      }
    }
  }
}
