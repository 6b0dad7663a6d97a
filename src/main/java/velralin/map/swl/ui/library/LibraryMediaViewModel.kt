/*
 * Holds the media library screen's state in three LiveData fields and fills the media list by
 * scanning one folder. searchVideos treats each file there as a video, builds an entry with a mini
 * thumbnail, then both publishes the list to mediaLiveData and returns it.
 */
package velralin.map.swl.ui.library

import android.media.ThumbnailUtils
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import java.io.File
import velralin.map.swl.base_lib.base.BaseViewModel
import velralin.map.swl.model.ChooseMediaEnum
import velralin.map.swl.model.MediaFileInfo
import velralin.map.swl.model.SelectMediaEnum

class LibraryMediaViewModel : BaseViewModel() {

    /**
     * The public getters hand out these same mutable objects, so outside code can post values too.
     */
    private val _mediaLiveData = MutableLiveData<ArrayList<MediaFileInfo>>()
    val mediaLiveData: MutableLiveData<ArrayList<MediaFileInfo>>
        get() = _mediaLiveData

    private val _typeChooseLiveData = MutableLiveData<ChooseMediaEnum>(ChooseMediaEnum.UN_CHOOSE)
    val typeChooseLiveData: MutableLiveData<ChooseMediaEnum>
        get() = _typeChooseLiveData

    private val _selectMediaLiveData = MutableLiveData<SelectMediaEnum>(SelectMediaEnum.INIT)
    val selectMediaLiveData: MutableLiveData<SelectMediaEnum>
        get() = _selectMediaLiveData

    fun searchVideos(dir: File): ArrayList<MediaFileInfo> {
        val mediaList = ArrayList<MediaFileInfo>()

        // Newest files first; a folder that is missing or cannot be read lists no files
        dir.listFiles().orEmpty().sortedByDescending { it.lastModified() }.forEach { file ->
            val bitmap = ThumbnailUtils.createVideoThumbnail(file.absolutePath, MediaStore.Images.Thumbnails.MINI_KIND)
            val video = MediaFileInfo(file.name, file, file.absolutePath, bitmap)
            mediaList.add(video)
        }

        // LiveData.setValue must run on the main thread, so searchVideos must be called there.
        _mediaLiveData.value = mediaList

        return mediaList
    }
}
