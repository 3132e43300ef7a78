/*
 * Lays out three InfluenceCounterBanner instances in a centred column with 8.dp padding and
 * spacing. Each banner fills the width, and each has a different type and count combination.
 */
package influences.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lanvolio.domain.features.influences.entities.InfluenceType

// Sample set of counter banners.
@Composable
private fun InfluenceCounterBannerContent() {
    Column(
        modifier = Modifier.padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both counts are zero.
        InfluenceCounterBanner(
            type = InfluenceType.Remedies,
            totalCount = 0,
            blendedCount = 0,
            modifier = Modifier.fillMaxWidth()
        )

        // blendedCount is larger than totalCount here, so the banner is shown with unequal,
        // nonzero counts.
        InfluenceCounterBanner(
            type = InfluenceType.Remedies,
            totalCount = 2,
            blendedCount = 5,
            modifier = Modifier.fillMaxWidth()
        )

        // Uses the Factors type, with both counts equal to one.
        InfluenceCounterBanner(
            type = InfluenceType.Factors,
            totalCount = 1,
            blendedCount = 1,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
