/*
 * Connects a SettingsFragment to its inflated layout. The constructor finds each required view by
 * id, stores it in the fragment's package-private fields, and sets click listeners that call the
 * fragment's handler methods. Views that carry a listener are also kept in this object's own
 * fields, so unbind can remove those listeners later. ButterKnife.bind in the fragment's
 * onCreateView creates this object, and unbind may run only once, because a second call throws.
 */
package com.lanvolio.app.settings;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null and uses that null to detect a repeated call.
   */
  private SettingsFragment target;

  /**
   * Each field from here to the constructor holds a view that got a click listener, kept only so
   * unbind can detach it. Views bound only as fields without a handler, such as scroll or toolbar,
   * have no entry here.
   */
  private View itemLike;

  private View itemRate;

  private View itemTwitter;

  private View itemFeedback;

  private View itemTellFriend;

  private View itemBetaTester;

  private View itemProfile;

  private View notificationSettingsOverlay;

  private View itemDeleteOld;

  private View itemStorageSettings;

  private View itemTroubleshooting;

  private View itemAudioSettings;

  private View itemDebug;

  private View itemInstructions;

  private View itemCloudSync;

  private View itemSupportInquiries;

  private View itemFaq;

  private View itemEula;

  private View itemProductInfo;

  private View itemPrivacy;

  private View background;

  private View itemLanguage;

  private View itemExportData;

  /**
   * A layout missing any of these ids makes the lookup throw an IllegalStateException whose
   * message includes the description string, such as the field and method names. The layout and
   * the fragment's annotations must therefore stay in step.
   */
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also casts, and fails if the view with this id is not a ScrollView.
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.item_instructions, "field 'instructionsItem' and method 'onInfoClicked'");
    target.instructionsItem = view;
    // Kept apart from target.instructionsItem, because unbind nulls the fragment's fields first
    // and still needs this reference to remove the listener.
    itemInstructions = view;
    // DebouncingOnClickListener ignores clicks that follow an accepted click in quick succession,
    // so a double tap normally starts the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured final target parameter, not this.target, so the call does not
        // depend on unbind's nulling of the field.
        target.onInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_cloud_sync, "field 'cloudSync' and method 'onOnlineBackupClicked'");
    target.cloudSync = view;
    itemCloudSync = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOnlineBackupClicked();
      }
    });
    // Bound as a field only: this row has no click handler, so it gets no listener and no entry
    // among the fields above.
    target.notificationJa = Utils.findRequiredView(source, R.id.item_notifications_ja, "field 'notificationJa'");
    view = Utils.findRequiredView(source, R.id.item_support_inquiries_ja, "field 'supportInquiriesJa' and method 'onSupportInquiriesClick'");
    target.supportInquiriesJa = view;
    itemSupportInquiries = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSupportInquiriesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_faq_ja, "field 'faqJp' and method 'onFaqClick'");
    target.faqJp = view;
    itemFaq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaqClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_product_info_ja, "field 'productInfoJa' and method 'onProductInfoClick'");
    target.productInfoJa = view;
    itemProductInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProductInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_privacy_ja, "field 'privacyJp' and method 'onPrivacyClick'");
    target.privacyJp = view;
    itemPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_eula_ja, "field 'eulaJa' and method 'onEulaClick'");
    target.eulaJa = view;
    itemEula = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEulaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_debug, "field 'debug' and method 'onDebugClicked'");
    target.debug = view;
    itemDebug = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDebugClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_troubleshooting, "field 'troubleshooting' and method 'onTroubleshootClicked'");
    target.troubleshooting = view;
    itemTroubleshooting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTroubleshootClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_rate, "field 'rate' and method 'onRateContainerClicked'");
    // The fragment field is typed MenuItemView, so the view is cast with a message for a wrong
    // type, while itemRate keeps the plain View for unbinding.
    target.rate = Utils.castView(view, R.id.item_rate, "field 'rate'", MenuItemView.class);
    itemRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_beta_tester, "field 'betaTester' and method 'onBecomeBetaTesterClicked'");
    target.betaTester = view;
    itemBetaTester = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBecomeBetaTesterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_tell_a_friend, "field 'tellFriend' and method 'onTellAFriendClicked'");
    target.tellFriend = view;
    itemTellFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTellAFriendClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_like, "field 'like' and method 'onLikeClicked'");
    target.like = view;
    itemLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_twitter, "field 'twitter' and method 'onTwitterClicked'");
    target.twitter = view;
    itemTwitter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTwitterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_feedback, "field 'feedback' and method 'onSendFeedbackClicked'");
    target.feedback = view;
    itemFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendFeedbackClicked();
      }
    });
    // These four views are bound as fields without click handlers, so they get no listener.
    target.promotedProducts = Utils.findRequiredViewAsType(source, R.id.promoted_products, "field 'promotedProducts'", LinearLayout.class);
    target.notificationsSwitch = Utils.findRequiredViewAsType(source, R.id.notifications_switch, "field 'notificationsSwitch'", SwitchCompat.class);
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'rootContainer'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // From here on the views have handlers but no fragment field, so only this object's fields
    // refer to them.
    view = Utils.findRequiredView(source, R.id.background, "method 'onBackgroundClicked'");
    background = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_language, "method 'onLanguageClicked'");
    itemLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLanguageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_export_data, "method 'onExportDataClicked'");
    itemExportData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExportDataClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_profile, "method 'onProfileClicked'");
    itemProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.notification_settings_overlay, "method 'onNotificationsClick'");
    notificationSettingsOverlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_delete_old, "method 'onDeleteOldAudioClick'");
    itemDeleteOld = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteOldAudioClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_storage_settings, "method 'onStorageSettingsClicked'");
    itemStorageSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStorageSettingsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_audio_settings, "method 'onAudioSettingsClicked'");
    itemAudioSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAudioSettingsClicked();
      }
    });
  }

  /**
   * Reverses the constructor in two passes: first it clears the fragment's fields, then it
   * detaches every stored listener.
   */
  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // target doubles as the bound flag, and null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeat call reports the bindings as cleared even if a
    // later step throws.
    this.target = null;

    // Nulling these drops the fragment's references to the old view hierarchy; of the fragment's
    // methods, updateScrollPadding checks scroll for null.
    target.scroll = null;
    target.instructionsItem = null;
    target.cloudSync = null;
    target.notificationJa = null;
    target.supportInquiriesJa = null;
    target.faqJp = null;
    target.productInfoJa = null;
    target.privacyJp = null;
    target.eulaJa = null;
    target.debug = null;
    target.troubleshooting = null;
    target.rate = null;
    target.betaTester = null;
    target.tellFriend = null;
    target.like = null;
    target.twitter = null;
    target.feedback = null;
    target.promotedProducts = null;
    target.notificationsSwitch = null;
    target.rootContainer = null;
    target.toolbar = null;

    // Each anonymous listener captured the fragment, so removing it from the view breaks the
    // view's path back to the fragment; the local reference is then nulled as well.
    itemInstructions.setOnClickListener(null);
    itemInstructions = null;
    itemCloudSync.setOnClickListener(null);
    itemCloudSync = null;
    itemSupportInquiries.setOnClickListener(null);
    itemSupportInquiries = null;
    itemFaq.setOnClickListener(null);
    itemFaq = null;
    itemProductInfo.setOnClickListener(null);
    itemProductInfo = null;
    itemPrivacy.setOnClickListener(null);
    itemPrivacy = null;
    itemEula.setOnClickListener(null);
    itemEula = null;
    itemDebug.setOnClickListener(null);
    itemDebug = null;
    itemTroubleshooting.setOnClickListener(null);
    itemTroubleshooting = null;
    itemRate.setOnClickListener(null);
    itemRate = null;
    itemBetaTester.setOnClickListener(null);
    itemBetaTester = null;
    itemTellFriend.setOnClickListener(null);
    itemTellFriend = null;
    itemLike.setOnClickListener(null);
    itemLike = null;
    itemTwitter.setOnClickListener(null);
    itemTwitter = null;
    itemFeedback.setOnClickListener(null);
    itemFeedback = null;
    background.setOnClickListener(null);
    background = null;
    itemLanguage.setOnClickListener(null);
    itemLanguage = null;
    itemExportData.setOnClickListener(null);
    itemExportData = null;
    itemProfile.setOnClickListener(null);
    itemProfile = null;
    notificationSettingsOverlay.setOnClickListener(null);
    notificationSettingsOverlay = null;
    itemDeleteOld.setOnClickListener(null);
    itemDeleteOld = null;
    itemStorageSettings.setOnClickListener(null);
    itemStorageSettings = null;
    itemAudioSettings.setOnClickListener(null);
    itemAudioSettings = null;
  }
}
