/*
 * Shows a full-screen alarm over the lock screen with a clock and a two-page pager that opens on
 * page 1, where selecting page 0 stops the alarm and closes the screen. A button, hidden when the
 * intent's uuid finds no alarm or its snooze is OFF, snoozes that alarm and closes. A wake lock
 * and window flags keep the screen on, and the clock refreshes every ten seconds while not paused.
 * Cancel or snooze events from AppEventBus, or no active alarm at onStart, also close it.
 */
package com.lanvolio.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvolio.app.ui.base.BaseAppActivity;
import app.ui.binding.ViewPagerBinding;
import app.ext.ActivityExtKt;
import app.prefs.SettingsStore;
import resources.AnimIds;
import resources.ColorIds;
import com.lanvolio.app.R;
import res.IdRes;
import app.resources4.ViewIds;

import com.romainpiel.shimmer.ShimmerTextView;
import com.lanvolio.app.service.AlarmAudioPlayer;
import com.lanvolio.app.service.AlarmEvent;
import com.lanvolio.app.service.AppEventBus;
import com.lanvolio.app.service.setting.AlarmSnooze;
import com.lanvolio.app.service.tracking.TrackingController;
import com.lanvolio.app.service.tracking.TrackingServiceRouter;
import com.lanvolio.app.settings.Alarm;
import com.lanvolio.app.util.CoroutinesKt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;

import me.grantland.widget.AutofitHelper;

public class AlarmViewActivity extends BaseAppActivity {

    public ViewPagerBinding binding = null;
    /**
     * Null whenever updates are stopped; onResume checks this to decide whether to restart them.
     */
    public Handler clockHandler;
    /**
     * Acquired in onCreate without a timeout and released only in onDestroy.
     */
    public PowerManager.WakeLock wakeLock;
    /**
     * Set in onPause and cleared in onResume; the clock runnable reads it before each refresh and
     * stops rescheduling itself while it is set.
     */
    public boolean paused;

    public final SettingsStore alarmRepository = (SettingsStore) org.koin.java.KoinJavaComponent.get(SettingsStore.class);
    public final AppEventBus eventBus = (AppEventBus) org.koin.java.KoinJavaComponent.get(AppEventBus.class);
    public final AlarmAudioPlayer audioPlayer = (AlarmAudioPlayer) org.koin.java.KoinJavaComponent.get(AlarmAudioPlayer.class);

    public final TrackingController trackingController = (TrackingController) org.koin.java.KoinJavaComponent.get(TrackingController.class);

    /**
     * Back neither stops nor snoozes the alarm here; it only moves the whole task behind other
     * apps.
     */
    public final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            moveTaskToBack(true);
        }
    };

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed when the context is not an activity, such as a service or
     * receiver; onCreate and dismissAlarm read the uuid back from extra_alarm_uuid.
     */
    public static Intent createIntent(Context context, String alarmUuid) {
        Intent intent = new Intent(context, AlarmViewActivity.class);
        intent.putExtra("extra_alarm_uuid", alarmUuid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


    public static void start(Context context, String alarmUuid) {
        Intent intent = createIntent(context, alarmUuid);
        context.startActivity(intent);
    }

    private void updateTime() {
        // hh is the 12-hour field and no AM/PM marker is added, so 13:05 shows as 01:05 in 12-hour
        // mode; Locale.US fixes the formatting locale whatever the device setting is.
        String format = DateFormat.is24HourFormat(this) ? "HH:mm" : "hh:mm";
        binding.pagerText.setText(new SimpleDateFormat(format, Locale.US).format(new Date()));
    }

    private void stopTrackingAndFinish() {
        trackingController.stopAlarm();
        finish();
    }

    /**
     * Scans the stored alarms in order, comparing uuids with equals; a null uuid or no match gives
     * null, which onCreate treats as grounds to hide the button.
     */
    public final Alarm findAlarmByUuid(String uuid) {
        if (uuid == null) {
            return null;
        }
        for (Alarm a : alarmRepository.getAlarms()) {
            if (uuid.equals(a.getUuid())) {
                return a;
            }
        }
        return null;
    }

    /**
     * Called on every global layout pass of the content view, so the sizes follow its current
     * measured width and height.
     */
    public final void layoutViews(View rootView, FrameLayout label, FrameLayout dragUpContainer, LinearLayout dragUpArrows) {

        int viewWidth = rootView.getMeasuredWidth();
        int viewHeight = rootView.getMeasuredHeight();

        // scale the alarm label to fill the smaller dimension.
        int size = (int) Math.min(viewWidth * 0.81, viewHeight * 0.64);
        int padding = size / 6;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        layoutParams.setMargins(0, 0, 0, padding);
        label.setLayoutParams(layoutParams);

        // The top strip gets half the leftover height less padding and the bottom strip half plus
        // padding: in the example 523 − 145 = 378 and 523 + 145 = 668, which with 874 fills the
        // 1920.
        dragUpContainer.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, ((viewHeight - size) / 2) - padding, Gravity.TOP));
        dragUpArrows.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, padding + (viewHeight - size) / 2, Gravity.BOTTOM));

        // The clock text follows the label size: 874 × 0.18 ≈ 157 px in the example.
        binding.pagerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 0.18f);
    }

    public final void onDismissClick(View view) {
        dismissAlarm();
    }

    /**
     * Returns Unit because it serves as the collector callback for a Kotlin helper; any other
     * event leaves the screen open.
     */
    public final Unit onStateChanged(AlarmEvent it) {

        if (it instanceof AlarmEvent.AlarmCancelled || it instanceof AlarmEvent.AlarmSnoozed) {
            finish();
        }

        return Unit.INSTANCE;
    }

    /**
     * Calls snoozeAlarm, not stopAlarm, with the uuid from the intent; without a uuid it only
     * closes the screen.
     */
    public final void dismissAlarm() {
        String alarmUuid = getIntent().getStringExtra("extra_alarm_uuid");
        if (alarmUuid != null) {
            trackingController.snoozeAlarm(alarmUuid);
        }
        finish();
    }

    /**
     * The first refresh comes ten seconds after this call, and each run reschedules itself only
     * while paused is false.
     */
    public final void startClockUpdates() {
        clockHandler = new Handler();
        clockHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!paused) {
                    updateTime();
                    clockHandler.postDelayed(this, 10000);
                }
            }
        }, 10000);
    }

    public final void stopClockUpdates() {
        if (clockHandler != null) {
            // A null token removes every pending runnable, and clearing the field tells onResume
            // to restart updates.
            clockHandler.removeCallbacksAndMessages(null);
            clockHandler = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(backPressedCallback);

        ActivityExtKt.showOverLockScreen(this);

        binding = ViewPagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "exampleapp:AlarmViewActivity");
        wakeLock.acquire();

        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        final FrameLayout label = binding.pagerFrame;
        final FrameLayout dragUpContainer = binding.pagerOverlay;
        final LinearLayout dragUpArrows = binding.pagerHeader;

        final View trackContent = getWindow().getDecorView().findViewById(android.R.id.content);
        // Measured sizes exist only after layout, so the sizing runs from this listener rather
        // than directly in onCreate.
        trackContent.getViewTreeObserver().addOnGlobalLayoutListener(() -> layoutViews(trackContent, label, dragUpContainer, dragUpArrows));

        ViewPager viewPager = binding.pager;
        viewPager.setAdapter(new AlarmPagerAdapter(this));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) { }
            @Override
            public void onPageScrollStateChanged(int value) { }
            @Override
            public void onPageSelected(int value) {
                // Selecting page 0 stops the alarm, unlike the button, which snoozes it.
                if (value == 0) {
                    stopTrackingAndFinish();
                }
            }
        });
        viewPager.setCurrentItem(1);

        Button dismiss = binding.pagerButton;
        String uuid = getIntent().getStringExtra("extra_alarm_uuid");
        Alarm alarm = findAlarmByUuid(uuid);

        AlarmSnooze snooze = alarm != null ? alarm.getSnooze() : null;
        // The button stays visible and wired only for a found alarm whose snooze is not OFF.
        if (snooze == AlarmSnooze.OFF || alarm == null) {
            dismiss.setVisibility(View.GONE);
        } else if (snooze != AlarmSnooze.OFF) {
            dismiss.setOnClickListener(this::onDismissClick);
        }

        updateTime();
        startClockUpdates();

        CoroutinesKt.launchCollectInDefaultContext(this, eventBus.getAlarmEvents(), this::onStateChanged);
    }

    @Override
    public void onDestroy() {
        // The isHeld check matters because releasing a reference-counted wake lock that is not
        // held throws.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        paused = true;
        stopClockUpdates();
        overridePendingTransition(AnimIds.i, AnimIds.j);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // A null handler means onPause stopped updates, so the time is refreshed at once instead
        // of staying stale for ten seconds; right after onCreate the handler already exists, so
        // nothing restarts.
        if (clockHandler == null) {
            updateTime();
            startClockUpdates();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The screen stays only while an alarm looks active: with the tracking service running,
        // that needs a non-null alarm uuid on the bus; otherwise either the audio player playing
        // or a non-null uuid is enough.
        if (TrackingServiceRouter.isServiceRunning()) {
            if (eventBus.getAlarmUuidFlow().getValue() != null) {
                return;
            }
        } else {
            if (audioPlayer.isPlaying() || eventBus.getAlarmUuidFlow().getValue() != null) {
                return;
            }
        }
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Two pages. Page 1 holds the shimmer text, and a new animator is built only when
     * shimmerAnimator is null or is not animating.
     */
    public class AlarmPagerAdapter extends PagerAdapter {
        public final Context context;

        public com.romainpiel.shimmer.Shimmer shimmerAnimator;
        public ShimmerTextView shimmerText;

        public AlarmPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int resource = (position == 1) ? R.layout.n : R.layout.o;
            View view = LayoutInflater.from(context).inflate(resource, container, false);
            if (position == 1) {
                shimmerText = (ShimmerTextView) view.findViewById(IdRes.night_pinch_txt3);
                if (shimmerAnimator == null || !shimmerAnimator.isAnimating()) {
                    shimmerAnimator = new com.romainpiel.shimmer.Shimmer().setDuration(3000);
                    shimmerText.setTextColor(ContextCompat.getColor(AlarmViewActivity.this, ColorIds.r0));
                    shimmerText.setHighlightColor(ContextCompat.getColor(AlarmViewActivity.this, ColorIds.g));
                    shimmerAnimator.start(shimmerText);
                    AutofitHelper.create(shimmerText);
                }
            }
            // Adding the page at index 0 and returning the view itself makes the page its own key
            // for isViewFromObject and destroyItem.
            container.addView(view, 0);
            return view;
        }
    }
}
