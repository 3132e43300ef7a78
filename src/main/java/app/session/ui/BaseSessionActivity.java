/*
 * Shared base for session screens. It sets the title, reads launch extras into public fields and,
 * when a non-negative sessionId extra is present, loads that session through the SessionManager
 * from the service locator. It also creates a WeightedLinkPicker for subclasses and offers helpers
 * that start a URL view or the sleep-influence info screen. Subclasses should read session,
 * remedyMode and startedFromRecord only after calling super.onCreate.
 */
package app.session.ui;

import android.content.Intent;
import android.os.Bundle;

import com.lanvolio.app.data.SleepInfluence;
import com.lanvolio.app.data.Session2;
import com.lanvolio.app.service.RemoteSettingsStore;
import com.lanvolio.app.service.SessionManager;
import com.lanvolio.app.ui.record.sleepinfluence.info.SleepInfluenceInfoActivity;
import com.lanvolio.app.util.UriIntents;

import com.lanvolio.app.ui.base.BaseActivity;
import app.resources4.StringIds;
import di.ServiceLocator;

public abstract class BaseSessionActivity extends BaseActivity {
  public boolean remedyMode = false;
  public WeightedLinkPicker linkPicker;
  public Session2 session;
  public boolean startedFromRecord = false;

  public void openUrl(String url) {
    startActivity(UriIntents.createViewIntentForUrl(url));
  }

  public void openSleepInfluenceInfo(SleepInfluence influence) {
    Intent i = new Intent(this, SleepInfluenceInfoActivity.class);
    i.putExtra("sleepInfluence", influence);
    startActivity(i);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setTitle(StringIds.sessionScreenTitle);

    Intent intent = getIntent();
    if (intent != null) {
      // The remedyType extra is read as a boolean and defaults to false.
      this.remedyMode = intent.getBooleanExtra("remedyType", false);

      this.startedFromRecord = intent.getBooleanExtra("startedFromRecord", false);

      // Load session if available
      long id = intent.getLongExtra("sessionId", -1);
      // -1 is the default when no sessionId extra is present, so the lookup is skipped and session
      // stays null.
      if (id >= 0) {
        SessionManager sessionManager =
            ((SessionManager) ServiceLocator.get(SessionManager.class));
        session = sessionManager.getSessionById(id);
      }
    }

    // Created even when the intent is null, so linkPicker is always set once onCreate returns.
    this.linkPicker = new WeightedLinkPicker((RemoteSettingsStore) ServiceLocator.get(RemoteSettingsStore.class));
  }
}
