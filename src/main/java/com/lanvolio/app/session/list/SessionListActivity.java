/*
 * Hosts a SessionListFragment under a toolbar with an up arrow and acts as its
 * OnSessionSelectedListener, so a chosen session ends this screen and goes back to the caller. The
 * title and an optional array of session ids come from the intent extras. A session that needs a
 * purchase opens the purchase dialog, and the screen stays open.
 */
package com.lanvolio.app.session.list;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.PurchaseFeature;
import com.lanvolio.app.ui.PurchasePopupDialog;
import com.lanvolio.app.ui.base.BaseActivity;

public class SessionListActivity extends BaseActivity implements SessionListFragment.OnSessionSelectedListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enabled before the layout is set, so the setting is already in place when the layout's
        // views are inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        DataBindingUtil.setContentView(this, R.layout.activity_session_list);

        // Must come after setContentView. The toolbar field stays null until bind runs, and
        // setSupportActionBar below depends on it.
        ButterKnife.bind(this);

        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        SessionListFragment fragment = SessionListFragment.newInstance();

        // Both values are read before the fragment is added, so sessionIds is set by the time the
        // fragment's onCreateView calls loadSessions. A missing "sessions_ids" key yields null,
        // which leaves the fragment's default of null.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            this.setTitle(bundle.getString("title", ""));
            fragment.setSessionIds((long[]) bundle.get("sessions_ids"));
        } else {
            this.setTitle(R.string.snore_reports);
        }

        // The fragment_container id and the prepared fragment are handed to a transaction started
        // on the support fragment manager.
        fragmentManager.beginTransaction().b(R.id.fragment_container, fragment).c();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on first creation, so returning to this screen logs
        // another view.
        this.getAnalytics().logScreenView("Session List");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow ends the screen with RESULT_CANCELED and no "result" extra.
        if (item.getItemId() == android.R.id.home) {
            this.setResult(RESULT_CANCELED);
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSessionSelected(SessionListItemSession selectedSession) {
        // Only sessions that need no purchase are returned: RESULT_OK with the session id under
        // "result".
        if (selectedSession.requiresPurchase) { // purchase feature cover
            PurchasePopupDialog.show(this, PurchaseFeature.SNORE_HISTORY);
        } else {
            Intent i = new Intent();
            i.putExtra("result", selectedSession.session.id);
            this.setResult(RESULT_OK, i);
            this.finish();
        }
    }
}
