package app.paging

import android.view.ViewGroup
import app.pager.BasePagerAdapter

abstract class InfinitePagerAdapter : BasePagerAdapter() {

    abstract fun createInfiniteItem(collection: ViewGroup, position: Int, infinitePosition: Int): Any
}
