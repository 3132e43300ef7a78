/*
 * Builds synthetic sleep sessions for a run of past days, each with its chart points, audio
 * samples, favourite samples and waveforms. createSessionPlans first lays out the timing of each
 * main session and optional nap, giving each plan a seed taken from its date and a clock time.
 * generateSessions then wraps the sorted plans in an iterator that builds each Result only when
 * next is called, using Random(plan.seed). Inside buildResult one Random is drawn from by
 * createSession, createChartPoints, assignAudioSamples and pickFavourites in that order, so that
 * order fixes every value each of them gets.
 */
package com.lanvolio.app.util

import app.sessiondetail.model.SessionBreathing
import model.SeriesPoint
import com.caltevex.breathflow.BreathFlowType
import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.data.BreathEventUtils
import com.lanvolio.app.data.ChartPoint
import com.lanvolio.app.data.createAudioSample
import com.lanvolio.app.data.Entity
import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.service.setting.Weight
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.UtcOffset
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.offsetAt
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import audio.snore.SnoreSettings
import app.storage.AudioFileName
import time.Time
import kotlin.random.Random

/**
 * Has no fields, so each generateSessions call depends only on its Input and the current date.
 */
class SessionGenerator : RandomHelpers
{
    // numberOfDays counts days back from today, which is itself left out; emptyDays allows skipped
    // days; multipleSessionsPerDay allows naps; customInfluences picks both the influence list and
    // which tag sets sessions draw from.
    data class Input(
        val numberOfDays: Int = 90,
        val multipleSessionsPerDay: Boolean = true,
        val emptyDays: Boolean = true,
        val timeZone: TimeZone = TimeZone.currentSystemDefault(),
        val needsSync: Boolean = false,
        val googleFitSynced: Boolean = true,

        /* Target weight for the generated sessions. If null, no weight is set for created sessions. */
        val weight: Weight? = null,
        val includeBreathFlow: Boolean = true,
        val extremeDisturbances: Boolean = false,
        val customInfluences: Boolean = true,
    )

    // Timing and seed of one session, fixed before any content is built; the seed seeds the Random
    // in buildResult and is returned in Result.
    data class SessionPlan(
        val seed: Long,
        val startMillis: Long,
        val endMillis: Long,
        val weightKg: Float?,
    )

    // favouriteAudioSamples holds the same objects as some audioSamples values, and waveforms is
    // keyed by those samples.
    data class Result(
        val seed: Long,
        val sessionStart: Instant,
        val session: Session2,
        val sessionBreathing: SessionBreathing?,
        val chartPoints: List<ChartPoint>,
        val audioSamples: Map<ChartPoint, AudioSample>,
        val favouriteAudioSamples: List<AudioSample>,
        val waveforms: Map<AudioSample, List<SeriesPoint>>,
    )

    // count is known before any Result is built because the plans are made eagerly; the delegated
    // iterator can be walked only once.
    class SessionSequence(
        val count: Int,
        val customInfluences: List<SleepInfluence>,
        private val iterator: Iterator<Result>,
    ) : Iterator<Result> by iterator

    // Plans and custom influences are computed at once, while each Result is built lazily, so
    // nothing runs through buildResult until the caller iterates.
    fun generateSessions(input: Input): SessionSequence
    {
        val plans = createSessionPlans(input)
        val plansIterator = plans.iterator()
        var sessionIndex = 0
        val iterator = object : Iterator<Result> {
            override fun hasNext(): Boolean = plansIterator.hasNext()
            override fun next(): Result {
                if (!hasNext()) {
                    throw NoSuchElementException()
                }
                val plan = plansIterator.next()
                // Post-increment gives the first Result index 0, and indexes follow the start-time
                // order of the sorted plans, which drives the tag count in createSession.
                return buildResult(plan, Random(plan.seed), input, sessionIndex++)
            }
        }
        return SessionSequence(
            count = plans.size,
            customInfluences = if (input.customInfluences) buildCustomInfluences(input) else emptyList(),
            iterator = iterator,
        )
    }

    // Uses a fixed seed, so every call yields the same abbreviations in the same order.
    private fun buildCustomInfluences(input: Input): List<SleepInfluence>
    {
        val random = Random(42L)
        val existingAbbreviations = mutableSetOf<String>()
        return SleepConstants.sleepInfluences.map {
            SleepInfluence(Entity.DataSource.TRANSIENT).apply {
                id = it.id
                title = it.title
                type = it.type.type
                icon = it.icon
                // Only entries without an icon get a two-letter abbreviation.
                abbreviation = if (it.icon == null) {
                    // Set.add returns false for a code already taken, so first keeps drawing until
                    // it gets a new one, which keeps codes unique within the list.
                    generateSequence { random.randomUpperLetters(2) }
                        .first { existingAbbreviations.add(it) }
                } else {
                    null
                }
                custom = true
                enabled = true
                needsSync = input.needsSync
            }
        }
    }

    // Plans are seeded from calendar dates, so for a given date and time zone the same day gives
    // the same bedtime, duration and nap.
    private fun createSessionPlans(input: Input): List<SessionPlan>
    {
        val today = currentDate(input.timeZone)

        // Builds one weight per 7-day block, walking backwards from the target: the last block
        // holds the target and each earlier block moves at most 2 kg from the next. With a 70 kg
        // target the band is 64–76 kg, and a block at 76 forces the one before it to 74.
        val weightsKg = input.weight?.let { targetWeight ->
            val targetKg = targetWeight.toKg().value
            val minKg = targetKg - 6f
            val maxKg = targetKg + 6f
            // Ceiling division, so 90 days gives 96 / 7 = 13 blocks, enough for week index 12 on
            // day 89.
            val weeks = ((input.numberOfDays + 6) / 7).coerceAtLeast(1)
            // Seeded from today's date, so the weight series is the same for all calls made on the
            // same date and changes from day to day.
            val random = Random(dayTimeToMillis(today, SleepConstants.bedtimeStartHour.time))
            FloatArray(weeks).apply {
                this[weeks - 1] = targetKg
                for (i in weeks - 2 downTo 0) {
                    val next = this[i + 1]
                    val delta = when {
                        next >= maxKg -> -2f
                        next <= minKg -> 2f
                        else -> random.randomFloatBetween(-2f, 2f)
                    }
                    this[i] = (next + delta).coerceIn(minKg, maxKg)
                }
            }
        }

        val plans = ArrayList<SessionPlan>()
        // Both counters apply to the current 7-day block and are reset when it starts.
        var emptyStretch = 0
        var eveningCount = 0
        repeat(input.numberOfDays) { dayOfAnalysis ->
            val dayInWeek = dayOfAnalysis % 7
            val weekOfAnalysis = dayOfAnalysis / 7
            val weightKg = weightsKg?.get(weekOfAnalysis)

            if (dayInWeek == 0) {
                emptyStretch = 0
                eveningCount = 0
            }

            // With 90 days, day 0 is 90 days before today and day 89 is yesterday.
            val day = today.plus(dayOfAnalysis - input.numberOfDays, DateTimeUnit.DAY)
            val dayStartMillis = day.atStartOfDayIn(input.timeZone).toEpochMilliseconds()
            val jitterSeed = dayTimeToMillis(day, SleepConstants.bedtimeStartHour.time)
            val jitter = Random(jitterSeed)
            // The seventh day of a block is forced empty when no earlier day in that block was
            // skipped, so every full block with emptyDays on has at least one empty day.
            val mustBeEmpty = input.emptyDays && emptyStretch == 0 && dayInWeek == 6
            // The && short-circuits, so jitter is drawn from only when emptyDays is on; switching
            // it changes the bedtime and duration drawn next for every day.
            val randomlyEmpty = input.emptyDays && jitter.nextFloat() < 0.3f
            if (mustBeEmpty || randomlyEmpty) {
                emptyStretch++
                return@repeat
            }
            // bedtime + duration
            val bedtime = jitter.randomMinutesBetween(SleepConstants.bedtimeStartHour.time, SleepConstants.bedtimeEndHour.time, true)
            val duration = jitter.randomMillisInTimeRange(SleepConstants.sleepDurationRange)
            // bedtime is in minutes after local midnight, so 1380 minutes gives an offset of
            // 82,800,000 ms.
            val start = dayStartMillis + bedtime * 60_000L
            plans.add(SessionPlan(jitterSeed, start, start + duration, weightKg))

            // The nap
            if (input.multipleSessionsPerDay && eveningCount < 3) {
                val eveningSeed = dayTimeToMillis(day, SleepConstants.eveningStartHour.time)
                val evening = Random(eveningSeed)
                if (evening.nextFloat() < 0.42857143f) {
                    val napStartOffset = evening.randomMinutesBetween(SleepConstants.eveningStartHour.time, SleepConstants.eveningEndHour.time, false)
                    val napDuration = evening.randomMillisInTimeRange(SleepConstants.napDurationRange)
                    val napStart = dayStartMillis + napStartOffset * 60_000L
                    val napEnd = napStart + napDuration

                    // The nap is cut to end shortGapDuration before the main session starts. With
                    // a 30-minute gap and a main start of 19:00, a nap from 18:00 to 20:00 ends at
                    // 18:30; if the cut leaves nothing, the nap is dropped.
                    val gapEnd = start - SleepConstants.shortGapDuration.inWholeMilliseconds
                    val maxEnd = minOf(napEnd, gapEnd)
                    if (maxEnd > napStart) {
                        plans.add(SessionPlan(eveningSeed, napStart, maxEnd, weightKg))
                        eveningCount++
                    }
                }
            }
        }
        // Naps are added after the main session of their day but may start earlier, so sorting
        // puts the plans in time order.
        plans.sortBy { it.startMillis }
        return plans
    }

    // Reordering these calls or adding draws to any of them changes every later value for the same
    // seed; only the waveforms use their own seeds.
    private fun buildResult(
        plan: SessionPlan,
        sessionRandom: Random,
        input: Input,
        sessionIndex: Int,
    ): Result
    {
        val session = createSession(
            random = sessionRandom,
            plan = plan,
            input = input,
            sessionIndex = sessionIndex,
        )
        val chartPoints = createChartPoints(
            random = sessionRandom,
            startMillis = plan.startMillis,
            endMillis = plan.endMillis,
            input = input,
        )
        val audioSamples = assignAudioSamples(
            random = sessionRandom,
            chartPoints = chartPoints,
            input = input,
        )

        val favouriteAudioSamples = pickFavourites(sessionRandom, audioSamples.values.toList())

        val waveforms = audioSamples.values.associateWith { generateWaveform(it) }
        val stats = BreathEventUtils.computeStats(chartPoints, 0L)
        return Result(
            seed = plan.seed,
            sessionStart = Instant.fromEpochMilliseconds(plan.startMillis),
            session = session,
            sessionBreathing = stats,
            chartPoints = chartPoints,
            audioSamples = audioSamples,
            favouriteAudioSamples = favouriteAudioSamples,
            waveforms = waveforms,
        )
    }

    // Durations are in seconds as floats, so an 8-hour plan gives 28800f.
    private fun createSession(
        random: Random,
        plan: SessionPlan,
        input: Input,
        sessionIndex: Int,
    ): Session2
    {
        val startTime = plan.startMillis
        val endTime = plan.endMillis
        // The offset is taken at the start instant and stored for both start and end.
        val offsetMillis = input.timeZone.offsetAt(Instant.fromEpochMilliseconds(startTime)).totalSeconds * 1000
        val sessionDuration = (endTime - startTime) / 1000f
        val snoreRatio = random.randomFloatInRange(SleepConstants.snoreRatioRange)
        val totalSnoringDuration = sessionDuration * snoreRatio
        val lightSnoreWeight = random.randomFloatInRange(SleepConstants.mildRatioRange)
        val loudSnoreWeight = random.randomFloatInRange(SleepConstants.lightSnoreRatioRange)
        val epicSnoreWeight = random.randomFloatInRange(SleepConstants.quietRatioRange)
        val weightsSum = lightSnoreWeight + loudSnoreWeight + epicSnoreWeight
        // The three weights are normalised so the shares add up to snoreRatio: weights 1, 2 and 1
        // with a ratio of 0.4 give 0.1, 0.2 and 0.1.
        val mildShare = lightSnoreWeight / weightsSum * snoreRatio
        val loudShare = loudSnoreWeight / weightsSum * snoreRatio
        val epicShare = epicSnoreWeight / weightsSum * snoreRatio
        val averageIntensity = random.randomFloatInRange(SleepConstants.percentRange)
        val minDb = random.randomFloatInRange(SleepConstants.lowSoundRange)
        val peakDb = random.randomFloatInRange(SleepConstants.midSoundRange)
        val epicDb = random.randomFloatInRange(SleepConstants.highSoundRange)
        val minVolume = random.randomFloatInRange(SleepConstants.temperatureRange)
        val maxVolume = random.randomFloatInRange(SleepConstants.humidityRange)
        // The average is drawn between the two volume points and the peak between maxVolume and
        // 95.
        val averageDb = random.randomFloatBetween(minVolume, maxVolume)
        val highestDb = random.randomFloatBetween(maxVolume, 95f)

        return Session2(Entity.DataSource.TRANSIENT).apply {
            this.startTime = startTime
            this.endTime = endTime
            monitoringStartTime = startTime
            startTimeTzOffset = offsetMillis
            endTimeTzOffset = offsetMillis
            lastModificationDate = endTime
            algorithmVersion = 25
            appVersion = "gen"
            device = "gen"
            build = 0
            sessionName = AudioFileName.formatTimestamp(startCalendar)
            platform = 2
            detectionProfile = SnoreSettings.defaultSettings()
            sampleGain = 30f
            this.sessionDuration = sessionDuration
            snoringDuration = totalSnoringDuration
            intensity = averageIntensity
            mildPercent = mildShare
            loudPercent = loudShare
            epicPercent = epicShare
            mildIntensity = minDb
            loudIntensity = peakDb
            epicIntensity = epicDb
            minVolumePoint = minVolume
            maxVolumePoint = maxVolume
            this.averageVolume = averageDb
            peakSnoringVolume = highestDb
            minIntervalIntensity = random.randomFloatBetween(0f, averageIntensity * 0.3f)
            maxIntervalIntensity = random.randomFloatBetween(averageIntensity * 0.7f, averageIntensity * 1.5f)
            restRating = random.randomIntInRange(SleepConstants.ratingRange)
            needsSync = input.needsSync
            isHidden = input.googleFitSynced
            // plan.weightKg is always in kilograms; it is converted to pounds only when the Input
            // weight is in pounds, so the stored unit follows the request.
            weight = plan.weightKg?.let {
                val asKg = Weight.KG(it)
                if (input.weight is Weight.LBS) asKg.toLbs() else asKg
            }
            archived = false
            audioHighQuality = true
            diskUsageBytes = 0
            flagR = true
            flagS = true
            // About 15% of sessions get syncEnabled.
            syncEnabled = random.nextFloat() < 0.15f
            galvoNiaCount = 0

            // The number of tags cycles with the session index.
            val numberOfTags = sessionIndex % 4
            // With customInfluences on, tags come from the custom tag sets; otherwise they come
            // from the id sets.
            factorIds = random.pickRandomSubset(if (input.customInfluences) SleepConstants.factorTags else SleepConstants.factorIds, numberOfTags)
            remedyIds = random.pickRandomSubset(if (input.customInfluences) SleepConstants.remedyTags else SleepConstants.remedyIds, numberOfTags)
            notes = null
        }
    }

    // One point per 30 seconds, with the count floored, so a 100-second session gives 3 points,
    // the 10-second remainder gets none, and a zero-length session gives an empty list.
    private fun createChartPoints(random: Random, startMillis: Long, endMillis: Long, input: Input): List<ChartPoint>
    {
        val sessionStartSec = startMillis / 1000
        val chartPointsCount = ((endMillis / 1000 - sessionStartSec) / 30L).toInt()

        val detectionProfile = SnoreSettings.defaultSettings()
        val mildMinDb = detectionProfile.intensityMild.toFloat()
        val loudMinDb = detectionProfile.intensityLoud.toFloat()
        val epicMinDb = detectionProfile.intensityEpic.toFloat()
        val epicMaxDb = detectionProfile.intensityMax.toFloat()

        // wakeFraction is the chance that a point gets apneaEpochHasEnd; with breath flow off it
        // is 0 and no draw is made here, which shifts all later draws.
        val wakeFraction = if (input.includeBreathFlow) random.randomFloatInRange(if (input.extremeDisturbances) SleepConstants.wakeRatioRange else SleepConstants.minuteRatioRange) else 0f

        // The breathing band is centred on a random midpoint and clamped into breathingRateRange,
        // so a mid of 14 and a spread of 3 give 11–17 if both lie inside it.
        val breathingRanges = if (input.includeBreathFlow) {
            val breathingMid = random.randomFloatInRange(SleepConstants.wakeHourRange)
            val breathingSpread = random.randomFloatInRange(SleepConstants.scoreRangeLow)
            (breathingMid - breathingSpread).coerceAtLeast(SleepConstants.breathingRateRange.start) to (breathingMid + breathingSpread).coerceAtMost(SleepConstants.breathingRateRange.endInclusive)
        } else {
            0f to 0f
        }

        // Runs of random breath flow types
        val remedyTypes = if (input.includeBreathFlow) intArrayOf(BreathFlowType.stable.rawValue, BreathFlowType.reduced.rawValue, BreathFlowType.low.rawValue) else null
        // Fills the points with runs of one breath flow type each, with the run length drawn per
        // run and the last run cut off at chartPointsCount.
        val remedies = remedyTypes?.let { intArrayOf ->
            IntArray(chartPointsCount).also { remedies ->
                var matchIndex = 0
                while (matchIndex < chartPointsCount) {
                    val matchLen = random.randomIntInRange(SleepConstants.mediumEventRange)
                    val breathingType = remedyTypes[random.nextInt(remedyTypes.size)]
                    for (j in matchIndex until minOf(matchIndex + matchLen, chartPointsCount)) remedies[j] = breathingType
                    matchIndex += matchLen
                }
            }
        }

        val disturbanceLevels = IntArray(chartPointsCount)
        var matchIndex = 0
        while (matchIndex < chartPointsCount) {
            val matchLen = random.randomIntInRange(SleepConstants.shortEventRange)
            val roll = random.nextFloat()
            // Level odds are 30% quiet, 40% mild (two branches), 25% loud and 5% epic.
            val level = when {
                roll < 0.3f -> 0 // quiet
                roll < 0.6f -> 1 // mild
                roll < 0.85f -> 2 // loud
                roll < 0.9f -> 3 // epic
                else -> 1 // mild
            }
            for (j in matchIndex until minOf(matchIndex + matchLen, chartPointsCount)) disturbanceLevels[j] = level
            matchIndex += matchLen
        }

        val points = ArrayList<ChartPoint>()
        for (i in 0 until chartPointsCount) {
            val disturbanceLevel = disturbanceLevels[i]
            // Each level draws between the detection profile's thresholds, so mild values fall
            // between the mild and loud limits, and so on.
            val rms = when (disturbanceLevel) {
                0 -> 0f
                1 -> random.randomFloatBetween(mildMinDb, loudMinDb)
                2 -> random.randomFloatBetween(loudMinDb, epicMinDb)
                else -> random.randomFloatBetween(epicMinDb, epicMaxDb)
            }
            // Quiet points get a zero percentage; for the others score is rms times a factor from
            // 0.1 to 1, so intensity never exceeds rms.
            val percentage = if (rms == 0f) 0f else random.randomFloatBetween(0.1f, 1f)
            val score = rms * percentage

            val point = ChartPoint(Entity.DataSource.TRANSIENT).apply {
                // timestampSeconds is absolute while time is the millisecond offset into the
                // session, so i = 2 gives 60000f.
                timestampSeconds = sessionStartSec + i * 30L
                time = (i * 30L * 1000).toFloat()
                intensity = score
                this.percentage = percentage
                duration = 30f
                // About 5% of points get exclusion 2.
                exclusion = if (random.nextFloat() < 0.05f) 2 else 0
                // Breath fields, and their draws, exist only when breath flow is on.
                if (remedies != null) {
                    breathFlowType = remedies[i]
                    apneaEpochHasEnd = random.nextFloat() < wakeFraction
                    respiratoryRate = random.randomFloatInRange(breathingRanges.first .. breathingRanges.second)
                }
            }
            points.add(point)
        }
        return points
    }

    // Seeded by the sample's chartPointIndex, so samples at the same index in different sessions
    // get the same waveform.
    private fun generateWaveform(audioSample: AudioSample): List<SeriesPoint>
    {

        // Waveform seeded from the audio sample
        val random = Random(audioSample.chartPointIndex)
        // The upper bound is exclusive, giving 1 to 3 segments.
        val times = random.nextInt(1, 4)
        return buildList {
            repeat(times) {
                // Segments start before 29.5 s and last about 0.5 s at 0.01 s steps, so they stay
                // within the 30-second point with roughly 50 points each.
                val start = random.nextFloat() * 29.5f
                val from = random.randomFloatInRange(SleepConstants.scoreRangeHigh)
                val to = random.randomFloatInRange(SleepConstants.weeklyCountRange)
                var t = start
                while (t < 0.5f + start) {
                    add(SeriesPoint(t, from, to))
                    t += 0.01f
                }
            }
        }
    }

    private fun assignAudioSamples(
        random: Random,
        chartPoints: List<ChartPoint>,
        input: Input,
    ): Map<ChartPoint, AudioSample>
    {
        if (chartPoints.isEmpty()) return emptyMap()
        // One offset, taken at the first point, is used for every sample in the session.
        val tzOffsetMillis = input.timeZone.offsetAt(Instant.fromEpochMilliseconds(chartPoints.first().timestampSeconds * 1000)).totalSeconds * 1000
        val pointsList = ArrayList<Pair<ChartPoint, AudioSample>>()
        var pointIndex = 0
        while (pointIndex < chartPoints.size) {
            // The loudest point of each randomly sized group gets a sample
            val groupEnd = minOf(random.randomIntInRange(SleepConstants.heartRateRange) + pointIndex, chartPoints.size)
            // Takes the loudest point of the group, and maxBy keeps the first of equal maxima;
            // groups whose loudest point is silent get no sample.
            val chartPoint = chartPoints.subList(pointIndex, groupEnd).maxBy { it.intensity }
            if (chartPoint.intensity > 0) {
                val sample = createAudioSample(
                    Entity.DataSource.TRANSIENT,
                    0L,
                    null,
                    null,
                    chartPoint.timestampSeconds,
                    tzOffsetMillis,
                    chartPoint.intensity,
                    0,
                    AudioSample.AudioState.COMPRESSED_M4A,
                    0,
                    true,
                    0,
                    chartPoints.indexOf(chartPoint),
                    0,
                    if (random.nextFloat() < 0.25f) "Lorem ipsum" else null,
                )
                pointsList.add(Pair(chartPoint, sample))
            }
            pointIndex = groupEnd
        }

        // Assign ranks
        pointsList.sortedByDescending { it.first.intensity }.forEachIndexed { index, pair ->
            pair.second.rank = index
        }

        // associate keeps insertion order, so the map runs in time order while ranks run by
        // loudness.
        return pointsList.associate { it.first to it.second }
    }

    // Draws from the session Random after assignAudioSamples, so its choices depend on all earlier
    // draws.
    private fun pickFavourites(random: Random, samples: List<AudioSample>): List<AudioSample>
    {
        if (samples.isEmpty()) return emptyList()

        // Select a random number of samples (at most 5) as favourites
        val count = random.nextInt(0, minOf(5, samples.size) + 1)
        return samples
            .shuffled(random)
            .take(count)
            .onEach { sample ->
                if (sample.filePath == null && random.nextFloat() < 0.5f) {
                    sample.filePath = "Lorem ipsum"
                }
            }
    }

    // Combines the date with the hours and minutes from time at UTC, so the seed does not depend
    // on the time zone.
    private fun dayTimeToMillis(day: LocalDate, time: Int): Long
    {
        return LocalDateTime(day.year, day.month, day.dayOfMonth, Time.getHours(time), Time.getMinutes(time))
            .toInstant(UtcOffset.ZERO).toEpochMilliseconds()
    }

    // Near midnight the date, and so every planned day, depends on which zone is passed.
    private fun currentDate(tz: TimeZone): LocalDate
    {
        val now = Clock.System.now()
        return now.toLocalDateTime(tz).date
    }
}
