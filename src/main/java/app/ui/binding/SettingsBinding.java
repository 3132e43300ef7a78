/*
 * Binds the settings screen, whose LinearLayout root holds thirteen required children: five linear
 * layouts, three switches, a spinner, a menu item view, two radio buttons and a toolbar. Both
 * inflate overloads funnel into bind. bind looks the children up by id in one fixed order, casts
 * each to its field's type, and returns an immutable binding only when all were found. The first
 * null lookup ends the search and becomes a NullPointerException naming that id, so later views
 * are not checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.lanvolio.app.ui.more.MenuItemView;

import com.lanvolio.app.R;
import app.resources4.ViewIds;
import util.ViewLookup;

public final class SettingsBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout firstLayout;

    /**
     * SwitchCompat is the AppCompat switch. The layout must use that class here, since a platform
     * Switch would fail the cast in bind.
     */
    @NonNull
    public final SwitchCompat firstSwitch;

    @NonNull
    public final LinearLayout secondLayout;

    @NonNull
    public final Spinner spinner;

    @NonNull
    public final LinearLayout thirdLayout;

    @NonNull
    public final SwitchCompat secondSwitch;

    @NonNull
    public final LinearLayout fourthLayout;

    @NonNull
    public final SwitchCompat thirdSwitch;

    @NonNull
    public final MenuItemView menuItem;

    /**
     * The two radio buttons are bound as two independent fields; this class does not tie them
     * together.
     */
    @NonNull
    public final RadioButton firstRadio;

    @NonNull
    public final RadioButton secondRadio;

    @NonNull
    public final LinearLayout fifthLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Parameters follow the same order as the lookups in bind. The constructor copies references
     * without checks, so direct callers must pass non-null views.
     */
    public SettingsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout firstLayout,
            @NonNull SwitchCompat firstSwitch, @NonNull LinearLayout secondLayout,
            @NonNull Spinner spinner, @NonNull LinearLayout thirdLayout,
            @NonNull SwitchCompat secondSwitch, @NonNull LinearLayout fourthLayout,
            @NonNull SwitchCompat thirdSwitch, @NonNull MenuItemView menuItem,
            @NonNull RadioButton firstRadio, @NonNull RadioButton secondRadio,
            @NonNull LinearLayout fifthLayout, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.firstLayout = firstLayout;
        this.firstSwitch = firstSwitch;
        this.secondLayout = secondLayout;
        this.spinner = spinner;
        this.thirdLayout = thirdLayout;
        this.secondSwitch = secondSwitch;
        this.fourthLayout = fourthLayout;
        this.thirdSwitch = thirdSwitch;
        this.menuItem = menuItem;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.fifthLayout = fifthLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false leaves attaching to addView below, which runs only when attachToParent is
        // true and throws if parent is null.
        View root = inflater.inflate(R.layout.settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // The order of these lookups sets which id is reported. For example, if both the spinner
        // and the toolbar are absent, the break at the spinner leaves id at
        // ViewIds.settings_spinner, and the toolbar is never looked up.
        missingId: {
            id = ViewIds.settings_first_layout;
            LinearLayout firstLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = ViewIds.settings_first_switch;
            SwitchCompat firstSwitch = (SwitchCompat) ViewLookup.findChildViewById(rootView, id);
            if (firstSwitch == null) {
                break missingId;
            }

            id = ViewIds.settings_second_layout;
            LinearLayout secondLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            id = ViewIds.settings_spinner;
            Spinner spinner = (Spinner) ViewLookup.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            id = ViewIds.settings_third_layout;
            LinearLayout thirdLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
            if (thirdLayout == null) {
                break missingId;
            }

            id = ViewIds.settings_second_switch;
            SwitchCompat secondSwitch = (SwitchCompat) ViewLookup.findChildViewById(rootView, id);
            if (secondSwitch == null) {
                break missingId;
            }

            id = ViewIds.settings_fourth_layout;
            LinearLayout fourthLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
            if (fourthLayout == null) {
                break missingId;
            }

            id = ViewIds.settings_third_switch;
            SwitchCompat thirdSwitch = (SwitchCompat) ViewLookup.findChildViewById(rootView, id);
            if (thirdSwitch == null) {
                break missingId;
            }

            id = ViewIds.settings_menu_item;
            MenuItemView menuItem = (MenuItemView) ViewLookup.findChildViewById(rootView, id);
            if (menuItem == null) {
                break missingId;
            }

            id = ViewIds.settings_first_radio;
            // The cast succeeds only for RadioButton or a subclass. A view of another type with
            // this id ends bind with ClassCastException rather than the missing-view message.
            RadioButton firstRadio = (RadioButton) ViewLookup.findChildViewById(rootView, id);
            if (firstRadio == null) {
                break missingId;
            }

            id = ViewIds.settings_second_radio;
            RadioButton secondRadio = (RadioButton) ViewLookup.findChildViewById(rootView, id);
            if (secondRadio == null) {
                break missingId;
            }

            id = ViewIds.settings_fifth_layout;
            LinearLayout fifthLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
            if (fifthLayout == null) {
                break missingId;
            }

            // The toolbar uses the unprefixed toolbar id from ViewIds, so its view in this layout
            // must carry exactly that id.
            id = ViewIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewLookup.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new SettingsBinding((LinearLayout) rootView, firstLayout, firstSwitch,
                    secondLayout, spinner, thirdLayout, secondSwitch, fourthLayout, thirdSwitch,
                    menuItem, firstRadio, secondRadio, fifthLayout, toolbar);
        }
        // getResourceName yields the package:type/name form for the message. It throws
        // Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
