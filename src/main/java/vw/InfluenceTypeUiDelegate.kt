/*
 * Maps each influence kind, factors or remedies, to the fixed resource ids, icons and theme
 * colours its screens use. Two data objects implement the sealed interface, and the uiDelegate
 * extension on InfluenceType picks one. Callers read its properties or call the default methods,
 * which choose an id from an editing flag or a count. Every Int is a resource id fixed per object,
 * all strings except the two plurals, and a few ids are shared by both kinds. Icon lists load
 * lazily per kind, while the companion's name-keyed icon map is shared.
 */
package vw

import androidx.compose.runtime.Composable
import icons.factorCustom
import app.icons.Icons
import app.icons.Galvonia
import app.icons.GalvoniaPlain
import app.icons2.remedyCustom
import androidx.compose.ui.graphics.vector.ImageVector
import com.lanvolio.app.R

sealed interface InfluenceTypeUiDelegate {

    val backgroundRes: Int

    val iconRes: Int

    val borderRes: Int

    val textRes: Int

    val defaultColorRes: Int

    val accentRes: Int

    /**
     * Returns accentRes while editing and defaultColorRes otherwise. In both kinds shown here
     * these are string resource ids.
     */
    fun resolveColorFor(editing: Boolean): Int =
        if (editing) accentRes else defaultColorRes

    val marginRes: Int

    val items: List<ImageVector>

    val radiusRes: Int

    val paddingRes: Int

    val cornerRes: Int

    val startRes: Int

    val endRes: Int

    val strokeRes: Int

    val widthRes: Int

    val heightRes: Int

    val shadowRes: Int

    val tintRes: Int

    val opacityRes: Int

    val painter: ImageVector

    val labelRes: Int

    val descriptionRes: Int

    /**
     * Picks a string id from the count. An added value of 0 gives this kind's iconRes, e.g.
     * R.string.factors_icon for Factors. Any other value, such as 3 or even a negative one, gives
     * R.string.influences_added, which both kinds share.
     */
    fun resolveCount(added: Int): Int = when (added == 0) {
        true -> iconRes
        false -> R.string.influences_added
    }

    val subtitleRes: Int

    // Texts of the list, search and info screens.
    val titleRes: Int
    val searchLabelRes: Int
    val addLabelRes: Int
    val categoriesTitleRes: Int
    val searchPlaceholderRes: Int
    val topSectionTitleRes: Int
    val browseSectionTitleRes: Int
    val promptRes: Int

    /** The add chip's description: the first-item wording while no chip is saved, else the add-more one. */
    fun addChipDescriptionRes(count: Int): Int

    /**
     * The getter is composable, so colors can only be read during composition. Each read builds a
     * new InfluenceColors through the matching factory.
     */
    @get:Composable
    val colors: InfluenceColors

    companion object {
        /**
         * Built once on first access and shared by both kinds, covering both icon sets plus the
         * two Galvonia icons.
         */
        val itemsByKey: Map<String, ImageVector> by lazy { loadItemsByKey() }

        /**
         * Merges the two icon maps, then the two Galvonia icons keyed by their ImageVector name.
         * Map plus keeps the right-hand value on a duplicate key. So ExtendedIconSet entries
         * replace same-named CoreIconSet ones, and a Galvonia icon replaces any set entry with its
         * name.
         */
        private fun loadItemsByKey(): Map<String, ImageVector> {
            val factors = Icons.CoreIconSet.icons + Icons.ExtendedIconSet.icons
            // If both Galvonia vectors share a name, associateBy keeps only GalvoniaPlain.
            val remedies = listOf(Icons.Galvonia, Icons.GalvoniaPlain).associateBy { it.name }
            return factors + remedies
        }
    }

    /**
     * Factors takes its items from CoreIconSet only, so itemsByKey can resolve names that are not
     * in this list.
     */
    data object Factors : InfluenceTypeUiDelegate {

        override val backgroundRes: Int = R.string.factors_background
        override val iconRes: Int = R.string.factors_icon
        override val borderRes: Int = R.string.factors_border
        override val textRes: Int = R.string.factors_text
        override val labelRes: Int = R.string.factors_label
        override val defaultColorRes: Int = R.string.factors_default_color
        override val marginRes: Int = R.string.factors_margin
        override val accentRes: Int = R.string.factors_accent
        override val colors: InfluenceColors
            @Composable get() = InfluenceColors.factors()

        /**
         * With its default synchronized mode, lazy copies the map's values into a list once, on
         * first read, in the map's iteration order.
         */
        override val items: List<ImageVector> by lazy {
            loadItems()
        }

        override val widthRes: Int = R.string.factors_width
        override val cornerRes: Int = R.string.factors_corner
        override val radiusRes: Int = R.string.factors_radius
        override val paddingRes: Int = R.string.factors_padding
        /**
         * strokeRes and tintRes refer to plurals (the counter banner's two counts), while the other Int fields refer to strings.
         */
        override val strokeRes: Int = R.plurals.factors_stroke
        /**
         * Remedies uses the same id, R.string.influences_start.
         */
        override val startRes: Int = R.string.influences_start
        override val heightRes: Int = R.string.factors_height
        override val endRes: Int = R.string.factors_end
        override val shadowRes: Int = R.string.factors_shadow
        override val tintRes: Int = R.plurals.factors_tint
        override val painter: ImageVector = Icons.CoreIconSet.factorCustom
        override val opacityRes: Int = R.string.factors_opacity
        override val descriptionRes: Int = R.string.factors_description
        override val subtitleRes: Int = R.string.factors_subtitle
        override val titleRes: Int = R.string.factors_title
        override val searchLabelRes: Int = R.string.factors_search_label
        override val addLabelRes: Int = R.string.factors_add_label
        override val categoriesTitleRes: Int = R.string.factors_categories_title
        override val searchPlaceholderRes: Int = R.string.factors_search_placeholder
        override val topSectionTitleRes: Int = R.string.factors_top_section_title
        override val browseSectionTitleRes: Int = R.string.factors_browse_section_title
        override val promptRes: Int = R.string.factors_prompt
        /**
         * Any count other than 0, including a negative one, takes the else branch. For example, 0
         * gives factors_add_chip_description_first and 2 gives factors_add_chip_description.
         */
        override fun addChipDescriptionRes(count: Int): Int =
            if (count == 0) R.string.factors_add_chip_description_first else R.string.factors_add_chip_description

        private fun loadItems(): List<ImageVector> {
            return Icons.CoreIconSet.icons.values.toList()
        }
    }

    /**
     * Remedies mirrors Factors with remedies_ ids, apart from the shared start id and the shared
     * count string used by resolveCount.
     */
    data object Remedies : InfluenceTypeUiDelegate {

        override val backgroundRes: Int = R.string.remedies_background

        override val iconRes: Int = R.string.remedies_icon

        override val borderRes: Int = R.string.remedies_border

        override val textRes: Int = R.string.remedies_text

        override val labelRes: Int = R.string.remedies_label

        override val defaultColorRes: Int = R.string.remedies_default_color

        override val accentRes: Int = R.string.remedies_accent

        override val marginRes: Int = R.string.remedies_margin

        /**
         * Holds only the ExtendedIconSet, with neither Galvonia icon.
         */
        override val items: List<ImageVector> by lazy {
            loadItems()
        }

        /**
         * Copies only ExtendedIconSet values. Icons that itemsByKey finds under a CoreIconSet or
         * Galvonia name are not part of this list.
         */
        private fun loadItems(): List<ImageVector> {
            return Icons.ExtendedIconSet.icons.values.toList()
        }

        override val radiusRes: Int = R.string.remedies_radius

        override val colors: InfluenceColors
            @Composable get() = InfluenceColors.remedies()

        override val paddingRes: Int = R.string.remedies_padding

        override val cornerRes: Int = R.string.remedies_corner

        override val startRes: Int = R.string.influences_start

        override val endRes: Int = R.string.remedies_end

        override val strokeRes: Int = R.plurals.remedies_stroke

        override val widthRes: Int = R.string.remedies_width

        override val heightRes: Int = R.string.remedies_height

        override val shadowRes: Int = R.string.remedies_shadow

        override val tintRes: Int = R.plurals.remedies_tint

        override val opacityRes: Int = R.string.remedies_opacity

        /**
         * Unlike Factors, whose painter comes from CoreIconSet, this painter comes from
         * ExtendedIconSet, the same set that items lists.
         */
        override val painter: ImageVector = Icons.ExtendedIconSet.remedyCustom

        override val descriptionRes: Int = R.string.remedies_description

        override val subtitleRes: Int = R.string.remedies_subtitle
        override val titleRes: Int = R.string.remedies_title
        override val searchLabelRes: Int = R.string.remedies_search_label
        override val addLabelRes: Int = R.string.remedies_add_label
        override val categoriesTitleRes: Int = R.string.remedies_categories_title
        override val searchPlaceholderRes: Int = R.string.remedies_search_placeholder
        override val topSectionTitleRes: Int = R.string.remedies_top_section_title
        override val browseSectionTitleRes: Int = R.string.remedies_browse_section_title
        override val promptRes: Int = R.string.remedies_prompt
        /**
         * Follows the same rule as Factors: 0 gives remedies_add_chip_description_first, and any
         * other count, e.g. 4, gives remedies_add_chip_description.
         */
        override fun addChipDescriptionRes(count: Int): Int =
            if (count == 0) R.string.remedies_add_chip_description_first else R.string.remedies_add_chip_description
    }
}
