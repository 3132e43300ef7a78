/*
 * Lets the user pick sleep influences (factors) or remedies from a wrapping icon grid and writes
 * the chosen ids either into the current session or into the app settings when no session is
 * present. onCreate builds the adapter from the stored selection, sizes the grid to the measured
 * width and wires the buttons. A Compose footer shows a weight picker, and a Compose header or a
 * link banner may show an advert. The adapter holds the working selection until saveAndFinish
 * copies its ids back. Edits made in the separate edit screens are picked up by reloading the
 * adapter in onResume or by onActivityResult.
 */
package com.lanvolio.app.ui.record.sleepinfluence

import app.analytics.ScreenAnalytics
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.widget.AdvertBannerState
import components.showBanner
import app.session.ui.BaseSessionActivity
import com.google.android.flexbox.FlexboxLayoutManager
import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.data.SleepInfluenceManager
import com.lanvolio.app.model.UserProfile
import com.lanvolio.app.repository.AppStateRepository
import com.lanvolio.app.repository.UserDataRepository
import com.lanvolio.app.service.AppLogger
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.service.setting.CentralLink
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.ui.config.profile.picker.ProfileWeightPicker
import com.lanvolio.app.ui.more.galvonia.LinkToGalvoNiaActivity
import com.lanvolio.app.ui.more.galvonia.GalvoNiaInfoActivity
import com.lanvolio.app.util.GymAppDetector
import com.lanvolio.app.util.GymAppLauncher
import com.lanvolio.app.util.applyInsetPaddingListener
import com.lanvolio.app.util.setVisibleOrGone
import app.ui.binding.ComposeScreenBinding
import ui.shop.alert.ShouldShowNutraCheckUseCase
import org.koin.android.ext.android.inject
import app.resources4.DimenIds
import app.resources4.StringRes
import app.snore.models.DbChangeListener
import app.theme4.AppTheme
import theme.AppThemeView

/**
 * Displays a grid of the users sleep influences, allows selecting some and adding new ones.
 *
 * When in session mode (i.e. when session != null) the influence selections are saved to the
 * passed [Session2]. Otherwise the influence selections are saved to the [AppSettings].
 */
class SelectSleepInfluenceActivityGrid : BaseSessionActivity() {
    override val analyticsScreen = ScreenAnalytics(
        screenName = "tags_grid",
    )

    /**
     * Used only by the header banner's tap action to open the store page.
     */
    private val bannerHelper by inject<GymAppLauncher>()
    private val settings by inject<AppSettings>()
    private val syncService by inject<DbChangeListener>()
    private val influenceRepository by inject<SleepInfluenceManager>()
    private val sessionManager: SessionManager by inject()
    private val userRepository: AppStateRepository by inject()
    private val userProfileRepository: UserDataRepository by inject()
    /**
     * Told about every saved factor set and every weight change, but not about remedy saves.
     */
    private val influenceStore: ShouldShowNutraCheckUseCase by inject()

    /**
     * Passed to the adapter when it is built and flipped by toggleEditMode; the edit label text is
     * kept in step with it.
     */
    var editMode = false
    private lateinit var binding: ComposeScreenBinding
    /**
     * Compose state: the footer reads it, so setting it to true or false shows or removes the
     * weight picker without any other call.
     */
    private var weightSheetVisible by mutableStateOf(false)

    /**
     * Fetched from the repository again on every read, so it always reflects the latest
     * updateProfile call.
     */
    private val userProfile: UserProfile
        get() = userProfileRepository.getMergedProfile()

    /**
     * Assigned in initAdapter, which onCreate calls before any other method that reads it.
     */
    private lateinit var adapter: SleepInfluenceAdapter

    /**
     * Reads factor ids from the session when there is one, otherwise the repository's selected
     * factors; the result is a new HashSet the adapter can change freely.
     */
    private fun getSelectedInfluences(): Set<SleepInfluence> {
        return session?.let { session ->
            val ids = session.factorIds
            HashSet(influenceRepository.getFactorsById(ids))
        } ?: run {
            HashSet<SleepInfluence>().apply {
                addAll(influenceRepository.selectedFactors)
            }
        }
    }

    /**
     * Same source choice as getSelectedInfluences, but for remedy ids and the repository's
     * selected remedies.
     */
    private fun getSelectedRemedies(): Set<SleepInfluence> {
        return session?.let { session ->
            val ids = session.remedyIds
            HashSet(influenceRepository.getRemediesById(ids))
        } ?: run {
            HashSet<SleepInfluence>().apply {
                addAll(influenceRepository.selectedRemedies)
            }
        }
    }

    /**
     * Session weight wins whenever a session exists, even if it is null; the profile weight is
     * used only outside a session.
     */
    private fun getWeight(): Weight? {
        val session = session
        return if (session != null) {
            session.weight
        } else {
            userProfile.weight
        }
    }

    /**
     * Builds the adapter with the stored selection for the current mode (remedies or factors) and
     * a listener that routes grid taps to this activity's navigation and label updates.
     */
    fun initAdapter() {
        val listener = object : SleepInfluenceAdapter.Listener {
            override fun onGalvoNiaClick() {
                if (GymAppDetector.isGymAppInstalled(this@SelectSleepInfluenceActivityGrid)) {
                    startActivity(
                        Intent(this@SelectSleepInfluenceActivityGrid, LinkToGalvoNiaActivity::class.java),
                    )
                } else {
                    startActivity(
                        Intent(this@SelectSleepInfluenceActivityGrid, GalvoNiaInfoActivity::class.java),
                    )
                }
            }

            override fun onItemClick(caller: View) {
                updateCountLabel()
            }

            override fun onWeightClick() {
                showWeightSheet()
            }

            override fun onAddClick() {
                openInfluenceList()
            }

            // Custom influences open the editor; built-in ones open their info screen unless the
            // id contains "weight". A null id makes the check false, so it also opens the info
            // screen, while weight items open nothing.
            override fun onEditClick(influence: SleepInfluence) {
                if (influence.custom) {
                    openEditInfluence(influence)
                } else if (influence.id?.contains("weight") != true) {
                    openSleepInfluenceInfo(influence)
                }
            }
        }
        // Both branches pass the same arguments except the starting selection, which must match
        // remedyMode.
        this.adapter = if (remedyMode) {
            SleepInfluenceAdapter(
                this,
                settings,
                userProfileRepository,
                getSelectedRemedies(),
                remedyMode,
                editMode,
                listener,
                influenceRepository,
            )
        } else {
            SleepInfluenceAdapter(
                this,
                settings,
                userProfileRepository,
                getSelectedInfluences(),
                remedyMode,
                editMode,
                listener,
                influenceRepository,
            )
        }
    }

    /**
     * Sets up the flexbox layout and the first spacing pass, which may only have the screen width
     * to work with because the list is not yet measured.
     */
    fun initRecyclerView() {
        binding.recyclerView.apply {
            val layoutManager =
                FlexboxLayoutManager(this@SelectSleepInfluenceActivityGrid).apply {
                    flexWrap = 1
                    flexDirection = 0
                    justifyContent = 0
                }
            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.adapter = this@SelectSleepInfluenceActivityGrid.adapter
            updateGridLayout()
        }

        // After the first global layout the recycler view has a measured width, so spacing is
        // recomputed once with that width and the listener removes itself so it does not run on
        // every later layout.
        binding.bottomPanel.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    updateGridLayout()
                    binding.bottomPanel.viewTreeObserver
                        .removeOnGlobalLayoutListener(
                            this,
                        )
                }
            },
        )
    }

    /**
     * The footer content is set once; Compose recomposes it whenever weightSheetVisible changes.
     */
    fun initWeightBottomSheet() {
        binding.composeFooter.setContent {
            if (weightSheetVisible) {
                AppTheme {
                    // A confirmed weight is saved first, then the adapter is reloaded so
                    // weight-based items and the count label show the new value, and then the
                    // sheet closes. Dismissing only hides it.
                    ProfileWeightPicker(
                        onWeightChange = { weight, enabled ->
                            saveWeight(weight, enabled)
                            adapter.reloadInfluences()
                            updateCountLabel()
                            weightSheetVisible = false
                        },
                        onDismiss = { weightSheetVisible = false },
                        showWeightTracking = true,
                        weight = getWeight(),
                        isTrackingWeightButtonEnabled = isWeightEnabled(),
                    )
                }
            }
        }
    }

    /**
     * Must run after initAdapter because updateCountLabel reads the adapter's count.
     */
    fun initTexts() {
        if (remedyMode) {
            binding.headerText.setText(StringRes.remediesTitle)
        } else {
            binding.headerText.setText(StringRes.factorsTitle)
        }

        binding.editToggle.setText(StringRes.startEditLabel)

        updateCountLabel()
    }

    /**
     * Full display width in pixels, used only as a fallback before the recycler view is measured.
     */
    private fun getScreenWidth(): Int {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ComposeScreenBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.root.applyInsetPaddingListener()

        // Order matters: the adapter must exist before texts, the grid and the weight footer read
        // it.
        initAdapter()
        initTexts()
        initRecyclerView()
        updateAdvertBanner()
        initWeightBottomSheet()

        val footerRes =
            if (remedyMode) {
                StringRes.remediesFooter
            } else {
                StringRes.factorsFooter
            }
        val footerText = getString(footerRes)
        // The mode-specific footer text and the shared note are joined on a new line.
        binding.footerText.text = footerText + "\n" + getString(StringRes.footerNote)

        binding.secondaryButton.setOnClickListener { openAddInfluence() }
        binding.primaryButton.setOnClickListener { saveAndFinish() }
        binding.backButton.setOnClickListener { saveAndFinish() }
        binding.editToggle.setOnClickListener { toggleEditMode() }
    }

    /**
     * Also runs right after onCreate; it refreshes the grid after returning from the edit screen,
     * which is started without a result.
     */
    override fun onResume() {
        super.onResume()
        adapter.reloadInfluences()
    }

    /**
     * Back and primary buttons both save; the result intent carries no data, only RESULT_OK.
     */
    private fun saveAndFinish() {
        saveSelectedInfluences()
        setResult(RESULT_OK, Intent())
        finish()
    }

    /**
     * Same session-or-profile choice as getWeight, used to set the picker's tracking toggle.
     */
    private fun isWeightEnabled(): Boolean {
        return session?.let { session ->
            session.hasWeight()
        } ?: run {
            userProfile.weightEnabled
        }
    }

    /**
     * Opens the editor for a new influence of the current kind; the new id comes back in
     * onActivityResult under this request code.
     */
    fun openAddInfluence() {
        val intent = Intent(this, EditSleepInfluenceActivity::class.java)
        intent.putExtra("isRemedy", remedyMode)
        if (startedFromRecord) {
            intent.putExtra("autoSelect", true)
        }
        startActivityForResult(intent, EDIT_INFLUENCE_REQUEST_CODE)
    }

    /**
     * The link banner is hidden first, so it shows only when picked below. With both a link and
     * the header banner allowed, each shows about half the time; with only one allowed, that one
     * shows; with neither, nothing shows.
     */
    private fun updateAdvertBanner() {
        val galvoNiaEnabled = linkPicker.pickRandomLink()
        binding.productAdvertBanner.setVisibleOrGone(false)
        val showGalvoNiaBanner = shouldShowAdvertBanner()

        if (galvoNiaEnabled != null && showGalvoNiaBanner) {
            // randomize which banner user sees if both are enabled
            if (Math.random() < 0.5f) {
                showGalvoNiaBanner()
            } else {
                showAdvertBanner(galvoNiaEnabled)
            }
        } else if (galvoNiaEnabled != null) {
            showAdvertBanner(galvoNiaEnabled)
        } else if (showGalvoNiaBanner) {
            showGalvoNiaBanner()
        }
    }

    /**
     * Returns true if the GalvoNia banner should be shown. It is only shown when selecting remedies
     * and GalvoNia isn't installed; premium users additionally need enough recorded sessions and
     * more than 24 hours since the last popup.
     */
    private fun shouldShowAdvertBanner(): Boolean {
        // Outside remedy mode, or when the app is already installed, the answer is always false.
        if (remedyMode && !GymAppDetector.isGymAppInstalled(this)) {
            val userIsPremium =
                userRepository.premiumState.isPremiumEntitled

            if (userIsPremium) {
                // Whole hours since the last popup, rounded down: 90,000,000 ms gives 25 hours,
                // while 24.9 hours gives 24, which does not pass the later check.
                val hoursSinceLastPopup = (
                    System.currentTimeMillis() -
                        settings
                            .lastPopupShownTimestamp
                    ) / (1000 * 60 * 60)

                val minSessionsBeforeShowGalvoNiaAdvert =
                    settings.minSessionsBeforeShowGalvoNiaAdvert
                val hasEnoughSessions = sessionManager.sessionCount >= minSessionsBeforeShowGalvoNiaAdvert

                // Strictly greater, so at least 25 whole hours must have passed since the last
                // popup.
                val isAfterMinHrsBetweenAds = hoursSinceLastPopup > MIN_HOURS_BETWEEN_AD

                return hasEnoughSessions && isAfterMinHrsBetweenAds
            }

            // Non-premium users in remedy mode without the app always qualify, with no session or
            // time limit.
            return true
        }

        return false
    }

    /**
     * Fills the link banner with the link's title and opens its URL on tap.
     */
    private fun showAdvertBanner(galvoNiaEnabled: CentralLink) {
        binding.productAdvertBanner.setVisibleOrGone(true)
        binding.messageText.text = galvoNiaEnabled.title
        binding.messageText.setOnClickListener { openUrl(galvoNiaEnabled.url) }
    }

    /**
     * Puts the banner in the Compose header; a tap logs the event and then opens the store page.
     */
    private fun showGalvoNiaBanner() {
        binding.composeHeader.setContent {
            AppThemeView {
                showBanner(
                    {
                        AppLogger.logGalvoniaBannerDownloadTapped()
                        bannerHelper.openStorePage()
                    },
                    AdvertBannerState.GalvoNiaBanner,
                )
            }
        }
    }

    /**
     * Gathers the adapter's current selection as ids and writes them to the session or to
     * settings, depending on whether a session exists.
     */
    protected fun saveSelectedInfluences() {
        // A set, so duplicate ids from the adapter are stored once.
        val ids = HashSet<String>()
        adapter.selectedInfluences.forEach {
            ids.add(it.id!!)
        }

        // In session mode the session is saved and then the change listener gets its id, so the
        // stored session already holds the new ids when the listener runs.
        session?.let { session ->
            if (remedyMode) {
                session.remedyIds = ids
            } else {
                session.factorIds = ids

                influenceStore.onSetFactors(ids)
            }
            sessionManager.saveSession(session)
            syncService.onChanged(session.id)
        } ?: run {
            // No session, update settings instead
            if (remedyMode) {
                // Outside a session the ids go to settings as the used remedy or factor ids,
                // replacing the previous set.
                settings.setUsedRemedyIds(ids)
            } else {
                settings.setUsedFactorIds(ids)

                influenceStore.onSetFactors(ids)
            }
        }
    }

    /**
     * includeWeight false clears the session weight even if a weight was picked; outside a session
     * both values go to the profile and withWeight decides how to use them.
     */
    private fun saveWeight(weight: Weight?, includeWeight: Boolean) {
        session?.let { session ->
            if (!includeWeight) {
                session.setWeight(null)
            } else {
                session.setWeight(weight)
            }

            sessionManager.saveSession(session)
            syncService.onChanged(session.id)
        } ?: run {
            userProfileRepository.updateProfile {
                it.withWeight(weight, includeWeight)
            }
        }

        // Runs in both the session and the profile case.
        influenceStore.onSetWeight()
    }

    /**
     * The button label shows the adapter's selectable count through a formatted string.
     */
    private fun updateCountLabel() {
        binding.primaryButton.text = getString(StringRes.selectedCountLabel, adapter.selectableCount)
    }

    private fun showWeightSheet() {
        weightSheetVisible = true
    }

    /**
     * Passes the influence's id, title, icon name and abbreviation so the editor opens prefilled;
     * a null icon passes a null name.
     */
    private fun openEditInfluence(influence: SleepInfluence) {
        val openEditActivityIntent = Intent(this, EditSleepInfluenceActivity::class.java).apply {
            putExtra("isRemedy", remedyMode)
            putExtra("influenceId", influence.id)
            putExtra("influenceName", influence.title)
            putExtra("iconName", influence.icon?.name)
            putExtra("initials", influence.abbreviation)
        }
        startActivity(openEditActivityIntent)
    }

    /**
     * Spreads the icons over the available width by adjusting the icon margin and the padding and
     * margins of the recycler view.
     */
    private fun updateGridLayout() {
        // Spreads columns evenly across the width. Example: width 1080, side margin plus padding
        // 48, icon 130, spacing dimension 24 give usable width 984, column width 178, 5 columns,
        // gap (984-650)/8 = 41.75, which becomes 41, and list padding 48-41 = 7.
        val resources = this.resources
        val activityWidth = getScreenWidth()
        val recyclerViewWidth = binding.recyclerView.measuredWidth
        // measuredWidth is 0 before the first layout, so the screen width stands in until then.
        val width = if (recyclerViewWidth > 0) recyclerViewWidth else activityWidth
        val nonBackgroundPadding =
            resources.getDimension(DimenIds.gridSideMargin) +
                resources.getDimension(DimenIds.gridSidePadding)
        // The side margin and padding are taken off both sides.
        val widthWithoutPadding = (width.toFloat() - nonBackgroundPadding * 2).toInt()
        val iconWidth = resources.getDimension(DimenIds.influenceIconSize)
        val backgroundWidth = resources.getDimension(DimenIds.influenceIconSpacing)
        val columnWidth = (iconWidth + 2 * backgroundWidth).toInt()
        // Truncates, so a partial column is dropped. A usable width narrower than one column gives
        // 0 columns, and the gap stays 0.
        val columnCount = (widthWithoutPadding.toFloat() / columnWidth).toInt()
        // The free width is split into half-gaps, two for each space between columns, so each icon
        // gets this value as its margin on both sides.
        val horizontalSpacing = if (columnCount > 1) {
            ((widthWithoutPadding.toFloat() - iconWidth * columnCount) / ((columnCount - 1) * 2)).toInt().toFloat()
        } else {
            0f
        }
        // The adapter uses this as each icon's margin; the spacing below adjusts the list's own
        // edges.
        adapter.iconMargin = horizontalSpacing.toInt()
        var recyclerViewPadding = 0
        var backgroundMargin = 0
        // Spacing narrower than the side padding is made up by padding, wider spacing by negative margins
        if (horizontalSpacing < nonBackgroundPadding) {
            recyclerViewPadding = (nonBackgroundPadding - horizontalSpacing).toInt()
        } else {
            // Here the spacing is at least the side padding, so the value is zero or negative and
            // pulls the list outward.
            backgroundMargin = (nonBackgroundPadding - horizontalSpacing).toInt()
        }
        binding.recyclerView.setPadding(
            recyclerViewPadding,
            resources.getDimension(DimenIds.gridTopPadding).toInt(),
            recyclerViewPadding,
            0,
        )
        // Both side margins get the same value, and the params are set again so the view lays out
        // with them.
        val layoutParams = binding.recyclerView.layoutParams as ViewGroup.MarginLayoutParams

        layoutParams.leftMargin = backgroundMargin
        layoutParams.rightMargin = backgroundMargin
        binding.recyclerView.layoutParams = layoutParams
    }

    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the add editor with data counts; a cancel or any other
        // request code changes nothing.
        if (requestCode == EDIT_INFLUENCE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // Update adapter with new added custom influence
            val newInfluenceId =
                data.getStringExtra(
                    "influenceId",
                )
            // The new influence is marked selected right away, and the count label is refreshed to
            // match.
            adapter.selectedInfluences?.add(influenceRepository.getById(newInfluenceId))
            updateCountLabel()
        }
    }

    /**
     * Flips edit mode in the field, the adapter and the toggle label together, then reloads so
     * every cell redraws in the new mode.
     */
    private fun toggleEditMode() {
        if (!editMode) {
            editMode = true
            adapter.setEditMode(true)
            binding.editToggle.setText(StringRes.stopEditLabel)
        } else {
            editMode = false
            adapter.setEditMode(false)
            binding.editToggle.setText(StringRes.startEditLabel)
        }
        adapter.reloadInfluences()
    }

    companion object {
        /**
         * Minimum gap for premium users, compared with the whole hours computed in
         * shouldShowAdvertBanner.
         */
        const val MIN_HOURS_BETWEEN_AD: Long = 24
        const val EDIT_INFLUENCE_REQUEST_CODE = 1
    }

    /**
     * Stores the list layout as the preferred view, opens it for the same mode, and finishes this
     * screen so back does not return to the grid.
     */
    private fun openInfluenceList() {
        settings.isSelectSleepInfluenceAsList = true
        val intent = Intent(this, SelectSleepInfluenceActivityList::class.java)
        val remedyTypeBundle = Bundle()
        remedyTypeBundle.putBoolean("remedyType", remedyMode)
        intent.putExtras(remedyTypeBundle)
        startActivity(intent)
        finish()
    }
}
