package base

import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import com.lanvolio.app.ui.base.BaseActivity

abstract class BaseDebugActivity : BaseActivity() {
    /** Makes the toolbar with this id the action bar, with an up button. */
    protected fun setupActionBar(@IdRes toolbarId: Int) = setupToolbar(requireViewById<Toolbar>(toolbarId))
}
