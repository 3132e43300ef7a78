package modules

import app.snore.models.DbChangeListener
import com.lanvolio.app.repository.DatabaseHolder
import com.lanvolio.app.repository.DatabaseRepository
import com.lanvolio.app.service.DbHelperFactory
import com.lanvolio.app.usecase.DemoDataLoader
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import repository.Repository

/**
 * The app's data: the repository and the listener that tells it when the stored data changes.
 */
val dataModule = module {
    single { DbChangeListener() }
    single { Repository(get()) }
    // The SQLite helpers (the user's database and the demo one) and the repository over the user's.
    single { DbHelperFactory(androidContext(), DemoDataLoader(com.lanvolio.app.deserializer.DemoDataLoader(androidContext(), get()))) }
    single { DatabaseRepository(get()) }
    single { DatabaseHolder(get()) }
}
