package br.com.peldera.elianabebes.di

import br.com.peldera.elianabebes.data.MilestoneDiskRepository
import br.com.peldera.elianabebes.data.SoundItemDiskRepository
import br.com.peldera.elianabebes.data.interfaces.MilestoneRepository
import br.com.peldera.elianabebes.data.interfaces.SoundItemRepository
import br.com.peldera.elianabebes.features.home.HomeContract
import br.com.peldera.elianabebes.features.home.HomePresenter
import br.com.peldera.elianabebes.features.home.player.PlayerAdapter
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
import br.com.peldera.elianabebes.preferences.LoginPrefs
import br.com.peldera.elianabebes.preferences.SplashPreferences
import br.com.peldera.elianabebes.preferences.TimerPreferences
import br.com.peldera.elianabebes.preferences.UnitsPrefs

import org.koin.dsl.module

val homeModule = module {
    // One shared instance, built on first request. Its three get() arguments are resolved by type
    // at that moment, so each type must be declared in a loaded module or resolution fails at
    // runtime.
    single { PlayerAdapter(get(), get(), get()) }
    single<SoundItemRepository> { SoundItemDiskRepository(get()) }
    // factory builds a new presenter on every injection, so no presenter state carries over
    // between screens.
    factory<HomeContract.Presenter> { HomePresenter(get(), get(), get()) }
    factory<PickerContract.Presenter> { PickerPresenter() }
}

val loginModule = module {
    single { LoginPrefs(get()) }
    // Declared single, so every caller gets the same presenter instance for the life of the Koin
    // context.
    single<LoginContract.Presenter> { LoginPresenter(get()) }
    single<RecoverPasswordContract.Presenter> { RecoverPasswordPresenter() }
}

val milestonesModule = module {
    single<MilestoneRepository> { MilestoneDiskRepository(get()) }
    factory<MilestoneContract.Presenter> { MilestonePresenter(get()) }
    factory<MilestoneDetailContract.Presenter> { MilestoneDetailPresenter() }
}

/**
 * Each preferences class is created once and shared by all consumers.
 */
val preferencesModule = module {
    single { TimerPreferences(get()) }
    single { SplashPreferences(get()) }
    single { UnitsPrefs(get()) }
}
