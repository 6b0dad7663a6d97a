/*
 * Background work that writes each file listed by the shared FileUtils instance into the document
 * tree at its destUri, as new video entries. save walks that list, creating one document per file
 * and streaming its bytes across with saveToExternal. FileUtils must have destUri and files set
 * before the work runs, or the non-null assertions throw.
 */
package velralin.map.swl.manager

import android.content.Context

import androidx.documentfile.provider.DocumentFile
import androidx.work.Worker
import androidx.work.WorkerParameters

import java.io.FileInputStream
import java.io.OutputStream

import velralin.map.swl.base_lib.utils.FileUtils

class CopyFileWorker(val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    /**
     * Reports success whenever save returns; a copy error inside saveToExternal is printed and
     * rethrown, so the work fails.
     */
    override fun doWork(): Result {
        save()
        return Result.success()
    }

    private fun copyData() {
        FileUtils.getInstance().copyFileOrDirectory()
    }

    private fun save() {
        val uri = FileUtils.getInstance().destUri
        val docFile = DocumentFile.fromTreeUri(context, uri!!)
        for (videoFile in FileUtils.getInstance().files) {
            val currentTime = System.currentTimeMillis()
            // Each entry is named after the current millisecond clock, so names follow the order
            // in which files are copied.
            val newFile = docFile!!.createFile("video/mp4", "${currentTime}.mp4")
            val out = context.contentResolver.openOutputStream(newFile!!.uri)
            saveToExternal(videoFile.absolutePath, out!!)
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 at end of stream, then closes both streams
     * in finally, so the caller's output stream is closed here.
     */
    private fun saveToExternal(internalPath: String, outputStream: OutputStream) {
        val inputStream = FileInputStream(internalPath)
        try {
            val buf = ByteArray(1024)
            var len: Int
            while (inputStream.read(buf).also { len = it } > 0) {
                outputStream.write(buf, 0, len)
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
            throw ex
        } finally {
            inputStream.close()
            outputStream.close()
        }
    }
}
