/*
 * Declares an abstract activity that adds nothing to BaseActivity.
 */
package base

import com.lanvolio.app.ui.base.BaseActivity

abstract class BaseLayoutActivity : BaseActivity()
