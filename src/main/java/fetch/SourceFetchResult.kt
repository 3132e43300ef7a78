/*
 * Fetch result carrying an undecoded image source, its MIME type if known, and its data source.
 */
package fetch

import coil3.decode.DataSource
import decoding.ImageSource

data class SourceFetchResult(
    val source: ImageSource,
    val mimeType: String?,
    val dataSource: DataSource,
) : FetchResult
