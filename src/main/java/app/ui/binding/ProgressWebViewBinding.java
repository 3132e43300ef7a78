/*
 * Binds the progress web view layout: a ConstraintLayout root with a custom colored progress bar,
 * a WebView and a second, platform ProgressBar. inflate builds the tree and hands it to bind. bind
 * resolves the three children by id and returns them in a binding whose fields never change, or
 * throws naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvolio.app.ui.ColoredProgressBar;

import resources.LayoutIds;
import app.resources4.ViewIds;
import util.ViewLookup;

public final class ProgressWebViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ColoredProgressBar progressBar;

    @NonNull
    public final WebView webView;

    /** The FAQ answer page's progress indicator, shown until the page has loaded. */
    @NonNull
    public final ProgressBar faqProgress;

    /**
     * faqProgress is typed as the platform ProgressBar rather than the custom bar class, so the
     * layout may place any ProgressBar subclass under that id.
     */
    public ProgressWebViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ColoredProgressBar progressBar, @NonNull WebView webView, @NonNull ProgressBar faqProgress) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.webView = webView;
        this.faqProgress = faqProgress;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressWebViewBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Callers must pass parent and attachToParent. Passing true with a null parent throws at
        // addView, while false only borrows parent for layout params.
        View root = inflater.inflate(LayoutIds.progress_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressWebViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = ViewIds.progress_bar;
            ColoredProgressBar progressBar = (ColoredProgressBar) ViewLookup.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.web_view;
            WebView webView = (WebView) ViewLookup.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // This id is read from the app's R class rather than ViewIds like the two before it.
            // Either way, the layout's view must carry the same id.
            id = com.lanvolio.app.R.id.faq_progress;
            ProgressBar faqProgress = (ProgressBar) ViewLookup.findChildViewById(rootView, id);
            if (faqProgress == null) {
                break missingId;
            }

            return new ProgressWebViewBinding((ConstraintLayout) rootView, progressBar, webView, faqProgress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
