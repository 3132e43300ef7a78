/*
 * An abstract BaseActivity that adds nothing of its own.
 */
package com.lanvolio.app.ui.base

abstract class BaseAppActivity : BaseActivity()
