package app.ads4

import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.android.libraries.ads.mobile.sdk.MobileAds

/** Handles Admob SDK initialization. */
class InitAdmobUseCase(private val context: Context) {
    /**
     * Runs on the IO dispatcher and returns only after initialize returns.
     */
    suspend fun initialize() = withContext(Dispatchers.IO) {
        MobileAds.initialize(
            context,
            InitializationConfig.Builder("ca-app-pub-0000000000000000~0000000000").build()
        )
    }
}
