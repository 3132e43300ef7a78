/*
 * Binds a header entry of the recordings list to its row, showing a title and a pluralized
 * recording count.
 */
package com.lanvolio.app.ui.recordingslist

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources4.PluralResIds
import app.resources4.ViewIds

class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    internal fun bindHeader(header: RecordingListItem.HeaderItem) = with(itemView) {
        findViewById<TextView>(ViewIds.header_title)!!.text = header.title
        // The count goes in twice: once to pick the plural form and once as the format argument,
        // so a count of 1 selects the singular string.
        findViewById<TextView>(ViewIds.header_count)!!.text = resources.getQuantityString(PluralResIds.recordings_count, header.recordingsCount, header.recordingsCount)
    }
}
