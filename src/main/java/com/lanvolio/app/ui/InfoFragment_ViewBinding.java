/*
 * Connects InfoFragment's scroll view and four button click handlers to views in its inflated
 * layout. The constructor finds each required view in source, failing if one is missing, stores
 * the scroll view in the fragment, and gives each button a debouncing listener that calls the
 * matching handler. The instructions, about and FAQ handlers receive the clicked view, which they
 * cast to Button to change its arrow icon. unbind nulls the fragment's field, detaches all four
 * listeners and drops its own references; it can run only once, since it clears its target
 * reference first.
 */
package com.lanvolio.app.ui;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class InfoFragment_ViewBinding implements Unbinder {
  private InfoFragment target;

  /**
   * The four button views are held only so unbind can detach their click listeners.
   */
  private View viewWelcome;

  private View viewInstructions;

  private View viewAbout;

  private View viewFaq;

  public InfoFragment_ViewBinding(final InfoFragment target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    // The welcome button is not stored on the fragment; only its click is bound.
    view = Utils.findRequiredView(source, R.id.welcome_button_view, "method 'onWelcomeClicked'");
    viewWelcome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWelcomeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.instructions_button_view, "method 'onInstructionsClicked'");
    viewInstructions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so the handler can update that button's icon.
        target.onInstructionsClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_button_view, "method 'onAboutClicked'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.faq_button_view, "method 'onFaqClicked'");
    viewFaq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFaqClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    InfoFragment target = this.target;
    // A second unbind fails here because the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;

    viewWelcome.setOnClickListener(null);
    viewWelcome = null;
    viewInstructions.setOnClickListener(null);
    viewInstructions = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewFaq.setOnClickListener(null);
    viewFaq = null;
  }
}
