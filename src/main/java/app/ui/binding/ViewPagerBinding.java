/*
 * Gives typed access to seven child views of the alarm_view layout under a FrameLayout root.
 * inflate creates the layout without attaching it, adds it to the parent on request, and hands it
 * to bind. bind looks up each child by id in a fixed order and stops at the first one absent,
 * throwing a NullPointerException that names it. Callers build the binding once and then reach the
 * header, pager, divider, button, frame, text and overlay through its fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.lanvolio.app.R;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ViewPagerBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout pagerHeader;

  @NonNull
  public final ViewPager pager;

  /**
   * Typed as a plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View pagerDivider;

  @NonNull
  public final Button pagerButton;

  @NonNull
  public final FrameLayout pagerFrame;

  @NonNull
  public final TextView pagerText;

  @NonNull
  public final FrameLayout pagerOverlay;

  public ViewPagerBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout pagerHeader,
      @NonNull ViewPager pager, @NonNull View pagerDivider, @NonNull Button pagerButton,
      @NonNull FrameLayout pagerFrame, @NonNull TextView pagerText,
      @NonNull FrameLayout pagerOverlay) {
    this.rootView = rootView;
    this.pagerHeader = pagerHeader;
    this.pager = pager;
    this.pagerDivider = pagerDivider;
    this.pagerButton = pagerButton;
    this.pagerFrame = pagerFrame;
    this.pagerText = pagerText;
    this.pagerOverlay = pagerOverlay;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the view is added manually. A true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.alarm_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each failed lookup breaks out with id set to the one that failed. The order runs header,
    // pager, divider, button, frame, text, overlay, so the first missing view in that order is
    // reported.
    missingId: {
      id = ViewIds.pager_header;
      LinearLayout pagerHeader = ViewBindings.findChildViewById(rootView, id);
      if (pagerHeader == null) {
        break missingId;
      }

      id = ViewIds.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ViewIds.pager_divider;
      View pagerDivider = ViewBindings.findChildViewById(rootView, id);
      if (pagerDivider == null) {
        break missingId;
      }

      id = ViewIds.pager_button;
      Button pagerButton = ViewBindings.findChildViewById(rootView, id);
      if (pagerButton == null) {
        break missingId;
      }

      id = ViewIds.pager_frame;
      FrameLayout pagerFrame = ViewBindings.findChildViewById(rootView, id);
      if (pagerFrame == null) {
        break missingId;
      }

      id = ViewIds.pager_text;
      TextView pagerText = ViewBindings.findChildViewById(rootView, id);
      if (pagerText == null) {
        break missingId;
      }

      id = ViewIds.pager_overlay;
      FrameLayout pagerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (pagerOverlay == null) {
        break missingId;
      }

      // The root is not looked up by id. The cast throws ClassCastException if the layout's root
      // is not a FrameLayout.
      return new ViewPagerBinding((FrameLayout) rootView, pagerHeader, pager, pagerDivider,
          pagerButton, pagerFrame, pagerText, pagerOverlay);
    }
    // getResourceName converts the numeric id into its full package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
