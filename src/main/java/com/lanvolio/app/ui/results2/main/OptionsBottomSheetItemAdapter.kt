/*
 * forwardItemClicked passes the chosen bottom sheet item straight to onOptionsItemClicked,
 * unchanged.
 */
package com.lanvolio.app.ui.results2.main

class OptionsBottomSheetItemAdapter(private val callbacks: ResultsMainCallbacks) {

    fun forwardItemClicked(item: ResultsOptionsBottomSheetItem) {
        callbacks.onOptionsItemClicked(item)
    }
}
