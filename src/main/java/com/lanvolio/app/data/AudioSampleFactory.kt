/*
 * Builds an AudioSample for the given data source by copying every argument onto the new object in
 * one call; legacyId defaults to null when omitted.
 */
@file:JvmName("AudioSampleFactory")

package com.lanvolio.app.data

fun createAudioSample(
    dataSource: Entity.DataSource,
    sessionId: Long,
    chartPointId: Long?,
    audioPath: String?,
    startTime: Long,
    startTimeTzOffsetMillis: Int?,
    intensity: Float,
    dataSize: Int,
    audioState: AudioSample.AudioState,
    groupedFilePaths: Int,
    isAvailableLocally: Boolean,
    rank: Int?,
    chartPointIndex: Int,
    uploadState: Int,
    label: String?,
    legacyId: Long? = null
): AudioSample {
    val sample = AudioSample(dataSource)
    sample.sessionId = sessionId
    sample.chartPointId = chartPointId
    sample.audioPath = audioPath
    sample.startTimeSeconds = startTime
    sample.setStartTimeTzOffset(startTimeTzOffsetMillis)
    sample.intensity = intensity
    sample.dataSize = dataSize
    sample.audioState = audioState
    sample.groupedFilePaths = groupedFilePaths
    sample.isAvailableLocally = isAvailableLocally
    sample.rank = rank
    sample.chartPointIndex = chartPointIndex
    // The uploadState argument fills quality and label fills filePath, so parameter names do not
    // match the properties they set.
    sample.quality = uploadState
    sample.filePath = label
    sample.legacyId = legacyId
    return sample
}
