package app.trends

import app.chart.IxleRexData

data class IxleRexSelectionData(
    val selection: IxleRexSelection,
    val data: IxleRexData
) {
    companion object {
        /**
         * Placeholder that pairs the default history selection with empty chart data.
         */
        val empty =
            IxleRexSelectionData(IxleRexSelection.defaultHistory, IxleRexData.empty)
    }
}
