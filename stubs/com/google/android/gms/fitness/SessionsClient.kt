// Stand-in for com.google.android.gms.fitness.SessionsClient (play-services-fitness is not served by Maven Central).
// There is no Google Fit service here, so an insert fails as an unconnected API does.
package com.google.android.gms.fitness

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.fitness.request.SessionInsertRequest
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class SessionsClient internal constructor(private val account: GoogleSignInAccount) {
    fun insertSession(request: SessionInsertRequest): Task<Void> = Tasks.forException(
        ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED, "No Google Fit service to insert ${request.session.identifier} for ${account.email}"))
    )
}
