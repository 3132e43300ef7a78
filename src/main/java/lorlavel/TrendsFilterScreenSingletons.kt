/*
 * Keeps composable lambdas as properties of an object, so each one is created once, when the
 * object is first used, and then reused. Most take a RowScope receiver to fit button content
 * slots. The exceptions are an icon and a filter view that uses fixture state and a listener
 * obtained through resolve.
 */
package lorlavel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lanvolio.app.ui.trends2.filter.TrendsFilterContent
import com.lanvolio.app.ui.trends2.filter.TrendsFilterListener
import di.resolve
import app.fixtures.TrendsFilterFixtures
import fixtures.trendsFilterState
import k1.b_2
import m1.c_2
import app.resources4.StringRes
import theme.colorsLocal
import theme.typographyLocal

internal object TrendsFilterScreenSingletons {
    /**
     * The label reads its text from app string resources and its style from the theme's typography
     * local.
     */
    val textButtonLambda3: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringRes.buttonText), style = typographyLocal.current.buttonStyle)
    }

    val buttonLambda: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(StringRes.transparentButtonText),
            color = colorsLocal.current.transparentButtonColor,
            style = typographyLocal.current.transparentButtonStyle,
        )
    }

    /**
     * The fixture state is rebuilt and the listener is resolved again each time this lambda runs
     * in composition.
     */
    val filterLambda: @Composable () -> Unit = {
        TrendsFilterContent(
            state = TrendsFilterFixtures.trendsFilterState(),
            listener = TrendsFilterListener::class.resolve(),
        )
    }

    /**
     * The vector comes from c_2.a applied to b_2.a.a(). The localized description is the text that
     * accessibility services read aloud.
     */
    val iconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = c_2.a(b_2.a.a()),
            contentDescription = stringResource(StringRes.iconDescription),
        )
    }

    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringRes.textButtonLabel), color = colorsLocal.current.textButtonColor)
    }

    /**
     * Uses the platform's own cancel string, so Android supplies the translation rather than the
     * app resources.
     */
    val textButtonLambda2: @Composable RowScope.() -> Unit = {
        Text(stringResource(android.R.string.cancel))
    }

    val textButtonLambda4: @Composable RowScope.() -> Unit = {
        Text(stringResource(android.R.string.ok))
    }
}
