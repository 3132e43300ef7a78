package badges

/** The looks of the mini banner. */
enum class MiniBannerStyle {
    Default,
}
