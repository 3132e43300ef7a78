/*
 * Binds the restore screen's toolbar plus two click targets, the register button and the Google
 * sign-in button, each calling its handler on the activity. Both buttons are kept in fields so
 * unbind can detach their listeners. unbind clears the target first, so calling it twice throws.
 */
package com.lanvolio.app.cloud.restore;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class RestoreDataActivity_ViewBinding implements Unbinder {
  private RestoreDataActivity target;

  private View view;

  private View view2;

  public RestoreDataActivity_ViewBinding(final RestoreDataActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The local variable is reused for each button, while the fields view and view2 keep them
    // apart for unbind.
    view = Utils.findRequiredView(source, R.id.register_button, "method 'onRegisterClick'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
    // This button's listener calls onLoginWithGoogleClick, which starts the presenter's Google
    // intent with request code 445.
    view = Utils.findRequiredView(source, R.id.sign_in_with_google, "method 'onLoginWithGoogleClick'");
    this.view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginWithGoogleClick();
      }
    });
  }

  @Override
  public void unbind() {
    RestoreDataActivity target = this.target;
    // A null target shows the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // Detaching both listeners releases the anonymous classes that refer to the activity.
    this.view.setOnClickListener(null);
    this.view = null;
    this.view2.setOnClickListener(null);
    this.view2 = null;
  }
}
