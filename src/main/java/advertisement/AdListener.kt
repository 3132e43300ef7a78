/*
 * Callback contract for ad events, passing the Ad shown or clicked, or the failure result.
 */
package advertisement

import app.ads3.Ad
import com.lanvolio.app.ui.advertisement.AdLoadResult

interface AdListener {

    fun onAdDismissed()

    fun onAdCompleted()

    fun onAdClicked(ad: Ad)

    fun onAdFailed(error: AdLoadResult)

    fun onAdShown(ad: Ad)
}
