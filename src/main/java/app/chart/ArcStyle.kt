package app.chart

import androidx.compose.ui.graphics.StrokeCap

/**
 * Kiểu vẽ arc: sector đặc hoặc arc bằng nét.
 */
sealed class ArcStyle {
    /**
     * Sector đặc.
     * @param trackWidthFraction độ dày vòng, tính theo tỉ lệ.
     */
    data class PieSector(val trackWidthFraction: Float) : ArcStyle()

    /**
     * Arc vẽ bằng nét.
     * @param strokeWidthFraction độ dày nét, tính theo tỉ lệ.
     * @param strokeCap kiểu đầu nét.
     */
    data class StrokeArc(
        val strokeWidthFraction: Float,
        val strokeCap: StrokeCap,
    ) : ArcStyle()
}
