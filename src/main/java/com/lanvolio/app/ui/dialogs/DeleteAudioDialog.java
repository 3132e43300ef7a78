/*
 * Two-button dialog built from DeleteAudioDialogBuilder, which holds two listeners and a message.
 * The constructor stores the builder and wires the auto and delete buttons after the base
 * constructor has bound them. Each click calls the matching listener, then dismisses the dialog.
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

public class DeleteAudioDialog extends BaseDialog {

  protected final DeleteAudioDialogBuilder builder;

  @BindView(R.id.dialog_delete_audio_auto_button) TextView autoButton;
  @BindView(R.id.dialog_delete_all) TextView deleteButton;

  private DeleteAudioDialog(DeleteAudioDialogBuilder builder) {
    super(builder);
    this.builder = builder;
    setupAutoButton();
    setupDeleteButton();
  }

  private void setupAutoButton() {
    // The builder's message becomes the auto button's label, not a separate text view. A null
    // message gives the button empty text.
    autoButton.setText(builder.message);
    autoButton.setOnClickListener(this::onAutoClick);
  }

  public void onAutoClick(View view) {
    runAutoAction(view);
  }

  /**
   * There is no null check, so autoListener and deleteListener must be set on the builder before
   * their buttons are clicked. The listener runs before dismiss().
   */
  private void runAutoAction(View view) {
    builder.autoListener.onClick();
    dismiss();
  }

  private void setupDeleteButton() {
    deleteButton.setOnClickListener(this::onDeleteClick);
  }

  public void onDeleteClick(View view) {
    runDeleteAction(view);
  }

  private void runDeleteAction(View view) {
    builder.deleteListener.onClick();
    dismiss();
  }

  @Override protected void inflateContent(Context context, ViewGroup root) {
    ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.dialog_delete_audio, root));
  }

  public static class DeleteAudioDialogBuilder extends BaseDialogBuilder<DeleteAudioDialogBuilder> {

    private ClickListener autoListener;

    private ClickListener deleteListener;

    private String message;

    public DeleteAudioDialogBuilder(Context context) {
      super(context);
    }

    public DeleteAudioDialogBuilder setAutoListener(ClickListener autoListener) {
      this.autoListener = autoListener;
      return this;
    }

    public DeleteAudioDialogBuilder setDeleteListener(ClickListener deleteListener) {
      this.deleteListener = deleteListener;
      return this;
    }

    public DeleteAudioDialogBuilder setMessage(String message) {
      this.message = message;
      return this;
    }

    public DeleteAudioDialog build() {
      return new DeleteAudioDialog(this);
    }
  }
}
