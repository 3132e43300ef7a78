/*
 * Connects FirebaseLoginRegisterActivity's fields to views under the given root and sets four
 * click listeners that call its form-switching and Google sign-in methods. Each clickable view is
 * also kept in a field so that unbind can remove its listener after nulling the activity's
 * references.
 */
package com.lanvolio.app.cloud;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

import me.grantland.widget.AutofitTextView;

public class FirebaseLoginRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the binding as already cleared.
   */
  private FirebaseLoginRegisterActivity target;

  private View openLoginScreenView;

  private View switchScreenView;

  private View registerButtonView;

  private View signInWithGoogleView;

  public FirebaseLoginRegisterActivity_ViewBinding(final FirebaseLoginRegisterActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    // The plain view is fetched first because both the typed field and the listener need it. A
    // missing id or a view of another type raises an exception.
    view = Utils.findRequiredView(source, R.id.open_login_screen, "field 'openLoginScreen' and method 'openLoginScreenClicked'");
    target.openLoginScreen = Utils.castView(view, R.id.open_login_screen, "field 'openLoginScreen'", TextView.class);
    openLoginScreenView = view;
    // Debounced, so a rapid second tap does not run openLoginScreenClicked again right away.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openLoginScreenClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_screen, "field 'switchScreen' and method 'onSwitchScreenClick'");
    target.switchScreen = Utils.castView(view, R.id.switch_screen, "field 'switchScreen'", TextView.class);
    switchScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchScreenClick();
      }
    });
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.mainLoginContainer = Utils.findRequiredViewAsType(source, R.id.main_login_container, "field 'mainLoginContainer'", ConstraintLayout.class);
    // Cast to AutofitTextView, the type the activity's registerButton field declares; the Google
    // button below is handled the same way.
    view = Utils.findRequiredView(source, R.id.register_button, "field 'registerButton' and method 'onRegisterClick'");
    target.registerButton = Utils.castView(view, R.id.register_button, "field 'registerButton'", AutofitTextView.class);
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegisterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_with_google, "field 'signInWithGoogle' and method 'onLoginWithGoogleClick'");
    target.signInWithGoogle = Utils.castView(view, R.id.sign_in_with_google, "field 'signInWithGoogle'", AutofitTextView.class);
    signInWithGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginWithGoogleClick();
      }
    });
  }

  @Override
  public void unbind() {
    FirebaseLoginRegisterActivity target = this.target;
    // A second unbind throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.description = null;
    target.openLoginScreen = null;
    target.switchScreen = null;
    target.fragmentContainer = null;
    target.mainLoginContainer = null;
    target.registerButton = null;
    target.signInWithGoogle = null;

    // Clearing each listener stops the views from keeping the activity reachable through the
    // anonymous handlers.
    openLoginScreenView.setOnClickListener(null);
    openLoginScreenView = null;
    switchScreenView.setOnClickListener(null);
    switchScreenView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    signInWithGoogleView.setOnClickListener(null);
    signInWithGoogleView = null;
  }
}
