/*
 * Another abstract BaseActivity with no members of its own.
 */
package com.lanvolio.app.ui.base

abstract class LanvoLioBaseActivity : BaseActivity()
