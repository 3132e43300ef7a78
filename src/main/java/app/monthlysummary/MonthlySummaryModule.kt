package app.monthlysummary

import app.monthlysummary3.GetMonthlySummaryUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** What the monthly summary screen resolves from Koin: its view model and the use case behind it. */
val monthlySummaryModule = module {
    factory { GetMonthlySummaryUseCase(get(), get(), get()) }
    viewModel { MonthlySummaryViewModel(get()) }
}
