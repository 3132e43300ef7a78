/*
 * Keeps weak references to images, several per key, ordered from the largest byte count to the
 * smallest. put inserts by size, so get returns the largest image that is still reachable. Every
 * eleventh get or put sweeps out cleared references and keys left without images. remove and clear
 * drop whole keys at once.
 */
package image.cache

import image.Image
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.LinkedHashMap

@Suppress("ReturnCount", "NestedBlockDepth")
internal class WeakMemoryCacheImpl : WeakMemoryCache {

    /**
     * Each list stays sorted by size in descending order, and put relies on that to insert in
     * place.
     */
    private val entries = LinkedHashMap<Key, ArrayList<WeakEntry>>()

    override fun get(key: Key): CacheHit? {
        val entry = entries.get(key)
        if (entry == null) return null
        var ref: CacheHit? = null
        for (weakEntry in entry) {
            val image = weakEntry.imageRef.get()
            if (image != null) {
                ref = CacheHit(image, weakEntry.extras)
                break
            }
        }

        cleanupIfNeeded()

        return ref
    }

    private var operationCount = 0

    @Suppress("NestedBlockDepth")
    private fun trimEmptyEntries() {
        operationCount = 0

        val entriesIterator = entries.iterator()

        while (entriesIterator.hasNext()) {
            // Here entries is one key's list, shadowing the map field.
            val entries = entriesIterator.next().value

            if (entries.size <= 1) {
                val entry = entries.firstOrNull()
                if (entry?.imageRef?.get() == null) {
                    // If the list contains 0 or 1 weak reference which has been cleared, then
                    // remove the key from the map.
                    entriesIterator.remove()
                }
                continue
            }

            var removed = 0
            // removed shifts the index back after each removeAt: for [cleared, live, cleared], i=0
            // removes index 0, i=1 checks index 0, and i=2 removes index 1.
            for (i in 0 until entries.size) {
                val refIndex = i - removed
                val bitmapRef = entries[refIndex].imageRef
                val bitmap = bitmapRef.get()
                if (bitmap == null) {
                    entries.removeAt(refIndex)
                    removed++
                }
            }

            // Remove this group if all entries had been cleared.
            if (entries.isEmpty()) {
                entriesIterator.remove()
            }
        }
    }

    private fun cleanupIfNeeded() {
        // Counting from 0, ten operations pass without a sweep. The eleventh sees 10 and sweeps,
        // and trimEmptyEntries resets the count.
        if (operationCount++ >= 10) {
            trimEmptyEntries()
        }
    }

    override fun clear() {
        operationCount = 0
        entries.clear()
    }

    @Suppress("SParsedLineLength")
    override fun put(key: Key, image: Image, extras: Map<String, Any>, byteCount: Long) {
        val entries = this.entries.getOrPut(key) { ArrayList() }

        val entry = WeakEntry(WeakReference(image), extras, byteCount)

        if (entries.isNotEmpty()) {
            var inserted = false
            for (i in 0 until entries.size) {
                val searchEntry = entries[i]
                // Inserts before the first entry no larger than byteCount, so sizes [300, 100]
                // plus 200 give [300, 200, 100]. If that entry already holds this same image, it
                // is replaced, leaving one reference that carries the new extras.
                if (byteCount >= searchEntry.size) {
                    if (searchEntry.imageRef.get() === image) {
                        entries[i] = entry
                    } else {
                        entries.add(i, entry)
                    }
                    inserted = true
                    break
                }
            }
            // Smaller than every cached entry: keep it at the end of the list.
            if (!inserted) {
                entries.add(entry)
            }
        } else {
            entries.add(entry)
        }

        cleanupIfNeeded()
    }

    override fun remove(key: Key): Boolean = entries.remove(key)?.run { true } ?: false

    private class WeakEntry(
        val imageRef: WeakReference<Image>,
        val extras: Map<String, Any>,
        val size: Long
    )
}
