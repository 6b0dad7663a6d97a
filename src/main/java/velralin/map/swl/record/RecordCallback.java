/*
 * Receives recording events: codec readiness, millisecond duration updates, and a final success or
 * failure outcome.
 */
package velralin.map.swl.record;

import android.media.MediaCodec;

public interface RecordCallback {
    void onMediaCodecReady(MediaCodec mediaCodec);
    void onRecordedDurationChanged(long durationInMs);
    void onRecordSuccess(String outputUrl, String videoPath, long durationInMs);
    void onRecordFailed(Throwable t, long elapsedDuration);
}
