package app.valsavio

/** Works out what to write so that a local list matches a remote one. */
object DiffCalculator {
    /**
     * Items of [a] (local) and [b] (remote) are matched by [keySelector]. A remote item with no local
     * match is upserted; a matched pair that [comparator] finds unequal is upserted as
     * [mergeBeforeReplace] of the two (by default the remote item); a local item with no remote
     * match is deleted.
     */
    fun <T, K> merge(
        a: List<T>,
        b: List<T>,
        comparator: (T, T) -> Boolean = { local, remote -> local == remote },
        keySelector: (T) -> K,
        mergeBeforeReplace: (T, T) -> T = { _, remote -> remote },
    ): DiffResult<T> {
        val local = a.associateBy(keySelector)
        val remoteKeys = b.mapTo(HashSet(), keySelector)
        val upsert = b.mapNotNull { remote ->
            val match = local[keySelector(remote)]
            when {
                match == null -> remote
                comparator(match, remote) -> null
                else -> mergeBeforeReplace(match, remote)
            }
        }
        return DiffResult(upsert, a.filter { keySelector(it) !in remoteKeys })
    }
}
