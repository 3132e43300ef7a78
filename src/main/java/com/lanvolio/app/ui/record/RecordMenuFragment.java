/*
 * Drives the home screen from which a sleep recording is started: it binds the layout's views,
 * fills them from settings, purchase state, stored sessions and the selected remedies and factors,
 * and forwards taps to the hosting activity through RecordMenuHost. On each resume it redraws the
 * alarm label, subtitles and start buttons, registers local broadcast receivers that repeat parts
 * of that redraw, and starts a worker thread that picks a banner and posts it back to the UI
 * thread. The banner slides in and out by animating its height while the center and button
 * containers move, and a three-state field lets only one slide run at a time. While started, it
 * subscribes to the purchase view model's flash sale stream and runs its timer, undoing both on
 * stop. Public wrapper methods expose the private handlers to the listener classes created here.
 */
package com.lanvolio.app.ui.record;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.app.R;
import com.lanvolio.app.data.SleepInfluence;
import com.lanvolio.app.data.SleepSession;
import com.lanvolio.app.databinding.RecordStartBinding;
import com.lanvolio.app.premium.PremiumManager;
import com.lanvolio.app.service.AppSettings;
import com.lanvolio.service.Logger;
import com.lanvolio.app.service.setting.SleepTimeMode;
import com.lanvolio.app.ui.DisplayUtils;
import com.lanvolio.app.ui.base.BaseFragment;
import com.lanvolio.app.ui.insights.data.InsightsDataRepository;
import com.lanvolio.app.ui.insights.data.InsightsSummaryRepository;
import com.lanvolio.app.ui.promo.PromoDialogLauncher;
import com.lanvolio.app.ui.purchase.FlashSaleState;
import com.lanvolio.app.ui.purchase.PurchaseViewModel;
import com.lanvolio.app.ui.purchase.PurchaseViewModelFactory;
import com.lanvolio.app.ui.record.alarm.AlarmActivity;
import com.lanvolio.app.ui.record.banner.BannerBuilder;
import com.lanvolio.app.ui.record.banner.BannerItem;
import com.lanvolio.app.ui.record.sleepinfluence.SelectSleepInfluenceActivityGrid;
import com.lanvolio.app.ui.record.sleepinfluence.SelectSleepInfluenceActivityList;
import com.lanvolio.app.ui.snoregymreminder.GalvoNiaReminderActivity;
import com.lanvolio.app.ui.views.CustomTypefaceSpan;
import com.lanvolio.app.ui.views.RemediesFactorsBadgeLayout;
import com.lanvolio.app.ui.views.RippleRelativeLayout;
import com.lanvolio.app.util.DeviceUtils;
import com.lanvolio.app.util.Preconditions;
import com.lanvolio.app.util.RatingPrompt;
import com.lanvolio.app.util.ReminderHelper;
import com.lanvolio.app.util.premium.PremiumStatus;

import core.common.model.settings.app.version.AppVersion;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

/**
 * The hosting activity must implement RecordMenuHost, because onAttach casts it and every tap
 * handler calls through that reference.
 */
public class RecordMenuFragment extends BaseFragment {
  private static final String TAG = RecordMenuFragment.class.getSimpleName();

  /**
   * showBanner moves HIDDEN to ANIMATING to SHOWN and hideBanner moves SHOWN to ANIMATING to
   * HIDDEN; since each animates only from its own start state, a call that arrives mid-slide swaps
   * content or does nothing instead of starting a second animator.
   */
  private enum BannerState {
    HIDDEN, ANIMATING, SHOWN
  }

  /*
   * Views.
   */

  @BindView(R.id.record_start_container)
  protected ConstraintLayout recordStartContainer;
  @BindView(R.id.center_container)
  ViewGroup centerContainer;
  @BindView(R.id.button_container)
  ViewGroup buttonContainer;
  @BindView(R.id.record_start)
  protected Button recordStartButton;
  @BindView(R.id.record_start_with_ad)
  protected Button recordStartAdButton;
  @BindView(R.id.record_start_resume)
  protected Button startResumeButton;
  @BindView(R.id.record_start_new)
  protected Button startNewButton;
  @BindView(R.id.galvoNiaButton)
  ImageView galvoNiaButton;
  @BindView(R.id.remedies_image_container)
  RemediesFactorsBadgeLayout remediesImageContainer;
  @BindView(R.id.factors_image_container)
  RemediesFactorsBadgeLayout factorsImageContainer;
  @BindView(R.id.logo_view)
  protected ImageView logoView;
  @BindView(R.id.logo_view_no_text)
  protected ImageView logoViewNoText;
  @BindView(R.id.alarmClockButtonIcon)
  protected ImageView alarmClockButtonIcon;
  @BindView(R.id.alarmClockButtonText)
  protected TextView alarmClockButtonText;
  @BindView(R.id.remedies_subtitle)
  protected TextView remediesSubtitle;
  @BindView(R.id.factors_subtitle)
  protected TextView factorsSubtitle;
  @BindView(R.id.sleep_time_subtitle)
  protected TextView sleepTimeSubtitle;
  @BindView(R.id.results_subtitle)
  protected TextView resultsSubtitle;
  @BindView(R.id.upgrade_view)
  protected View upgradeView;
  @BindView(R.id.flash_sale_view)
  protected RippleRelativeLayout flashSaleButton;
  @BindView(R.id.flash_sale_counter)
  protected TextView flashSaleCounter;
  @BindView(R.id.banner)
  protected ViewGroup bannerView;
  @BindView(R.id.bannerContent)
  protected ViewGroup bannerContentView;

  /*
   * State.
   */

  private Disposable startSubscription = null;
  /**
   * Set in onCreateView; its root is the view that ButterKnife binds the annotated fields against.
   */
  private RecordStartBinding binding;
  private BannerState bannerState = BannerState.HIDDEN;
  /**
   * Points at the discount badge inside an upgrade banner, so it is null until one has been shown;
   * showBanner removes old content without clearing it, so after another banner replaces the
   * content it still refers to the earlier badge view.
   */
  private TextView flashSaleDiscountBadge = null;

  private final BannerBuilder bannerBuilder = new BannerBuilder();

  /* Dependencies */

  private ReminderHelper reminderHelper;
  private AppSettings settings;
  private PurchaseViewModel purchaseViewModel;
  /**
   * Koin lazy injections; each dependency is resolved on its first getValue call, which happens in
   * getPurchaseViewModel and showPromoDialog.
   */
  private final Lazy<PremiumStatus> premiumStatus = KoinJavaComponent.inject(PremiumStatus.class);
  private final Lazy<InsightsSummaryRepository> insightsSummary = KoinJavaComponent.inject(InsightsSummaryRepository.class);
  private final Lazy<InsightsDataRepository> insightsData = KoinJavaComponent.inject(InsightsDataRepository.class);

  /**
   * Refreshes the start buttons and the upgrade view when the premium state changes.
   */
  private final BroadcastReceiver fullStateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // A premium change can alter whether recording is allowed or an ad is required, so the start
      // buttons are rebuilt before the resume section reapplies the start button's visibility, and
      // the upgrade view is hidden afterwards.
      refreshStartButtons();
      refreshResumeState();
      hideUpgradeView();
    }
  };

  /**
   * Broadcast to listen for changes in the session count.
   */
  private final BroadcastReceiver sessionCountReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Only the resume section depends on the session count, so this receiver skips the rest of
      // the home redraw.
      refreshResumeState();
    }
  };

  /**
   * Handles both the FIRESTORE_UPDATES and the SESSION_DELETED actions set up in
   * registerReceivers, and redraws everything refreshHome covers, including this month's session
   * count in the results subtitle.
   */
  private final BroadcastReceiver firestoreReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      refreshHome();
    }
  };

  /**
   * Ignores the view and only records the tap; onBannerTapped does the same, so both public entry
   * points report identical events.
   */
  private void onBannerTapWrapper(int stringId, View view) {
    trackBannerTap(stringId);
  }

  /**
   * Static so a listener that holds only the dialog can close it; the decline handler below
   * behaves the same and leaves the stored consent untouched.
   */
  static void onCloseDialogClicked(Dialog dialog, View view) {
    dialog.dismiss();
  }

  /**
   * Stores the consent value given to setResearchConsent, then closes the dialog;
   * showResearchRequestDialog has already marked the dialog as shown.
   */
  private void onResearchConsentClicked(Dialog dialog, View view) {
    settings.setResearchConsent(3);
    dialog.dismiss();
  }

  static void onDeclineDialogClicked(Dialog dialog, View view) {
    dialog.dismiss();
  }

  /**
   * Builds the two-line label used by the start-new and resume buttons: the title in the semibold
   * face at the larger size with widened letter spacing, a newline, then the subtitle in the
   * regular face at the smaller size with the spacing negated.
   */
  private Spanned buildStartButtonText(int titleStringId, int subtitleStringId) {
    Typeface regularTypeface = loadTypeface(R.string.font_regular);
    Typeface boldTypeface = loadTypeface(R.string.font_semibold);

    String subtitle = getString(subtitleStringId);
    String title = getString(titleStringId);
    String combined = title.toUpperCase(Locale.US) + "\n" + subtitle.toUpperCase(Locale.US);
    SpannableStringBuilder sb = new SpannableStringBuilder(combined);

    // 3 dp converted to pixels for the current density; the same amount widens the title and
    // tightens the subtitle.
    int letterSpacingInPixels = DisplayUtils.dpToPx(getContext(), 3);

    // Example: title "Start" and subtitle "New session" give "START\nNEW SESSION"; the title span
    // covers 0 to 5, the newline at index 5 gets no span, and the subtitle span covers 6 to 17.
    // The offsets are taken from the strings before upper-casing.
    sb.setSpan(
        new CustomTypefaceSpan(
            boldTypeface, getResources().getDimensionPixelSize(R.dimen.big_button_long_text_size), letterSpacingInPixels),
        0, title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

    sb.setSpan(
        new CustomTypefaceSpan(
            regularTypeface, getResources().getDimensionPixelSize(R.dimen.big_button_smaller_text_size), -letterSpacingInPixels),
        title.length() + 1, title.length() + subtitle.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

    return sb;
  }

  public static RecordMenuFragment newInstance() {
    return new RecordMenuFragment();
  }

  /**
   * Set in onCreateView and used by showBanner to inflate banner layouts into bannerContentView.
   */
  private LayoutInflater layoutInflater;
  /**
   * Assigned in onAttach and cleared in onDetach, so handlers that call it need the fragment to be
   * attached.
   */
  private RecordMenuHost host;

  /**
   * Implemented by the activity that hosts this fragment; recording, results, remedies, sleep time
   * and history are reached only through these calls, and trackEvent receives the analytics labels
   * chosen in this class.
   */
  public interface RecordMenuHost {
    void startRecordingWithAd();
    void startRecording();

    void openTimeToSleep();

    void openResults();

    void openRemedies();

    void openSessionHistory();

    void onFragmentAttached();

    void trackEvent(String label);
  }

  /**
   * Only the free version shows the flash sale button: while a sale is active the countdown is
   * shown, the galvoNia button is removed and an existing badge shows the discount, e.g. 30 is
   * formatted into purchase_flash_percent as "30"; an inactive sale makes the button invisible,
   * keeping its space, and hides the badge. Any other purchase state hides both the upgrade view
   * and the flash sale button.
   */
  private void updateFlashSale(FlashSaleState flashSaleState) {
    boolean isFreeVersion = getPurchaseManager().getPurchaseState().isFreeVersion();

    if (isFreeVersion) {
      flashSaleButton.setVisibility(flashSaleState.isActive() ? View.VISIBLE : View.INVISIBLE);
      if (flashSaleState.isActive()) {
        String time = flashSaleState.getTimeRemaining();
        flashSaleCounter.setText(time);

        galvoNiaButton.setVisibility(View.GONE);

        if (flashSaleDiscountBadge != null) {
          String percentageOff = String.valueOf(flashSaleState.getDiscountPercent());
          flashSaleDiscountBadge.setText(getString(R.string.purchase_flash_percent, percentageOff));
          flashSaleDiscountBadge.setVisibility(View.VISIBLE);
        }

      } else {
        if (flashSaleDiscountBadge != null) {
          flashSaleDiscountBadge.setVisibility(View.GONE);
        }
      }
    } else {
      upgradeView.setVisibility(View.INVISIBLE);
      flashSaleButton.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Update the Resume button section when the session count has changed.
   */
  private void refreshResumeState() {
    // Does nothing before the view exists or after it is destroyed. With a resumable session the
    // resume container replaces the plain start button; otherwise the start button returns and the
    // container leaves the layout, so only one of the two is shown.
    if (getView() != null) {
      View startResumeContainer = getView().findViewById(R.id.resume_session_container);
      boolean shouldEnable = getSessionManager().hasResumableSession();

      startResumeContainer.setVisibility(shouldEnable ? View.VISIBLE : View.GONE);
      recordStartButton.setVisibility(shouldEnable ? View.GONE : View.VISIBLE);
    }
  }

  /**
   * Full redraw used on resume and on the update and deletion broadcasts: start buttons, then the
   * resume section that overrides the start button's visibility, then all subtitles.
   */
  private void refreshHome() {
    refreshStartButtons();
    refreshResumeState();
    refreshSubtitles();
  }

  private void hideUpgradeView() {
    upgradeView.setVisibility(View.INVISIBLE);
  }

  /**
   * Called from onResume and undone in onPause, so the receivers fire only while the screen is in
   * the foreground; the third receiver takes two actions through a single filter.
   */
  private void registerReceivers() {
    LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
    manager.registerReceiver(sessionCountReceiver, new IntentFilter("SESSION_COUNT_CHANGE"));
    manager.registerReceiver(fullStateReceiver, new IntentFilter(PremiumManager.Companion.getStateChangedAction()));

    IntentFilter intentFilter = new IntentFilter("com.lanvolio.app.action.FIRESTORE_UPDATES");
    intentFilter.addAction("com.lanvolio.app.action.SESSION_DELETED");

    manager.registerReceiver(firestoreReceiver, intentFilter);
  }

  /**
   * Collects the selected titles and appends the weight label as one more entry when requested.
   * More than two entries collapse to a count, e.g. three give _0025d_SELECTED with 3; one or two
   * are joined with ", " and the trailing separator cut off, so "Coffee, " becomes "Coffee"; none
   * shows NONE.
   */
  private void setSleepInfluenceText(TextView textView, Set<SleepInfluence> sleepInfluences, boolean isWeightAdded) {
    List<String> titles = new ArrayList<>();

    for (SleepInfluence influence : sleepInfluences) {
      titles.add(influence.getTitle());
    }

    if (isWeightAdded) {
      titles.add(getString(R.string.WEIGHT));
    }

    if (titles.size() > 2) {
      String selected = getString(R.string._0025d_SELECTED, titles.size());
      textView.setText(selected);
    } else if (titles.size() > 0) {
      String label = "";
      for (String title : titles) {
        label += title + ", ";
      }
      textView.setText(label.substring(0, label.length() - 2));
    } else {
      textView.setText(R.string.NONE);
    }
  }

  private void setupGalvoNiaButton() {
    // The button appears only when the feature is enabled in settings and a reminder is already
    // set; the click listener is attached either way.
    if (settings.isGalvoNiaEnabled() && reminderHelper.isReminderSet()) {
      galvoNiaButton.setVisibility(View.VISIBLE);
    } else {
      galvoNiaButton.setVisibility(View.GONE);
    }
    galvoNiaButton.setOnClickListener(new GalvoNiaClickListener(this));
  }

  /**
   * Presents a banner on the home screen.
   *
   * @param banner Which banner to display.
   */
  private void showBanner(final BannerItem banner) {
    // A banner posted from the worker thread can arrive after the fragment has left its activity,
    // and getResources further down needs an attached fragment.
    if (!isAdded()) {
      // Not attached to activity
      return;
    }

    // Remove any existing banner
    bannerContentView.removeAllViews();

    // Load the banner layout
    layoutInflater.inflate(banner.getLayoutRes(), bannerContentView);
    // Add dismiss button if it can be dismissed
    if (banner.isDismissable()) {
      // Inflating with a root attaches the dismiss layout to bannerContentView and returns that
      // container, so the lookup searches the whole banner content.
      View view = layoutInflater.inflate(R.layout.view_banner_dismiss, bannerContentView);
      View dismissButton = view.findViewById(R.id.dismissBannerButton);
      dismissButton.setOnClickListener(new DismissBannerListener(this, banner));
    }
    // Setup handlers for specific views
    if (banner instanceof BannerItem.UpgradeBanner) {
      // The message resource is both shown in the banner text and handed to the tap and
      // upgrade-button listeners.
      int bannerMsg = ((BannerItem.UpgradeBanner) banner).getMessageRes();
      TextView bannerText = (TextView) bannerContentView.findViewById(R.id.upgradeFeatureText);
      bannerText.setText(((BannerItem.UpgradeBanner) banner).getMessageRes());

      UpgradeBannerClickListener listener = new UpgradeBannerClickListener(this, bannerMsg);
      bannerContentView.setOnClickListener(listener);

      View upgradeButton = bannerContentView.findViewById(R.id.upgradeButton);
      upgradeButton.setOnClickListener(new UpgradeButtonListener(this, bannerMsg));

      // Only the upgrade layout supplies the discount badge; updateFlashSale fills it on the next
      // flash sale state.
      flashSaleDiscountBadge = (TextView) bannerContentView.findViewById(R.id.discountBadge);
    } else if (banner instanceof BannerItem.DownloadBanner) {
      bannerContentView.setOnClickListener(new DownloadBannerClickListener(this));
      View downloadButton = bannerContentView.findViewById(R.id.downloadButton);
      downloadButton.setOnClickListener(new DownloadButtonListener(this));
    } else if (banner instanceof BannerItem.HintBanner) {
      bannerContentView.setOnClickListener(new FeedbackBannerListener(this));
    } else if (banner instanceof BannerItem.RatingBanner) {
      // The rating banner wires a dismiss button from its own layout; the generic dismiss layout
      // above is added only for banners marked dismissable.
      View good = bannerContentView.findViewById(R.id.rateGoodButton);
      good.setOnClickListener(new RateGoodListener(this, banner));
      View bad = bannerContentView.findViewById(R.id.rateBadButton);
      bad.setOnClickListener(new RateBadListener(this, banner));
      View dismiss = bannerContentView.findViewById(R.id.dismissBannerButton);
      dismiss.setOnClickListener(new BannerDismissListener(this, banner));
    }

    // Banner not visible yet, so animate
    if (bannerState == BannerState.HIDDEN) {
      bannerState = BannerState.ANIMATING;

      // Positions are captured once so every frame offsets from the same starting point.
      final float centerStart = centerContainer.getY();
      final float buttonsStart = buttonContainer.getY();
      final int heightEnd = getResources().getDimensionPixelOffset(R.dimen.home_screen_banner_height);

      // Hide the logo
      logoView.setVisibility(View.GONE);
      // Show the banner
      bannerView.setVisibility(View.VISIBLE);

      // Height runs from 1 pixel to the configured banner height over 400 ms, and the updater
      // receives the captured container positions.
      ValueAnimator anim = ValueAnimator.ofInt(1, heightEnd);
      anim.setDuration(400);
      anim.addUpdateListener(new BannerAnimationUpdater(this, centerStart, buttonsStart));
      anim.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          // Set only at the end, so a hideBanner call during the slide-in is ignored.
          bannerState = BannerState.SHOWN;
        }
      });

      anim.start();
    }
  }

  /**
   * Determines when and what kind of banner to show.
   */
  private void startBackgroundRefresh() {
    // Runs on a plain thread and posts each outcome with runOnUiThread before views are touched.
    // The first matching case wins: a hint banner when recording is not allowed, the rating banner
    // when the prompt manager asks for it, a built banner for the free version, and otherwise a
    // request to hide the current banner.
    Thread thread = new Thread() {
      private void showHint() {
        showBanner(new BannerItem.HintBanner());
      }

      private void showRating() {
        showBanner(new BannerItem.RatingBanner());
      }

      private void showBuilt(int title, int message) {
        if (getContext() == null) return;
        // The third argument is true when DeviceUtils reports the feature unavailable for this
        // context.
        showBanner(bannerBuilder.build(title, message, !DeviceUtils.isFeatureAvailable(getContext())));
      }

      private void hide() {
        // Passes no banner; hideBanner acts only when a banner is fully shown.
        hideBanner(null);
      }

      @Override
      public void run() {
        if (!getPurchaseManager().isRecordingAllowed()) {
          requireActivity().runOnUiThread(this::showHint);
          return;
        }
        if (getPromptManager().shouldShowRatingBanner()) {
          // The showing is recorded on the worker thread before the banner is posted to the UI
          // thread.
          getPromptManager().onRatingBannerShown();
          requireActivity().runOnUiThread(this::showRating);
          return;
        }
        // Free version: build a banner from the session and show counts
        else if (getPurchaseManager().getPurchaseState().isFreeVersion()) {
          int flashSaleShowCount = settings.getFlashSaleShowCount();
          long lastSaleShow = settings.getFlashSaleLastShowTime();
          long now = System.currentTimeMillis();
          // if we have passed 4 hours of last flash sale show time, then we can increase the
          // flashSaleShowCount
          long interval = 1000 * 60 * 60 * 4;
          // The show count rises at most once per 4-hour window of 14,400,000 ms. Example: last
          // show at 10:00 and now 14:30 gives 10:00 + 4 h < 14:30, so the count goes up by one and
          // 14:30 becomes the new last show time; at 13:00 nothing changes.
          if (lastSaleShow + interval < now) {
            flashSaleShowCount = flashSaleShowCount + 1;
            settings.setFlashSaleShowCount(flashSaleShowCount);
            settings.setFlashSaleLastShowTime(now);
          }
          // Takes the larger of the current session count and the stored highest count, so the
          // value passed to the builder is never below the stored highest count.
          int flashSale = Math.max(getSessionManager().getSessionCount(), settings.getHighestSessionCount());

          if (getActivity() != null) {
            // Copied into a final local because the lambda may capture only effectively final
            // variables, and flashSaleShowCount may have been reassigned above.
            final int showCount = flashSaleShowCount;
            getActivity().runOnUiThread(() -> showBuilt(flashSale, showCount));
          }
          return;
        } else {
          if (getActivity() != null) {
            getActivity().runOnUiThread(this::hide);
          }
        }

      }

    };

    thread.start();
  }

  /**
   * Builds a new launcher from settings, purchase state, both insights repositories and the
   * context on each call, and returns whether a dialog was shown; onActivityCreated uses that
   * result to skip the other startup prompts.
   */
  private boolean showPromoDialog() {
    PromoDialogLauncher promoDialogLauncher = new PromoDialogLauncher(
        settings,
        getPurchaseManager(),
        insightsSummary.getValue(),
        insightsData.getValue(),
        getContext()
    );
    return promoDialogLauncher.showIfNeeded(getChildFragmentManager());
  }

  /**
   * The string resource holds the asset path of the font file read from the app's assets.
   */
  private Typeface loadTypeface(int type) {
    AssetManager assets = getResources().getAssets();
    return Typeface.createFromAsset(assets, getString(type));
  }

  /**
   * Asks only before 21:00 local time: hours 0 to 20 pass, so at 20:59 the prompt manager decides,
   * while at 21:00 this returns false without asking. The result tells whether a prompt was shown.
   */
  private boolean shouldShowAppOpenedPrompt() {
    Calendar calendar = Calendar.getInstance();
    int hour = calendar.get(Calendar.HOUR_OF_DAY);

    if (hour < 21) {
      return getPromptManager().showPrompt("app_opened", getChildFragmentManager());
    }

    return false;
  }

  /**
   * Maps an upgrade message resource to its analytics label; any other id yields an empty string.
   */
  private String bannerTrackingName(int stringId) {
    switch (stringId) {
      case R.string.UNLIMITED_SESSIONS:
        return "banner_unlimited_sessions";
      case R.string.CLOUD_BACKUP:
        return "banner_cloud_backup";
      case R.string.NO_ADS:
        return "banner_remove_ads";
      case R.string.TRACK_YOUR_PROGRESS:
        return "banner_track_your_progress";
      case R.string.FULL_SESSION_HISTORY:
        return "banner_history";
      case R.string.FULL_NIGHT_RECORDING:
        return "banner_full_night_recording";
    }

    return "";
  }

  /**
   * Skipped when already shown, when the app was first installed at a version older than V12, or
   * when there are fewer sessions than the remote minimum. The flag is written right after the
   * dialog opens, before any answer, so closing it counts as shown too.
   */
  private void showResearchRequestDialog() {
    if (settings.isResearchRequestShown()) {
      return;
    }
    if (settings.getInstallVersion().code < AppVersion.V12.code) {
      return;
    }
    if (getSessionManager().getSessionCount() < getRemoteSettings().getResearchRequestMinSessions()) {
      return;
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.TransparentDialog);
    View dialogView = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_research_request, null);
    builder.setView(dialogView);
    AlertDialog dialog = builder.show();

    dialogView.findViewById(R.id.closeButton).setOnClickListener(new CloseDialogListener(dialog));

    dialogView.findViewById(R.id.consentButton)
              .setOnClickListener(new ResearchConsentListener(this, dialog));

    dialogView.findViewById(R.id.doNotConsentButton).setOnClickListener(new ResearchDeclineListener(dialog));

    // Never show this dialog again!
    settings.setResearchRequestShown(true);
  }

  /**
   * Created on first use and cached; ViewModelProviders scopes the model to this fragment, so the
   * factory is used only when the store holds no instance yet. onStart relies on this call having
   * filled the field.
   */
  private PurchaseViewModel getPurchaseViewModel() {
    if (purchaseViewModel == null) {
      PurchaseViewModelFactory factory = new PurchaseViewModelFactory(
          getSettings(), getRemoteSettings(), getPurchaseManager(), premiumStatus.getValue()
      );
      purchaseViewModel = ViewModelProviders.of(this, factory).get(PurchaseViewModel.class);
    }

    return purchaseViewModel;
  }

  /**
   * Opens the reminder screen only for a free or premium user with no reminder set, no
   * auto-dismissal and at least 3 sessions; e.g. with 2 sessions it returns false and
   * onActivityCreated moves on to the next prompt.
   */
  private boolean maybeShowGalvoNiaReminder() {
    boolean validAuth = getPurchaseManager().getPurchaseState().isFreeVersion()
        || getPurchaseManager().getPurchaseState().isPremium();
    boolean reminderSet = reminderHelper.isReminderSet();
    boolean reminderAutoDismissed = settings.isReminderAutoDismissed();
    boolean hasEnoughNights = getSessionManager().getSessionCount() >= 3;
    if (!validAuth || reminderSet || reminderAutoDismissed || !hasEnoughNights) {
      return false;
    }
    startActivity(GalvoNiaReminderActivity.Companion.createIntent(requireActivity(), false, true,
        getPurchaseManager().getPurchaseState().isPremium()));
    return true;
  }

  /**
   * Logs the event before clearing the reminder; both the reminder and dismiss taps end here.
   */
  private void disableGalvoNiaReminder() {
    Logger.logGalvoNiaReminderDisabled();
    reminderHelper.disableReminder();
  }

  // Views.
  @OnClick
  public void onRecordSnoringRemediesButtonClicked() {
    // true opens the selector for remedies, false for factors.
    openSleepInfluenceSelector(true);
  }

  @OnClick
  public void onRecordFactorsButttonClicked() {
    openSleepInfluenceSelector(false);
  }

  @OnClick
  public void onRecordStartWithAdClicked() {
    host.startRecordingWithAd();
  }

  @OnClick
  public void onRecordTimeToSleepButtonClicked() {
    host.openTimeToSleep();
  }

  @OnClick
  void onAlarmClockButtonClicked() {
    // The alarm screen is started directly instead of through the host.
    Intent intent = new Intent(getActivity(), AlarmActivity.class);
    startActivity(intent);
  }

  @OnClick
  public void onResultsButtonClicked() {
    host.openResults();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Lets the autofit library shrink the start label so it fits the button.
    me.grantland.widget.AutofitHelper.create(recordStartButton);

    recordStartButton.setOnClickListener(new RecordStartListener(this));
    startNewButton.setOnClickListener(new StartNewListener(this));
    // The same variable is reused for both two-line labels.
    Spanned button = buildStartButtonText(R.string.START, R.string.NEW_SESSION);
    startNewButton.setText(button);

    startResumeButton.setOnClickListener(new StartResumeListener(this));

    button = buildStartButtonText(R.string.RESUME, R.string.PREVIOUS_SESSION);
    startResumeButton.setText(button);

    // settings is first assigned here; onResume, setupGalvoNiaButton and the banner thread read
    // it, so they depend on the view having been created.
    settings = getSettings();

    // On Lollipop and newer both logo views lose their padding; older devices keep the layout's
    // values.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      logoView.setPadding(0, 0, 0, 0);
      logoViewNoText.setPadding(0, 0, 0, 0);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The cast on the next line requires the activity to implement RecordMenuHost.
    Preconditions.checkInstanceOf(activity, RecordMenuHost.class);
    host = (RecordMenuHost) activity;
    // The host is told about the attachment before this fragment's view exists.
    host.onFragmentAttached();
  }

  @Override
  public void onDetach() {
    // Cleared so the fragment stops referring to the activity; any host call after this would fail
    // on null.
    host = null;
    super.onDetach();
  }

  @Override
  public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
    // While the parent fragment is detached or being removed, this child uses the stay animation
    // rather than its own transition.
    if (getParentFragment() != null &&
        (getParentFragment().isDetached() || getParentFragment().isRemoving())) {
      return AnimationUtils.loadAnimation(getContext(), R.anim.stay);
    }

    return super.onCreateAnimation(transit, enter, nextAnim);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requireActivity succeeds here because onAttach has already run.
    reminderHelper = new ReminderHelper(requireActivity());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated through data binding without attaching to the container; ButterKnife then binds the
    // annotated fields against the same root, so every field above is usable from this point.
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_record_start, container, false);
    layoutInflater = getLayoutInflater();

    ButterKnife.bind(RecordMenuFragment.this, binding.getRoot());

    setupContainer(recordStartContainer);

    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Startup prompts are tried in order and stop at the first one that shows something: promo
    // dialog, galvoNia reminder, app-opened prompt; the research request is considered only when
    // none of them appeared.
    if (!showPromoDialog() &&
        !maybeShowGalvoNiaReminder() &&
        !shouldShowAppOpenedPrompt()) {
      showResearchRequestDialog();
    }
  }

  /**
   * refreshSubtitles uses this to choose the subtitle format.
   */
  private boolean isMeasurementOff() {
    return SleepTimeMode.OFF == getSettings().getSleepTimeMode();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (binding != null) {
      binding.o();
    }

    // Example: an alarm at 7:05 reads "07:05" on a 24-hour device; on a 12-hour device hour and
    // minute are placed into the current calendar and formatted with "h:mm", so 19:05 reads
    // "7:05".
    if (getAlarmScheduler().isAlarmEnabled()) {
      alarmClockButtonIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_alarm_purple));
      String alarmTime = String.format("%02d:%02d", settings.getAlarmHour(), settings.getAlarmMinute());

      if (!DateFormat.is24HourFormat(getContext())) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, settings.getAlarmHour());
        calendar.set(Calendar.MINUTE, settings.getAlarmMinute());
        Date date = calendar.getTime();
        alarmTime = new SimpleDateFormat("h:mm", Locale.getDefault()).format(date);
      }
      alarmClockButtonText.setText(alarmTime);
    } else {
      alarmClockButtonIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_alarm_white));
      alarmClockButtonText.setText(R.string.OFF);
    }

    Logger.logScreen(requireActivity(), "home");

    // Receivers are registered after the first redraw, the upgrade view is hidden, the banner
    // thread is started, and the galvoNia button visibility is applied last.
    refreshHome();

    registerReceivers();

    hideUpgradeView();

    startBackgroundRefresh();

    setupGalvoNiaButton();
  }

  /**
   * Resets to full opacity with no ad button first, then applies at most one change: half opacity
   * when recording is not allowed, or the ad button when an ad is required. onStartClicked reads
   * the opacity to decide what a tap does.
   */
  public void refreshStartButtons() {
    View view = getView();
    if (view != null) {
      recordStartButton.setAlpha(1.0f);
      recordStartAdButton.setVisibility(View.GONE);
      if (!getPurchaseManager().isRecordingAllowed()) {
        recordStartButton.setAlpha(0.5f);
      } else if (getPurchaseManager().isAdRequired()) {
        recordStartAdButton.setVisibility(View.VISIBLE);
      }
    }
  }

  private void refreshSubtitles() {
    // recording combinations subtitle
    remediesImageContainer.setBadges(getSleepInfluenceManager().getSelectedRemedies(), R.drawable.ic_remedies_home, R.drawable.ic_remedy_custom);
    factorsImageContainer.setBadges(getSleepInfluenceManager().getSelectedFactors(), R.drawable.ic_factors_home, R.drawable.ic_factor_custom);
    setSleepInfluenceText(remediesSubtitle, getSleepInfluenceManager().getSelectedRemedies(), false);
    boolean hasWeight = getSettings().isWeightEnabled();
    setSleepInfluenceText(factorsSubtitle, getSleepInfluenceManager().getSelectedFactors(), hasWeight);

    // Example: OFF mode or 0 minutes uses the plural _0025d_MINUTES string with that number;
    // otherwise 15 minutes reads "15 " + MINS + ": " + the mode's title.
    int duration = getSettings().getSleepDelay().minutes;
    if (isMeasurementOff() || duration == 0) {
      sleepTimeSubtitle.setText(
          getResources().getQuantityString(R.plurals._0025d_MINUTES, duration, duration)
      );
    } else {
      sleepTimeSubtitle.setText(
          duration + " " + getString(R.string.MINS) + ": " + getString(getSettings().getSleepTimeMode().titleRes)
      );
    }

    // Counts the sessions in the month of the current date, e.g. 12 gives _0025d_THIS_MONTH with
    // 12.
    List<SleepSession> sessions = getSessionManager().getSessionsForMonth(Calendar.getInstance().getTime());
    resultsSubtitle.setText(getString(R.string._0025d_THIS_MONTH, sessions.size()));
  }

  /**
   * The layout setting picks the list or grid selector; both receive the remedy flag and
   * startedFromRecord as extras.
   */
  private void openSleepInfluenceSelector(boolean remedyType) {
    Intent intent;
    if (getSettings().isInfluenceListLayout()) {
      intent = new Intent(getContext(), SelectSleepInfluenceActivityList.class);
    } else {
      intent = new Intent(getContext(), SelectSleepInfluenceActivityGrid.class);
    }

    Bundle bundle = new Bundle();
    bundle.putBoolean("remedyType", remedyType);
    bundle.putBoolean("startedFromRecord", true);
    intent.putExtras(bundle);

    startActivity(intent);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Each flash sale state goes to StartupSubscriptionListener and errors to
    // SubscriptionErrorConsumer; the Disposable is kept for onStop. This call also creates the
    // view model the next lines use through the field.
    startSubscription = getPurchaseViewModel().getFlashSaleState()
        .subscribe(new StartupSubscriptionListener(this), SubscriptionErrorConsumer.INSTANCE);

    // Billing setup is skipped when no activity is attached, while the timer starts either way.
    if (getActivity() != null) {
      purchaseViewModel.initBilling(requireActivity());
    }
    purchaseViewModel.startFlashSaleTimer();
  }

  @OnClick
  public void onFlashSaleClicked() {
    // Only reports the label to the host.
    host.trackEvent("flash_sale_hassle");
  }

  @OnClick
  public void onUpgradeClicked() {
    host.trackEvent("flash_sale_box");
  }

  @Override
  public void onStop() {
    // Disposes the subscription from onStart and stops the timer started there.
    if (startSubscription != null) {
      startSubscription.dispose();
    }

    purchaseViewModel.stopFlashSaleTimer();
    super.onStop();
  }

  private void unregisterReceivers() {
    LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
    manager.unregisterReceiver(fullStateReceiver);
    manager.unregisterReceiver(sessionCountReceiver);
    manager.unregisterReceiver(firestoreReceiver);
  }

  @Override
  public void onPause() {
    // Undoes registerReceivers from onResume.
    unregisterReceivers();
    super.onPause();
  }

  /**
   * While the discount badge is visible every banner tap is tracked as the flash sale banner;
   * otherwise the message id is mapped through bannerTrackingName. The badge field must have been
   * set by an upgrade banner first.
   */
  private void trackBannerTap(int stringId) {
    if (flashSaleDiscountBadge.getVisibility() == View.VISIBLE) {
      host.trackEvent("flash_sale_banner");
    } else {
      host.trackEvent(bannerTrackingName(stringId));
    }
  }

  /*
   * Update the banner height and reposition the center and button containers.
   */
  private void updateBannerHeight(final ViewGroup.LayoutParams params, final float centerStart, final int heightEnd,
      final float buttonsStart, ValueAnimator updatedAnimator) {
    // Example: heightEnd 200 and an animated value of 50 make the banner 50 pixels high and put
    // both containers 150 pixels below their captured positions; at 200 they are back where they
    // started.
    int height = (int) updatedAnimator.getAnimatedValue();
    params.height = height;
    bannerView.setLayoutParams(params);

    float centerEnd = centerStart + (heightEnd - height);
    centerContainer.setY(centerEnd);

    float buttonsEnd = buttonsStart + (heightEnd - height);
    buttonContainer.setY(buttonsEnd);

    recordStartContainer.requestLayout();
  }

  /**
   * Opacity doubles as the lock flag set by refreshStartButtons: only 1.0 starts a recording, and
   * at 0.5 the tap is reported as "locked_start".
   */
  private void onStartClicked(View button) {
    if (recordStartButton.getAlpha() == 1.0f) {
      host.startRecording();
    } else {
      host.trackEvent("locked_start");
    }
  }

  /**
   * Starts recording without the opacity check the plain start button uses.
   */
  private void onStartNewClicked(View button) {
    host.startRecording();
  }

  private void onResumeClicked(View button) {
    host.openSessionHistory();
  }

  private void onGalvoNiaClicked(View button) {
    reminderHelper.openReminderSettings();
  }

  private void onGalvoNiaReminderClicked(View button) {
    disableGalvoNiaReminder();
  }

  private void onGalvoNiaDismissClicked(View button) {
    disableGalvoNiaReminder();
  }

  private void onResultsClicked(View button) {
    host.openRemedies();
  }

  /**
   * Runs only from SHOWN, and the banner argument is not used. The logo is made visible at zero
   * alpha so it can fade in once the collapse ends.
   */
  private void hideBanner(final BannerItem banner) {
    if (bannerState == BannerState.SHOWN) {
      bannerState = BannerState.ANIMATING;

      final float centerStart = centerContainer.getY();
      final float buttonsStart = buttonContainer.getY();
      final int heightEnd = getResources().getDimensionPixelOffset(R.dimen.home_screen_banner_height);

      logoView.setVisibility(View.VISIBLE);
      logoView.setAlpha(0.0f);

      // Reverse of the slide-in: height goes from the banner height down to 1 pixel over 400 ms,
      // and the updater also receives the layout params.
      final ValueAnimator anim = ValueAnimator.ofInt(heightEnd, 1);
      anim.setDuration(400);
      final ViewGroup.LayoutParams params = bannerView.getLayoutParams();
      anim.addUpdateListener(new BannerCollapseUpdater(this,
          params, centerStart, heightEnd, buttonsStart));
      anim.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          // Show the logo
          logoView.animate().alpha(1.0f).setDuration(400).setListener(null);
          // Reset to HIDDEN before the refresh so showBanner can animate a new banner in; if the
          // refresh ends in hide, nothing happens in this state.
          bannerState = BannerState.HIDDEN;

          // Banner hidden, start refresh to consider displaying another message
          startBackgroundRefresh();
        }
      });
      anim.start();
    }
  }

  /**
   * Logs the positive answer, shows the rating prompt and collapses the banner.
   */
  private void onRatingGood(BannerItem banner, View view) {
    getPromptManager().logRatingResponse("positive");
    new RatingPrompt(requireActivity()).show();
    hideBanner(banner);
  }

  /**
   * A negative answer opens the feedback dialog tagged "banner_thumbs_down" before collapsing.
   */
  private void onRatingBad(BannerItem banner, View view) {
    getPromptManager().logRatingResponse("negative");
    getPromptManager().showFeedbackDialog(getChildFragmentManager(), "banner_thumbs_down");
    hideBanner(banner);
  }

  /**
   * A dismissal is also logged as a rating response.
   */
  private void onBannerDismissed(BannerItem banner, View view) {
    getPromptManager().logRatingResponse("dismiss");
    hideBanner(banner);
  }

  /*
   * Update the banner height while it expands and reposition the center and button containers.
   */
  private void updateBannerCollapse(final float centerStart, final float buttonsStart,
      ValueAnimator updatedAnimator) {
    // Example: an animated value of 50 makes the banner 50 pixels high and puts both containers 50
    // pixels above their captured positions. The params are changed in place without
    // setLayoutParams, and the requestLayout below triggers the new pass.
    int height = (int) updatedAnimator.getAnimatedValue();
    ViewGroup.LayoutParams params = bannerView.getLayoutParams();
    params.height = height;

    float centerEnd = centerStart - height;
    centerContainer.setY(centerEnd);

    float buttonsEnd = buttonsStart - height;
    buttonContainer.setY(buttonsEnd);

    recordStartContainer.requestLayout();
  }

  /**
   * Collapses without the rating log that onBannerDismissed writes.
   */
  private void onBannerClosed(BannerItem banner, View view) {
    hideBanner(banner);
  }

  private void onBannerTapped(int stringId, View view) {
    trackBannerTap(stringId);
  }

  /**
   * Forwards a new flash sale state to the fragment for the listener classes.
   */
  public static void onFlashSaleStateChanged(RecordMenuFragment fragment, FlashSaleState flashSaleState) {
    // updateFlashSale touches the fragment's views directly, so they must already be bound.
    fragment.updateFlashSale(flashSaleState);
  }

  /**
   * Wraps the private method to make it visible to the listener classes.
   */
  public void onBannerTappedPublic(int stringId, View view) {
    // Both this and onBannerTappedAlt end in trackBannerTap, so either listener records the same
    // event.
    onBannerTapWrapper(stringId, view);
  }

  /**
   * Wraps the private method to make it visible to the listener classes.
   */
  public void onBannerTappedAlt(int stringId, View view) {
    onBannerTapped(stringId, view);
  }

  /**
   * Wraps the private method to make it visible to the listener classes.
   */
  public void onResearchConsentPublic(Dialog dialog, View view) {
    onResearchConsentClicked(dialog, view);
  }

  /**
   * Wraps the private method to make it visible to the listener classes.
   */
  public void onGalvoNiaClickedPublic(View button) {
    // Opens the reminder settings through ReminderHelper.
    onGalvoNiaClicked(button);
  }

  /**
   * Wraps the private method to make it visible to the listener classes.
   */
  public void updateBannerHeightPublic(ViewGroup.LayoutParams params, float centerStart, int heightEnd, float buttonsStart,
      ValueAnimator updatedAnimator) {
    updateBannerHeight(params, centerStart, heightEnd, buttonsStart, updatedAnimator);
  }

  /**
   * Wraps the private method to make it visible to the listener classes.
   */
  public void onStartClickedPublic(View button) {
    onStartClicked(button);
  }

  /**
   * Wraps the private method to make it visible to the listener classes.
   */
  public void onStartNewClickedPublic(View button) {
    onStartNewClicked(button);
  }

  /**
   * Wraps the private method to make it visible to the listener classes.
   */
  public void onResumeClickedPublic(View button) {
    onResumeClicked(button);
  }

  /**
   * Wraps the private method to make it visible to the listener classes.
   */
  public void onGalvoNiaReminderPublic(View button) {
    // This and onGalvoNiaDismissPublic both end in disableGalvoNiaReminder.
    onGalvoNiaReminderClicked(button);
  }

  /**
   * Wraps the private method to make it visible to the listener classes.
   */
  public void onGalvoNiaDismissPublic(View button) {
    onGalvoNiaDismissClicked(button);
  }

  /**
   * Wraps the private method to make it visible to the listener classes.
   */
  public void onResultsPublic(View button) {
    onResultsClicked(button);
  }

  /**
   * Wraps the private method to make it visible to the listener classes.
   */
  public void onRatingGoodPublic(BannerItem banner, View view) {
    onRatingGood(banner, view);
  }

  /**
   * Wraps the private method to make it visible to the listener classes.
   */
  public void onRatingBadPublic(BannerItem banner, View view) {
    onRatingBad(banner, view);
  }

  /**
   * Wraps the private method to make it visible to the listener classes.
   */
  public void onBannerDismissedPublic(BannerItem banner, View view) {
    onBannerDismissed(banner, view);
  }

  /**
   * Wraps the private method to make it visible to the listener classes.
   */
  public void onBannerCollapsePublic(float centerStart, float buttonsStart,
      ValueAnimator updatedAnimator) {
    // Moves the containers up by the current animated height.
    updateBannerCollapse(centerStart, buttonsStart, updatedAnimator);
  }

  /**
   * Wraps the private method to make it visible to the listener classes.
   */
  public void onBannerClosedPublic(BannerItem banner, View view) {
    onBannerClosed(banner, view);
  }

}
