/*
 * A screen listing every sleep factor or every remedy, chosen by the "remedyType" intent extra,
 * where tapping a row switches that entry's enabled state in SleepInfluenceManager. onResume
 * fetches a fresh list and wraps it in a new SleepInfluenceListAdapter, keeping the same list
 * object in factorInfluences or remedyInfluences. refreshList refills that list in place before
 * notifying the adapter. Custom entries show edit and delete buttons that report through
 * ItemActionListener. Edits open EditSleepInfluenceActivity for a result whose title and icon are
 * written back, and the container click opens that screen to add an entry.
 */
package com.lanvolio.app.ui.record.sleepinfluence;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;

import app.analytics.ScreenAnalytics;
import com.lanvolio.app.ui.base.BaseActivity;
import app.ui.binding.ListScreenBinding;

import com.lanvolio.app.data.SleepInfluence;
import com.lanvolio.app.data.SleepInfluenceIcon;
import com.lanvolio.app.data.SleepInfluenceManager;
import com.lanvolio.app.service.AppSettings;
import com.lanvolio.app.ui.views.TagView;
import com.lanvolio.app.util.InsetsPaddingHelper;

import java.util.List;

import di.ServiceLocator;

import resources.ColorIds;
import resources.LayoutIds;
import app.resources4.StringRes;
import app.resources4.ViewIds;

public class SleepInfluenceEditListActivity extends BaseActivity {
    /**
     * Only the list matching isRemedy is assigned, in onResume. It is the very list the adapter
     * wraps, so it must be changed in place rather than reassigned.
     */
    public List<SleepInfluence> factorInfluences;
    public boolean isRemedy;
    public List<SleepInfluence> remedyInfluences;

    public SleepInfluenceListAdapter<SleepInfluence> adapter;
    public ListScreenBinding binding = null;
    public final AppSettings influenceService = (AppSettings) ServiceLocator.get(AppSettings.class);
    public final SleepInfluenceManager influenceRepository = (SleepInfluenceManager) ServiceLocator.get(SleepInfluenceManager.class);

    private void setupListeners() {
        // The container acts as the add button.
        this.binding.container.setOnClickListener(view -> onAddInfluenceClick(view));
    }

    private void refreshList() {
        boolean z = this.isRemedy;
        // Clears and refills rather than reassigning, so the adapter's reference to the list sees
        // the new content.
        if (z) {
            this.remedyInfluences.clear();
            this.remedyInfluences.addAll(this.influenceRepository.getAllRemedies());
        } else if (!z) {
            this.factorInfluences.clear();
            this.factorInfluences.addAll(this.influenceRepository.getAllFactors());
        }
        this.adapter.notifyDataSetChanged();
    }

    public final void onItemClick(AdapterView adapterView, View view, int i2, long j2) {
        // Whether an entry counts as on is decided by membership in the repository's custom list
        // at tap time, not by the row's switch.
        if (this.isRemedy) {
            List<SleepInfluence> enabledRemedies = this.influenceRepository.getCustomRemedies();
            SleepInfluence sleepInfluence = this.remedyInfluences.get(i2);
            if (enabledRemedies.contains(sleepInfluence)) {
                // Turning an entry off also removes it from the used remedies kept by AppSettings;
                // the factor branch below does the same.
                this.influenceRepository.setEnabled(sleepInfluence, false);
                this.influenceService.removeUsedRemedies(sleepInfluence);
            } else {
                this.influenceRepository.setEnabled(sleepInfluence, true);
            }
        } else {
            List<SleepInfluence> enabledFactors = this.influenceRepository.getCustomFactors();
            SleepInfluence sleepInfluence2 = this.factorInfluences.get(i2);
            if (enabledFactors.contains(sleepInfluence2)) {
                this.influenceRepository.setEnabled(sleepInfluence2, false);
                this.influenceService.removeUsedFactors(sleepInfluence2);
            } else {
                this.influenceRepository.setEnabled(sleepInfluence2, true);
            }
        }
        // Refills the list from the repository so the row shows its new state.
        refreshList();
    }

    public void openNewInfluence() {
        // Started without a result; the new entry appears on return because onResume rebuilds the
        // list.
        Intent intent = new Intent(this, EditSleepInfluenceActivity.class);
        intent.putExtra("isRemedy", this.isRemedy);
        startActivity(intent);
    }

    private void onAddInfluenceClick(View view) {
        openNewInfluence();
    }

    /**
     * z is passed as the editor's isRemedy flag. The editor gets either the icon's enum name or,
     * when there is no icon, the abbreviation as initials. Request code 1 marks the result that
     * onActivityResult accepts.
     */
    public final void openEditInfluence(SleepInfluence sleepInfluence, boolean z) {
        Intent intent = new Intent(this, EditSleepInfluenceActivity.class);
        intent.putExtra("isRemedy", z);
        intent.putExtra("influenceId", sleepInfluence.getId());
        intent.putExtra("influenceName", sleepInfluence.getTitle());
        if (sleepInfluence.getIcon() != null) {
            intent.putExtra("iconName", sleepInfluence.getIcon().name());
        } else {
            intent.putExtra("initials", sleepInfluence.getAbbreviation());
        }
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int i2, int i3, Intent intent) {
        // Only request 1 with RESULT_OK (-1) is applied, so a cancelled editor changes nothing.
        // The returned id must exist in the repository, since the lookup result is used directly.
        if (i2 == 1 && i3 == -1) {
            String stringExtra = intent.getStringExtra("influenceId");
            String stringExtra2 = intent.getStringExtra("influenceName");
            String stringExtra3 = intent.getStringExtra("iconName");
            SleepInfluence byId = this.influenceRepository.getById(stringExtra);
            byId.setTitle(stringExtra2);
            // The icon is resolved from its returned name; only the title and icon are written
            // back before update stores them.
            byId.setIcon(SleepInfluenceIcon.getIconByName(stringExtra3));
            this.influenceRepository.update(byId);
            refreshList();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setScreenColor(ColorIds.editListScreen);
        this.binding = ListScreenBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        setupListeners();
        setSupportActionBar(this.binding.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        InsetsPaddingHelper.applyInsetPadding(this.binding.getRoot());
        if (getIntent() != null) {
            // Defaults to factors when the extra is absent. isRemedy must be set here because
            // onResume and every later handler branch on it.
            this.isRemedy = getIntent().getBooleanExtra("remedyType", false);
        }
        setTitle(this.isRemedy ? StringRes.editRemediesTitle : StringRes.editFactorsTitle);
        // Row taps toggle enablement; the adapter itself is attached later, in onResume.
        this.binding.listView.setOnItemClickListener((adapterView, view, i2, j2) -> {
            onItemClick(adapterView, view, i2, j2);
        });
        if (this.isRemedy) {
            this.binding.titleText.setText(StringRes.remediesHeader);
            this.binding.emptyText.setText(StringRes.remediesHint);
        } else {
            this.binding.titleText.setText(StringRes.factorsHeader);
            this.binding.emptyText.setText(StringRes.factorsHint);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.isRemedy) {
            // A new list and adapter are built on every resume, so changes made on other screens
            // appear on return.
            List<SleepInfluence> remedies = this.influenceRepository.getAllRemedies();
            this.remedyInfluences = remedies;
            this.adapter = new SleepInfluenceListAdapter<>(this, remedies);
            this.adapter.setListener(new ItemActionListener<SleepInfluence>() {
                @Override
                public void onDelete(SleepInfluence item) {
                    // Deletes by id, then refills the list from the repository.
                    SleepInfluenceEditListActivity.this.influenceRepository.delete(item.getId());
                    SleepInfluenceEditListActivity.this.refreshList();
                }

                @Override
                public void onEdit(SleepInfluence item) {
                    SleepInfluenceEditListActivity.this.openEditInfluence(item, true);
                }
            });
        } else {
            List<SleepInfluence> factors = this.influenceRepository.getAllFactors();
            this.factorInfluences = factors;
            this.adapter = new SleepInfluenceListAdapter<>(this, factors);
            this.adapter.setListener(new ItemActionListener<SleepInfluence>() {
                @Override
                public void onDelete(SleepInfluence item) {
                    SleepInfluenceEditListActivity.this.influenceRepository.delete(item.getId());
                    SleepInfluenceEditListActivity.this.refreshList();
                }

                @Override
                public void onEdit(SleepInfluence item) {
                    SleepInfluenceEditListActivity.this.openEditInfluence(item, false);
                }
            });
        }
        this.binding.listView.setAdapter(this.adapter);
    }

    @Override
    public ScreenAnalytics getTrackingScreen() {
        return new ScreenAnalytics("tags_edit");
    }


    /**
     * Row-button callbacks raised by SleepInfluenceListAdapter.
     */
    public interface ItemActionListener<T> {
        void onDelete(T item);

        void onEdit(T item);
    }

    /**
     * Inner ArrayAdapter whose items are treated as SleepInfluence objects; getView binds only
     * rows whose item is a SleepInfluence and returns the raw view otherwise.
     */
    public class SleepInfluenceListAdapter<T> extends ArrayAdapter<T> {
        public final Context context;
        public final LayoutInflater inflater;
        public final List<T> items;
        public ItemActionListener<T> listener;

        public SleepInfluenceListAdapter(Context context, List<T> list) {
            super(context, 0, list);
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.items = list;
        }

        public final View bindView(View view, int i2) {
            final SleepInfluence sleepInfluence = (SleepInfluence) getItem(i2);
            TagView tagView = (TagView) view.findViewById(ViewIds.tagView);
            // Here the icon takes priority over the abbreviation, unlike the abbreviation-first
            // rule in SleepInfluenceAdapter.bindInfluence.
            if (sleepInfluence.getIcon() != null) {
                tagView.setIconDrawable(sleepInfluence.getIcon().imageResId);
            } else {
                tagView.setAbbreviation(sleepInfluence.getAbbreviation());
            }
            // Custom influences get edit and delete buttons instead of the enable switch
            if (sleepInfluence.getCustom()) {
                // 4 is View.INVISIBLE and 0 is View.VISIBLE. Each branch sets all four child
                // views, so a recycled row never keeps the other branch's layout.
                view.findViewById(ViewIds.enabledSwitch).setVisibility(4);
                View findViewById = view.findViewById(ViewIds.editButton);
                findViewById.setVisibility(0);
                findViewById.setOnClickListener(view2 -> onEditClick(sleepInfluence, view2));
                View findViewById2 = view.findViewById(ViewIds.deleteButton);
                findViewById2.setVisibility(0);
                findViewById2.setOnClickListener(view3 -> onDeleteClick(sleepInfluence, view3));
                TextView textView = (TextView) view.findViewById(ViewIds.titleText);
                textView.setVisibility(0);
                textView.setText(sleepInfluence.getTitle());
            } else {
                // Built-in entries show a switch that reflects the enabled flag. The switch gets
                // no listener, so toggling goes through the list's item click.
                SwitchCompat switchCompat = (SwitchCompat) view.findViewById(ViewIds.enabledSwitch);
                switchCompat.setVisibility(0);
                view.findViewById(ViewIds.titleText).setVisibility(4);
                view.findViewById(ViewIds.editButton).setVisibility(4);
                view.findViewById(ViewIds.deleteButton).setVisibility(4);
                switchCompat.setChecked(sleepInfluence.getEnabled());
                switchCompat.setText(sleepInfluence.getTitle());
            }
            return view;
        }

        public final void onEditClick(SleepInfluence sleepInfluence, View view) {
            // Button clicks are dropped until setListener has been called.
            ItemActionListener itemActionListener = this.listener;
            if (itemActionListener != null) {
                itemActionListener.onEdit(sleepInfluence);
            }
        }

        public final void onDeleteClick(SleepInfluence sleepInfluence, View view) {
            ItemActionListener itemActionListener = this.listener;
            if (itemActionListener != null) {
                itemActionListener.onDelete(sleepInfluence);
            }
        }

        public void setListener(ItemActionListener<T> itemActionListener) {
            this.listener = itemActionListener;
        }

        @Override
        public int getCount() {
            // Counts the same list that was passed to super, which refreshList mutates in place.
            return this.items.size();
        }

        @Override
        public View getView(int i2, View view, ViewGroup viewGroup) {
            if (view == null) {
                // Inflated without a parent when there is no view to reuse.
                view = this.inflater.inflate(LayoutIds.influenceEditRow, null);
            }
            View view2 = view;
            return getItem(i2) instanceof SleepInfluence ? bindView(view2, i2) : view2;
        }

    }
}
