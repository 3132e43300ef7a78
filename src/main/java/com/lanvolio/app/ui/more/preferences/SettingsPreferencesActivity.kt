/*
 * Shows the preferences screen and keeps its widgets in step with PreferencesViewModel. onCreate
 * builds the binding, then setupViews wires each widget to a view-model setter and
 * configureViewModelObservers writes uiState back into the widgets, so user edits go out to the
 * view model and come back as state. The injected GoogleFitSync presenter turns the view model's
 * Google Fit prompts into a dialog or a permission request, and their results are reported back to
 * the view model. onResume separately offers a shortcut to battery optimisation settings while the
 * app is not exempt.
 */
package com.lanvolio.app.ui.more.preferences

import app.analytics.ScreenAnalytics
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.lanvolio.app.ui.base.BaseActivity
import com.lanvolio.app.AppConfig
import com.lanvolio.app.service.AppLogger
import com.lanvolio.app.util.ViewUtils
import app.ui.binding.SettingsBinding
import app.extensions.isBatteryOptimizationIgnored
import googlefit.GoogleFitSync
import googlefit.PermissionListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources4.LayoutResIds
import app.resources4.StringIds
import app.resources4.StringRes
import com.lanvolio.app.ui.base.StatusBarHelper as ScreenColors
import com.lanvolio.app.PublishingType

/**
 * Preferences screen. User changes are forwarded to the view model;
 * Google Fit prompts emitted by the view model are handled here through the presenter.
 */
class SettingsPreferencesActivity : BaseActivity() {

    override val screen = ScreenAnalytics("preferences")

    private lateinit var binding: SettingsBinding

    private val presenter: GoogleFitSync by inject()

    private val viewModel: PreferencesViewModel by viewModel()

    /**
     * Day counts offered by the spinner, in spinner order. A position from the spinner indexes
     * this list, and a stored value is looked up in it, so both directions depend on this order.
     */
    private val dayOptions = listOf(0, 1, 2, 5, 10)

    /**
     * The passed color is not used. The screen always applies its own preferences colour through
     * ScreenColors.
     */
    override fun setStatusBarColor(color: Int) {
        ScreenColors.applyColor(this, StringIds.preferencesColor)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewUtils.applyInsetPaddingListener(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(StringRes.preferencesTitle)

        // Listeners are wired before the observers start, so the first state that arrives goes to
        // widgets whose listeners are already set.
        setupViews()
        configureViewModelObservers()
        AppLogger.logProductsPageOpened()
    }

    override fun onResume() {
        super.onResume()
        // The row is hidden first and then re-checked on every resume, so it disappears once the
        // user grants the exemption in system settings and returns.
        binding.fifthLayout.isGone = true
        if (!this.isBatteryOptimizationIgnored()) {
            binding.fifthLayout.isVisible = true
            binding.fifthLayout.setOnClickListener {
                // The first intent opens the per-app exemption prompt for this package. If
                // starting it throws, the catch opens the general optimisation list instead.
                try {
                    val intent = Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
                    intent.data = Uri.parse("package:$packageName")
                    startActivity(intent)
                } catch (e: Exception) {
                    // Fall back to the general battery optimisation settings list
                    startActivity(Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"))
                }
            }
        }
    }

    private fun setupViews() {
        binding.spinner.adapter = SpinnerAdapter(this, dayOptions.map { formatDayCount(it) })
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                viewModel.setDelayAfterResume(dayOptions[position])
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // The row is shown only for Google Play builds and stays hidden for every other publishing
        // type.
        binding.thirdLayout.isVisible = AppConfig.publishingType == PublishingType.GOOGLE_PLAY
        binding.menuItem.setOnSwitchCheckedListener { button, checked ->
            viewModel.setRestRatingEnabled(checked)
        }
        binding.secondSwitch.setOnCheckedChangeListener { button, checked ->
            viewModel.onGoogleFitToggled(checked)
        }
        binding.thirdSwitch.setOnCheckedChangeListener { button, checked ->
            viewModel.setProximitySensorEnabled(checked)
        }
        binding.firstRadio.setOnCheckedChangeListener { button, checked ->
            viewModel.setUseSessionEndDate(checked)
        }
        binding.firstSwitch.setOnCheckedChangeListener { button, checked ->
            viewModel.setLateSessionBackdated(checked)
        }
    }

    private fun configureViewModelObservers() {
        viewModel.uiState.observe(this) { state ->
            binding.spinner.setSelection(dayOptions.indexOf(state.delayAfterResume))
            ViewUtils.setVisible(binding.menuItem, state.showRestRating)
            binding.menuItem.setSwitcherValue(state.restRatingEnabled)
            binding.secondSwitch.isChecked = state.googleFitEnabled
            binding.thirdSwitch.isChecked = state.proximitySensorEnabled
            binding.firstRadio.isChecked = state.useSessionEndDate
            // Both radios are set from one flag, so exactly one of them is checked.
            binding.secondRadio.isChecked = !state.useSessionEndDate
            // This layout is shown only while the session end date is not used.
            ViewUtils.setVisible(binding.firstLayout, !state.useSessionEndDate)
            binding.firstSwitch.isChecked = state.lateSessionBackdated
        }

        // A DATA_DISCLAIMER prompt shows the presenter's dialog and passes the user's answer to
        // onGoogleFitPermissionResult. An OAUTH_PERMISSION prompt asks the presenter to request
        // permissions from this activity. Any other prompt type is ignored.
        viewModel.googleFitPrompts.collectInLifecycle(this) { type ->
            when (type) {
                GoogleFitPromptType.DATA_DISCLAIMER -> {
                    presenter.showPermissionDialog(this, object : PermissionListener {
                        override fun onResult(granted: Boolean) {
                            viewModel.onGoogleFitPermissionResult(granted)
                        }
                    })
                }
                GoogleFitPromptType.OAUTH_PERMISSION -> {
                    presenter.requestFitPermissions(this)
                }
                else -> {}
            }
        }
    }

    /**
     * Builds the HTML label for one day count. %d in the format string is swapped for %s so the
     * number can be wrapped in a big tag. For example, "%d days" with 5 becomes "<big>5</big>
     * days". If formatting throws, the plain count is formatted without markup.
     */
    private fun formatDayCount(resId: Int): String {
        return try {
            val base = getString(StringRes.countFormat)
            val pattern = base.replace("%d", "%s")
            String.format(pattern, "<big>$resId</big>")
        } catch (e: Exception) {
            String.format(getString(StringRes.countFormat), resId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with this request code are handled. RESULT_OK counts as granted, and every
        // other result code, including a cancel, counts as denied.
        if (requestCode == 27834) {
            if (resultCode == RESULT_OK) {
                viewModel.onGoogleFitGranted()
            } else {
                viewModel.onGoogleFitDenied()
            }
        }
    }

    /**
     * Both methods replace the text set by ArrayAdapter with the item parsed as HTML, so the big
     * markup from formatDayCount renders in the closed spinner and in its drop-down instead of
     * showing as raw tags.
     */
    private class SpinnerAdapter(
        context: Context,
        private val items: List<String>
    ) : ArrayAdapter<String>(context, LayoutResIds.spinnerItem, items) {
        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            // The spinnerItem layout must have a TextView as its root, or this cast fails.
            val view = super.getDropDownView(position, convertView, parent) as TextView
            view.text = HtmlCompat.fromHtml(items[position], 0)
            return view
        }
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getView(position, convertView, parent) as TextView
            view.text = HtmlCompat.fromHtml(items[position], 0)
            return view
        }
    }
}
