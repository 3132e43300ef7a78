/*
 * Lets the user choose which remedies or which factors are shown, depending on the boolean
 * "remedyType" intent extra, and add, rename or remove custom entries. Tapping a row flips that
 * item's shown flag in SessionSettings. The edit and remove buttons on custom rows go through
 * ItemActionListener to service calls. Add and rename run from a text dialog whose callback
 * changes the service, and every change ends in refreshList, which refills the list the adapter
 * wraps. The lists and adapter are only built in onResume, so they exist once the screen has
 * resumed.
 */
package com.lanvolio.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvolio.app.R;
import com.lanvolio.app.LanvolioApplication;
import com.lanvolio.app.ui.base.BaseActivity;
import com.lanvolio.model.Factor;
import com.lanvolio.model.ListItem;
import com.lanvolio.model.Remedy;
import com.lanvolio.service.SessionSettings;

import java.util.List;

public class RemediesEditListActivity extends BaseActivity {
    private RemedyListAdapter adapter;
    private ListView listView;

    private SessionSettings service;
    /**
     * Only one of remedyList and factorList is filled, matching remedyType. The same object is
     * handed to the adapter, so it must be refilled in place and never reassigned.
     */
    private List<Remedy> remedyList;
    private List<Factor> factorList;

    /**
     * Holds the text field of the dialog opened most recently. The dialog's b callback reads from
     * this field, so showInputDialog must set it before the dialog can be used.
     */
    private EditText inputField;

    interface TextInputCallback {
        void onTextEntered(String text);
    }

    /**
     * When true the screen edits remedies, otherwise factors. It stays false if the intent has no
     * extra.
     */
    private boolean remedyType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.a(true);
        }

        setContentView(R.layout.activity_remedies_edit_list);
        if (getIntent() != null) {
            remedyType = getIntent().getBooleanExtra("remedyType", false);
        }

        setTitle(remedyType ? R.string.remedies_title : R.string.factors_title);

        service = getSessionSettings();

        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                if (remedyType) {
                    List<Remedy> enabledRemedies = service.getShownRemedies();
                    Remedy remedy = remedyList.get(position);
                    // Toggles the shown state. Hiding an item also deselects it, so a hidden
                    // remedy never stays selected. Example: a shown remedy gets
                    // setRemedyShown(false) plus deselectRemedies, while a hidden one only gets
                    // setRemedyShown(true).
                    if (enabledRemedies.contains(remedy)) {
                        service.setRemedyShown(remedy, false);
                        service.deselectRemedies(remedy);
                    } else {
                        service.setRemedyShown(remedy, true);
                    }
                } else {
                    List<Factor> enabledFactors = service.getShownFactors();
                    Factor factor = factorList.get(position);
                    if (enabledFactors.contains(factor)) {
                        service.setFactorShown(factor, false);
                        service.deselectFactors(factor);
                    } else {
                        service.setFactorShown(factor, true);
                    }
                }

                refreshList();
            }
        });

        TextView title = ((TextView) findViewById(R.id.edit_title));
        TextView addTitle = ((TextView) findViewById(R.id.edit_add_title));

        if (remedyType) {
            addTitle.setText(R.string.add_new_remedy);
            title.setText(R.string.SELECT_REMEDIES_TO_SHOW);
        } else {
            addTitle.setText(R.string.add_new_factor);
            title.setText(R.string.SELECT_FACTORS_TO_SHOW);
        }

        findViewById(R.id.edit_add_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the purchase, the purchase screen opens and no dialog appears.
                if (!getPurchaseFeature().isPurchased()) {
                    PurchaseHelper.showPurchaseScreen(RemediesEditListActivity.this, PurchaseFeature.REMEDIES);
                    return;
                }

                showInputDialog(remedyType ? R.string.add_new_remedy : R.string.add_new_factor, "", new TextInputCallback() {
                    @Override
                    public void onTextEntered(String text) {
                        // Only non-blank text can reach this point, because the dialog's text
                        // watcher keeps the button disabled while the trimmed input is empty.
                        addCustomItem(text);
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list and adapter are rebuilt on every resume, so changes made while away from the
        // screen are loaded again from the service.
        if (remedyType) {
            remedyList = service.getAllRemedies();
            adapter = new RemedyListAdapter<>(this, remedyList);
            adapter.setActionListener(new ItemActionListener<Remedy>() {
                @Override
                public void onRemove(Remedy item) {
                    deleteRemedy(item);
                }

                @Override
                public void onEdit(final Remedy remedy) {
                    editRemedy(remedy);
                }

                public void editRemedy(final Remedy remedy) {
                    showInputDialog(R.string.remedy, remedy.title, new TextInputCallback() {
                        @Override
                        public void onTextEntered(String text) {
                            service.renameRemedy(remedy, text);
                            refreshList();
                        }
                    });
                }

                public void deleteRemedy(Remedy remedy) {
                    service.removeRemedy(remedy);
                    refreshList();
                }
            });
        } else {
            factorList = service.getAllFactors();
            adapter = new RemedyListAdapter<>(this, factorList);
            adapter.setActionListener(new ItemActionListener<Factor>() {
                @Override
                public void onRemove(Factor item) {
                    deleteFactor(item);
                }

                @Override
                public void onEdit(final Factor factor) {
                    editFactor(factor);
                }

                public void editFactor(final Factor factor) {
                    showInputDialog(R.string.factor, factor.title, new TextInputCallback() {
                        @Override
                        public void onTextEntered(String text) {
                            service.renameFactor(factor, text);
                            refreshList();
                        }
                    });
                }

                public void deleteFactor(Factor factor) {
                    service.removeFactor(factor);
                    refreshList();
                }
            });
        }
        listView.setAdapter(adapter);
        getToolbarHelper().setScreenName(remedyType ? "Edit Remedies" : "Edit Factors");
    }


    /**
     * Clears and refills the existing list object rather than creating a new one. The adapter and
     * its getCount keep a reference to that object, so notifyDataSetChanged then shows the
     * service's current items. Example: after removeRemedy, a list of 5 is cleared and refilled
     * with the 4 that remain.
     */
    private void refreshList() {
        if (remedyType) {
            remedyList.clear();
            remedyList.addAll(service.getAllRemedies());
        } else {
            factorList.clear();
            factorList.addAll(service.getAllFactors());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds and shows a dialog with one text field pre-filled with text. The callback receives
     * the entered string from the b handler, and both the b and c handlers hide the keyboard
     * afterwards.
     */
    private void showInputDialog(int titleResource, String text, final TextInputCallback callback) {
        final MaterialDialog dialog = DialogBuilder.create(this)
            .a(titleResource)
            .customView(R.layout.dialog_edit_input, true)
            .d(R.string.ok)
            .h(R.string.cancel)
            .callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void b(MaterialDialog dialog) {
                    // Reads from the shared inputField, which is this dialog's field because it
                    // was assigned just after the dialog was built.
                    String text = inputField.getText().toString();
                    callback.onTextEntered(text);
                    hideKeyboard();
                }

                @Override
                public void c(MaterialDialog dialog) {
                    hideKeyboard();
                }
            })
            .c();

        final View positiveButton = dialog.getActionButton(DialogAction.POSITIVE);  // This disables the positive button when input text is empty
        // The field is looked up after the dialog exists, because it lives in the dialog's custom
        // layout.
        inputField = (EditText)dialog.h().findViewById(R.id.name);
        inputField.setText(text);  // Pre-filled value
        inputField.setFocusable(true);
        inputField.setFocusableInTouchMode(true);
        inputField.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        inputField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) { }
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // The text is trimmed first, so input such as "   " counts as empty and keeps the
                // button disabled.
                positiveButton.setEnabled(text.toString().trim().length() > 0);
            }
            public void afterTextChanged(Editable s) { }
        });

        dialog.show();

        // Pop open the keyboard
        inputField.requestFocus();
        // The keyboard is forced open only after show() and requestFocus, so it attaches to the
        // dialog's field.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);

        positiveButton.setEnabled(false);  // Disabled by default; enabled when we have input text
    }

    /**
     * Closes the keyboard opened by showInputDialog, and is called from both dialog button
     * handlers.
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY,0);
    }


    /**
     * A newly added custom item is marked shown at once, so it appears as enabled right after it
     * is created.
     */
    private void addCustomItem(String itemTitle) {
        if (remedyType) {
            Remedy remedy = service.addCustomRemedy(itemTitle);
            service.setRemedyShown(remedy, true);
        } else {
            Factor factor = service.addCustomFactor(itemTitle);
            service.setFactorShown(factor, true);
        }
        refreshList();
    }

    /**
     * Carries edit and remove taps from custom rows back to the activity, which turns them into
     * rename or delete calls on the service.
     */
    public interface ItemActionListener<T> {

        void onRemove(T item);

        void onEdit(T item);
    }

    /**
     * Wraps a Remedy or Factor list. Rows are only bound when the item is a ListItem, which means
     * the T casts in the click handlers work on that item.
     */
    public class RemedyListAdapter<T> extends ArrayAdapter<T> {

        private Context context;
        private LayoutInflater inflater;
        private ItemActionListener<T> actionListener;
        /**
         * This is the same list the activity refills, so getCount follows refreshList without the
         * adapter being rebuilt.
         */
        private List<T> items;

        public RemedyListAdapter(Context context,  List<T> items) {
            super(context, 0, items);
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.items = items;
            service = LanvolioApplication.getSessionSettings(context);
        }

        /**
         * Rows are recycled through convertView, so each branch sets the visibility of every
         * control it touches. Otherwise a row that showed a custom item could keep its edit and
         * remove buttons when reused for a built-in item.
         */
        private View bindItemView(View view, int position) {
            final ListItem item = (ListItem) getItem(position);
            // Custom items show their plain title with edit and remove controls. Built-in items
            // show a switch, with the checked state taken from item.enabled and the label from a
            // string resource.
            if (item.custom) {
                view.findViewById(R.id.list_item_checkbox).setVisibility(View.INVISIBLE);
                final View editView = view.findViewById(R.id.custom_item_edit);
                editView.setVisibility(View.VISIBLE);
                editView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onEdit((T) item);
                        }
                    }
                });

                View removeView = view.findViewById(R.id.custom_item_remove);
                removeView.setVisibility(View.VISIBLE);
                removeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onRemove((T) item);
                        }
                    }
                });

                TextView titleView = (TextView) view.findViewById(R.id.list_item_checkbox_textview);
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(item.title);

            } else {
                // The switch label comes from item.titleResource rather than item.title, so
                // built-in items are expected to carry a valid resource id.
                SwitchCompat switchCompat = (SwitchCompat) view.findViewById(R.id.list_item_checkbox);
                switchCompat.setVisibility(View.VISIBLE);
                view.findViewById(R.id.list_item_checkbox_textview).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.custom_item_edit).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.custom_item_remove).setVisibility(View.INVISIBLE);

                switchCompat.setChecked(item.enabled);
                switchCompat.setText(context.getString(item.titleResource));
            }

            return view;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_switch_item, null);
            }

            // Items that are not ListItem are returned as the inflated but unbound row.
            if (getItem(position) instanceof ListItem) {
                return bindItemView(convertView, position);
            }
            return convertView;
        }

        @Override
        public int getCount() {
            // Reads the size straight from the shared list, so it matches the list after
            // refreshList.
            return items.size();
        }

        public void setActionListener(ItemActionListener<T> actionListener) {
            this.actionListener = actionListener;
        }
    }
}
