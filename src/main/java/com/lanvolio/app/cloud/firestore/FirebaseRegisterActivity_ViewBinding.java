/*
 * Binds FirebaseRegisterActivity to its layout: the constructor finds the toolbar, username field
 * and register button in the source view and stores them in the activity. It wires the button's
 * click to onRegisterClick. unbind clears those references and the listener, and only one unbind
 * is allowed.
 */
package com.lanvolio.app.cloud.firestore;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class FirebaseRegisterActivity_ViewBinding implements Unbinder {
  private FirebaseRegisterActivity target;

  /**
   * The button is kept so that unbind can detach its click listener.
   */
  private View registerButtonView;

  public FirebaseRegisterActivity_ViewBinding(final FirebaseRegisterActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the description text names the
    // field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.inputUsername = Utils.findRequiredViewAsType(source, R.id.firebase_register_username, "field 'inputUsername'", EditText.class);
    view = Utils.findRequiredView(source, R.id.firebase_register_button, "method 'onRegisterClick'");
    registerButtonView = view;
    // The debouncing listener ignores repeated taps that arrive in quick succession, so one tap
    // triggers one registration.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
  }

  @Override
  public void unbind() {
    FirebaseRegisterActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.inputUsername = null;

    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
}
