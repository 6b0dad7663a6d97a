/*
 * Test helpers that start MainActivity under Robolectric, open a bottom tab and return the screen
 * it shows. idle advances the main looper's clock by whole seconds, so posted and delayed work up
 * to that point runs.
 */
package velralin.map.swl.ui.library

import android.content.Context
import android.os.Looper
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import velralin.map.swl.MainActivity
import velralin.map.swl.R

fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

/** Starts the app past its first run (splash, then home); the launch paywall it starts is let go. */
fun startReturning(): MainActivity {
    // commit() writes synchronously, so the preference is stored before the activity reads it on
    // launch.
    RuntimeEnvironment.getApplication().getSharedPreferences("velralin_storage", Context.MODE_PRIVATE)
        .edit().putBoolean("travel_boast_pref", false).commit()
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    idle(5)
    // The empty loop drains every activity started so far, so later nextStartedActivity calls see
    // only what a test itself causes.
    while (shadowOf(activity).nextStartedActivity != null) Unit
    return activity
}

/** Starts the app past its first run, runs [beforeTab], then taps the bottom tab. */
fun openTab(tabId: Int, beforeTab: () -> Unit = {}): MainActivity {
    val activity = startReturning()
    beforeTab()
    // Choosing the item id the way a tap would lets the bottom bar's listener navigate. idle()
    // then lets the fragment transaction finish.
    activity.viewbinding.bottomNav.selectedItemId = tabId
    idle()
    return activity
}

/** The screen the bottom tab shows. */
fun MainActivity.tab(): Fragment =
    supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.primaryNavigationFragment!!
