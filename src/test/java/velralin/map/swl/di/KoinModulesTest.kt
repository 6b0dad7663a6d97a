/*
 * Checks that starting the application brings up Koin with definitions for the managers, view
 * models and use case the screens resolve, and that the travel API is available. Robolectric
 * creates the application before the test, so the test only reads the global Koin context it left
 * behind.
 */
package velralin.map.swl.di

import co.solvaza.library.managers.AdsManager
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.managers.MultiAdsManager
import co.solvaza.library.managers.QuotaManager
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import velralin.map.swl.App
import velralin.map.swl.MainViewModel
import velralin.map.swl.base_lib.data.local.IStorage
import velralin.map.swl.base_lib.data.local.SharedPreferencesStorage
import velralin.map.swl.base_lib.domain.ApiManager
import velralin.map.swl.base_lib.domain.usecase.GetPlaceUseCase
import velralin.map.swl.ui.draw.DrawViewModel
import velralin.map.swl.ui.library.LibraryMediaViewModel
import velralin.map.swl.ui.locationsearch.SearchLocationViewModel
import velralin.map.swl.ui.onboard.OnBoardViewModel
import velralin.map.swl.ui.routes.RoutesViewModel

@RunWith(RobolectricTestRunner::class)
class KoinModulesTest {
    /**
     * Koin's global context outlives a test, so it is stopped after each one and the next
     * application start can set it up again.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun appStartsKoinWithModulesThatResolveWhatTheScreensAskFor() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        val koin = KoinContextHandler.get()
        // The interface and the concrete storage class must resolve to two different instances,
        // which means they are separate definitions.
        assertNotSame(koin.get<IStorage>(), koin.get<SharedPreferencesStorage>())
        // Resolving by class from the root scope throws when a type has no definition, which fails
        // the test.
        listOf(MultiAdsManager::class, AdsManager::class, BillingClientManager::class, QuotaManager::class,
            MainViewModel::class, OnBoardViewModel::class, DrawViewModel::class, RoutesViewModel::class,
            LibraryMediaViewModel::class, SearchLocationViewModel::class, GetPlaceUseCase::class
        ).forEach { assertNotNull(koin._scopeRegistry.rootScope.get<Any>(it)) }
        assertNotNull(ApiManager.getTravelApi())
    }
}
