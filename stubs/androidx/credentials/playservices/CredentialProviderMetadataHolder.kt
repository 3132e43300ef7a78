// Stand-in for androidx.credentials.playservices.CredentialProviderMetadataHolder (credentials-play-services-auth):
// the service entry whose manifest meta-data names the Play services provider to Credential Manager; it is never bound.
package androidx.credentials.playservices

import android.app.Service
import android.content.Intent

class CredentialProviderMetadataHolder : Service() {
    override fun onBind(intent: Intent?) = null
}
