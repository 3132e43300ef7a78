/*
 * Shows the user's remedies or factors in one list, chosen by the boolean "remedyType" intent
 * extra, and lets the user pick which to show and manage their own entries. onCreate reads the
 * mode and wires row taps, which flip an item's selected state through InfluenceManager. onResume
 * loads the list and builds an InfluenceAdapter around it each time the screen comes back. The
 * adapter and the remedies or factors field share one list instance, so refreshList refills that
 * instance in place. Adding starts EditSleepInfluenceActivity directly, while editing starts it
 * for a result under request code 1, and onActivityResult writes the returned name and icon back
 * through InfluenceManager.
 */
package com.lanvolio.app.sleepinfluence;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.app.R;
import com.lanvolio.app.LanvolioApplication;
import com.lanvolio.app.ui.base.BaseActivity;
import com.lanvolio.data.Factor;
import com.lanvolio.data.InfluenceIcon;
import com.lanvolio.data.InfluenceManager;
import com.lanvolio.data.Remedy;
import com.lanvolio.data.SleepInfluence;
import com.lanvolio.service.UserSettings;

import java.util.List;

public class SleepInfluenceEditListActivity extends BaseActivity
{
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.list)
	ListView listView;
	@BindView(R.id.edit_title)
	TextView editTitle;
	@BindView(R.id.edit_add_title)
	TextView addTitle;

	private InfluenceAdapter adapter;
	/**
	 * Each InfluenceAdapter constructor also reassigns this field from
	 * LanvolioApplication.getUserSettings.
	 */
	private UserSettings influenceService;
	/**
	 * Null until onResume runs; the adapter holds this same list object, so it must be changed in
	 * place rather than replaced.
	 */
	private List<Remedy> remedies;
	private List<Factor> factors;

	public interface ItemActionListener<T>
	{
		void onRemove(T t);
		void onEdit(T t);
	}

	/**
	 * Stays false when there is no intent or no "remedyType" extra, which selects the factors
	 * mode.
	 */
	private boolean isRemedy;
	private InfluenceManager influenceManager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		DataBindingUtil.setContentView(this, R.layout.activity_remedies_edit_list);

		ButterKnife.bind(this);
		setSupportActionBar(toolbar);
		ActionBar supportActionBar = getSupportActionBar();
		if (supportActionBar != null){
			supportActionBar.setDisplayHomeAsUpEnabled(true);
		}

		if(getIntent()!=null){
			isRemedy = getIntent().getBooleanExtra("remedyType",false);
		}
		setTitle(isRemedy ? R.string.snoring_remedies_title : R.string.factors_title);

		influenceService = getUserSettings();
		influenceManager = getInfluenceManager();

		// Tapping an item toggles whether it is selected
		listView.setOnItemClickListener((parent, view1, position, id) -> {
			if(isRemedy){
				List<Remedy> selectedRemedies = influenceManager.getSelectedRemedies();
				Remedy selectedRemedy = remedies.get(position);
				if(selectedRemedies.contains(selectedRemedy)) {
					influenceManager.setRemedySelected(selectedRemedy, false);
					// Deselecting also removes the remedy from UserSettings, while selecting only
					// sets the flag in InfluenceManager.
					influenceService.deleteRemedies(selectedRemedy);
				} else {
					influenceManager.setRemedySelected(selectedRemedy, true);
				}
			} else {
				List<Factor> selectedFactors = influenceManager.getSelectedFactors();
				Factor selectedFactor = factors.get(position);

				if(selectedFactors.contains(selectedFactor)) {
					influenceManager.setFactorSelected(selectedFactor, false);
					influenceService.deleteFactors(selectedFactor);
				} else {
					influenceManager.setFactorSelected(selectedFactor, true);
				}
			}
			// Reloads from InfluenceManager so the row's switch shows the new selected state.
			refreshList();
		});
		if (isRemedy) {
			addTitle.setText(R.string.add_new_remedy);
			editTitle.setText(R.string.SELECT_REMEDIES_TO_SHOW);
		} else {
			addTitle.setText(R.string.add_new_factor);
			editTitle.setText(R.string.SELECT_FACTORS_TO_SHOW);
		}
	}

	@OnClick(R.id.edit_add_container)
	void onAddNewItemClicked() {
		// No influenceId is sent and no result is requested, so a new item appears only when
		// onResume rebuilds the list on return.
		Intent newInfluenceIntent = new Intent(this, EditSleepInfluenceActivity.class);
		newInfluenceIntent.putExtra("isRemedy", isRemedy);
		startActivity(newInfluenceIntent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list and adapter are rebuilt on every resume, which picks up items added while
		// another screen was on top.
		if(isRemedy){
			remedies = influenceManager.getRemedies();
			adapter = new InfluenceAdapter<>(this, remedies);
			adapter.setItemListener(new ItemActionListener<Remedy>() {
				@Override
				public void onRemove(Remedy remedy) {
					// Removal deletes by id and then refills the list; editing opens the editor
					// for a result instead.
					influenceManager.deleteInfluence(remedy.id);
					refreshList();
				}

				@Override
				public void onEdit(Remedy remedy) {
					editInfluence(remedy,true);
				}
			});
		} else {
			factors = influenceManager.getFactors();
			adapter = new InfluenceAdapter<>(this, factors);
			adapter.setItemListener(new ItemActionListener<Factor>() {
				@Override
				public void onRemove(Factor factor) {
					influenceManager.deleteInfluence(factor.id);
					refreshList();
				}

				@Override
				public void onEdit(Factor factor) {
					editInfluence(factor,false);
				}
			});

		}
		listView.setAdapter(adapter);
		getAnalytics().trackScreen(isRemedy? "Edit Remedies" : "Edit Factors");
	}

	/**
	 * The editor receives the item's id, name and icon enum name, and its result comes back to
	 * onActivityResult under request code 1.
	 */
	private void editInfluence(SleepInfluence sleepInfluence, boolean isRemedy) {
		Intent editInfluenceIntent = new Intent(this, EditSleepInfluenceActivity.class);
		editInfluenceIntent.putExtra("isRemedy", isRemedy);
		editInfluenceIntent.putExtra("influenceId", sleepInfluence.id);
		editInfluenceIntent.putExtra("influenceName", sleepInfluence.name);
		editInfluenceIntent.putExtra("iconName", sleepInfluence.icon.name());
		startActivityForResult(editInfluenceIntent,1);
	}

	private void refreshList(){
		if(isRemedy){
			// clear and addAll keep the reference shared with the adapter; assigning a new list
			// here would leave the adapter showing the old items.
			remedies.clear();
			remedies.addAll(influenceManager.getRemedies());
		} else {
			factors.clear();
			factors.addAll(influenceManager.getFactors());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes and cancelled results are ignored.
		if (requestCode ==1 && resultCode == Activity.RESULT_OK){
			String influenceId = data.getStringExtra("influenceId");
			String influenceName = data.getStringExtra("influenceName");
			String iconName = data.getStringExtra("iconName");

			// A result without the "isRemedy" extra is handled as a remedy. The stored item is
			// fetched by the returned id, given the new name and the icon from
			// InfluenceIcon.fromName, then saved.
			if(data.getBooleanExtra("isRemedy",true)){
				Remedy remedy = influenceManager.getRemedy(influenceId);
				remedy.name = influenceName;
				remedy.icon = InfluenceIcon.fromName(iconName);
				influenceManager.updateRemedy(remedy);
			} else {
				Factor factor = influenceManager.getFactor(influenceId);
				factor.name = influenceName;
				factor.icon = InfluenceIcon.fromName(iconName);
				influenceManager.updateFactor(factor);
			}
			refreshList();
		}
	}

	/**
	 * ArrayAdapter over the activity's shared list; getCount reads that same list through items,
	 * so both follow refreshList.
	 */
	public class InfluenceAdapter<T> extends ArrayAdapter<T>
	{
		private final LayoutInflater inflater;
		private final Context context;
		private final List<T> items;
		/**
		 * Raw type, set by onResume after construction; the row buttons do nothing while it is
		 * null.
		 */
		private ItemActionListener itemListener;

		public InfluenceAdapter(Context context, List<T> items)
		{
			super(context, 0, items);
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.items = items;
			influenceService = LanvolioApplication.getUserSettings(context);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent)
		{
			// A recycled row is reused as it is; a new one is inflated from list_switch_item
			// without a parent.
			if (view == null){
				view = inflater.inflate(R.layout.list_switch_item, null);
			}
			T item = getItem(position);
			// Rows whose item is not a SleepInfluence are returned without binding.
			View res = item instanceof SleepInfluence ? bindItem(view, position) : view;

			return res;
		}

		// Custom items get edit and remove buttons, built-in items get a switch
		private View bindItem(View convertView, int position)
		{
			// Because rows are recycled, each branch sets the visibility of the switch, title,
			// edit and remove views itself, so nothing left over from the other kind of row stays
			// visible.
			final SleepInfluence influence = (SleepInfluence) getItem(position);
			ImageView imageView = ButterKnife.findById(convertView, R.id.title_image);
			imageView.setImageResource(influence.icon.iconResId);

			if(influence.custom) {
				convertView.findViewById(R.id.list_item_switch).setVisibility(View.INVISIBLE);

				View editView =  convertView.findViewById(R.id.custom_item_edit);
				editView.setVisibility(View.VISIBLE);

				// Listeners are replaced on each bind and capture this row's influence, so a
				// recycled row acts on its current item.
				editView.setOnClickListener(view -> {
					if(itemListener!=null){
						itemListener.onEdit(influence);
					}
				});

				View removeView =  convertView.findViewById(R.id.custom_item_remove);
				removeView.setVisibility(View.VISIBLE);

				removeView.setOnClickListener(view -> {
					if(itemListener!=null){
						itemListener.onRemove(influence);
					}
				});
				TextView titleText = ButterKnife.findById(convertView, R.id.list_item_checkbox_textview);
				titleText.setVisibility(View.VISIBLE);
				titleText.setText(influence.name);
			} else {
				SwitchCompat itemSwitch = ButterKnife.findById(convertView, R.id.list_item_switch);
				itemSwitch.setVisibility(View.VISIBLE);

				(convertView.findViewById(R.id.list_item_checkbox_textview)).setVisibility(View.INVISIBLE);
				(convertView.findViewById(R.id.custom_item_edit)).setVisibility(View.INVISIBLE);
				(convertView.findViewById(R.id.custom_item_remove)).setVisibility(View.INVISIBLE);
				// The switch only shows the selected state; toggling goes through the list's item
				// click, which then calls refreshList.
				itemSwitch.setChecked(influence.selected);
				itemSwitch.setText(influence.name);
			}

			return convertView;
		}

		@Override
		public int getCount()
		{
			return items.size();
		}

		public void setItemListener(ItemActionListener<T> itemListener) {
			this.itemListener=itemListener;
		}
	}
}
