package influence

import com.lanvolio.app.service.AppSettings

/**
 * Names the folder, under a storage root, that holds the audio samples: the "samples" folder
 * app.storage.FileCollectionManager's collections keep their files in.
 */
class InfluenceInfoAction(private val settings: AppSettings) {
    fun folderName(): String = "samples"
}
