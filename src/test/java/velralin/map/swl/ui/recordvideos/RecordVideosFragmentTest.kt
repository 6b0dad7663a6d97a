/*
 * Tests RecordVideosFragment as MainActivity hosts it: map playback of a route, the REC flow
 * through screen-capture consent into RecordService2, the size, ratio and ruler controls, and what
 * save, share and back do with a take. Before each test the activity starts, home opens, the
 * activity-scoped DrawViewModel gets a two-stop route, the playback duration is set and the
 * recording screen opens. A fake AVC encoder copies each input buffer to its output, so the
 * recorder can produce an mp4. The service controller is kept so tearDown can destroy a service
 * that startRecording built.
 */
package velralin.map.swl.ui.recordvideos

import android.app.Activity
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Environment
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import co.solvaza.library.managers.RxBus
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import java.io.File
import kotlin.math.abs
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaCodec
import velralin.map.swl.MainActivity
import velralin.map.swl.R
import velralin.map.swl.base_lib.data.local.IStorage
import velralin.map.swl.model.PlaceModel
import velralin.map.swl.model.VelraLinConfig
import velralin.map.swl.record.MEDIA_READY
import velralin.map.swl.record.RecordService2
import velralin.map.swl.ui.draw.DrawViewModel
import velralin.map.swl.ui.draw.idle
import velralin.map.swl.ui.draw.map
import velralin.map.swl.ui.draw.waitFor
import velralin.map.swl.ui.library.tab
import velralin.map.swl.ui.rating.RatingPopup

/** FileProvider keeps its roots for the process; each Robolectric test has its own external folder. */
fun forgetFileProviderRoots() =
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()

/** RecordVideosFragment as MainActivity hosts it (on a phone-sized screen), reached from home with a 2-D route of about 1 km. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RecordVideosFragmentTest {
    private val start = LatLng(21.0, 105.0)
    // 0.009° of latitude is about 1.0 km (0.009 × 111 km), the distance the km label is expected
    // to show.
    private val end = LatLng(21.009, 105.0)
    private lateinit var activity: MainActivity
    private lateinit var screen: RecordVideosFragment
    private var service: ServiceController<RecordService2>? = null
    private lateinit var movies: File

    @Before
    fun openFromHome() {
        forgetFileProviderRoots()
        // A 1024 by 1024 encoder whose codec copies its input straight into the output.
        ShadowMediaCodec.addEncoder("video/avc", ShadowMediaCodec.CodecConfig(1024, 1024) { i, o -> o.put(i) })
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        movies = activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!
        val nav = activity.findNavController(R.id.container)
        idle(5000)
        // Past the first-visit hint: its balloon shakes for ever, which Robolectric's frame clock never idles past.
        activity.get<IStorage>().setInt("HINT_COUNT", 3)
        nav.navigate(R.id.homeGraph)
        idle(100)
        // The route is set before navigating, so the fragment finds it in the shared view model
        // when it opens.
        route(start, end)
        VelraLinConfig.duration = 6000
        nav.navigate(R.id.action_homeGraph_to_RecordVideosFragment)
        idle(100)
        screen = activity.tab() as RecordVideosFragment
    }

    /** What DrawFragment's "create video" hands over: the stops and the sampled paths between them. */
    private fun route(vararg stops: LatLng) = activity.getViewModel<DrawViewModel>().run {
        // Markers are named m0, m1 and so on. Only their positions matter to playback.
        setMarkerList(stops.mapIndexed { i, p ->
            PlaceModel(marker = Marker("m$i", MarkerOptions().position(p), mutableListOf(), View(activity)), objectName = "")
        })
        // Each pair of neighbouring stops gets its two ends plus 101 points, interpolated from t =
        // 0 to t = 1 in steps of 0.01.
        setPathInfoList(stops.toList().zipWithNext { a, b ->
            Triple(a, b, (0..100).map { LatLngInterpolator.LinearFixed().interpolate(it / 100f, a, b) })
        })
    }

    /** Whether a drawn line reaches [stop]. */
    private fun aLineReaches(stop: LatLng): Boolean {
        @Suppress("UNCHECKED_CAST")
        val lines = GoogleMap::class.java.getDeclaredField("polylines").apply { isAccessible = true }
            .get(screen.map()) as List<Polyline>
        return lines.any { line -> line.points.any { abs(it.latitude - stop.latitude) < 1e-6 } }
    }

    @After
    fun tearDown() {
        service?.destroy()
        stopKoin()
    }

    /** REC with consent given; the started RecordService2 is run as the system would. */
    private fun startRecording(): Intent {
        screen.viewbinding!!.recordController.recSection.performClick()
        // REC must first ask for screen-capture consent, recognised by the action of the system's
        // capture intent.
        val consent = shadowOf(activity).nextStartedActivityForResult
        assertEquals(consentIntent().action, consent.intent.action)
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, Intent())
        idle(10)
        val started = shadowOf(activity.application).nextStartedService
        // The app only asks for the service. Here it is created and sent its start command by
        // hand, with flags 0 and start id 1.
        service = Robolectric.buildService(RecordService2::class.java, started).create().startCommand(0, 1)
        return started
    }

    /** Waits (real time, for the service's threads) until the take is announced and written. */
    private fun awaitTake(): File {
        var take: File? = null
        // The subscription is made before waiting, so the MEDIA_READY event that names the file is
        // not missed. It is disposed once the file exists.
        val ready = RxBus.publisher.ofType(MEDIA_READY::class.java).subscribe { take = it.file }
        waitFor({ "no take" }) { take?.exists() == true }
        ready.dispose()
        return take!!
    }

    private fun recordToEnd(): File {
        startRecording()
        val take = awaitTake()
        // Lets playback run to its end after the take is written, so the finish state and the
        // final camera are in place.
        idle(9000)
        return take
    }

    private fun consentIntent() =
        activity.getSystemService(MediaProjectionManager::class.java).createScreenCaptureIntent()

    @Test
    fun routeIsAnimatedToItsEnd() {
        recordToEnd()
        assertEquals(DrawViewModel.StateRecord.FINISH, screen.viewModel.stateRecord.value)
        // String.format uses the default locale, as the label does, so the decimal separator
        // matches.
        assertEquals(String.format("%.1f", 1.0) + " km", screen.viewbinding!!.txtDistance.text.toString())
        // Playback ends zoomed out on all stops.
        val target = screen.map().cameraPosition.target
        // The camera centres on the midpoint of the stops: (21.0 + 21.009) / 2 = 21.0045.
        assertEquals((start.latitude + end.latitude) / 2, target.latitude, 1e-4)
        assertEquals(start.longitude, target.longitude, 1e-4)
        assertTrue(screen.viewbinding!!.share.isEnabled)
    }

    @Test
    fun aRouteWhoseStepsOutlastTheZoomRampIsStillDrawn() {
        VelraLinConfig.duration = 60_000 // about 600 ms a point, longer than the half-second zoom ramp
        // Playback runs on its own in the fragment's lifecycle scope, with no recording.
        screen.lifecycleScope.launch { screen.play() }
        idle(70_000)
        assertTrue(aLineReaches(end))
    }

    @Test
    fun twelveRoutesInFiveSecondsAreDrawnToTheLastStop() {
        // Under half a second a route, the routes about 0.3 and 3 km long in turn: each route's
        // zoom ramp would take more steps than the route has points.
        VelraLinConfig.duration = 5000
        // Stop latitudes run 21.0, 21.003, 21.03, 21.033, 21.06 and so on, so the 12 legs
        // alternate 0.003° and 0.027°, about 0.33 and 3 km. 5000 ms shared by 12 routes gives
        // about 417 ms each.
        val stops = (0..12).map { LatLng(21.0 + it / 2 * 0.03 + it % 2 * 0.003, 105.0) }
        route(*stops.toTypedArray())
        idle(100)
        screen.lifecycleScope.launch { screen.play() }
        idle(20_000)
        assertTrue(aLineReaches(stops.last()))
    }

    @Test
    fun theSizeSliderSetsThe2dImageSizeWithoutCompounding() {
        val slider = screen.viewbinding!!.recordController.sbModelSize
        val image = screen.viewbinding!!.imgObject
        slider.progress = 10
        val width = image.layoutParams.width
        slider.progress = 20
        // Going to 20 and back to 10 must restore the first width, so the size follows the slider
        // value and is not multiplied onto the last size.
        slider.progress = 10
        assertEquals(width, image.layoutParams.width)
    }

    @Test
    fun ratioButtonSwitchesTheMapFrameBetweenSquareAndNineSixteenAboveWholeControls() {
        val frame = screen.viewbinding!!.mapViewContainer
        val controls = screen.viewbinding!!.recordController.root
        val square = frame.width
        val controlsHeight = controls.height
        // The frame starts square and ends above the bottom of subContainer.
        assertEquals(square, frame.height)
        assertTrue(frame.bottom <= screen.viewbinding!!.subContainer.height)
        screen.viewbinding!!.recordController.btnRatio.performClick()
        idle(1000)
        // After one tap the frame is 16:9 tall, within 0.02, while the controls keep their full
        // height. A second tap restores the square.
        assertEquals(16.0 / 9, frame.height.toDouble() / frame.width, 0.02)
        assertEquals(controlsHeight, controls.height)
        screen.viewbinding!!.recordController.btnRatio.performClick()
        idle(1000)
        assertEquals(listOf(square, square, controlsHeight), listOf(frame.width, frame.height, controls.height))
    }

    @Test
    fun eachRulerTapShowsThenHidesTheKmLabel() {
        val label = screen.viewbinding!!.txtDistance
        assertFalse(label.isShown)
        screen.viewbinding!!.recordController.btnRuler.performClick()
        idle(1000)
        assertTrue(label.isShown)
        screen.viewbinding!!.recordController.btnRuler.performClick()
        idle(1000)
        assertFalse(label.isShown)
    }

    @Test
    fun recStartsTheForegroundRecorderWithTheMapCropAndAnMp4InMovies() {
        // Robolectric's frame clock runs the whole playback within one idle, so the states are collected.
        val states = mutableListOf<DrawViewModel.StateRecord>()
        // observeForever records every state, even ones replaced before the assertion runs.
        screen.viewModel.stateRecord.observeForever { states.add(it) }
        val started = startRecording()
        assertTrue(DrawViewModel.StateRecord.START in states)
        assertEquals(RecordService2.START, started.action)
        // The crop extras are fractions of the screen. The default values -1 and -2 differ, so
        // missing extras cannot pass the equality below.
        assertTrue(started.getFloatExtra("CROP_TOP", -1f) in 0f..1f)
        // The 1:1 frame is centred, so the right crop equals the left.
        assertEquals(started.getFloatExtra("CROP_LEFT", -1f), started.getFloatExtra("CROP_RIGHT", -2f), 0.01f)
        // The recorder runs in the foreground under notification id 23.
        assertEquals(23, shadowOf(service!!.get()).lastForegroundNotificationId)
        assertEquals(movies, awaitTake().parentFile)
    }

    @Test
    fun saveShowsTheRatingPopupAndKeepsTheTakeInTheLibraryFolderAfterLeaving() {
        val controls = screen.viewbinding!!.recordController.root
        val controlsHeight = controls.height
        val take = recordToEnd()
        // createSection saves the take. The back press that follows must then leave the file in
        // the movies folder.
        screen.viewbinding!!.recordController.createSection.performClick()
        idle(1000)
        // The bottom navigation is back; the frame gives it room, the controls stay whole.
        assertTrue(activity.viewbinding.bottomNav.isShown)
        assertEquals(controlsHeight, controls.height)
        // The remote defaults ask for the rating popup on a save.
        assertTrue(screen.childFragmentManager.findFragmentByTag(RatingPopup::class.java.simpleName) is RatingPopup)
        screen.viewbinding!!.back.performClick()
        idle(100)
        assertTrue(take in movies.listFiles()!!)
    }

    @Test
    fun shareOpensTheChooserWithAProviderUri() {
        val take = recordToEnd()
        screen.viewbinding!!.share.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        assertEquals("velralin.map.swl.provider", uri.authority)
        assertTrue(uri.path!!.endsWith(take.name))
        // The share lock stays: the remote default (-1) lets only the first share through.
        idle(1000)
        screen.viewbinding!!.share.performClick()
        idle(100)
        // The second tap starts no chooser.
        assertFalse(shadowOf(activity).nextStartedActivity?.action == Intent.ACTION_CHOOSER)
    }

    @Test
    fun backDeletesAnUnsavedTake() {
        val take = recordToEnd()
        screen.viewbinding!!.back.performClick()
        idle(100)
        // Leaving without saving deletes the take and returns to home.
        assertFalse(take.exists())
        assertEquals(R.id.homeGraph, activity.findNavController(R.id.container).currentDestination?.id)
    }
}
