package modules

import app.snore.models.DbChangeListener
import com.lanvolio.app.repository.DatabaseHolder
import com.lanvolio.app.repository.DatabaseRepository
import com.lanvolio.app.repository.DbsContainer
import com.lanvolio.app.repository.DemoDatabase
import com.lanvolio.app.repository.RealDatabase
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.repository.SubscriptionRepository
import com.lanvolio.app.repository.NoOpSubscriptionRepository
import androidx.lifecycle.ProcessLifecycleOwner
import app.scope.AppScope
import app.startup.AppLifecycleProvider
import app.startup.AppStartTracker
import billing.BillingConfig2
import billing.BillingDataSource
import billing.PlayStoreBillingDataSource
import com.caltevex.billing.Product
import com.lanvolio.app.usecase.CurrentOrderIdUseCase
import org.koin.dsl.bind
import premium.PremiumRepository
import premium.PremiumStatusSource
import premium.SubscriptionCatalog
import com.lanvolio.app.service.DbHelperFactory
import com.lanvolio.app.usecase.DemoDataLoader
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import androidx.room.Room
import com.lanvolio.data.db.room.AppDatabase
import app.insight.sync.InsightRepository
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
    // The Room database of the insights, in the file that app.di2's DatabaseConfig names.
    single { Room.databaseBuilder(androidContext(), AppDatabase::class.java, "lanvolio-room.db").build() }
    single<InsightRepository> { get<AppDatabase>().getInsightDao() }
    // The real and demo databases the session repository selects from.
    single { RealDatabase(get<DbHelperFactory>().getMainHelper()) }
    single { DemoDatabase(get<DbHelperFactory>().getDemoHelper()) }
    single { DbsContainer(get(), get(), get(), get(), get()) }
    single { SessionRepository(get(), get()) }
    single<SubscriptionRepository> { NoOpSubscriptionRepository }
    // Premium from the store's purchases. No licence key is built in, so no purchase verifies: the app stays unpaid.
    // Created as Koin starts, on the main thread: it observes the process lifecycle, which only the main thread may.
    single<AppLifecycleProvider>(createdAtStart = true) { AppStartTracker(ProcessLifecycleOwner.get()) }
    single { SubscriptionCatalog.fromProducts() }
    single<BillingDataSource> {
        PlayStoreBillingDataSource(
            androidContext(),
            BillingConfig2(base64EncodedPublicKey = "", offeredProducts = get<SubscriptionCatalog>().offeredSubscriptions.map { Product.Subscription(it.productId) }),
            get(),
            AppScope.scope,
        )
    }
    single { CurrentOrderIdUseCase(get()) }
    single { PremiumRepository(get(), get(), get(), get(), get()) } bind PremiumStatusSource::class
}
