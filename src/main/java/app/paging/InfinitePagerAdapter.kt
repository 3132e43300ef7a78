package app.paging

import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter as BasePagerAdapter

abstract class InfinitePagerAdapter : BasePagerAdapter() {

    abstract fun createInfiniteItem(collection: ViewGroup, position: Int, infinitePosition: Int): Any
}
