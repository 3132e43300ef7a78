/*
 * Shows a single switch bound to the show-all-products flag in Settings. The switch is initialised
 * from Settings when the screen is created, and each toggle writes back straight away, with
 * nothing saved on exit.
 */
package com.lanvolio.app.ui.settings

import base.ScreenTrackingActivity
import resources.StringRes
import analytics.ScreenName
import insets.InsetsHelper
import systembars.EdgeToEdgeHelper
import android.os.Bundle
import android.widget.CompoundButton
import com.lanvolio.app.service.Settings
import org.koin.android.ext.android.get
import databinding.SettingsProductsBinding

class SettingsProductsActivity : ScreenTrackingActivity() {
	private lateinit var binding: SettingsProductsBinding
	private val settings: Settings by lazy { get() }
	override val screen: ScreenName = ScreenName("settings_products")

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = SettingsProductsBinding.inflate(getLayoutInflater())
		setContentView(binding.getRoot())
		setSupportActionBar(this.binding.toolbar)
		val actionBar = supportActionBar
		actionBar?.s(true)
		this@SettingsProductsActivity.setTitle(StringRes.settings_products)

		bindValues()

		EdgeToEdgeHelper.apply(this)
		InsetsHelper.applyInsets(binding.topLevel, getInsetsConfig())
	}

	/**
	 * The checked state is set before the listener is attached, so loading the stored value does
	 * not write it back to Settings.
	 */
	private fun bindValues() {
		binding.showAllProductsSwitch.setChecked(settings.isShowAllProducts())
		binding.showAllProductsSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
			settings.setShowAllProducts(isChecked)
		}
	}
}
