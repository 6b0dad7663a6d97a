/*
 * Records the device screen to an MP4 file from a foreground service. onCreate starts a background
 * HandlerThread, works out the capture size and posts the foreground notification. A START intent
 * stores the projection grant and crop fractions, then posts a delayed message. That message runs
 * startRecording on the background thread, which builds a MediaProjection, creates a virtual
 * display, and has TextureMovieEncoder start writing; the encoder's input surface is then attached
 * to the display. PAUSE and RESUME suspend the encoder's MediaCodec, while STOP and onDestroy
 * release the display, projection and recorder in that order.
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
import android.content.pm.ServiceInfo
import android.graphics.BitmapFactory
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaCodec
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.opengl.EGL14
import android.os.Build
import android.os.Bundle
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

import co.solvaza.library.managers.RxBus
import co.solvaza.library.views.BaseApplication

import java.io.File

import velralin.map.swl.R

class RecordService2 : Service() {

    /**
     * Handler handle background message.
     */
    private var mServiceHandler: ServiceHandler? = null

    /**
     * Get system permission
     */
    private var mMediaProjection: MediaProjection? = null

    /**
     * Base on input surface
     */
    private var mVirtualDisplay: VirtualDisplay? = null

    /**
     * A new encoder is created on each startRecording call, replacing any earlier one.
     */
    private var mRecorder: TextureMovieEncoder? = null

    /**
     * Holds the projection grant from onStartCommand (main thread) until ServiceHandler reads it
     * on the background thread.
     */
    private var resultCode: Int = 0
    private var data: Intent? = null

    /**
     * Crop values default to 0 when the extra is missing and are passed unchanged into the encoder
     * config.
     */
    private var cropTop = 0f
    private var cropBottom = 0f
    private var cropLeft = 0f
    private var cropRight = 0f

    /**
     * 1024 * 1024 = 1,048,576, passed as the encoder bit rate.
     */
    private val mBitRate = 1024 * 1024
    /**
     * Stays null until the recorder reports its codec through onMediaCodecReady, so pause and
     * resume do nothing before then.
     */
    var mEncoder: MediaCodec? = null

    /**
     * Capture width is fixed, and height is derived from it in onCreate to keep the screen's
     * aspect ratio.
     */
    var width = 720
    var height = 0

    override fun onCreate() {
        createNotificationChannel()
        // Start up the thread running the service.  Note that we create a
        // separate thread because the service normally runs in the process's
        // main thread, which we don't want to block.  We also make it
        // background priority so CPU-intensive work will not disrupt our UI.
        val thread = HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND)
        thread.start()

        // Get the HandlerThread's Looper and use it for our Handler
        val looper = thread.looper
        mServiceHandler = ServiceHandler(looper)

        val metrics = DisplayMetrics()
        val window = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        window.defaultDisplay.getMetrics(metrics)
        mScreenDensity = metrics.densityDpi
        screenWidth = Utils.getScreenWidth(applicationContext)
        screenHeight = Utils.getRealHeight(applicationContext)
        // Float division keeps the ratio; for a 1080x1920 screen the ratio is about 1.778, giving
        // about 1280, and toInt truncates any fraction.
        height = (width * (screenHeight / screenWidth)).toInt()
    }

    // Handler that receives messages from the thread
    private inner class ServiceHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            // Only Activity.RESULT_OK starts capture, although onStartCommand accepts any nonzero
            // code.
            if (resultCode == Activity.RESULT_OK && data != null) {
                startRecording(resultCode, data!!)
            }
        }
    }

    /**
     * START_NOT_STICKY means the system does not recreate the service with a null intent after
     * killing it.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        when (intent.action) {
            START -> {
                resultCode = intent.getIntExtra(EXTRA_RESULT_CODE, 0)
                data = intent.getParcelableExtra(EXTRA_DATA)
                cropTop = intent.getFloatExtra(CROP_TOP, 0f)
                cropBottom = intent.getFloatExtra(CROP_BOTTOM, 0f)
                cropLeft = intent.getFloatExtra(CROP_LEFT, 0f)
                cropRight = intent.getFloatExtra(CROP_RIGHT, 0f)
                if (resultCode != 0 && data != null) {
                    val msg = mServiceHandler!!.obtainMessage()
                    msg.arg1 = startId
                    // The 500 ms delay means capture begins half a second after START, on the
                    // background thread rather than the main thread.
                    mServiceHandler!!.sendMessageDelayed(msg, 500)
                } else {
                    // The exception is thrown out of onStartCommand, so a START without a grant
                    // crashes the service.
                    throw IllegalStateException("Result code or data missing.")
                }
            }
            RESUME -> {
                resumeRecording()
            }
            PAUSE -> {
                pauseRecording()
            }
            STOP -> {
                stopRecording()
            }
            else -> {

            }
        }

        return START_NOT_STICKY
    }

    private fun startRecording(resultCode: Int, data: Intent) {
        val mediaProjectionManager =
            applicationContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager

        mRecorder = TextureMovieEncoder()
        mMediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data)

        // The display is created with no surface, so nothing is rendered until onEncodeStart
        // supplies the encoder's surface.
        mVirtualDisplay = mMediaProjection?.createVirtualDisplay(
            "MainActivity",
            width, height,
            mScreenDensity,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION, null, null, null
        )

        attachRecorder()
    }

    private fun pauseRecording() {
        suspendMediaCodec(suspend = true)
    }

    private fun resumeRecording() {
        suspendMediaCodec(false)
    }

    private fun stopRecording() {
        // The surface is detached before the display is released, so the display stops drawing
        // into the encoder's surface before teardown.
        mVirtualDisplay?.setSurface(null)
        mVirtualDisplay?.release()
        mVirtualDisplay = null
        mMediaProjection?.stop()
        mRecorder?.stopRecording()
    }

    private fun stop() {
        stopRecording()
        // Passing true also removes the ongoing notification.
        stopForeground(true)
        stopSelf()
    }

    override fun onBind(intent: Intent): IBinder? {
        // We don't provide binding, so return null
        return null
    }

    override fun onDestroy() {
        stop()
        // quitSafely lets messages that are already due finish, and drops a delayed start message
        // that is not yet due.
        mServiceHandler?.looper?.quitSafely()
    }

    /**
     * Besides creating the channel, this moves the service into the foreground, but only on
     * Android O and later.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            val importance = NotificationManager.IMPORTANCE_LOW

            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // The channel is created only if it doesn't exist, so repeated service creation does
            // not register it again.
            if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                val mChannel = NotificationChannel(
                    CHANNEL_ID,
                    "Foreground notification",
                    importance
                )
                notificationManager.createNotificationChannel(mChannel)
            }

            val notificationIntent =
                Intent(this, RecordService2::class.java)
            // Tapping the notification starts this service with no action, which falls into the
            // empty else branch of onStartCommand.
            val pendingIntent = PendingIntent.getService(
                this,
                0, notificationIntent, PendingIntent.FLAG_IMMUTABLE
            )
            val notification = Notification.Builder(this, CHANNEL_ID)
                .setContentTitle(CHANNEL_ID)
                .setContentText("Your screen is being recorded and saved to your phone.")
                .setSmallIcon(R.mipmap.ic_app_2_foreground)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        this.resources,
                        R.mipmap.ic_app_2_foreground
                    )
                )
                .setContentIntent(pendingIntent)
                .setTicker("VelraLin")
                .setAutoCancel(true)
                .build()
            // Notification ID cannot be 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Q and later the media projection type is declared, which that platform
                // requires for screen capture.
                startForeground(ONGOING_NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
            } else {
                startForeground(ONGOING_NOTIFICATION_ID, notification)
            }
        }
    }

    /**
     * Synchronized on the service instance, so concurrent calls cannot interleave their recorder
     * setup.
     */
    @Synchronized
    fun attachRecorder(): Boolean {
        // Passes whatever EGL context is current on the calling thread to the encoder config.
        val eglContext = EGL14.eglGetCurrentContext()
        val saveFile = getFile()
        // Subscribers learn the output path before encoding begins.
        RxBus.post(MEDIA_READY(saveFile))

        mRecorder?.startRecording(
            TextureMovieEncoder.EncoderConfig(
                saveFile, width, height,
                cropTop, cropBottom, cropLeft, cropRight,
                mBitRate, eglContext
            )
        )
        // The callback links the two halves: once the encoder exposes its input surface, the
        // virtual display renders into it.
        mRecorder?.callback = object : TextureMovieEncoder.CallBack {
            override fun onEncodeStart(surface: Surface) {
                mVirtualDisplay?.setSurface(surface)
            }
        }
        mRecorder?.setRecordCallback(object : RecordCallback {
            override fun onRecordedDurationChanged(currentDuration: Long) {
            }

            override fun onRecordSuccess(videoPath: String, coverPath: String, duration: Long) {
            }

            override fun onRecordFailed(throwable: Throwable, duration: Long) {
            }

            // Keeps the codec so suspendMediaCodec has something to act on.
            override fun onMediaCodecReady(mediaCodec: MediaCodec) {
                mEncoder = mediaCodec
            }
        })
        return true
    }

    fun saveFile() {
        mRecorder?.saveFile()
    }

    private fun suspendMediaCodec(suspend: Boolean) {
        mEncoder?.let {
            val params = Bundle()
            // The same flag goes into both keys, with 1 meaning suspend and 0 meaning resume.
            params.putInt(MediaCodec.PARAMETER_KEY_SUSPEND, if (suspend) 1 else 0)
            params.putInt(MediaCodec.PARAMETER_KEY_SUSPEND_TIME, if (suspend) 1 else 0)
            it.setParameters(params)
        }
    }

    private fun getFile(): File {
        val saveFile =
            File(
                BaseApplication.instance.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
                    ?.absolutePath, "${System.currentTimeMillis()}.mp4"
            )
        // If the external movies directory is null the path has no parent, and no directory is
        // created.
        saveFile.parentFile?.apply {
            if (!exists()) mkdirs()
        }

        return saveFile
    }

    companion object {
        private const val TAG = "RECORDERSERVICE"
        const val START = "Start"
        private const val EXTRA_RESULT_CODE = "resultcode"
        private const val EXTRA_DATA = "data"
        private const val CROP_TOP = "CROP_TOP"
        private const val CROP_BOTTOM = "CROP_BOTTOM"
        private const val CROP_LEFT = "CROP_LEFT"
        private const val CROP_RIGHT = "CROP_RIGHT"
        private const val ONGOING_NOTIFICATION_ID = 23
        const val CHANNEL_ID = "ScreenRecorder"
        const val STOP = "Stop"
        const val RESUME = "RESUME"
        const val PAUSE = "Pause"

        /**
         * onStartCommand reads these extras only when the intent's action is START, and this
         * builder does not set an action.
         */
        fun newIntent(
            context: Context, resultCode: Int, data: Intent,
            cropTop: Float, cropBottom: Float, cropLeft: Float, cropRight: Float
        ): Intent {
            val startIntent = Intent(context, RecordService2::class.java)
            startIntent.putExtra(EXTRA_RESULT_CODE, resultCode)
            startIntent.putExtra(EXTRA_DATA, data)
            startIntent.putExtra(CROP_TOP, cropTop)
            startIntent.putExtra(CROP_BOTTOM, cropBottom)
            startIntent.putExtra(CROP_LEFT, cropLeft)
            startIntent.putExtra(CROP_RIGHT, cropRight)

            return startIntent
        }
    }

    /**
     * These are Float so the division in onCreate keeps its fraction.
     */
    var screenWidth = 0f
    var screenHeight = 0f

    var mScreenDensity = 0
}
