/*
 * Inflates or binds a ConstraintLayout whose single required child is a title TextView, and keeps
 * both as final fields. inflate builds the view tree and hands it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutResIds;
import app.resources4.ViewIds;

public final class ConstraintTextLayoutBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final TextView titleText;

  public ConstraintTextLayoutBinding(@NonNull ConstraintLayout root, @NonNull TextView titleText) {
    this.root = root;
    this.titleText = titleText;
  }

  @NonNull
  public static ConstraintTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the new view, not the parent, is returned. The parent
    // still supplies layout params, and the view is added by hand below. When attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(LayoutResIds.constraintTextLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.constraintTextTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ConstraintTextLayoutBinding((ConstraintLayout) rootView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
