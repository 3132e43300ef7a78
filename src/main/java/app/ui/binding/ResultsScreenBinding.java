/*
 * Binds the results screen layout, rooted in a CoordinatorLayout, to an object that holds a final
 * reference to each required child view: date pickers, expandable sections with their icons and
 * reset texts, badge lists, a range bar, a pager with its indicator, and a bottom sheet. inflate
 * builds the tree from LayoutIds.activity_results and passes its root to bind. bind finds each
 * child by its ViewIds entry in one fixed order. The first child it cannot find stops the search
 * and raises NullPointerException naming that id, and the binding is built only when all of them
 * are present. Nothing in the class changes the views; it only hands out references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.edmodo.rangebar.RangeBar;
import com.lanvolio.app.ui.results.details.SleepInfluenceCaterpillar;

import me.relex.circleindicator.CircleIndicator3;

import net.cachapa.expandablelayout.ExpandableLayout;

import resources.LayoutIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come from bind, or from the public constructor with views the caller already holds.
 * Every field is final, so a binding keeps pointing at one view tree for its whole life, and a
 * newly inflated tree needs a new binding.
 */
public final class ResultsScreenBinding {
  /**
   * The root of the inflated tree, returned by getRoot. bind takes it from its rootView argument
   * rather than from an id lookup.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  /**
   * Like the child fields below, this is filled by bind from a ViewIds entry. Where the entry's
   * name differs from the field name, the lookup in bind says so.
   */
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView titleText;

  /**
   * Unlike ResultsCardBinding, where contentLayout is the root itself, here it is a separate child
   * found by id.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final TextView subtitleText;

  /**
   * expandableTop, expandableMiddle, expandableBottom, expandableFooter and expandableExtra are
   * separate from the named ExpandableLayout fields further down, and bind looks them up earlier
   * in its sequence.
   */
  @NonNull
  public final ExpandableLayout expandableTop;

  @NonNull
  public final LinearLayout topRow;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final LinearLayout middleRow;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final ImageView iconImage;

  /**
   * influenceCaterpillar, influenceCaterpillarTwo, factorsBadgeList and remediesBadgeList share
   * the SleepInfluenceCaterpillar type, but each is filled from its own ViewIds entry.
   */
  @NonNull
  public final SleepInfluenceCaterpillar influenceCaterpillar;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ExpandableLayout expandableMiddle;

  @NonNull
  public final ImageView pictureImage;

  @NonNull
  public final LinearLayout sectionOne;

  @NonNull
  public final LinearLayout sectionTwo;

  @NonNull
  public final LinearLayout sectionThree;

  /**
   * pageIndicator and pager are stored side by side; bind does not connect the indicator to the
   * pager.
   */
  @NonNull
  public final CircleIndicator3 pageIndicator;

  @NonNull
  public final TextView firstValueText;

  @NonNull
  public final TextView secondValueText;

  /**
   * bind casts to the AppCompat SwitchCompat, so a platform android.widget.Switch under this id
   * would fail the cast with ClassCastException.
   */
  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final TextView thirdValueText;

  @NonNull
  public final LinearLayout sectionFour;

  @NonNull
  public final LinearLayout sectionFive;

  /**
   * Filled from ViewIds.influenceCaterpillar2, the id ResultsCardBinding also uses for its
   * influenceCaterpillar field. Each binding searches only under its own root.
   */
  @NonNull
  public final SleepInfluenceCaterpillar influenceCaterpillarTwo;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ExpandableLayout expandableBottom;

  @NonNull
  public final ImageView arrowImageTwo;

  @NonNull
  public final LinearLayout sectionSix;

  @NonNull
  public final LinearLayout sectionSeven;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final ImageView iconFive;

  @NonNull
  public final LinearLayout sectionEight;

  @NonNull
  public final ExpandableLayout expandableFooter;

  @NonNull
  public final ImageView iconSix;

  @NonNull
  public final ImageView iconSeven;

  @NonNull
  public final ImageView iconEight;

  @NonNull
  public final ImageView iconNine;

  @NonNull
  public final ImageView iconTen;

  @NonNull
  public final LinearLayout sectionNine;

  @NonNull
  public final LinearLayout sectionTen;

  @NonNull
  public final TextView headerText;

  /**
   * By platform rule a ScrollView holds one direct child, but bind still finds views nested inside
   * it by id like any other descendant.
   */
  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView footnoteText;

  @NonNull
  public final DatePicker datePickerTwo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 pager;

  /**
   * divider, restRatingBlocker and viewBlocker are typed as plain View. Their lookups have no
   * cast, so only a missing id can fail them.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ExpandableLayout expandableExtra;

  @NonNull
  public final LinearLayout sectionEleven;

  @NonNull
  public final ImageView iconEleven;

  @NonNull
  public final LinearLayout sectionTwelve;

  /**
   * The RangeBar comes from the com.edmodo.rangebar library; bind only finds it and sets nothing
   * on it.
   */
  @NonNull
  public final RangeBar rangeBar;

  @NonNull
  public final TextView summaryText;

  /**
   * startDatePicker and endDatePicker sit beside datePicker and datePickerTwo; bind stores all
   * four and reads none of their dates.
   */
  @NonNull
  public final DatePicker startDatePicker;

  @NonNull
  public final DatePicker endDatePicker;

  /**
   * The dates, factors, remedies, rest rating and weight groups each have an ExpandableLayout, an
   * expansion icon and a reset text. bind treats them like any other child, so if one part is
   * missing the whole bind fails.
   */
  @NonNull
  public final ExpandableLayout datesExpandableLayout;

  @NonNull
  public final ImageView datesHeaderExpansionIcon;

  @NonNull
  public final TextView dateRangeHeadingText;

  /**
   * The reset fields are typed TextView. A Button under that id would also pass the cast, because
   * Button extends TextView.
   */
  @NonNull
  public final TextView resetButtonDates;

  @NonNull
  public final ExpandableLayout factorsExpandableLayout;

  @NonNull
  public final ImageView factorsExpansionIcon;

  @NonNull
  public final SleepInfluenceCaterpillar factorsBadgeList;

  @NonNull
  public final TextView factorsEmptyText;

  @NonNull
  public final TextView resetButtonFactors;

  @NonNull
  public final ExpandableLayout remediesExpandableLayout;

  @NonNull
  public final ImageView remediesExpansionIcon;

  @NonNull
  public final SleepInfluenceCaterpillar remediesBadgeList;

  @NonNull
  public final TextView remediesEmptyText;

  @NonNull
  public final TextView resetButtonRemedies;

  @NonNull
  public final ExpandableLayout restRatingExpandableLayout;

  @NonNull
  public final ImageView restRatingExpansionIcon;

  @NonNull
  public final LinearLayout restRatingLayout;

  @NonNull
  public final View restRatingBlocker;

  @NonNull
  public final TextView resetButtonRestRating;

  @NonNull
  public final ExpandableLayout weightExpandableLayout;

  @NonNull
  public final ImageView weightHeaderExpansionIcon;

  @NonNull
  public final TextView weightRangeHeadingText;

  @NonNull
  public final TextView noWeightFilterText;

  @NonNull
  public final LinearLayout rangeBarContainer;

  @NonNull
  public final LinearLayout noWeightSwitchContainer;

  @NonNull
  public final TextView resetButtonWeight;

  /**
   * Held as a LinearLayout reference only; bind attaches no behaviour to it.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final ImageView bottomSheetArrow;

  @NonNull
  public final View viewBlocker;

  /**
   * Takes one argument per field, in the order the fields are declared. Many neighbours share a
   * type, as in the runs of ImageView and LinearLayout, so a swapped pair would still compile and
   * quietly put views in the wrong fields.
   */
  public ResultsScreenBinding(@NonNull CoordinatorLayout rootLayout, @NonNull Button confirmButton,
      @NonNull TextView titleText, @NonNull ConstraintLayout contentLayout,
      @NonNull FrameLayout frameContainer, @NonNull TextView subtitleText,
      @NonNull ExpandableLayout expandableTop, @NonNull LinearLayout topRow,
      @NonNull ImageView arrowImage, @NonNull LinearLayout middleRow,
      @NonNull DatePicker datePicker, @NonNull ImageView iconImage,
      @NonNull SleepInfluenceCaterpillar influenceCaterpillar, @NonNull TextView labelText,
      @NonNull ExpandableLayout expandableMiddle, @NonNull ImageView pictureImage,
      @NonNull LinearLayout sectionOne, @NonNull LinearLayout sectionTwo,
      @NonNull LinearLayout sectionThree, @NonNull CircleIndicator3 pageIndicator,
      @NonNull TextView firstValueText, @NonNull TextView secondValueText,
      @NonNull SwitchCompat toggleSwitch, @NonNull TextView thirdValueText,
      @NonNull LinearLayout sectionFour, @NonNull LinearLayout sectionFive,
      @NonNull SleepInfluenceCaterpillar influenceCaterpillarTwo, @NonNull TextView captionText,
      @NonNull ExpandableLayout expandableBottom, @NonNull ImageView arrowImageTwo,
      @NonNull LinearLayout sectionSix, @NonNull LinearLayout sectionSeven,
      @NonNull TextView footerText, @NonNull ImageView iconOne, @NonNull ImageView iconTwo,
      @NonNull ImageView iconThree, @NonNull ImageView iconFour, @NonNull ImageView iconFive,
      @NonNull LinearLayout sectionEight, @NonNull ExpandableLayout expandableFooter,
      @NonNull ImageView iconSix, @NonNull ImageView iconSeven, @NonNull ImageView iconEight,
      @NonNull ImageView iconNine, @NonNull ImageView iconTen, @NonNull LinearLayout sectionNine,
      @NonNull LinearLayout sectionTen, @NonNull TextView headerText,
      @NonNull ScrollView scrollContainer, @NonNull TextView footnoteText,
      @NonNull DatePicker datePickerTwo, @NonNull Toolbar toolbar, @NonNull ViewPager2 pager,
      @NonNull View divider, @NonNull ExpandableLayout expandableExtra,
      @NonNull LinearLayout sectionEleven, @NonNull ImageView iconEleven,
      @NonNull LinearLayout sectionTwelve, @NonNull RangeBar rangeBar,
      @NonNull TextView summaryText,
      @NonNull DatePicker startDatePicker,
      @NonNull DatePicker endDatePicker,
      @NonNull ExpandableLayout datesExpandableLayout,
      @NonNull ImageView datesHeaderExpansionIcon,
      @NonNull TextView dateRangeHeadingText,
      @NonNull TextView resetButtonDates,
      @NonNull ExpandableLayout factorsExpandableLayout,
      @NonNull ImageView factorsExpansionIcon,
      @NonNull SleepInfluenceCaterpillar factorsBadgeList,
      @NonNull TextView factorsEmptyText,
      @NonNull TextView resetButtonFactors,
      @NonNull ExpandableLayout remediesExpandableLayout,
      @NonNull ImageView remediesExpansionIcon,
      @NonNull SleepInfluenceCaterpillar remediesBadgeList,
      @NonNull TextView remediesEmptyText,
      @NonNull TextView resetButtonRemedies,
      @NonNull ExpandableLayout restRatingExpandableLayout,
      @NonNull ImageView restRatingExpansionIcon,
      @NonNull LinearLayout restRatingLayout,
      @NonNull View restRatingBlocker,
      @NonNull TextView resetButtonRestRating,
      @NonNull ExpandableLayout weightExpandableLayout,
      @NonNull ImageView weightHeaderExpansionIcon,
      @NonNull TextView weightRangeHeadingText,
      @NonNull TextView noWeightFilterText,
      @NonNull LinearLayout rangeBarContainer,
      @NonNull LinearLayout noWeightSwitchContainer,
      @NonNull TextView resetButtonWeight,
      @NonNull LinearLayout bottomSheet,
      @NonNull ImageView bottomSheetArrow,
      @NonNull View viewBlocker) {
    // Plain assignments with no checks; a direct caller passing null gets a null field despite the
    // @NonNull marks.
    this.rootLayout = rootLayout;
    this.confirmButton = confirmButton;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.frameContainer = frameContainer;
    this.subtitleText = subtitleText;
    this.expandableTop = expandableTop;
    this.topRow = topRow;
    this.arrowImage = arrowImage;
    this.middleRow = middleRow;
    this.datePicker = datePicker;
    this.iconImage = iconImage;
    this.influenceCaterpillar = influenceCaterpillar;
    this.labelText = labelText;
    this.expandableMiddle = expandableMiddle;
    this.pictureImage = pictureImage;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.pageIndicator = pageIndicator;
    this.firstValueText = firstValueText;
    this.secondValueText = secondValueText;
    this.toggleSwitch = toggleSwitch;
    this.thirdValueText = thirdValueText;
    this.sectionFour = sectionFour;
    this.sectionFive = sectionFive;
    this.influenceCaterpillarTwo = influenceCaterpillarTwo;
    this.captionText = captionText;
    this.expandableBottom = expandableBottom;
    this.arrowImageTwo = arrowImageTwo;
    this.sectionSix = sectionSix;
    this.sectionSeven = sectionSeven;
    this.footerText = footerText;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.sectionEight = sectionEight;
    this.expandableFooter = expandableFooter;
    this.iconSix = iconSix;
    this.iconSeven = iconSeven;
    this.iconEight = iconEight;
    this.iconNine = iconNine;
    this.iconTen = iconTen;
    this.sectionNine = sectionNine;
    this.sectionTen = sectionTen;
    this.headerText = headerText;
    this.scrollContainer = scrollContainer;
    this.footnoteText = footnoteText;
    this.datePickerTwo = datePickerTwo;
    this.toolbar = toolbar;
    this.pager = pager;
    this.divider = divider;
    this.expandableExtra = expandableExtra;
    this.sectionEleven = sectionEleven;
    this.iconEleven = iconEleven;
    this.sectionTwelve = sectionTwelve;
    this.rangeBar = rangeBar;
    this.summaryText = summaryText;
    this.startDatePicker = startDatePicker;
    this.endDatePicker = endDatePicker;
    this.datesExpandableLayout = datesExpandableLayout;
    this.datesHeaderExpansionIcon = datesHeaderExpansionIcon;
    this.dateRangeHeadingText = dateRangeHeadingText;
    this.resetButtonDates = resetButtonDates;
    this.factorsExpandableLayout = factorsExpandableLayout;
    this.factorsExpansionIcon = factorsExpansionIcon;
    this.factorsBadgeList = factorsBadgeList;
    this.factorsEmptyText = factorsEmptyText;
    this.resetButtonFactors = resetButtonFactors;
    this.remediesExpandableLayout = remediesExpandableLayout;
    this.remediesExpansionIcon = remediesExpansionIcon;
    this.remediesBadgeList = remediesBadgeList;
    this.remediesEmptyText = remediesEmptyText;
    this.resetButtonRemedies = resetButtonRemedies;
    this.restRatingExpandableLayout = restRatingExpandableLayout;
    this.restRatingExpansionIcon = restRatingExpansionIcon;
    this.restRatingLayout = restRatingLayout;
    this.restRatingBlocker = restRatingBlocker;
    this.resetButtonRestRating = resetButtonRestRating;
    this.weightExpandableLayout = weightExpandableLayout;
    this.weightHeaderExpansionIcon = weightHeaderExpansionIcon;
    this.weightRangeHeadingText = weightRangeHeadingText;
    this.noWeightFilterText = noWeightFilterText;
    this.rangeBarContainer = rangeBarContainer;
    this.noWeightSwitchContainer = noWeightSwitchContainer;
    this.resetButtonWeight = resetButtonWeight;
    this.bottomSheet = bottomSheet;
    this.bottomSheetArrow = bottomSheetArrow;
    this.viewBlocker = viewBlocker;
  }

  /**
   * Returns the CoordinatorLayout stored at construction, the same object on every call.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ResultsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, the one case where a null parent is allowed,
    // because addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultsScreenBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with false so the root itself is returned; a given parent still supplies the
    // root's layout parameters.
    View root = inflater.inflate(LayoutIds.activity_results, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    // The view is attached before bind runs, so a failing bind leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind works on the inflated root, so the same lookups run whether the tree came from here or
    // from a caller's own inflation.
    return bind(root);
  }

  /**
   * rootView should be the CoordinatorLayout root of activity_results.
   * ViewBindings.findChildViewById searches the views under it and returns null, rather than
   * throwing, when an id is absent.
   */
  @NonNull
  public static ResultsScreenBinding bind(@NonNull View rootView) {
    // Looks up every required child; the id of the first missing one is reported below.
    int id;
    // Each break skips all later lookups and the return, landing on the message lines after the
    // block. For example, if confirmButton and titleText are found but contentLayout is not, id is
    // left as ViewIds.contentLayout and that is the name reported.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing. Only the
      // earliest one in this sequence is named, and the others show up one at a time on later
      // runs.
      id = ViewIds.confirmButton;
      // Each cast throws ClassCastException if a view with the id exists but has another class, a
      // different failure from the missing-view error.
      Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.frameContainer;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.expandableTop;
      ExpandableLayout expandableTop = (ExpandableLayout) ViewBindings.findChildViewById(rootView, id);
      if (expandableTop == null) {
        break missingId;
      }

      id = ViewIds.topRow;
      LinearLayout topRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      id = ViewIds.arrowImage;
      ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = ViewIds.middleRow;
      LinearLayout middleRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (middleRow == null) {
        break missingId;
      }

      id = ViewIds.datePicker;
      DatePicker datePicker = (DatePicker) ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = ViewIds.iconImage;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // ViewIds.influenceCaterpillar and ViewIds.influenceCaterpillar2 are separate entries,
      // filling influenceCaterpillar and influenceCaterpillarTwo.
      id = ViewIds.influenceCaterpillar;
      SleepInfluenceCaterpillar influenceCaterpillar = (SleepInfluenceCaterpillar) ViewBindings.findChildViewById(rootView, id);
      if (influenceCaterpillar == null) {
        break missingId;
      }

      id = ViewIds.labelText;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.expandableMiddle;
      ExpandableLayout expandableMiddle = (ExpandableLayout) ViewBindings.findChildViewById(rootView, id);
      if (expandableMiddle == null) {
        break missingId;
      }

      id = ViewIds.pictureImage;
      ImageView pictureImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pictureImage == null) {
        break missingId;
      }

      id = ViewIds.sectionOne;
      LinearLayout sectionOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = ViewIds.sectionTwo;
      LinearLayout sectionTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = ViewIds.sectionThree;
      LinearLayout sectionThree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }

      id = ViewIds.pageIndicator;
      CircleIndicator3 pageIndicator = (CircleIndicator3) ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = ViewIds.firstValueText;
      TextView firstValueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstValueText == null) {
        break missingId;
      }

      id = ViewIds.secondValueText;
      TextView secondValueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondValueText == null) {
        break missingId;
      }

      id = ViewIds.toggleSwitch;
      SwitchCompat toggleSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = ViewIds.thirdValueText;
      TextView thirdValueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdValueText == null) {
        break missingId;
      }

      id = ViewIds.sectionFour;
      LinearLayout sectionFour = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionFour == null) {
        break missingId;
      }

      id = ViewIds.sectionFive;
      LinearLayout sectionFive = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionFive == null) {
        break missingId;
      }

      id = ViewIds.influenceCaterpillar2;
      SleepInfluenceCaterpillar influenceCaterpillarTwo = (SleepInfluenceCaterpillar) ViewBindings.findChildViewById(rootView, id);
      if (influenceCaterpillarTwo == null) {
        break missingId;
      }

      id = ViewIds.captionText;
      TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.expandableBottom;
      ExpandableLayout expandableBottom = (ExpandableLayout) ViewBindings.findChildViewById(rootView, id);
      if (expandableBottom == null) {
        break missingId;
      }

      // The ViewIds entry here is arrowImage2, stored in arrowImageTwo.
      id = ViewIds.arrowImage2;
      ImageView arrowImageTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowImageTwo == null) {
        break missingId;
      }

      id = ViewIds.sectionSix;
      LinearLayout sectionSix = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionSix == null) {
        break missingId;
      }

      id = ViewIds.sectionSeven;
      LinearLayout sectionSeven = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionSeven == null) {
        break missingId;
      }

      id = ViewIds.footerText;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The icon entries use the underscore names icon_one to icon_five, stored in the camel-case
      // fields iconOne to iconFive.
      id = ViewIds.icon_one;
      ImageView iconOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = ViewIds.icon_two;
      ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = ViewIds.icon_three;
      ImageView iconThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = ViewIds.icon_four;
      ImageView iconFour = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = ViewIds.icon_five;
      ImageView iconFive = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFive == null) {
        break missingId;
      }

      id = ViewIds.sectionEight;
      LinearLayout sectionEight = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionEight == null) {
        break missingId;
      }

      id = ViewIds.expandableFooter;
      ExpandableLayout expandableFooter = (ExpandableLayout) ViewBindings.findChildViewById(rootView, id);
      if (expandableFooter == null) {
        break missingId;
      }

      // icon_six to icon_ten map to iconSix to iconTen in the same way.
      id = ViewIds.icon_six;
      ImageView iconSix = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSix == null) {
        break missingId;
      }

      id = ViewIds.icon_seven;
      ImageView iconSeven = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSeven == null) {
        break missingId;
      }

      id = ViewIds.icon_eight;
      ImageView iconEight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconEight == null) {
        break missingId;
      }

      id = ViewIds.icon_nine;
      ImageView iconNine = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconNine == null) {
        break missingId;
      }

      id = ViewIds.icon_ten;
      ImageView iconTen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTen == null) {
        break missingId;
      }

      id = ViewIds.sectionNine;
      LinearLayout sectionNine = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionNine == null) {
        break missingId;
      }

      id = ViewIds.sectionTen;
      LinearLayout sectionTen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionTen == null) {
        break missingId;
      }

      id = ViewIds.headerText;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ViewIds.scrollContainer;
      ScrollView scrollContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = ViewIds.footnoteText;
      TextView footnoteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      // ViewIds.datePicker2 is stored in datePickerTwo.
      id = ViewIds.datePicker2;
      DatePicker datePickerTwo = (DatePicker) ViewBindings.findChildViewById(rootView, id);
      if (datePickerTwo == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.pager;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // There is no cast, so this step fails only if divider is absent.
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.expandableExtra;
      ExpandableLayout expandableExtra = (ExpandableLayout) ViewBindings.findChildViewById(rootView, id);
      if (expandableExtra == null) {
        break missingId;
      }

      id = ViewIds.sectionEleven;
      LinearLayout sectionEleven = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionEleven == null) {
        break missingId;
      }

      // ViewIds.icon_eleven fills iconEleven.
      id = ViewIds.icon_eleven;
      ImageView iconEleven = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconEleven == null) {
        break missingId;
      }

      id = ViewIds.sectionTwelve;
      LinearLayout sectionTwelve = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionTwelve == null) {
        break missingId;
      }

      id = ViewIds.rangeBar;
      RangeBar rangeBar = (RangeBar) ViewBindings.findChildViewById(rootView, id);
      if (rangeBar == null) {
        break missingId;
      }

      id = ViewIds.summaryText;
      TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = ViewIds.startDatePicker;
      DatePicker startDatePicker = (DatePicker) ViewBindings.findChildViewById(rootView, id);
      if (startDatePicker == null) {
        break missingId;
      }

      id = ViewIds.endDatePicker;
      DatePicker endDatePicker = (DatePicker) ViewBindings.findChildViewById(rootView, id);
      if (endDatePicker == null) {
        break missingId;
      }

      id = ViewIds.datesExpandableLayout;
      ExpandableLayout datesExpandableLayout = (ExpandableLayout) ViewBindings.findChildViewById(rootView, id);
      if (datesExpandableLayout == null) {
        break missingId;
      }

      id = ViewIds.datesHeaderExpansionIcon;
      ImageView datesHeaderExpansionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (datesHeaderExpansionIcon == null) {
        break missingId;
      }

      id = ViewIds.dateRangeHeadingText;
      TextView dateRangeHeadingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateRangeHeadingText == null) {
        break missingId;
      }

      // Cast to TextView; a Button under this id also passes, since Button extends TextView.
      id = ViewIds.resetButtonDates;
      TextView resetButtonDates = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resetButtonDates == null) {
        break missingId;
      }

      id = ViewIds.factorsExpandableLayout;
      ExpandableLayout factorsExpandableLayout = (ExpandableLayout) ViewBindings.findChildViewById(rootView, id);
      if (factorsExpandableLayout == null) {
        break missingId;
      }

      id = ViewIds.factorsExpansionIcon;
      ImageView factorsExpansionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (factorsExpansionIcon == null) {
        break missingId;
      }

      // bind does not fill this badge list or the remedies list, and the empty texts found next
      // are separate lookups with no link to the lists here.
      id = ViewIds.factorsBadgeList;
      SleepInfluenceCaterpillar factorsBadgeList = (SleepInfluenceCaterpillar) ViewBindings.findChildViewById(rootView, id);
      if (factorsBadgeList == null) {
        break missingId;
      }

      id = ViewIds.factorsEmptyText;
      TextView factorsEmptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (factorsEmptyText == null) {
        break missingId;
      }

      id = ViewIds.resetButtonFactors;
      TextView resetButtonFactors = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resetButtonFactors == null) {
        break missingId;
      }

      id = ViewIds.remediesExpandableLayout;
      ExpandableLayout remediesExpandableLayout = (ExpandableLayout) ViewBindings.findChildViewById(rootView, id);
      if (remediesExpandableLayout == null) {
        break missingId;
      }

      id = ViewIds.remediesExpansionIcon;
      ImageView remediesExpansionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (remediesExpansionIcon == null) {
        break missingId;
      }

      id = ViewIds.remediesBadgeList;
      SleepInfluenceCaterpillar remediesBadgeList = (SleepInfluenceCaterpillar) ViewBindings.findChildViewById(rootView, id);
      if (remediesBadgeList == null) {
        break missingId;
      }

      id = ViewIds.remediesEmptyText;
      TextView remediesEmptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (remediesEmptyText == null) {
        break missingId;
      }

      id = ViewIds.resetButtonRemedies;
      TextView resetButtonRemedies = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resetButtonRemedies == null) {
        break missingId;
      }

      id = ViewIds.restRatingExpandableLayout;
      ExpandableLayout restRatingExpandableLayout = (ExpandableLayout) ViewBindings.findChildViewById(rootView, id);
      if (restRatingExpandableLayout == null) {
        break missingId;
      }

      id = ViewIds.restRatingExpansionIcon;
      ImageView restRatingExpansionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (restRatingExpansionIcon == null) {
        break missingId;
      }

      id = ViewIds.restRatingLayout;
      LinearLayout restRatingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (restRatingLayout == null) {
        break missingId;
      }

      // Like divider and viewBlocker, this has no cast.
      id = ViewIds.restRatingBlocker;
      View restRatingBlocker = ViewBindings.findChildViewById(rootView, id);
      if (restRatingBlocker == null) {
        break missingId;
      }

      id = ViewIds.resetButtonRestRating;
      TextView resetButtonRestRating = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resetButtonRestRating == null) {
        break missingId;
      }

      id = ViewIds.weightExpandableLayout;
      ExpandableLayout weightExpandableLayout = (ExpandableLayout) ViewBindings.findChildViewById(rootView, id);
      if (weightExpandableLayout == null) {
        break missingId;
      }

      id = ViewIds.weightHeaderExpansionIcon;
      ImageView weightHeaderExpansionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (weightHeaderExpansionIcon == null) {
        break missingId;
      }

      id = ViewIds.weightRangeHeadingText;
      TextView weightRangeHeadingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weightRangeHeadingText == null) {
        break missingId;
      }

      // noWeightFilterText, rangeBarContainer and noWeightSwitchContainer are independent lookups;
      // any one of them missing fails the entire bind, not just the weight group.
      id = ViewIds.noWeightFilterText;
      TextView noWeightFilterText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noWeightFilterText == null) {
        break missingId;
      }

      id = ViewIds.rangeBarContainer;
      LinearLayout rangeBarContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rangeBarContainer == null) {
        break missingId;
      }

      id = ViewIds.noWeightSwitchContainer;
      LinearLayout noWeightSwitchContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noWeightSwitchContainer == null) {
        break missingId;
      }

      id = ViewIds.resetButtonWeight;
      TextView resetButtonWeight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resetButtonWeight == null) {
        break missingId;
      }

      id = ViewIds.bottomSheet;
      LinearLayout bottomSheet = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = ViewIds.bottomSheetArrow;
      ImageView bottomSheetArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetArrow == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means every id in the sequence was
      // found.
      id = ViewIds.viewBlocker;
      View viewBlocker = ViewBindings.findChildViewById(rootView, id);
      if (viewBlocker == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. The root is cast to
      // CoordinatorLayout only here, after all lookups, so a root of another type passes every
      // child check and then fails with ClassCastException.
      return new ResultsScreenBinding((CoordinatorLayout) rootView, confirmButton, titleText,
          contentLayout, frameContainer, subtitleText, expandableTop, topRow, arrowImage,
          middleRow, datePicker, iconImage, influenceCaterpillar, labelText, expandableMiddle,
          pictureImage, sectionOne, sectionTwo, sectionThree, pageIndicator, firstValueText,
          secondValueText, toggleSwitch, thirdValueText, sectionFour, sectionFive,
          influenceCaterpillarTwo, captionText, expandableBottom, arrowImageTwo, sectionSix,
          sectionSeven, footerText, iconOne, iconTwo, iconThree, iconFour, iconFive, sectionEight,
          expandableFooter, iconSix, iconSeven, iconEight, iconNine, iconTen, sectionNine,
          sectionTen, headerText, scrollContainer, footnoteText, datePickerTwo, toolbar, pager,
          divider, expandableExtra, sectionEleven, iconEleven, sectionTwelve, rangeBar, summaryText,
          startDatePicker, endDatePicker, datesExpandableLayout, datesHeaderExpansionIcon, dateRangeHeadingText, resetButtonDates, factorsExpandableLayout, factorsExpansionIcon, factorsBadgeList, factorsEmptyText, resetButtonFactors, remediesExpandableLayout, remediesExpansionIcon, remediesBadgeList, remediesEmptyText, resetButtonRemedies, restRatingExpandableLayout, restRatingExpansionIcon, restRatingLayout, restRatingBlocker, resetButtonRestRating, weightExpandableLayout, weightHeaderExpansionIcon, weightRangeHeadingText, noWeightFilterText, rangeBarContainer, noWeightSwitchContainer, resetButtonWeight, bottomSheet, bottomSheetArrow, viewBlocker);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into
    // the package:type/entry form, and throws Resources.NotFoundException if rootView's resources
    // do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException, so callers need no try
    // block and a layout mismatch ends the call at once.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
