package br.com.peldera.elianabebes.di

import br.com.peldera.elianabebes.data.SoundItemDiskRepository
import br.com.peldera.elianabebes.data.interfaces.SoundItemRepository
import br.com.peldera.elianabebes.database.DaoProvider
import br.com.peldera.elianabebes.database.DbHelper
import br.com.peldera.elianabebes.features.babyHub.BabyHubContract
import br.com.peldera.elianabebes.features.children_listing.ChildrenListingContract
import br.com.peldera.elianabebes.features.children_listing.register.NewBabyContract
import br.com.peldera.elianabebes.features.dashboard.DashboardContract
import br.com.peldera.elianabebes.features.dashboard.DashboardPresenter
import br.com.peldera.elianabebes.features.diaper.AddBabyDiaperContract
import br.com.peldera.elianabebes.features.firstBabyPrompt.FirstBabyPromptContract
import br.com.peldera.elianabebes.features.height.AddBabyHeightContract
import br.com.peldera.elianabebes.features.home.HomeContract
import br.com.peldera.elianabebes.features.home.HomePresenter
import br.com.peldera.elianabebes.features.home.player.MediaPlayerHolder
import br.com.peldera.elianabebes.features.home.player.PlayerAdapter
import br.com.peldera.elianabebes.features.ingredients.SelectIngredientsContract
import br.com.peldera.elianabebes.features.ingredients.TestModel
import br.com.peldera.elianabebes.features.picker.PickerContract
import br.com.peldera.elianabebes.features.picker.PickerPresenter
import br.com.peldera.elianabebes.features.weight.AddBabyWeightContract

import org.koin.dsl.module

/**
 * TestModel is one shared instance. Presenters and providers are factories, so each request builds
 * a fresh one and no state carries between screens.
 */
val babyModule = module {
    single<TestModel> { TestModel() }
    factory<NewBabyContract.Presenter> { NewBabyContract.Presenter() }
    factory<ChildrenListingContract.Presenter> { ChildrenListingContract.Presenter() }
    factory<BabyHubContract.StatusProvider> { BabyHubContract.StatusProvider() }
    factory<BabyHubContract.Presenter> { BabyHubContract.Presenter() }
    factory<FirstBabyPromptContract.Presenter> { FirstBabyPromptContract.Presenter() }
    // ingredients
    factory<SelectIngredientsContract.Presenter> { SelectIngredientsContract.Presenter() }
    factory<AddBabyDiaperContract.DiaperStatusProvider> { AddBabyDiaperContract.DiaperStatusProvider() }
    factory<AddBabyDiaperContract.Presenter> { AddBabyDiaperContract.Presenter() }
    factory<AddBabyWeightContract.Presenter> { AddBabyWeightContract.Presenter() }
    factory<AddBabyHeightContract.Presenter> { AddBabyHeightContract.Presenter() }
}

val dashboardModule = module {
    factory<DashboardContract.Presenter> { DashboardPresenter() }
}

val dbModule = module {
    // single, so the whole app shares one DaoProvider. The get() argument is resolved by
    // DbHelper's parameter type.
    single<DaoProvider> { DbHelper(get()) }
}

val homeModule = module {
    // single, so every HomePresenter built by the factory below shares one player, and playback
    // state outlives any one presenter.
    single<PlayerAdapter> { MediaPlayerHolder(get()) }
    single<SoundItemRepository> { SoundItemDiskRepository(get()) }
    factory<HomeContract.Presenter> {
        // Each get() is resolved by the type of the matching HomePresenter constructor parameter.
        // Every one needs a definition in a loaded module, or Koin throws when this presenter is
        // requested.
        HomePresenter(
            get(),
            get(),
            get()
        )
    }
    factory<PickerContract.Presenter> { PickerPresenter() }
}
