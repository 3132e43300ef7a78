/*
 * Shows and edits the factors, remedies, rest rating, weight and notes attached to one sleep
 * session. The session id comes from the navigation token or a "sessionId" extra. onResume hands
 * the session to the view model, and onStart subscribes to its state stream and to view events.
 * onPause asks the view model to save the current notes text, using the injected preferences and
 * repositories. Each state fills the three lists and the weight summary, and may carry one effect,
 * which the activity performs and then reports as handled.
 */
package com.lanvolio.app.ui.results.details.sleepinfluence

import adapter.ItemAdapter
import analytics.ScreenName
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import com.lanvolio.app.ui.base.BaseActivity
import com.lanvolio.app.data.Session
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.ui.more.galvonia.LinkToGalvoNiaActivity
import com.lanvolio.app.ui.record.sleepinfluence.EditSleepInfluenceActivity
import com.lanvolio.app.ui.record.sleepinfluence.SelectSleepInfluenceActivityGrid
import com.lanvolio.app.ui.record.sleepinfluence.SelectSleepInfluenceActivityList
import com.lanvolio.app.ui.record.sleepinfluence.info.SleepInfluenceInfoActivity
import com.lanvolio.app.util.GymAppLauncher as StoreLauncher
import com.lanvolio.app.util.setGone
import com.lanvolio.app.util.bindClickAction as setOnClick
import com.lanvolio.app.util.setupRecycler
import databinding.ActivitySleepInfluenceBinding
import delegates.navArgs
import dialogs.EditWeightDialog
import app.snore.models.DbChangeListener as InfluenceRepository
import com.lanvolio.app.data.SleepInfluenceType as InfluenceType
import java.text.SimpleDateFormat
import java.util.Locale
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.navigation.AppNavToken
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.lanvolio.app.service.AppSettings as AppPreferences
import com.lanvolio.app.service.SessionManager as SessionRepository
import recycler.ItemViewModel
import app.listitems.SpacingItemDecoration
import resources.R
import timber.log.Timber
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class SleepInfluenceActivity : BaseActivity() {
    override val screen = ScreenName("sleep_notes")

    private lateinit var binding: ActivitySleepInfluenceBinding
    val viewModel: SleepInfluenceViewModel by viewModel()

    private lateinit var editWeightDialog: EditWeightDialog

    /**
     * Read lazily through readArgs. It is null when the intent has no extras or they cannot be
     * decoded as a SleepInfluenceEditor route, so every use goes through a safe call.
     */
    val args: AppNavToken.SleepInfluenceEditor? by navArgs { readArgs(this) }

    fun focusNotesIfRequested() {
        // Either source is enough: a true "edit_notes" boolean extra or a true editNotes flag on
        // the token.
        val shouldFocus = intent?.getBooleanExtra("edit_notes", false) == true || args?.editNotes == true
        if (!shouldFocus) return
        // Posting defers the focus to a later pass of the main thread's queue, after onCreate has
        // returned and the input has been attached.
        binding.sleepInfluenceNotesInput.post {
            focusNotesInput()
        }
    }

    private fun focusNotesInput() {
        binding.sleepInfluenceNotesInput.requestFocus()
        val imm = getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(binding.sleepInfluenceNotesInput, 1)
        // Puts the cursor after any existing text; for example, notes "abc" get selection index 3.
        binding.sleepInfluenceNotesInput.setSelection(binding.sleepInfluenceNotesInput.text.length)
    }

    /**
     * Each of the three adapters is bound to one recycler in onCreate and refilled on every state
     * in updateAdapters.
     */
    private val remediesAdapter = ItemAdapter()

    private val factorsAdapter = ItemAdapter()

    private val restAdapter = ItemAdapter()
    private val storeLauncher: StoreLauncher by inject()
    private val preferences: AppPreferences by inject()
    private val influenceRepository: InfluenceRepository by inject()
    private val sessionRepository: SessionRepository by inject()

    /** The screen's own subscriptions (clicks, notes), ended when it stops. */
    private val disposables = CompositeDisposable()

    override fun onStop() {
        // clear rather than dispose keeps the container usable, so onStart can add fresh
        // subscriptions on the next start.
        disposables.clear()
        super.onStop()
    }

    /** Before going back: the pending effect is dropped. */
    private fun prepareBackNavigation() = viewModel.onScreenClosed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before setupToolbar and focusNotesIfRequested, since both read
        // views from it.
        binding = ActivitySleepInfluenceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        binding.sleepInfluenceFactorsRecycler.adapter = factorsAdapter
        binding.sleepInfluenceRemediesRecycler.adapter = remediesAdapter
        binding.sleepInfluenceRestRecycler.adapter = restAdapter
        binding.sleepInfluenceFactorsRecycler.setupRecycler()
        binding.sleepInfluenceRemediesRecycler.setupRecycler()
        binding.sleepInfluenceRestRecycler.setupRecycler()
        binding.sleepInfluenceFactorsRecycler.addItemDecoration(SpacingItemDecoration(this, R.dimen.list_item_spacing))
        binding.sleepInfluenceRemediesRecycler.addItemDecoration(SpacingItemDecoration(this, R.dimen.list_item_spacing))
        binding.sleepInfluenceRestRecycler.addItemDecoration(SpacingItemDecoration(this, R.dimen.list_item_spacing))
        focusNotesIfRequested()
    }

    override fun onPause() {
        super.onPause()

        // Every pause saves the notes text as it is at that moment; a failed save is only printed,
        // and the screen carries on.
        with(viewModel) {
            disposables.add(
                saveChanges(
                    binding.sleepInfluenceNotesInput.text.toString(),
                    preferences,
                    sessionRepository,
                    influenceRepository
                )
                    .subscribe({ }, { e ->
                        e.printStackTrace()
                    })
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The session is looked up again on every resume, so the view model receives it each time
        // the screen comes back to the foreground, for example after an editor or selection screen
        // opened from here.
        viewModel.loadSession(getSession())
    }

    override fun onStart() {
        super.onStart()

        with(viewModel) {
            disposables.add(
                observeState()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ state -> onNewState(state) }, { e -> Timber.e(e) })
            )
        }

        disposables.add(
            RxTextView.textChanges(binding.sleepInfluenceNotesInput)
                .subscribe({ text -> onNotesChanged(text) }, { it.printStackTrace() })
        )

        binding.sleepInfluenceWeightContainer.setOnClick(disposables) {
            viewModel.onWeightClick()
        }

        binding.sleepInfluenceRemediesDiscover.setOnClick(disposables) { onRemediesDiscover() }
        binding.sleepInfluenceFactorsDiscover.setOnClick(disposables) { onFactorsDiscover() }
    }

    private fun onNotesChanged(text: CharSequence) {
        updateNotesIcon(text.toString())
    }

    private fun onRemediesDiscover() {
        // true marks the remedies list; the current notes text is passed along with the click.
        viewModel.onDiscoverClick(true, binding.sleepInfluenceNotesInput.text.toString(), preferences, sessionRepository, influenceRepository)
    }

    private fun onFactorsDiscover() {
        // false marks the factors list; otherwise this matches onRemediesDiscover.
        viewModel.onDiscoverClick(false, binding.sleepInfluenceNotesInput.text.toString(), preferences, sessionRepository, influenceRepository)
    }

    fun setupToolbar() {
        binding.toolbar.apply {
            setTitle(R.string.sleep_influence_title)
            // formatSessionDate returns null when there is no session or start date, which leaves
            // the subtitle empty.
            subtitle = formatSessionDate()
            setNavigationIcon(R.drawable.ic_back)
            setNavigationOnClickListener { view -> onNavigationClick(view) }
            // Clearing before inflating keeps the menu items from being added twice if the toolbar
            // is set up again.
            menu.clear()
            inflateMenu(R.menu.sleep_influence)
            setOnMenuItemClickListener { item -> onMenuItemClick(item) }
        }
    }

    fun onNewState(newState: SleepInfluenceState) {
        // The effect is handled last because handleEffect ends by calling onEffectHandled, after
        // the views already show this state.
        updateAdapters(newState)
        updateSummary(newState)
        handleEffect(newState.effect)
    }

    fun getSession(): Session? {
        // The token's id wins; the extra is read only when it is missing. An absent extra defaults
        // to -1, fails the positive check and gives a null session.
        val id = args?.sessionId
            ?: intent.getLongExtra("sessionId", -1L)
        return if (id > 0L) sessionRepository.findSession(id) else null
    }

    fun isStartedFromRecord(): Boolean = args?.startedFromRecord == true

    fun updateAdapters(newState: SleepInfluenceState) {
        // A remedy or factor counts as selected when the matching selected list contains it, so
        // equality decides the check mark.
        val remedies = newState.remedies.map {
            ItemViewModel(
                it,
                newState.selectedRemedies.contains(it),
                viewModel::onSleepInfluenceSelect,
                viewModel::onSleepInfluenceLongClick,
                preferences.influenceItemStyle
            )
        }
        val factors = newState.factors.map { item ->
            ItemViewModel(
                item,
                newState.selectedFactors.contains(item),
                viewModel::onSleepInfluenceSelect,
                viewModel::onSleepInfluenceLongClick,
                preferences.influenceItemStyle
            )
        }
        // Only ratings equal to selectedRestRating are marked. Rest ratings get no long-click
        // handler.
        val restRatings = newState.restRatings.map { restRating ->
            ItemViewModel<RestRating>(
                restRating,
                restRating == newState.selectedRestRating,
                viewModel::onRestRatingSelect,
                null,
                preferences.influenceItemStyle
            )
        }

        factorsAdapter.setItems(factors)
        remediesAdapter.setItems(remedies)
        remediesAdapter.notifyDataSetChanged()
        restAdapter.setItems(restRatings)
    }

    fun handleEffect(effect: SleepInfluenceState.Effect) {
        // Returning early means onEffectHandled is called only after a real effect has been
        // carried out.
        if (effect == SleepInfluenceState.Effect.None) return

        when (effect) {
            is SleepInfluenceState.Effect.ShowWeightDialog ->
                showWeightDialog(effect.weight, effect.weightEnabled)
            is SleepInfluenceState.Effect.SetNotesText ->
                binding.sleepInfluenceNotesInput.setText(effect.notes)
            is SleepInfluenceState.Effect.OpenNewInfluence ->
                openNewInfluence(effect.isRemedyList)
            is SleepInfluenceState.Effect.OpenSelectInfluence ->
                openSelectInfluence(effect.isRemedyList)
            is SleepInfluenceState.Effect.InfluenceClicked ->
                onInfluenceClick(effect.sleepInfluence)
            is SleepInfluenceState.Effect.OpenGymLink ->
                openGymLink(effect.openStore)
            SleepInfluenceState.Effect.None -> Unit
        }

        viewModel.onEffectHandled()
    }

    fun onInfluenceClick(influence: SleepInfluence) {
        // Custom influences open the editor with their fields; all others open the read-only info
        // screen.
        if (influence.custom) openEditCustomInfluence(influence) else openInfoScreen(influence)
    }

    fun updateSummary(newState: SleepInfluenceState) {
        // With weight on, the value is shown only when positive: a null weight or a value of 0f
        // shows "?". With weight off, the weight_off string is shown. A null weight also falls
        // back to the default unit string.
        binding.sleepInfluenceWeightValue.text = if (newState.weightEnabled) {
            val weight = newState.weight
                ?.takeIf { it.value > 0f }
                ?.displayValue
            weight?.toString() ?: "?"
        } else {
            getString(R.string.weight_off)
        }
        binding.sleepInfluenceWeightUnit.setText(newState.weight?.unitRes ?: R.string.weight_unit_default)
    }

    fun showWeightDialog(currentWeight: Weight, currentWeightEnabled: Boolean) {
        // A new dialog is built for each ShowWeightDialog effect and replaces the field. Its
        // result goes back to the view model through onWeightSelected.
        editWeightDialog = EditWeightDialog.Builder(this, getString(R.string.edit_weight_title))
            .weightListener { weight, enabled ->
                onWeightSelected(weight, enabled)
            }
            .weightEnabled(currentWeightEnabled)
            .showEnabledSwitch(true)
            .enabledSwitchText(getString(R.string.edit_weight_switch))
            .showUnitSelection(true)
            .weight(currentWeight)
            .build()

        editWeightDialog.show()
    }

    private fun onWeightSelected(weight: Weight, enabled: Boolean) {
        viewModel.onWeightChanged(weight, enabled)
    }

    private fun openEditCustomInfluence(sleepInfluence: SleepInfluence) {
        val intent = Intent(this, EditSleepInfluenceActivity::class.java)
        // The remedy flag comes from comparing the stored type with REMEDY's value; the icon is
        // passed by name and may be null.
        intent.putExtra(EditSleepInfluenceActivity.extraIsRemedy, sleepInfluence.type == InfluenceType.REMEDY.value)
        intent.putExtra(EditSleepInfluenceActivity.extraId, sleepInfluence.id)
        intent.putExtra(EditSleepInfluenceActivity.extraTitle, sleepInfluence.title)
        intent.putExtra(EditSleepInfluenceActivity.extraIcon, sleepInfluence.icon?.name)
        intent.putExtra(EditSleepInfluenceActivity.extraAbbreviation, sleepInfluence.abbreviation)
        startActivity(intent)
    }

    private fun openInfoScreen(sleepInfluence: SleepInfluence) {
        val intent = Intent(this, SleepInfluenceInfoActivity::class.java)
        intent.putExtra("sleepInfluence", sleepInfluence)
        startActivity(intent)
    }

    fun openNewInfluence(isRemedyList: Boolean) {
        val intent = Intent(this, EditSleepInfluenceActivity::class.java)
        intent.putExtra(EditSleepInfluenceActivity.extraIsRemedy, isRemedyList)
        // The started-from-record extra is added only when it is true, so the editor sees no key
        // otherwise.
        if (isStartedFromRecord()) {
            intent.putExtra(EditSleepInfluenceActivity.extraStartedFromRecord, true)
        }
        startActivity(intent)
    }

    fun openSelectInfluence(isRemedyList: Boolean) {
        // The preference picks the list or the grid version of the selection screen; both receive
        // the same extras.
        val intent = (
            if (preferences.useInfluenceList) {
                Intent(this, SelectSleepInfluenceActivityList::class.java)
            } else {
                Intent(this, SelectSleepInfluenceActivityGrid::class.java)
            }
            )

        val b = Bundle()
        b.putBoolean("remedyType", isRemedyList)
        b.putBoolean("startedFromRecord", isStartedFromRecord())
        // getSession queries the repository again, and the session id is sent only when a session
        // is found.
        getSession()
            ?.let { b.putLong("sessionId", it.id.toLong()) }

        intent.putExtras(b)
        startActivity(intent)
    }

    fun openGymLink(openStore: Boolean) {
        // When openStore is true the injected launcher is used; otherwise the in-app link screen
        // opens.
        if (openStore) {
            storeLauncher.open()
        } else {
            startActivity(Intent(this, LinkToGalvoNiaActivity::class.java))
        }
    }

    fun formatSessionDate(): String? {
        val date = getSession()?.startCalendar
            ?.time
        // The pattern comes from a string resource and is formatted with the device's default
        // locale.
        val formatter = SimpleDateFormat(
            getString(R.string.session_date_format),
            Locale.getDefault()
        )
        return date?.let { formatter.format(it) }
    }

    fun updateNotesIcon(notes: String) {
        // Blank notes, including whitespace such as "   ", hide the icon.
        binding.sleepInfluenceIcon.setGone(notes.isBlank())
    }

    private fun onNavigationClick(view: View) {
        // The view model drops its pending effect before the screen goes back, so that effect is
        // not carried out.
        prepareBackNavigation()
        onBackPressed()
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        // Only the screen's own action is consumed; every other item returns false and is left to
        // other handlers.
        return when (item.itemId) {
            R.id.sleep_influence_menu_action -> {
                viewModel.onActionClick()
                true
            }
            else -> false
        }
    }

    companion object {
        // Rebuilds the navigation token from the intent extras; null when absent or unreadable.
        private fun readArgs(activity: SleepInfluenceActivity): AppNavToken.SleepInfluenceEditor? = runCatching {
            // An intent without extras gives a null token rather than an error.
            val extras = activity.intent.extras ?: return@runCatching null
            // Every extra is copied into a map so that SavedStateHandle.toRoute can decode the
            // typed route. Any exception during decoding is turned into null by runCatching.
            val map = extras.keySet().associateWith { key ->
                @Suppress("DEPRECATION")
                extras.get(key)
            }
            SavedStateHandle(map).toRoute<AppNavToken.SleepInfluenceEditor>()
        }.getOrNull()
    }
}
