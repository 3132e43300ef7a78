/*
 * Shows a dialog with a single OK button that runs an optional listener and then dismisses the
 * underlying alertDialog. The Builder adds cancelability and the OK listener to the base builder,
 * and buildAndShow combines building with display.
 */
package com.lanvolio.app.ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;

public class ClosableInfoDialog extends BaseDialog {
  @BindView(R.id.dialog_info_ok_button)
  TextView okButton;
  private ClosableInfoDialog(Builder builder) {
    super(builder);
    // okButton is used here, so super(builder) must already have run inflateLayout to bind it.
    okButton.setOnClickListener(view -> {
      // The listener is optional; with none set, the button only dismisses the dialog.
      if (builder.okListener != null) {
        builder.okListener.onAction();
      }
      alertDialog.dismiss();
    });
  }

  @Override
  protected void inflateLayout(Context context, ViewGroup parent) {
    ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.dialog_info, parent));
  }

  @Override
  public void show() {
    alertDialog.show();
  }

  public static class Builder extends BaseDialog.BaseDialogBuilder<Builder> {
    private DialogAction okListener;

    public Builder(Context context) {
      super(context);
    }

    public Builder setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    public Builder setOkListener(DialogAction okListener) {
      this.okListener = okListener;
      return this;
    }

    public ClosableInfoDialog build() {
      return new ClosableInfoDialog(this);
    }

    /**
     * Builds a new dialog on each call and shows it before returning it.
     */
    public ClosableInfoDialog buildAndShow() {
      ClosableInfoDialog dialog = build();
      dialog.show();
      return dialog;
    }

    @Override
    public BaseDialog buildDialog() {
      return build();
    }
  }
}
