/*
 * Two-button confirmation dialog configured through its nested builder. The builder collects
 * optional yes and cancel listeners and string resource ids, and build() passes it to the
 * constructor. The constructor keeps the builder and wires both buttons once the base constructor
 * has bound the layout. Either button runs its listener if one is set, then dismisses the dialog,
 * so every click closes it.
 */
package com.lanvolio.app.ui.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;

public class ConfirmDialog extends BaseDialog {

  @BindView(R.id.dialog_confirm_cancel_button) TextView cancelButton;
  @BindView(R.id.dialog_confirm_yes_button) TextView yesButton;

  private final ConfirmDialogBuilder builder;

  /**
   * The two setup calls need yesButton and cancelButton to be bound already, so they must stay
   * after super(builder) and after the builder field is assigned.
   */
  protected ConfirmDialog(ConfirmDialogBuilder builder) {
    super(builder);
    this.builder = builder;
    setupYesButton();
    setupCancelButton();
  }

  @Override protected void inflateContent(Context context, ViewGroup root) {
    ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.dialog_confirm, root));
  }

  private void setupYesButton() {
    yesButton.setOnClickListener(this::onYesClick);
    // A resource id of 0 means the value was not set, so the layout's own text or background is
    // kept. For example, if setYesText is never called, yesTextRes stays 0 and the button keeps
    // its layout text.
    if (builder.yesTextRes != 0) {
      yesButton.setText(builder.yesTextRes);
    }
    if (builder.yesBackgroundRes != 0) {
      yesButton.setBackgroundResource(builder.yesBackgroundRes);
    }
  }

  public void onYesClick(View view) {
    runYesAction(view);
  }

  /**
   * The listener runs before dismiss(), so the dialog is still showing during the callback. With a
   * null listener the click only closes the dialog.
   */
  private void runYesAction(View view) {
    if (builder.yesListener != null) {
      builder.yesListener.onClick();
    }
    dismiss();
  }

  private void setupCancelButton() {
    cancelButton.setOnClickListener(this::onCancelClick);
    if (builder.cancelTextRes != 0) {
      cancelButton.setText(builder.cancelTextRes);
    }
    if (builder.cancelBackgroundRes != 0) {
      cancelButton.setBackgroundResource(builder.cancelBackgroundRes);
    }
  }

  public void onCancelClick(View view) {
    runCancelAction(view);
  }

  private void runCancelAction(View view) {
    if (builder.cancelListener != null) {
      builder.cancelListener.onClick();
    }
    dismiss();
  }

  public static class ConfirmDialogBuilder extends BaseDialogBuilder<ConfirmDialogBuilder> {

    private ClickListener cancelListener;

    private ClickListener yesListener;

    /**
     * Zero is the "not set" marker that setupYesButton and setupCancelButton test for.
     */
    private int yesTextRes = 0;
    private int cancelTextRes = 0;
    private int yesBackgroundRes = 0;
    private int cancelBackgroundRes = 0;

    public ConfirmDialogBuilder(Context context) {
      super(context);
    }

    public ConfirmDialogBuilder setYesListener(ClickListener yesListener) {
      this.yesListener = yesListener;
      return this;
    }

    public ConfirmDialogBuilder setCancelListener(ClickListener cancelListener) {
      this.cancelListener = cancelListener;
      return this;
    }

    public ConfirmDialogBuilder setYesText(int yesTextRes) {
      this.yesTextRes = yesTextRes;
      return this;
    }

    public ConfirmDialogBuilder setCancelText(int cancelTextRes) {
      this.cancelTextRes = cancelTextRes;
      return this;
    }

    public ConfirmDialog build() {
      return new ConfirmDialog(this);
    }
  }
}
