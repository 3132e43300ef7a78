/*
 * Shows a troubleshooting settings screen whose single share button sends a troubleshooting
 * report. A tap goes from onShareClicked to share() to shareTroubleshootReport(), which asks
 * ShareHelper for an intent and gets it back through a callback. The callback then opens a system
 * chooser, and any failure is shown as a long toast. Because share() is protected, a subclass can
 * change what the button does without touching the listener wiring.
 */
package com.lanvolio.app.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.lanvolio.app.util.ShareHelper;

import db.BaseActivity;

import ma.SettingsTroubleshootBinding;

import s9.StringRes;

public class SettingsTroubleshootActivity extends BaseActivity {
  /**
   * Stays null until onCreate inflates the layout, so the click handler can only run after
   * onCreate has set it.
   */
  private SettingsTroubleshootBinding binding = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActionBar actionBar = getSupportActionBar();

    // Show the back button in the top left
    if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);

    setTitle(StringRes.settings_troubleshoot);

    binding = SettingsTroubleshootBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // The listener is attached after setContentView, because shareButton exists only once the
    // binding has been inflated.
    binding.shareButton.setOnClickListener(this::onShareClicked);
  }

  protected void share() {
    shareTroubleshootReport();
  }

  /*
  #region Listeners
  */
  private void onShareClicked(View view) {
    share();
  }
  /*
  #endregion
  */

  /*
  #region Share methods
   */
  private void shareTroubleshootReport() {
    // The intent comes back through ShareHelper.ShareCallback rather than as a return value, so
    // the chooser has to be launched inside onIntentReady.
    new ShareHelper(this, getSettings()).createShareIntent(new ShareHelper.ShareCallback() {
      @Override
      public void onIntentReady(Intent intent) {
        try {
          // Intent.createChooser makes the user pick a target app each time, with "Send:" as the
          // title.
          SettingsTroubleshootActivity.this.startActivity(Intent.createChooser(intent, "Send:"));
        }
        catch (Exception exception) {
          // Any launch failure, such as no app accepting the intent, becomes a toast: the
          // localized error label, then ": " and the exception's toString().
          Toast.makeText(
              SettingsTroubleshootActivity.this,
              SettingsTroubleshootActivity.this.getString(StringRes.error) + ": " + exception,
              Toast.LENGTH_LONG
          ).show();
        }
      }
    });
  }
  /*
   #endregion
  */
}
