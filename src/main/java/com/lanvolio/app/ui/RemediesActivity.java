/*
 * Lets the user choose up to three sleep factors or up to three remedies, either for one stored
 * SleepSession named by the sessionId extra or, when there is none, for the default
 * SessionSettings. onCreate reads the remedyType and sessionId extras and sets the titles.
 * onResume loads the list from the settings and installs an ItemAdapter plus a click listener that
 * routes each tap through the toggle, add and remove helpers. When a session is loaded, each
 * helper writes to it, saves it and logs a sync update; otherwise it writes to the settings.
 * Remedies mode puts a weight row first, and the nested spinner adapters serve the adapter's
 * distance row, which neither mode here turns on.
 */
package com.lanvolio.app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolio.model.Factor;
import com.lanvolio.model.Remedy;
import com.lanvolio.model.SelectableItem;
import com.lanvolio.model.SleepSession;
import com.lanvolio.app.R;
import com.lanvolio.app.ui.adapter.ValueSpinnerAdapter;
import com.lanvolio.app.ui.base.BaseActivity;
import com.lanvolio.firebase.sync.SessionSyncLogger;
import com.lanvolio.service.SessionSettings;
import com.lanvolio.service.units.DistanceUnit;
import com.lanvolio.service.units.WeightUnit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class RemediesActivity extends BaseActivity {

    /**
     * Only the list for the current mode is filled, in onResume. The click listener and the
     * add/remove helpers index into these same lists, so their order must match the adapter's item
     * rows.
     */
    private List<Remedy> remedies;
    private List<Factor> factors;

    /**
     * Created in onResume, so updateSelection can only run after the first resume.
     */
    private ItemAdapter adapter;

    private boolean remedyType = false; // false = factors, true = remedies
    private SleepSession session; // optional; without it the default settings are edited

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ActionBar ah = getSupportActionBar();
        if (ah != null) {
            ah.a(true);
        }

        setContentView(R.layout.activity_remedies);

        // An absent or negative sessionId (the default is -1) leaves session null, and every later
        // edit then goes to the default settings.
        Intent i = getIntent();
        if (i != null) {
			remedyType = i.getBooleanExtra("remedyType", false);
            long sessionId = i.getLongExtra("sessionId", -1);
            if (sessionId >= 0) {
                session = getSessionStore().getSession(sessionId);
            }
        }

        listView = (ListView) findViewById(R.id.list);

        TextView listTitle = (TextView) findViewById(R.id.list_top_title);
		if (!remedyType) {
			setTitle(R.string.factors_title);
			listTitle.setText(R.string.select_factors_that_apply);
		}

		else {
			setTitle(R.string.remedies_title);
			listTitle.setText(R.string.remedies_select_remedies_title);
		}
    }
    
    /**
     * Re-reads the selection from where it is stored after a toggle. The checkboxes then show what
     * was actually saved, including when the three-item limit refused an add.
     */
    private void updateSelection() {
    	if (!remedyType) {
    		adapter.setSelected(getSelectedFactors());
    	}
    	else {
    		adapter.setSelected(getSelectedRemedies());
    	}
		
		adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {

        super.onResume();

        SessionSettings ss = getSessionSettings();

        // Counts the non-item rows before the first item: 0 for factors, 1 for the weight row in
        // remedies mode.
        final int offset;

		// When remedyType is clear, the adapter holds factors with no extra rows; otherwise it holds
		// remedies with a weight row first.
		if (!remedyType) {
			// The lists and adapter are rebuilt on every resume, so returning from the edit-list
			// screen shows the settings' current lists.
			factors = ss.getFactors();
			adapter = new ItemAdapter<Factor>(this, factors,
					getSelectedFactors(), false, false);
            offset = 0;
        } else {
            remedies = ss.getRemedies();
            adapter = new ItemAdapter<Remedy>(this, remedies,
                    getSelectedRemedies(), false, true);
            offset = 1;
        }

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                if (!remedyType) {
                    Factor item = factors.get(position);
                    toggleFactor(position, item);
                    updateSelection();
                }
                else if (position >= offset) {
                    Remedy item = remedies.get(position - offset);
                    toggleRemedy(position - offset, item);
                    updateSelection();
                }
            }
        });

        getToolbarHelper().setScreenName(remedyType ? "Remedies" : "Factors");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = false;
        switch (item.getItemId()) {

        // Passes the same mode on, so the edit screen works on the list shown here.
        case R.id.action_edit_list:
			Intent i = new Intent(this, RemediesEditListActivity.class);
			Bundle b = new Bundle();
			b.putBoolean("remedyType", remedyType);
			i.putExtras(b);
			startActivity(i);
            handled = true;
            break;
        }

        // Menu items not matched above go to the base activity.
        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Removes the remedy if it is already chosen; otherwise adds it only while fewer than three
     * are chosen. With three selected, tapping a fourth shows the up_to_3 toast and stores
     * nothing, while tapping one of the three removes it. pos is an index into remedies with the
     * row offset already taken off.
     */
    private void toggleRemedy(int pos, Remedy item) {

        Set<Remedy> selected = getSelectedRemedies();

        if (selected.contains(item)) {
            removeRemedy(pos);
        } else {
            if (selected.size() < 3) {
                addRemedy(pos);
            } else {
                showMaxSelectionWarning();
            }
        }
    }
   

	/**
	 * Flips the flag through the same session-or-settings switch that setWeightEnabled uses.
	 */
	public void toggleWeight() {
		setWeightEnabled(!isWeightEnabled());
	}

    public void toggleDistance() {
        setDistanceEnabled(!isDistanceEnabled());
    }

    /**
     * Follows the same rule as toggleRemedy: remove if chosen, add only while under three,
     * otherwise warn.
     */
    private void toggleFactor(int pos, Factor item) {

    	Set<Factor> selected = getSelectedFactors();
    	
        if (selected.contains(item)) {
            removeFactor(pos);
        } else {
            if (selected.size() < 3) {
                addFactor(pos);
            } else {
                showMaxSelectionWarning();
            }
        }
    }
    
    private void showMaxSelectionWarning() {
        Toast.makeText(getApplicationContext(), R.string.up_to_3, Toast.LENGTH_LONG).show();
    }

    /**
     * Reads the session's flag when a session is loaded, else the settings' flag. The other weight
     * and distance accessors below follow this same pattern.
     */
    private boolean isWeightEnabled() {
		return session != null ? session.weightEnabled : getSessionSettings()
				.isWeightEnabled();
	}

	private void setWeightEnabled(boolean z) {
		if (session != null) {
			session.weightEnabled = z;
			getSessionStore().saveSession(session);
			SessionSyncLogger.logSessionUpdate(this, session.id);
		} else {
			getSessionSettings().setWeightEnabled(z);
		}
	}

	/**
	 * For a session, falls back to KG when either the weight or the unit is missing, so a stored
	 * unit without a weight still reads as KG.
	 */
	private WeightUnit getWeightUnit() {
		return session != null ? (session.weight == null || session.weightUnit == null ? WeightUnit.KG : session.weightUnit)
				: getSessionSettings().getWeightUnit();
	}

	/**
	 * A session with no stored weight reports 50, which becomes the weight spinner's starting
	 * value.
	 */
	private int getWeightValue() {
		return session != null ? (session.weight == null ? 50 : session.weight)
				: getSessionSettings().getWeight();
	}

	/**
	 * Choosing a weight also switches weight on, both for a session and in the settings.
	 */
	private void setWeight(int weight, WeightUnit unit) {
		if (session != null) {
			session.weight = weight;
			session.weightUnit = unit;
			session.weightEnabled = true;
			getSessionStore().saveSession(session);
			SessionSyncLogger.logSessionUpdate(this, session.id);
		} else {
			getSessionSettings().setWeight(weight, unit);
			getSessionSettings().setWeightEnabled(true);
		}
	}

    private boolean isDistanceEnabled() {
        return session != null ? session.distanceEnabled : getSessionSettings().isDistanceEnabled();
    }

    private void setDistanceEnabled(boolean distanceEnabled) {
        if (session != null) {
            session.distanceEnabled = distanceEnabled;
            getSessionStore().saveSession(session);
            SessionSyncLogger.logSessionUpdate(this, session.id);
        } else {
            getSessionSettings().setDistanceEnabled(distanceEnabled);
        }
    }

    /**
     * For a session, falls back to CM when the distance or its unit is missing.
     */
    private DistanceUnit getDistanceUnit() {
        return session != null ? (session.distance == null || session.distanceUnit == null ? DistanceUnit.CM : session.distanceUnit)
                : getSessionSettings().getDistanceUnit();
    }

    /**
     * A session with no stored distance reports 70.
     */
    private int getDistanceValue() {
        return session != null ? (session.distance == null ? 70 : session.distance) : getSessionSettings().getDistance();
    }

    /**
     * Like setWeight, storing a distance also turns distance on.
     */
    private void setDistance(Integer distance, DistanceUnit unit) {
        if (session != null) {
            session.distance = distance;
            session.distanceUnit = unit;
            session.distanceEnabled = true;
            getSessionStore().saveSession(session);
            SessionSyncLogger.logSessionUpdate(this, session.id);
        } else {
            getSessionSettings().setDistance(distance, unit);
            getSessionSettings().setDistanceEnabled(true);
        }
    }

	/**
	 * For a session, resolves its stored factor ids through the settings into a new HashSet.
	 * Without one, it returns the settings' own selected set. The result feeds both the contains
	 * checks in toggleFactor and the adapter's checkbox state.
	 */
	private Set<Factor> getSelectedFactors() {
		SessionSettings ss = getSessionSettings();
		return session != null ? new HashSet<Factor>(
				ss.getFactorsByIds(session.factorIds)) : ss
				.getSelectedFactors();
	}

	private Set<Remedy> getSelectedRemedies() {
		SessionSettings ss = getSessionSettings();
		return session != null ? new HashSet<Remedy>(
				ss.getRemediesByIds(session.remedyIds))
				: ss.getSelectedRemedies();
	}

	/**
	 * index is into the remedies list, not an adapter position. A session's id set is created on
	 * first use so a session with no remedies yet can take one.
	 */
	private void addRemedy(int index) {

		Remedy item = remedies.get(index);
		
		SessionSettings ss = getSessionSettings();
		if (session != null) {
			if (session.remedyIds == null) {
				session.remedyIds = new HashSet<>();
			}
			session.remedyIds.add(item.id);
			getSessionStore().saveSession(session);
			SessionSyncLogger.logSessionUpdate(this, session.id);
		} else {
			ss.addSelectedRemedies(new Remedy[]{item});
		}
	}

	/**
	 * index is into remedies. The session branch needs an existing id set, since there is nothing
	 * to remove from a null one.
	 */
	private void removeRemedy(int index) {

		Remedy item = remedies.get(index);
		
		SessionSettings ss = getSessionSettings();
		if (session != null && session.remedyIds != null) {
			session.remedyIds.remove(item.id);
			getSessionStore().saveSession(session);
			SessionSyncLogger.logSessionUpdate(this, session.id);
		} else {
			ss.removeSelectedRemedies(new Remedy[]{item});
		}
	}

	/**
	 * Same as addRemedy, for factor ids and the factors list.
	 */
	private void addFactor(int index) {

		Factor item = factors.get(index);
		
		SessionSettings ss = getSessionSettings();
		if (session != null) {
			if (session.factorIds == null) {
				session.factorIds = new HashSet<>();
			}
			session.factorIds.add(item.id);
			getSessionStore().saveSession(session);
			SessionSyncLogger.logSessionUpdate(this, session.id);
		} else {
			ss.addSelectedFactors(new Factor[]{item});
		}
	}

	/**
	 * Same as removeRemedy, for factor ids and the factors list.
	 */
	private void removeFactor(int index) {

		Factor item = factors.get(index);
		
		SessionSettings ss = getSessionSettings();
		if (session != null && session.factorIds != null) {
			session.factorIds.remove(item.id);
			getSessionStore().saveSession(session);
			SessionSyncLogger.logSessionUpdate(this, session.id);
		} else {
			ss.removeSelectedFactors(new Factor[]{item});
		}
	}

    /**
     * Renders the items as checkbox rows, optionally preceded by a distance row at position 0 and
     * a weight row, which comes after the distance row when both are on. getCount and getView both
     * account for these leading rows.
     */
    public class ItemAdapter<T extends SelectableItem> extends ArrayAdapter<T> {

		private LayoutInflater inflater;
		private List<T> items;
		/**
		 * Checked with contains when each row is bound, so membership depends on T's equals and
		 * hashCode. Replaced as a whole by setSelected.
		 */
		private Set<T> selected;
		private final boolean hasDistanceRow;
        private final boolean hasWeightRow;
        private Context context;

		public ItemAdapter(Context context, List<T> objects, Set<T> selected,
								   boolean hasDistanceRow, boolean hasWeightRow) {

			super(context, 0, objects);

            this.context = context;
			this.hasDistanceRow = hasDistanceRow;
			this.hasWeightRow = hasWeightRow;
			this.inflater = LayoutInflater.from(context);
			this.items = objects;
			this.selected = selected;
		}

		public void setSelected(Set<T> selected) {
			this.selected = selected;
			notifyDataSetChanged();
		}

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = null;

            // Examples: with only a weight row, position 0 is the weight row; with both rows,
            // position 0 is distance and 1 is weight.
            boolean isDistanceRow = hasDistanceRow && position == 0;
			boolean isWeightRow = !hasDistanceRow && hasWeightRow
							&& position == 0
					|| hasDistanceRow && hasWeightRow && position == 1;

            // Each call inflates a new view instead of reusing convertView, so a recycled view of
            // another row kind is never bound with the wrong layout.
            if (isDistanceRow) {
                view = inflater.inflate(R.layout.list_add_microphone_dist_item, parent, false);
			} else if (isWeightRow) {
				view = inflater
						.inflate(R.layout.list_add_weight_item, parent, false);
			} else {
                view = inflater.inflate(R.layout.list_checkbox_item_left, parent, false);
            }

            if (isDistanceRow) {
                view = bindDistanceRow(view);
			} else if (isWeightRow) {
				view = bindWeightRow(view);
			} else {
                // Removes the leading rows from the position. With both rows on, position 2
                // becomes item 0; with only the weight row, position 1 becomes item 0.
                int itemPosition = position;
                if (hasDistanceRow) {
                    itemPosition -= 1;
				}
				if (hasWeightRow) {
					itemPosition -= 1;
				}
				view = bindItemRow(view, itemPosition);
            }

            return view;
        }

        private View bindDistanceRow(View v) {

            // Tapping anywhere on the row flips distance on or off and rebinds, which updates the
            // checkbox and the highlight.
            final boolean distanceEnabled = isDistanceEnabled();
            CheckBox cb = (CheckBox) v.findViewById(R.id.list_item_checkbox);
            cb.setText(R.string.microphone_distance_factor);
            cb.setChecked(distanceEnabled);

            if (distanceEnabled) {
                v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_light));
            } else {
                // A color of 0 is fully transparent, which clears the highlight.
                v.setBackgroundColor(0);
            }

            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleDistance();
                    notifyDataSetChanged();
                }
            });

            // The stored distance is converted to DistanceUnit's base unit so that the ft and cm
            // spinners, which each work in base units, can both position from it.
            int distance = getDistanceValue();
            final DistanceUnit unit = getDistanceUnit();
            final float value = unit.toBaseUnit(distance);

            Spinner spinnerDistFt = (Spinner) v.findViewById(R.id.spinnerDistFt);
			FtSpinnerAdapter ftAdapter = new FtSpinnerAdapter(context);
            spinnerDistFt.setAdapter(ftAdapter);
            spinnerDistFt.setSelection(ftAdapter.ftIndexOf(value));
            spinnerDistFt.setOnItemSelectedListener(Objects.requireNonNull(ftAdapter).new FtSelectedListener() {
                @Override
                public void setFtValue(float newValue) {
                    // A selection within 10 base units of the stored value writes nothing. That
                    // includes the one matching the initial setSelection, so binding the row does
                    // not resave the distance.
                    float fDelta = value - newValue;

                    if (Math.abs(fDelta) < 10.f) {
                        return;
                    }

                    // Converts the chosen base value into IN, rounds it and stores it with the IN
                    // unit.
                    int ft = Math.round(DistanceUnit.IN.fromBaseUnit(newValue));
                    setDistance(ft, DistanceUnit.IN);
                    notifyDataSetInvalidated();
                }
            });

            Spinner spinnerDistCm = (Spinner) v.findViewById(R.id.spinnerDistCm);
			CmSpinnerAdapter cmAdapter = new CmSpinnerAdapter(context);
            spinnerDistCm.setAdapter(cmAdapter);
            spinnerDistCm.setSelection(cmAdapter.cmIndexOf(value));
            spinnerDistCm.setOnItemSelectedListener(Objects.requireNonNull(cmAdapter).new CmSelectedListener() {
                @Override
                public void setCmValue(float newValue) {
                    float fDelta = value - newValue;

                    if (Math.abs(fDelta) < 10.f) {
                        return;
                    }

                    // Converts the chosen base value to CM, rounds it and stores it with the CM
                    // unit.
                    int cm = Math.round(DistanceUnit.CM.fromBaseUnit(newValue));
                    setDistance(cm, DistanceUnit.CM);
                    notifyDataSetInvalidated();
                }
            });

            Spinner spinnerDistMetric = (Spinner) v.findViewById(R.id.spinnerDistMetric);
			UnitSpinnerAdapter unitAdapter = new UnitSpinnerAdapter(context);
            spinnerDistMetric.setAdapter(unitAdapter);
            spinnerDistMetric.setSelection(unitAdapter.indexOfUnit(unit));
            spinnerDistMetric.setOnItemSelectedListener(Objects.requireNonNull(unitAdapter).new UnitSelectedListener() {
                @Override
                public void setUnit(DistanceUnit newUnit) {
                    // Converts the stored distance from the old unit to the new one through the
                    // base unit, truncating with the int cast, then stores it with the new unit.
                    if (newUnit != unit) {
                        float convertedFloat = newUnit.fromBaseUnit(unit.toBaseUnit(distance));
                        int converted = (int) convertedFloat;
                        setDistance(converted, newUnit);
                        notifyDataSetChanged();
                    }
                }
            });

            // Set initial visibility
            switch (unit) {
				// Only the spinner for the stored unit is shown. After a unit change the listener
				// calls notifyDataSetChanged, so the row is rebound and this switch swaps the
				// visible spinner.
				case CM:
					spinnerDistCm.setVisibility(View.VISIBLE);
					spinnerDistFt.setVisibility(View.GONE);
					break;
				case IN:
					spinnerDistCm.setVisibility(View.GONE);
					spinnerDistFt.setVisibility(View.VISIBLE);
					break;
            }

            return v;
        }

		private View bindWeightRow(View v) {

			// Captured once per bind; both spinner listeners compare against these snapshots to
			// tell a real change from the selection set during binding.
			final int weightValue = getWeightValue();
			final WeightUnit weightUnit = getWeightUnit();
			final boolean weightEnabled = isWeightEnabled();

			CheckBox cbWeight = (CheckBox) v
					.findViewById(R.id.list_item_checkbox);
			cbWeight.setText(R.string.weight);
			cbWeight.setChecked(weightEnabled);

			if (weightEnabled) {
				v.setBackgroundColor(RemediesActivity.this.getResources()
						.getColor(R.color.background_light));
			} else {
				v.setBackgroundColor(0);
			}

			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					toggleWeight();
					notifyDataSetChanged();
				}
			});

			final Spinner spinnerWeight = (Spinner) v.findViewById(R.id.spinnerWeight);
			final Spinner spinnerWeightMetric = (Spinner) v.findViewById(R.id.spinnerWeightMetric);

			// The upper bound is 250 kg in the current unit. For LBS, convertWeight gives
			// (int)(250 / 0.453592) = 551.
			List<Integer> range = DialogBuilder.createRange(0, convertWeight(WeightUnit.KG, weightUnit, 250));
			final ValueSpinnerAdapter<Integer> weightAdapter = new ValueSpinnerAdapter<>(context, range, 2);

			spinnerWeight.setAdapter(weightAdapter);
			spinnerWeight.setSelection(weightAdapter.getPosition(weightValue));
			spinnerWeight.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
										   int position, long id) {
					// Unchanged values are skipped, so the selection made during binding does not
					// resave the weight.
					Integer value = range.get(position);
					if (value.equals(weightValue)) return;
					// The value is stored with the unit currently shown in the unit spinner.
					WeightUnit unit = (WeightUnit)spinnerWeightMetric.getSelectedItem();
					setWeight(value, unit);
					notifyDataSetInvalidated();
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			final List<WeightUnit> weightUnits = Arrays.asList(WeightUnit.values());
			final ValueSpinnerAdapter<WeightUnit> unitAdapter = new ValueSpinnerAdapter<>(context, weightUnits, 2);

			spinnerWeightMetric.setAdapter(unitAdapter);
			spinnerWeightMetric.setSelection(unitAdapter.getPosition(weightUnit));
			spinnerWeightMetric.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
										   int position, long id) {
					WeightUnit selectedUnit = weightUnits.get(position);
					// Re-selecting the current unit does nothing. Otherwise the number in the
					// weight spinner is converted from the old unit to the new one and stored.
					if (weightUnit == selectedUnit) return;
					int weightValue = (Integer)spinnerWeight.getSelectedItem();
					setWeight(convertWeight(weightUnit, selectedUnit, weightValue), selectedUnit);
					notifyDataSetChanged();
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			return v;
		}

		/**
		 * Truncates after converting. Example: 100 kg gives (int)(100 / 0.453592) = 220 lbs, and
		 * 100 lbs gives (int)(45.36) = 45 kg. Any other pair, including the same unit twice,
		 * returns the value unchanged.
		 */
		private int convertWeight(WeightUnit from, WeightUnit to, int weightValue) {
			if (from == WeightUnit.KG && to == WeightUnit.LBS) {
				return (int) (weightValue / 0.453592);
			}
			else if (from == WeightUnit.LBS && to == WeightUnit.KG) {
				return (int) (weightValue * 0.453592);
			}
			else
			{
				return weightValue;
			}
		}

        /**
         * position is already an item index, with the leading rows removed by getView.
         */
        private View bindItemRow(final View v, final int position) {
            final SelectableItem item = getItem(position);

            CheckBox cb = (CheckBox) v.findViewById(R.id.list_item_checkbox);
            cb.setChecked(selected.contains(item));

			// Chosen items get the light background, and the rest are transparent.
			if (selected.contains(item)) {
                v.setBackgroundColor(ContextCompat.getColor(RemediesActivity.this, R.color.background_light));
            } else {
                v.setBackgroundColor(0);
            }

            // If titleRes does not resolve to a string, the plain title field is shown instead.
            try {
                cb.setText(this.context.getString(item.titleRes));
            } catch (Resources.NotFoundException e) {
                cb.setText(item.title);
            }

            TextView subtitle = (TextView) v.findViewById(R.id.subtitle);
            if (item.subtitleRes > 0 && subtitle != null) {
                subtitle.setText(item.subtitleRes);
            }

            ImageView titleImage = (ImageView) v.findViewById(R.id.title_image);
            if (titleImage != null) {
                // When the row has an image, the image stands in for the title and the checkbox
                // text is cleared.
                if (item.imageRes > 0) {
                    titleImage.setImageResource(item.imageRes);
                    cb.setText("");
                } else {
                    titleImage.setImageResource(0);
                }
            }

            View infoButton = v.findViewById(R.id.list_item_info_button);
            infoButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, RemediesInfoActivity.class);
                    Bundle b = new Bundle();
                    // The info screen receives the item's info URL string and its label.
                    b.putString("url", context.getString(item.infoUrlRes));
                    b.putString("label", item.getLabel(context));
                    // This one id also passes a store address and a custom title layout to the
                    // info screen.
                    if ("z_quiet".equals(item.id)) {
                        b.putString("storeUrl", "http://store.example/mobile/");
                        b.putInt("titleViewId", R.layout.z_quiet_title);
                    }
                    i.putExtras(b);
                    context.startActivity(i);
                }
            });

            return v;
        }

		/**
		 * Item count plus one per leading row. Example: five remedies with the weight row gives 6.
		 */
		@Override
		public int getCount() {
			int count = items.size();
			if (hasDistanceRow) {
				++count;
			}
            if (hasWeightRow) {
                ++count;
            }
            return count;
		}
    }

    /**
     * Offers 60 labels, "0.5" to "30.0" in steps of 0.5. Label n (index n-1) stands for 6·n in
     * DistanceUnit.IN, so each step is 6 of those units.
     */
    static class FtSpinnerAdapter extends ArrayAdapter<String> {

        private LayoutInflater inflater;

        public FtSpinnerAdapter(Context context) {
            super(context, 0, buildFtValues());
            this.inflater = LayoutInflater.from(context);
        }

        static List<String> buildFtValues() {
            List<String> builder = new ArrayList<>();

            final double d6 = 0.5;
            int n = 1;
            while (n <= 60) {
                // Example: n = 1 gives "0.5" and n = 60 gives "30.0". Formatting follows the
                // default locale.
                String value = String.format("%.1f", n * d6);
                builder.add(value);
                ++n;
            }

            return builder;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses convertView when the spinner passes one back, and inflates only when there is
            // none.
            TextView item = (TextView) convertView;

            if (item == null) {
                item = (TextView) inflater.inflate(R.layout.spinner_item, null);
                item.setGravity(Gravity.CENTER);
            }

            item.setText(getItem(position));

            return item;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            TextView item = (TextView) convertView;

            if (item == null) {
                item = (TextView) inflater.inflate(R.layout.spinner_item_drop_down_small, parent, false);
                item.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_light));
            }

            item.setText(getItem(position));

            return item;
        }

        /**
         * Takes a base-unit value and converts it to IN. It then divides by 6, rounds and clamps
         * to at least 1 before subtracting 1. Example: 36 after conversion gives 6, index 5, label
         * "3.0".
         */
        public int ftIndexOf(float cm) {
            float ft = DistanceUnit.IN.fromBaseUnit(cm);
            float ft6 = ft / 6.f;
            int round = Math.round(ft6);

            round = Math.max(round, 1);
            round = Math.min(round, 61);

            return round - 1;
        }

        /**
         * Maps a position back to a base-unit value. Position 5 gives n = 6 and 36 in IN, which is
         * passed to setFtValue; the row binder overrides setFtValue to store it.
         */
        class FtSelectedListener implements OnItemSelectedListener {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int n = position + 1;
                float ft = 6 * n;
                setFtValue(DistanceUnit.IN.toBaseUnit(ft));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

            public void setFtValue(float value) {
                // implemented by clients
            }
        }
    }

    /**
     * Offers 30 labels, "10" to "300" in steps of 10. Index i stands for 10 + 10·i in CM.
     */
    static class CmSpinnerAdapter extends ArrayAdapter<String> {

        private LayoutInflater inflater;

        public CmSpinnerAdapter(Context context) {
            super(context, 0, buildCmValues());
            this.inflater = LayoutInflater.from(context);
        }

        static List<String> buildCmValues() {
            List<String> builder = new ArrayList<>();

            int i = 10;
            while (i <= 300) {
                String value = String.valueOf(i);
                builder.add(value);
                i += 10;
            }
            return builder;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TextView item = (TextView) convertView;

            if (item == null) {
                item = (TextView) inflater.inflate(R.layout.spinner_item, null);
                item.setGravity(Gravity.CENTER);
            }

            item.setText(getItem(position));

            return item;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            TextView item = (TextView) convertView;

            if (item == null) {
                item = (TextView) inflater.inflate(R.layout.spinner_item_drop_down_small, parent, false);
                item.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_light));
            }

            item.setText(getItem(position));

            return item;
        }

        /**
         * Takes a base-unit value and converts it to CM. It divides by 10 and subtracts 1, clamps
         * the result to 0..29 and truncates. Example: 75 gives 6.5, which becomes index 6, label
         * "70"; 15 gives 0.5, which becomes index 0.
         */
        public int cmIndexOf(float cmAsFloat) {
            float cm = DistanceUnit.CM.fromBaseUnit(cmAsFloat);
            float ft10 = cm / 10.f;
            float val = ft10 - 1;

            val = Math.max(val, 0);
            val = Math.min(val, 29);

            return (int) val;
        }

        class CmSelectedListener implements OnItemSelectedListener {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 6 gives 70 cm, which is converted to base units for setCmValue,
                // overridden by the row binder.
                setCmValue(DistanceUnit.CM.toBaseUnit(10 + position * 10));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

            public void setCmValue(float value) {
                // implemented by clients
            }
        }
    }

    /**
     * Shows two unit labels, cm first and then ft.
     */
    static class UnitSpinnerAdapter extends ArrayAdapter<String> {

        private LayoutInflater inflater;

        public UnitSpinnerAdapter(Context context) {
            super(context, 0, Arrays.asList(context.getString(R.string.unit_cm), context.getString(R.string.unit_ft)));
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TextView item = (TextView) convertView;

            if (item == null) {
                item = (TextView) inflater.inflate(R.layout.spinner_item, null);
                item.setGravity(Gravity.CENTER);
            }

            item.setText(getItem(position));
            return item;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            TextView item = (TextView) convertView;

            if (item == null) {
                item = (TextView) inflater.inflate(R.layout.spinner_item_drop_down_small, parent, false);
                item.setBackgroundColor(ContextCompat.getColor(item.getContext(), R.color.background_light));
            }

            item.setText(getItem(position));
            return item;
        }

		/**
		 * The spinner position is the DistanceUnit ordinal, so the label order above must match
		 * the enum's declaration order.
		 */
		public int indexOfUnit(DistanceUnit unit) {
			return unit.ordinal();
        }

        class UnitSelectedListener implements OnItemSelectedListener {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The reverse of indexOfUnit: position 0 is the first declared DistanceUnit,
                // position 1 the second.
                DistanceUnit newUnit = DistanceUnit.values()[position];
                setUnit(newUnit);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

			public void setUnit(DistanceUnit unit) {
                // implemented by clients
            }
        }
    }
}
