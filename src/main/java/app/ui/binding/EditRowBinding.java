/*
 * Binds an edit row laid out in a ConstraintLayout, with a back button, an icon, three texts, an
 * input field and a hint. The inflate overloads create the layout and pass it to bind. bind
 * resolves seven children in a fixed order and fails with the id of the first one that is absent.
 * The contentLayout field is not looked up: bind fills it with the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutResIds;
import app.resources4.ViewIds;

public final class EditRowBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final ImageButton backButton;

  @NonNull public final ImageView iconImage;

  @NonNull public final TextView titleText;

  @NonNull public final TextView subtitleText;

  @NonNull public final TextView detailText;

  @NonNull public final EditText editText;

  @NonNull public final TextView hintText;

  /**
   * The same object as root, because bind assigns the cast root view to both fields.
   */
  @NonNull public final ConstraintLayout contentLayout;

  public EditRowBinding(@NonNull ConstraintLayout root, @NonNull ImageButton backButton,
      @NonNull ImageView iconImage, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView detailText, @NonNull EditText editText, @NonNull TextView hintText,
      @NonNull ConstraintLayout contentLayout) {
    this.root = root;
    this.backButton = backButton;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.editText = editText;
    this.hintText = hintText;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params come from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here. Attaching happens through addView, so the returned view is the
    // inflated root that bind expects.
    View root = inflater.inflate(LayoutResIds.editRowLayout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.backButton;
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Uses the same ViewIds.iconImage id as ButtonRowBinding2, so both layouts share that icon
      // id.
      id = ViewIds.iconImage;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.editRowTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.editRowSubtitle;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.editRowDetail;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.editText;
      EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ViewIds.editRowHint;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // No lookup is done here: the root is reused, so this step can never take the missing-id
      // path.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new EditRowBinding((ConstraintLayout) rootView, backButton, iconImage, titleText,
          subtitleText, detailText, editText, hintText, contentLayout);
    }
    // For example, a layout without the hint view ends here with id equal to ViewIds.editRowHint,
    // and that id's full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
