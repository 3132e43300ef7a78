/*
 * Three-button dialog in which the auto, manual and no buttons each call their own builder
 * listener and then dismiss. SelectAudioDialogBuilder collects the listeners and a message, and
 * build() hands it to the private constructor. The constructor keeps the builder and wires the
 * buttons after the base constructor has bound them. The message becomes the auto button's label.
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

public class SelectAudioDialog extends BaseDialog {

  protected final SelectAudioDialogBuilder builder;

  @BindView(R.id.dialog_select_audio_auto_button) TextView autoButton;
  @BindView(R.id.dialog_select_audio_manual_button) TextView manualButton;
  @BindView(R.id.dialog_select_audio_no_button) TextView noButton;

  /**
   * All three setup methods read the builder and the bound views, so they must run after both
   * super(builder) and the field assignment.
   */
  private SelectAudioDialog(SelectAudioDialogBuilder builder) {
    super(builder);
    this.builder = builder;
    setupAutoButton();
    setupManualButton();
    setupNoButton();
  }

  private void setupAutoButton() {
    autoButton.setText(builder.message);
    autoButton.setOnClickListener(this::onAutoClick);
  }

  public void onAutoClick(View view) {
    runAutoAction(view);
  }

  /**
   * There is no null check, so each listener must be set on the builder before its button is
   * clicked. The listener runs before dismiss(), so the dialog is still showing during the
   * callback.
   */
  private void runAutoAction(View view) {
    builder.autoListener.onClick();
    dismiss();
  }

  private void setupManualButton() {
    manualButton.setOnClickListener(this::onManualClick);
  }

  public void onManualClick(View view) {
    runManualAction(view);
  }

  private void runManualAction(View view) {
    builder.manualListener.onClick();
    dismiss();
  }

  private void setupNoButton() {
    noButton.setOnClickListener(this::onNoClick);
  }

  public void onNoClick(View view) {
    runNoAction(view);
  }

  private void runNoAction(View view) {
    builder.noListener.onClick();
    dismiss();
  }

  @Override protected void inflateContent(Context context, ViewGroup root) {
    ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.dialog_select_audio, root));
  }

  public static class SelectAudioDialogBuilder extends BaseDialogBuilder<SelectAudioDialogBuilder> {

    private ClickListener autoListener;

    private ClickListener manualListener;

    private ClickListener noListener;

    /**
     * Used only as the auto button's text, which setupAutoButton passes to setText unchanged.
     */
    private String message;

    public SelectAudioDialogBuilder(Context context) {
      super(context);
    }

    public SelectAudioDialogBuilder setAutoListener(ClickListener autoListener) {
      this.autoListener = autoListener;
      return this;
    }

    public SelectAudioDialogBuilder setManualListener(ClickListener manualListener) {
      this.manualListener = manualListener;
      return this;
    }

    public SelectAudioDialogBuilder setNoListener(ClickListener noListener) {
      this.noListener = noListener;
      return this;
    }

    public SelectAudioDialogBuilder setMessage(String message) {
      this.message = message;
      return this;
    }

    public SelectAudioDialog build() {
      return new SelectAudioDialog(this);
    }
  }
}
