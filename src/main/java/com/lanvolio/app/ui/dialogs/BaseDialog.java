/*
 * Builds the whole view tree in the base constructor: a vertical layout holding the optional title
 * and message, then a FrameLayout container. Both subclass hooks run against that container before
 * the AlertDialog is created. Because the hooks run from the base constructor, subclass fields set
 * by initialisers or the subclass constructor are not yet assigned when they run. The builder is
 * self-typed, so a subclass builder's chained setters keep returning that subclass.
 */
package com.lanvolio.app.ui.dialogs;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;

/**
 * A dialog built from its builder: the title and message (when set) above a container that the subclass fills in
 * inflateContent, both wrapped in an AlertDialog. The subclass's views are bound before its own constructor body
 * runs. A null builder builds nothing.
 */
public abstract class BaseDialog {

  public interface ClickListener {
    void onClick();
  }

  protected AlertDialog dialog;
  protected Context context;
  protected ViewGroup contentView;

  /**
   * With a null builder, dialog, context and contentView all stay null, so show and dismiss then
   * throw a NullPointerException.
   */
  protected BaseDialog(BaseDialogBuilder<?> builder) {
    if (builder == null) {
      return;
    }
    context = builder.context;
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    // Title and message views are added only when set, always in the order title, message,
    // container.
    if (builder.title != null) {
      TextView titleView = new TextView(context);
      titleView.setText(builder.title);
      layout.addView(titleView);
    }
    if (builder.message != null) {
      TextView messageView = new TextView(context);
      messageView.setText(builder.message);
      layout.addView(messageView);
    }
    contentView = new FrameLayout(context);
    layout.addView(contentView);
    // inflateContent runs before createContentView, and both receive the same empty container.
    inflateContent(context, contentView);
    createContentView(context, contentView);
    // iconRes is 0 when setIconRes was never called.
    dialog = new AlertDialog.Builder(context).setIcon(builder.iconRes).setView(layout).setCancelable(builder.cancelable).create();
    // Cancelling on an outside touch needs both flags; for example, cancelable false with
    // canceledOnTouchOutside true gives false.
    dialog.setCanceledOnTouchOutside(builder.cancelable && builder.canceledOnTouchOutside);
  }

  /** Inflates the dialog's own views into the container. */
  protected void inflateContent(Context context, ViewGroup view) {}

  protected void createContentView(Context context, ViewGroup dialogLayout) {}

  public void show() {
    dialog.show();
  }

  /**
   * Has the same effect as show().
   */
  public void showDialog() {
    show();
  }

  public void dismiss() {
    dialog.dismiss();
  }

  /**
   * T must be the subclass itself, as in class B extends BaseDialogBuilder<B>, or the unchecked
   * casts in the setters return the wrong type.
   */
  public static class BaseDialogBuilder<T extends BaseDialogBuilder<T>> {
    protected final Context context;
    protected boolean cancelable = true;
    protected boolean canceledOnTouchOutside = true;
    protected String title;
    protected String message;
    protected int iconRes;

    public BaseDialogBuilder(Context context) {
      this.context = context;
    }

    @SuppressWarnings("unchecked")
    public T setTitle(String title) {
      this.title = title;
      return (T) this;
    }

    /**
     * Resolves the string through the builder's context at once, so it is stored as plain text.
     */
    public T setTitleRes(int titleRes) {
      return setTitle(context.getString(titleRes));
    }

    @SuppressWarnings("unchecked")
    public T setMessageRes(int messageRes) {
      this.message = context.getString(messageRes);
      return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setIconRes(int iconRes) {
      this.iconRes = iconRes;
      return (T) this;
    }
  }
}
