/*
 * Fetch result carrying an already decoded image, whether it was sampled, and its data source.
 */
package fetch

import coil3.decode.DataSource
import core.Image

data class ImageFetchResult(
    val image: Image,
    val isSampled: Boolean,
    val dataSource: DataSource,
) : FetchResult
