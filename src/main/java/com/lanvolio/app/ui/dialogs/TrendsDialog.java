/*
 * Shows a dialog with a message in regular italic, an optional bitmap and one button. A Builder
 * collects the message, picture and dismiss listener; the private constructor copies them onto the
 * views bound from R.layout.dialog_trends. Clicking the button runs the dismiss listener, if set,
 * and then dismisses the dialog.
 */
package com.lanvolio.app.ui.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;

import io.github.inflationx.calligraphy3.TypefaceUtils;

public class TrendsDialog extends BaseDialog {

  @BindView(R.id.dialog_trends_explanation)
  TextView explanationText;

  @BindView(R.id.dialog_trends_button)
  ConstraintLayout viewTrendsButton;

  @BindView(R.id.dialog_trends_picture)
  ImageView trendsPicture;

  /**
   * Fluent builder; each setter returns this for chaining, and unset values stay null.
   */
  public static class Builder extends BaseDialogBuilder<Builder> {

    private String message;
    private Bitmap picture;
    private ClickListener dismissListener;

    public Builder(Context context) {
      super(context);
    }

    public TrendsDialog create() {
      return new TrendsDialog(this);
    }

    public Builder setMessage(String message) {
      this.message = message;
      return this;
    }

    public Builder setPicture(Bitmap picture) {
      this.picture = picture;
      return this;
    }

    public Builder setDismissListener(ClickListener dismissListener) {
      this.dismissListener = dismissListener;
      return this;
    }

    /**
     * Convenience for create() followed by showDialog(); returns the dialog that is already on
     * screen.
     */
    public TrendsDialog createAndShow() {
      TrendsDialog dialog = create();
      dialog.showDialog();
      return dialog;
    }
  }

  /**
   * The bound fields used below are only assigned by ButterKnife in createContentView, so they
   * must be bound by the time super(builder) returns.
   */
  private TrendsDialog(Builder builder) {
    super(builder);

    explanationText.setText(builder.message);

    // The font asset path is read from a string resource and loaded through Calligraphy's
    // TypefaceUtils, which takes it from the app's assets.
    String font = builder.context.getString(R.string.font_regular_italic);
    Typeface tf = TypefaceUtils.load(builder.context.getAssets(), font);
    explanationText.setTypeface(tf);

    // The lambda captures builder, so a click reads dismissListener at click time rather than at
    // construction.
    viewTrendsButton.setOnClickListener(v -> onViewTrendsClick(builder, v));

    trendsPicture.setImageBitmap(builder.picture);
    if (builder.picture == null) {
      // no picture given, hide the view
      trendsPicture.setVisibility(View.GONE);
    }
  }

  /**
   * The listener runs before dismissal, so it still sees the dialog as open; with no listener the
   * click only dismisses.
   */
  private void dismissAfterClick(Builder builder, View v) {
    if (builder.dismissListener != null) {
      builder.dismissListener.onClick();
    }

    dialog.dismiss();
  }

  @Override
  protected void createContentView(Context currentActivity, ViewGroup dialogLayout) {
    ButterKnife.bind(
            this, LayoutInflater.from(currentActivity).inflate(R.layout.dialog_trends, dialogLayout));
  }

  @Override
  public void showDialog() {
    dialog.show();
  }

  /**
   * Public entry point for the button's click; delegates to dismissAfterClick.
   */
  public void onViewTrendsClick(Builder builder, View v) {
    dismissAfterClick(builder, v);
  }
}
