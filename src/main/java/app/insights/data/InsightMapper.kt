/*
 * Converts insights between the stored InsightEntity form and the domain Insight, and session
 * links into SessionInsightCrossRef. The public extension functions delegate to internal mappers.
 * The filter travels as a ContentFilterEntity: its dates become the insight's startDate and
 * endDate, and its age, BMI and sex bounds become the domain Filter.
 */
package app.insights.data

import app.filter2.ContentFilterEntity
import app.insights.model.InsightEntity
import app.insights.model.SessionInsightEntity
import com.lanvolio.domain.core.entities.UserType
import insight.Insight
import insight.Insight.Filter as InsightFilter
import insight.SessionInsightCrossRef

/** Mapping between stored insight models and domain [Insight] / [InsightFilter] **/

fun InsightEntity.toDomain(): Insight = mapInsight(this)

fun SessionInsightEntity.toSessionDomain(): SessionInsightCrossRef = mapSessionInsights(this)

fun Insight.toModel(): InsightEntity = mapInsightToModel(this)

/**
 * Builds the stored filter from a domain filter that may be null. With null, every age and BMI
 * bound is null and the sex set is empty, because setOfNotNull drops the missing value.
 */
fun ContentFilterEntity.Companion.toQuery(
    filter: InsightFilter?,
    startDate: Long?,
    endDate: Long?,
    userType: Set<UserType>
) =
    ContentFilterEntity(
        filter?.ageMin,
        filter?.ageMax,
        filter?.bmiMin,
        filter?.bmiMax,
        setOfNotNull(filter?.sex),
        startDate = startDate,
        endDate = endDate,
        userType = userType
    )

/**
 * Only the first element of the sex set survives, and an empty set gives null. Age and BMI bounds
 * are null whenever their range is null, and userType has no counterpart in the domain filter.
 */
fun ContentFilterEntity.toFilter() =
    InsightFilter(
        sex = sex.firstOrNull(),
        ageMin = ageRange?.first,
        ageMax = ageRange?.last,
        bmiMin = bmiRange?.start,
        bmiMax = bmiRange?.endInclusive
    )

/**
 * Start and end dates are read from the embedded filter entity, so the domain insight's dates
 * always mirror entity.filter.
 */
internal fun mapInsight(entity: InsightEntity): Insight {
    return Insight(
        id = entity.id,
        index = entity.index,
        category = entity.category,
        summary = entity.summary,
        title = entity.title,
        thumbnailPath = entity.thumbnailPath,
        repeatable = entity.repeatable,
        randomize = entity.randomize,
        navigation = entity.navigation,
        startDate = entity.filter.startDate,
        endDate = entity.filter.endDate,
        filter = entity.filter.toFilter()
    )
}

/**
 * Copies only the two ids that link one session to one insight.
 */
internal fun mapSessionInsights(entity: SessionInsightEntity): SessionInsightCrossRef {
    return SessionInsightCrossRef(sessionId = entity.sessionId, insightId = entity.insightId)
}

/**
 * The domain Insight carries no user types, so the rebuilt filter always gets an empty userType
 * set, whatever the stored entity held.
 */
internal fun mapInsightToModel(insight: Insight): InsightEntity =
    InsightEntity(
        id = insight.id,
        index = insight.index,
        category = insight.category,
        summary = insight.summary,
        title = insight.title,
        thumbnailPath = insight.thumbnailPath,
        repeatable = insight.repeatable,
        randomize = insight.randomize,
        navigation = insight.navigation,
        filter =
            ContentFilterEntity.toQuery(
                filter = insight.filter,
                startDate = insight.startDate,
                endDate = insight.endDate,
                userType = emptySet()
            )
    )
