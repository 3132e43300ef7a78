/*
 * Holds the real and demo databases and picks one through the Selector enum, whose entries each
 * carry a function from the container to a database. observeDbsSelector switches to Real once the
 * real session table has rows.
 */
package com.lanvolio.app.repository

import com.lanvolio.app.service.DbHelperFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import app.prefs.SettingsStore
import premium.PremiumStatusSource

class DbsContainer(
    val real: RealDatabase,
    val demo: DemoDatabase,
    val dbHelperFactory: DbHelperFactory,
    val settings: SettingsStore,
    val premiumSource: PremiumStatusSource
) {
    val realDbs: AppDatabase get() = real

     /**
      * Settings and the premium source are passed to each provider, but neither entry reads them.
      */
     enum class Selector(val provide: suspend (DbsContainer, SettingsStore, PremiumStatusSource) -> AppDatabase){
        Demo({containter, _, _ -> containter.demo}),
        Real({container, _, _ -> container.real}),
    }

    suspend fun select(predicate: Selector): AppDatabase {
        return predicate.provide(this, settings, premiumSource)
    }

    // The real databases are selected as soon as they hold any records
    fun observeDbsSelector(): Flow<Selector> = real.sessionDao
        .observeCount().map { it > 0}
        .map {
            if (it) Selector.Real else Selector.Demo
        }.distinctUntilChanged()
}
