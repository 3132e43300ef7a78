/*
 * Binds the sleep influence screen: a LinearLayout root with a toolbar, a scrollable content area,
 * two text inputs, a tag view, an icon list and several text views and layouts. inflate creates
 * the tree and passes its root to bind. bind looks up seventeen children one by one and stops at
 * the first missing one, reporting its resource name in a NullPointerException. The holder is only
 * built after all seventeen lookups succeed, so a returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvolio.app.ui.record.sleepinfluence.SleepInfluenceIconList;
import com.lanvolio.app.ui.views.TagView;

import resources.LayoutIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class SleepInfluenceBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * Filled from the activitySleepInfluenceAddLabel id.
   */
  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageButton backButton;

  /**
   * Filled from the activitySleepInfluenceBottomBar id.
   */
  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final SleepInfluenceIconList influenceIcons;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final EditText notesInput;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EditText searchInput;

  /**
   * Filled from the activitySleepInfluenceTitle id, while titleText below comes from
   * activitySleepInfluenceToolbarTitle; the two are easy to swap.
   */
  @NonNull
  public final TextView statusText;

  @NonNull
  public final TagView tags;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  /**
   * Parameters follow the lookup order in bind, not the field order. A caller building this by
   * hand must match it exactly: many parameters share the TextView type, so the compiler cannot
   * catch a swap.
   */
  public SleepInfluenceBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton,
      @NonNull TextView hintText, @NonNull TextView labelText, @NonNull TagView tags,
      @NonNull EditText notesInput, @NonNull SleepInfluenceIconList influenceIcons,
      @NonNull ScrollView scrollView, @NonNull EditText searchInput,
      @NonNull LinearLayout container, @NonNull TextView statusText, @NonNull TextView titleText,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout footer,
      @NonNull TextView captionText, @NonNull TextView subtitleText, @NonNull Toolbar toolbar,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.container = container;
    this.hintText = hintText;
    this.backButton = backButton;
    this.footer = footer;
    this.influenceIcons = influenceIcons;
    this.labelText = labelText;
    this.notesInput = notesInput;
    this.scrollView = scrollView;
    this.searchInput = searchInput;
    this.statusText = statusText;
    this.tags = tags;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.captionText = captionText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no parent layout params and stays detached.
   */
  @NonNull
  public static SleepInfluenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepInfluenceBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches. The optional addView below does, which requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_sleep_influence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepInfluenceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.activitySleepInfluenceBack;
      // findChildViewById is generic, so its result is cast to this local's type on assignment. A
      // view that has this id but a different class throws ClassCastException instead of reaching
      // the null check.
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.activitySleepInfluenceAddLabel;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.activitySleepInfluenceLabel;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.activitySleepInfluenceTags;
      TagView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = ViewIds.activitySleepInfluenceNotesInput;
      EditText notesInput = ViewBindings.findChildViewById(rootView, id);
      if (notesInput == null) {
        break missingId;
      }

      id = ViewIds.activitySleepInfluenceIcons;
      SleepInfluenceIconList influenceIcons = ViewBindings.findChildViewById(rootView, id);
      if (influenceIcons == null) {
        break missingId;
      }

      id = ViewIds.activitySleepInfluenceScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.activitySleepInfluenceSearchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // The inner container is a separate child found by id; unlike some other bindings, the root
      // is not reused for it.
      id = ViewIds.activitySleepInfluenceContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.activitySleepInfluenceTitle;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.activitySleepInfluenceToolbarTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.activitySleepInfluenceContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.activitySleepInfluenceBottomBar;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ViewIds.activitySleepInfluenceCaption;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.activitySleepInfluenceSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.activitySleepInfluenceToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.activitySleepInfluenceValue;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every lookup has passed.
      return new SleepInfluenceBinding((LinearLayout) rootView, backButton, hintText, labelText,
          tags, notesInput, influenceIcons, scrollView, searchInput, container, statusText,
          titleText, contentLayout, footer, captionText, subtitleText, toolbar, valueText);
    }
    // Turns the numeric id into its resource name so the message identifies which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
