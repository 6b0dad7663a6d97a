/*
 * Fragment and Activity helpers for navigation, toasts, opening the store-style screens and
 * logging tracking events. The navigation helpers wrap NavController calls so failures are written
 * to the log as warnings instead of crashing. The three store launchers pass the same fixed flags
 * and forward the caller's condition, extra map and source screen. Event logging goes through the
 * shared tracking manager's instance and does nothing when that instance is null.
 */
package velralin.map.swl.extension

import android.app.Activity
import android.os.Bundle
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import co.solvaza.library.managers.BaseEventTrackingManager
import co.solvaza.library.managers.EventInfo

import java.util.HashMap

import timber.log.Timber

import velralin.map.swl.base_lib.management.DsConditionParam
import velralin.map.swl.model.ScreenType
import velralin.map.swl.ui.draw.ds_ob.DirectStoreObActivity
import velralin.map.swl.ui.ds.DirectStoreActivity
import velralin.map.swl.ui.store.StoreActivity

fun Fragment.navigateTo(
    destination: Int,
    bundle: Bundle? = null,
    option: NavOptions? = null
) {
    // Any exception from navigation, such as a missing controller or an unknown destination, is
    // logged and swallowed, so the call silently does nothing.
    try {
        findNavController().navigate(destination, bundle, option)
    } catch (exception: Exception) {
        Timber.w(exception)
    }
}

fun Fragment.navigateToWithAction(action: NavDirections) {
    try {
        findNavController().navigate(action)
    } catch (exception: Exception) {
        Timber.w(exception)
    }
}

fun Fragment.goBack() {
    try {
        findNavController().popBackStack()
    } catch (exception: Exception) {
        Timber.w(exception)
    }
}

/**
 * Unlike the helpers above, this is not wrapped, so a fragment without a NavController throws here
 * instead of returning false.
 */
fun Fragment.canGoBack(): Boolean {
    return findNavController().previousBackStackEntry != null
}

fun Fragment.showShortToast(msg: String) {
    Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
}

fun Fragment.handleShowDS(
    dsCondition: DsConditionParam,
    extraInfo: HashMap<String, String> = HashMap(),
    fromScreen: ScreenType? = null
) {
    // requireActivity would throw on a detached fragment, so a detached caller simply gets no
    // screen.
    if (!isAdded) {
        return
    }
    DirectStoreActivity.start(
        requireActivity(),
        true,
        true,
        dsCondition.name.lowercase(),
        extraInfo,
        false,
        fromScreen
    )
}

fun Fragment.handleShowDSOb(
    dsCondition: DsConditionParam,
    extraInfo: HashMap<String, String> = HashMap(),
    fromScreen: ScreenType? = null
) {
    if (!isAdded) {
        return
    }
    DirectStoreObActivity.start(
        requireActivity(),
        true,
        true,
        dsCondition.name.lowercase(),
        extraInfo,
        false,
        fromScreen
    )
}

/**
 * This launcher has no attachment check, so requireActivity throws if the fragment is detached.
 */
fun Fragment.handleShowStore(
    dsCondition: DsConditionParam,
    extraInfo: HashMap<String, String> = HashMap(),
    fromScreen: ScreenType? = null
) {
    StoreActivity.start(
        requireActivity(),
        true,
        true,
        dsCondition.name.lowercase(),
        extraInfo,
        false,
        fromScreen
    )
}

fun Fragment.logTrackingEvent(event: EventInfo) {
    // The safe call means events are dropped without error while the tracking manager has no
    // instance.
    BaseEventTrackingManager.instance?.logEvent(event)
}

fun Activity.logTrackingEvent(event: EventInfo) {
    BaseEventTrackingManager.instance?.logEvent(event)
}
