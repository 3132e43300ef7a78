package datagen

/**
 * Action interface for Data Generator screen.
 */
interface DataGeneratorActions {
    /**
     * Callbacks the content invokes; the fragment passes its view model here.
     */
    fun onGenerateClicked()
    fun onStartUploadClicked()
    fun onDeleteDbClicked()
}
