/*
 * Implements DataManager by returning whatever id the injected UserIdProvider gives, asking it
 * afresh on each getUserId call.
 */
package remote

import analytics.Analytics
import android.content.Context
import com.lanvolio.app.util.UserIdProvider

class DefaultDataManager(
    private val context: Context,
    private val userIdProvider: UserIdProvider,
    private val analytics: Analytics,
    private val apiService: ApiService,
    private val authService: AuthService,
) : DataManager {

    override fun getUserId(): String = userIdProvider.getUserId()
}
