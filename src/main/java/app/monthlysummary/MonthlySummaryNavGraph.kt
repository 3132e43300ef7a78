/*
 * Registers a fragment destination on a navigation graph whose route is MonthlySummaryNavToken,
 * with an empty custom type map, showing MonthlySummaryFragment.
 */
package app.monthlysummary

import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder
import androidx.navigation.get

fun NavGraphBuilder.registerMonthlySummaryDestination() {
    destination(
        FragmentNavigatorDestinationBuilder(
            provider[FragmentNavigator::class],
            MonthlySummaryNavToken::class,
            emptyMap(),
            MonthlySummaryFragment::class,
        ),
    )
}
