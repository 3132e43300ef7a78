// Stand-in for com.google.android.gms.fitness.HistoryClient (play-services-fitness is not served by Maven Central).
// There is no Google Fit service here, so a read fails as an unconnected API does.
package com.google.android.gms.fitness

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class HistoryClient internal constructor(private val account: GoogleSignInAccount) {
    fun readData(request: DataReadRequest): Task<DataReadResponse> = Tasks.forException(
        ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED, "No Google Fit service to read ${request.dataTypes} for ${account.email}"))
    )
}
