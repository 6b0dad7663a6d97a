/*
 * Serves a minimal document tree over the folder in the companion's dir, so a save's "picked
 * folder" writes real files the test can read. Queries return cursors holding only the ID column:
 * roots are empty, and a document query echoes its ID back. createDocument records each MIME type,
 * creates the file named by the display name, and returns that name as the document ID, which
 * isChildDocument and openDocument resolve under dir again. The companion state is shared by every
 * instance, so dir must be set before the provider serves any file.
 */
package velralin.map.swl.ui.library

import android.database.MatrixCursor
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import android.provider.DocumentsContract.Root
import android.provider.DocumentsProvider
import java.io.File
import java.io.FileOutputStream
import org.robolectric.Shadows.shadowOf

/** The folder a test "picks" with the system picker: a document tree over a folder the test made. */
class TreeProvider : DocumentsProvider() {
    companion object {
        const val AUTHORITY = "velralin.test.documents"
        lateinit var dir: File
        val mimeTypes = mutableListOf<String>()
    }

    override fun onCreate() = true

    override fun queryRoots(projection: Array<String>?) = MatrixCursor(arrayOf(Root.COLUMN_ROOT_ID))

    override fun queryDocument(documentId: String, projection: Array<String>?) =
        MatrixCursor(arrayOf(Document.COLUMN_DOCUMENT_ID)).apply { addRow(arrayOf(documentId)) }

    override fun queryChildDocuments(parentDocumentId: String, projection: Array<String>?, sortOrder: String?) =
        MatrixCursor(arrayOf(Document.COLUMN_DOCUMENT_ID))

    /**
     * Any ID naming an existing file in dir counts as a child, whatever the parent ID is.
     */
    override fun isChildDocument(parentDocumentId: String, documentId: String) = File(dir, documentId).exists()

    override fun createDocument(parentDocumentId: String, mimeType: String, displayName: String): String {
        mimeTypes += mimeType
        val file = File(dir, displayName).apply { createNewFile() }
        // Under Robolectric the document's stream is handed out through the resolver's shadow.
        shadowOf(context!!.contentResolver).registerOutputStreamSupplier(
            DocumentsContract.buildDocumentUriUsingTree(DocumentsContract.buildTreeDocumentUri(AUTHORITY, "root"), displayName)
        ) { FileOutputStream(file) }
        return displayName
    }

    override fun openDocument(documentId: String, mode: String, signal: CancellationSignal?): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(dir, documentId), ParcelFileDescriptor.parseMode(mode))
}
