/*
 * Shows the details of one sleep influence that arrives as the serializable intent extra
 * "sleepInfluence". onCreate inflates the layout, binds the views, and builds a view model from
 * the data store, settings, that item and the purchase manager. Each setup method then fills one
 * view from the view model. The purchase icon and the purchase button both open the view model's
 * purchase URL, and the screen is tracked in analytics under the item's id.
 */
package com.lanvolio.app.sleepinfluence.info;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.base.BaseActivity;
import com.lanvolio.data.SleepInfluence;

public class SleepInfluenceInfoActivity extends BaseActivity {

  /**
   * Built in onCreate before any setup method runs; every setup method reads from it, so none of
   * them may be called before that point.
   */
  private SleepInfluenceInfoViewModel viewModel;

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.sleep_influence_image)
  ImageView image;

  @BindView(R.id.sleep_influence_icon)
  ImageView icon;
  @BindView(R.id.sleep_influence_purchase_icon)
  ImageView purchaseIcon;
  @BindView(R.id.sleep_influence_title)
  TextView title;
  @BindView(R.id.sleep_influence_short_description)
  TextView shortDescription;
  @BindView(R.id.sleep_influence_long_description)
  TextView longDescription;
  @BindView(R.id.sleep_influence_disclaimer)
  TextView disclaimer;

  @BindView(R.id.sleep_influence_purchase_btn)
  TextView purchaseButton;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DataBindingUtil.setContentView(this, R.layout.activity_sleep_influence_info);
    // Binding must follow setContentView because it looks up the @BindView ids in the inflated
    // layout; until then the view fields stay null.
    ButterKnife.bind(this);

    // Callers must put a Serializable SleepInfluence under exactly this key, because the value is
    // cast and then used for both the view model and the analytics id.
    SleepInfluence sleepInfluence = (SleepInfluence) getIntent().getSerializableExtra("sleepInfluence");
    viewModel = new SleepInfluenceInfoViewModel(getDataStore(), getSettings(), sleepInfluence, getPurchaseManager());

    setupToolbar();
    setupImage();
    setupIcon();
    setupPurchaseIcon();
    setupTitle();
    setupShortDescription();
    setupLongDescription();
    setupDisclaimer();
    setupPurchaseButton();

    getAnalytics().trackScreen("Sleep influence info - sleepInfluence.id:" + sleepInfluence.id);
  }

  private void setupToolbar() {
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    // The same view model title fills both the action bar and the title TextView set in
    // setupTitle.
    setTitle(viewModel.getTitle());
  }

  private void setupImage() {
    image.setImageResource(viewModel.getImageRes());
  }

  private void setupIcon() {
    icon.setImageResource(viewModel.getIconRes());
  }

  private void setupPurchaseIcon() {
    // The icon uses INVISIBLE, so it keeps its layout space while hidden, whereas the purchase
    // button uses GONE and collapses.
    purchaseIcon.setVisibility(viewModel.isPurchaseAvailable() ? View.VISIBLE : View.INVISIBLE);
    if (viewModel.isPurchaseAvailable()) {
      // A click listener is attached only when a purchase is available; otherwise the hidden icon
      // has none.
      purchaseIcon.setOnClickListener(view -> openPurchaseUrl());
    }
  }

  private void setupPurchaseButton() {
    purchaseButton.setVisibility(viewModel.isPurchaseAvailable() ? View.VISIBLE : View.GONE);
    if (viewModel.isPurchaseAvailable()) {
      purchaseButton.setText(viewModel.getPurchaseButtonText());
      purchaseButton.setOnClickListener(view -> openPurchaseUrl());
    }
  }

  private void setupTitle() {
    title.setText(viewModel.getTitle());
  }

  private void setupShortDescription() {
    shortDescription.setText(viewModel.getShortDescription());
  }

  private void setupLongDescription() {
    longDescription.setText(viewModel.getLongDescription());
  }

  private void setupDisclaimer() {
    String disclaimerText = getString(R.string.sleep_influence_disclaimer);
    // An empty disclaimer string removes the view entirely with GONE, so the disclaimer can be
    // dropped through resources alone.
    disclaimer.setVisibility(disclaimerText.isEmpty() ? View.GONE : View.VISIBLE);
    disclaimer.setText(disclaimerText);
  }

  private void openPurchaseUrl() {
    // ACTION_VIEW with the parsed URL lets the system choose which installed app opens the
    // purchase link.
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(viewModel.getPurchaseUrl())));
  }
}
