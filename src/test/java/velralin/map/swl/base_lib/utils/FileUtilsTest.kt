/*
 * Tests FileUtils against the app's external Movies folder: its path, deleting lists of videos,
 * and copying files and folders to a destination Uri. Each test writes small text files named like
 * videos, and stopKoin runs after every test.
 */
package velralin.map.swl.base_lib.utils

import android.net.Uri
import android.os.Environment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileUtilsTest {
    private val movies = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!

    @After
    fun tearDown() = stopKoin()

    /**
     * Writes the file's own name as its content, so copies can be checked by reading them.
     */
    private fun video(name: String) = File(movies, name).apply { writeText(name) }

    @Test
    fun pathIsTheMoviesFolderAndDeletingAListIsTrueOnlyWhenAllAreGone() {
        val utils = FileUtils()
        assertEquals(movies.absolutePath, utils.path)
        val a = video("a.mp4")
        val b = video("b.mp4")
        assertTrue(utils.deleteVideos(listOf(a, b)))
        assertFalse(a.exists() || b.exists())
        // A null entry makes the whole call false even though c.mp4 is real.
        assertFalse(utils.deleteVideos(listOf(video("c.mp4"), null)))
    }

    @Test
    fun copyPutsTheFilesAndFoldersIntoTheDestination() {
        val dest = File(RuntimeEnvironment.getApplication().cacheDir, "export").apply { mkdirs() }
        val folder = File(movies, "takes").apply { mkdirs() }
        File(folder, "x.mp4").writeText("x")
        FileUtils().apply {
            // destUri and files are set before copyFileOrDirectory reads them; a folder is copied
            // with its contents under its own name.
            destUri = Uri.fromFile(dest)
            files = listOf(video("d.mp4"), folder)
            copyFileOrDirectory()
        }
        assertEquals("d.mp4", File(dest, "d.mp4").readText())
        assertEquals("x", File(dest, "takes/x.mp4").readText())
    }
}
