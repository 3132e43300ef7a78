/*
 * Connects TermsAgreeActivity's toolbar and terms text to its layout, and routes the agree and
 * disagree buttons to onAgreeClick and onCancelClick. The button views are kept in fields so
 * unbind() can detach their click listeners, and unbind() may run only once.
 */
package com.lanvolio.app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class TermsAgreeActivity_ViewBinding implements Unbinder {
  private TermsAgreeActivity target;

  private View agreeButton;

  private View disagreeButton;

  public TermsAgreeActivity_ViewBinding(TermsAgreeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.termsText = Utils.findRequiredViewAsType(source, R.id.terms_text, "field 'termsText'", TextView.class);
    // The agree button has no field in the activity, so only its click is wired.
    agreeButton = Utils.findRequiredView(source, R.id.agree_button, "method 'onAgreeClick'");
    agreeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAgreeClick();
      }
    });
    // The disagree button calls onCancelClick, since the activity has no handler named after
    // "disagree".
    disagreeButton = Utils.findRequiredView(source, R.id.disagree_button, "method 'onCancelClick'");
    disagreeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    TermsAgreeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.termsText = null;

    // The listeners are removed before the button references are dropped, so the views no longer
    // reach the activity.
    agreeButton.setOnClickListener(null);
    agreeButton = null;
    disagreeButton.setOnClickListener(null);
    disagreeButton = null;
  }
}
