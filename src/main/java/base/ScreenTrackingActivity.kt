/*
 * Declares an abstract BaseActivity subclass with no members of its own.
 */
package base

import com.lanvolio.app.ui.base.BaseActivity

abstract class ScreenTrackingActivity : BaseActivity()
