/*
 * Holds shared composable lambdas for the shop list, a progress spinner and a placeholder, each
 * built once as an object value.
 */
package app.shop.list

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable

object ShopListComposables {

    val progressLambda: @Composable () -> Unit = {
        CircularProgressIndicator()
    }

    // Renders nothing.
    val emptyLambda: @Composable () -> Unit = {
    }
}
