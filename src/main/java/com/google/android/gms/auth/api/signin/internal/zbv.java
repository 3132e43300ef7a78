/*
 * Loader callbacks for SignInHubActivity. The loader is built from the activity and every client
 * returned by GoogleApiClient.getAllClients(). When it finishes, the activity's own zba() and
 * zbb() values are passed to setResult before the activity finishes. The byte array constructor
 * argument is not used.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Objects;

final class zbv implements LoaderManager.LoaderCallbacks<Void> {
    final SignInHubActivity zba;

    public zbv(SignInHubActivity activity, byte[] bytes) {
        Objects.requireNonNull(activity);
        this.zba = activity;
    }

    @Override
    public final Loader onCreateLoader(int i, Bundle bundle) {
        return new zbc(this.zba, GoogleApiClient.getAllClients());
    }

    @Override
    public final void onLoadFinished(Loader<Void> loader, Void result) {
        SignInHubActivity signInHubActivity = this.zba;
        signInHubActivity.setResult(signInHubActivity.zba(), this.zba.zbb());
        this.zba.finish();
    }

    @Override
    public final void onLoaderReset(Loader<Void> loader) {
    }
}
