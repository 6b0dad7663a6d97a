/*
 * Builds the MediaProjection consent intent and launches it through the activity's result
 * launcher.
 */
package velralin.map.swl.record

import android.content.Context
import android.media.projection.MediaProjectionManager
import velralin.map.swl.MainActivity

/**
 * Asks the user for screen-capture consent. The answer goes to MainActivity.startForResult, which
 * starts RecordService2 with the result on RESULT_OK.
 */
class ScreenCapture(private val activity: MainActivity) {

    fun requestScreenCapture() {
        val manager =
            activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        // Each call builds a new consent intent, so every request prompts again.
        activity.startForResult.launch(manager.createScreenCaptureIntent())
    }
}
