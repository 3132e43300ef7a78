/*
 * Gives typed access to the views of the button_row layout. inflate creates the layout without
 * attaching it, adds it to the parent if asked, and then hands it to bind. bind finds each
 * required child by id and builds the binding, or throws a NullPointerException naming the first
 * id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ButtonRowBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button rowButton;

  @NonNull
  public final TextView rowTitle;

  @NonNull
  public final ImageView rowImage;

  @NonNull
  public final TextView rowText;

  @NonNull
  public final TextView rowSubtext;

  @NonNull
  public final LinearLayout rowLayout;

  public ButtonRowBinding(@NonNull LinearLayout rootView, @NonNull Button rowButton,
      @NonNull TextView rowTitle, @NonNull ImageView rowImage, @NonNull TextView rowText,
      @NonNull TextView rowSubtext, @NonNull LinearLayout rowLayout) {
    this.rootView = rootView;
    this.rowButton = rowButton;
    this.rowTitle = rowTitle;
    this.rowImage = rowImage;
    this.rowText = rowText;
    this.rowSubtext = rowSubtext;
    this.rowLayout = rowLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent still supplies layout params, but the root is added manually. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(com.lanvolio.app.R.layout.button_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Labeled block: each failed lookup breaks out while id still holds the id that failed.
    // Lookups run in field order, so the error names the first missing view.
    missingId: {
      id = ViewIds.row_button;
      Button rowButton = ViewBindings.findChildViewById(rootView, id);
      if (rowButton == null) {
        break missingId;
      }

      id = ViewIds.row_title;
      TextView rowTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTitle == null) {
        break missingId;
      }

      id = ViewIds.row_image;
      ImageView rowImage = ViewBindings.findChildViewById(rootView, id);
      if (rowImage == null) {
        break missingId;
      }

      id = ViewIds.row_text;
      TextView rowText = ViewBindings.findChildViewById(rootView, id);
      if (rowText == null) {
        break missingId;
      }

      id = ViewIds.row_subtext;
      TextView rowSubtext = ViewBindings.findChildViewById(rootView, id);
      if (rowSubtext == null) {
        break missingId;
      }

      // rowLayout is the root itself, so both fields refer to the same object. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout rowLayout = (LinearLayout) rootView;

      return new ButtonRowBinding((LinearLayout) rootView, rowButton, rowTitle, rowImage, rowText,
          rowSubtext, rowLayout);
    }
    // getResourceName returns the full package:type/entry form, which the exception message then
    // carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
