/*
 * Binds the slide page's six views as optional lookups, so a page layout may omit any of them and
 * the matching field stays null. Unbind clears every field and can run only once, because a second
 * call throws IllegalStateException.
 */
package com.lanvolio.app.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvolio.app.R;

public class PurchaseSlidePageFragment_ViewBinding implements Unbinder {
  private PurchaseSlidePageFragment target;

  public PurchaseSlidePageFragment_ViewBinding(PurchaseSlidePageFragment target, View source) {
    this.target = target;

    // An optional lookup returns null for a missing id, but it still fails when the view it finds
    // isn't of the requested type.
    target.hearMoreTextView = Utils.findOptionalViewAsType(source, R.id.hear_more, "field 'hearMoreTextView'", TextView.class);
    target.fullNightRecordingTextView = Utils.findOptionalViewAsType(source, R.id.full_night_recording, "field 'fullNightRecordingTextView'", TextView.class);
    target.premiumImageView = Utils.findOptionalViewAsType(source, R.id.purchase_premium_image, "field 'premiumImageView'", RoundedImageView.class);
    target.runTwiceTextView = Utils.findOptionalViewAsType(source, R.id.run_twice, "field 'runTwiceTextView'", TextView.class);
    target.sessionLimitTextView = Utils.findOptionalViewAsType(source, R.id.session_limit, "field 'sessionLimitTextView'", TextView.class);
    target.sessionExportTextView = Utils.findOptionalViewAsType(source, R.id.session_export, "field 'sessionExportTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PurchaseSlidePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns any later unbind into the exception above.
    this.target = null;

    // Clearing the fields drops the fragment's references to the destroyed view hierarchy.
    target.hearMoreTextView = null;
    target.fullNightRecordingTextView = null;
    target.premiumImageView = null;
    target.runTwiceTextView = null;
    target.sessionLimitTextView = null;
    target.sessionExportTextView = null;
  }
}
