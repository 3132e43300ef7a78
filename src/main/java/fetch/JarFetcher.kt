/*
 * Reads one image entry out of a zip archive named by a jar:file request. The path is split at the
 * first '!' into an archive path and an entry path. The archive is opened as a file system over
 * the fetcher's file system, and the entry is read from it. The MIME type comes from the entry's
 * extension.
 */
package fetch

import coil3.decode.DataSource
import core.ImageLoader
import core.Request
import decoding.imageSourceFromPath
import files.Path.Companion.toPath
import files.openZip
import helpers.MimeTypes
import helpers.fileExtension
import request.Options

internal class JarFetcher(
    private val uri: Request,
    private val options: Options,
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        val ssp = uri.path().orEmpty()

        // For example, "/a/b.jar!/img/x.png" gives archive "/a/b.jar" and entry "/img/x.png". A
        // null path becomes empty, has no '!', and so fails like any path without a separator.
        val separator = ssp.indexOf('!')
        if (separator == -1) {
            error("Invalid jar:file URI: $uri")
        }

        val jarPath = ssp.substring(0, separator).toPath()
        val entryPath = ssp.substring(separator + 1, ssp.length).toPath()

        return SourceFetchResult(
            source = imageSourceFromPath(entryPath, openZip(options.fileSystem(), jarPath)),
            mimeType = MimeTypes.mimeTypeFromExtension(fileExtension(entryPath)),
            dataSource = DataSource.DISK,
        )
    }

    class Factory : Fetcher.Factory<Request> {

        private fun isJarFile(data: Request): Boolean {
            return data.scheme() == "jar:file"
        }

        override fun create(data: Request, options: Options, imageLoader: ImageLoader): Fetcher? {
            if (!isJarFile(data)) return null
            return JarFetcher(data, options)
        }
    }
}
