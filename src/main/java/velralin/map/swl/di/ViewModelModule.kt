/*
 * Declares a Koin module that tells the injector how to build each screen's view model. Every
 * entry except MainViewModel uses viewModel, so it follows the requesting screen's lifecycle. Two
 * constructors take an argument that get() resolves by type from the loaded modules.
 */
package velralin.map.swl.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import velralin.map.swl.MainViewModel
import velralin.map.swl.base_lib.network.NoNetworkViewModel
import velralin.map.swl.ui.draw.DrawViewModel
import velralin.map.swl.ui.library.LibraryMediaViewModel
import velralin.map.swl.ui.locationsearch.SearchLocationViewModel
import velralin.map.swl.ui.onboard.OnBoardViewModel
import velralin.map.swl.ui.review.ReviewViewModel
import velralin.map.swl.ui.routes.RoutesViewModel

val viewModelModule = module {

    viewModel {
        NoNetworkViewModel()
    }

    // Declared with single rather than viewModel, so one shared MainViewModel lives as long as the
    // Koin container instead of being tied to a screen's lifecycle.
    single {
        MainViewModel(
            get()
        )
    }

    viewModel {
        ReviewViewModel()
    }

    viewModel {
        OnBoardViewModel()
    }

    viewModel {
        LibraryMediaViewModel()
    }


    viewModel {
        RoutesViewModel()
    }

    viewModel {
        DrawViewModel()
    }

    viewModel {
        // Resolving this view model throws if no loaded module defines the type that get() asks
        // for.
        SearchLocationViewModel(get())
    }
}
