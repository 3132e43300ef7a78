/*
 * User actions for insights; product and article clicks carry the clicked item's id.
 */
package app.insights.event

sealed interface InsightAction {

    data object AddClicked : InsightAction

    data object CloseClicked : InsightAction

    data class ProductClicked(val id: String) : InsightAction

    data class ArticleClicked(val id: String) : InsightAction
}
