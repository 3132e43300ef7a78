/*
 * Startup task that resolves GalvoNiaDataManager from Koin and calls syncFromProvider. It keeps no
 * counters, so its stats are empty and hasItems is false.
 */
package app.tasks

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.sync.GalvoNiaDataManager

class QueryGalvoniaTask : AbstractTask(), KoinComponent {
    override fun name(): String  = "query_galvonia_task"

    override fun getStats(): List<TaskStat> = emptyList()

    override fun hasItems(): Boolean = false

    override suspend fun execute() {
        val importer = get<GalvoNiaDataManager>()
        importer.syncFromProvider()
    }
}
