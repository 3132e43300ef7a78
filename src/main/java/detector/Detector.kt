package detector

/**
 * Tells, frame by frame, whether the recorded sound is snoring.
 */
interface Detector {
    fun process(samples: ShortArray): Boolean
}
