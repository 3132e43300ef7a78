/*
 * Wires MainActivity's layout views into its fields and clears them again when unbinding. The
 * constructor looks up ten views: the main container, the splash parts, the bottom navigation, two
 * progress bars, a progress label and a graph image. unbind() is allowed only once, and it drops
 * every one of those references so the activity no longer holds views from a layout that is gone.
 */
package com.lanvolio.app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanvolio.app.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each lookup is required, so a layout missing any of these ids or using a different view type
   * makes binding throw before the activity uses them.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each string argument names the field only for the error message if the lookup fails.
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", FrameLayout.class);
    target.splashHolder = Utils.findRequiredViewAsType(source, R.id.splash_holder, "field 'splashHolder'", RelativeLayout.class);
    target.splashTitle = Utils.findRequiredViewAsType(source, R.id.splash_title, "field 'splashTitle'", TextView.class);
    target.progressHolder = Utils.findRequiredViewAsType(source, R.id.progress_holder, "field 'progressHolder'", LinearLayout.class);
    target.splashBackground = Utils.findRequiredViewAsType(source, R.id.splash_background, "field 'splashBackground'", FrameLayout.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", BottomNavigationView.class);
    target.horizontalProgress = Utils.findRequiredViewAsType(source, R.id.horizontal_progress, "field 'horizontalProgress'", ProgressBar.class);
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'circleProgress'", ProgressBar.class);
    target.smallProgressText = Utils.findRequiredViewAsType(source, R.id.small_progress_text, "field 'smallProgressText'", TextView.class);
    target.graphImage = Utils.findRequiredViewAsType(source, R.id.graph_image, "field 'graphImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind hits this check instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the old view tree be collected even while the activity object lives
    // on.
    target.mainContainer = null;
    target.splashHolder = null;
    target.splashTitle = null;
    target.progressHolder = null;
    target.splashBackground = null;
    target.bottomNavigation = null;
    target.horizontalProgress = null;
    target.circleProgress = null;
    target.smallProgressText = null;
    target.graphImage = null;
  }
}
