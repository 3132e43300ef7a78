/*
 * Decodes demo and trends data from JSON assets under demo/ with the Json instance from
 * jsonBridge, then maps the decoded objects into Session2, ChartPoint and SessionBreathing values.
 * Every asset read goes through readAsset.
 */
package com.lanvolio.app.deserializer

import android.content.Context
import app.serialization.JsonProvider
import com.lanvolio.app.data.ChartPoint
import com.lanvolio.app.data.Session2
import app.sessiondetail.model.SessionBreathing

/**
 * Loads demo session, chart data, and trends sessions from assets (kotlinx.serialization via
 * [jsonBridge]).
 */
open class DemoDataLoader(
    private val context: Context,
    private val jsonBridge: JsonProvider,
) {

    /**
     * A missing asset or malformed JSON throws here, so callers never get a partial pair.
     */
    fun loadDemoSessionAndChart(): Pair<Session2, List<ChartPoint>> {
        val demoSession =
            jsonBridge.json.decodeFromString(
                DemoSession.serializer(),
                readAsset("demo/session.json")
            )
        val demoChartData =
            jsonBridge.json.decodeFromString(
                DemoChartPointsData.serializer(),
                readAsset("demo/chart_points_data.json")
            )
        return demoSession.toEntity() to demoChartData.toChartPoints(0L)

    }

    fun loadTrendsSessions(): List<Pair<Session2, SessionBreathing>> {
        val decoded = jsonBridge.json.decodeFromString<TrendsDemoSessions>(
            TrendsDemoSessions.serializer(),
            readAsset("demo/trends_sessions.json")
        )
        return decoded.sessions.map { entry -> entry.toEntityPair() }
    }

    /**
     * Open, so a subclass can return asset text without a real Context; use closes the reader even
     * when reading fails.
     */
    open fun readAsset(relativePath: String): String =
        context.resources.assets.open(relativePath).bufferedReader().use { it.readText() }
}
