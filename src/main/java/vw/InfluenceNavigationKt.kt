package vw

import androidx.navigation.fragment.b_2
import androidx.navigation.fragment.c_2
import cyrera.CyreRaFragment
import influencearchive.InfluenceArchiveFragment
import influenceeditlist.InfluencesEditListFragment
import influenceinfo.InfluenceInfoFragment
import influencelist.InfluencesFragment
import influencesearch.InfluenceSearchFragment
import v9.i1_2

/**
 * Each block pairs one InfluenceNavToken class with the fragment that shows it, passing an empty
 * map as the third argument. A new token needs its own block here to get a destination.
 */
fun i1_2.addInfluenceDestinations() {
    // All six blocks build the navigator from the same b_2 class and differ only in token and
    // fragment.
    h(
        c_2(
            i().d(b_2::class.javaObjectType),
            InfluenceNavToken.Influences::class,
            emptyMap(),
            InfluencesFragment::class,
        )
    )
    h(
        c_2(
            i().d(b_2::class.javaObjectType),
            InfluenceNavToken.CyreRa::class,
            emptyMap(),
            CyreRaFragment::class,
        )
    )
    h(
        c_2(
            i().d(b_2::class.javaObjectType),
            InfluenceNavToken.InfluencesEditList::class,
            emptyMap(),
            InfluencesEditListFragment::class,
        )
    )
    h(
        c_2(
            i().d(b_2::class.javaObjectType),
            InfluenceNavToken.Archive::class,
            emptyMap(),
            InfluenceArchiveFragment::class,
        )
    )
    h(
        c_2(
            i().d(b_2::class.javaObjectType),
            InfluenceNavToken.Info::class,
            emptyMap(),
            InfluenceInfoFragment::class,
        )
    )
    h(
        c_2(
            i().d(b_2::class.javaObjectType),
            InfluenceNavToken.Search::class,
            emptyMap(),
            InfluenceSearchFragment::class,
        )
    )
}
