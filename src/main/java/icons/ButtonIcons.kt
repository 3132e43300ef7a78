package icons

import com.lanvolio.app.R

/** Drawable ids of the answer-button icons and the banner's dismiss and chevron icons. */
object ButtonIcons {
    val sleeping_position_front = R.drawable.sleeping_position_front
    val sleeping_position_back = R.drawable.sleeping_position_back
    val sleeping_position_side = R.drawable.sleeping_position_side
    val dismiss = R.drawable.ic_close
    val chevron = R.drawable.ic_chevron_right
}
