/*
 * Lets the user edit a stored profile: age through a date picker, plus gender, apnea level,
 * height, collar size and weight. Every spinner writes its choice straight back into the
 * UserProfile fetched in onCreate. Height, collar and weight each get one value spinner per unit
 * plus a unit spinner. Only the spinners for the active unit are visible. Changing the unit
 * converts the stored value, saves it under the new unit and reselects every value spinner to
 * match. The adapters map spinner positions to values through positionOf and valueAt.
 */
package com.lanvolio.app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.base.BaseActivity;
import com.lanvolio.service.UserProfile;
import com.lanvolio.service.model.ApneaLevel;
import com.lanvolio.service.model.Gender;
import com.lanvolio.service.model.LengthUnit;
import com.lanvolio.service.model.WeightUnit;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Keeps only view references as fields; every edit goes into the UserProfile object that the
 * listeners capture.
 */
public class SettingsProfileActivity extends BaseActivity {

	/**
	 * Kept as a field so setBirthDate can refresh the shown age after a new date is chosen.
	 */
	private TextView ageText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getActionBarCompat().setHomeButtonEnabled(true);
		setTitle(R.string.profile);
		setContentView(R.layout.activity_settings_profile);

		// Fetched once and captured by every listener built below, so all spinner edits land on
		// this one object.
		final UserProfile profile = getUserProfile();

		ageText = (TextView)findViewById(R.id.age_text);
		// Shows the computed age, not the birth date; tapping the text opens the date picker to
		// change it.
		ageText.setText(String.valueOf(profile.getAge()));
		ageText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatePicker();
			}
		});

		// Each init method looks up its own views before using them, so the calls do not depend on
		// one another's order.
		initGender(profile);
		initApnea(profile);
		initHeight(profile);
		initCollar(profile);
		initWeight(profile);
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen is reported under the same screen
        // name.
        getTracker().trackScreen("Settings - Profile");
    }

	/**
	 * Fields rather than locals because the unit listener and updateWeightVisibility reach these
	 * spinners outside initWeight.
	 */
	Spinner weightLbsSpinner;
	Spinner weightKgSpinner;
	Spinner weightUnitSpinner;

	Spinner collarInSpinner;
	Spinner collarCmSpinner;
	Spinner collarUnitSpinner;

	private void initWeight(final UserProfile profile) {
		weightLbsSpinner = (Spinner)findViewById(R.id.spinner_weight_lbs);
		weightKgSpinner = (Spinner)findViewById(R.id.spinner_weight_kg);
		weightUnitSpinner = (Spinner)findViewById(R.id.spinner_weight_unit);

		int weight = profile.getWeight();
		WeightUnit unit = profile.getWeightUnit();
		// With no saved unit the screen starts in KG, but the profile's own unit is left as it is
		// here.
		if (!profile.isWeightUnitSet()){
			unit = WeightUnit.KG;
		}
		updateWeightVisibility(unit);

		// Spans 0 to 350, while the lbs adapter spans 0 to 799. positionOf receives the stored
		// weight with the active unit rather than the adapter's own unit.
		final WeightKgAdapter kgAdapter = new WeightKgAdapter(this, 0, 350);
		weightKgSpinner.setAdapter(kgAdapter);
		weightKgSpinner.setSelection(kgAdapter.positionOf(weight, unit));
		weightKgSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// setWeight takes an int, so the adapter value is rounded first.
				float val = kgAdapter.valueAt(position, WeightUnit.KG);
				profile.setWeight(Math.round(val), WeightUnit.KG);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});

		final WeightLbsAdapter lbsAdapter = new WeightLbsAdapter(this, 0, 799);
		weightLbsSpinner.setAdapter(lbsAdapter);
		weightLbsSpinner.setSelection(lbsAdapter.positionOf(weight, unit));
		weightLbsSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				float val = lbsAdapter.valueAt(position, WeightUnit.LBS);
				profile.setWeight(Math.round(val), WeightUnit.LBS);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});

		// This list fixes the unit spinner's order. Position indexes into it, and indexOf(unit)
		// gives the starting position.
		final List<WeightUnit> units = Arrays.asList(WeightUnit.KG, WeightUnit.LBS);
		weightUnitSpinner.setAdapter(new WeightUnitAdapter(this, units));
		weightUnitSpinner.setSelection(units.indexOf(unit));
		weightUnitSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The stored weight goes out through the old unit's convertFromBase, back through
				// the new unit's convertToBase, and is then rounded. This runs on every callback,
				// but the result is saved only when the unit differs.
				WeightUnit oldUnit = profile.getWeightUnit();
				float val = oldUnit.convertFromBase(profile.getWeight());
				WeightUnit newUnit = units.get(position);
				val = newUnit.convertToBase(val);
				int weight = Math.round(val);

				if (oldUnit != newUnit) {
					profile.setWeight(weight, newUnit);
					updateWeightVisibility(newUnit);
					// Both value spinners are reselected from the converted weight and the new
					// unit, so whichever one becomes visible shows the current value.
					weightKgSpinner.setSelection(kgAdapter.positionOf(weight, newUnit));
					weightLbsSpinner.setSelection(lbsAdapter.positionOf(weight, newUnit));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	}

	private void initCollar(final UserProfile profile) {
		collarInSpinner = (Spinner)findViewById(R.id.spinner_collar_in);
		collarCmSpinner = (Spinner)findViewById(R.id.spinner_collar_cm);
		collarUnitSpinner = (Spinner)findViewById(R.id.spinner_collar_unit);

		// Collar is a float, unlike height and weight, so setCollar receives adapter values
		// without rounding.
		float collar = profile.getCollar();
		final LengthUnit unit = profile.getCollarUnit();
		updateCollarVisibility(unit);

		// Spans 34 to 46 for centimetres; the inch adapter below spans 13 to 19.
		final LengthCmAdapter cmAdapter = new LengthCmAdapter(this, 34, 46);
		collarCmSpinner.setAdapter(cmAdapter);
		collarCmSpinner.setSelection(cmAdapter.positionOf(collar, unit));
		collarCmSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				float v = cmAdapter.valueAt(position, LengthUnit.CM);
				profile.setCollar(v, LengthUnit.CM);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});

		final LengthInAdapter inAdapter = new LengthInAdapter(this, 13, 19);
		collarInSpinner.setAdapter(inAdapter);
		collarInSpinner.setSelection(inAdapter.positionOf(collar, unit));
		collarInSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				float v = inAdapter.valueAt(position, LengthUnit.IN);
				profile.setCollar(v, LengthUnit.IN);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});

		collarUnitSpinner.setAdapter(new LabelArrayAdapter<LengthUnit>(this, Arrays.asList(LengthUnit.values())) {
			@Override public String getLabel(LengthUnit i) {
				return getString(i.labelResId);
			}
		});
		// The ordinal works as a position only because the adapter lists LengthUnit.values() in
		// declaration order.
		collarUnitSpinner.setSelection(unit.ordinal());
		collarUnitSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				LengthUnit oldUnit = profile.getCollarUnit();
				float val = oldUnit.convertFromBase(profile.getCollar());
				// Relies on the same order between LengthUnit.values() and spinner positions.
				LengthUnit newUnit = LengthUnit.values()[position];
				val = newUnit.convertToBase(val);
				// Like the height listener, the collar listener only rewrites the stored value
				// when the unit really changes.
				if (oldUnit != newUnit) {
					profile.setCollar(val, newUnit);
					updateCollarVisibility(newUnit);
					// Unlike the weight path, the converted collar value is saved and used for
					// selection without rounding.
					collarCmSpinner.setSelection(cmAdapter.positionOf(val, newUnit));
					collarInSpinner.setSelection(inAdapter.positionOf(val, newUnit));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	}

	/**
	 * CM shows only the cm spinner and IN shows only the inch spinner; any other LengthUnit would
	 * hide both.
	 */
	private void updateCollarVisibility(LengthUnit unit) {
		collarCmSpinner.setVisibility(unit == LengthUnit.CM ? View.VISIBLE : View.GONE);
		collarInSpinner.setVisibility(unit == LengthUnit.IN ? View.VISIBLE : View.GONE);
	}

	Spinner heightFootSpinner;
	Spinner heightInchSpinner;
	Spinner heightCmSpinner;
	Spinner heightUnitSpinner;

	/**
	 * Any unit other than CM hides the cm spinner and shows the feet and inches pair.
	 */
	private void updateHeightVisibility(LengthUnit unit) {
		heightFootSpinner.setVisibility(unit == LengthUnit.CM ? View.GONE : View.VISIBLE);
		heightInchSpinner.setVisibility(unit == LengthUnit.CM ? View.GONE : View.VISIBLE);
		heightCmSpinner.setVisibility(unit == LengthUnit.CM ? View.VISIBLE : View.GONE);
	}

	/**
	 * Any unit other than KG shows the lbs spinner instead of the kg one.
	 */
	private void updateWeightVisibility(WeightUnit unit) {
		weightLbsSpinner.setVisibility(unit == WeightUnit.KG ? View.GONE : View.VISIBLE);
		weightKgSpinner.setVisibility(unit == WeightUnit.KG ? View.VISIBLE : View.GONE);
	}

	private void initHeight(final UserProfile profile) {
		// Captured only to set the initial selections; the listeners read the profile again when
		// they fire.
		final int height = profile.getHeight();
		final LengthUnit unit = profile.getHeightUnit();

		heightFootSpinner = (Spinner)findViewById(R.id.spinner_height_foot);
		heightInchSpinner = (Spinner)findViewById(R.id.spinner_height_in);
		heightCmSpinner = (Spinner)findViewById(R.id.spinner_height_cm);
		heightUnitSpinner = (Spinner) findViewById(R.id.spinner_height_unit);

		updateHeightVisibility(profile.getHeightUnit());

		// Height in cm.
		final LengthCmAdapter cmAdapter = new LengthCmAdapter(this, 60, 239);
		// Spans 60 to 239.
		heightCmSpinner.setAdapter(cmAdapter);
		heightCmSpinner.setSelection(cmAdapter.positionOf(height, unit));
		heightCmSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				float h = cmAdapter.valueAt(position, LengthUnit.CM);
				profile.setHeight(Math.round(h), LengthUnit.CM);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});

		// Height in ft and in.
		final HeightInchAdapter inAdapter = new HeightInchAdapter(this);
		// The foot adapter spans 2 to 10; the inch adapter is built with no range arguments.
		final HeightFootAdapter footAdapter = new HeightFootAdapter(this, 2, 10);

		heightFootSpinner.setAdapter(footAdapter);
		heightFootSpinner.setSelection(footAdapter.positionOf(height, unit));
		heightFootSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Height in feet and inches is the sum of two spinners. Each listener reads
					// the other spinner's current position, adds both values taken in IN, and
					// stores the rounded total in IN.
					float v = footAdapter.valueAt(position, LengthUnit.IN);
					float w = inAdapter.valueAt(heightInchSpinner.getSelectedItemPosition(), LengthUnit.IN);
					profile.setHeight(Math.round(v + w), LengthUnit.IN);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {}
		});

		heightInchSpinner.setAdapter(inAdapter);
		// Also takes the whole stored height with its unit; the adapter derives its own position
		// from it.
		heightInchSpinner.setSelection(inAdapter.positionOf(height, unit));
		heightInchSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Mirrors the foot listener, with this spinner's new position paired with the
					// foot spinner's current one.
					float v = footAdapter.valueAt(heightFootSpinner.getSelectedItemPosition(), LengthUnit.IN);
					float w = inAdapter.valueAt(position, LengthUnit.IN);
					profile.setHeight(Math.round(v + w), LengthUnit.IN);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {}
		});

		heightUnitSpinner.setAdapter(new LabelArrayAdapter<LengthUnit>(this, Arrays.asList(LengthUnit.values())) {
			@Override public String getLabel(LengthUnit i) {
				return getString(i.labelResId);
			}
		});
		// Starts on the stored unit through its ordinal, like the collar unit spinner.
		heightUnitSpinner.setSelection(unit.ordinal());
		heightUnitSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Get current height.
				LengthUnit oldUnit = profile.getHeightUnit();
				// The stored height is expressed in the old unit before being converted into the
				// new one.
				float curr = oldUnit.convertFromBase(profile.getHeight());

				// Update units.
				LengthUnit newUnit = LengthUnit.values()[position];
				// Spinners also report their first selection, so the height is left alone when the
				// unit did not change.
				if (oldUnit == newUnit) {
					return;
				}
				// The converted value is rounded, so 70.9 becomes 71.
				int converted = Math.round(newUnit.convertToBase(curr));
				profile.setHeight(converted, newUnit);

				// Update the spinner values and visibility.
				updateHeightVisibility(newUnit);
				// All three value spinners are reselected with the saved value and new unit,
				// including those that become hidden.
				heightCmSpinner.setSelection(cmAdapter.positionOf(converted, newUnit));
				heightCmSpinner.requestLayout();
				heightInchSpinner.setSelection(inAdapter.positionOf(converted, newUnit));
				heightFootSpinner.setSelection(footAdapter.positionOf(converted, newUnit));
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	}

	private void initApnea(final UserProfile profile) {
		final Spinner apnea = (Spinner)findViewById(R.id.spinner_apnea);
		apnea.setAdapter(new LabelArrayAdapter<ApneaLevel>(this, Arrays.asList(ApneaLevel.values())){
			@Override public String getLabel(ApneaLevel item) {
				return getString(item.labelResId);
			}
		});
		// Uses the ordinal as the position, matching the ApneaLevel.values() order given to the
		// adapter.
		apnea.setSelection(profile.getApneaLevel().ordinal());
		apnea.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position maps back through values(), so the spinner order and the enum order
				// must stay the same.
				profile.setApneaLevel(ApneaLevel.values()[position]);
			}
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	}

	private void initGender(final UserProfile profile) {
		final Spinner gender = (Spinner)findViewById(R.id.spinner_gender);
		gender.setAdapter(new LabelArrayAdapter<Gender>(this, Arrays.asList(Gender.values())) {
			@Override public String getLabel(Gender item) {
				return getString(item.labelResId);
			}
		});
		// Same ordinal-to-position mapping as the apnea spinner.
		gender.setSelection(profile.getGender().ordinal());
		gender.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				profile.setGender(Gender.values()[position]);
			}

			@Override public void onNothingSelected(AdapterView<?> parent) {}
		});
	}

	/**
	 * The fragment receives this activity, and it is shown under the tag "datePicker".
	 */
	final void showDatePicker() {
		DatePickerFragment frag = new DatePickerFragment(this);
		frag.show(getFragmentManagerCompat(), "datePicker");
	}

	/**
	 * Stores the new birth date and refreshes ageText from the recomputed age, so the text does
	 * not show a stale value.
	 */
	private void setBirthDate(Date date) {
		UserProfile profile = getUserProfile();
		profile.setBirthDate(date);
		ageText.setText(String.valueOf(profile.getAge()));
	}
}
