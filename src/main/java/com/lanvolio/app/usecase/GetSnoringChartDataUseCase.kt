/*
 * Builds everything the results screen needs to draw one session's graphs. It produces the snoring
 * level fills with playable audio markers and threshold lines, the disturbance, breathing-rate and
 * breath-flow charts, the legend rows, the start and end time labels, and time-axis sections for
 * three horizontal zoom ranges. get is the single entry point. It builds the level chart once and
 * hands it to dataToSnoringChartData, whose fills, threshold lines and audio markers all use that
 * chart's maxIntensity. The quiet, light, loud and epic legend rows share one colour order, so
 * their entries line up column by column.
 */
package com.lanvolio.app.usecase

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.util.lerp
import app.chart.AudioChartData
import app.chart.ChartLegendItem
import app.ext.chartAxis
import app.ext.durationMinutes
import app.ext.endDateTime
import app.ext.sleepScore
import app.ext.startDateTime
import app.range.FloatRange
import app.range.floatRange
import app.resources4.StringRes
import app.results.ResultsFormatter
import app.results.ResultsScreenDefaults
import app.sessiondetail.model.SleepGraphData
import app.text.ref.TextRef
import app.text.ref.ofResource
import app.text.ref.ofString
import app.theme4.AppTheme
import chart2.AxisLabels
import chart2.ChartLabel
import chart2.PathFill
import chart2.WaveformPathFactory
import com.lanvolio.app.data.ChartPoint
import com.lanvolio.app.data.Session2
import com.lanvolio.app.repository.AudioSampleRepository
import com.lanvolio.app.repository.ChartPointsRepository
import com.lanvolio.app.repository.FavouriteRepository
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.usecase.SnoreChartPointsMapper.LevelChartData
import com.lanvolio.app.util.DurationFormat
import com.lanvolio.app.util.FormatUtil
import kotlin.math.abs
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.TemporalUnit

/**
 * Implements ResultsFormatter by delegating every member to timeFormatter. The four helper use
 * cases and the audio sample repository do the data work, and this class combines their results
 * into one SleepGraphData.
 */
class GetSnoringChartDataUseCase
    constructor(
        private val sessionRepository: SessionRepository,
        private val audioSampleRepository: AudioSampleRepository,
        private val chartPointsRepository: ChartPointsRepository,
        private val favoritesRepository: FavouriteRepository,
        private val sessionManager: SessionManager,
        private val transformChartPointsToSnoringChartData: SnoreChartPointsMapper,
        private val transformChartPointsToBreathFlowUiData: BreathFlowChartUseCase,
        private val transformChartPointsToBreathRateUiData: BinnedChartUseCase,
        private val transformChartPointsToDisturbances: ChartSmoother,
        private val timeFormatter: ResultsFormatter,
    ) : ResultsFormatter by timeFormatter {
        // chartPoints must be sorted ascending by pointId, because audioSamples looks up sample
        // points with a binary search on that field. The same list is passed unchanged to every
        // chart builder.
        suspend fun get(
            session: Session2,
            chartPoints: List<ChartPoint>,
        ): SleepGraphData {
            // Computed once and passed on, so the snoring fills and the audio markers are scaled
            // against the same maxIntensity.
            val rawData = toRawChartData(session, chartPoints)
            val sessionStart = session.startDateTime()
            val sessionEnd = session.endDateTime()

            val breathFlowChart = transformChartPointsToBreathFlowUiData.compute(session, chartPoints)
            val chartSnoring = dataToSnoringChartData(rawData, session, chartPoints)

            val chartDisturbances = transformChartPointsToDisturbances.createChart(chartPoints)
            val averageChart = transformChartPointsToBreathRateUiData.createBreathRateChart(session, chartPoints)
            val breathFlowChartData = breathFlowChart.chartData
            // Only two labels, at the normalized ends 0f and 1f of the x axis: the session's start
            // time and its end time.
            val timeXAxisLabels =
                AxisLabels.ListLabels(
                    listOf(
                        ChartLabel(
                            sessionStart.toLocalTime().formatTimeRange(),
                            0f,
                        ),
                        ChartLabel(
                            sessionEnd.toLocalTime().formatTimeRange(),
                            1f,
                        ),
                    ),
                )

            // Three rows in the same quiet, light, loud, epic colour order: level names, the share
            // of the session at each level, and the time spent at each level.
            val snoringChartLegend =
                listOf(
                    FOUR_LEVEL_COLORS,
                    buildPercentLabels(session),
                    buildTimeLabels(session),
                )
            val disturbanceChartLegend = listOf(DEFAULT_COLORS)
            val breathFlowChartLegend = listOf(
                breathFlowChart.legendLabels,
            )

            // Sections are added only when session.chartAxis returns an axis for that data scale,
            // so the list may hold fewer than three. The horizontal ranges are adjacent, meeting
            // at 2.5 and 6, and the last one is open-ended up to Float.MAX_VALUE.
            val timeAxisSections = mutableListOf<SleepGraphData.TimeData>()

            buildScaleSection(
                session = session,
                dataScale = 1f,
                horizontalScaleRange = floatRange(0f, 2.5f),
            )?.let(timeAxisSections::add)

            buildScaleSection(
                session = session,
                dataScale = 4f,
                horizontalScaleRange = floatRange(2.5f, 6f),
            )?.let(timeAxisSections::add)

            buildScaleSection(
                session = session,
                dataScale = 8f,
                horizontalScaleRange = floatRange(6f, Float.MAX_VALUE),
            )?.let(timeAxisSections::add)

            return SleepGraphData(
                snoring = chartSnoring,
                disturbancesLineChartData = chartDisturbances,
                breathingRate = averageChart,
                breathFlow = breathFlowChartData,
                topLabels = timeXAxisLabels,
                rateLegends = snoringChartLegend,
                disturbancesLegends = disturbanceChartLegend,
                breathFlowLegends = breathFlowChartLegend,
                timeData = timeAxisSections,
            )
        }

        // The quiet entry shows sleepScore directly with a "%" suffix, while the other three pass
        // their percent fields through FormatUtil.formatPercent. buildTimeLabels treats these two
        // kinds of value differently in the same way.
        private fun buildPercentLabels(session: Session2): SleepGraphData.ChartLegend =
            SleepGraphData.ChartLegend(
                listOf(
                    ChartLegendItem(
                        label = "${session.sleepScore()}%".ofString(),
                        color = AppTheme.getDefaultStyle().quietColor,
                    ),
                    ChartLegendItem(
                        label = FormatUtil.formatPercent(session.mildPercent).ofString(),
                        color = AppTheme.getDefaultStyle().lightColor,
                    ),
                    ChartLegendItem(
                        label = FormatUtil.formatPercent(session.loudPercent).ofString(),
                        color = AppTheme.getDefaultStyle().loudColor,
                    ),
                    ChartLegendItem(
                        label = FormatUtil.formatPercent(session.epicPercent).ofString(),
                        color = AppTheme.getDefaultStyle().epicColor,
                    ),
                ),
            )

        // Splits the session length into minutes per level. For example, a 480-minute session with
        // sleepScore 75 gives 480 × 0.75 = 360 quiet minutes, and mildPercent 0.1 gives 48 mild
        // minutes.
        private fun buildTimeLabels(session: Session2): SleepGraphData.ChartLegend {
            val durationMin = session.durationMinutes.toFloat()

            // sleepScore is divided by 100 here, but the mild, loud and epic fields are used as
            // fractions without any division.
            val quietMin = durationMin * (session.sleepScore() / 100f)
            val mildMin = durationMin * session.mildPercent
            val loudMin = durationMin * session.loudPercent
            val epicMin = durationMin * session.epicPercent

            return SleepGraphData.ChartLegend(
                listOf(
                    ChartLegendItem(
                        label = DurationFormat.formatHoursMinutesFloat(quietMin).ofString(),
                        color = AppTheme.getDefaultStyle().quietColor,
                    ),
                    ChartLegendItem(
                        label = DurationFormat.formatHoursMinutesFloat(mildMin).ofString(),
                        color = AppTheme.getDefaultStyle().lightColor,
                    ),
                    ChartLegendItem(
                        label = DurationFormat.formatHoursMinutesFloat(loudMin).ofString(),
                        color = AppTheme.getDefaultStyle().loudColor,
                    ),
                    ChartLegendItem(
                        label = DurationFormat.formatHoursMinutesFloat(epicMin).ofString(),
                        color = AppTheme.getDefaultStyle().epicColor,
                    ),
                ),
            )
        }

        // Returns null when session.chartAxis gives no axis for this dataScale. get then leaves
        // that zoom range out.
        private fun buildScaleSection(
            session: Session2,
            dataScale: Float,
            horizontalScaleRange: FloatRange<Float>,
        ): SleepGraphData.TimeData? {
            // chartAxis supplies the time unit between ticks and the tick positions, as fractions
            // of the session width.
            val (unit, steps) = session.chartAxis(dataScale) ?: return null

            return SleepGraphData.TimeData(
                scaleRange = horizontalScaleRange,
                bottomLabels = buildTimeAxisLabels(session, unit, steps),
                backgroundSegments = buildRanges(steps),
            )
        }

        // Labels the tick at each index with the session start, truncated to unit, plus that many
        // units. For example, with a start of 22:37 and unit HOURS, indices 0, 1 and 2 become
        // "22", "23" and "0".
        private fun buildTimeAxisLabels(
            session: Session2,
            unit: TemporalUnit,
            nTimeSteps: List<Float>,
        ): AxisLabels {
            val sessionDateTimeStart = session.startDateTime()
            val sessionDateTimeStartUnit = sessionDateTimeStart.truncatedTo(unit)

            return nTimeSteps
                .mapIndexed { index, time ->
                    val label =
                        if (time in 0f..1f) {
                            val sessionTimeSliceValue =
                                if (unit == ChronoUnit.HOURS) {
                                    sessionDateTimeStartUnit
                                        .plus(
                                            index.toLong(),
                                            unit,
                                        ).toLocalTime()
                                        .hour
                                        .toString()
                                } else {
                                    val timeSlice =
                                        sessionDateTimeStartUnit
                                            .plus(
                                                index.toLong(),
                                                unit,
                                            ).toLocalTime()
                                    timeSlice.formatTimeRange()
                                }
                            ChartLabel(
                                label = sessionTimeSliceValue,
                                position = time,
                            )
                        } else {
                            null
                        }
                    label
                }.filterNotNull()
                .let(AxisLabels::ListLabels)
        }

        // Pairs the ticks as (0,1), (2,3) and so on, giving one band per pair so that the bands
        // alternate with gaps. With fewer than two steps the loop range is empty and there are no
        // bands. With an odd count the last step stays unpaired.
        private fun buildRanges(nTimeSteps: List<Float>): List<SleepGraphData.BackgroundSegment> =
            buildList {
                // The loop stops at lastIndex - 1, so i + 1 is always a valid index.
                for (i in 0..nTimeSteps.lastIndex - 1) {
                    if (i % 2 == 0) {
                        val stepStart = nTimeSteps[i]
                        val stepEnd = nTimeSteps[i + 1]
                        // Clamping keeps the bands inside the chart. For example, steps [-0.1,
                        // 0.2, 0.5, 0.8, 1.1] give bands [0, 0.2] and [0.5, 0.8].
                        add(
                            SleepGraphData.BackgroundSegment(
                                start = stepStart.coerceAtLeast(0f),
                                end = stepEnd.coerceAtMost(1f),
                                brush = ResultsScreenDefaults.dividerBrush,
                            ),
                        )
                    }
                }
            }

        private fun toRawChartData(
            session: Session2,
            chartPoints: List<ChartPoint>,
        ) = transformChartPointsToSnoringChartData.buildLevelChart(session, chartPoints)

        // Orders a chart point against a sample by pointId, which makes it the comparison for
        // binarySearch. It is called only from the branch where sampleStartTime has already been
        // checked for null.
        private fun compareSampleStartTime(
            sampleStartTime: Long?,
            point: ChartPoint,
        ) = point.pointId.compareTo(sampleStartTime!!)

        // Turns each allowed playable audio sample into a marker on the snoring chart. Samples for
        // which no chart point can be resolved are dropped by mapNotNull.
        private suspend fun audioSamples(
            session: Session2,
            chartPoints: List<ChartPoint>,
            rawData: LevelChartData,
        ): List<AudioChartData.AudioPoint> =
            audioSampleRepository
                .getAllowedPlayableAudioSamples(session)
                .mapNotNull { sample ->
                    val sampleStartTime = sample.chartPointId
                    val point =
                        if (sampleStartTime != null) {
                            // A miss in binarySearch returns a negative insertion point, and
                            // getOrNull turns that into null rather than throwing.
                            chartPoints
                                .binarySearch(
                                    fromIndex = 0,
                                    toIndex = chartPoints.size,
                                    comparison = { t -> compareSampleStartTime(sampleStartTime, t) },
                                ).let { index ->
                                    chartPoints.getOrNull(index)
                                }?.let { rawPoint ->
                                    transformChartPointsToSnoringChartData.toChartPoint(session, rawPoint, rawData.maxIntensity)
                                }
                        } else {
                            // A sample with no chartPointId falls through to the nearest-timestamp
                            // search below.
                            null
                        } ?: run {
                            // no matching chart point: use the one closest to the sample's start time
                            chartPoints
                                .minByOrNull {
                                    // Picks the point whose timestamp is nearest the sample start.
                                    // minByOrNull keeps the first point on ties and returns null
                                    // for an empty list.
                                    abs(it.timestampSeconds - sample.startTimeSeconds)
                                }?.let {
                                    transformChartPointsToSnoringChartData.toChartPoint(session, it, rawData.maxIntensity)
                                }
                        }

                    point?.let {
                        // point keeps the chart coordinates used for hit-testing. drawPoint flips
                        // y for drawing.
                        AudioChartData.AudioPoint(
                            point = it,
                            // reorder from y=0 at top to y=0 at bottom
                            drawPoint = Offset(it.x, 1F - it.y),
                            audioSample = sample,
                        )
                    }
                }

        // When there are no level points it returns AudioChartData.EMPTY straight away, so the
        // audio sample repository is never queried.
        private suspend fun dataToSnoringChartData(
            rawData: LevelChartData,
            session: Session2,
            chartPoints: List<ChartPoint>,
        ): AudioChartData {
            if (rawData.levelPoints.isEmpty()) return AudioChartData.EMPTY

            val settings = session.detectionProfile

            // Each level's points become one normalized path, flipped vertically and filled with
            // that level's snoring colour.
            val fills = rawData.levelPoints.map { (level, points) ->
                val path = WaveformPathFactory.pointsToPath(points, flipY = true)
                PathFill(
                    normalizedPath = path,
                    brush = SolidColor(AppTheme.getDefaultStyle().getSnoringByLevel(level)),
                )
            }

            // Horizontal threshold lines for the session's epic and loud detection intensities,
            // rescaled against the same maxIntensity as the fills.
            val lines =
                listOf(
                    settings.intensityEpic.toFloat().toRescaleCompat(rawData.maxIntensity),
                    settings.intensityLoud.toFloat().toRescaleCompat(rawData.maxIntensity),
                )

            val audioChartData = audioSamples(session, chartPoints, rawData)

            return AudioChartData(fills, audioChartData, lines)
        }

        // Maps 0..scaleMax onto 0.1..1, so a value of 0 sits at 0.1 instead of at the bottom edge.
        // For example, 50 with a scaleMax of 100 gives 0.1 + 0.9 × 0.5 = 0.55. The fraction is not
        // clamped, so values above scaleMax land above 1.
        private fun Float.toRescaleCompat(scaleMax: Float): Float = lerp(0.1F, 1F, this / scaleMax)

        companion object {
            // Two-entry legend used for the disturbance chart, pairing each label with its
            // not-elevated or elevated colour.
            private val DEFAULT_COLORS =
                createTwoLevelColors(
                    StringRes.no.ofResource(),
                    StringRes.elevated.ofResource(),
                )

            // Quiet, light, loud, epic: the order and colours of the percent and time rows.
            private val FOUR_LEVEL_COLORS =
                createFourLevelColors(
                    StringRes.quiet.ofResource(),
                    StringRes.light.ofResource(),
                    StringRes.loud.ofResource(),
                    StringRes.x_epic.ofResource(),
                )

            // Returns the single instance built when the companion initializes, so every call gets
            // the same legend object.
            fun getDefaultColors(): SleepGraphData.ChartLegend = DEFAULT_COLORS

            // Shares the same four-level legend that get places first in the snoring legend rows.
            fun getFourLevelColors(): SleepGraphData.ChartLegend = FOUR_LEVEL_COLORS

            // Label order matches the colour order: the first label gets notElevatedColor and the
            // second gets elevatedColor.
            private fun createTwoLevelColors(
                notElevated: TextRef,
                elevated: TextRef,
            ): SleepGraphData.ChartLegend =
                SleepGraphData.ChartLegend(
                    listOf(
                        ChartLegendItem(
                            label = notElevated,
                            color = AppTheme.getDefaultStyle().notElevatedColor,
                        ),
                        ChartLegendItem(
                            label = elevated,
                            color = AppTheme.getDefaultStyle().elevatedColor,
                        ),
                    ),
                )

            // Each label is paired with the colour used by buildPercentLabels and buildTimeLabels
            // in the same position, which keeps the three snoring legend rows aligned.
            private fun createFourLevelColors(
                quiet: TextRef,
                light: TextRef,
                loud: TextRef,
                epic: TextRef,
            ): SleepGraphData.ChartLegend =
                SleepGraphData.ChartLegend(
                    listOf(
                        ChartLegendItem(
                            label = quiet,
                            color = AppTheme.getDefaultStyle().quietColor,
                        ),
                        ChartLegendItem(
                            label = light,
                            color = AppTheme.getDefaultStyle().lightColor,
                        ),
                        ChartLegendItem(
                            label = loud,
                            color = AppTheme.getDefaultStyle().loudColor,
                        ),
                        ChartLegendItem(
                            label = epic,
                            color = AppTheme.getDefaultStyle().epicColor,
                        ),
                    ),
                )
        }
    }
