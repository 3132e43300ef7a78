package base

/** A screen that shows a sheet and hears when it closes. */
interface SheetHost {
    fun onSheetClosed()
}
