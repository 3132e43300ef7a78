/*
 * Wires a CloudSignInActivity to its layout by binding the toolbar field and attaching click
 * handlers to six views: close, not now, Google sign-in, email sign-in, privacy and terms. Each
 * handler forwards to a no-argument method on the activity. Only the toolbar is stored on the
 * activity, and the clickable views are held in this class only so unbind can clear their
 * listeners. Every handler goes through a debouncing listener, so rapid taps on these buttons are
 * throttled together rather than per button.
 */
package com.lanvolio.app.ui.more.cloud.signin;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class CloudSignInActivity_ViewBinding implements Unbinder {
  private CloudSignInActivity target;

  private View closeButtonView;

  private View notNowView;

  private View signInWithGoogleView;

  private View signInWithEmailButtonView;

  private View privacyView;

  private View termsView;

  public CloudSignInActivity_ViewBinding(final CloudSignInActivity target, View source) {
    this.target = target;

    View view;
    // Only the toolbar becomes an activity field, and a missing or differently typed view aborts
    // binding with an exception.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseClick'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.not_now, "method 'onNotNowClick'");
    notNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotNowClick();
      }
    });
    // The description string is used only in the exception text when the id is absent. The call
    // that actually runs is the one inside doClick, so renaming the handler means editing both
    // places.
    view = Utils.findRequiredView(source, R.id.sign_in_with_google, "method 'onLoginWithGoogleClick'");
    signInWithGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginWithGoogleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_with_email_button, "method 'onSignInWithEmailClick'");
    signInWithEmailButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignInWithEmailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_sign_in_privacy, "method 'onPrivacyPolicyClick'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivacyPolicyClick();
      }
    });
    // The terms view routes to onPrivacyTermsClick, which is separate from the
    // onPrivacyPolicyClick wired just above.
    view = Utils.findRequiredView(source, R.id.cloud_sign_in_terms, "method 'onPrivacyTermsClick'");
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivacyTermsClick();
      }
    });
  }

  @Override
  public void unbind() {
    CloudSignInActivity target = this.target;
    // A second call throws because this.target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // Listeners are removed so these views, if they outlive the activity, no longer hold anonymous
    // listeners that capture it.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    notNowView.setOnClickListener(null);
    notNowView = null;
    signInWithGoogleView.setOnClickListener(null);
    signInWithGoogleView = null;
    signInWithEmailButtonView.setOnClickListener(null);
    signInWithEmailButtonView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    termsView.setOnClickListener(null);
    termsView = null;
  }
}
