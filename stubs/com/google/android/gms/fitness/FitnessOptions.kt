// Stand-in for com.google.android.gms.fitness.FitnessOptions (play-services-fitness is not served by Maven Central).
// The sign-in extension asking for the scopes of the data types and access given.
package com.google.android.gms.fitness

import android.os.Bundle
import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension
import com.google.android.gms.common.api.Scope
import com.google.android.gms.fitness.data.DataType

class FitnessOptions private constructor(private val scopes: List<Scope>) : GoogleSignInOptionsExtension {
    override fun getExtensionType() = GoogleSignInOptionsExtension.FITNESS

    override fun getImpliedScopes() = scopes

    override fun toBundle() = Bundle()

    class Builder internal constructor() {
        private val scopes = LinkedHashSet<String>()

        fun addDataType(dataType: DataType, access: Int) = apply {
            scopes.add("https://www.googleapis.com/auth/fitness.${dataType.scopeCategory}." + if (access == ACCESS_WRITE) "write" else "read")
        }

        fun build() = FitnessOptions(scopes.map(::Scope))
    }

    companion object {
        const val ACCESS_READ = 0
        const val ACCESS_WRITE = 1

        @JvmStatic
        fun builder() = Builder()
    }
}
