// Stand-in for com.google.android.gms.fitness.request.SessionInsertRequest (play-services-fitness is not served by Maven Central).
package com.google.android.gms.fitness.request

import com.google.android.gms.fitness.data.Session

/**
 * No data sets can be added, unlike Google Fit's builder, which has addDataSet.
 */
class SessionInsertRequest private constructor(val session: Session) {
    class Builder {
        private var session: Session? = null

        fun setSession(session: Session) = apply { this.session = session }

        fun build() = SessionInsertRequest(checkNotNull(session) { "Must specify a valid session." })
    }
}
