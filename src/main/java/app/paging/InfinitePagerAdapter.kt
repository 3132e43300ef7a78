package app.paging

import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter as BasePagerAdapter

abstract class InfinitePagerAdapter : BasePagerAdapter() {

    abstract fun createInfiniteItem(collection: ViewGroup, position: Int, infinitePosition: Int): Any

    /** Each page is built by createInfiniteItem; the pager's position is passed as both positions. */
    override fun instantiateItem(collection: ViewGroup, position: Int): Any = createInfiniteItem(collection, position, position)
}
