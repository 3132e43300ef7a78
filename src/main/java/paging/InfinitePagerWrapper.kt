package paging

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.paging.InfinitePagerAdapter

/**
 * Repeats the pages of [adapter] without end: page p shows the adapter's page p mod its count, and
 * the adapter gets p itself as the infinite position.
 */
class InfinitePagerWrapper(private val adapter: InfinitePagerAdapter) : PagerAdapter() {
    val realCount: Int get() = adapter.count

    override fun getCount(): Int = if (realCount == 0) 0 else Int.MAX_VALUE

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        adapter.createInfiniteItem(container, position % realCount, position)

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) =
        adapter.destroyItem(container, position % realCount, obj)

    override fun isViewFromObject(view: View, obj: Any): Boolean = adapter.isViewFromObject(view, obj)

    override fun getPageWidth(position: Int): Float = adapter.getPageWidth(position % realCount)
}
