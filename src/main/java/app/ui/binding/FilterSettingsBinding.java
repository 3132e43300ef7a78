/*
 * Binds a filter settings screen rooted in a LinearLayout. It has a toolbar with a close button
 * and texts, an enable switch, four volume filter views, and start and end date and time pickers
 * with their containers. The inflate overloads create the layout and pass it to bind, which
 * fetches seventeen children in a fixed order. The first missing id ends the lookup with an
 * exception naming it. Every field is final, so one binding stays tied to one inflated view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutResIds;
import app.resources4.ViewIds;

import com.lanvolio.app.ui.recordingslist.view.FilterVolumeView;
import com.lanvolio.app.ui.views.LanvoLioTimePicker;

public final class FilterSettingsBinding {
  @NonNull public final LinearLayout rootLayout;

  /**
   * Looked up under ViewIds.backButton, the same id EditRowBinding uses for its back button.
   */
  @NonNull public final ImageButton closeButton;

  @NonNull public final DatePicker startDatePicker;

  /**
   * A custom time picker class. The cast in bind requires the views under both time picker ids to
   * be of this type.
   */
  @NonNull public final LanvoLioTimePicker startTimePicker;

  /**
   * The four filter views share one class and are told apart only by their ids: filterLow,
   * filterMid, filterHigh and filterPeak.
   */
  @NonNull public final FilterVolumeView filterLow;

  @NonNull public final FilterVolumeView filterMid;

  @NonNull public final FilterVolumeView filterHigh;

  @NonNull public final FilterVolumeView filterPeak;

  @NonNull public final SwitchCompat enabledSwitch;

  @NonNull public final TextView titleText;

  @NonNull public final DatePicker endDatePicker;

  @NonNull public final LinearLayout startLayout;

  @NonNull public final LinearLayout endLayout;

  @NonNull public final LanvoLioTimePicker endTimePicker;

  @NonNull public final Toolbar toolbar;

  @NonNull public final TextView headerText;

  @NonNull public final LinearLayout startEndDateContainer;

  @NonNull public final LinearLayout startEndTimeContainer;

  /**
   * Assigns the fields in parameter order without checks. Several parameters share a type, such as
   * the four FilterVolumeView and the two DatePicker ones, so a swapped argument still compiles.
   */
  public FilterSettingsBinding(@NonNull LinearLayout rootLayout, @NonNull ImageButton closeButton,
      @NonNull DatePicker startDatePicker, @NonNull LanvoLioTimePicker startTimePicker,
      @NonNull FilterVolumeView filterLow, @NonNull FilterVolumeView filterMid,
      @NonNull FilterVolumeView filterHigh, @NonNull FilterVolumeView filterPeak,
      @NonNull SwitchCompat enabledSwitch, @NonNull TextView titleText,
      @NonNull DatePicker endDatePicker, @NonNull LinearLayout startLayout,
      @NonNull LinearLayout endLayout, @NonNull LanvoLioTimePicker endTimePicker,
      @NonNull Toolbar toolbar, @NonNull TextView headerText,
      @NonNull LinearLayout startEndDateContainer, @NonNull LinearLayout startEndTimeContainer) {
    this.rootLayout = rootLayout;
    this.closeButton = closeButton;
    this.startDatePicker = startDatePicker;
    this.startTimePicker = startTimePicker;
    this.filterLow = filterLow;
    this.filterMid = filterMid;
    this.filterHigh = filterHigh;
    this.filterPeak = filterPeak;
    this.enabledSwitch = enabledSwitch;
    this.titleText = titleText;
    this.endDatePicker = endDatePicker;
    this.startLayout = startLayout;
    this.endLayout = endLayout;
    this.endTimePicker = endTimePicker;
    this.toolbar = toolbar;
    this.headerText = headerText;
    this.startEndDateContainer = startEndDateContainer;
    this.startEndTimeContainer = startEndTimeContainer;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static FilterSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the inflated view has no container
    // and no layout params derived from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterSettingsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. Attaching is done separately
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutResIds.filterSettingsLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterSettingsBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the code after the labeled block can report which
    // one was absent.
    int id;
    missingId: {
      // The order matters only for reporting: if several views are absent, just the first in this
      // sequence is named.
      id = ViewIds.backButton;
      ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.startDatePicker;
      DatePicker startDatePicker = (DatePicker) ViewBindings.findChildViewById(rootView, id);
      if (startDatePicker == null) {
        break missingId;
      }

      id = ViewIds.startTimePicker;
      LanvoLioTimePicker startTimePicker =
          (LanvoLioTimePicker) ViewBindings.findChildViewById(rootView, id);
      if (startTimePicker == null) {
        break missingId;
      }

      id = ViewIds.filterLow;
      FilterVolumeView filterLow = (FilterVolumeView) ViewBindings.findChildViewById(rootView, id);
      if (filterLow == null) {
        break missingId;
      }

      id = ViewIds.filterMid;
      FilterVolumeView filterMid = (FilterVolumeView) ViewBindings.findChildViewById(rootView, id);
      if (filterMid == null) {
        break missingId;
      }

      id = ViewIds.filterHigh;
      FilterVolumeView filterHigh = (FilterVolumeView) ViewBindings.findChildViewById(rootView, id);
      if (filterHigh == null) {
        break missingId;
      }

      id = ViewIds.filterPeak;
      FilterVolumeView filterPeak = (FilterVolumeView) ViewBindings.findChildViewById(rootView, id);
      if (filterPeak == null) {
        break missingId;
      }

      id = ViewIds.enabledSwitch;
      // SwitchCompat comes from AppCompat, so a platform Switch under this id would fail the cast.
      SwitchCompat enabledSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (enabledSwitch == null) {
        break missingId;
      }

      id = ViewIds.filterTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.endDatePicker;
      DatePicker endDatePicker = (DatePicker) ViewBindings.findChildViewById(rootView, id);
      if (endDatePicker == null) {
        break missingId;
      }

      id = ViewIds.startLayout;
      LinearLayout startLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (startLayout == null) {
        break missingId;
      }

      id = ViewIds.endLayout;
      LinearLayout endLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (endLayout == null) {
        break missingId;
      }

      id = ViewIds.endTimePicker;
      LanvoLioTimePicker endTimePicker =
          (LanvoLioTimePicker) ViewBindings.findChildViewById(rootView, id);
      if (endTimePicker == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      // This is the AppCompat Toolbar, as the import shows, not the platform
      // android.widget.Toolbar, so the view under this id must be that class.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.filterHeader;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ViewIds.startEndDateContainer;
      LinearLayout startEndDateContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (startEndDateContainer == null) {
        break missingId;
      }

      id = ViewIds.startEndTimeContainer;
      LinearLayout startEndTimeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (startEndTimeContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A root of another type throws ClassCastException only
      // after all seventeen lookups have passed.
      return new FilterSettingsBinding((LinearLayout) rootView, closeButton, startDatePicker,
          startTimePicker, filterLow, filterMid, filterHigh, filterPeak, enabledSwitch, titleText,
          endDatePicker, startLayout, endLayout, endTimePicker, toolbar, headerText,
          startEndDateContainer, startEndTimeContainer);
    }
    // Example: if every view is present except endTimePicker, the break leaves id at
    // ViewIds.endTimePicker, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
