/*
 * Lists every Language as a single-choice list with the saved one checked; a tap stores the
 * choice, applies it and recreates the activity. recreate builds a new instance, so a
 * languageChanged flag in settings carries the news across. applyLanguage sets the flag before
 * recreating, and the next onCreate turns it into RESULT_OK and clears it. That lets the screen
 * that opened this one see that the language changed.
 */
package com.lanvolio.app.ui;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.base.BaseActivity;
import com.lanvolio.app.ui.base.StatusBarHelper;
import com.lanvolio.service.settings.Language;

import java.util.Arrays;
import java.util.List;

public class SettingsLanguageActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.list_view)
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DataBindingUtil.setContentView(this, R.layout.activity_settings_language);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setTitle(R.string.settings_language);

        setupList();

        // Checked on every creation: only an instance created right after a change reports
        // RESULT_OK, and clearing the flag stops later visits from reporting it again.
        if (getSettings().isLanguageChanged()) {
            setResult(RESULT_OK);
            getSettings().setLanguageChanged(false);
        }
    }

    private void setupList() {
        // Every constant in declaration order becomes one row.
        List<Language> languages = Arrays.asList(Language.values());

        LanguageAdapter adapter = new LanguageAdapter(this, languages);
        Language savedLanguage = getSettings().getLanguage();
        listView.setAdapter(adapter);
        // setSelectedLanguage also calls notifyDataSetChanged, so the checkmark is drawn for the
        // saved language.
        adapter.setSelectedLanguage(savedLanguage);
        // Tapping the language already selected still stores it, applies it and recreates the
        // activity.
        listView.setOnItemClickListener((adapterView, view, position, id) -> {
            // The list's adapter also counts the header view
            Language language = (Language) listView.getAdapter().getItem(position);
            getSettings().setLanguage(language);
            applyLanguage(language);
            adapter.setSelectedLanguage(language);
        });

        // Inflated with the list as parent only for layout params, not attached; both are added as
        // not selectable, so taps on them never reach the item listener.
        View headerView = getLayoutInflater().inflate(R.layout.list_header_item, listView, false);
        View footerView = getLayoutInflater().inflate(R.layout.list_footer_item, listView, false);
        listView.addHeaderView(headerView, null, false);
        listView.addFooterView(footerView, null, false);
    }

    /**
     * recreate destroys and rebuilds the activity, so its title and views load again from
     * resources.
     */
    private void applyLanguage(Language language) {
        Language.applyLocale(this, language);

        // Set before recreate() so the new instance reports the change to the caller
        getSettings().setLanguageChanged(true);

        recreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAnalytics().trackScreen("Settings - Language");
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarHelper.setStatusBarColor(this, R.color.status_bar_background);
    }

    /**
     * Draws one checkable row per language and remembers the one selected language; only the row
     * whose constant matches it is checked.
     */
    public class LanguageAdapter extends ArrayAdapter<Language> {

        private LayoutInflater inflater;
        private Language selectedLanguage;

        public LanguageAdapter(Context context, List<Language> languages) {
            super(context, 0, languages);

            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list provides one, otherwise inflates a new row.
            View view = convertView;
            if (view == null) {
                view = inflater.inflate(R.layout.simple_list_choice_item, parent, false);
            }

            Language language = getItem(position);

            // The row layout must have a LinearLayout root holding a CheckedTextView with id
            // checkbox, or these casts fail.
            LinearLayout layout = (LinearLayout) view;
            CheckedTextView choiceView = (CheckedTextView) layout.findViewById(R.id.checkbox);
            choiceView.setText(language.label);
            // Enum identity check: exactly one row is checked when the selection is in the list,
            // and none when it is null.
            choiceView.setChecked(language == selectedLanguage);

            return view;
        }

        /**
         * Changing the selection redraws every visible row so the old checkmark clears.
         */
        public void setSelectedLanguage(Language language) {
            selectedLanguage = language;
            notifyDataSetChanged();
        }
    }
}
