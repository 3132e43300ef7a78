/*
 * Lets the user pick sleep remedies or sleep factors from a flexbox grid and stores the ids of the
 * picked ones. onCreate builds the adapter from the current selection, then sets the titles, the
 * grid and the ad banner, in that order because updateTitles and setUpRecyclerView both use the
 * adapter. Each read and write of weight, unit, reminder and selected ids goes to setting when it
 * is non-null, saving it and syncing by its id, and otherwise goes to getSettings(). Selection
 * changes reach the confirm count from the adapter's listener and from newly created influences,
 * and confirm and close both save and finish with RESULT_OK.
 */
package com.lanvolio.app.sleepinfluence;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.lanvolio.app.R;
import com.lanvolio.app.ui.dialogs.EditWeightDialog;
import com.lanvolio.influence.SleepInfluence;
import com.lanvolio.influence.InfluenceManager;
import com.lanvolio.sync.DataSync;
import com.lanvolio.service.model.WeightUnit;
import com.lanvolio.service.model.AdInfo;

import java.util.HashSet;
import java.util.Set;

public class SelectSleepInfluenceActivityGrid extends SleepInfluenceActivity {

  @BindView(R.id.layout_container) ConstraintLayout layoutContainer;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.toolbar_title) TextView toolbarTitle;
  @BindView(R.id.list) RecyclerView recyclerView;
  @BindView(R.id.confirm_button) TextView confirmButton;
  @BindView(R.id.edit_or_done_button) TextView editOrDoneButton;
  @BindView(R.id.ad_text) TextView adText;
  @BindView(R.id.ad_icon) ImageView adIcon;

  private SleepInfluenceAdapter adapter;
  /**
   * Starts false and changes only in onEditButtonClick; it is passed to the adapter when the
   * adapter is built and again on each toggle.
   */
  private boolean editMode = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    DataBindingUtil.setContentView(this, R.layout.activity_select_sleep_influence_new);
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);

    // setUpAdapter must run first, because updateTitles ends in updateConfirmButton and
    // setUpRecyclerView attaches the adapter, and both dereference it.
    setUpAdapter();
    updateTitles();
    setUpRecyclerView();
    updateAdBanner();
  }

  private void setUpAdapter() {
    SleepInfluenceAdapter.AdapterListener listener = new SleepInfluenceAdapter.AdapterListener() {
      @Override
      public void onSelectionChanged(View view) {
        updateConfirmButton();
      }

      @Override
      public void onInfluenceClick(SleepInfluence influence) {
        // Custom influences open the editor, while built-in ones only show their info.
        if (influence.isCustom) {
          openEditInfluence(influence);
        } else {
          SelectSleepInfluenceActivityGrid.this.showInfluenceInfo(influence);
        }
      }

      @Override
      public void onAddMoreClick() {
        SelectSleepInfluenceActivityGrid.this.openSleepInfluenceList();
      }

      @Override
      public void onWeightClick() {
        showEditWeightDialog();
      }
    };

    // The starting selection is a fresh HashSet from getSelectedRemedies or getSelectedFactors, so
    // the adapter begins with the saved ids resolved to influences.
    if (isRemedy) {
      adapter = new SleepInfluenceAdapter(this, getSettings(), getSelectedRemedies(), isRemedy, editMode, listener, getInfluenceManager());
    } else {
      adapter = new SleepInfluenceAdapter(this, getSettings(), getSelectedFactors(), isRemedy, editMode, listener, getInfluenceManager());
    }
  }

  private void updateAdBanner() {
    // ads
    AdInfo adInfo = adManager.getCurrentAd();
    // With no current ad, no click listener is set and both banner views are hidden below.
    if (adInfo != null) {
      adText.setText(adInfo.text);

      // An ad that carries an influence opens the influence editor for it; otherwise a tap opens
      // the ad's url.
      if (adInfo.sleepInfluence != null) {
        adText.setOnClickListener(view -> openEditInfluence(adInfo.sleepInfluence));
      } else {
        adText.setOnClickListener(view -> openUrl(adInfo.url));
      }
    }

    // Premium users never see the banner, even when an ad exists.
    int visibility = getPurchases().isPremium() || adInfo == null ? View.GONE : View.VISIBLE;
    adText.setVisibility(visibility);
    adIcon.setVisibility(visibility);
  }

  private void openEditInfluence(SleepInfluence influence) {
    Intent intent = new Intent(this, EditSleepInfluenceActivity.class);
    // The editor receives the influence kind plus its id, name and icon enum name.
    intent.putExtra("isRemedy", isRemedy);
    intent.putExtra("influenceId", influence.id);
    intent.putExtra("influenceName", influence.name);
    intent.putExtra("iconName", influence.icon.name());
    startActivity(intent);
  }

  private void showEditWeightDialog() {
    // show dialog
    int weight = getWeight();
    WeightUnit weightUnit = getWeightUnit();
    boolean reminderOn = isReminderOn();
    new EditWeightDialog.Builder(this).setWeightListener((newWeight, newUnit) -> {
      // Only a changed weight or unit is saved; the adapter is refreshed so the weight item shows
      // the new value.
      if (!newWeight.equals(weight) || newUnit != weightUnit) {
        setWeight(newWeight, newUnit);
        adapter.refresh();
      }
    }).setReminderOn(reminderOn).setOnCheckedChangeListener((buttonView, isChecked) -> {
      // The reminder switch is saved as soon as it toggles, apart from the weight callback, and
      // the grid and confirm count are then redrawn.
      setReminderOn(isChecked);
      adapter.refresh();
    updateConfirmButton();
    }).setWeight(weight).setWeightUnit(weightUnit).build().showDialog();
  }

  private int getWeight() {
    if (setting != null) {
      // A setting without a weight reports 50, and getWeightUnit reports KG in the same case, so
      // the pair stays consistent.
      return setting.weight == null ? 50 : setting.weight;
    } else {
      return getSettings().getWeight();
    }
  }

  private void setWeight(int weight, WeightUnit weightUnit) {
    if (setting != null) {
      setting.weight = weight;
      setting.weightUnit = weightUnit;
      // Saving a weight also switches the reminder on, in both stores.
      setting.reminderOn = true;
      getSettingsRepository().save(setting);
      // Each change to setting is saved through the repository and then synced by setting.id; the
      // same pair follows in setReminderOn and saveSelection.
      DataSync.sync(this, setting.id);
    } else {
      getSettings().setWeight(weight, weightUnit);
      getSettings().setReminderOn(true);
    }
  }

  private boolean isReminderOn() {
    if (setting != null) {
      return setting.reminderOn;
    } else {
      return getSettings().isReminderOn();
    }
  }

  private void setReminderOn(boolean isOn) {
    if (setting != null) {
      setting.reminderOn = isOn;
      getSettingsRepository().save(setting);
      DataSync.sync(this, setting.id);
    } else {
      getSettings().setReminderOn(isOn);
    }
  }

  private WeightUnit getWeightUnit() {
    if (setting != null) {
      // KG is returned when either the weight or the unit is missing, so a weight of 70 with a
      // null unit still reads as KG.
      return (setting.weight == null || setting.weightUnit == null)
          ? WeightUnit.KG
          : setting.weightUnit;
    } else {
      return getSettings().getWeightUnit();
    }
  }

  private void openSleepInfluenceList() {
    // Remembers the list-view choice, opens the list screen with the same remedy or factor type
    // under the key remedyType, and finishes this grid screen.
    getSettings().setShowInfluenceList(true);
    Intent intent = new Intent(this, SelectSleepInfluenceActivityList.class);
    Bundle b = new Bundle();
    b.putBoolean("remedyType", isRemedy);
    intent.putExtras(b);
    startActivity(intent);
    finish();
  }

  private void updateTitles() {
    if (isRemedy) {
      toolbarTitle.setText(R.string.snoring_remedies_title);
    } else {
      toolbarTitle.setText(R.string.factors_title);
    }

    // The toggle label starts as edit, matching editMode being false.
    editOrDoneButton.setText(R.string.edit);

    updateConfirmButton();
  }

  private void updateConfirmButton() {
    // The label is formatted with the adapter's selected count, so this must be called after every
    // change to the selection.
    confirmButton.setText(getString(R.string.confirm_button, adapter.getSelectedCount()));
  }

  private void setUpRecyclerView() {
    FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
    flexboxLayoutManager.l(1);
    flexboxLayoutManager.e(0);
    flexboxLayoutManager.m(0);
    recyclerView.setLayoutManager(flexboxLayoutManager);
    recyclerView.setAdapter(adapter);

    // The first pass falls back to the screen width, because the list has not been measured yet.
    updateGridLayout();
    // Recalculate once the real width of the list is known
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
      @SuppressWarnings("deprecation")
      @Override
      public void onGlobalLayout() {
        updateGridLayout();
        // The listener removes itself after its first call, so the grid is recomputed only once;
        // below API 16 only the older removal method exists.
        if (Build.VERSION.SDK_INT < 16) {
          layoutContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
          layoutContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
      }
    };
    layoutContainer.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
  }

  private void updateGridLayout() {
    Resources resources = getResources();
    int screenWidth = getScreenWidth();
    // Uses the full screen width while the list's measured width is still 0.
    int layoutWidth = recyclerView.getMeasuredWidth() > 0 ? recyclerView.getMeasuredWidth() : screenWidth;
    // The usable width is the layout width minus space_medium plus space_small on each side,
    // truncated to int.
    float gridWidth = (int) (layoutWidth - (resources.getDimension(R.dimen
        .space_medium) + resources.getDimension(R.dimen.space_small)) * 2);
    float gridItemWidth = resources.getDimension(R.dimen.influence_grid_item_size);
    float gridItemPadding = resources.getDimension(R.dimen.influence_grid_item_padding);

    // The column count is how many item slots (item size plus padding on both sides) fit, rounded
    // down; for example, width 1080, spaces 16 and 8, item 96 and padding 8 give 1080 − 48 = 1032
    // and 1032 / 112 = 9 columns.
    int numOfColumns = (int) ((gridWidth) / (int) (gridItemWidth + (gridItemPadding * 2)));
    // The leftover width is split over the column gaps and halved: with 9 columns, (1032 − 864) /
    // 16 = 10.5, stored as 10, while a single column gets a gap of 0.
    int itemSpacing = numOfColumns > 1 ? (int) ((gridWidth - (gridItemWidth * numOfColumns)) / ((numOfColumns - 1) *
        2)) : 0;
    adapter.setItemGap(itemSpacing);

    int horizontalPadding;
    int horizontalMargin;
    final float doublePadding = resources.getDimension(R.dimen.space_medium) + resources.getDimension(R.dimen.space_small);

    // Padding on the list when the item gap is smaller than the side space, margins otherwise
    if (itemSpacing < doublePadding) {
      // With a spacing of 10 against 24, the list gets 14 of padding on each side.
      horizontalPadding = (int) (doublePadding - itemSpacing);
      horizontalMargin = 0;
    } else {
      horizontalPadding = 0;
      // Here the difference is zero or negative, so it becomes the list's left and right margin
      // and the padding is dropped.
      horizontalMargin = (int) (doublePadding - itemSpacing);
    }

    recyclerView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
    // The cast needs the list's layout params to support margins, and setLayoutParams applies the
    // new margins.
    ViewGroup.MarginLayoutParams recyclerViewLayoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
    recyclerViewLayoutParams.leftMargin = horizontalMargin;
    recyclerViewLayoutParams.rightMargin = horizontalMargin;
    recyclerView.setLayoutParams(recyclerViewLayoutParams);
  }

  private int getScreenWidth() {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    return displayMetrics.widthPixels;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Redraws the grid each time the screen returns to the front, such as after the editor closes.
    adapter.refresh();
    getTracker().logScreen(isRemedy ? "Remedies" : "Factors");
  }

  private Set<SleepInfluence> getSelectedRemedies() {
    InfluenceManager influenceManager = getInfluenceManager();
    Set<SleepInfluence> influences;

    // With a setting, the selection comes from its stored remedy ids; otherwise the manager's
    // current remedies are added into a new set that the adapter can change.
    if (setting != null) {
      influences = new HashSet<>(influenceManager.getRemediesByIds(setting.remedyIds));
    } else {
      influences = new HashSet<>();
      influences.addAll(influenceManager.getCurrentRemedies());
    }

    return influences;
  }

  private Set<SleepInfluence> getSelectedFactors() {
    InfluenceManager influenceManager = getInfluenceManager();
    Set<SleepInfluence> influences;

    // Same split as getSelectedRemedies, but for factor ids and current factors.
    if (setting != null) {
      influences = new HashSet<>(influenceManager.getFactorsByIds(setting.factorIds));
    } else {
      influences = new HashSet<>();
      influences.addAll(influenceManager.getCurrentFactors());
    }

    return influences;
  }

  @OnClick(R.id.create_new_button) public void onCreateNew() {
    Intent intent = new Intent(this, EditSleepInfluenceActivity.class);
    intent.putExtra("isRemedy", isRemedy);
    // autoSelect is forwarded only when set, and request code 1 is the one onActivityResult
    // matches.
    if (autoSelect) {
      intent.putExtra("autoSelect", true);
    }
    startActivityForResult(intent, 1);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
      // The created influence is looked up by the returned id and added straight to the adapter's
      // selection; a missing isRemedy extra counts as a remedy.
      String influenceId = data.getStringExtra("influenceId");
      if (data.getBooleanExtra("isRemedy", true)) {
        adapter.getSelectedInfluences().add(getInfluenceManager().getRemedyById(influenceId));
      } else {
        adapter.getSelectedInfluences().add(getInfluenceManager().getFactorById(influenceId));
      }
      updateConfirmButton();
    }
  }

  @OnClick(R.id.confirm_button) public void onConfirm() {
    saveAndFinish();
  }

  @OnClick(R.id.close_button) public void onCloseButtonClick() {
    saveAndFinish();
  }

  private void saveAndFinish() {
    // Confirm and close both save before finishing, and the result intent carries no extras.
    saveSelection();

    Intent result = new Intent();
    setResult(Activity.RESULT_OK, result);
    finish();
  }

  private void saveSelection() {
    // The ids replace the whole stored set, so deselected influences drop out, and the HashSet
    // also drops duplicate ids.
    Set<String> ids = new HashSet<>();
    for (SleepInfluence influence : adapter.getSelectedInfluences()) {
      ids.add(influence.id);
    }

    if (setting != null) {
      if (isRemedy) {
        setting.remedyIds = ids;
      } else {
        setting.factorIds = ids;
      }

      getSettingsRepository().save(setting);
      DataSync.sync(this, setting.id);
    } else {
      if (isRemedy) {
        getSettings().setRemedyIds(ids);
      } else {
        getSettings().setFactorIds(ids);
      }
    }
  }

  @OnClick(R.id.edit_or_done_button) public void onEditButtonClick() {
    // Flips edit mode, passes it to the adapter, swaps the label between edit and done, then
    // redraws.
    if (editMode) {
      editMode = false;
      adapter.setEditMode(false);
      editOrDoneButton.setText(R.string.edit);
    } else {
      editMode = true;
      adapter.setEditMode(true);
      editOrDoneButton.setText(R.string.done);
    }
    adapter.refresh();
  }
}
