/*
 * Turns a list of recorded sessions into the chart data sets of the trends screens. It builds
 * calendar groups by day, by day of ending, by week and by month, and comparison groups by remedy,
 * factor, rest rating and weight. Construction runs loadSessions on the session manager's report
 * sessions, so every lateinit data set is filled once an instance exists, and each later
 * loadSessions call rebuilds them all. Sessions are first bucketed into TrendsPeriod groups, and
 * computeGroupValues then turns each group's sums into averages. The influence pass must run
 * before the rest-rating and weight passes, because it builds allSessionsGroup, which every
 * comparison group is measured against.
 */
package app.trends2

import android.content.Context
import app.resources4.DrawableIds
import app.resources4.StringRes
import app.snore.stats.AverageSessionValues
import app.snore.stats.PeriodGroupsData
import app.snore.stats.TrendsPeriod
import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.SessionTimeSetting
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.data.SleepInfluenceManager
import com.lanvolio.app.repository.UserDataRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.service.setting.weightClassOf
import com.lanvolio.app.ui.results.details.sleepinfluence.RestRating
import com.lanvolio.app.ui.trends.charts.data.Period
import com.lanvolio.app.ui.trends.charts.data.TrendsSubType
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * The sessionTimeSetting parameter defaults to the app setting and picks which session calendar,
 * via getCalendarFor, places a session in day, week and month groups; the time-in-bed grouping
 * uses the end time instead.
 */
class SessionTrendsBuilder(
    private val context: Context,
    private val sessionManager: SessionManager,
    private val sleepInfluenceManager: SleepInfluenceManager,
    private val settings: AppSettings,
    private val userDataRepository: UserDataRepository,
    private var sessionTimeSetting: SessionTimeSetting = settings.sessionTimeSetting
) {

    /**
     * The sessions last passed to loadSessions; every data set below is derived from this list.
     */
    lateinit var sessionsToGroup: List<Session2>

    /**
     * Daily groups placed by the session's calendar for sessionTimeSetting.
     */
    lateinit var dayPeriodData: PeriodGroupsData

    /**
     * Daily groups placed by the session's end time.
     */
    lateinit var dayTimeInBedPeriodData: PeriodGroupsData

    lateinit var weekPeriodData: PeriodGroupsData

    lateinit var monthPeriodData: PeriodGroupsData

    /**
     * One group per remedy id; a session with several ids counts in each of them, and sessions
     * with none share one group.
     */
    lateinit var remediesPeriodData: PeriodGroupsData

    lateinit var factorsPeriodData: PeriodGroupsData

    lateinit var restRatingPeriodData: PeriodGroupsData

    /**
     * One group per session weight amount, with sessions lacking a weight pooled under amount 0.
     */
    lateinit var restRatingWeightData: PeriodGroupsData


    /**
     * Holds every session of the current load and is built in groupSessionsByInfluence; comparison
     * groups subtract their own sums from its sums to get averages of the sessions outside them.
     * Null until the first influence pass.
     */
    private var allSessionsGroup: TrendsPeriod? = null

    /**
     * Runs during construction after the constructor properties are set, so sessionTimeSetting is
     * already available to the grouping.
     */
    init {
        loadSessions(sessionManager.sessionsForReports)
    }

    /**
     * Plain per-session means over the whole list, passed as the overall reference to every data
     * set. Mild, loud and epic shares are scaled by 100 but the overall snoring share is not, and
     * the loud figure includes epic: loud 0.1 and 0.3 with epic 0.05 and 0.15 give (0.4 + 0.2) / 2
     * * 100 = 30.
     */
    private fun averageOf(sessionsList: List<Session2>): AverageSessionValues {
        var intensity = 0f
        var snoring = 0f
        var mild = 0f
        var loud = 0f
        var epic = 0f
        var duration: Long = 0

        sessionsList.forEach { session ->
            intensity += session.intensity
            snoring += session.snoringPercent
            mild += session.mildPercent
            loud += session.loudPercent
            epic += session.epicPercent
            duration += session.effectiveDurationSeconds
        }
        val listSize = sessionsList.size.toFloat()

        // An empty list would divide by zero, so it returns default values instead.
        if (listSize == 0f) {
            return AverageSessionValues()
        }

        return AverageSessionValues(
            averageSnoreScore = intensity / listSize,
            averageAllSnoring = snoring / listSize,
            averageMildSnoring = mild / listSize * 100f,
            averageLoudSnoring = (loud + epic) / listSize * 100f,
            averageEpicSnoring = epic / listSize * 100f,
            averageTimeInBed = duration / listSize
        )
    }

    /**
     * Overwrites the group's fields with one session's values instead of adding to them; called
     * for each session in turn, it leaves allSessionsGroup holding the last session's values.
     */
    private fun copySessionFields(sessionsGroup: TrendsPeriod, session: Session2) {
        sessionsGroup.detectionScore = session.detectionScore
        sessionsGroup.sumD = session.mildPercent
        sessionsGroup.sumB = session.loudPercent
        sessionsGroup.sumC = session.epicPercent
        sessionsGroup.totalDuration = session.effectiveDurationSeconds
    }

    /**
     * Turns a group's accumulated sums into per-session averages, stored in the group's value and
     * delta fields. With isSleepInfluence set, allSessionsGroup must already be built.
     */
    private fun computeGroupValues(day: Boolean, sessionsGroup: TrendsPeriod, isSleepInfluence: Boolean) {
        // Scale that turns fractional snoring shares into percentages.
        val ph = 100f
        var snoreScore = sessionsGroup.detectionScoreSum
        var loudSnoring = sessionsGroup.loudPercentSum
        var mildSnoring = sessionsGroup.mildPercentSum
        var epicSnoring = sessionsGroup.epicPercentSum
        var snoreRate = sessionsGroup.mildIntensitySum
        var averageRate = sessionsGroup.loudIntensitySum
        var ratio = sessionsGroup.epicIntensitySum
        // Day groups keep this summed sleep time as their time in bed; only week and month groups
        // replace it below.
        var timeInBed = sessionsGroup.sleepTime
        var fixSessionCount = sessionsGroup.count.toLong()
        val sessionValues = sessionsGroup.sessionDurations

        if (isSleepInfluence) {
            // Compare the group's averages with the averages of all sessions outside the group
            val allCount = allSessionsGroup!!.sessions.size
            val groupCount = sessionsGroup.sessions.size
            // Counts the sessions outside this group. When the group holds every session this is
            // zero, so it is raised to 1 to keep the divisions defined, and the outside averages
            // then come out as zero.
            var dayCount = allCount - groupCount

            if (dayCount <= 0) {
                dayCount = 1
            }

            val groupSnoreScoreAvg = snoreScore / groupCount
            val groupSnoreEpicAvg = epicSnoring / groupCount.toFloat()
            val groupSnoreLoudAvg = loudSnoring / groupCount.toFloat()
            val groupSnoreMildAvg = mildSnoring / groupCount.toFloat()
            val groupTimeInBed = timeInBed / groupCount

            val totalSnoreDayAvg = (allSessionsGroup!!.detectionScoreSum - snoreScore) / dayCount.toFloat()
            val totalSnoreEpicDayAvg = (allSessionsGroup!!.epicPercentSum - epicSnoring) / dayCount.toFloat()
            val totalSnoreLoudDayAvg = (allSessionsGroup!!.loudPercentSum - loudSnoring) / dayCount.toFloat()
            val totalSnoreMildDayAvg = (allSessionsGroup!!.mildPercentSum - mildSnoring) / dayCount.toFloat()
            val totalInBedDayAvg = (allSessionsGroup!!.sleepTime - timeInBed) / dayCount

            // Example: 10 sessions with score sum 500 and a group of 4 with sum 200 give a group
            // average of 50 and an outside average of (500 - 200) / 6 = 50, so the delta is 0. A
            // positive delta means the group scores higher than the sessions outside it.
            val snoreScoreDelta = groupSnoreScoreAvg - totalSnoreDayAvg
            val snoreEpicDelta = (groupSnoreEpicAvg - totalSnoreEpicDayAvg) * ph
            val snoreLoudDelta = (groupSnoreLoudAvg - totalSnoreLoudDayAvg) * ph
            val snoreMildDelta = (groupSnoreMildAvg - totalSnoreMildDayAvg) * ph
            val timeInBedDelta = groupTimeInBed - totalInBedDayAvg

            // The deltas go into fields that the averaging below does not write, so both sets
            // survive; sumZ totals the three share deltas.
            sessionsGroup.monitoringStart = timeInBedDelta
            sessionsGroup.detectionScore = snoreScoreDelta
            sessionsGroup.sumZ = snoreEpicDelta + snoreMildDelta + snoreLoudDelta
            sessionsGroup.sumX = snoreEpicDelta
            sessionsGroup.sumW = snoreLoudDelta
            sessionsGroup.sumY = snoreMildDelta
        }

        // Day groups divide by the count of added sessions. Week and month groups divide by
        // their number of sessions. Outside sleep influence, time in bed becomes the median.
        if (!day) {
            if (isSleepInfluence) {
                // Comparison groups get the mean time in bed instead of the median.
                timeInBed /= sessionsGroup.sessions.size
                fixSessionCount = sessionsGroup.sessions.size.toLong()
            } else {
                // Sorts the duration list in place, which median requires.
                sessionValues.sort()
                timeInBed = median(sessionValues).toLong()
                fixSessionCount = sessionsGroup.sessions.size.toLong()
            }
        }

        // Example: an epic sum of 0.6 over 3 sessions gives 0.6 / 3 * 100 = 20.
        epicSnoring = ((epicSnoring / fixSessionCount) * ph)
        mildSnoring = ((mildSnoring / fixSessionCount) * ph)
        loudSnoring = ((loudSnoring / fixSessionCount) * ph)
        ratio /= fixSessionCount.toFloat()
        averageRate /= fixSessionCount.toFloat()
        snoreRate /= fixSessionCount.toFloat()

        val totalSnoring = loudSnoring + mildSnoring + epicSnoring

        snoreScore /= fixSessionCount.toFloat()

        sessionsGroup.sumF = snoreScore
        sessionsGroup.sumE = totalSnoring
        sessionsGroup.sumB = loudSnoring
        sessionsGroup.sumD = mildSnoring
        sessionsGroup.sumC = epicSnoring
        sessionsGroup.sumH = snoreRate
        sessionsGroup.sumI = averageRate
        sessionsGroup.sumJ = ratio
        sessionsGroup.totalDuration = timeInBed
    }

    /**
     * Orders calendar groups by their noon timestamp, oldest first, then stamps each with its date
     * and averages it. It also keeps the largest maxDetectionScore across groups as the chart
     * peak.
     */
    private fun buildPeriodData(day: Boolean, periodGroups: HashMap<Long, TrendsPeriod>, averagesValues: AverageSessionValues): PeriodGroupsData {
        // Float.MIN_VALUE is the smallest positive float, so the peak stays at it unless some
        // group's maxDetectionScore is larger.
        var peakSnoreScore = Float.MIN_VALUE

        val keysSorted = ArrayList(periodGroups.keys)
        keysSorted.sortWith(LongKeyComparator())

        val groupList: MutableList<TrendsPeriod> = ArrayList()

        keysSorted.forEach { time ->
            val trendsPeriodData = periodGroups[time]!!
            val date = Date(time)
            trendsPeriodData.date = date
            computeGroupValues(day, trendsPeriodData, false)
            groupList.add(trendsPeriodData)

            peakSnoreScore = if (peakSnoreScore < trendsPeriodData.maxDetectionScore) trendsPeriodData.maxDetectionScore else peakSnoreScore
        }

        // An empty map yields a data set with no averages and no peak.
        return if (periodGroups.size == 0) {
            PeriodGroupsData(groupList)
        } else
            PeriodGroupsData(groupList, averagesValues, peakSnoreScore)
    }

    /**
     * Works like buildPeriodData but keeps the map's iteration order, which for the HashMaps
     * passed here follows no sort. It measures each group against allSessionsGroup, which must
     * already be set.
     */
    private fun <T> buildMapPeriodData(mapGroups: Map<T, TrendsPeriod>, averagesValues: AverageSessionValues): PeriodGroupsData {
        var peakSnoreScore = Float.MIN_VALUE
        val groupList: MutableList<TrendsPeriod> = ArrayList()

        mapGroups.entries.forEach { entry ->
            val group = entry.value
            computeGroupValues(false, group, true)
            groupList.add(group)

            peakSnoreScore = if (peakSnoreScore < group.maxDetectionScore) group.maxDetectionScore else peakSnoreScore
        }

        return if (mapGroups.size == 0) {
            PeriodGroupsData(groupList)
        } else
            PeriodGroupsData(groupList, averagesValues, peakSnoreScore)
    }

    private fun getDefaultInfluenceName(isRemedy: Boolean): String {
        return if (isRemedy)
            context.getString(StringRes.remediesLabel)
        else
            context.getString(StringRes.factorsLabel)
    }

    /**
     * Adds one session to the group of each remedy or factor id it carries. A group gets its
     * title, subtitle and icon or abbreviation when it is first created.
     */
    private fun groupSessionByInfluence(
        sessionsGroups: MutableMap<String, TrendsPeriod>,
        isRemedy: Boolean,
        session: Session2,
        cachedInfluences: Map<String, SleepInfluence>
    ) {
        // A session with a nonzero galvoNiaCount also counts under the snore_gym remedy, which
        // cacheInfluences maps to the outline from createGalvoNiaOutline.
        val influenceSet: Set<String>? = if (isRemedy) session.remedyIds.let { remedies ->
            if (session.galvoNiaCount > 0) remedies + "snore_gym" else remedies
        } else session.factorIds

        // Sessions without any id pool under one shared key; that group's title differs from its
        // map key.
        if (influenceSet == null || influenceSet.isEmpty()) {
            val sleepInfluenceId = "no_sleep_influence"

            var group = sessionsGroups[sleepInfluenceId]
            if (group == null) {
                group = TrendsPeriod()
                group.subType = if (isRemedy) TrendsSubType.Remedies else TrendsSubType.Factors
                group.iconRes = DrawableIds.noInfluenceIcon
                group.subtitle = getDefaultInfluenceName(isRemedy)
                group.title = "no_sleep_influence_id"
            }
            group.addSession(session)
            sessionsGroups[sleepInfluenceId] = group
            return
        }

        influenceSet.forEach { id ->
            var group = sessionsGroups[id]
            if (group == null) {
                group = TrendsPeriod()
                group.subType = if (isRemedy) TrendsSubType.Remedies else TrendsSubType.Factors
                val influenceEntity = cachedInfluences[id]
                if (influenceEntity != null) {
                    // An influence with an abbreviation shows it as notes instead of an icon;
                    // without an abbreviation or an icon, iconRes falls back to 0.
                    if (influenceEntity.abbreviation == null) {
                        group.iconRes = influenceEntity.icon?.imageResId ?: 0
                    } else {
                        group.notes = influenceEntity.abbreviation
                    }
                    group.subtitle = influenceEntity.title
                    group.title = influenceEntity.id
                } else {
                    group.iconRes = DrawableIds.noInfluenceIcon
                    group.subtitle = getDefaultInfluenceName(isRemedy)
                    group.title = "no_sleep_influence_id"
                }
            }

            group.addSession(session)
            sessionsGroups[id] = group
        }
    }

    /**
     * Builds the cache once per load and starts a fresh allSessionsGroup, so sessions from an
     * earlier load are not counted again.
     */
    private fun groupSessionsByInfluence(sessions: List<Session2>, averagesValues: AverageSessionValues) {
        val cachedInfluences = cacheInfluences()
        val remediesGroupMap = HashMap<String, TrendsPeriod>()
        val factorsGroupMap = HashMap<String, TrendsPeriod>()

        allSessionsGroup = TrendsPeriod()

        sessions.forEach { session ->
            groupSessionByInfluence(remediesGroupMap, true, session, cachedInfluences)
            groupSessionByInfluence(factorsGroupMap, false, session, cachedInfluences)

            allSessionsGroup!!.addSession(session)
            copySessionFields(allSessionsGroup!!, session)
        }

        remediesPeriodData = buildMapPeriodData(remediesGroupMap, averagesValues)
        factorsPeriodData = buildMapPeriodData(factorsGroupMap, averagesValues)
    }

    /**
     * Groups by the raw weight amount. Each added session overwrites group.weight with its own
     * weight converted to the profile's weight class, so the last session in a group decides the
     * value.
     */
    private fun groupSessionsByWeight(sessions: List<Session2>, averagesValues: AverageSessionValues) {
        val weightGroupMap = HashMap<Int, TrendsPeriod>()

        val userWeight = userDataRepository.getMergedProfile().weight
        sessions.forEach { session ->
            val weightIndex = session.weight?.amount ?: 0
            var group = weightGroupMap[weightIndex]
            if (group == null) {
                group = TrendsPeriod()
            }

            group.addSession(session)

            group.weight = session.weight?.convertTo(userWeight.weightClassOf())

            weightGroupMap[weightIndex] = group
        }

        restRatingWeightData = buildMapPeriodData(weightGroupMap, averagesValues)
    }

    /**
     * Groups by rest rating; the icon, background and sessionNumber are reset for each added
     * session, but they come from the rating alone and so match within a group.
     */
    private fun groupSessionsByType(sessions: List<Session2>, averagesValues: AverageSessionValues) {
        val typeSessionGroup: MutableMap<Int, TrendsPeriod> = HashMap()

        sessions.forEach { session ->
            var group = typeSessionGroup[session.restRating]
            if (group == null) {
                group = TrendsPeriod()
            }

            group.addSession(session)

            val savedType = RestRating.findByRating(session.restRating)

            group.iconRes = savedType?.iconRes ?: DrawableIds.defaultRestIcon
            group.bgCircleRes = savedType?.bgCircleRes ?: DrawableIds.defaultBgCircle
            group.sessionNumber = session.restRating

            typeSessionGroup[session.restRating] = group
        }

        restRatingPeriodData = buildMapPeriodData(typeSessionGroup, averagesValues)
    }

    /**
     * Keys each session by the epoch milliseconds of noon on the first day of its day, week or
     * month, so sessions in the same period share a key. Example: with Monday as first day of
     * week, a Thursday session maps to that week's Monday at 12:00.
     */
    private fun groupSessionsByPeriod(period: Period, sessions: List<Session2>, useEndTime: Boolean = false): HashMap<Long, TrendsPeriod> {
        val groupsMap: HashMap<Long, TrendsPeriod> = HashMap()

        sessions.forEach { session ->
            val time = (if (useEndTime) session.endCalendar else session.getCalendarFor(sessionTimeSetting))
            // Throws when the chosen calendar is null. Non-lenient mode makes an out-of-range
            // field throw when the time is computed, instead of rolling into a neighboring date.
            time!!.isLenient = false

            // Move to the first day of the period, at noon
            when (period) {
                Period.Days -> {
                }
                Period.Weeks -> {
                    time.set(Calendar.DAY_OF_WEEK, time.firstDayOfWeek)
                }
                Period.Months -> {
                    time.set(Calendar.DAY_OF_MONTH, 1)
                }
            }
            time.set(Calendar.HOUR_OF_DAY, 12)
            time.set(Calendar.MINUTE, 0)
            time.set(Calendar.SECOND, 0)
            time.set(Calendar.MILLISECOND, 0)
            time.timeZone = TimeZone.getDefault()

            val timing = time.timeInMillis
            var groupSessions = groupsMap[timing]
            if (groupSessions == null) {
                groupSessions = TrendsPeriod()
            }
            groupSessions.addSession(session)
            groupsMap[timing] = groupSessions
        }
        return groupsMap
    }

    /**
     * Replaces every data set from the given list and always returns true. The influence pass runs
     * before the rest-rating and weight passes because only it assigns allSessionsGroup, which
     * those passes dereference.
     */
    fun loadSessions(sessions: List<Session2>): Boolean {
        sessionsToGroup = sessions
        val averages = averageOf(sessionsToGroup)

        val dailyGroups = groupSessionsByPeriod(Period.Days, sessionsToGroup)
        // Same daily buckets, but placed by the session's end time instead of sessionTimeSetting.
        val timeInBedGroups = groupSessionsByPeriod(Period.Days, sessionsToGroup, true)
        val weeklyGroups = groupSessionsByPeriod(Period.Weeks, sessionsToGroup)
        val monthlyGroups = groupSessionsByPeriod(Period.Months, sessionsToGroup)

        dayPeriodData = buildPeriodData(true, dailyGroups, averages)
        dayTimeInBedPeriodData = buildPeriodData(true, timeInBedGroups, averages)
        weekPeriodData = buildPeriodData(false, weeklyGroups, averages)
        monthPeriodData = buildPeriodData(false, monthlyGroups, averages)

        groupSessionsByInfluence(sessionsToGroup, averages)
        groupSessionsByType(sessionsToGroup, averages)
        groupSessionsByWeight(sessionsToGroup, averages)
        return true
    }

    /**
     * Later entries replace earlier ones with the same id, so the snore_gym outline or a factor
     * overrides a remedy sharing its id, and items with a null id collapse onto one key.
     */
    private fun cacheInfluences(): Map<String, SleepInfluence> {
        val cachedInfluences = mutableMapOf<String, SleepInfluence>()
        sleepInfluenceManager.allRemedies.forEach {
            cachedInfluences[it.id.orEmpty()] = it
        }
        cachedInfluences["snore_gym"] = sleepInfluenceManager.createGalvoNiaOutline()

        sleepInfluenceManager.allFactors.forEach { cachedInfluences[it.id.orEmpty()] = it }

        return cachedInfluences
    }

    /**
     * Expects a sorted list. Example: [1, 3, 5] gives 3 and [1, 3, 5, 7] gives (3 + 5) / 2 = 4; an
     * empty list indexes -1 and throws.
     */
    private fun median(list: List<Float>): Float {
        val middle = list.size / 2
        if (list.size % 2 == 1)
            return list[middle]
        else
            return ((list[middle - 1] + list[middle]) / 2f)
    }

    /**
     * Ascending numeric order, so period groups run from oldest to newest.
     */
    private class LongKeyComparator : Comparator<Long> {
        override fun compare(o1: Long, o2: Long) = o1.compareTo(o2)
    }

    companion object
}
