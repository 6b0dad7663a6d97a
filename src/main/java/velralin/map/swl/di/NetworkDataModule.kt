/*
 * Koin definitions for outgoing HTTP. Every Retrofit that the parameterised factory builds reuses
 * the one named client, so the timeouts and the offline check apply to every base URL.
 */
package velralin.map.swl.di

import java.util.concurrent.TimeUnit
import co.solvaza.library.extension.isConnect
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import velralin.map.swl.base_lib.base.AppException
import velralin.map.swl.base_lib.domain.ApiManager
import velralin.map.swl.base_lib.domain.usecase.GetPlaceUseCase
import velralin.map.swl.base_lib.network.NoNetworkActivity

/**
 * The HTTP client, a Retrofit for the base URL that ApiManager passes, and the place search.
 */
val networkDataModule = module {
    // single: one client, and so one connection pool, for the whole container.
    single(named(Constant.TRAVEL_API)) {
        OkHttpClient.Builder()
            .connectTimeout(Constant.CONNECTION_TIME_OUT_SECOND, TimeUnit.SECONDS)
            .readTimeout(Constant.CONNECTION_TIME_OUT_SECOND, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                // Offline: the no-network screen opens and the call fails with AppException.NoNetwork.
                if (!androidContext().isConnect()) {
                    // Checked before each request, so a request made while offline is never sent,
                    // and each such attempt opens the screen again.
                    NoNetworkActivity.start(androidContext())
                    throw AppException.NoNetwork
                }
                chain.proceed(chain.request())
            }
            .build()
    }

    // Every get must pass the base URL as a parameter and receives a new Retrofit, while all of
    // them share the named client.
    factory { (baseUrl: String) ->
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(get(named(Constant.TRAVEL_API)))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    // ApiManager resolves Retrofit from its own scope, which falls back to these root definitions.
    scope<ApiManager> { }

    // A new use case for every injection.
    factory { GetPlaceUseCase() }
}
