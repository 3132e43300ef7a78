/*
 * Inflates a label made of a frame, an icon and a scaling text view directly into a given parent,
 * then binds the parent as root. The root is known only as that parent, so it is stored as a plain
 * View rather than a specific layout class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutResIds;
import app.resources4.ViewIds;

import com.lanvolio.app.ui.views.ScallingTextView;

public final class ScaledLabelBinding {
  @NonNull public final View rootView;

  @NonNull public final FrameLayout contentFrame;

  @NonNull public final ImageView iconImage;

  @NonNull public final ScallingTextView scalingLabel;

  public ScaledLabelBinding(@NonNull View rootView, @NonNull FrameLayout contentFrame,
      @NonNull ImageView iconImage, @NonNull ScallingTextView scalingLabel) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.iconImage = iconImage;
    this.scalingLabel = scalingLabel;
  }

  @NonNull
  public static ScaledLabelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this explicit check makes a null
    // parent fail with a NullPointerException named parent before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflates straight into the parent and binds the parent as root.
    inflater.inflate(LayoutResIds.scaledLabelLayout, parent);
    // The two-argument inflate attaches to the non-null parent, so the new children sit under
    // parent and bind finds them there.
    return bind(parent);
  }

  @NonNull
  public static ScaledLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.scaledLabelFrame;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ViewIds.scaledLabelIcon;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.scalingLabel;
      ScallingTextView scalingLabel =
          (ScallingTextView) ViewBindings.findChildViewById(rootView, id);
      if (scalingLabel == null) {
        break missingId;
      }

      // No root cast happens, so any view type works as root as long as the three children are
      // found under it.
      return new ScaledLabelBinding(rootView, contentFrame, iconImage, scalingLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
