/*
 * Gives typed access to the views of the card_item layout, whose root must be a MaterialCardView.
 * inflate creates the layout without attaching it, adds it to the parent if requested, and calls
 * bind. bind finds six required children by id in a fixed order and throws a NullPointerException
 * naming the first id it could not find. Only the three-argument inflate is offered, so callers
 * always state the parent and whether to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final TextView cardLabel;

  @NonNull
  public final RecyclerView cardList;

  @NonNull
  public final TextView cardCaption;

  public CardItemBinding(@NonNull MaterialCardView rootView, @NonNull ImageView cardImage,
      @NonNull LinearLayout cardLayout, @NonNull TextView cardTitle, @NonNull TextView cardLabel,
      @NonNull RecyclerView cardList, @NonNull TextView cardCaption) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.cardLayout = cardLayout;
    this.cardTitle = cardTitle;
    this.cardLabel = cardLabel;
    this.cardList = cardList;
    this.cardCaption = cardCaption;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent keeps its layout params. Adding the view manually means a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutIds.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each failed lookup leaves id set to the id that failed, so the message names the first
    // missing view in check order: image, layout, title, label, list, caption.
    missingId: {
      id = ViewIds.card_image;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = ViewIds.card_layout;
      LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = ViewIds.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = ViewIds.card_label;
      TextView cardLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardLabel == null) {
        break missingId;
      }

      id = ViewIds.card_list;
      RecyclerView cardList = ViewBindings.findChildViewById(rootView, id);
      if (cardList == null) {
        break missingId;
      }

      id = ViewIds.card_caption;
      TextView cardCaption = ViewBindings.findChildViewById(rootView, id);
      if (cardCaption == null) {
        break missingId;
      }

      // The root itself is not looked up. The cast throws ClassCastException if the layout's root
      // is not a MaterialCardView.
      return new CardItemBinding((MaterialCardView) rootView, cardImage, cardLayout, cardTitle,
          cardLabel, cardList, cardCaption);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
