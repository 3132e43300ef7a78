/*
 * Looks up identifiable items by ID and falls back to a default item when the ID is absent.
 * LazyCatalog gets both the item list and the default from suppliers. It builds an ID map on the
 * first lookup and fails if two items share an ID.
 */
package app.catalog

interface Catalog<K : Any, T : Identifiable<K>> {
    val default: T?

    fun findById(id: K?): T?

    fun getById(id: K): T = findById(id) ?: requireDefault()

    fun requireDefault(): T = requireNotNull(default)

    class LazyCatalog<K : Any, T : Identifiable<K>>(
        private val lateItems: () -> List<T>,
        private val lateDefault: () -> T?,
    ) : Catalog<K, T> {

        // Fixed values are wrapped in suppliers, so both constructors go through the same lazy
        // path.
        constructor(items: List<T>, defaultItem: T? = null) : this({ items }, { defaultItem })

        private val itemsLazy = lazy(lateItems)
        private val mapLazy = lazy(::buildItemMap)
        private val countLazy = lazy { itemMap.size }
        private val defaultLazy = lazy(lateDefault)

        override val default: T? by defaultLazy

        val items: List<T> by itemsLazy
        val itemMap: Map<K, T> by mapLazy

        override fun findById(id: K?): T? = id?.let { itemMap[it] }

        private fun buildItemMap(): Map<K, T> {
            val mapOfItems = items.associateBy { it.id }
            checkUniqueIds(mapOfItems, items)
            return mapOfItems
        }

        fun checkUniqueIds(
            mapOfItems: Map<K, T>,
            items: List<T>,
        ) {
            require(mapOfItems.size == items.size) {
                // This lists the earlier items whose key a later item took, e.g. A(id 1), B(id 1),
                // C(id 2) reports only A.
                val itemsWithSameIds: List<T> = items.toList() - mapOfItems.values.toSet()
                "Duplicated ID found in ${itemsWithSameIds.joinToString()}"
            }
        }
    }
}
