/*
 * Shows the info page about preventing audio storage problems. It is a static layout whose toolbar
 * serves as the action bar with an up arrow, plus a screen report on each resume and a fixed
 * status bar color.
 */
package com.lanvolio.app.settings.storage.info;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.utils.ThemeUtils;
import com.lanvolio.app.ui.base.BaseActivity;

public class AudioStorageInfoPreventActivity extends BaseActivity {

  @BindView(R.id.toolbar) Toolbar toolbar;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout is set before ButterKnife.bind so the toolbar can be found.
    DataBindingUtil.setContentView(this, R.layout.activity_settings_storage_info_prevent);

    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    ActionBar ab = getSupportActionBar();
    if (ab != null) {
      ab.setDisplayHomeAsUpEnabled(true);
    }
    setTitle(R.string.INFO);
  }

  @Override protected void onResume() {
    super.onResume();
    // Runs on every resume, so coming back to this page reports it again.
    getTracker().trackScreen("Settings - Audio Storage - Info");
  }

  /**
   * The resId argument is not used.
   */
  @Override protected void setStatusBarColor(int resId) {
    ThemeUtils.setStatusBarColor(this, R.color.status_bar_background);
  }
}
