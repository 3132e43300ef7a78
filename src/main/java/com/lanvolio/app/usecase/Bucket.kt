/*
 * Groups a mutable session list with an id, name and icon; every field has a default, so Bucket()
 * is empty.
 */
package com.lanvolio.app.usecase

import com.lanvolio.app.data.Session2
import bm.Destination
import app.text.ref.TextRef
import app.text.ref.toTextRef

data class Bucket(
    val sessions: MutableList<Session2> = mutableListOf(),
    val id: String = "",
    val name: TextRef = "".toTextRef(),
    val icon: Destination = Destination.NoDestination,
)
