/*
 * Runs the profile screen, where birth date, gender, apnea severity, height, collar size, weight
 * and Google Fit sync are edited and saved. onCreate inflates the layout and builds the presenter
 * over a SettingsStore wrapping the shared Settings before any setup method runs, since each setup
 * method seeds its controls from Settings or the presenter and writes changes back through the
 * presenter. Apnea severity and the weight and Fit switches write to Settings directly. Height and
 * collar each have value spinners per unit plus a unit spinner that converts the stored value
 * through centimetres and reselects the value spinners. The weight dialog's Google Fit switch runs
 * a consent step, then a permission request whose result returns in onActivityResult, while
 * subscription state and link events observed from onCreate relabel the account-type button and
 * open outside screens.
 */
package com.lanvolio.app.ui.more.profile;

import model.ApneaSeverity;
import model.Gender;
import model.LengthUnit;
import model.WeightUnit;

import res.ColorIds;
import res.StringRes;
import res.StyleRes;

import app.analytics.ScreenAnalytics;

import dialog.ProfileDialog;

import Xd.K_2;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;

import androidx.lifecycle.Lifecycle;

import com.google.firebase.auth.FirebaseAuth;
import com.lanvolio.app.service.Settings;
import com.lanvolio.app.ui.accounttype.AccountTypeActivity;
import com.lanvolio.app.ui.purchase.SubscriptionExpiredActivity;
import com.lanvolio.app.ui.purchase2.PurchaseActivity;
import com.lanvolio.app.util.IntentHelper;
import com.lanvolio.app.util.ObservableUtils;

import java.util.Arrays;
import java.util.Calendar;

import profile.CentimeterRangeAdapter;
import profile.EnumSpinnerAdapter;
import profile.FeetRangeAdapter;
import profile.InchRangeAdapter;
import profile.InchesAdapter;
import profile.ProfileBindings;
import profile.ProfilePresenter;
import profile.ProfilePresenterImpl;
import profile.SettingsStore;

import fit.GoogleFitHelper;

import databinding.ProfileBinding;

import v6.v_2;

import billing.SubscriptionSource;
import billing.SubscriptionState;

import repository.UserRepository;

import theme.StatusBarColors;

import time.DateTimeProvider;

/**
 * Registers itself as the listener of the birth date picker built in setupBirthDatePicker, so the
 * chosen date arrives in onDateSet.
 */
public class SettingsProfileActivity
		extends base.BaseActivity
		implements DatePickerDialog.OnDateSetListener {

	public final Settings settings = (Settings) Zf.a_2.a(Settings.class);
	public final GoogleFitHelper fitHelper = (GoogleFitHelper) Zf.a_2.a(GoogleFitHelper.class);
	public final ProfileViewModel viewModel = (ProfileViewModel) Zf.a_2.a(ProfileViewModel.class);
	/**
	 * onCreate checks this for null and hides the account-type button when it is.
	 */
	public final SubscriptionSource subscriptionSource = (SubscriptionSource) Zf.a_2.f(SubscriptionSource.class);
	public final IntentHelper intentHelper = (IntentHelper) Zf.a_2.a(IntentHelper.class);
	public ProfileBinding binding = null;
	/**
	 * Built once in setupBirthDatePicker during onCreate; showBirthDatePicker reuses it, so it
	 * must exist before any date click.
	 */
	public DatePickerDialog birthDatePicker;
	/**
	 * The most recently shown weight dialog, null until the first one opens; the Google Fit
	 * callbacks uncheck its switch only while it is showing.
	 */
	public ProfileDialog dialog;
	/**
	 * Both fields are cached by updateWeightSummary only while weight is enabled, so they stay
	 * null if weight was disabled at start, and showWeightDialog passes whatever is cached.
	 */
	public Integer weight;
	public WeightUnit weightUnit;
	public ProfilePresenter presenter;

	@Override
	public ScreenAnalytics getScreenName() {
		return new ScreenAnalytics("profile");
	}

	/**
	 * DatePickerDialog takes a zero-based month, so presenter.getBirthMonth must return 0 to 11
	 * for the picker to open on the stored date.
	 */
	public final void setupBirthDatePicker() {
		binding.birthDateText.setText(presenter.getBirthDateText());

		birthDatePicker = new DatePickerDialog(this, StyleRes.datePickerDialogTheme, this,
			presenter.getBirthYear(),
			presenter.getBirthMonth(),
			presenter.getBirthDay());
	}

	/**
	 * Spinner position doubles as the enum ordinal: the adapter lists Gender.values() in
	 * declaration order, so the stored gender's ordinal selects it and a picked position indexes
	 * back into values().
	 */
	public final void setupGenderSpinner(Settings settings) {
		//Set the adapter for the gender spinner
		binding.genderSpinner.setAdapter(new EnumSpinnerAdapter<Gender>(this,
			Arrays.asList(Gender.values())) {
			@Override
			public String getLabel(Gender item) {
				return getString(item.labelRes);
			}
		});

		//Set the spinner to the correct position
		binding.genderSpinner.selectPosition(false, settings.getGender().ordinal());
		binding.genderSpinner.setOnItemSelectedSpinnerAdvancedListener((parent, view, position, id) -> presenter.setGender(Gender.values()[position]));
	}

	public final void setupApneaSpinner(Settings settings) {
		binding.apneaSpinner.setAdapter(new EnumSpinnerAdapter<ApneaSeverity>(this,
			Arrays.asList(ApneaSeverity.values())) {
			@Override
			public String getLabel(ApneaSeverity item) {
				return getString(item.labelRes);
			}
		});

		binding.apneaSpinner.selectPosition(false, settings.getApneaSeverity().ordinal());
		// Unlike gender, the picked severity goes straight to Settings rather than through the
		// presenter.
		binding.apneaSpinner.setOnItemSelectedSpinnerAdvancedListener((parent, view, position, id) -> settings.setApneaSeverity(ApneaSeverity.values()[position]));
	}

	public final void setupHeightSpinners(Settings settings) {
		// The stored height and its unit seed all three value spinners, each adapter turning them
		// into its own position.
		int initialHeight = settings.getHeight();
		LengthUnit heightUnit = settings.getHeightUnit();
		updateHeightUnitVisibility(settings.getHeightUnit());
		//Cm spinner
		CentimeterRangeAdapter centimeterRangeAdapter = new CentimeterRangeAdapter(this, 60, 239);
		binding.heightCmSpinner.setAdapter(centimeterRangeAdapter);
		binding.heightCmSpinner.selectPosition(false, centimeterRangeAdapter.positionForValue(initialHeight, heightUnit));
		binding.heightCmSpinner.setOnItemSelectedSpinnerAdvancedListener((parent, view, position, id) -> {
			LengthUnit selectedUnit = LengthUnit.CM;
			float cm = centimeterRangeAdapter.valueAtPosition(position, selectedUnit);
			// The adapter's value is a float and is rounded to a whole number before storing, e.g.
			// 172.6 becomes 173.
			presenter.setHeight(Math.round(cm), selectedUnit);
		});

		//Feet and inches spinners
		InchesAdapter inchesAdapter = new InchesAdapter(this);
		FeetRangeAdapter feetRangeAdapter = new FeetRangeAdapter(this, 2, 10);
		binding.heightFeetSpinner.setAdapter(feetRangeAdapter);
		binding.heightFeetSpinner.selectPosition(false, feetRangeAdapter.positionForValue(initialHeight, heightUnit));
		binding.heightFeetSpinner.setOnItemSelectedSpinnerAdvancedListener(
			(parent, view, position, id) -> {
				// Reads the inch spinner's current position as well, so changing feet keeps the
				// chosen inches; both values, asked in IN, are summed and rounded before being
				// stored in IN.
				LengthUnit selectedUnit = LengthUnit.IN;
				float feet = feetRangeAdapter.valueAtPosition(position, selectedUnit);
				float inches = inchesAdapter.valueAtPosition(binding.heightInchSpinner.getSelectedItemPosition(), selectedUnit);
				presenter.setHeight(Math.round(feet + inches), selectedUnit);
			}
		);

		binding.heightInchSpinner.setAdapter(inchesAdapter);
		binding.heightInchSpinner.selectPosition(false, inchesAdapter.positionForValue(initialHeight, heightUnit));
		binding.heightInchSpinner.setOnItemSelectedSpinnerAdvancedListener(
			(parent, view, position, id) -> {
				// Mirror of the feet listener: the inch pick is combined with the feet spinner's
				// current position so the stored total covers both.
				LengthUnit selectedUnit = LengthUnit.IN;
				float feet = feetRangeAdapter.valueAtPosition(binding.heightFeetSpinner.getSelectedItemPosition(), selectedUnit);
				float inches = inchesAdapter.valueAtPosition(position, selectedUnit);
				presenter.setHeight(Math.round(feet + inches), LengthUnit.IN);
			}
		);

		//Cm - Feet and inches unit spinner
		binding.heightUnitSpinner.setAdapter(new EnumSpinnerAdapter<LengthUnit>(this,
			Arrays.asList(LengthUnit.values())) {
			@Override
			public String getLabel(LengthUnit item) {
				return getString(item.labelRes);
			}
		});

		binding.heightUnitSpinner.selectPosition(false, heightUnit.ordinal());
		binding.heightUnitSpinner.setOnItemSelectedSpinnerAdvancedListener(
			(parent, view, position, id) -> {
				// Settings are read before presenter.setHeight runs, so conversion starts from the
				// old unit: the old value goes to centimetres, then to the picked unit, and
				// Math.round turns e.g. 70.87 into 71.
				float heightInCm = settings.getHeightUnit().toCentimeters(settings.getHeight());
				LengthUnit selectedUnit = LengthUnit.values()[position];
				int newSelectedHeight = Math.round(selectedUnit.fromCentimeters(heightInCm));
				presenter.setHeight(newSelectedHeight, selectedUnit);
				updateHeightUnitVisibility(selectedUnit);

				// All three value spinners, hidden ones included, are moved to the position their
				// adapter gives for the converted value.
				binding.heightCmSpinner.setSelection(centimeterRangeAdapter.positionForValue(newSelectedHeight, selectedUnit));
				binding.heightCmSpinner.requestLayout();

				binding.heightInchSpinner.setSelection(inchesAdapter.positionForValue(newSelectedHeight, selectedUnit));
				binding.heightFeetSpinner.setSelection(feetRangeAdapter.positionForValue(newSelectedHeight, selectedUnit));
			}
		);
	}

	public final void setupCollarSpinners(Settings settings) {
		// Collar size stays a float throughout, whereas height is rounded to whole units.
		float initialCollar = settings.getCollarSize();
		LengthUnit lengthUnit = settings.getCollarUnit();
		updateCollarUnitVisibility(lengthUnit);

		//Cm spinner
		CentimeterRangeAdapter cmAdapter = new CentimeterRangeAdapter(this, 34, 75);
		binding.collarCmSpinner.setAdapter(cmAdapter);
		binding.collarCmSpinner.selectPosition(false, cmAdapter.positionForValue(initialCollar, lengthUnit));
		binding.collarCmSpinner.setOnItemSelectedSpinnerAdvancedListener(
			(parent, view, position, id) -> {
				LengthUnit selectedUnit = LengthUnit.CM;
				float collarSizeCm = cmAdapter.valueAtPosition(position, selectedUnit);
				presenter.setCollarSize(collarSizeCm, selectedUnit);
			}
		);

		//Inches spinner
		InchRangeAdapter inchesRangeAdapter = new InchRangeAdapter(this, 13, 30);
		binding.collarInchSpinner.setAdapter(inchesRangeAdapter);
		binding.collarInchSpinner.selectPosition(false, inchesRangeAdapter.positionForValue(initialCollar, lengthUnit));
		binding.collarInchSpinner.setOnItemSelectedSpinnerAdvancedListener(
			(parent, view, position, id) -> {
				LengthUnit selectedUnit = LengthUnit.IN;
				float collarSizeCm = inchesRangeAdapter.valueAtPosition(position, selectedUnit);
				// The inch adapter's value is stored with unit IN.
				presenter.setCollarSize(collarSizeCm, selectedUnit);
			}
		);

		//Cm - Inches unit spinner
		binding.collarUnitSpinner.setAdapter(new EnumSpinnerAdapter<LengthUnit>(
			this,
			Arrays.asList(LengthUnit.values())
		) {
			@Override
			public String getLabel(LengthUnit item) {
				return getString(item.labelRes);
			}
		});

		binding.collarUnitSpinner.selectPosition(false, lengthUnit.ordinal());
		binding.collarUnitSpinner.setOnItemSelectedSpinnerAdvancedListener(
			(parent, view, position, id) -> {
				// Converts the stored size from its old unit through centimetres into the picked
				// unit before anything is written.
				LengthUnit previousUnit = settings.getCollarUnit();
				float lengthInCm = previousUnit.toCentimeters(settings.getCollarSize());
				LengthUnit newUnit = LengthUnit.values()[position];
				float newValue = newUnit.fromCentimeters(lengthInCm);
				// Picking the unit already stored changes nothing, so a selection event for the
				// current unit neither rewrites the size nor moves the spinners.
				if (previousUnit != newUnit) {
					presenter.setCollarSize(newValue, newUnit);
					updateCollarUnitVisibility(newUnit);
					binding.collarCmSpinner.selectPosition(
						false, cmAdapter.positionForValue(newValue, newUnit));
					binding.collarInchSpinner.selectPosition(
						false, inchesRangeAdapter.positionForValue(newValue, newUnit));
				}
			}
		);
	}

	/**
	 * A non-null value from FirebaseAuth shows the account row and divider with its email; null
	 * hides both.
	 */
	public final void refreshAccountState() {
		v_2 user = FirebaseAuth.getInstance().f();
		if (user != null) {
			setAccountSectionVisible(true);
			binding.accountEmailText.setText(user.getEmail());
		} else {
			setAccountSectionVisible(false);
		}
	}

	private void bindListeners() {
		// The birth date text and its row both open the same picker.
		binding.birthDateText.setOnClickListener(this::onBirthDateClick);
		binding.birthDateRow.setOnClickListener(this::onBirthDateLabelClick);
		binding.genderRow.setOnClickListener(this::onGenderClick);
		binding.apneaRow.setOnClickListener(this::onApneaClick);
		binding.weightRow.setOnClickListener(this::onWeightRowClick);
		ProfileBindings.bind(binding, viewModel);
	}

	private void onBirthDateClick(View unused) { showBirthDatePicker(); }

	private void onBirthDateLabelClick(View unused) { showBirthDatePicker(); }

	private void onGenderClick(View unused) { openGenderPicker(); }

	private void onApneaClick(View unused) { openApneaPicker(); }

	public final void onWeightRowClick(View unused) { showWeightDialog(); }

	/**
	 * After the presenter stores the new weight, the summary is rebuilt from Settings rather than
	 * from these arguments.
	 */
	public final void onWeightDialogConfirmed(Integer weightValue, WeightUnit weightUnit) {
		presenter.setWeight(weightValue, weightUnit);
		updateWeightSummary(settings);
	}

	/**
	 * The dialog's enable switch writes straight to Settings, bypassing the presenter.
	 */
	public final void onWeightEnabledChanged(CompoundButton button, boolean enabled) {
		settings.setWeightEnabled(enabled);
	}

	public final void onGoogleFitChanged(CompoundButton button, boolean enabled) {
		onGoogleFitSwitched(enabled);
	}

	public final void onAccountTypeClick(View unused) {
		startActivity(new Intent(this, AccountTypeActivity.class));
	}

	/**
	 * An expired subscription opens the expired-subscription screen; any other non-premium state
	 * opens the purchase screen tagged "direct_account_type".
	 */
	public final void onSubscribeClick(SubscriptionState state, View unused) {
		if (state.isExpired()) {
			startActivity(SubscriptionExpiredActivity.Companion.createIntent(this));
		} else {
			PurchaseActivity.start(this, "direct_account_type");
		}
	}

	/**
	 * Invoked for each subscription state the observer set up in onCreate delivers; it relabels
	 * the account-type button.
	 */
	public final K_2 onSubscriptionState(SubscriptionState subscriptionState) {
		updateSubscriptionButton(subscriptionState);
		return K_2.a;
	}

	/**
	 * Maps each link target to an intent, and a target matching none of the three does nothing.
	 * Any Throwable from building or starting the intent, such as ActivityNotFoundException when
	 * no app can handle it, is handed to the view model and logged instead of ending the screen.
	 */
	public final K_2 onNavigationTarget(ProfileLink target) {
		try {
			if (target == ProfileLink.Contact.INSTANCE) {
				startActivity(intentHelper.createContactIntent());
			} else if (target == ProfileLink.Browser.INSTANCE) {
				startActivity(intentHelper.createBrowserIntent("https"));
			} else if (target == ProfileLink.AppSettings.INSTANCE) {
				startActivity(intentHelper.createAppSettingsIntent());
			}
		} catch (Throwable e) {
			viewModel.onLinkFailed(target, e);
			zg.a_2.e("SettingsProfileActivity").c(e);
		}
		return K_2.a;
	}

	/**
	 * Shows "-" while weight is disabled. Otherwise the text is the number followed by the unit
	 * label, with the label shrunk to 70%: for 80 and a label "kg" the text is "80kg" and the span
	 * covers indices 2 to 4.
	 */
	public final void updateWeightSummary(Settings settings) {
		if (!settings.isWeightEnabled()) {
			binding.weightText.setText("-");
			return;
		}
		weight = settings.getWeight();
		weightUnit = settings.getWeightUnit();

		String weightUnitText = getApplicationContext().getString(weightUnit.labelRes);

		SpannableString weightText = new SpannableString(weight + weightUnitText);
		weightText.setSpan(
			new RelativeSizeSpan(0.7f),
			weightText.length() - weightUnitText.length(),
			weightText.length(),
			Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
		);

		binding.weightText.setText(weightText);
	}

	public final void setAccountSectionVisible(boolean visible) {
		if (visible) {
			binding.accountRow.setVisibility(View.VISIBLE);
			binding.accountDivider.setVisibility(View.VISIBLE);
		} else {
			binding.accountRow.setVisibility(View.GONE);
			binding.accountDivider.setVisibility(View.GONE);
		}
	}

	/**
	 * Premium users get a button to the account type screen; others get an upgrade button whose
	 * listener keeps the state it was given, so a click acts on the state from the last update.
	 */
	public final void updateSubscriptionButton(SubscriptionState subscriptionState) {
		if (subscriptionState.isPremium()) {
			binding.accountTypeText.setText(getString(StringRes.accountTypeButtonLabel));
			binding.accountTypeButton.setOnClickListener(this::onAccountTypeClick);
		} else {
			binding.accountTypeText.setText(getString(StringRes.upgradeButtonLabel));
			binding.accountTypeButton.setOnClickListener(v -> onSubscribeClick(subscriptionState, v));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result of the Google Fit permission request
		if (requestCode == 27834) {
			// Only RESULT_OK turns integration on; a cancelled or denied request leaves the
			// setting as it was and just unchecks the open dialog's Fit switch.
			if (resultCode == RESULT_OK) {
				settings.setGoogleFitIntegrationEnabled(true);
				fitHelper.onPermissionsGranted();
			} else if (dialog != null && dialog.isShowing()) {
				dialog.setGoogleFitChecked(false);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = ProfileBinding.inflate(getLayoutInflater());

		setContentView(binding.getRoot());
		bindListeners();
		i0(binding.toolbar);
		i.a_2 actionBar = Y();
		// The action bar can be absent, so it is checked before use.
		if (actionBar != null) {
			actionBar.s(true);
		}
		setTitle(StringRes.profileTitle);

		// Order matters: the presenter must exist before the setup calls that read it, and
		// updateWeightSummary fills the weight fields that the weight dialog later reads.
		SettingsStore settingsStore = new SettingsStore(settings);
		// The store wraps the same Settings instance that the setup methods read directly.
		presenter = new ProfilePresenterImpl(settingsStore, new DateTimeProvider(), (UserRepository) Zf.a_2.a(UserRepository.class));
		setupBirthDatePicker();
		setupGenderSpinner(settings);
		setupApneaSpinner(settings);
		setupHeightSpinners(settings);
		setupCollarSpinners(settings);
		updateWeightSummary(settings);
		refreshAccountState();

		if (subscriptionSource != null) {
			ObservableUtils.observe(this, subscriptionSource.getSubscriptionState(), this::onSubscriptionState);
		} else {
			binding.accountTypeButton.setVisibility(View.GONE);
		}

		// Registered with Lifecycle.State.RESUMED; onNavigationTarget then starts the matching
		// screen.
		viewModel.getLinkEvents().observe(this, Lifecycle.State.RESUMED, this::onNavigationTarget);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// Calendar.set(year, month, day) leaves the hour, minute and second from getInstance(), so
		// the stored millis carry the current time of day on the picked date.
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, dayOfMonth);

		presenter.setBirthDate(calendar.getTimeInMillis());
		binding.birthDateText.setText(presenter.getBirthDateText());
	}

	/**
	 * Ignores the passed resource and always applies the profile status bar colour.
	 */
	@Override
	public void applyStatusBarColor(int resid) {
		StatusBarColors.apply(this, ColorIds.profileStatusBar);
	}

	public void showBirthDatePicker() {
		birthDatePicker.show();
	}

	/**
	 * Row taps open the spinner's own dropdown rather than a separate dialog.
	 */
	public void openApneaPicker() {
		binding.apneaSpinner.performClick();
	}

	public void openGenderPicker() {
		binding.genderSpinner.performClick();
	}

	/**
	 * Builds a fresh dialog each time and keeps it in the dialog field for the Google Fit
	 * callbacks; it is seeded from the cached weight fields and the current enable flags.
	 */
	public void showWeightDialog() {
		dialog = new ProfileDialog.Builder(
			this,
			getString(StringRes.weightDialogTitle)
		)
			.setOnWeightSetListener(this::onWeightDialogConfirmed)
			.setWeightEnabled(settings.isWeightEnabled())
			.setOnWeightEnabledChangeListener(this::onWeightEnabledChanged)
			.setGoogleFitEnabled(settings.isGoogleFitIntegrationEnabled())
			.setOnGoogleFitChangeListener(this::onGoogleFitChanged)
			.setWeight(weight)
			.setWeightUnit(weightUnit)
			.build();

		dialog.show();
	}

	/**
	 * Callback of the data-sharing consent prompt. Acceptance is remembered so later switch-ons
	 * skip the prompt; it then enables integration if permissions already exist, or requests them
	 * with the result arriving in onActivityResult. Refusal disables integration and unchecks the
	 * open dialog's switch.
	 */
	private void applyGoogleFitChoice(boolean accepted) {
		if (accepted) {
			settings.setGoogleFitSyncDataApproved(true);
			if (fitHelper.hasPermissions()) {
				settings.setGoogleFitIntegrationEnabled(true);
			} else {
				fitHelper.requestPermissions(this);
			}
		} else {
			settings.setGoogleFitIntegrationEnabled(false);
			if (dialog != null && dialog.isShowing()) {
				dialog.setGoogleFitChecked(false);
			}
		}
	}

	/**
	 * Switching on asks for data-sharing consent only until it has been approved once, then goes
	 * straight to the permission check; switching off disables integration at once.
	 */
	private void onGoogleFitSwitched(boolean checked) {
		if (checked) {
			if (!settings.isGoogleFitSyncDataApproved()) {
				//Show dialog asking if user approves syncing data with Google Fit
				fitHelper.showDataSharingConsent(
					this,
					this::applyGoogleFitChoice
				);
			} else {
				if (fitHelper.hasPermissions()) {
					settings.setGoogleFitIntegrationEnabled(true);
				} else {
					fitHelper.requestPermissions(this);
				}
			}
		}
		else {
			settings.setGoogleFitIntegrationEnabled(false);
		}
	}

	/**
	 * CM shows only the cm spinner and IN only the inch spinner.
	 */
	public final void updateCollarUnitVisibility(LengthUnit unit) {
		binding.collarCmSpinner.setVisibility(
			unit == LengthUnit.CM ? View.VISIBLE : View.GONE);
		binding.collarInchSpinner.setVisibility(
			unit == LengthUnit.IN ? View.VISIBLE : View.GONE);
	}

	/**
	 * Unlike the collar, any unit other than CM shows the feet and inch pair and hides the cm
	 * spinner.
	 */
	public final void updateHeightUnitVisibility(LengthUnit unit) {
		binding.heightFeetSpinner.setVisibility(
			unit == LengthUnit.CM ? View.GONE : View.VISIBLE
		);
		binding.heightInchSpinner.setVisibility(
			unit == LengthUnit.CM ? View.GONE : View.VISIBLE
		);
		binding.heightCmSpinner.setVisibility(
			unit != LengthUnit.CM ? View.GONE : View.VISIBLE
		);
	}
}
