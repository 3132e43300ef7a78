package modules

import app.snore.models.DbChangeListener
import org.koin.dsl.module
import repository.Repository

/**
 * The app's data: the repository and the listener that tells it when the stored data changes.
 */
val dataModule = module {
    single { DbChangeListener() }
    single { Repository(get()) }
}
