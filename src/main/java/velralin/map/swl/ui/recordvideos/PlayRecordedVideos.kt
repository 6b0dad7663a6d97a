/*
 * Lets recorded-video playback be started from coroutine code.
 */
package velralin.map.swl.ui.recordvideos

/**
 * As a suspend function it must be called from a coroutine, and it returns only when play
 * finishes.
 */
internal suspend fun RecordVideosFragment.playRecordedVideos()  {
    play()
}
