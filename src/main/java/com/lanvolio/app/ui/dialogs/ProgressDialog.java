/*
 * Wraps an AlertDialog that shows a custom progress layout with a message and a cancel button. The
 * constructor inflates and binds the layout, applies the regular font from assets and shows the
 * given string resource. show() and dismiss() pass straight through to the AlertDialog. Cancel
 * calls the listener first, then closes the dialog.
 */
package com.lanvolio.app.ui.dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;

import io.github.inflationx.calligraphy3.TypefaceUtils;

public class ProgressDialog {

  @BindView(R.id.dialog_progress_text) TextView dialogText;
  @BindView(R.id.dialog_progress_cancel_button) TextView cancelButton;
  private final AlertDialog dialog;

  public ProgressDialog(int text, Context context, ProgressCancelListener listener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.ProgressDialog);
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
    builder.setView(view);
    this.dialog = builder.create();
    // Touches outside the dialog do not close it.
    dialog.setCanceledOnTouchOutside(false);

    ButterKnife.bind(this, view);
    Typeface typeface = TypefaceUtils.load(context.getAssets(), context.getString(R.string.font_regular));
    dialogText.setTypeface(typeface);
    dialogText.setText(text);
    cancelButton.setClickable(true);
    cancelButton.setOnClickListener(v -> onCancelClick(listener, v));
  }

  public void show() {
    dialog.show();
  }

  public void dismiss() {
    dialog.dismiss();
  }

  public interface ProgressCancelListener {
    void onCancel();
  }

  public void onCancelClick(ProgressCancelListener listener, View view) {
    handleCancel(listener, view);
  }

  /**
   * The listener must be non-null, and it runs before the dialog is dismissed.
   */
  private void handleCancel(ProgressCancelListener listener, View view) {
    listener.onCancel();
    dialog.dismiss();
  }
}
