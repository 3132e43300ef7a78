/*
 * Wraps the card_button layout so callers reach its button and label through typed fields instead
 * of repeated id lookups. inflate builds the view tree and hands its root to bind. bind finds each
 * required child, casts the root to MaterialCardView and packs all three views into one holder
 * whose fields never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;
import com.lanvolio.app.R;

public final class CardButtonBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView labelText;

  public CardButtonBinding(@NonNull MaterialCardView rootView, @NonNull Button actionButton,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.labelText = labelText;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardButtonBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from it without
    // adding the view. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.card_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardButtonBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so breaking out of this block reports the first view that
    // was not found.
    missingId: {
      id = ViewIds.cardButtonAction;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.cardButtonLabel;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new CardButtonBinding((MaterialCardView) rootView, actionButton, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
