// Stand-in for com.google.android.gms.fitness.Fitness (play-services-fitness is not served by Maven Central).
package com.google.android.gms.fitness

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

object Fitness {
    @JvmStatic
    fun getHistoryClient(context: Context, account: GoogleSignInAccount) = HistoryClient(account)

    @JvmStatic
    fun getSessionsClient(context: Context, account: GoogleSignInAccount) = SessionsClient(account)
}
