package detection

/**
 * The sound level (RMS of 16-bit samples) from which a frame counts as snoring.
 */
class DetectionSettings(val threshold: Float)
