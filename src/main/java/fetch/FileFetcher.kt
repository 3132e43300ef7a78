/*
 * Turns a request that converts to a local file path into a disk-backed image source, taking the
 * MIME type from the path's extension. The nested factory builds a fetcher only when its check on
 * the request passes; otherwise it returns null so other factories can try.
 */
package fetch

import coil3.decode.DataSource
import coil3.util.d_2
import core.ImageLoader
import core.Request
import core.toFilePath
import decoding.imageSourceFromPath
import files.Path.Companion.toPath
import helpers.MimeTypes
import helpers.fileExtension
import request.Options

internal class FileFetcher(
    private val uri: Request,
    private val options: Options,
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        // A request with no file path fails here with IllegalStateException.
        val filePath = uri.toFilePath() ?: error("filePath == null")
        val path = filePath.toPath()
        return SourceFetchResult(
            source = imageSourceFromPath(path, options.fileSystem()),
            mimeType = MimeTypes.mimeTypeFromExtension(fileExtension(path)),
            dataSource = DataSource.DISK,
        )
    }

    class Factory : Fetcher.Factory<Request> {

        override fun create(data: Request, options: Options, imageLoader: ImageLoader): Fetcher? {
            if (!d_2.n(data)) return null
            return FileFetcher(data, options)
        }
    }
}
