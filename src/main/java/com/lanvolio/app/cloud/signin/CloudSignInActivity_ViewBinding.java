/*
 * Binds CloudSignInActivity's toolbar and not-now text view, and attaches debounced click
 * listeners to seven views that call the matching handler methods. Each clickable view is saved in
 * its own field, view through view7, in the order it is bound, so unbind can remove every
 * listener. unbind also nulls the activity's two view fields and throws if it is called again.
 */
package com.lanvolio.app.cloud.signin;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class CloudSignInActivity_ViewBinding implements Unbinder {
  private CloudSignInActivity target;

  private View view;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view6;

  private View view7;

  public CloudSignInActivity_ViewBinding(final CloudSignInActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The not-now view is both a field and a click target, so it is found once and used for both.
    view = Utils.findRequiredView(source, R.id.not_now, "field 'notNow' and method 'onNotNowClick'");
    // castView checks that the found view is a TextView and fails with the given description if it
    // is not.
    target.notNow = Utils.castView(view, R.id.not_now, "field 'notNow'", TextView.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotNowClick();
      }
    });
    // The remaining six buttons have no activity fields, so this binder's fields are their only
    // references.
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseClick'");
    this.view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_with_google, "method 'onLoginWithGoogleClick'");
    this.view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginWithGoogleClick();
      }
    });
    // The register and existing-account buttons both lead to screens that the activity starts with
    // request code 1.
    view = Utils.findRequiredView(source, R.id.register_button, "method 'onRegisterClick'");
    this.view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.already_have_account, "method 'onAlreadyHaveAccountClick'");
    this.view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlreadyHaveAccountClick();
      }
    });
    // The privacy and terms views call handlers that open an address in an external viewer.
    view = Utils.findRequiredView(source, R.id.cloud_sign_in_privacy, "method 'onPrivacyPolicyClick'");
    this.view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyPolicyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_sign_in_terms, "method 'onPrivacyTermsClick'");
    this.view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyTermsClick();
      }
    });
  }

  @Override
  public void unbind() {
    CloudSignInActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.notNow = null;

    // The fields follow binding order: view is not-now, view2 close, view3 Google, view4 register,
    // view5 existing account, view6 privacy and view7 terms.
    this.view.setOnClickListener(null);
    this.view = null;
    this.view2.setOnClickListener(null);
    this.view2 = null;
    this.view3.setOnClickListener(null);
    this.view3 = null;
    this.view4.setOnClickListener(null);
    this.view4 = null;
    this.view5.setOnClickListener(null);
    this.view5 = null;
    this.view6.setOnClickListener(null);
    this.view6 = null;
    this.view7.setOnClickListener(null);
    this.view7 = null;
  }
}
