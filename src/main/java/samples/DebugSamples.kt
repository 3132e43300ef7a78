package samples

import app.filter2.ContentFilterEntity
import app.torrator.MiniBannerEntity
import com.lanvolio.domain.core.entities.Priority

/** Sample content for debug overlays, shown where a screen has no data of its own. */
object DebugSamples {
    /** One untargeted sample pill per priority. */
    val pills: List<MiniBannerEntity> = Priority.entries.map {
        MiniBannerEntity(id = "debug_${it.name}", text = "Debug pill: ${it.name}", priority = it, filter = ContentFilterEntity())
    }
}

/** The sample pills of [samples]. */
fun samplePills(samples: DebugSamples): List<MiniBannerEntity> = samples.pills
