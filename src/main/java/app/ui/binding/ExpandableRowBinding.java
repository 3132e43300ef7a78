/*
 * Holds the views of the expandable row item: a LinearLayout root plus three TextViews found by
 * id. bind looks them up in a fixed order, casts the root once, and stores that one LinearLayout
 * as both rootView and detailsLayout. getRoot and getRootLayout therefore return the same object.
 * Both inflate overloads route through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import resources.LayoutIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ExpandableRowBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  /**
   * The parameter order differs from the field order: detailText comes second, before the layout,
   * and bind passes the root for both LinearLayout parameters.
   */
  public ExpandableRowBinding(@NonNull LinearLayout rootView, @NonNull TextView detailText,
      @NonNull LinearLayout detailsLayout, @NonNull TextView titleText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.detailText = detailText;
    this.detailsLayout = detailsLayout;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ExpandableRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_expandable_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names differ from the ids: detailText reads expandableValue, titleText reads
      // expandableDetail and valueText reads expandableUsage. Keep this mapping in step when
      // renaming ids.
      id = ViewIds.expandableValue;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // The cast sits after the first lookup, so when the expandableValue view is missing, the
      // NullPointerException is thrown before any ClassCastException.
      LinearLayout detailsLayout = (LinearLayout) rootView;
      id = ViewIds.expandableDetail;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.expandableUsage;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new ExpandableRowBinding(detailsLayout, detailText, detailsLayout, titleText,
          valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
