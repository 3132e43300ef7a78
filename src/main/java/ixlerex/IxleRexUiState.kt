package ixlerex

import app.chart.IxleRexData
import app.chart.IxleRexItem
import app.trends.IxleRexSelection

data class IxleRexUiState(
    val selection: IxleRexSelection = IxleRexSelection.defaultHistory,
    val ixleRexData: IxleRexData = IxleRexData.empty,
    val selectedBar: IxleRexItem? = ixleRexData.firstBar,
    val loading: Boolean = false,
    val demoData: Boolean = false
)
