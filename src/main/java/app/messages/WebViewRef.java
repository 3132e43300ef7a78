/*
 * Weak reference to a WebView, so holding it does not stop the view from being garbage collected.
 */
package app.messages;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public final class WebViewRef extends WeakReference {
    public WebViewRef(WebView webView) {
        super(webView);
    }
}
