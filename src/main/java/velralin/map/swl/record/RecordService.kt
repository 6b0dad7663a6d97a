/*
 * Runs screen capture as a started service: each start command posts a foreground notification,
 * stores the projection consent result from the intent extras and posts a message to a background
 * HandlerThread. On RESULT_OK, that thread's handler builds a MediaRecorder, obtains a
 * MediaProjection and mirrors the real display into the recorder's surface, writing an MP4 to the
 * public Movies folder. A STOP_SERVICE action or any destroy releases the virtual display, the
 * projection, the recorder and the handler thread, in that order. onCreate has to run first, since
 * it creates the handler and sets isInitialized.
 */
package velralin.map.swl.record

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Process
import android.util.DisplayMetrics
import android.view.Surface
import android.view.WindowManager
import velralin.map.swl.MainActivity
import velralin.map.swl.R
import java.io.IOException

/**
 * this service is to start, stop & put screen record in foreground
 */
class RecordService : Service() {
    /**
     * Set only in onCreate; record and startRecording create no projection until it is true.
     */
    var isInitialized = false
    private var mServiceHandler: ServiceHandler? = null
    private var mMediaProjection: MediaProjection? = null
    var mScreenDensity = 0
    var screenWidth = 0f
    var screenHeight = 0f
    /**
     * Channel id passed to Notification.Builder; it has to equal the id registered in
     * createNotificationChannel or the notification cannot be posted on API 26+.
     */
    var CHANNEL_DEFAULT_IMPORTANCE = "ScreenRecorder"
    var mScreenCapture: ScreenCapture? = null

    /**
     * Bound to the HandlerThread's looper, so recording setup runs off the main thread.
     */
    private inner class ServiceHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {

            // Reads the fields that onStartCommand stored before sending; a missing result-code
            // extra defaults to 0, which never equals RESULT_OK (-1), so no recording starts.
            if (resultCode == Activity.RESULT_OK) {
                startRecording(resultCode, data)
            }
        }
    }

    override fun onCreate() {
        isInitialized = true
        val handlerThread =
            HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND)   //create new thread
        handlerThread.start()
        val looper = handlerThread.looper                        //get the looper to be able to transfer msg between threads
        mServiceHandler =
            ServiceHandler(looper)                    //transfer msg from this thread "main" to the other thread "handler thread"
        val metrics = DisplayMetrics()
        val windowManager =
            applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        mScreenDensity = metrics.densityDpi
        screenWidth = Utils.getScreenWidth(applicationContext)
        screenHeight = Utils.getRealHeight(applicationContext)
        // Keeps the screen's aspect ratio for the fixed 720 width; for example, a 1080 by 2400
        // screen gives (720 * 2.222...).toInt() = 1600.
        height = (width * (screenHeight / screenWidth)).toInt()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    companion object {
        /**
         * startForeground rejects an id of zero, so any non-zero constant works here.
         */
        private const val ONGOING_NOTIFICATION_ID = 23
        private const val TAG = "RECORDERSERVICE"
        /**
         * Keys the starting intent uses to carry the projection consent result code and its data
         * intent.
         */
        const val EXTRA_RESULT_CODE = "resultcode"
        const val EXTRA_DATA = "data"
    }

    private var resultCode = 0
    private var data: Intent? = null
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        /* receive intent to start recording   */
        if (intent.action == "STOP_SERVICE") {
            stopForeground(true)
            stopSelf()
            return START_NOT_STICKY
        }
        createNotificationChannel()
        val notificationIntent = Intent(this, MainActivity::class.java)
        // FLAG_IMMUTABLE gives the mutability flag required on API 31+; tapping the notification
        // opens MainActivity.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE
        )
        val notification = Notification.Builder(this, CHANNEL_DEFAULT_IMPORTANCE)
            .setContentTitle(getText(R.string.rec))
            .setContentText(getText(R.string.rec))
            .setSmallIcon(R.drawable.com_facebook_button_icon)
            .setContentIntent(pendingIntent)
            .setTicker(getText(R.string.rec))
            .build()
        // From Android Q, a MediaProjection needs a running foreground service, so this happens
        // before the message that leads to getMediaProjection is sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(ONGOING_NOTIFICATION_ID, notification)
        }
        // Getting the intent extras
        resultCode = intent.getIntExtra(EXTRA_RESULT_CODE, 0)
        data = intent.getParcelableExtra(EXTRA_DATA)
        val msg = mServiceHandler!!.obtainMessage()
        msg.arg1 = startId
        mServiceHandler!!.sendMessage(msg)
        // Not sticky: after being killed, the system does not restart the service, which would
        // otherwise lack the consent data.
        return START_NOT_STICKY
    }

    private var mVirtualDisplay: VirtualDisplay? = null
    override fun onDestroy() {
        // Runs on every stop of this service. The virtual display is released before the
        // projection that owns it is stopped; then the recording is finished and the handler
        // thread ends.
        if (mVirtualDisplay != null) {
            mVirtualDisplay!!.release()
            mVirtualDisplay = null
        }
        if (mMediaProjection != null) {
            mMediaProjection!!.stop()
        }
        mMediaRecorder?.stop()
        mMediaRecorder?.release()
        // quitSafely lets messages that are already due finish before the looper stops.
        mServiceHandler?.looper?.quitSafely()
        super.onDestroy()
    }

    /* Starts a video capture */
    private var mMediaRecorder: MediaRecorder? = null
    var width = 720
    var height = 0
    /**
     * Mirrors the display at width by the aspect-derived height with no output surface attached;
     * data must be non-null or the !! throws.
     */
    private fun record() {
        if (isInitialized) {
            val mediaProjectionManager =
                applicationContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            mMediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data!!)
            mVirtualDisplay = mMediaProjection!!.createVirtualDisplay(
                "LiveScreen",
                width,
                height,
                mScreenDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                null,
                null,
                null
            )
        }
    }

    /**
     * Configures the recorder in the order MediaRecorder requires (source, format, encoder, then
     * encoder settings, output file, prepare) before its surface can be read, then projects the
     * real display into that surface and starts.
     */
    private fun startRecording(resultCode: Int, data: Intent?) {
        val manager = applicationContext
            .getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        mMediaRecorder = MediaRecorder()
        val metrics = DisplayMetrics()
        val windowManager =
            applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Real metrics include the system bars, so the video covers the full physical display,
        // unlike the width and height set in onCreate.
        windowManager.defaultDisplay.getRealMetrics(metrics)
        // Shadows the field; the density here comes from the real metrics.
        val mScreenDensity = metrics.densityDpi
        val DISPLAY_WIDTH = metrics.widthPixels
        val DISPLAY_HEIGHT = metrics.heightPixels
        mMediaRecorder!!.setVideoSource(MediaRecorder.VideoSource.SURFACE)
        mMediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        mMediaRecorder!!.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
        // 8,000,000 bits per second at 15 frames per second.
        mMediaRecorder!!.setVideoEncodingBitRate(8000000)
        mMediaRecorder!!.setVideoFrameRate(15)
        mMediaRecorder!!.setVideoSize(DISPLAY_WIDTH, DISPLAY_HEIGHT)
        // A 2400 by 1080 display is wider than tall, so the name is time_ plus the current millis
        // followed by _mode_landscape.mp4.
        val videoPath = (Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_MOVIES
        ).absolutePath
                + "/time_"
                + System.currentTimeMillis()
                + "_mode_"
                + (if (DISPLAY_WIDTH > DISPLAY_HEIGHT) "landscape" else "portrait")
                + ".mp4")
        mMediaRecorder!!.setOutputFile(videoPath)
        try {
            mMediaRecorder!!.prepare()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (isInitialized) {         // Start recording
            mMediaProjection = manager.getMediaProjection(resultCode, data!!)
            val surface: Surface = mMediaRecorder!!.surface
            // The PRESENTATION flag with the recorder's surface as target means frames drawn on
            // this display are encoded straight into the file.
            mVirtualDisplay = mMediaProjection!!.createVirtualDisplay(
                "MainActivity",
                DISPLAY_WIDTH,
                DISPLAY_HEIGHT,
                mScreenDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION,
                surface,
                null, null
            )
            mMediaRecorder!!.start()
        }
    }

    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { /* Create the NotificationChannel */
            val importance = NotificationManager.IMPORTANCE_LOW
            val mChannel = NotificationChannel(
                "ScreenRecorder", "Foreground notification", importance
            )
            /* Register the channel with the system */
            val notificationManager: NotificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Re-creating a channel with an existing id does not add a duplicate, so this can run
            // on every start command.
            notificationManager.createNotificationChannel(mChannel)
        }
    }
}
