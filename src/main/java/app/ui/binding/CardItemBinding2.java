/*
 * Wraps one inflated card layout, holding a typed, final reference to the card root and to each of
 * its 53 required child views so callers can reach them without repeated lookups. Control usually
 * enters through inflate, which inflates LayoutResIds.cardItem, adds it to a parent if asked, and
 * hands the root to bind. bind can also be called on a view inflated elsewhere. bind resolves
 * every child by its ViewIds constant in a fixed order and fails fast on the first missing one. It
 * then casts the root to MaterialCardView and passes all views to the constructor, after which no
 * field reference changes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.lanvolio.app.ui.views.TagView;

import app.resources4.LayoutResIds;
import app.resources4.ViewIds;

/**
 * Immutable holder of view references: all 54 fields are public and final, so callers read them
 * directly and the binding itself has no setters or lifecycle. The views it points to stay
 * mutable; changing their text, visibility or listeners goes through these references and is not
 * tracked here.
 */
public final class CardItemBinding2 {
    /**
     * Root of the bound hierarchy, the same object bind received as rootView after a cast, and the
     * value getRoot returns; unlike every other field it is never looked up by ID.
     */
    @NonNull
    public final MaterialCardView card;

    /**
     * First child resolved by bind, so a layout lacking this ID fails before any later lookup is
     * tried.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView durationText;

    /**
     * Declared as LinearLayout, so the view carrying ViewIds.detailsLayout must be a LinearLayout
     * or a subclass; a different widget type under that ID fails with a ClassCastException in bind
     * rather than the missing-view NullPointerException.
     */
    @NonNull
    public final LinearLayout detailsLayout;

    @NonNull
    public final TextView scoreText;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final LinearLayout tagsLayout;

    @NonNull
    public final ImageView thumbnail;

    /**
     * Typed as TagView, so the view found under ViewIds.tagOne must be that class or a subclass;
     * the same type rule applies to every other TagView field here.
     */
    @NonNull
    public final TagView tagOne;

    @NonNull
    public final TagView tagTwo;

    @NonNull
    public final TagView tagThree;

    @NonNull
    public final TagView tagFour;

    @NonNull
    public final TagView tagFive;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TagView tagSix;

    @NonNull
    public final TagView tagSeven;

    @NonNull
    public final TagView tagEight;

    @NonNull
    public final TextView labelFive;

    /**
     * rowOne and rowTwo are both required LinearLayouts; bind rejects a layout that has only one
     * of them.
     */
    @NonNull
    public final LinearLayout rowOne;

    @NonNull
    public final LinearLayout rowTwo;

    @NonNull
    public final TagView tagNine;

    @NonNull
    public final TagView tagTen;

    @NonNull
    public final TagView tagEleven;

    @NonNull
    public final TextView labelSix;

    @NonNull
    public final TextView labelSeven;

    @NonNull
    public final TextView labelEight;

    @NonNull
    public final TextView labelNine;

    @NonNull
    public final TextView labelTen;

    /**
     * Held as a plain View, so any widget type carrying ViewIds.divider satisfies bind without a
     * cast failure; only its absence is an error.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView footerText;

    /**
     * contentLayout and emptyLayout are both resolved and both required; the binding does not
     * decide which one is visible, that choice is left to whoever holds this object.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final Button editFiltersButton;

    /**
     * The three mostTaggedRemedy tags and mostTaggedRemedyEmpty are bound together as required
     * views; bind does not set their visibility or text, so callers decide how many of them to
     * show.
     */
    @NonNull
    public final TagView mostTaggedRemedy1;

    @NonNull
    public final TagView mostTaggedRemedy2;

    @NonNull
    public final TagView mostTaggedRemedy3;

    @NonNull
    public final TextView mostTaggedRemedyEmpty;

    /**
     * Same arrangement as the remedy group: three TagView slots plus a TextView, all required,
     * none configured by the binding.
     */
    @NonNull
    public final TagView mostTaggedFactor1;

    @NonNull
    public final TagView mostTaggedFactor2;

    @NonNull
    public final TagView mostTaggedFactor3;

    @NonNull
    public final TextView mostTaggedFactorEmpty;

    @NonNull
    public final TextView dateFilterDetails;

    @NonNull
    public final TextView weightFilterDetails;

    @NonNull
    public final LinearLayout mostTaggedRemediesLayout;

    @NonNull
    public final LinearLayout mostTaggedFactorLayout;

    /**
     * Like divider, typed only as View, so its concrete class in the layout does not matter to
     * bind.
     */
    @NonNull
    public final View underFactorDivider;

    @NonNull
    public final ImageView filterImage;

    /**
     * Last view bind looks up, so it is only reached once all 52 earlier lookups succeeded.
     */
    @NonNull
    public final TextView filterMoreIndicator;

    public CardItemBinding2(@NonNull MaterialCardView card,
                           @NonNull TextView titleText,
                           @NonNull TextView subtitleText,
                           @NonNull ImageView icon,
                           @NonNull TextView dateText,
                           @NonNull TextView durationText,
                           @NonNull LinearLayout detailsLayout,
                           @NonNull TextView scoreText,
                           @NonNull Button actionButton,
                           @NonNull LinearLayout tagsLayout,
                           @NonNull ImageView thumbnail,
                           @NonNull TagView tagOne,
                           @NonNull TagView tagTwo,
                           @NonNull TagView tagThree,
                           @NonNull TagView tagFour,
                           @NonNull TagView tagFive,
                           @NonNull TextView labelOne,
                           @NonNull TextView labelTwo,
                           @NonNull TextView labelThree,
                           @NonNull TextView labelFour,
                           @NonNull TagView tagSix,
                           @NonNull TagView tagSeven,
                           @NonNull TagView tagEight,
                           @NonNull TextView labelFive,
                           @NonNull LinearLayout rowOne,
                           @NonNull LinearLayout rowTwo,
                           @NonNull TagView tagNine,
                           @NonNull TagView tagTen,
                           @NonNull TagView tagEleven,
                           @NonNull TextView labelSix,
                           @NonNull TextView labelSeven,
                           @NonNull TextView labelEight,
                           @NonNull TextView labelNine,
                           @NonNull TextView labelTen,
                           @NonNull View divider,
                           @NonNull TextView footerText,
                           @NonNull LinearLayout contentLayout,
                           @NonNull LinearLayout emptyLayout,
                           @NonNull Button editFiltersButton,
                           @NonNull TagView mostTaggedRemedy1,
                           @NonNull TagView mostTaggedRemedy2,
                           @NonNull TagView mostTaggedRemedy3,
                           @NonNull TextView mostTaggedRemedyEmpty,
                           @NonNull TagView mostTaggedFactor1,
                           @NonNull TagView mostTaggedFactor2,
                           @NonNull TagView mostTaggedFactor3,
                           @NonNull TextView mostTaggedFactorEmpty,
                           @NonNull TextView dateFilterDetails,
                           @NonNull TextView weightFilterDetails,
                           @NonNull LinearLayout mostTaggedRemediesLayout,
                           @NonNull LinearLayout mostTaggedFactorLayout,
                           @NonNull View underFactorDivider,
                           @NonNull ImageView filterImage,
                           @NonNull TextView filterMoreIndicator) {
        // Each parameter is copied into the field of the same name; because many neighbouring
        // parameters share a type, such as the run of TextViews, swapping two arguments at a call
        // site still compiles and silently binds the wrong views.
        this.card = card;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.icon = icon;
        this.dateText = dateText;
        this.durationText = durationText;
        this.detailsLayout = detailsLayout;
        this.scoreText = scoreText;
        this.actionButton = actionButton;
        this.tagsLayout = tagsLayout;
        this.thumbnail = thumbnail;
        // The eleven tag fields are assigned in the order their parameters appear, matching the
        // argument order in bind, not their numeric names.
        this.tagOne = tagOne;
        this.tagTwo = tagTwo;
        this.tagThree = tagThree;
        this.tagFour = tagFour;
        this.tagFive = tagFive;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.tagSix = tagSix;
        this.tagSeven = tagSeven;
        this.tagEight = tagEight;
        this.labelFive = labelFive;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.tagNine = tagNine;
        this.tagTen = tagTen;
        this.tagEleven = tagEleven;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.divider = divider;
        this.footerText = footerText;
        this.contentLayout = contentLayout;
        this.emptyLayout = emptyLayout;
        this.editFiltersButton = editFiltersButton;
        // Remedy and factor slots keep their 1, 2, 3 order here and in bind, so mostTaggedRemedy1
        // always refers to the view under ViewIds.mostTaggedRemedy1.
        this.mostTaggedRemedy1 = mostTaggedRemedy1;
        this.mostTaggedRemedy2 = mostTaggedRemedy2;
        this.mostTaggedRemedy3 = mostTaggedRemedy3;
        this.mostTaggedRemedyEmpty = mostTaggedRemedyEmpty;
        this.mostTaggedFactor1 = mostTaggedFactor1;
        this.mostTaggedFactor2 = mostTaggedFactor2;
        this.mostTaggedFactor3 = mostTaggedFactor3;
        this.mostTaggedFactorEmpty = mostTaggedFactorEmpty;
        this.dateFilterDetails = dateFilterDetails;
        this.weightFilterDetails = weightFilterDetails;
        this.mostTaggedRemediesLayout = mostTaggedRemediesLayout;
        this.mostTaggedFactorLayout = mostTaggedFactorLayout;
        this.underFactorDivider = underFactorDivider;
        this.filterImage = filterImage;
        this.filterMoreIndicator = filterMoreIndicator;
    }

    /**
     * Resolves every required child of rootView and builds the binding. Each step stores the ID,
     * looks the view up, and throws at once if it is absent. A layout missing several IDs
     * therefore reports only the first one in this sequence. After all 53 lookups succeed,
     * rootView itself is cast to MaterialCardView, so a wrong root type is detected last, as a
     * ClassCastException, even when every child exists.
     */
    @NonNull
    public static CardItemBinding2 bind(@NonNull View rootView) {
        // One id variable is reused for every lookup so the exception message on the following
        // line always names the ID that was just tried, not a stale one.
        int id = ViewIds.titleText;
        // ViewBindings.findChildViewById searches the descendants of rootView but not rootView
        // itself, and returns null when rootView is not a ViewGroup. In that case this first
        // lookup already fails. The generic result is cast to TextView at this assignment.
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        // getResourceName turns the numeric ID into its full resource name for the message. For
        // example, a layout without this view throws a NullPointerException whose text is the
        // fixed prefix followed by that name. If the ID has no resource entry, getResourceName
        // itself throws Resources.NotFoundException instead.
        if (titleText == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.subtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.dateText;
        TextView dateText = ViewBindings.findChildViewById(rootView, id);
        if (dateText == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.durationText;
        TextView durationText = ViewBindings.findChildViewById(rootView, id);
        if (durationText == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.detailsLayout;
        LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
        if (detailsLayout == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.scoreText;
        TextView scoreText = ViewBindings.findChildViewById(rootView, id);
        if (scoreText == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.actionButton;
        Button actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.tagsLayout;
        LinearLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
        if (tagsLayout == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.thumbnail;
        ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
        if (thumbnail == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.tagOne;
        // From here the lookups return TagView; a view that exists under this ID but is a plain
        // TextView or other class throws ClassCastException on this line, before the null check
        // runs.
        TagView tagOne = ViewBindings.findChildViewById(rootView, id);
        if (tagOne == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.tagTwo;
        TagView tagTwo = ViewBindings.findChildViewById(rootView, id);
        if (tagTwo == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.tagThree;
        TagView tagThree = ViewBindings.findChildViewById(rootView, id);
        if (tagThree == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.tagFour;
        TagView tagFour = ViewBindings.findChildViewById(rootView, id);
        if (tagFour == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.tagFive;
        TagView tagFive = ViewBindings.findChildViewById(rootView, id);
        if (tagFive == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.labelOne;
        TextView labelOne = ViewBindings.findChildViewById(rootView, id);
        if (labelOne == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.labelTwo;
        TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
        if (labelTwo == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.labelThree;
        TextView labelThree = ViewBindings.findChildViewById(rootView, id);
        if (labelThree == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.labelFour;
        TextView labelFour = ViewBindings.findChildViewById(rootView, id);
        if (labelFour == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.tagSix;
        TagView tagSix = ViewBindings.findChildViewById(rootView, id);
        if (tagSix == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.tagSeven;
        TagView tagSeven = ViewBindings.findChildViewById(rootView, id);
        if (tagSeven == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.tagEight;
        TagView tagEight = ViewBindings.findChildViewById(rootView, id);
        if (tagEight == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.labelFive;
        TextView labelFive = ViewBindings.findChildViewById(rootView, id);
        if (labelFive == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.rowOne;
        LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
        if (rowOne == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.rowTwo;
        LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
        if (rowTwo == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.tagNine;
        TagView tagNine = ViewBindings.findChildViewById(rootView, id);
        if (tagNine == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.tagTen;
        TagView tagTen = ViewBindings.findChildViewById(rootView, id);
        if (tagTen == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.tagEleven;
        TagView tagEleven = ViewBindings.findChildViewById(rootView, id);
        if (tagEleven == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.labelSix;
        TextView labelSix = ViewBindings.findChildViewById(rootView, id);
        if (labelSix == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.labelSeven;
        TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
        if (labelSeven == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.labelEight;
        TextView labelEight = ViewBindings.findChildViewById(rootView, id);
        if (labelEight == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.labelNine;
        TextView labelNine = ViewBindings.findChildViewById(rootView, id);
        if (labelNine == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.labelTen;
        TextView labelTen = ViewBindings.findChildViewById(rootView, id);
        if (labelTen == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.divider;
        // The generic lookup is assigned to View here, so no narrowing cast happens and only a
        // null result can fail.
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.footerText;
        TextView footerText = ViewBindings.findChildViewById(rootView, id);
        if (footerText == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.contentLayout;
        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.emptyLayout;
        LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
        if (emptyLayout == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.editFiltersButton;
        // Second Button lookup after actionButton; both must exist, and each must be a Button or
        // subclass.
        Button editFiltersButton = ViewBindings.findChildViewById(rootView, id);
        if (editFiltersButton == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.mostTaggedRemedy1;
        // Start of the three remedy tags; a layout that has only the first one still fails, on
        // ViewIds.mostTaggedRemedy2.
        TagView mostTaggedRemedy1 = ViewBindings.findChildViewById(rootView, id);
        if (mostTaggedRemedy1 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.mostTaggedRemedy2;
        TagView mostTaggedRemedy2 = ViewBindings.findChildViewById(rootView, id);
        if (mostTaggedRemedy2 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.mostTaggedRemedy3;
        TagView mostTaggedRemedy3 = ViewBindings.findChildViewById(rootView, id);
        if (mostTaggedRemedy3 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.mostTaggedRemedyEmpty;
        TextView mostTaggedRemedyEmpty = ViewBindings.findChildViewById(rootView, id);
        if (mostTaggedRemedyEmpty == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.mostTaggedFactor1;
        TagView mostTaggedFactor1 = ViewBindings.findChildViewById(rootView, id);
        if (mostTaggedFactor1 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.mostTaggedFactor2;
        TagView mostTaggedFactor2 = ViewBindings.findChildViewById(rootView, id);
        if (mostTaggedFactor2 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.mostTaggedFactor3;
        TagView mostTaggedFactor3 = ViewBindings.findChildViewById(rootView, id);
        if (mostTaggedFactor3 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.mostTaggedFactorEmpty;
        TextView mostTaggedFactorEmpty = ViewBindings.findChildViewById(rootView, id);
        if (mostTaggedFactorEmpty == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.dateFilterDetails;
        TextView dateFilterDetails = ViewBindings.findChildViewById(rootView, id);
        if (dateFilterDetails == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.weightFilterDetails;
        TextView weightFilterDetails = ViewBindings.findChildViewById(rootView, id);
        if (weightFilterDetails == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.mostTaggedRemediesLayout;
        LinearLayout mostTaggedRemediesLayout = ViewBindings.findChildViewById(rootView, id);
        if (mostTaggedRemediesLayout == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.mostTaggedFactorLayout;
        LinearLayout mostTaggedFactorLayout = ViewBindings.findChildViewById(rootView, id);
        if (mostTaggedFactorLayout == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.underFactorDivider;
        View underFactorDivider = ViewBindings.findChildViewById(rootView, id);
        if (underFactorDivider == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.filterImage;
        ImageView filterImage = ViewBindings.findChildViewById(rootView, id);
        if (filterImage == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        id = ViewIds.filterMoreIndicator;
        // Final lookup; passing this check means every field except card has a non-null view of
        // the declared type.
        TextView filterMoreIndicator = ViewBindings.findChildViewById(rootView, id);
        if (filterMoreIndicator == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // The root cast happens here, after all child lookups, and its result becomes both the
        // card field and the value of getRoot. Arguments follow the constructor's parameter order
        // exactly, which is the only thing tying each found view to its field.
        return new CardItemBinding2(
                (MaterialCardView) rootView,
                titleText,
                subtitleText,
                icon,
                dateText,
                durationText,
                detailsLayout,
                scoreText,
                actionButton,
                tagsLayout,
                thumbnail,
                tagOne,
                tagTwo,
                tagThree,
                tagFour,
                tagFive,
                labelOne,
                labelTwo,
                labelThree,
                labelFour,
                tagSix,
                tagSeven,
                tagEight,
                labelFive,
                rowOne,
                rowTwo,
                tagNine,
                tagTen,
                tagEleven,
                labelSix,
                labelSeven,
                labelEight,
                labelNine,
                labelTen,
                divider,
                footerText,
                contentLayout,
                emptyLayout,
                editFiltersButton,
                mostTaggedRemedy1,
                mostTaggedRemedy2,
                mostTaggedRemedy3,
                mostTaggedRemedyEmpty,
                mostTaggedFactor1,
                mostTaggedFactor2,
                mostTaggedFactor3,
                mostTaggedFactorEmpty,
                dateFilterDetails,
                weightFilterDetails,
                mostTaggedRemediesLayout,
                mostTaggedFactorLayout,
                underFactorDivider,
                filterImage,
                filterMoreIndicator);
    }

    /**
     * Inflates the card layout and binds it in one call, returning the binding instead of the raw
     * view. parent may be null only when attachToParent is false, since the attach step calls
     * parent.addView directly.
     */
    @NonNull
    public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so inflate returns the layout's own root, which bind then
        // expects to be the card. Passing parent still lets the inflater build layout params for
        // that parent. With true, inflate would return parent instead, and the cast in bind would
        // then apply to the wrong view.
        View view = inflater.inflate(LayoutResIds.cardItem, parent, false);
        if (attachToParent) {
            // Attaching by hand keeps the inflated root as the value bound below; addView uses the
            // layout params computed during inflation.
            parent.addView(view);
        }
        // Binding runs after any attach, so a layout missing a required ID throws even though the
        // view may already have been added to parent.
        return bind(view);
    }

    /**
     * Gives callers the card root, for example to return from an adapter or fragment, without
     * touching any child field.
     */
    @NonNull
    public MaterialCardView getRoot() {
        // Returns the same object bind received as rootView, not a copy or a new lookup.
        return this.card;
    }
}
