/*
 * Shows and edits the user's profile settings: birth date, gender, sleep-apnea level, height,
 * collar size and weight, plus the signed-in account's email and a log-out row. onCreate binds the
 * views and builds a ProfilePresenter over a ProfileModel given the UserSettings, then wires each
 * control. Spinner listeners write their selections straight into that UserSettings instance,
 * while the birth date goes through the presenter. Height and collar each have a unit spinner that
 * converts the stored value through the unit's base unit and re-selects the per-unit value
 * spinners, whose visibility follows the unit. Every setup helper touches bound views, so all of
 * them must run after ButterKnife.bind.
 */
package com.lanvolio.app.settings.profile;

import android.app.DatePickerDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.lanvolio.app.R;
import com.lanvolio.app.util.converter.ProfileConverter;
import com.lanvolio.app.ui.base.BaseActivity;
import com.lanvolio.app.ui.dialogs.EditWeightDialog;
import com.lanvolio.app.ui.base.StatusBarHelper;
import com.lanvolio.service.Logger;
import com.lanvolio.service.UserSettings;
import com.lanvolio.service.model.ApneaLevel;
import com.lanvolio.service.model.Gender;
import com.lanvolio.service.model.LengthUnit;
import com.lanvolio.service.model.WeightUnit;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Also serves as the date-set listener for its own date picker dialog, so a chosen date comes back
 * through onDateSet.
 */
public class SettingsProfileActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    private static final String TAG = SettingsProfileActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.age_text_view)
    TextView ageTextView;
    @BindView(R.id.spinner_height_foot)
    Spinner spinnerHeightFt;
    @BindView(R.id.spinner_height_in)
    Spinner spinnerHeightIn;
    @BindView(R.id.spinner_height_cm)
    Spinner spinnerHeightCm;
    @BindView(R.id.spinner_height_unit)
    Spinner spinnerHeightUnits;
    @BindView(R.id.spinner_collar_in)
    Spinner spinnerCollarIn;
    @BindView(R.id.spinner_collar_cm)
    Spinner spinnerCollarCm;
    @BindView(R.id.spinner_collar_unit)
    Spinner spinnerCollarUnit;
    @BindView(R.id.gender_spinner)
    Spinner genderSpinner;
    @BindView(R.id.apnea_spinner)
    Spinner apneaSpinner;
    @BindView(R.id.weight_value)
    TextView weightValue;
    @BindView(R.id.email_relative_layout)
    RelativeLayout emailLayout;
    @BindView(R.id.email_hairline)
    View emailHairline;
    @BindView(R.id.email_text)
    TextView emailText;
    @BindView(R.id.logout_relativeLayout)
    RelativeLayout logOutLayout;
    @BindView(R.id.logout_hairline)
    View logoutHairline;

    /**
     * Created once in initAgeView from the presenter's birth date and reused on every age tap.
     */
    private DatePickerDialog datePickerDialog;
    private ProfilePresenter presenter;

    /**
     * Cached copy of the stored weight, filled only by loadWeight when a weight exists; both
     * fields stay null until then and are handed as-is to the weight dialog.
     */
    private Integer weight;
    private WeightUnit weightUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_settings_profile);
        // Binding must follow setContentView, because it looks views up in the content just set.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.profile);

        // The same UserSettings object is passed to the model and captured by every spinner
        // listener set up below.
        UserSettings userSettings = getUserSettings();
        ProfileModel model = new ProfileModel(userSettings);
        presenter = new ProfilePresenterImpl(model, new ProfileConverter());

        // Must run after the presenter is created, since it reads the age text and birth date from
        // it.
        initAgeView();
        setupGenderSpinner(userSettings);
        setupApneaSpinner(userSettings);
        setupHeightSpinners(userSettings);
        setupCollarSpinners(userSettings);
        loadWeight(userSettings);
        refreshAccountViews();
    }

    /**
     * The account rows appear only when the settings report a login and Firebase also has a
     * current user. If either check fails, all four account views are hidden.
     */
    private void refreshAccountViews() {
        if (getUserSettings().isLoggedIn()) {
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                setAccountViewsVisible(true);
                emailText.setText(user.getEmail());
            } else {
                setAccountViewsVisible(false);
            }
        } else {
            setAccountViewsVisible(false);
        }
    }

    private void setAccountViewsVisible(boolean isVisible) {
        if (isVisible) {
            emailLayout.setVisibility(View.VISIBLE);
            emailHairline.setVisibility(View.VISIBLE);
            logOutLayout.setVisibility(View.VISIBLE);
            logoutHairline.setVisibility(View.VISIBLE);
        } else {
            emailLayout.setVisibility(View.GONE);
            emailHairline.setVisibility(View.GONE);
            logOutLayout.setVisibility(View.GONE);
            logoutHairline.setVisibility(View.GONE);
        }
    }

    private void initAgeView() {
        // The dialog's initial date is the presenter's stored birth year, month and day.
        ageTextView.setText(presenter.getAgeText());
        datePickerDialog = new DatePickerDialog(this, R.style.MyDatePickerDialogTheme, this,
            presenter.getBirthYear(), presenter.getBirthMonth(), presenter.getBirthDay());
    }

    @OnClick({R.id.age_text_view, R.id.ageRelativeLayout})
    public void onAgeClick() {
        DatePicker datePicker = datePickerDialog.getDatePicker();
        // The picker is switched to its year view before showing; if that reflective call fails it
        // is only logged and the dialog opens as usual.
        openYearView(datePicker);
        datePickerDialog.show();
    }

    @OnClick(R.id.logout_relativeLayout)
    public void onLogOutClick() {
        signOut();
        // Re-evaluated after signOut so the account rows match the new login state.
        refreshAccountViews();
    }

    @OnClick(R.id.genderRelativeLayout)
    public void onGenderClick() {
        // The whole row forwards its tap to the spinner, so the drop-down opens from anywhere in
        // the row.
        genderSpinner.performClick();
    }

    @OnClick(R.id.apneaRelativeLayout)
    public void onSleepApneaClick() {
        apneaSpinner.performClick();
    }

    @OnClick(R.id.weight_container)
    public void onWeightClick() {
        // hasWeight tells the dialog whether a value exists, since the cached weight and unit are
        // null until one is stored.
        new EditWeightDialog.Builder(this)
                .setUnitChangeListener(new OnUnitChangeListener(this))
                .setHasWeight(getUserSettings().hasWeight())
                .setWeightChangeListener(new OnWeightChangeListener(this))
                .setWeight(weight)
                .setWeightUnit(weightUnit)
                .build()
                .showDialog();
    }

    /**
     * Package-private, so classes in the same package can call it. After storing, the label and
     * cached fields are re-read from UserSettings rather than taken from the arguments.
     */
    final void saveWeight(Integer weight, WeightUnit weightUnit) {
        getUserSettings().setWeight(weight, weightUnit);
        loadWeight(getUserSettings());
    }

    final void setCheckedState(CompoundButton view, boolean isEnabled) {
        getUserSettings().setOptionEnabled(isEnabled);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracked on every resume, not only on first creation.
        getAnalytics().trackScreen("Settings - Profile");
    }

    @Override protected void setStatusBarColor() {
        StatusBarHelper.setColor(this, R.color.status_bar_background);
    }

    /**
     * With no stored weight the label shows a dash and the cached fields keep whatever they held
     * before.
     */
    private void loadWeight(UserSettings userSettings) {
        if (!userSettings.hasWeight()) {
            weightValue.setText("-");
        } else {
            weight = userSettings.getWeight();
            weightUnit = userSettings.getWeightUnit();
            String weightUnitString = getApplicationContext().getString(weightUnit.labelRes);
            // The number and unit label are joined and the suffix is drawn at 70% size. For weight
            // 80 and a two-character label the text has length 4, so the span covers indices 2 to
            // 4.
            SpannableString spanString = new SpannableString(weight + weightUnitString);
            spanString.setSpan(new RelativeSizeSpan(0.7f), spanString.length() - weightUnitString.length(), spanString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            weightValue.setText(spanString);
        }
    }

    /**
     * Builds a centimetre spinner and an inch spinner, both preselected from the stored size and
     * unit, and shows only the one that matches the stored unit.
     */
    private void setupCollarSpinners(UserSettings userSettings) {
        float collarSize = userSettings.getCollarSize();
        LengthUnit collarUnit = userSettings.getCollarUnit();

        updateCollarVisibility(collarUnit);

        NumberRangeAdapter cmAdapter = new NumberRangeAdapter(this, 34, 75);
        spinnerCollarCm.setAdapter(cmAdapter);
        // positionOf is given the stored unit, so it receives the size as stored, whatever its
        // unit.
        spinnerCollarCm.setSelection(cmAdapter.positionOf(collarSize, collarUnit));
        spinnerCollarCm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Spinner listeners may also fire after a programmatic setSelection, so this write
                // can happen during setup and after a unit change, storing the value for the
                // selected row.
                float cm = cmAdapter.valueAt(position, LengthUnit.CM);
                userSettings.setCollarSize(cm, LengthUnit.CM);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        InchRangeAdapter inchesAdapter = new InchRangeAdapter(this, 13, 30);
        spinnerCollarIn.setAdapter(inchesAdapter);
        spinnerCollarIn.setSelection(inchesAdapter.positionOf(collarSize, collarUnit));
        spinnerCollarIn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                float in = inchesAdapter.valueAt(position, LengthUnit.IN);
                userSettings.setCollarSize(in, LengthUnit.IN);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Rows follow LengthUnit.values() order, so ordinal() picks the stored unit's row and
        // values()[pos] maps a row back to its unit.
        List<LengthUnit> collarOptions = Arrays.asList(LengthUnit.values());
        EnumAdapter<LengthUnit> collarUnitsAdapter = new EnumAdapter<LengthUnit>(this, collarOptions) {
            @Override public String getLabel(LengthUnit item) {
                return getString(item.labelRes);
            }
        };

        spinnerCollarUnit.setAdapter(collarUnitsAdapter);
        spinnerCollarUnit.setSelection(collarUnit.ordinal());
        spinnerCollarUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                LengthUnit currentUnit = userSettings.getCollarUnit();
                // Conversion goes through the base unit: the stored size is converted to the base
                // unit, then into the chosen unit.
                float collar = currentUnit.toBaseUnit(userSettings.getCollarSize());
                LengthUnit unit = LengthUnit.values()[pos];

                float newCollar = unit.fromBaseUnit(collar);
                // Nothing is written when the chosen unit equals the stored one, which includes
                // the callback for the initial selection.
                if (currentUnit != unit) {
                    userSettings.setCollarSize(newCollar, unit);
                    updateCollarVisibility(unit);
                    // Both value spinners are re-selected, not just the visible one, so switching
                    // back later shows a row matching the converted size.
                    spinnerCollarCm.setSelection(cmAdapter.positionOf(newCollar, unit));
                    spinnerCollarIn.setSelection(inchesAdapter.positionOf(newCollar, unit));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void updateCollarVisibility(LengthUnit unit) {
        // Exactly one spinner is shown for CM or IN; any other unit hides both.
        spinnerCollarCm.setVisibility(unit == LengthUnit.CM ? View.VISIBLE : View.GONE);
        spinnerCollarIn.setVisibility(unit == LengthUnit.IN ? View.VISIBLE : View.GONE);
    }

    private void updateHeightVisibility(LengthUnit unit) {
        // Unlike the collar spinners, any unit other than CM shows the feet-and-inches pair; only
        // CM shows the centimetre spinner.
        spinnerHeightFt.setVisibility(unit == LengthUnit.CM ? View.GONE : View.VISIBLE);
        spinnerHeightIn.setVisibility(unit == LengthUnit.CM ? View.GONE : View.VISIBLE);
        spinnerHeightCm.setVisibility(unit == LengthUnit.CM ? View.VISIBLE : View.GONE);
    }

    private void setupHeightSpinners(UserSettings userSettings) {
        // Holds the height as stored, paired with heightUnit; in inch mode the listeners below
        // store total inches.
        int heightCm = userSettings.getHeight();
        LengthUnit heightUnit = userSettings.getHeightUnit();

        updateHeightVisibility(userSettings.getHeightUnit());

        NumberRangeAdapter cmAdapter = new NumberRangeAdapter(this, 60, 239);
        spinnerHeightCm.setAdapter(cmAdapter);
        spinnerHeightCm.setSelection(cmAdapter.positionOf((float) heightCm, heightUnit));
        spinnerHeightCm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                float cm = cmAdapter.valueAt(position, LengthUnit.CM);
                // The adapter value is a float, so it is rounded because height is stored as an
                // int.
                userSettings.setHeight(Math.round(cm), LengthUnit.CM);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Serves as the adapter of the inches spinner and supplies the inch part whenever either
        // imperial spinner changes.
        final HeightConverter heightConverter = new HeightConverter(this);

        FootRangeAdapter footAdapter = new FootRangeAdapter(this, 2, 10);
        spinnerHeightFt.setAdapter(footAdapter);
        spinnerHeightFt.setSelection(footAdapter.positionOf((float) heightCm, heightUnit));
        spinnerHeightFt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The total combines both spinners: the inch value of this foot row plus the inch
                // value of the other spinner's current row. For example, 60 and 7 give 67, which
                // is stored in IN.
                float inches = footAdapter.valueAt(position, LengthUnit.IN);
                inches += heightConverter.valueAt(spinnerHeightIn.getSelectedItemPosition(), LengthUnit.IN);
                userSettings.setHeight(Math.round(inches), LengthUnit.IN);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinnerHeightIn.setAdapter(heightConverter);
        spinnerHeightIn.setSelection(heightConverter.positionOf((float) heightCm, heightUnit));
        spinnerHeightIn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Mirrors the feet listener, and each listener reads the other spinner's current
                // row, so both adapters must report values in IN.
                float inches = footAdapter.valueAt(spinnerHeightFt.getSelectedItemPosition(), LengthUnit.IN);
                inches += heightConverter.valueAt(position, LengthUnit.IN);
                userSettings.setHeight(Math.round(inches), LengthUnit.IN);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        List<LengthUnit> options = Arrays.asList(LengthUnit.values());
        EnumAdapter<LengthUnit> heightUnitsAdapter = new EnumAdapter<LengthUnit>(this, options) {
            @Override public String getLabel(LengthUnit item) {
                return getString(item.labelRes);
            }
        };

        spinnerHeightUnits.setAdapter(heightUnitsAdapter);
        spinnerHeightUnits.setSelection(heightUnit.ordinal());
        spinnerHeightUnits.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Conversion goes through the base unit, and the converted height is then rounded
                // to the nearest whole value. The result is written even when the chosen unit equals the
                // stored one.
                float height = userSettings.getHeightUnit().toBaseUnit(userSettings.getHeight());
                LengthUnit unit = LengthUnit.values()[pos];

                // For example, if the conversion yields 66.93, then 67 is stored.
                int newHeight = Math.round(unit.fromBaseUnit(height));
                userSettings.setHeight(newHeight, unit);
                // Visibility is switched before the three value spinners are re-selected from the
                // new height and unit.
                updateHeightVisibility(unit);

                spinnerHeightCm.setSelection(cmAdapter.positionOf((float) newHeight, unit));
                spinnerHeightCm.requestLayout();

                spinnerHeightIn.setSelection(heightConverter.positionOf((float) newHeight, unit));
                spinnerHeightFt.setSelection(footAdapter.positionOf((float) newHeight, unit));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Rows follow ApneaLevel.values() order, so the stored level's ordinal is its row and a picked
     * row maps straight back. Every selection is stored, including the initial one.
     */
    private void setupApneaSpinner(UserSettings userSettings) {
        List<ApneaLevel> csas = Arrays.asList(ApneaLevel.values());
        EnumAdapter<ApneaLevel> csasLabelsAdapter =
                new EnumAdapter<ApneaLevel>(this, csas) {
                    @Override
                    public String getLabel(ApneaLevel item) {
                        return getString(item.labelRes);
                    }
                };

        apneaSpinner.setAdapter(csasLabelsAdapter);
        apneaSpinner.setSelection(userSettings.getSleepApnea().ordinal());
        apneaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                ApneaLevel csas = ApneaLevel.values()[pos];
                userSettings.setSleepApnea(csas);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Same ordinal-to-row mapping as the apnea spinner, using Gender.values().
     */
    private void setupGenderSpinner(UserSettings userSettings) {
        List<Gender> options = Arrays.asList(Gender.values());
        EnumAdapter<Gender> adapter = new EnumAdapter<Gender>(this, options) {
            @Override
            public String getLabel(Gender item) {
                return getString(item.labelRes);
            }
        };
        genderSpinner.setAdapter(adapter);
        genderSpinner.setSelection(userSettings.getGender().ordinal());
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                userSettings.setGender(Gender.values()[pos]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    // Opens the date picker on its year view via reflection.
    private void openYearView(DatePicker datePicker) {
        // Reads the private mDelegate field of the picker's concrete class and calls its
        // setCurrentView(int) with the value 1. Any exception, such as a missing field or method,
        // is logged and swallowed.
        try {
            // Get 'mDelegate' field.
            Field delegateField = datePicker.getClass().getDeclaredField("mDelegate");
            delegateField.setAccessible(true);
            Object delegate = delegateField.get(datePicker);

            // Invoke 'setCurrentView' method.
            Method setCurrentViewMethod = delegate.getClass().getDeclaredMethod("setCurrentView", int.class);
            setCurrentViewMethod.setAccessible(true);
            setCurrentViewMethod.invoke(delegate, 1);
        } catch (Exception e) {
            Logger.logException(TAG, "Unable to open year view of date picker", e);
        }
    }

    /**
     * monthOfYear is zero-based, as Calendar.set expects, so it passes through unchanged.
     * Calendar.getInstance starts at the current time, so the time of day stays in the millis
     * given to the presenter. The age label is then rebuilt from the presenter.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(year, monthOfYear, dayOfMonth);
        presenter.setBirthDate(c.getTimeInMillis());
        ageTextView.setText(presenter.getAgeText());
    }
}
