/*
 * Binds the promotional summary card layout. inflate builds it from R.layout.summary_card_promo,
 * optionally adds it to a parent and calls bind. bind finds a frame, five texts, an image and a
 * button by id and casts the root to ConstraintLayout. bind throws at the first missing child, so
 * a returned binding never has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvolio.app.R;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class SummaryCardPromoBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final FrameLayout frame;
    /**
     * valueText, labelText, detailText, captionText and footerText are all TextView. If their ids
     * were swapped in the layout, bind would still succeed, but with the texts in the wrong
     * fields.
     */
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final ImageView image;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView footerText;

    /**
     * Stores the root and the eight children as given, without checks.
     */
    public SummaryCardPromoBinding(@NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout frameLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull ImageView imageView, @NonNull Button button, @NonNull TextView textView5) {
        this.root = constraintLayout;
        this.frame = frameLayout;
        this.valueText = textView;
        this.labelText = textView2;
        this.detailText = textView3;
        this.captionText = textView4;
        this.image = imageView;
        this.actionButton = button;
        this.footerText = textView5;
    }

    @NonNull
    public static SummaryCardPromoBinding bind(@NonNull View view) {
        // i records each id before its lookup. The first lookup that returns null ends the chain,
        // and the throw names that id. For example, with no image present, i is
        // ViewIds.summaryImage.
        int i = ViewIds.summaryFrame;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (frameLayout != null) {
            i = ViewIds.summaryValueText;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = ViewIds.summaryLabelText;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    i = ViewIds.summaryDetailText;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView3 != null) {
                        i = ViewIds.summaryCaptionText;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView4 != null) {
                            i = ViewIds.summaryImage;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (imageView != null) {
                                i = ViewIds.summaryActionButton;
                                Button button = (Button) ViewBindings.findChildViewById(view, i);
                                if (button != null) {
                                    i = ViewIds.summaryFooterText;
                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView5 != null) {
                                        // The root is cast to ConstraintLayout only after all
                                        // eight children are found. A root of any other type
                                        // throws ClassCastException here.
                                        return new SummaryCardPromoBinding((ConstraintLayout) view, frameLayout, textView, textView2, textView3, textView4, imageView, button, textView5);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only a null lookup leads here. The id left in i is turned into its resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static SummaryCardPromoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent with false means the inflated root gets no parent layout params and is not
        // attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SummaryCardPromoBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // This layout reference comes from R.layout, unlike the LayoutIds references used by
        // several other bindings in this package. Inflating with attachToRoot false lets viewGroup
        // supply layout params, and the z branch below attaches by hand.
        View inflate = layoutInflater.inflate(R.layout.summary_card_promo, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout cast in bind, which is the same view that was inflated or
        // passed to bind.
        return this.root;
    }
}
