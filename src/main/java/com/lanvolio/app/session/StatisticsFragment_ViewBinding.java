/*
 * Binds the six view fields of StatisticsFragment from the inflated layout when constructed, and
 * sets them back to null in unbind.
 */
package com.lanvolio.app.session;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class StatisticsFragment_ViewBinding implements Unbinder {
  private StatisticsFragment target;

  /**
   * Each lookup passes the view id, a description of the field and the class expected.
   */
  public StatisticsFragment_ViewBinding(StatisticsFragment target, View source) {
    this.target = target;

    target.stubBlurred = Utils.b(source, R.id.stub_blurred, "field 'stubBlurred'", ViewStub.class);
    target.rootContainer = Utils.b(source, R.id.frame_container, "field 'rootContainer'", ConstraintLayout.class);
    target.ratingBanner = Utils.b(source, R.id.rating_banner, "field 'ratingBanner'", ConstraintLayout.class);
    target.ratingQuestion = Utils.b(source, R.id.rating_question, "field 'ratingQuestion'", TextView.class);
    target.ratingBtnNo = Utils.b(source, R.id.rating_btn_no, "field 'ratingBtnNo'", TextView.class);
    target.ratingBtnYes = Utils.b(source, R.id.rating_btn_yes, "field 'ratingBtnYes'", TextView.class);
  }

  @Override
  public void unbind() {
    StatisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind hits the IllegalStateException above
    // instead of touching the fragment again.
    this.target = null;

    target.stubBlurred = null;
    target.rootContainer = null;
    target.ratingBanner = null;
    target.ratingQuestion = null;
    target.ratingBtnNo = null;
    target.ratingBtnYes = null;
  }
}
