/*
 * A screen for adding or editing one sleep influence, either a remedy or a factor, with a name and
 * an icon. onCreate reads the influence from Intent extras, picks an add or edit title, and fills
 * the icon list. iconName and the name field hold the current choice until the user saves. Saving
 * an existing id updates the stored influence in place, while saving a new one adds it through the
 * sleep influence manager and returns its id with RESULT_OK; close and delete finish with
 * RESULT_CANCELED.
 */
package com.lanvolio.app.sleepinfluence;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.base.BaseActivity;
import com.lanvolio.model.Factor;
import com.lanvolio.model.Remedy;
import com.lanvolio.model.InfluenceIcon;

/**
 * Edit view for sleep influences (Factors or Remedies).
 */
public class EditSleepInfluenceActivity extends BaseActivity implements SleepInfluenceIconList.IconClickListener {

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.title) TextView title;
  @BindView(R.id.influence_icon) ImageView influenceIconView;
  @BindView(R.id.influence_name) EditText influenceNameView;
  @BindView(R.id.save_button) TextView saveButton;
  @BindView(R.id.influence_icons) SleepInfluenceIconList influenceIcons;

  /**
   * Null or empty means a new influence; a non-empty id makes save update instead of add and adds
   * the delete button.
   */
  private String influenceId = null;
  private String influenceName;
  private String iconName;
  /**
   * Starts as true, but whenever an Intent is present it is overwritten from the "isRemedy" extra,
   * which defaults to false.
   */
  private boolean isRemedy = true;
  private boolean autoSelect = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    DataBindingUtil.setContentView(this, R.layout.activity_edit_sleep_influence);

    ButterKnife.bind(this);
    setSupportActionBar(toolbar);

    Intent intent = getIntent();
    if (intent != null) {
      isRemedy = intent.getBooleanExtra("isRemedy", false);
      influenceId = intent.getStringExtra("influenceId");
      influenceName = intent.getStringExtra("influenceName");
      iconName = intent.getStringExtra("iconName");
      autoSelect = intent.getBooleanExtra("autoSelect", false);
    }

    // A null influenceName selects the add title; any name, even an empty one, selects the edit
    // title.
    if (isRemedy) {
      title.setText(influenceName == null ? R.string.add_new_remedy : R.string.edit_remedy);
    } else {
      title.setText(influenceName == null ? R.string.add_new_factor : R.string.edit_factor);
    }

    // With no iconName, CUSTOM is used and its name stored, so saving always has an icon name. A
    // given iconName must exactly match an InfluenceIcon constant, or valueOf throws
    // IllegalArgumentException.
    InfluenceIcon selectedIcon = InfluenceIcon.CUSTOM;
    if (iconName != null) {
      selectedIcon = InfluenceIcon.valueOf(iconName);
      influenceIconView.setImageResource(selectedIcon.imageResId);
    } else {
      iconName = selectedIcon.name();
    }

    influenceIcons.setCurrentIcon(selectedIcon);

    influenceNameView.setText(influenceName);

    // Remedy icons come first, then factor icons, each under its own text header; the delete
    // button goes last and only for an existing influence.
    influenceIcons.addTextItem(getString(R.string.remedy_icons));
    influenceIcons.addIcons(InfluenceIcon.remedyIcons());
    influenceIcons.addTextItem(getString(R.string.factor_icons));
    influenceIcons.addIcons(InfluenceIcon.factorIcons());
    if (influenceId != null && !influenceId.isEmpty()) {
      influenceIcons.addDeleteButton();
    }
    influenceIcons.setOnIconListClickListener(this);

    // Only afterTextChanged acts, recolouring the save button after each edit; the call after this
    // listener sets the colour for the starting text.
    influenceNameView.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        updateSaveButton();
      }
    });

    updateSaveButton();
  }

  /**
   * The button is blue when the name has at least one character and uses the dark text colour
   * otherwise, matching the empty-name check in onSaveButtonClick.
   */
  private void updateSaveButton() {
    int colour;
    if (influenceNameView.getText().length() > 0)
      colour = R.color.blue;
    else colour = R.color.text_dark;
    saveButton.setTextColor(android.support.v4.b.b_2.c(getApplicationContext(), colour));
  }

  @OnClick(R.id.save_button)
  public void onSaveButtonClick() {
    // An empty name leaves the screen open and saves nothing.
    if (influenceNameView.getText().toString().isEmpty()) return;

    // The edit path sets no result, so the caller gets Android's default RESULT_CANCELED; only the
    // add path returns RESULT_OK with data.
    if (influenceId != null && !influenceId.isEmpty()) {
      updateInfluence();
    } else {
      returnResult();
    }
    finish();
  }

  private void returnResult() {
    // Creates the influence and takes the id of the object returned; the result Intent carries
    // that id and the isRemedy flag.
    String influenceId = isRemedy ?
        getSleepInfluenceManager().addRemedy(getInfluenceName(),
            InfluenceIcon.fromName(iconName)).id :
        getSleepInfluenceManager().addFactor(getInfluenceName(),
            InfluenceIcon.fromName(iconName)).id;
    Intent data = new Intent();
    data.putExtra("influenceId", influenceId);
    data.putExtra("isRemedy", isRemedy);
    setResult(Activity.RESULT_OK, data);
  }

  /**
   * Loads the stored object by id, overwrites its icon and name with the current choices, and
   * writes it back.
   */
  private void updateInfluence() {
    if (isRemedy) {
      Remedy remedy = getSleepInfluenceManager().getRemedy(influenceId);
      remedy.icon = InfluenceIcon.fromName(iconName);
      remedy.name = getInfluenceName();
      getSleepInfluenceManager().updateRemedy(remedy);
    } else {
      Factor factor = getSleepInfluenceManager().getFactor(influenceId);
      factor.icon = InfluenceIcon.fromName(iconName);
      factor.name = getInfluenceName();
      getSleepInfluenceManager().updateFactor(factor);
    }
  }

  private String getInfluenceName() {
    return influenceNameView.getText().toString();
  }

  @OnClick(R.id.close_button)
  public void onCloseButtonClick() {
    cancelAndClose();
  }

  /**
   * Only the local choice and the preview image change; nothing is stored until save.
   */
  @Override
  public void onIconSelected(InfluenceIcon icon) {
    iconName = icon.name();
    influenceIconView.setImageResource(icon.imageResId);

    influenceIcons.clearSelection();
  }

  /**
   * Reachable only when the delete button was added, which needs a non-empty influenceId; after
   * the delete the screen closes with RESULT_CANCELED.
   */
  @Override public void onDeleteClick() {
    getSleepInfluenceManager().deleteInfluence(influenceId);
    cancelAndClose();
  }

  private void cancelAndClose() {
    setResult(Activity.RESULT_CANCELED, new Intent());
    finish();
  }
}
