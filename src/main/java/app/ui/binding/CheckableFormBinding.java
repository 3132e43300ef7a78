/*
 * Holds typed references to the views of the checkable form layout so callers can reach them
 * without their own id lookups. inflate builds the tree from LayoutIds.checkableForm, optionally
 * attaches it to a parent, and hands it to bind. bind finds each child by id, casts it to its
 * widget type and passes all of them to the constructor. If any required child is absent, bind
 * throws instead of returning a partial binding, so every field of a returned instance is
 * non-null. The eighteen fields cover seventeen distinct views, because the root ConstraintLayout
 * fills both root and contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvolio.app.ui.util.ClearFocusEditText;

import resources.LayoutIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class CheckableFormBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final FrameLayout topFrame;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final FrameLayout bottomFrame;
    @NonNull
    public final TextView label;
    @NonNull
    public final Button button;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ClearFocusEditText input;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final TextView actionText;
    /**
     * Same object as root, because bind passes the cast root view for both. Changes made through
     * either field act on one layout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final Button secondaryButton;
    /**
     * Typed as plain View, so bind does no cast for it, and a widget of any class carrying the
     * divider id is accepted.
     */
    @NonNull
    public final View divider;

    public CheckableFormBinding(@NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout frameLayout, @NonNull CheckBox checkBox, @NonNull FrameLayout frameLayout2, @NonNull TextView textView, @NonNull Button button, @NonNull ImageView imageView, @NonNull ClearFocusEditText clearFocusEditText, @NonNull ProgressBar progressBar, @NonNull LinearLayout linearLayout, @NonNull TextView textView2, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull LinearLayout linearLayout2, @NonNull TextView textView3, @NonNull ConstraintLayout constraintLayout2, @NonNull Button button2, @NonNull View view) {
        this.root = constraintLayout;
        this.topFrame = frameLayout;
        this.checkBox = checkBox;
        this.bottomFrame = frameLayout2;
        this.label = textView;
        this.button = button;
        this.icon = imageView;
        this.input = clearFocusEditText;
        this.progressBar = progressBar;
        this.infoLayout = linearLayout;
        this.infoText = textView2;
        this.leftIcon = imageView2;
        this.rightIcon = imageView3;
        this.actionLayout = linearLayout2;
        this.actionText = textView3;
        this.contentLayout = constraintLayout2;
        this.secondaryButton = button2;
        this.divider = view;
    }

    @NonNull
    public static CheckableFormBinding bind(@NonNull View view) {
        // i always holds the id being looked up, so when a lookup returns null the exception at
        // the end names exactly that id. Lookups run in this fixed order and stop at the first
        // missing child. For example, with no checkbox present, i is still ViewIds.formCheckBox
        // when control falls through to the throw.
        int i = ViewIds.formTopFrame;
        // findChildViewById searches the tree below view, not view itself. Each result is cast to
        // the expected type, so a child with the right id but another class throws
        // ClassCastException instead of the missing-view exception.
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (frameLayout != null) {
            i = ViewIds.formCheckBox;
            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, i);
            if (checkBox != null) {
                i = ViewIds.formBottomFrame;
                FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                if (frameLayout2 != null) {
                    i = ViewIds.formLabel;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        i = ViewIds.formButton;
                        Button button = (Button) ViewBindings.findChildViewById(view, i);
                        if (button != null) {
                            i = ViewIds.formIcon;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (imageView != null) {
                                i = ViewIds.formInput;
                                ClearFocusEditText clearFocusEditText = (ClearFocusEditText) ViewBindings.findChildViewById(view, i);
                                if (clearFocusEditText != null) {
                                    i = ViewIds.formProgressBar;
                                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
                                    if (progressBar != null) {
                                        i = ViewIds.formInfoLayout;
                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                        if (linearLayout != null) {
                                            i = ViewIds.formInfoText;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (textView2 != null) {
                                                i = ViewIds.formLeftIcon;
                                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                if (imageView2 != null) {
                                                    i = ViewIds.formRightIcon;
                                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                    if (imageView3 != null) {
                                                        i = ViewIds.formActionLayout;
                                                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                        if (linearLayout2 != null) {
                                                            // The id used here is ViewIds.subtitleText, and the
                                                            // view it finds is stored as actionText.
                                                            i = ViewIds.subtitleText;
                                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                                            if (textView3 != null) {
                                                                // The root is cast only after fourteen child lookups
                                                                // succeed. A missing child among those fourteen
                                                                // still yields the missing-view exception first,
                                                                // while a root that is not a ConstraintLayout fails
                                                                // here with ClassCastException.
                                                                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                                                i = ViewIds.formSecondaryButton;
                                                                Button button2 = (Button) ViewBindings.findChildViewById(view, i);
                                                                if (button2 != null) {
                                                                    i = ViewIds.formDivider;
                                                                    // No cast here, which matches the View-typed divider
                                                                    // field.
                                                                    View dividerView = ViewBindings.findChildViewById(view, i);
                                                                    if (dividerView != null) {
                                                                        return new CheckableFormBinding(constraintLayout, frameLayout, checkBox, frameLayout2, textView, button, imageView, clearFocusEditText, progressBar, linearLayout, textView2, imageView2, imageView3, linearLayout2, textView3, constraintLayout, button2, dividerView);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric id in i
        // into its package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static CheckableFormBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false still lets viewGroup supply layout params for the
        // inflated root, and attaching is done by hand below. When z is true, viewGroup must be
        // non-null or addView throws.
        View inflate = layoutInflater.inflate(LayoutIds.checkableForm, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // bind runs after the optional attach, so if bind throws, the inflated tree has already
        // been added to viewGroup.
        return bind(inflate);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
