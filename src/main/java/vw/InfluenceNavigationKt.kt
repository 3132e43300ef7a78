/*
 * Registers the influence feature's fragment screens in a navigation graph, keying each one by an
 * InfluenceNavToken class, so navigating with a token of that class opens the paired fragment.
 * Every registration fetches the FragmentNavigator from the graph's provider and wraps it in a
 * destination builder with the token class as route. It then adds the built destination to the
 * graph.
 */
package vw

import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder
import com.lanvolio.feature.influences.InfluenceNavToken
import cyrera.CustomInfluenceFragment
import influencearchive.InfluenceArchiveFragment
import influenceeditlist.InfluencesEditListFragment
import influenceinfo.InfluenceInfoFragment
import influencelist.InfluencesFragment
import influencesearch.InfluenceSearchFragment

/**
 * The provider must already hold a FragmentNavigator, because getNavigator throws when none is
 * registered. Call this inside a graph-building block.
 */
fun NavGraphBuilder.addInfluenceDestinations() {
    // All six blocks build the navigator from the same FragmentNavigator class and differ only in token and
    // fragment.
    destination(
        FragmentNavigatorDestinationBuilder(
            provider.getNavigator(FragmentNavigator::class.javaObjectType),
            InfluenceNavToken.Influences::class,
            emptyMap(),
            InfluencesFragment::class,
        )
    )
    // The empty map passes no custom argument types. Any properties of these token classes must
    // therefore use types that the navigation library handles by default.
    destination(
        FragmentNavigatorDestinationBuilder(
            provider.getNavigator(FragmentNavigator::class.javaObjectType),
            InfluenceNavToken.CustomInfluence::class,
            emptyMap(),
            CustomInfluenceFragment::class,
        )
    )
    destination(
        FragmentNavigatorDestinationBuilder(
            provider.getNavigator(FragmentNavigator::class.javaObjectType),
            InfluenceNavToken.InfluencesEditList::class,
            emptyMap(),
            InfluencesEditListFragment::class,
        )
    )
    destination(
        FragmentNavigatorDestinationBuilder(
            provider.getNavigator(FragmentNavigator::class.javaObjectType),
            InfluenceNavToken.Archive::class,
            emptyMap(),
            InfluenceArchiveFragment::class,
        )
    )
    destination(
        FragmentNavigatorDestinationBuilder(
            provider.getNavigator(FragmentNavigator::class.javaObjectType),
            InfluenceNavToken.Info::class,
            emptyMap(),
            InfluenceInfoFragment::class,
        )
    )
    destination(
        FragmentNavigatorDestinationBuilder(
            provider.getNavigator(FragmentNavigator::class.javaObjectType),
            InfluenceNavToken.Search::class,
            emptyMap(),
            InfluenceSearchFragment::class,
        )
    )
}
