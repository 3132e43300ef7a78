/*
 * Inflates or binds a ConstraintLayout panel with a title, a progress bar and a status text.
 * inflate creates the view, and bind resolves the three children in order, throwing with the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutResIds;
import app.resources4.ViewIds;

public final class ProgressPanelBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final TextView titleText;

  @NonNull public final ProgressBar progressBar;

  @NonNull public final TextView statusText;

  public ProgressPanelBinding(@NonNull ConstraintLayout root, @NonNull TextView titleText,
      @NonNull ProgressBar progressBar, @NonNull TextView statusText) {
    this.root = root;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.statusText = statusText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProgressPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so nothing is attached and the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressPanelBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the panel root is returned. addView below attaches it
    // when asked, which requires a non-null parent.
    View root = inflater.inflate(LayoutResIds.progressPanelLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.progressTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // If the title was found but this view is absent, id now equals ViewIds.progressBar, and
      // that name ends up in the exception message.
      id = ViewIds.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.progressStatus;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so binding a root of another type throws
      // ClassCastException.
      return new ProgressPanelBinding((ConstraintLayout) rootView, titleText, progressBar,
          statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
