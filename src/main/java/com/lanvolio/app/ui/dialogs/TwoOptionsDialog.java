/*
 * Shows a dialog with two option buttons and a cancel button, built from
 * R.layout.dialog_two_options. A Builder holds each button's text, listener and option 1's
 * visibility, and the dialog keeps that builder in options. Each click runs the matching listener
 * when one is set, then dismisses the dialog.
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

public class TwoOptionsDialog extends BaseDialog {

  @BindView(R.id.dialog_option_1_button)
  TextView option1Button;

  @BindView(R.id.dialog_option_2_button)
  TextView option2Button;

  @BindView(R.id.dialog_cancel_button)
  TextView cancelButton;

  /**
   * The builder itself, not a copy; listeners are read from it on every click, so later changes to
   * the builder take effect.
   */
  protected final Builder options;

  public static class Builder extends BaseDialogBuilder<Builder> {

    /**
     * OPTION 1
     */
    private String option1Text;

    private ClickListener option1Listener;

    /**
     * Defaults to false, so option 1 stays hidden (GONE) unless setOption1Visible(true) is called.
     */
    private boolean option1Visible;

    /**
     * OPTION 2
     */
    private String option2Text;

    private ClickListener option2Listener;

    private ClickListener cancelListener;

    public Builder(Context context) {
      super(context);
    }

    public TwoOptionsDialog create() {
      return new TwoOptionsDialog(this);
    }

    public Builder setOption1Listener(ClickListener option1Listener) {
      this.option1Listener = option1Listener;
      return this;
    }

    public Builder setOption1Text(String option1Text) {
      this.option1Text = option1Text;
      return this;
    }

    public Builder setOption1Visible(boolean option1Visible) {
      this.option1Visible = option1Visible;
      return this;
    }

    public Builder setOption2Listener(ClickListener option2Listener) {
      this.option2Listener = option2Listener;
      return this;
    }

    public Builder setOption2Text(String option2Text) {
      this.option2Text = option2Text;
      return this;
    }

    public Builder setCancelListener(ClickListener cancelListener) {
      this.cancelListener = cancelListener;
      return this;
    }
  }

  /**
   * options must be assigned before the setup calls, since each of them reads from it.
   */
  private TwoOptionsDialog(Builder builder) {
    super(builder);

    this.options = builder;

    setupOption1Button();
    setupOption2Button();
    setupCancelButton();
  }

  private void setupCancelButton() {
    cancelButton.setOnClickListener(this::onCancelClick);
  }

  private void setupOption1Button() {
    option1Button.setText(options.option1Text);
    option1Button.setOnClickListener(this::onOption1Click);
    // GONE removes the button from the layout instead of leaving an empty gap; true gives VISIBLE,
    // false gives GONE.
    option1Button.setVisibility(options.option1Visible ? View.VISIBLE : View.GONE);
  }

  /**
   * Option 2 has no visibility setting, so it shows whatever visibility the layout gives it.
   */
  private void setupOption2Button() {
    option2Button.setText(options.option2Text);
    option2Button.setOnClickListener(this::onOption2Click);
  }

  /**
   * Listener first, then dismiss; a null cancelListener still dismisses, so every button closes
   * the dialog.
   */
  private void dispatchCancelClick(View v) {
    if (options.cancelListener != null) {
      options.cancelListener.onClick();
    }

    dismiss();
  }

  private void dispatchOption1Click(View v) {
    if (options.option1Listener != null) {
      options.option1Listener.onClick();
    }

    dismiss();
  }

  private void dispatchOption2Click(View v) {
    if (options.option2Listener != null) {
      options.option2Listener.onClick();
    }

    dismiss();
  }

  /**
   * Inflates into dialogLayout, which attaches the layout, and binds the three buttons.
   */
  @Override
  protected void createContentView(Context context, ViewGroup dialogLayout) {
    ButterKnife.bind(
            this, LayoutInflater.from(context).inflate(R.layout.dialog_two_options, dialogLayout));
  }

  /**
   * Public click entry points pass the clicked view on to the matching dispatch method.
   */
  public void onCancelClick(View field) {
    dispatchCancelClick(field);
  }

  public void onOption1Click(View field) {
    dispatchOption1Click(field);
  }

  public void onOption2Click(View field) {
    dispatchOption2Click(field);
  }
}
