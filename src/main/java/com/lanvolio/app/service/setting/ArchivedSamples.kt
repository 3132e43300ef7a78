/*
 * Count options from 0 to 80, with samples exposed to Java as a field.
 */
package com.lanvolio.app.service.setting

enum class ArchivedSamples(@JvmField val samples: Int) {
    SAMPLES_0(0),
    SAMPLES_5(5),
    SAMPLES_10(10),
    SAMPLES_20(20),
    SAMPLES_40(40),
    SAMPLES_80(80),
}
