/*
 * The JvmName exposes this to Java as ChartPointFactory.createChartPoint. It constructs a
 * ChartPoint for the data source and sets every parameter's property unchanged, so no field is
 * derived or checked here.
 */
@file:JvmName("ChartPointFactory")

package com.lanvolio.app.data

/** Builds a ChartPoint with every stored field in one call. */
fun createChartPoint(
    dataSource: Entity.DataSource,
    pointId: Long?,
    sessionId: Long?,
    intensity: Float,
    time: Float,
    tag: String?,
    exclusion: Int,
    percentage: Float,
    timestampSeconds: Long,
    duration: Float,
    breathFlowType: Int,
    apneaEpochHasEnd: Boolean,
    respiratoryRate: Float,
): ChartPoint = ChartPoint(dataSource).also {
    it.pointId = pointId
    it.sessionId = sessionId
    it.intensity = intensity
    it.time = time
    it.tag = tag
    it.exclusion = exclusion
    it.percentage = percentage
    it.timestampSeconds = timestampSeconds
    it.duration = duration
    it.breathFlowType = breathFlowType
    it.apneaEpochHasEnd = apneaEpochHasEnd
    it.respiratoryRate = respiratoryRate
}
