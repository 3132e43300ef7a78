/*
 * Connects the restore screen's layout to RestoreDataActivity. The constructor stores the toolbar
 * in the activity and sends clicks on the register and Google sign-in buttons to onRegisterClick
 * and onLoginWithGoogleClick. The activity's toolbar field is set only once this constructor has
 * run.
 */
package com.lanvolio.app.ui.restore;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class RestoreDataActivity_ViewBinding implements Unbinder {
  public RestoreDataActivity_ViewBinding(final RestoreDataActivity target, View view) {
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    Utils.findRequiredView(view, R.id.register_button, "method 'onRegisterClick'").setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View w) {
            target.onRegisterClick();
          }
        }
    );
    // Both buttons use debouncing listeners, so a quick double tap calls the handler once.
    Utils.findRequiredView(view, R.id.sign_in_with_google, "method 'onLoginWithGoogleClick'").setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View w) {
            target.onLoginWithGoogleClick();
          }
        }
    );
  }

  @Override
  public void unbind() {
    // Nothing is held here to release.
  }
}
