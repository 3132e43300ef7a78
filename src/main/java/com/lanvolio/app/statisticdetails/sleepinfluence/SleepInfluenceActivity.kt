/*
 * Shows one sleep session's notes, weight and selectable sleep influences (factors, remedies and
 * rest ratings), with all displayed data coming from a view model's state stream. onCreate wires
 * the three lists and the toolbar, onStart subscribes to the state and to click and text events,
 * onResume hands the session from the intent to the view model, and onPause saves the notes and
 * selections. Each state re-renders the lists and the weight, then carries out at most one pending
 * effect (a dialog, a text change or a navigation), which the view model is then told to clear.
 * Every subscription is added to the inherited disposables.
 */
package com.lanvolio.app.statisticdetails.sleepinfluence

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.lanvolio.app.R
import com.lanvolio.app.adapter.ItemAdapter
import com.lanvolio.app.data.Session
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.ids.ViewIds
import com.lanvolio.app.service.setting.WeightUnit
import com.lanvolio.app.sleepinfluence.EditSleepInfluenceActivity
import com.lanvolio.app.sleepinfluence.SelectSleepInfluenceActivityGrid
import com.lanvolio.app.sleepinfluence.SelectSleepInfluenceActivityList
import com.lanvolio.app.sleepinfluence.info.SleepInfluenceInfoActivity
import com.lanvolio.app.ui.base.BaseActivity2
import com.lanvolio.app.ui.dialogs.EditWeightDialog
import com.lanvolio.app.ui.views.RippleRelativeLayout
import com.lanvolio.app.util.DisplayUtils
import io.reactivex.rxkotlin.addTo
import java.text.SimpleDateFormat
import java.util.Locale

class SleepInfluenceActivity : BaseActivity2() {

    companion object {

    }

    /**
     * Set as a side effect of loadSession, which first runs in onCreate through the toolbar
     * subtitle, so it holds the intent's value before any effect opens another screen.
     */
    private var startedFromRecord: Boolean = false
    override val layoutId = R.layout.activity_sleep_influence
    /**
     * One adapter per recycler; renderInfluenceLists replaces all three item lists on every state.
     */
    private val remediesAdapter = ItemAdapter()
    private val factorsAdapter = ItemAdapter()
    private val restAdapter = ItemAdapter()

    /**
     * Lazy, so the view model is only requested once the activity is created; the factory gets the
     * inherited sleepInfluenceManager and settings, and ViewModelProviders scopes the instance to
     * this activity.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, SleepInfluenceViewModelFactory(sleepInfluenceManager, settings)).get(SleepInfluenceViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar()

        // Each recycler gets its adapter before DisplayUtils configures it, and the same
        // side-padding decoration below.
        findViewById<RecyclerView>(ViewIds.sleepInfluenceFactorsRecycler).adapter = factorsAdapter
        findViewById<RecyclerView>(ViewIds.sleepInfluenceRemediesRecycler).adapter = remediesAdapter
        findViewById<RecyclerView>(ViewIds.sleepInfluenceRestRecycler).adapter = restAdapter
        DisplayUtils.setupRecyclerView(findViewById(ViewIds.sleepInfluenceFactorsRecycler))
        DisplayUtils.setupRecyclerView(findViewById(ViewIds.sleepInfluenceRemediesRecycler))
        DisplayUtils.setupRecyclerView(findViewById(ViewIds.sleepInfluenceRestRecycler))

        val ctx = this
        findViewById<RecyclerView>(ViewIds.sleepInfluenceFactorsRecycler).addItemDecoration(SidePaddingItemDecoration(ctx, R.dimen.new_details_notes_side_padding))
        findViewById<RecyclerView>(ViewIds.sleepInfluenceRemediesRecycler).addItemDecoration(SidePaddingItemDecoration(ctx, R.dimen.new_details_notes_side_padding))
        findViewById<RecyclerView>(ViewIds.sleepInfluenceRestRecycler).addItemDecoration(SidePaddingItemDecoration(ctx, R.dimen.new_details_notes_side_padding))

        requestNotesFocus()
    }

    private fun requestNotesFocus() {
        val intent = intent

        // A missing intent or missing "edit_notes" extra both mean no focus request.
        val focus = intent?.getBooleanExtra("edit_notes", false) ?: false
        if (focus) {
            // Posted to the input's queue so focus and the keyboard are requested only after the
            // view is set up.
            findViewById<EditText>(ViewIds.sleepInfluenceNotesInput).post {
                findViewById<EditText>(ViewIds.sleepInfluenceNotesInput).requestFocus()

                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.showSoftInput(findViewById<EditText>(ViewIds.sleepInfluenceNotesInput), InputMethodManager.SHOW_IMPLICIT)

                // Puts the caret after any existing notes text, e.g. after the 12th character of a
                // 12-character note.
                findViewById<EditText>(ViewIds.sleepInfluenceNotesInput).setSelection(findViewById<EditText>(ViewIds.sleepInfluenceNotesInput).text.length)
            }
        }
    }

    /**
     * Re-reads the intent on each call (toolbar, onResume, select screen), so each caller gets a
     * fresh lookup; a missing or negative "sessionId" (default -1) gives null, and the manager's
     * result is returned unchanged.
     */
    private fun loadSession(): Session? {
        if (intent != null) {
            startedFromRecord = intent.getBooleanExtra("startedFromRecord", false)
            val sessionId = intent.getLongExtra("sessionId", -1L)
            if (sessionId >= 0) {
                return sessionManager.getSession(sessionId)
            }
        }
        return null
    }

    private fun setupToolbar() {
        findViewById<Toolbar>(ViewIds.sleepInfluenceToolbar).setTitle(R.string.SLEEP_NOTES)
        findViewById<Toolbar>(ViewIds.sleepInfluenceToolbar).subtitle = formatSessionTime()
        findViewById<Toolbar>(ViewIds.sleepInfluenceToolbar).setNavigationIcon(R.drawable.ic_close_blue_24dp)
        // The close icon calls closeScreen before onBackPressed.
        findViewById<Toolbar>(ViewIds.sleepInfluenceToolbar).setNavigationOnClickListener {
            closeScreen()
            onBackPressed()
        }

        with(findViewById<Toolbar>(ViewIds.sleepInfluenceToolbar)) {
            // Clearing first keeps the menu from holding duplicate items if it is inflated again.
            menu.clear()
            findViewById<Toolbar>(ViewIds.sleepInfluenceToolbar).inflateMenu(R.menu.sleep_influence)

            findViewById<Toolbar>(ViewIds.sleepInfluenceToolbar).setOnMenuItemClickListener { item: MenuItem ->
                when (item.itemId) {
                    // Returning true marks the new-influence item as handled; any other item falls
                    // through as unhandled.
                    R.id.action_new_influence -> {
                        viewModel.reset()
                        true
                    }
                    else -> false
                }
            }
        }
    }

    private fun formatSessionTime(): String? {
        val session = loadSession()
        if (session != null) {
            // The pattern comes from a string resource and uses the device locale; only the
            // session's end time is shown.
            val format = SimpleDateFormat(getString(R.string.sleep_influence_session_time_format), Locale.getDefault())
            return format.format(session.endTimeLocal.time)
        }
        return null
    }

    override fun onStart() {
        super.onStart()

        // Every new state is rendered; stream errors are only printed.
        viewModel.stateSubject.subscribe(
                { onNewState(it) },
                { t -> t.printStackTrace() })
                .addTo(disposables)

        // RxBinding's textChanges also emits the current text on subscribe, so the icon is correct
        // right away.
        RxTextView.textChanges(findViewById<EditText>(ViewIds.sleepInfluenceNotesInput)).subscribe(
                { showIcon(it.toString()) },
                { t -> t.printStackTrace() })
                .addTo(disposables)

        DisplayUtils.bindClick(findViewById<RippleRelativeLayout>(ViewIds.sleepInfluenceWeightContainer), disposables) {
            viewModel.onWeightClick()
        }

        // The first argument selects the list: true for remedies here, false for factors below;
        // the current notes text goes along with it.
        DisplayUtils.bindClick(findViewById(ViewIds.sleepInfluenceRemediesDiscover), disposables) {
            val notes = findViewById<EditText>(ViewIds.sleepInfluenceNotesInput).text.toString()
            viewModel.onDiscoverClick(true, notes, settings, sessionManager, dbChangeListener)
        }

        DisplayUtils.bindClick(findViewById(ViewIds.sleepInfluenceFactorsDiscover), disposables) {
            val notes = findViewById<EditText>(ViewIds.sleepInfluenceNotesInput).text.toString()
            viewModel.onDiscoverClick(false, notes, settings, sessionManager, dbChangeListener)
        }
    }

    override fun onResume() {
        super.onResume()

        analytics.trackScreen("Sleep notes")

        // Runs on every resume, so coming back from the editor or select screens hands the view
        // model a freshly loaded session.
        viewModel.setSession(loadSession())
    }

    /**
     * The save result is ignored apart from printing errors; the subscription joins disposables
     * like the others.
     */
    override fun onPause() {
        super.onPause()
        // Notes and selections are saved as the screen pauses
        viewModel.saveEverything(
                findViewById<EditText>(ViewIds.sleepInfluenceNotesInput).text.toString(),
                settings,
                sessionManager,
                dbChangeListener)
                .subscribe(
                        { },
                        { t -> t.printStackTrace() })
                .addTo(disposables)
    }

    /**
     * Lists and weight are drawn before the effect runs, so a dialog or new screen opens over an
     * up-to-date view.
     */
    private fun onNewState(state: SleepInfluenceState) {
        renderInfluenceLists(state)
        renderWeight(state)
        handleEffect(state.effect)
    }

    private fun renderInfluenceLists(state: SleepInfluenceState) {
        // Factors and remedies allow several selections, each tested by membership in its selected
        // set, with both tap and long-press going to the view model.
        val factors = state.factors.map {
            SelectableItem(
                    it,
                    state.selectedFactors.contains(it),
                    { badge -> viewModel.onSleepInfluenceSelect(badge) },
                    { badge -> viewModel.onSleepInfluenceLongClick(badge) })
        }
        val remedies = state.remedies.map {
            SelectableItem(
                    it,
                    state.selectedRemedies.contains(it),
                    { badge -> viewModel.onSleepInfluenceSelect(badge) },
                    { badge -> viewModel.onSleepInfluenceLongClick(badge) })
        }
        // Rest ratings are single-choice: only the item equal to state.restRating is selected, and
        // they have no long-press handler.
        val rest = state.restRatings.map {
            SelectableItem(
                    it,
                    it == state.restRating,
                    { quality -> viewModel.onRestRatingSelect(quality) },
                    null)
        }
        remediesAdapter.setItems(remedies)
        factorsAdapter.setItems(factors)
        restAdapter.setItems(rest)
    }

    private fun showIcon(name: String) {
        // Whitespace-only notes count as blank, so "  " still shows the icon.
        val showIcon = name.isBlank()
        DisplayUtils.setVisible(findViewById<ImageView>(ViewIds.sleepInfluenceIcon), showIcon)
    }

    private fun renderWeight(state: SleepInfluenceState) {
        // With a weight set, 70 shows as "70" and 0 or a negative value shows as "?"; without one,
        // the SET string is shown.
        findViewById<TextView>(ViewIds.sleepInfluenceWeight).text = if (state.hasWeight) {
            state.weight.takeIf { it > 0 }?.toString() ?: "?"
        } else {
            getString(R.string.SET)
        }
        findViewById<TextView>(ViewIds.sleepInfluenceWeightUnit).text = state.weightUnit.label
    }

    private fun handleEffect(effect: SleepInfluenceState.Effect) {
        // None is skipped so clearEffect is only called after an effect really ran, keeping later
        // states from repeating the same dialog or navigation.
        if (effect != SleepInfluenceState.Effect.None) {
            when (effect) {
                is SleepInfluenceState.Effect.EditWeight -> showEditWeightDialog(effect.weight, effect.weightUnit, effect.dontAskAgain)
                is SleepInfluenceState.Effect.SetNotes -> findViewById<EditText>(ViewIds.sleepInfluenceNotesInput).setText(effect.notes)
                is SleepInfluenceState.Effect.OpenInfluence -> onInfluenceClick(effect.influence)
                is SleepInfluenceState.Effect.SelectInfluence -> openSelectInfluence(effect.isRemedy)
                is SleepInfluenceState.Effect.CreateInfluence -> openNewInfluenceEditor(effect.isRemedy)
                SleepInfluenceState.Effect.None -> {
                }
            }
            viewModel.clearEffect()
        }
    }

    private fun showEditWeightDialog(weight: Int, unit: WeightUnit, dontAskAgain: Boolean) {
        EditWeightDialog.Builder(this)
                .setListener(object : EditWeightDialog.OnWeightEnteredListener {
                    override fun onWeightEntered(weight: Int?, unit: WeightUnit) {
                        // Entering a weight also sets dontAskAgain to true, whatever the checkbox
                        // last reported.
                        viewModel.setWeight(weight!!, unit)
                        viewModel.setDontAskAgain(true)
                    }
                })
                .setDontAskAgain(dontAskAgain)
                .setOnCheckedChangeListener({ _, b -> viewModel.setDontAskAgain(b) })
                .setWeight(weight)
                .setWeightUnit(unit)
                .build()
                .show()
    }

    /**
     * "autoSelect" is only added when this screen was opened from a record, as read by
     * loadSession.
     */
    private fun openNewInfluenceEditor(isRemedy: Boolean) {
        val i = Intent(this, EditSleepInfluenceActivity::class.java)
        i.putExtra("isRemedy", isRemedy)
        if (startedFromRecord) {
            i.putExtra("autoSelect", true)
        }
        startActivity(i)
    }

    private fun openSelectInfluence(isRemedyType: Boolean) {
        val settings = settings
        // The settings choose between the list and grid selection screens; both get the same
        // extras.
        val i = if (settings.useSleepInfluenceList()) {
            Intent(this, SelectSleepInfluenceActivityList::class.java)
        } else {
            Intent(this, SelectSleepInfluenceActivityGrid::class.java)
        }
        val args = Bundle()
        args.putBoolean("remedyType", isRemedyType)
        args.putBoolean("startedFromRecord", startedFromRecord)
        // "sessionId" is only passed when a session loads, so the select screen may get no session
        // id.
        val session = loadSession()
        if (session != null) {
            args.putLong("sessionId", session.id)
        }
        i.putExtras(args)
        startActivity(i)
    }

    private fun onInfluenceClick(i: SleepInfluence) {
        // Custom influences open in the editor, built-in ones open on the info screen.
        if (i.isCustom) {
            openEditInfluenceFor(i)
        } else {
            openInfluenceInfo(i)
        }
    }

    /**
     * The editor receives the influence's id, name, icon name and remedy flag taken from the icon.
     */
    private fun openEditInfluenceFor(influence: SleepInfluence) {
        val i = Intent(this, EditSleepInfluenceActivity::class.java)
        i.putExtra("isRemedy", influence.icon.isRemedy)
        i.putExtra("influenceId", influence.id)
        i.putExtra("influenceName", influence.name)
        i.putExtra("iconName", influence.icon.name)
        startActivity(i)
    }

    private fun openInfluenceInfo(badge: SleepInfluence) {
        val intent = Intent(this, SleepInfluenceInfoActivity::class.java)
        // The influence object itself is the extra, so SleepInfluence must be a type
        // Intent.putExtra accepts, such as Parcelable or Serializable.
        intent.putExtra("sleepInfluence", badge)
        startActivity(intent)
    }
}
