/*
 * Registers the influence feature's dependencies in a Koin module: one shared asset loader, view
 * models created through Koin's viewModel DSL, and factories for use cases and state holders.
 * Every constructor argument is resolved by type with get(), so each requested type must be bound
 * in this or another loaded module, or Koin throws when the object is first resolved. Two bindings
 * hand out an object under a different type than the one built.
 */
package app.modules

import app.cyrera.CustomInfluenceStateHolder
import app.cyrera.CustomInfluenceViewModel
import app.influence.InfluenceInfoViewModel
import app.influences.archive.InfluenceArchiveStateHolder
import app.influences.archive.InfluenceArchiveViewModel
import app.influences.assets.InfluenceAssetLoader
import app.influences.domain.ArchiveInfluenceUseCase
import app.influences.domain.CreateInfluenceUseCase
import app.influences.domain.GetInfluenceUseCase
import app.influences.domain.SaveInfluenceUseCase
import app.influences.editlist.InfluenceEditListViewModel
import app.influences.match.InfluencesMatchStateHolder
import app.influence.usecase.AcknowledgeInfluenceMatchUseCase
import app.influence.usecase.GetInfluenceMatchesUseCase
import app.influence.usecase.InfluenceEntityMapper
import app.influence.usecase.InfluenceInfoUseCase
import vw.InfluenceLabelFormatter
import com.lanvolio.app.repository.AppTextFormatter
import com.lanvolio.app.usecase.DeleteUserInfluenceUseCase
import influence.search.InfluenceSearchStateHolder
import influence.search.InfluenceSearchViewModel
import influences.main.InfluencesMainViewModel
import influences.main.InfluencesMainStateHolder
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

fun Module.defineModule() {
    // single keeps one InfluenceAssetLoader for the container's lifetime; it reads the json
    // property of the container's JsonProvider.
    single {
        InfluenceAssetLoader(get<app.serialization.JsonProvider>().json, get())
    }
    // Each viewModel entry is tied to its owner's ViewModel lifecycle, and every get() fills one
    // constructor parameter by its type.
    viewModel {
        CustomInfluenceViewModel(get(), get(), get(), get(), get())
    }
    viewModel {
        InfluenceArchiveViewModel(get(), get(), get(), get())
    }
    viewModel {
        InfluenceEditListViewModel(get(), get(), get(), get())
    }
    viewModel {
        InfluenceInfoViewModel(get(), get(), get(), get())
    }
    viewModel {
        InfluenceSearchViewModel(get(), get(), get(), get(), get())
    }
    viewModel {
        InfluencesMainViewModel(get(), get(), get(), get(), get(), get(), get())
    }
    // A factory builds a new instance on every resolution, so no two consumers share one of these
    // objects.
    factory {
        AcknowledgeInfluenceMatchUseCase(get())
    }
    factory {
        GetInfluenceUseCase(get())
    }
    // Returns the object bound to AppTextFormatter, so requests for InfluenceLabelFormatter get
    // that same binding.
    factory<InfluenceLabelFormatter> {
        get<AppTextFormatter>()
    }
    factory {
        CustomInfluenceStateHolder(get())
    }
    factory {
        InfluenceInfoUseCase(get(), get(), get())
    }
    factory {
        GetInfluenceMatchesUseCase(get(), get())
    }
    factory {
        InfluenceEntityMapper(get())
    }
    factory {
        ArchiveInfluenceUseCase(get())
    }
    factory {
        InfluenceArchiveStateHolder(get())
    }
    factory {
        InfluencesMainStateHolder(get())
    }
    factory {
        InfluencesMatchStateHolder(get())
    }
    factory {
        InfluenceSearchStateHolder(get())
    }
    factory {
        SaveInfluenceUseCase(get())
    }
    // Requests for CreateInfluenceUseCase receive a DeleteUserInfluenceUseCase built from three
    // resolved dependencies.
    factory<CreateInfluenceUseCase> {
        DeleteUserInfluenceUseCase(get(), get(), get())
    }
}
