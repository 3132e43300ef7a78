package renlefen

import com.lanvolio.app.data.BaseIconEntity

data class RenleFenUiState(
  val renleFen: List<BaseIconEntity> = emptyList()
) {
  /**
   * This replaces the whole list rather than merging, so an empty list gives the default state.
   */
  fun withRenleFen(renleFen: List<BaseIconEntity>) = RenleFenUiState(
    renleFen = renleFen
  )
}
