/*
 * Checks that the app's Koin graph can build every listed presenter and the PlayerAdapter, and
 * that TestModel and DaoProvider come back as the same instance on each request.
 */
package br.com.peldera.elianabebes

import br.com.peldera.elianabebes.database.DaoProvider
import br.com.peldera.elianabebes.features.babyHub.BabyHubContract
import br.com.peldera.elianabebes.features.children_listing.ChildrenListingContract
import br.com.peldera.elianabebes.features.children_listing.register.NewBabyContract
import br.com.peldera.elianabebes.features.dashboard.DashboardContract
import br.com.peldera.elianabebes.features.diaper.AddBabyDiaperContract
import br.com.peldera.elianabebes.features.firstBabyPrompt.FirstBabyPromptContract
import br.com.peldera.elianabebes.features.height.AddBabyHeightContract
import br.com.peldera.elianabebes.features.home.HomeContract
import br.com.peldera.elianabebes.features.home.player.PlayerAdapter
import br.com.peldera.elianabebes.features.ingredients.SelectIngredientsContract
import br.com.peldera.elianabebes.features.ingredients.TestModel
import br.com.peldera.elianabebes.features.login.LoginContract
import br.com.peldera.elianabebes.features.milestones.MilestoneContract
import br.com.peldera.elianabebes.features.milestones.detail.MilestoneDetailContract
import br.com.peldera.elianabebes.features.passwordRecovery.RecoverPasswordContract
import br.com.peldera.elianabebes.features.picker.PickerContract
import br.com.peldera.elianabebes.features.splash.SplashContract
import br.com.peldera.elianabebes.features.weight.AddBabyWeightContract
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.koin.core.context.GlobalContext

class ModulesTest : AppTest() {

    @Test
    fun everyInjectedTypeResolvesFromTheAppsKoin() {
        // GlobalContext holds the Koin instance started for the application under test.
        val koin = GlobalContext.get().koin
        // qualifiedName is the assertion message, so a failure names the type. Koin's get with a
        // null qualifier and null parameters throws if no definition exists.
        listOf(
            SplashContract.Presenter::class, DashboardContract.Presenter::class, HomeContract.Presenter::class,
            PickerContract.Presenter::class, PlayerAdapter::class, MilestoneContract.Presenter::class,
            MilestoneDetailContract.Presenter::class, LoginContract.Presenter::class,
            RecoverPasswordContract.Presenter::class, ChildrenListingContract.Presenter::class,
            NewBabyContract.Presenter::class, BabyHubContract.Presenter::class, FirstBabyPromptContract.Presenter::class,
            AddBabyDiaperContract.Presenter::class, AddBabyWeightContract.Presenter::class,
            AddBabyHeightContract.Presenter::class, SelectIngredientsContract.Presenter::class
        ).forEach { assertNotNull(it.qualifiedName, koin.get<Any>(it, null, null)) }
        // assertSame holds only if the definition hands back one shared instance rather than
        // building a new one per request.
        assertSame(koin.get<TestModel>(), koin.get<TestModel>())
        assertSame(koin.get<DaoProvider>(), koin.get<DaoProvider>())
    }
}
