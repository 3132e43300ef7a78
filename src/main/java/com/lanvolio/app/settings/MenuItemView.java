/*
 * Builds one settings row: a vertical LinearLayout that inflates the menu_item_view layout into
 * itself and keeps its separators, icon and label. Constructors that receive an AttributeSet
 * preset those children from the MenuItemView styleable. The public setters change them later, as
 * SettingsFragment does for the rate row's label.
 */
package com.lanvolio.app.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolio.app.R;
import com.lanvolio.app.AppResources.StyleableAttrs;

public class MenuItemView extends LinearLayout {
  private View topSeparator;
  private View bottomSeparator;
  private TextView labelView;
  private ImageView iconView;

  public MenuItemView(Context context) {
    super(context);
    initViews(context);
  }

  public MenuItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
    applyAttributes(context, attrs);
  }

  public MenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
    applyAttributes(context, attrs);
  }

  /**
   * Must run before any setter, because the four child fields stay null until it does. Inflating
   * with attachToRoot true makes this view the parent, so findViewById finds the inflated
   * children.
   */
  private void initViews(Context context) {
    setOrientation(LinearLayout.VERTICAL);
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.menu_item_view, this, true);

    topSeparator = findViewById(R.id.top_separator);
    bottomSeparator = findViewById(R.id.bottom_separator);
    iconView = (ImageView) findViewById(R.id.icon);
    labelView = (TextView) findViewById(R.id.label);
  }

  private void applyAttributes(Context context, AttributeSet attrs) {
    final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, StyleableAttrs.MenuItemView);

    // Indices of the attributes within the MenuItemView styleable
    setTopSeparatorVisible(styledAttributes.getBoolean(3, false));
    setBottomSeparatorVisible(styledAttributes.getBoolean(0, false));
    setLabelText(styledAttributes.getString(2));

    // A missing icon attribute yields 0 and is skipped, keeping the layout's own image; missing
    // separator flags read as false, so those separators are GONE, and a missing label sets null
    // text.
    final int iconDrawable = styledAttributes.getResourceId(1, 0);
    if (iconDrawable > 0) {
      setIconDrawable(iconDrawable);
    }

    // Done last, since the TypedArray must not be read after it is recycled.
    styledAttributes.recycle();
  }

  public void setTopSeparatorVisible(boolean visible) {
    topSeparator.setVisibility(visible ? VISIBLE : GONE);
  }

  public void setBottomSeparatorVisible(boolean visible) {
    bottomSeparator.setVisibility(visible ? VISIBLE : GONE);
  }

  public void setLabelText(String labelText) {
    labelView.setText(labelText);
  }

  public void setIconDrawable(int drawable) {
    iconView.setImageResource(drawable);
  }
}
