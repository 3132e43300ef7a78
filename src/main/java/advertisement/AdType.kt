/*
 * Maps an Ad to its AdType; the else-less when must cover every Ad subtype.
 */
package advertisement

import app.ads3.Ad
import com.lanvolio.app.ui.advertisement.AdType

fun Ad.toAdType(): AdType {
    return when (this) {
        is Ad.EpomSource -> AdType.Epom
        Ad.FallbackSource -> AdType.Internal
        is Ad.AdmobSource -> AdType.AdMob
    }
}
