/*
 * Pairs each breath flow data category with a drawable icon id and a string label id, so a screen
 * can draw any category from the enum value alone.
 */
package com.lanvolio.app.model

import app.resources4.DrawableIds
import app.resources4.StringRes

enum class BreathFlowDataType (val iconResId: Int, val labelResId: Int)  {
    BreathFlow(iconResId = DrawableIds.breathFlow, labelResId = StringRes.breathFlow),
    Disturbances(iconResId = DrawableIds.disturbances, labelResId = StringRes.disturbances),
    Rate(iconResId = DrawableIds.rate, labelResId = StringRes.rate),
    TimeInBed(iconResId = DrawableIds.timeInBed, labelResId = StringRes.timeInBed),
    ActiveTime(iconResId = DrawableIds.activeTime, labelResId = StringRes.activeTime),
    StartedStopped(iconResId = DrawableIds.startedStopped, labelResId = StringRes.startedStopped),
    TimeSnoring(iconResId = DrawableIds.timeSnoring, labelResId = StringRes.timeSnoring),
    /**
     * Reuses the TimeSnoring icon, so on screen only the label tells these two entries apart.
     */
    LoudSnoring(iconResId = DrawableIds.timeSnoring, labelResId = StringRes.loudSnoring),
}
