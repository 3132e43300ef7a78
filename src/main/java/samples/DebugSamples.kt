package samples

import app.filter2.ContentFilterEntity
import app.torrator.PrivaTorEntity
import com.lanvolio.domain.core.entities.Priority

/** Sample content for debug overlays, shown where a screen has no data of its own. */
object DebugSamples {
    /** One untargeted sample pill per priority. */
    val pills: List<PrivaTorEntity> = Priority.entries.map {
        PrivaTorEntity(id = "debug_${it.name}", text = "Debug pill: ${it.name}", priority = it, filter = ContentFilterEntity())
    }
}

/** The sample pills of [samples]. */
fun samplePills(samples: DebugSamples): List<PrivaTorEntity> = samples.pills
