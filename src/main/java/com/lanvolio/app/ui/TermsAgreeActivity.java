/*
 * Shows a notice dialog that cannot be cancelled as soon as the activity is created. Confirming or
 * dismissing it inflates the terms layout, wires the accept and decline buttons, and loads the
 * terms text from an asset. Accepting records acceptance in settings and finishes with result -1.
 * Declining finishes with result 0 and leaves settings unchanged.
 */
package com.lanvolio.app.ui;

import android.os.Bundle;
import android.view.View;

import com.lanvolio.app.service.ErrorLog;

import com.lanvolio.app.ui.base.BaseActivity;

import dialog.MessageDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import databinding.ActivityTermsBinding;

import resources.ColorRes;
import resources.StringRes;

public class TermsAgreeActivity extends BaseActivity {
  private static final String TAG = TermsAgreeActivity.class.getName();
  
  private ActivityTermsBinding binding = null;
  
  private void bindListeners() {
    this.binding.acceptButton.setOnClickListener(this::onAcceptClicked);
    this.binding.declineButton.setOnClickListener(this::onDeclineClicked);
  }
  
  private void setupUi() {
    // The binding exists only after this method runs. The listeners and toolbar below depend on
    // it, so this line must come first.
    this.binding = ActivityTermsBinding.inflate(getLayoutInflater());
    setContentView(this.binding.getRoot());
    bindListeners();
    setSupportActionBar(this.binding.toolbar);
    androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.s(false);
      actionBar.u(false);
    } 
    setTitle(StringRes.terms_title);
    this.binding.termsText.setText(loadTermsText());
  }
  
  private void onAcceptClicked(View view) {
    acceptTerms();
  }
  
  private void onDeclineClicked(View view) {
    declineTerms();
  }
  
  private String loadTermsText() {
    InputStream is = null;
    BufferedReader reader = null;
    try {
      StringBuilder b;
      reader = null;
      is = getAssets().open("terms.txt");
      reader = new BufferedReader(new InputStreamReader(is));
      b = new StringBuilder();
      // Every line, including the last, is stored with a '\n' appended. A file holding the lines
      // "a" and "b" becomes "a\nb\n", whatever line endings the asset used.
      for (String str = reader.readLine(); str != null; str = reader.readLine())
        b.append(str).append('\n'); 
      return b.toString();
    } catch (IOException e) {
      // On a read or open failure the error is logged and the terms view shows empty text.
      ErrorLog.d(TAG, e);
      return "";
    } finally {
      // Either reference can still be null if opening the asset failed. The resulting exception is
      // swallowed by the catch below. Closing the reader also closes the wrapped stream, so the
      // second close has nothing left to release.
      try {
        reader.close();
      } catch (Exception exception) {}
      try {
        is.close();
      } catch (Exception exception) {}
    } 
  }
  
  public void acceptTerms() {
    // The acceptance flag is written before the result is set and the activity finishes.
    getSettings().setTermsAccepted(true);
    // -1 is Activity.RESULT_OK, and the 0 used in declineTerms is Activity.RESULT_CANCELED.
    setResult(-1);
    finish();
  }
  
  public void declineTerms() {
    setResult(0);
    finish();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The terms screen is only built once the notice dialog is confirmed or dismissed.
    (new MessageDialog.Builder(this))
      .title(StringRes.notice_title)
      .message(StringRes.notice_message)
      .cancelable(false)
      .onConfirm(this::setupUi)
      .onDismiss(this::setupUi)
      .build()
      .show();
  }
  
  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    // The status bar colour is applied before the superclass's post-create handling runs.
    setStatusBarColor(ColorRes.terms_status_bar);
    super.onPostCreate(savedInstanceState);
  }
}
