package ixlerex

import app.chart.IxleRexData
import app.chart.IxleRexBar
import app.trends.IxleRexSelection

data class IxleRexUiState(
    val selection: IxleRexSelection = IxleRexSelection.defaultHistory,
    val ixleRexData: IxleRexData = IxleRexData.empty,
    val selectedBar: IxleRexBar? = ixleRexData.firstBar,
    val loading: Boolean = false,
    val demoData: Boolean = false
)
