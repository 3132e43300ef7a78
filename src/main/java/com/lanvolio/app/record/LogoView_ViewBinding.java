/*
 * Fills LogoView's three bound fields from the source view and clears them on unbind.
 * Utils.findRequiredViewAsType fails when an id is absent or the view has the wrong class.
 */
package com.lanvolio.app.record;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class LogoView_ViewBinding implements Unbinder {
  private LogoView target;

  public LogoView_ViewBinding(LogoView target, View source) {
    this.target = target;

    target.logoLayout = Utils.findRequiredViewAsType(source, R.id.logoLayout, "field 'logoLayout'", FrameLayout.class);
    target.logoImageView = Utils.findRequiredViewAsType(source, R.id.logoImageView, "field 'logoImageView'", ImageView.class);
    target.appNameTextView = Utils.findRequiredViewAsType(source, R.id.appNameTextView, "field 'appNameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    LogoView target = this.target;
    // Unbind works once: target is nulled on the next line, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoLayout = null;
    target.logoImageView = null;
    target.appNameTextView = null;
  }
}
