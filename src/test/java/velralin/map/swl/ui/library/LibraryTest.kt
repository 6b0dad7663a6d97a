/*
 * Drives the library tab of MainActivity under Robolectric: listing and playing saved videos,
 * selecting and deleting them, saving them into a folder picked through a document tree, and
 * keeping state across activity recreation. videos() writes real files into the app's movies
 * folder with growing modification times, so their order is known. A save needs TreeProvider,
 * WorkManager started through its startup provider, and a battery broadcast, all of which saveTo
 * sets up before the screen opens. Tests that copy files poll with real sleeps, because the copy
 * runs off the main thread.
 */
package velralin.map.swl.ui.library

import android.app.Activity
import android.content.Intent
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.BatteryManager
import android.os.Environment
import android.provider.DocumentsContract
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import velralin.map.swl.MainActivity
import velralin.map.swl.R
import velralin.map.swl.ui.recordvideos.forgetFileProviderRoots

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1500dp")
class LibraryTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    /** Saved videos, the last one newest. */
    private fun videos(vararg names: String) = names.mapIndexed { i, name ->
        File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), name).apply {
            // The first byte is the file's index, so every file's content differs. Modification
            // times are 1,000,000 ms apart: a.mp4 at 1,000,000 and c.mp4 at 3,000,000, which makes
            // the last name the newest.
            writeBytes(byteArrayOf(i.toByte(), 7, 7)); setLastModified(1_000_000L * (i + 1))
        }
    }

    /**
     * Returns both the activity, for started intents and the bottom bar, and the library fragment
     * the tab shows.
     */
    private fun library() = openTab(R.id.libraryGraph).let { it to it.tab() as LibraryMediaFragment }

    /** The video at a grid row, left or right. */
    private fun cell(rcv: RecyclerView, row: Int, right: Boolean = false): View =
        rcv.findViewHolderForAdapterPosition(row)!!.itemView.findViewById(if (right) R.id.second else R.id.first)

    private fun tap(view: View) { view.performClick(); idle() }

    /** The library screen once its activity is made again, as on a rotation. */
    private fun rotate(activity: MainActivity): LibraryMediaFragment {
        // The controller is read before recreate() because the activity reference passed in keeps
        // pointing at the old instance, while controller.get() afterwards returns the new one.
        val controller = ReflectionHelpers.getField<ActivityController<MainActivity>>(shadowOf(activity), "controller")
        activity.recreate(); idle()
        return controller.get().tab() as LibraryMediaFragment
    }

    @Test
    fun listsSavedVideosNewestFirstAndPlaysOne() {
        forgetFileProviderRoots()
        videos("a.mp4", "b.mp4", "c.mp4")
        val (activity, screen) = library()
        // Newest first: c, b, a, the reverse of the order they were written.
        assertEquals(listOf("c.mp4", "b.mp4", "a.mp4"), screen.viewModel.mediaLiveData.value!!.map { it.fileName })
        // A video whose thumbnail can't be made still gets its full cell.
        assertEquals((160 * app.resources.displayMetrics.density).toInt(), cell(screen.viewbinding!!.rcv, 0).height)

        tap(cell(screen.viewbinding!!.rcv, 0).findViewById(R.id.img))
        val play = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, play.action)
        // The file is shared through the app's FileProvider under its movies path, not as a file
        // URI, and the intent grants the player read access.
        assertEquals(Uri.parse("content://velralin.map.swl.provider/movies/c.mp4"), play.data)
        assertEquals("video/*", play.type)
        assertTrue(play.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // A folder that is not there lists no videos.
        assertTrue(screen.viewModel.searchVideos(File(app.cacheDir, "missing")).isEmpty())
    }

    @Test
    fun deleteRemovesOnlyTheCheckedVideos() {
        val files = videos("a.mp4", "b.mp4", "c.mp4", "d.mp4") // rows: [d, c] [b, a] ad
        val (activity, screen) = library()
        val ui = screen.viewbinding!!
        val adapter = ui.rcv.adapter as LibraryMediaAdapter
        tap(ui.buttonSelect)
        assertEquals(View.GONE, activity.viewbinding.bottomNav.visibility)

        tap(ui.bottom.btnDelete) // nothing checked: nothing goes
        assertTrue(files.all { it.exists() })
        assertEquals(4, adapter.itemCountReality)

        // Checks d and c in row 0 and b in row 1, leaving only a unchecked.
        listOf(cell(ui.rcv, 0), cell(ui.rcv, 0, true), cell(ui.rcv, 1)).forEach { tap(it.findViewById(R.id.checkSection)) }
        assertEquals(app.getString(R.string.button_select_all), ui.buttonSelectAll.text) // three of four media
        tap(ui.bottom.btnDelete)
        // Only files[0], a.mp4, survives, and the grid counts a single video.
        assertEquals(listOf(true, false, false, false), files.map { it.exists() })
        assertEquals(1, adapter.itemCountReality)

        // With one video left, select all checks it and the button flips to deselect all. The
        // delete that follows empties the folder, shows the empty view and brings back the bottom
        // bar hidden by select mode.
        tap(ui.buttonSelectAll)
        assertEquals(app.getString(R.string.button_deselect_all), ui.buttonSelectAll.text)
        tap(ui.bottom.btnDelete)
        assertTrue(files.none { it.exists() })
        assertEquals(View.VISIBLE, ui.novideos.visibility)
        assertEquals(View.VISIBLE, activity.viewbinding.bottomNav.visibility)
    }

    /** The picked-folder provider over [folder], WorkManager, and a full battery, as a save needs them. */
    private fun saveTo(folder: File) {
        TreeProvider.dir = folder
        // Registers TreeProvider under its authority with document permissions, so tree URIs built
        // for that authority resolve to the test folder.
        Robolectric.buildContentProvider(TreeProvider::class.java).create(ProviderInfo().apply {
            authority = TreeProvider.AUTHORITY; exported = true; grantUriPermissions = true
            readPermission = "android.permission.MANAGE_DOCUMENTS"; writePermission = readPermission
        })
        // Puts WorkManager in place before the screen opens, so the save's copy can be queued.
        ShadowApplication.setProcessName(app.applicationInfo.processName) // WorkManager runs work in the main process only
        Robolectric.setupContentProvider(InitializationProvider::class.java, "velralin.map.swl.androidx-startup")
        // Sticky, so any later battery check reads a full 100 of 100.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 100).putExtra(BatteryManager.EXTRA_SCALE, 100))
    }

    @Test
    fun saveCopiesTheCheckedVideoIntoThePickedFolderOnceTheAdCloses() {
        val files = videos("a.mp4", "b.mp4")
        val folder = File(app.cacheDir, "picked").apply { mkdirs() }
        saveTo(folder)
        val (activity, screen) = library()
        val ui = screen.viewbinding!!
        tap(ui.buttonSelect)
        tap(ui.bottom.btnSave) // nothing checked: the ad shows, and no picker after it
        ShadowDialog.getLatestDialog().dismiss()
        // Gives the closed ad time to run its callback before checking that no folder picker
        // followed.
        idle(3)
        assertNull(shadowOf(activity).nextStartedActivity)
        // Newest first, so row 0 on the left is b.mp4, files[1].
        tap(cell(ui.rcv, 0).findViewById(R.id.checkSection)) // b.mp4

        tap(ui.bottom.btnSave)
        val ad = ShadowDialog.getLatestDialog()
        assertTrue(ad.isShowing)
        assertNull(shadowOf(activity).nextStartedActivity) // the save waits for the ad
        ad.dismiss(); idle()
        val picker = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.action)
        // Answers the picker with the root of TreeProvider's tree, as if the user chose it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
            Intent().setData(DocumentsContract.buildTreeDocumentUri(TreeProvider.AUTHORITY, "root")))

        // Polls for up to about 5 s, 100 passes of 50 ms, idling the main looper each time so the
        // toast that the background copy posts can appear.
        repeat(100) { if (ShadowToast.getTextOfLatestToast() == null) { Thread.sleep(50); idle() } }
        assertEquals(app.getString(R.string.save_success), ShadowToast.getTextOfLatestToast())
        // The one file in the picked folder has exactly b.mp4's bytes.
        assertArrayEquals(files[1].readBytes(), folder.listFiles()!!.single().readBytes())
        // Exactly one document was created, with the video MIME type.
        assertEquals(listOf("video/mp4"), TreeProvider.mimeTypes)
    }

    /** Checks the first video, saves it, closes the ad and picks the root folder of [authority]. */
    private fun saveFirstVideoTo(authority: String): MainActivity {
        val (activity, screen) = library()
        val ui = screen.viewbinding!!
        tap(ui.buttonSelect)
        tap(cell(ui.rcv, 0).findViewById(R.id.checkSection))
        tap(ui.bottom.btnSave)
        ShadowDialog.getLatestDialog().dismiss(); idle() // the ad
        // Consumes the picker intent started after the ad and answers it with the chosen tree.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK,
            Intent().setData(DocumentsContract.buildTreeDocumentUri(authority, "root")))
        return activity
    }

    @Test
    fun aCopyThatFailsStillEndsItsProgress() {
        videos("a.mp4")
        saveTo(File(app.cacheDir, "picked").apply { mkdirs() })
        saveFirstVideoTo("gone.provider") // a folder of a provider that is gone: no file can be made there
        val progress = ShadowDialog.getLatestDialog()
        // Same polling as for the toast: waits until the progress dialog closes, or about 5 s
        // pass.
        repeat(100) { if (progress.isShowing) { Thread.sleep(50); idle() } }
        assertFalse(progress.isShowing)
        // No success toast appears for a copy that could not create its file.
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun selectAllAfterARotationSelectsAgainOnceOneIsUnchecked() {
        videos("a.mp4", "b.mp4")
        // Selection happens only after the recreation, so the new fragment's select-all state is
        // what gets checked.
        val ui = rotate(library().first).viewbinding!!
        tap(ui.buttonSelect)
        tap(ui.buttonSelectAll)
        tap(cell(ui.rcv, 0).findViewById(R.id.checkSection))
        // After one video is unchecked, select all must check both again, and the label then reads
        // deselect all.
        tap(ui.buttonSelectAll)
        assertEquals(app.getString(R.string.button_deselect_all), ui.buttonSelectAll.text)
    }

    @Test
    fun aCopyWaitingForTheBatteryStillCopiesAfterARotation() {
        val files = videos("a.mp4")
        val folder = File(app.cacheDir, "picked").apply { mkdirs() }
        saveTo(folder)
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED) // low: the copy waits
            .putExtra(BatteryManager.EXTRA_LEVEL, 5).putExtra(BatteryManager.EXTRA_SCALE, 100))
        val activity = saveFirstVideoTo(TreeProvider.AUTHORITY)
        idle()
        rotate(activity)
        // The battery-okay broadcast lets the copy that was held back by the low level go ahead,
        // after the activity was recreated.
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_OKAY))
        // Polls until the folder holds a single file as long as the 3-byte source, then compares
        // the bytes.
        repeat(100) { if (folder.listFiles()!!.singleOrNull()?.length() != files[0].length()) { Thread.sleep(50); idle() } }
        assertArrayEquals(files[0].readBytes(), folder.listFiles()!!.single().readBytes())
    }

    @Test
    fun aNativeAdArrivingWhenTheListIsEmptyIsLeftOut() {
        val screen = library().second // no videos: no ad rows
        // One native ad is requested while the grid is empty, and it must add no row.
        screen.requestLoadNativeAds(1); idle()
        assertEquals(0, screen.viewbinding!!.rcv.adapter!!.itemCount)
    }
}
