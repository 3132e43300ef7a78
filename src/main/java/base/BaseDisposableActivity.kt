package base

import androidx.annotation.ColorRes
import com.lanvolio.app.ui.base.BaseActivity
import io.reactivex.disposables.CompositeDisposable

/** An activity whose subscriptions end when it is destroyed. */
abstract class BaseDisposableActivity : BaseActivity() {
    val disposables = CompositeDisposable()

    /** Colours the status and navigation bars alike. */
    protected fun applyWindowTheme(@ColorRes color: Int) {
        setStatusBarColor(color)
        applyNavigationBarColor(color)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
