/*
 * Shows a checklist of sleep influences or, in remedy mode, remedies, and stores each tick either
 * on the current session or, when there is no session, in app-wide settings and the profile.
 * onResume builds a SleepInfluenceAdapter from the repository and the current selection. Taps go
 * through onItemClick to the add and remove methods, and refreshSelection then re-reads the
 * selection and redraws. In factor mode the adapter puts a weight row at the top, which opens a
 * Compose weight picker driven by dialogState, and every list ends with a row that switches to the
 * grid screen. The nested spinner adapters map fixed centimetre and inch entries to millimetres,
 * and list entries to LengthUnit values, so a microphone distance can be stored through
 * storeLength.
 */
package com.lanvolio.app.ui.record.sleepinfluence;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.core.content.ContextCompat;

import app.analytics.ScreenAnalytics;

import app.session.ui.BaseSessionActivity;

import com.lanvolio.app.R;
import com.lanvolio.app.data.SleepInfluence;
import com.lanvolio.app.data.SleepInfluenceManager;
import com.lanvolio.app.repository.AppStateRepository;
import com.lanvolio.app.repository.UserDataRepository;
import com.lanvolio.app.service.SessionManager;
import com.lanvolio.app.service.AppSettings;
import com.lanvolio.app.service.setting.CentralLink;
import com.lanvolio.app.service.setting.LengthUnit;
import com.lanvolio.app.service.setting.Weight;
import com.lanvolio.app.ui.config.profile.picker.ProfileMeasurePickerKt;
import com.lanvolio.app.ui.more.galvonia.LinkToGalvoNiaActivity;
import com.lanvolio.app.ui.more.galvonia.GalvoNiaInfoActivity;
import com.lanvolio.app.ui.views.TagView;
import com.lanvolio.app.util.GymAppDetector;
import com.lanvolio.app.util.InsetsPaddingHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

import di.ServiceLocator;

import app.snore.models.DbChangeListener;

import app.ui.binding.ComposeListBinding;

/**
 * Most reads and writes branch on session. When it is non-null they act on that session's record,
 * save it through sessionManager and notify syncManager with its id. When it is null they go to
 * settings, influenceRepository or profileRepository instead.
 */
public class SelectSleepInfluenceActivityList extends BaseSessionActivity {

    /**
     * Controls whether the weight picker is shown. onWeightRowClick sets it to true after
     * showWeightPicker has installed the picker content, and both picker callbacks set it back to
     * false.
     */
    public final MutableState<Boolean> dialogState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    /**
     * Null until onCreate inflates it. onResume, updateGalvoNiaLink and showWeightPicker all
     * dereference it, so they depend on onCreate having run first.
     */
    public ComposeListBinding binding = null;
    public final AppSettings settings = ServiceLocator.get(AppSettings.class);
    public final DbChangeListener syncManager = ServiceLocator.get(DbChangeListener.class);
    public final SleepInfluenceManager influenceRepository = ServiceLocator.get(SleepInfluenceManager.class);
    public final SessionManager sessionManager = ServiceLocator.get(SessionManager.class);
    public final UserDataRepository profileRepository = ServiceLocator.get(UserDataRepository.class);

    /**
     * Only the list for the current mode is loaded in onResume. The positions passed to the add,
     * remove and toggle methods index into that list, not into the adapter's rows.
     */
    public List<SleepInfluence> influences;
    public List<SleepInfluence> remedies;

    /**
     * Replaced by a new instance on every onResume, so a selection or list change made on another
     * screen shows up when this one returns.
     */
    public SleepInfluenceAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ComposeListBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        InsetsPaddingHelper.applyInsetPadding(binding.getRoot());

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        // Clears the toolbar title; the caption and subtitle views set below carry the heading for
        // the current mode instead.
        setTitle("");

        if (remedyMode) {
            binding.captionText.setText(R.string.OTHER_REMEDIES_TOGGLE_USED);
            binding.subtitleText.setText(R.string.OTHER_REMEDIES_TOGGLE_USED_TEXT);
        } else {
            binding.captionText.setText(R.string.SELECT_FACTORS_TITLE);
            binding.subtitleText.setText(R.string.SELECT_FACTORS_TEXT);
        }

        updateGalvoNiaLink();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.sleep_factors_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The edit screen gets the same "remedyType" flag so it edits the same kind of list;
        // onResume reloads that list when this screen comes back.
        if (R.id.edit == item.getItemId()) {
            Intent intent = new Intent(SelectSleepInfluenceActivityList.this, SleepInfluenceEditListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("remedyType", remedyMode);
            intent.putExtras(bundle);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // rowCounter counts the rows in front of the first item. It is 1 in factor mode because
        // that adapter is built with hasFooter true, which places the weight row at position 0. In
        // remedy mode it stays 0.
        int rowCounter = 0;
        if (remedyMode) {
            remedies = influenceRepository.getCustomRemedies();
            adapter = new SleepInfluenceAdapter<>(this, remedies, getSelectedRemedySet(), false, false);
        } else {
            influences = influenceRepository.getCustomFactors();
            rowCounter = 1; // skip the weight row
            adapter = new SleepInfluenceAdapter<>(this, influences, getSelectedInfluenceSet(), false, true);
        }

        binding.listView.setAdapter(adapter);
        // Copied into a final local because the lambda below may only capture effectively final
        // variables.
        final int factoredRowCounter = rowCounter;
        binding.listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(factoredRowCounter, parent, view, position, id));
    }

    @Override
    public ScreenAnalytics getAnalyticsScreen() {
        return new ScreenAnalytics("tags_list");
    }

    /**
     * Turns an adapter position into an index in the current list. Example in factor mode with
     * three influences: the adapter has five rows, position 0 is the weight row, positions 1 to 3
     * are influences 0 to 2, and position 4 is the grid switch row.
     */
    public final void onItemClick(int rowCounter, AdapterView<?> parent, View view, int position, long id) {
        int rowPosition = position;
        // The last row is checked first because getCount always adds it, in both modes.
        if (rowPosition == (adapter.getCount() - 1)) {
            // Grid switch row
            return;
        }
        if (remedyMode) {
            toggleRemedy(rowPosition, remedies.get(rowPosition));
            // refreshSelection reads the selection back from its source after each toggle instead
            // of editing the adapter's set in place, so the checkboxes show what was actually
            // stored.
            refreshSelection();
        } else {
            if (rowPosition < rowCounter) {
                // Weight row
                return;
            }
            // Example: position 3 minus rowCounter 1 gives influences index 2.
            rowPosition -= rowCounter;
            toggleInfluence(rowPosition, influences.get(rowPosition));
            refreshSelection();
        }
    }

    /**
     * Swaps in a freshly read selection set and redraws the rows. updateSelection already calls
     * notifyDataSetChanged, so the call below redraws a second time.
     */
    public final void refreshSelection() {
        if (remedyMode) {
            adapter.updateSelection(getSelectedRemedySet());
        } else {
            adapter.updateSelection(getSelectedInfluenceSet());
        }
        adapter.notifyDataSetChanged();
    }

    public final void toggleInfluence(int position, SleepInfluence influence) {
        // The check builds a new selection set on each call and relies on SleepInfluence equality
        // for contains. If the item is already selected it is removed, otherwise it is added.
        if (getSelectedInfluenceSet().contains(influence)) {
            removeInfluence(position);
            return;
        }
        addInfluence(position);
    }

    public final void toggleRemedy(int position, SleepInfluence influence) {
        if (getSelectedRemedySet().contains(influence)) {
            removeRemedy(position);
            return;
        }
        addRemedy(position);
    }

    /**
     * With a session, the selection is the factors whose ids are stored on that session. Without
     * one, it is the repository's global selection.
     */
    private Set<SleepInfluence> getSelectedInfluenceSet() {
        return session != null
                ? new HashSet<>(influenceRepository.getFactorsById(session.factorIds))
                : influenceRepository.getSelectedFactors();
    }

    private Set<SleepInfluence> getSelectedRemedySet() {
        return session != null
                ? new HashSet<>(influenceRepository.getRemediesById(session.remedyIds))
                : influenceRepository.getSelectedRemedies();
    }

    public final boolean isFlagChecked() {
        return session != null
                ? session.microphoneDistEnabled
                : settings.isMicrophoneDistEnabled();
    }

    public void toggleOption() {
        setOptionChecked(!isFlagChecked());
    }

    /**
     * A session with no stored distance reports 70, the same default value that
     * getLengthUnitOrDefault pairs with centimetres.
     */
    public final int getLengthValueOrDefault() {
        return session != null
                ? (session.microphoneDist == null ? 70 : session.microphoneDist)
                : settings.getMicrophoneDist();
    }

    /**
     * When the session distance is null the unit is forced to CM even if a unit is stored, so the
     * default value of 70 is always read as 70 cm.
     */
    public final LengthUnit getLengthUnitOrDefault() {
        return session != null
                ? (session.microphoneDist == null || session.microphoneDistUnit == null ? LengthUnit.CM : session.microphoneDistUnit)
                : settings.getMicrophoneDistUnit();
    }

    private Weight getWeight() {
        return session != null
                ? session.getWeight()
                : profileRepository.getMergedProfile().getWeight();
    }

    /**
     * bindWeightRow uses this flag to tick the weight row and to show its value. saveWeight uses
     * it to decide whether to keep the session weight or clear it.
     */
    private boolean isImperialWeightValue() {
        return session != null
                ? session.getHasWeight()
                : profileRepository.getMergedProfile().getWeightEnabled();
    }

    private void saveWeight(Weight weight, boolean isImperial) {
        if (session != null) {
            // On a session a false flag stores null instead of the picked weight. Without a
            // session, the weight and the flag are both passed to the profile update.
            session.setWeight(isImperial ? weight : null);
            sessionManager.saveSession(session);
            syncManager.notifySessionChanged(session.getId());
        } else {
            profileRepository.updateProfile(true, profile -> profile.withWeight(weight, isImperial));
        }
    }

    /**
     * Returns Unit so it can be passed as the Kotlin callback in showWeightPicker. It saves first,
     * then invalidates the adapter so the weight row is rebuilt with the new value, and finally
     * hides the picker.
     */
    public final Unit onWeightPicked(Weight selectedWeight, Boolean imperialWeight) {
        saveWeight(selectedWeight, imperialWeight);
        adapter.notifyDataSetInvalidated();
        dialogState.setValue(false);
        return Unit.INSTANCE;
    }

    public final Unit onWeightPickerDismissed() {
        dialogState.setValue(false);
        return Unit.INSTANCE;
    }

    /**
     * Only installs the picker content with the current weight and flag. Whether it is visible
     * depends on dialogState, which the caller sets afterwards.
     */
    public final void showWeightPicker() {
        ProfileMeasurePickerKt.setProfileWeightPickerContent(
                binding.composeView,
                dialogState,
                this::onWeightPicked,
                this::onWeightPickerDismissed,
                getWeight(),
                isImperialWeightValue());
    }

    public final void openSleepInfluenceGrid() {
        // Records the grid as the chosen layout. The new screen gets the same "remedyType" flag,
        // and finish removes this list screen so the grid takes its place.
        settings.setSelectSleepInfluenceAsList(false);
        Intent intent = new Intent(SelectSleepInfluenceActivityList.this, SelectSleepInfluenceActivityGrid.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("remedyType", remedyMode);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Creates the session's id set on first use, so a session that has never had a factor can take
     * one. Without a session, the factor goes into the settings' used factors.
     */
    public final void addInfluence(int position) {
        SleepInfluence factor = influences.get(position);
        if (session != null) {
            if (session.factorIds == null) {
                session.factorIds = new HashSet<>();
            }
            session.factorIds.add(factor.getId());
            // The session is saved before syncManager is told that its id changed.
            sessionManager.saveSession(session);
            syncManager.notifySessionChanged(session.getId());
        } else {
            settings.addUsedFactors(factor);
        }
    }

    public final void addRemedy(int position) {
        SleepInfluence remedy = remedies.get(position);
        if (session != null) {
            if (session.remedyIds == null) {
                session.remedyIds = new HashSet<>();
            }
            session.remedyIds.add(remedy.getId());
            sessionManager.saveSession(session);
            syncManager.notifySessionChanged(session.getId());
        } else {
            settings.addUsedRemedies(remedy);
        }
    }

    /**
     * Removes the factor's id from the session set when both exist; otherwise the factor is
     * removed from the settings' used factors.
     */
    public final void removeInfluence(int position) {
        SleepInfluence factor = influences.get(position);
        if (session != null && session.factorIds != null) {
            session.factorIds.remove(factor.getId());
            sessionManager.saveSession(session);
            syncManager.notifySessionChanged(session.getId());
        } else {
            settings.removeUsedFactors(factor);
        }
    }

    public final void removeRemedy(int position) {
        SleepInfluence remedy = remedies.get(position);
        if (session != null && session.remedyIds != null) {
            session.remedyIds.remove(remedy.getId());
            sessionManager.saveSession(session);
            syncManager.notifySessionChanged(session.getId());
        } else {
            settings.removeUsedRemedies(remedy);
        }
    }

    /**
     * Sets whether the microphone distance applies, either on the session or in settings. Called
     * through toggleOption from the unit row's click.
     */
    public final void setOptionChecked(boolean isChecked) {
        if (session != null) {
            session.microphoneDistEnabled = isChecked;
            sessionManager.saveSession(session);
            syncManager.notifySessionChanged(session.getId());
        } else {
            settings.setMicrophoneDistEnabled(isChecked);
        }
    }

    /**
     * Storing a distance also switches the option on, so picking a value in any spinner turns it
     * on. On a session the value, the unit and the flag are written together before the single
     * save.
     */
    public final void storeLength(Integer length, LengthUnit unit) {
        if (session != null) {
            session.microphoneDist = length;
            session.microphoneDistUnit = unit;
            session.microphoneDistEnabled = true;
            sessionManager.saveSession(session);
            syncManager.notifySessionChanged(session.getId());
        } else {
            settings.setMicrophoneDistance(length, unit);
            settings.setMicrophoneDistEnabled(true);
        }
    }

    /**
     * Shows the selected link's title and makes it open its URL. The click listener is only
     * attached when a link exists.
     */
    public void updateGalvoNiaLink() {
        CentralLink selectedLink = linkPicker.getSelectedLink();
        if (selectedLink != null) {
            binding.linkText.setText(selectedLink.getTitle());
            binding.linkText.setOnClickListener(v -> onGalvoNiaLinkClick(selectedLink, v));
        }

        // 8 is View.GONE. The link and its icon stay hidden unless the user has no premium
        // entitlement and a link is selected.
        int visibility = 8;
        AppStateRepository appStateRepository = ServiceLocator.get(AppStateRepository.class);
        if (!appStateRepository.getPremiumState().isPremiumEntitled() && selectedLink != null) {
            visibility = View.VISIBLE;
        }
        binding.linkText.setVisibility(visibility);
        binding.iconView.setVisibility(visibility);
    }

    public final void onGalvoNiaLinkClick(CentralLink selectedLink, View view) {
        openUrl(selectedLink.getUrl());
    }

    /**
     * Builds the rows for one list. An optional header row holds the microphone distance and an
     * optional "footer" row holds the weight; both come before the items. The item rows follow,
     * and a last row switches to the grid. Checkbox state comes from selectedItems, and most row
     * actions call back into the activity.
     */
    public class SleepInfluenceAdapter<T extends SleepInfluence> extends ArrayAdapter<T> {

        public final Activity activity;
        public final boolean hasHeader;
        public final boolean hasFooter;
        public final LayoutInflater inflater;
        /**
         * Not final because updateSelection replaces it with each re-read selection.
         */
        public Set<T> selectedItems;
        public final List<T> items;

        public SleepInfluenceAdapter(Activity activity, List<T> data, Set<T> selectedItems, boolean hasHeader, boolean hasFooter) {
            super(activity, 0, data);
            this.activity = activity;
            this.hasHeader = hasHeader;
            this.hasFooter = hasFooter;
            this.inflater = LayoutInflater.from(activity);
            this.items = data;
            this.selectedItems = selectedItems;
        }

        /**
         * Fills the microphone distance header row. The checkbox comes from isFlagChecked, the
         * stored length is converted once to millimetres to position the cm and inch spinners, and
         * only the spinner for the stored unit is left visible.
         */
        public final View bindUnitRow(View row) {
            boolean isMicDistanceSet = isFlagChecked();
            ((TextView) row.findViewById(R.id.title)).setText(R.string.SELECT_NON_HEADSET_DISTANCE_LABEL);
            ((CheckBox) row.findViewById(R.id.checkbox_enabled)).setChecked(isMicDistanceSet);
            row.setOnClickListener(this::onUnitRowClick);

            int lengthValue = getLengthValueOrDefault();
            LengthUnit unit = getLengthUnitOrDefault();
            // Both the cm and inch spinners take their index from this millimetre value, so a
            // stored length selects the matching entry in either unit.
            float lengthMm = unit.toMm(lengthValue);

            Spinner inchSpinner = row.findViewById(R.id.rowValueInch);
            InchSpinnerAdapter inchSpinnerAdapter = new InchSpinnerAdapter(activity);
            inchSpinner.setAdapter(inchSpinnerAdapter);
            final int inchIndex = inchSpinnerAdapter.indexOfInch(lengthMm);
            // Each spinner gets its selection before its listener is attached. The selection index
            // is captured so the listener can compare a pick against it.
            inchSpinner.setSelection(inchIndex, true);
            inchSpinner.setOnItemSelectedListener(inchSpinnerAdapter.new InchSelectedListener() {
                @Override
                public void onInchSelected(float selectedMm) {
                    // setSelection above can report the current entry back to this listener. A
                    // pick closer than 10 mm to the entry selected above is ignored, so only a
                    // move to another entry stores a value.
                    if (Math.abs(inchSpinnerAdapter.mmAt(inchIndex) - selectedMm) < 10) {
                        return;
                    }
                    LengthUnit inches = LengthUnit.IN;
                    // Rounds to whole inches. Example: entry 4 is 6 + 6 * 4 = 30 in, so 30 is
                    // stored with unit IN.
                    int valueToSet = Math.round(inches.fromMm(selectedMm));
                    storeLength(valueToSet, inches);
                    notifyDataSetInvalidated();
                }
            });

            Spinner cmSpinner = row.findViewById(R.id.rowValueCm);
            CmSpinnerAdapter cmSpinnerAdapter = new CmSpinnerAdapter(activity);
            cmSpinner.setAdapter(cmSpinnerAdapter);
            // Example: a stored 70 cm gives index 70 / 10 - 1 = 6, the entry labelled "70".
            final int cmIndex = cmSpinnerAdapter.indexOfCm(lengthMm);
            cmSpinner.setSelection(cmIndex, true);
            cmSpinner.setOnItemSelectedListener(cmSpinnerAdapter.new CmSelectedListener() {
                @Override
                public void onCmSelected(float selectedMm) {
                    // The same 10 mm guard as the inch listener. Adjacent cm entries are 10 cm
                    // apart, so only a pick of a different entry passes.
                    if (Math.abs(cmSpinnerAdapter.mmAt(cmIndex) - selectedMm) < 10) {
                        return;
                    }
                    LengthUnit centimeter = LengthUnit.CM;
                    int valueToSet = Math.round(centimeter.fromMm(selectedMm));
                    storeLength(valueToSet, centimeter);
                    notifyDataSetInvalidated();
                }
            });

            Spinner unitSpinner = row.findViewById(R.id.rowValueUnit);
            UnitSpinnerAdapter unitSpinnerAdapter = new UnitSpinnerAdapter(activity);
            unitSpinner.setAdapter(unitSpinnerAdapter);
            // The unit entry is chosen by the LengthUnit ordinal, so the adapter's entry order has
            // to match the enum's constant order.
            unitSpinner.setSelection(unitSpinnerAdapter.indexOfUnit(unit), true);
            unitSpinner.setOnItemSelectedListener(unitSpinnerAdapter.new UnitSelectedListener() {
                @Override
                public void onUnitSelected(LengthUnit selectedUnit) {
                    if (selectedUnit == unit) {
                        return;
                    }
                    // Converts the current value into the new unit through millimetres. The cast
                    // drops any fraction instead of rounding, unlike the spinner listeners.
                    // notifyDataSetChanged rebuilds the row so the matching spinner is shown.
                    float mm = unit.toMm(lengthValue);
                    float newValue = selectedUnit.fromMm(mm);
                    storeLength((int) newValue, selectedUnit);
                    notifyDataSetChanged();
                }
            });

            // Only CM and IN are handled; for any other unit both spinners keep their layout
            // visibility.
            switch (unit) {
                case CM:
                    cmSpinner.setVisibility(View.VISIBLE);
                    inchSpinner.setVisibility(View.GONE);
                    break;
                case IN:
                    cmSpinner.setVisibility(View.GONE);
                    inchSpinner.setVisibility(View.VISIBLE);
                    break;
            }
            return row;
        }

        @Override
        public int getCount() {
            // Example: five items with hasFooter true and no header give 5 + 1 + 1 = 7 rows.
            int result = items.size();
            if (hasHeader) {
                result++;
            }
            if (hasFooter) {
                result++;
            }
            result++; // Grid switch row
            return result;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row layout: header at 0 when present, then the "footer" right after it (at 0 without
            // a header, at 1 with one), then the items, and the grid switch row last.
            boolean isHeader = hasHeader && position == 0;
            boolean isFooter = (!hasHeader && hasFooter && position == 0) || (hasHeader && hasFooter && position == 1);
            boolean isEditRow = (position == getCount() - 1);
            // convertView is never reused; each call inflates a new row. Binders such as
            // bindInfluenceRow rely on this because they only ever tick a checkbox, never clear
            // it.
            if (isHeader) {
                convertView = inflater.inflate(R.layout.row_mic_level_check_box, parent, false);
            } else if (isFooter) {
                convertView = inflater.inflate(R.layout.row_weight_check_box, parent, false);
            } else if (isEditRow) {
                convertView = inflater.inflate(R.layout.row_edit_sleep_influence, parent, false);
            } else {
                convertView = inflater.inflate(R.layout.row_check_box, parent, false);
            }

            if (isHeader) {
                return bindUnitRow(convertView);
            } else if (isFooter) {
                return bindWeightRow(convertView);
            } else if (isEditRow) {
                return bindEditRow(convertView);
            } else {
                // Example with hasFooter only: position 3 becomes item index 2.
                int correctedPosition = position;
                if (hasHeader) {
                    correctedPosition--; // Account for header row
                }
                if (hasFooter) {
                    correctedPosition--; // Account for footer row
                }
                SleepInfluence item = items.get(correctedPosition);
                View view = bindInfluenceRow(convertView, correctedPosition);
                if (item.isGalvoNia()) {
                    // Runs after bindInfluenceRow and replaces its checkbox state and row click
                    // with the auto-sync state and the GalvoNia screens.
                    view = bindGalvoNiaRow(view);
                }
                return view;
            }
        }

        /**
         * Binds one item row. position is already an index into items, because getView has
         * subtracted the header and footer rows.
         */
        public final View bindInfluenceRow(View row, int position) {
            SleepInfluence influence = getItem(position);
            // Custom items hide the info button but keep the space it takes up, since INVISIBLE is
            // used rather than GONE.
            if (influence.getCustom()) {
                row.findViewById(R.id.nute).setVisibility(View.INVISIBLE);
            }

            // Only ticks the box for selected items and never unticks it, which is why each row
            // must be freshly inflated.
            if (selectedItems.contains(influence)) {
                checkRow(row);
            }

            TextView title = row.findViewById(R.id.title);
            try {
                title.setText(influence.getTitle());
            } catch (Resources.NotFoundException e) {
                title.setText(influence.getTitle());
            }

            // The tag view is optional in the row layout. An icon is preferred over the
            // abbreviation when the influence has one.
            TagView tagView = row.findViewById(R.id.tag_layout);
            if (tagView != null) {
                if (influence.getIcon() != null) {
                    tagView.setIconDrawable(influence.getIcon().imageResId);
                } else {
                    tagView.setAbbreviation(influence.getAbbreviation());
                }
            }

            // The info button opens the item's info screen; taps on the rest of the row reach the
            // list's item click listener.
            row.findViewById(R.id.nute).setOnClickListener(v -> onInfluenceClick(influence, v));

            return row;
        }

        /**
         * Fills the weight row. It is ticked, and its value shown, only when isImperialWeightValue
         * is true. Tapping the row opens the weight picker.
         */
        public final View bindWeightRow(View view) {
            Weight weight = getWeight();
            boolean isImperial = isImperialWeightValue();

            ((TextView) view.findViewById(R.id.title)).setText(R.string.EDIT_PROFILE_WEIGHT);
            if (isImperial) {
                checkRow(view);
            }
            view.setOnClickListener(this::onWeightRowClick);
            TextView valueView = view.findViewById(R.id.value);
            Context context = getContext();
            // Falls back to the UNIT_IMPERIAL_WEIGHT label when there is no weight, so the unit
            // text is never missing.
            String unitString = context.getString(weight != null ? weight.getLabelRes() : R.string.UNIT_IMPERIAL_WEIGHT);
            if (isImperial) {
                // The unit suffix is drawn at 70% size. Example: an amount of 80 and a 2-character
                // unit give a 4-character string whose last 2 characters are shrunk. A null weight
                // shows "- " before the unit.
                SpannableString weightString = new SpannableString((weight != null ? weight.getAmount() : "- ") + unitString);
                weightString.setSpan(new RelativeSizeSpan(0.7f), weightString.length() - unitString.length(), weightString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                valueView.setText(weightString);
                valueView.setVisibility(View.VISIBLE);
            } else {
                valueView.setVisibility(View.GONE);
            }
            return view;
        }

        /**
         * The picker content is installed first, then dialogState makes it visible.
         */
        public final void onWeightRowClick(View view) {
            showWeightPicker();
            dialogState.setValue(true);
        }

        /**
         * Runs after bindInfluenceRow. The checkbox is ticked only when auto-sync is on in
         * settings and the gym app is installed, so uninstalling the app shows it unticked.
         */
        public final View bindGalvoNiaRow(View row) {
            row.findViewById(R.id.nute).setVisibility(View.INVISIBLE);
            boolean isGalvoNiaAutoSyncWorkoutEnabled = settings.isGalvoNiaAutoSyncWorkout() && GymAppDetector.isGymAppInstalled(activity);
            ((CheckBox) row.findViewById(R.id.checkbox_enabled)).setChecked(isGalvoNiaAutoSyncWorkoutEnabled);
            row.setOnClickListener(this::onGalvoNiaRowClick);
            return row;
        }

        /**
         * Opens the linking screen when the gym app is installed, or the info screen when it is
         * not.
         */
        public final void onGalvoNiaRowClick(View view) {
            if (GymAppDetector.isGymAppInstalled(SelectSleepInfluenceActivityList.this)) {
                startActivity(new Intent(SelectSleepInfluenceActivityList.this, LinkToGalvoNiaActivity.class));
            } else {
                startActivity(new Intent(SelectSleepInfluenceActivityList.this, GalvoNiaInfoActivity.class));
            }
        }

        /**
         * Binds the last row. The click is attached to its text view rather than to the whole row.
         */
        public final View bindEditRow(View row) {
            TextView title = row.findViewById(R.id.show_grid);
            title.setText(R.string.SHOW_AS_GRID);
            title.setOnClickListener(this::onEditClick);
            return row;
        }

        public final void onEditClick(View view) {
            openSleepInfluenceGrid();
        }

        /**
         * Flips the microphone distance option and redraws so the header checkbox shows the new
         * state.
         */
        public final void onUnitRowClick(View row) {
            toggleOption();
            notifyDataSetChanged();
        }

        public final void onInfluenceClick(SleepInfluence factor, View nute) {
            openSleepInfluenceInfo(factor);
        }

        /**
         * Expects every row layout passed in to contain a CheckBox with the id checkbox_enabled.
         */
        public final void checkRow(View row) {
            ((CheckBox) row.findViewById(R.id.checkbox_enabled)).setChecked(true);
        }

        /**
         * Replaces the set outright and redraws. Called by refreshSelection after each toggle.
         */
        public void updateSelection(Set<T> selectedFactors) {
            this.selectedItems = selectedFactors;
            notifyDataSetChanged();
        }

    }

    /**
     * Lists the two unit names, centimetres first and inches second. Positions here and in
     * UnitSelectedListener are mapped to LengthUnit ordinals in both directions.
     */
    public static class UnitSpinnerAdapter extends ArrayAdapter<String> {

        public final LayoutInflater inflater;

        public UnitSpinnerAdapter(Context context) {
            super(context, 0, Arrays.asList(context.getString(R.string.MEASURE_UNIT_CENTIMETERS), context.getString(R.string.MEASURE_UNIT_INCHES)));
            inflater = LayoutInflater.from(context);
        }

        public int indexOfUnit(LengthUnit unit) {
            return unit.ordinal();
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused with only its text updated; the background colour is set
            // only when the view is first inflated.
            View v = convertView;
            TextView tv = (TextView) v;
            if (v == null) {
                tv = (TextView) inflater.inflate(R.layout.snore_gym_spinner_dropdown_item, parent, false);
                tv.setBackgroundColor(ContextCompat.getColor(tv.getContext(), R.color.dropdown_background));
            }
            tv.setText(getItem(position));
            return tv;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            TextView tv = (TextView) v;
            if (v == null) {
                tv = (TextView) inflater.inflate(R.layout.snore_gym_spinner_item, null);
                tv.setGravity(Gravity.CENTER);
            }
            tv.setText(getItem(position));
            return tv;
        }

        public class UnitSelectedListener implements AdapterView.OnItemSelectedListener {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the position straight to the LengthUnit constant with the same ordinal.
                // This only works if the enum's first constants are in the same order as the
                // entries.
                onUnitSelected(LengthUnit.values()[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Nothing to do
            }

            // Always overridden where the listener is created
            public void onUnitSelected(LengthUnit selectedUnit) {
                // throw null raises a NullPointerException, so a listener that has not overridden
                // this method fails on its first selection.
                throw null;
            }
        }
    }

    /**
     * Offers 30 centimetre entries from 10 to 300 in steps of 10. Index and millimetre conversion
     * follow the rule that entry i is 10 + 10 * i cm.
     */
    public static class CmSpinnerAdapter extends ArrayAdapter<String> {

        public static List<String> createCmValues() {
            ArrayList<String> cm = new ArrayList<>();
            // Produces "10", "20", and so on up to "300", which is 30 entries at indices 0 to 29.
            for (int i = 10; i <= 300; i += 10) {
                cm.add(String.valueOf(i));
            }
            return cm;
        }

        public final LayoutInflater inflater;

        public CmSpinnerAdapter(Context context) {
            super(context, 0, createCmValues());
            inflater = LayoutInflater.from(context);
        }

        public int indexOfCm(float currentValue) {
            // Example: 1000 mm is 100 cm, and 100 / 10 - 1 gives 9, the entry "100". The cast
            // truncates, so 105 cm also maps to 9. The clamp below keeps the index between 0 and
            // 29.
            int valueCm = (int) (LengthUnit.CM.fromMm(currentValue) / 10 - 1);
            return Math.max(Math.min(valueCm, 29), 0); // We don't support values below 10 cm or above 300 cm
        }

        /** The length of the entry at {@code position}, 10 + 10 * position cm, in mm. */
        public float mmAt(int position) {
            return LengthUnit.CM.toMm(10 + position * 10);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            TextView tv = (TextView) v;
            if (v == null) {
                tv = (TextView) inflater.inflate(R.layout.snore_gym_spinner_dropdown_item, parent, false);
                tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dropdown_background));
            }
            tv.setText(getItem(position));
            return tv;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            TextView tv = (TextView) v;
            if (v == null) {
                tv = (TextView) inflater.inflate(R.layout.snore_gym_spinner_item, null);
                tv.setGravity(Gravity.CENTER);
            }
            tv.setText(getItem(position));
            return tv;
        }

        public class CmSelectedListener implements AdapterView.OnItemSelectedListener {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Passes the selected entry's length in millimetres, not its label, to the
                // overriding callback.
                onCmSelected(mmAt(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Nothing to do
            }

            // Always overridden where the listener is created
            public void onCmSelected(float selectedMm) {
                // Like onUnitSelected, this fails with a NullPointerException unless it is
                // overridden.
                throw null;
            }
        }
    }

    /**
     * Offers 60 inch entries in 6-inch steps: entry i stands for 6 + 6 * i inches. Its label is
     * the same length in feet, since label i * 0.5 for i = position + 1 equals (6 + 6 * position)
     * / 12.
     */
    public static class InchSpinnerAdapter extends ArrayAdapter<String> {

        public static List<String> createInchValues() {
            ArrayList<String> inch = new ArrayList<>();
            // Labels run "0.5", "1.0", and so on up to "30.0". String.format uses the default
            // locale, so the decimal mark follows the device settings.
            for (int i = 1; i <= 5 * 12; i++) {
                inch.add(String.format("%.1f", i * 0.5));
            }
            return inch;
        }

        public final LayoutInflater inflater;

        public InchSpinnerAdapter(Context context) {
            super(context, 0, createInchValues());
            inflater = LayoutInflater.from(context);
        }

        public int indexOfInch(float currentValue) {
            // Example: 30 in gives 30 / 6 = 5, clamped to the range 1 to 61 and then lowered by
            // one to index 4, which is the 30-inch entry labelled "2.5". A length under 3 in
            // rounds to 0 and is clamped to index 0.
            int valueInch = Math.round(LengthUnit.IN.fromMm(currentValue) / 6);
            return Math.max(Math.min(valueInch, 61), 1) - 1; // Entries are 6-inch steps
        }

        /** The length of the entry at {@code position}, 6 + 6 * position in, in mm. */
        public float mmAt(int position) {
            return LengthUnit.IN.toMm(6 + position * 6);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            TextView tv = (TextView) v;
            if (v == null) {
                tv = (TextView) inflater.inflate(R.layout.snore_gym_spinner_dropdown_item, parent, false);
                tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dropdown_background));

            }
            tv.setText(getItem(position));
            return tv;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            TextView tv = (TextView) v;
            if (v == null) {
                tv = (TextView) inflater.inflate(R.layout.snore_gym_spinner_item, null);
                tv.setGravity(Gravity.CENTER);
            }
            tv.setText(getItem(position));
            return tv;
        }

        public class InchSelectedListener implements AdapterView.OnItemSelectedListener {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Converts the position to millimetres using the 6-inch step before calling the
                // overriding callback.
                onInchSelected(mmAt(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Nothing to do
            }

            // Always overridden where the listener is created
            public void onInchSelected(float selectedMm) {
                // Fails with a NullPointerException unless it is overridden, as in the other two
                // listeners.
                throw null;
            }
        }
    }

}
