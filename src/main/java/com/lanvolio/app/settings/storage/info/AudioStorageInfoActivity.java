/*
 * Shows an audio storage info screen with a toolbar that has an up arrow, and two buttons that
 * open the exceed and prevent question screens. The layout is set through data binding, then
 * ButterKnife binds the toolbar and the click handlers; every resume reports the screen to the
 * tracker.
 */
package com.lanvolio.app.settings.storage.info;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.utils.ThemeUtils;
import com.lanvolio.app.ui.base.BaseActivity;

public class AudioStorageInfoActivity extends BaseActivity {

  @BindView(R.id.toolbar) Toolbar toolbar;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The content view must exist before ButterKnife.bind, which looks the toolbar up in it.
    DataBindingUtil.setContentView(this, R.layout.activity_settings_storage_info);

    ButterKnife.bind(this);
    // The toolbar has to be installed as the action bar before getSupportActionBar can return it;
    // the null check covers the case where none is returned.
    setSupportActionBar(toolbar);
    ActionBar ab = getSupportActionBar();
    if (ab != null) {
      ab.setDisplayHomeAsUpEnabled(true);
    }
    setTitle(R.string.INFO);
  }

  @Override protected void onResume() {
    super.onResume();
    // Runs on every resume, so returning from either question screen reports this screen again.
    getTracker().trackScreen("Settings - Audio Storage - Info");
  }

  /**
   * Ignores resId and always applies status_bar_background.
   */
  @Override protected void setStatusBarColor(int resId) {
    ThemeUtils.setStatusBarColor(this, R.color.status_bar_background);
  }

  @OnClick(R.id.button_exceed) public void onQuestionExceedClick() {
    startActivity(new Intent(this, AudioStorageInfoExceedActivity.class));
  }

  @OnClick(R.id.button_prevent) public void onQuestionPreventClick() {
    startActivity(new Intent(this, AudioStorageInfoPreventActivity.class));
  }
}
