package br.com.peldera.elianabebes.di

import br.com.peldera.elianabebes.database.DaoProvider
import br.com.peldera.elianabebes.database.DefaultDaoProvider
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
import br.com.peldera.elianabebes.features.ingredients.SelectIngredientsContract
import br.com.peldera.elianabebes.features.ingredients.SelectIngredientsPresenter
import br.com.peldera.elianabebes.features.ingredients.TestModel
import br.com.peldera.elianabebes.features.login.SignInContract
import br.com.peldera.elianabebes.features.login.SignInPresenter
import br.com.peldera.elianabebes.features.login.SignUpContract
import br.com.peldera.elianabebes.features.login.SignUpPresenter
import br.com.peldera.elianabebes.features.milestones.MilestonesContract
import br.com.peldera.elianabebes.features.milestones.MilestonesPresenter
import br.com.peldera.elianabebes.features.splash.SplashContract
import br.com.peldera.elianabebes.features.splash.SplashPresenter
import br.com.peldera.elianabebes.features.weight.AddBabyWeightContract
import br.com.peldera.elianabebes.features.weight.AddBabyWeightPresenter
import br.com.peldera.elianabebes.preferences.LoginPrefs
import br.com.peldera.elianabebes.preferences.UnitsPrefs
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

private val splashModule = module {
    // Factory: each injection builds a new presenter, so no state carries over between screens.
    // This module defines nothing else, so both get() calls must be satisfied by other loaded
    // modules.
    factory<SplashContract.Presenter> { SplashPresenter(get(), get()) }
}

private val dashboardModule = module {
    factory<DashboardContract.Presenter> { DashboardPresenter(get(), get()) }
}

private val homeModule = module {
    factory<HomeContract.Presenter> { HomePresenter(get()) }
}

private val milestonesModule = module {
    factory<MilestonesContract.Presenter> { MilestonesPresenter(get(), get()) }
}

private val preferencesModule = module {
    // Singletons: every consumer shares one LoginPrefs and one UnitsPrefs for the container's
    // lifetime.
    single { LoginPrefs(androidApplication()) }
    single { UnitsPrefs(androidApplication()) }
}

private val loginModule = module {
    factory<SignUpContract.Presenter> { SignUpPresenter(get()) }
    factory<SignInContract.Presenter> { SignInPresenter(get()) }
}

private val dbModule = module {
    // Uses androidApplication(), so Koin must be started with an Android context. Otherwise,
    // resolving this definition throws.
    single { DefaultDaoProvider(androidApplication()) }
    // Binds the interface to the same singleton as the line above, so asking for DaoProvider or
    // DefaultDaoProvider returns one instance. A separate constructor call here would create a
    // second provider.
    single<DaoProvider> { get<DefaultDaoProvider>() }
}

private val babyModule = module {
    factory {
        TestModel()
    }

    factory<NewBabyContract.Presenter> {
        // Each get() is resolved by constructor parameter type when the presenter is requested. A
        // type with no definition fails at that point, not at startup.
        NewBabyPresenter(get(), get(), get())
    }

    factory<ChildrenListingContract.Presenter> {
        ChildrenListingPresenter(get(), get())
    }

    factory<BabyHubContract.StatusProvider> {
        BabyHubMenuStatusProvider(get(), get(), get())
    }

    factory<BabyHubContract.Presenter> {
        BabyHubPresenter(get(), get(), get())
    }

    factory<FirstBabyPromptContract.Presenter> {
        FirstBabyPromptPresenter(get(), get())
    }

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

/**
 * These getters expose the private modules. All of them need to be loaded into the same container,
 * because their definitions depend on each other.
 */
fun getSplashModule() = splashModule

fun getDashboardModule() = dashboardModule

fun getHomeModule() = homeModule

fun getMilestonesModule() = milestonesModule

fun getPreferencesModule() = preferencesModule

fun getLoginModule() = loginModule

fun getDbModule() = dbModule

fun getBabyModule() = babyModule
