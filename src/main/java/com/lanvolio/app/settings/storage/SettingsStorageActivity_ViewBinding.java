/*
 * Connects SettingsStorageActivity to its layout. The constructor finds each view by id, stores it
 * in the activity's field of the same name, and gives each clickable view a
 * DebouncingOnClickListener that calls the activity's handler. Both permission buttons call
 * onRequestPermissionsClicked, while the move-to-internal and move-to-external buttons get
 * listeners only and no activity field. The clickable views are also kept here so unbind can
 * detach their listeners. unbind may run once, and afterwards the activity's view fields are null.
 */
package com.lanvolio.app.settings.storage;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SettingsStorageActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private SettingsStorageActivity target;

  /**
   * Kept only so unbind can remove the listener from this view; the other view fields below serve
   * the same purpose.
   */
  private View viewMissingSdCardPermissions;

  private View viewMoveToSdCard;

  private View viewMissingExternalPermissions;

  private View viewMoveToInternal;

  private View viewMoveToExternal;

  public SettingsStorageActivity_ViewBinding(final SettingsStorageActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, and the quoted description appears in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source,
        R.id.toolbar,
        "field 'toolbar'",
        Toolbar.class);
    target.internalStorageTextView = Utils.findRequiredViewAsType(source,
        R.id.internalStorageTextView,
        "field 'internalStorageTextView'",
        TextView.class);
    target.externalStorageTextView = Utils.findRequiredViewAsType(source,
        R.id.externalStorageTextView,
        "field 'externalStorageTextView'",
        TextView.class);
    target.sdCardStorageLabelTextView = Utils.findRequiredViewAsType(source,
        R.id.sdCardStorageLabelTextView,
        "field 'sdCardStorageLabelTextView'",
        TextView.class);
    target.sdCardStorageCommentTextView = Utils.findRequiredViewAsType(source,
        R.id.sdCardStorageCommentTextView,
        "field 'sdCardStorageCommentTextView'",
        TextView.class);
    // findRequiredView and castView are used separately because the same View is needed for the
    // listener as well as for the field.
    view = Utils.findRequiredView(source, R.id.missingSdCardPermissionsButton, "field 'missingSdCardPermissionsButton' and method 'onRequestPermissionsClicked'");
    target.missingSdCardPermissionsButton = Utils.castView(view,
        R.id.missingSdCardPermissionsButton,
        "field 'missingSdCardPermissionsButton'",
        Button.class);
    viewMissingSdCardPermissions = view;
    // The debouncing listener ignores further clicks until a re-enable step posted on the first
    // click has run on the main thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRequestPermissionsClicked();
      }
    });
    // Shares onRequestPermissionsClicked with the SD card permission button, so both buttons make
    // the same presenter request.
    view = Utils.findRequiredView(source, R.id.missingExternalPermissionsButton, "field 'missingExternalPermissionsButton' and method 'onRequestPermissionsClicked'");
    target.missingExternalPermissionsButton = Utils.castView(view,
        R.id.missingExternalPermissionsButton,
        "field 'missingExternalPermissionsButton'",
        Button.class);
    viewMissingExternalPermissions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRequestPermissionsClicked();
      }
    });
    target.sdCardStorageTextView = Utils.findRequiredViewAsType(source,
        R.id.sdCardTextView,
        "field 'sdCardStorageTextView'",
        TextView.class);
    target.spinnerStorage = Utils.findRequiredViewAsType(source,
        R.id.storageSpinner,
        "field 'spinnerStorage'",
        Spinner.class);
    view = Utils.findRequiredView(source, R.id.moveToSdCardButton, "field 'moveToSdCardButton' and method 'onMoveToSdCardClicked'");
    target.moveToSdCardButton = Utils.castView(view,
        R.id.moveToSdCardButton,
        "field 'moveToSdCardButton'",
        Button.class);
    viewMoveToSdCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoveToSdCardClicked();
      }
    });
    // Only a listener is bound here; the activity keeps no field for this button.
    view = Utils.findRequiredView(source, R.id.moveToInternalButton, "method 'onMoveToInternalClicked'");
    viewMoveToInternal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoveToInternalClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.moveToExternalButton, "method 'onMoveToExternalClicked'");
    viewMoveToExternal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoveToExternalClicked();
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because this.target is set to null on the first
   * call before anything else is cleared.
   */
  @Override public void unbind() {
    SettingsStorageActivity target = this.target;
    if (target == null)  {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields releases the views and makes any later use of them in the activity fail
    // at once.
    target.toolbar = null;
    target.internalStorageTextView = null;
    target.externalStorageTextView = null;
    target.sdCardStorageLabelTextView = null;
    target.sdCardStorageCommentTextView = null;
    target.missingSdCardPermissionsButton = null;
    target.missingExternalPermissionsButton = null;
    target.sdCardStorageTextView = null;
    target.spinnerStorage = null;
    target.moveToSdCardButton = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the activity and would keep it reachable from its view.
    viewMissingSdCardPermissions.setOnClickListener(null);
    viewMissingSdCardPermissions = null;
    viewMissingExternalPermissions.setOnClickListener(null);
    viewMissingExternalPermissions = null;
    viewMoveToSdCard.setOnClickListener(null);
    viewMoveToSdCard = null;
    viewMoveToInternal.setOnClickListener(null);
    viewMoveToInternal = null;
    viewMoveToExternal.setOnClickListener(null);
    viewMoveToExternal = null;
  }
}
