/*
 * Assigns the explanation text, trends button and picture fields of a TrendsDialog from its
 * content view by layout id, and unbind clears all three.
 */
package com.lanvolio.app.ui.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class TrendsDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind.
   */
  private TrendsDialog target;

  public TrendsDialog_ViewBinding(TrendsDialog target, View source) {
    this.target = target;

    target.explanationText = Utils.b(source, R.id.dialog_trends_explanation, "field 'explanationText'", TextView.class);
    target.viewTrendsButton = Utils.b(source, R.id.dialog_trends_button, "field 'viewTrendsButton'", TextView.class);
    target.trendsPicture = Utils.b(source, R.id.dialog_trends_picture, "field 'trendsPicture'", ImageView.class);
  }

  @Override
  public void unbind() {
    TrendsDialog target = this.target;
    // Only the first unbind succeeds: target is nulled before the fields, so any later call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.explanationText = null;
    target.viewTrendsButton = null;
    target.trendsPicture = null;
  }
}
