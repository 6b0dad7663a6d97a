/*
 * Plain holders for remote config pairs, ad load state, billing and startup results, the
 * force-update config parsed from JSON, and signature settings.
 */
package co.solvaza.library.objects

import co.solvaza.library.managers.RemoteConfigStatus
import co.solvaza.library.extension.getGsonInstance
import java.util.concurrent.atomic.AtomicBoolean

/** A pair whose second value is replaced by the fetched remote value (keeping the default's type). */
class MyPair<A, B>(val first: A, var second: B)

/** Load state of every ad format, changed in place and posted again. */
class ResultLoadAds {
    var banner = TypeLoadAds.START
    var inter = TypeLoadAds.START
    var reward = TypeLoadAds.START
    var rewardInter = TypeLoadAds.START
    var open = TypeLoadAds.START
    var native = TypeLoadAds.START
    /**
     * An AtomicBoolean, so it can be tested and set from any thread. MultiAdsManager reads it to
     * decide whether AdMob init must still run.
     */
    val isMobileAdsInitializeCalled = AtomicBoolean(false)
}

data class LoadDataResult(
    val connect: BillingStatus? = null,
    val product: BillingStatus? = null,
    val purchase: BillingStatus? = null
)

class FirstInitResult {
    var firebaseResult: RemoteConfigStatus? = null
    var billingResult: LoadDataResult? = null
    /**
     * isSuccess and isTimeout start false, and both results stay null until they are set.
     */
    var isSuccess = false
    var isTimeout = false
}

/** Used when the remote force-update value is empty: no update is asked for. */
const val DEFAULT_FORCE_UPDATE =
    "{\"isForceUpdate\":false,\"isRequire\":false,\"isShowPopup\":false,\"url\":\"\",\"minVersion\":0}"

/** Remote force-update config: versions below minVersion are asked to update. */
class ForceUpdateModel(
    val isForceUpdate: Boolean = false,
    val isRequire: Boolean = false,
    val isShowPopup: Boolean = false,
    val url: String? = null,
    val minVersion: Int = 0
) {
    companion object {
        /**
         * Gson returns null for empty input and throws on malformed JSON. Both cases give a model
         * with every default, so no update is asked for.
         */
        fun getForceUpdate(json: String): ForceUpdateModel = try {
            getGsonInstance().fromJson(json, ForceUpdateModel::class.java) ?: ForceUpdateModel()
        } catch (e: Exception) {
            ForceUpdateModel()
        }
    }
}

/** Adjust SDK signature (app secret) settings. */
class SdkSignatureModel(val secretId: Long, val info1: Long, val info2: Long, val info3: Long, val info4: Long)
