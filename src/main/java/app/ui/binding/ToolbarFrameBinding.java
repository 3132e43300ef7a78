/*
 * Binds a layout with a toolbar and a frame container under a LinearLayout root. Both inflate
 * overloads delegate to bind. bind finds the frame, casts the root, finds the toolbar and builds
 * the holder, throwing with the first missing id's resource name if either child is absent. The
 * root is kept twice, as rootView and as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import resources.LayoutIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ToolbarFrameBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes the frame before the layout, unlike the field order. bind passes the root for both
   * LinearLayout parameters.
   */
  public ToolbarFrameBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameContainer,
      @NonNull LinearLayout contentLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.frameContainer = frameContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarFrameBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activity_frame_with_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.frame;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // The cast comes after the frame lookup, so a missing frame is reported before a wrong root
      // type.
      LinearLayout contentLayout = (LinearLayout) rootView;
      id = ViewIds.frameToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ToolbarFrameBinding(contentLayout, frameContainer, contentLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
