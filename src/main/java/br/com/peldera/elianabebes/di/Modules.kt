/*
 * Declares the Koin dependency graph by binding contract interfaces to concrete presenters, status
 * providers, repositories and preference classes. Most presenters are factories, built anew for
 * each injection. The database helper, player, repositories, preferences, TestModel and both login
 * presenters are singles shared by every injection point. Each get() resolves a constructor
 * argument by its inferred type from whatever modules are loaded together, so a missing binding
 * only fails when that definition is first resolved, not when the module is declared.
 */
package br.com.peldera.elianabebes.di

import br.com.peldera.elianabebes.data.MilestoneDiskRepository
import br.com.peldera.elianabebes.data.SoundItemDiskRepository
import br.com.peldera.elianabebes.data.interfaces.MilestoneRepository
import br.com.peldera.elianabebes.data.interfaces.SoundItemRepository
import br.com.peldera.elianabebes.database.DaoProvider
import br.com.peldera.elianabebes.database.DbHelper
import br.com.peldera.elianabebes.features.babyHub.BabyHubContract
import br.com.peldera.elianabebes.features.babyHub.BabyHubMenuStatusProvider
import br.com.peldera.elianabebes.features.babyHub.BabyHubPresenter
import br.com.peldera.elianabebes.features.children_listing.ChildrenListingContract
import br.com.peldera.elianabebes.features.children_listing.ChildrenListingPresenter
import br.com.peldera.elianabebes.features.children_listing.register.NewBabyContract
import br.com.peldera.elianabebes.features.children_listing.register.NewBabyPresenter
import br.com.peldera.elianabebes.features.dashboard.DashboardContract
import br.com.peldera.elianabebes.features.dashboard.DashboardPresenter
import br.com.peldera.elianabebes.features.diaper.AddBabyDiaperContract
import br.com.peldera.elianabebes.features.diaper.AddBabyDiaperPresenter
import br.com.peldera.elianabebes.features.diaper.BabyDiaperStatusProvider
import br.com.peldera.elianabebes.features.firstBabyPrompt.FirstBabyPromptContract
import br.com.peldera.elianabebes.features.firstBabyPrompt.FirstBabyPromptPresenter
import br.com.peldera.elianabebes.features.height.AddBabyHeightContract
import br.com.peldera.elianabebes.features.height.AddBabyHeightPresenter
import br.com.peldera.elianabebes.features.home.HomeContract
import br.com.peldera.elianabebes.features.home.HomePresenter
import br.com.peldera.elianabebes.features.home.player.MediaPlayerHolder
import br.com.peldera.elianabebes.features.home.player.PlayerAdapter
import br.com.peldera.elianabebes.features.ingredients.SelectIngredientsContract
import br.com.peldera.elianabebes.features.ingredients.SelectIngredientsPresenter
import br.com.peldera.elianabebes.features.ingredients.TestModel
import br.com.peldera.elianabebes.features.login.LoginContract
import br.com.peldera.elianabebes.features.login.LoginPresenter
import br.com.peldera.elianabebes.features.milestones.MilestoneContract
import br.com.peldera.elianabebes.features.milestones.MilestonePresenter
import br.com.peldera.elianabebes.features.milestones.detail.MilestoneDetailContract
import br.com.peldera.elianabebes.features.milestones.detail.MilestoneDetailPresenter
import br.com.peldera.elianabebes.features.passwordRecovery.RecoverPasswordContract
import br.com.peldera.elianabebes.features.passwordRecovery.RecoverPasswordPresenter
import br.com.peldera.elianabebes.features.picker.PickerContract
import br.com.peldera.elianabebes.features.picker.PickerPresenter
import br.com.peldera.elianabebes.features.splash.SplashContract
import br.com.peldera.elianabebes.features.splash.SplashPresenter
import br.com.peldera.elianabebes.features.weight.AddBabyWeightContract
import br.com.peldera.elianabebes.features.weight.AddBabyWeightPresenter
import br.com.peldera.elianabebes.preferences.LoginPrefs
import br.com.peldera.elianabebes.preferences.SplashPreferences
import br.com.peldera.elianabebes.preferences.TimerPreferences
import br.com.peldera.elianabebes.preferences.UnitsPrefs

import org.koin.dsl.module

val splashModule = module {
    // Factory: each injection builds a new presenter, so no state carries over between screens.
    // This module defines nothing else, so its get() calls must be satisfied by other loaded
    // modules.
    factory<SplashContract.Presenter> { SplashPresenter(get(), get(), get()) }
}

val babyModule = module {
    // One shared instance, so every presenter that receives a TestModel sees the same object and
    // any state it holds.
    single<TestModel> { TestModel() }

    factory<NewBabyContract.Presenter> {
        NewBabyPresenter(get(), get(), get())
    }

    factory<ChildrenListingContract.Presenter> {
        ChildrenListingPresenter(get(), get())
    }

    // The status provider is bound separately from the presenter, so BabyHubPresenter can receive
    // it through get() when its argument has this type, and each resolution yields a fresh
    // provider.
    factory<BabyHubContract.StatusProvider> {
        BabyHubMenuStatusProvider(get(), get(), get())
    }

    factory<BabyHubContract.Presenter> {
        BabyHubPresenter(get(), get(), get())
    }

    factory<FirstBabyPromptContract.Presenter> {
        FirstBabyPromptPresenter(get(), get())
    }

    // ingredients
    factory<SelectIngredientsContract.Presenter> {
        SelectIngredientsPresenter(get(), get())
    }

    // Diapers
    factory<AddBabyDiaperContract.DiaperStatusProvider> {
        BabyDiaperStatusProvider(get())
    }

    factory<AddBabyDiaperContract.Presenter> {
        AddBabyDiaperPresenter(get(), get())
    }

    // Weight
    factory<AddBabyWeightContract.Presenter> {
        AddBabyWeightPresenter(get(), get())
    }

    // Height
    factory<AddBabyHeightContract.Presenter> {
        AddBabyHeightPresenter(get(), get())
    }
}

val dashboardModule = module {
    // Takes no constructor arguments, so resolving it never depends on any other module.
    factory<DashboardContract.Presenter> { DashboardPresenter() }
}

val dbModule = module {
    // A single DbHelper is bound as the DaoProvider, so any repository that takes a DaoProvider
    // shares one database helper instead of opening its own.
    single<DaoProvider> { DbHelper(get()) }
}

val homeModule = module {
    // The player is a single while HomePresenter is a factory, so a newly built presenter still
    // reaches the same MediaPlayerHolder and whatever playback state it keeps.
    single<PlayerAdapter> { MediaPlayerHolder(get()) }
    single<SoundItemRepository> { SoundItemDiskRepository(get()) }
    factory<HomeContract.Presenter> {
        HomePresenter(
            get(),
            get(),
            get()
        )
    }
    factory<PickerContract.Presenter> { PickerPresenter() }
}

val loginModule = module {
    // Unlike most presenters here, both login presenters are singles, so every injection returns
    // the same instance and any state from an earlier screen is still present.
    single<LoginContract.Presenter> { LoginPresenter(get()) }
    single<RecoverPasswordContract.Presenter> { RecoverPasswordPresenter() }
}

val milestonesModule = module {
    // The repository is shared, while each MilestonePresenter built by the factory below receives
    // that same instance.
    single<MilestoneRepository> { MilestoneDiskRepository(get()) }
    factory<MilestoneContract.Presenter> { MilestonePresenter(get()) }
    factory<MilestoneDetailContract.Presenter> { MilestoneDetailPresenter() }
}

/**
 * No explicit type is given, so each class is registered under its own concrete type and must be
 * requested by that class, not by an interface. Each one is created once and reused by every
 * consumer.
 */
val preferencesModule = module {
    single { LoginPrefs(get()) }
    single { TimerPreferences(get()) }
    single { SplashPreferences(get()) }
    single { UnitsPrefs(get()) }
}
