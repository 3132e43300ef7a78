/*
 * Settings screen for the linked gym app. Tapping the list layout launches the installed gym
 * package, and two switches show and edit two boolean fields of the injected AppSettings. Each
 * switch is loaded from its setting when the views are set up, and every toggle writes straight
 * back with no separate save step.
 */
package com.lanvolio.app.ui.more.galvonia

import android.os.Bundle
import app.analytics.ScreenAnalytics
import com.lanvolio.app.ui.base.BaseActivity
import com.lanvolio.app.util.GymAppDetector
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.util.applyInsetPaddingListener
import app.ui.binding.MoreMenuBinding
import kotlin.Lazy
import org.koin.android.ext.android.inject
import resources.ColorIds
import app.resources4.StringRes
import statusbar.setStatusBarColorForToolbarScreen
import timber.log.Timber

class LinkToGalvoNiaActivity : BaseActivity() {

    private lateinit var binding: MoreMenuBinding

    private val settingsServiceLazy: Lazy<AppSettings> = inject()

    private val settingsService
        get() = settingsServiceLazy.value

    private val screenAnalytics = ScreenAnalytics("link_to_galvonia")

    override fun setStatusBarColor(statusBarColor: Int) {
        // The passed colour is ignored, so this screen always uses the toolbar status bar colour.
        setStatusBarColorForToolbarScreen(ColorIds.status_bar_toolbar)
    }

    override val screen get() = screenAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MoreMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setTitle(StringRes.settings_desc_galvonia)
        setSupportActionBar(binding.toolbar)

        binding.root.applyInsetPaddingListener()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setupViews()
    }

    private fun setupViews() {
        binding.listLayout.setOnClickListener { launchGalvoNia() }

        // The first switch mirrors galvoNiaAutoSyncWorkout; its listener overwrites that setting
        // on every toggle.
        binding.firstItem.setSwitcherValue(settingsService.galvoNiaAutoSyncWorkout)
        binding.firstItem.setOnSwitchCheckedListener { _, isChecked ->
            onFirstSwitchChecked(isChecked)
        }

        // The second switch mirrors galvoNiaShowWorkoutIcon in the same way.
        binding.secondItem.setSwitcherValue(settingsService.galvoNiaShowWorkoutIcon)
        binding.secondItem.setOnSwitchCheckedListener { _, isChecked ->
            onSecondSwitchChecked(isChecked)
        }
    }

    private fun launchGalvoNia() {
        try {
            // If no gym package is found, the !! throws a NullPointerException, and the catch
            // below handles it.
            val launchIntent = packageManager.getLaunchIntentForPackage(GymAppDetector.findInstalledGymPackage(this)!!)
            startActivity(launchIntent)
        } catch (e: Exception) {
            // Any launch failure is only logged, so the tap does nothing visible and the screen
            // stays open.
            Timber.tag("LinkToGalvoNiaActivity").e("Failed to launch GalvoNia: $e")
        }
    }

    private fun onFirstSwitchChecked(isChecked: Boolean) {
        settingsService.galvoNiaAutoSyncWorkout = isChecked
    }

    private fun onSecondSwitchChecked(isChecked: Boolean) {
        settingsService.galvoNiaShowWorkoutIcon = isChecked
    }
}
