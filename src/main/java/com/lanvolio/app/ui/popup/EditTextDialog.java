/*
 * Shows a dialog with one text field and a save button that hands the typed text to a TextListener
 * and then dismisses. The Builder takes the message, initial text and listener. The constructor
 * loads the regular font into the field, prefills it with the cursor at the end, and attaches the
 * save handler.
 */
package com.lanvolio.app.ui.popup;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class EditTextDialog extends BaseDialog {
  @BindView(R.id.dialog_edit_text_input)
  EditText textInput;
  @BindView(R.id.dialog_edit_text_save_button)
  TextView saveButton;

  final Builder builder;

  public static class Builder extends BaseDialogBuilder {
    private TextListener textListener;
    private String initialText;

    public Builder(Context context) {
      super(context);
    }

    public Builder setTextRes(int textRes) {
      // Calls the base implementation directly. Going through this.setMessageRes would re-enter
      // the override below and recurse without end.
      super.setMessageRes(textRes);
      return this;
    }

    public Builder setInitialText(String initialText) {
      this.initialText = initialText;
      return this;
    }

    public Builder setTextListener(TextListener textListener) {
      this.textListener = textListener;
      return this;
    }

    @Override
    public BaseDialog buildDialog() {
      return build();
    }

    public EditTextDialog build() {
      return new EditTextDialog(this);
    }

    @Override
    public BaseDialogBuilder setMessageRes(int textRes) {
      // Both setter names store the message the same way; the override only delegates to
      // setTextRes.
      return setTextRes(textRes);
    }
  }

  public interface TextListener {
    void onTextSaved(String text);
  }

  private EditTextDialog(Builder builder) {
    super(builder);
    this.builder = builder;
    initTextInput();
    initSaveButton();
  }

  private void initTextInput() {
    // The font asset path comes from a string resource and is loaded from the app's assets with
    // Calligraphy's TypefaceUtils.
    String regularFont = builder.context.getString(R.string.font_regular);
    Typeface typeface = TypefaceUtils.load(builder.context.getAssets(), regularFont);
    textInput.setTypeface(typeface);
    if (builder.initialText != null) {
      textInput.setText(builder.initialText);
      // Puts the cursor after the last character; for example, initial text "abc" gives selection
      // 3.
      textInput.setSelection(builder.initialText.length());
    }
  }

  private void initSaveButton() {
    saveButton.setClickable(true);
    saveButton.setOnClickListener(view -> {
      String text = textInput.getText().toString();
      // textListener must be set. A cleared field is passed on as the empty string.
      builder.textListener.onTextSaved(text);
      alertDialog.dismiss();
    });
  }

  @Override
  protected void inflateLayout(Context context, ViewGroup parent) {
    ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.dialog_edit_text, parent));
  }
}
