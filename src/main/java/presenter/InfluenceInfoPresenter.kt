package presenter

import com.lanvolio.app.data.SleepInfluence

/**
 * What the influence info screen shows of one influence: its title, its icon and image, and its
 * short and long descriptions (empty where it has none).
 */
class InfluenceInfoPresenter(private val influence: SleepInfluence) {
    val title: String get() = influence.title ?: ""
    val iconResId: Int get() = influence.iconRes
    val secondIconResId: Int get() = influence.imageResId
    val firstLabel: String get() = influence.shortDescription ?: ""
    val secondLabel: String get() = influence.longDescription ?: ""
}
