/*
 * Shows a remedy's info page in a WebView, taking a label, a page url and an optional store url
 * from the launching intent's extras. The label becomes the title, shown either as the normal
 * action-bar title or alongside a custom title layout whose id comes from the extras. The screen
 * is reported to Logger. A purchase menu is added only when a store url was given, and choosing it
 * opens that url with an ACTION_VIEW intent.
 */
package com.lanvolio.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.base.BaseActivity;
import com.lanvolio.service.Logger;

public class RemediesInfoActivity extends BaseActivity {
    private String storeUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remedies_info);

        // The intent must carry extras; getExtras() returns null otherwise and this line throws.
        final String label = getIntent().getExtras().getString("label");
        final String url = getIntent().getExtras().getString("url");
        storeUrl = getIntent().getExtras().getString("storeUrl");

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // 0 is the default when the extra is missing, and only a positive id is treated as a
            // layout to inflate.
            int titleViewId = getIntent().getExtras().getInt("titleViewId", 0);
            if (titleViewId > 0) {
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);
                // The custom view replaces the hidden built-in title.
                actionBar.setCustomView(getLayoutInflater().inflate(titleViewId, null));
            } else {
                actionBar.setDisplayShowTitleEnabled(true);
            }

            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        setTitle(label);

        final WebView webView = (WebView) findViewById(R.id.webView);
        // A fully transparent colour lets the layout's background show through the page.
        webView.setBackgroundColor(0x00000000);
        webView.loadUrl(url);

        Logger.trackScreen(this, "Remedy Info - " + label);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The purchase item exists only when storeUrl is non-null, which keeps Uri.parse below
        // from receiving null.
        if (storeUrl != null) {
            getMenuInflater().inflate(R.menu.remedy_info_menu, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_purchase:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
