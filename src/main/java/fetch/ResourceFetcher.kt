/*
 * Loads an image named by an android.resource request, whose authority is the package name and
 * whose last path segment is the numeric resource id. The resource's value is resolved to find its
 * file name, and the MIME type is guessed from that name. XML resources are loaded as drawables
 * and returned as a ready image. Any other resource is opened as a raw stream and passed on as an
 * undecoded source, together with its package, id and density. The factory accepts only the
 * android.resource scheme.
 */
package fetch

import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import coil3.decode.DataSource
import coil3.size.Precision
import coil3.util.e_2
import core.ImageLoader
import core.Request
import core.asImage
import core.pathSegments
import decoding.ResourceMetadata
import decoding.imageSourceFromBuffer
import files.buffered
import files.toOkioSource
import helpers.DrawableConverter
import helpers.MimeTypes
import helpers.loadDrawable
import helpers.loadResourceDrawable
import request.Options
import request.bitmapConfig

internal class ResourceFetcher(
    private val uri: Request,
    private val options: Options,
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        val packageName = uri.authority() ?: throwInvalidUri(uri)
        // The lambda throws itself, so a blank package name ends with IllegalStateException from
        // throwInvalidUri, not require's IllegalArgumentException.
        require(packageName.isNotBlank()) { throwInvalidUri(uri) }

        val id = requireNotNull(uri.pathSegments().lastOrNull()?.toIntOrNull()) { throwInvalidUri(uri) }

        val context = options.context()
        // The app's own package uses its resources directly. Other packages go through the package
        // manager, which throws if that package is not installed.
        val r = if (packageName == context.packageName) {
            context.resources
        } else {
            context.packageManager.getResourcesForApplication(packageName)
        }
        val tv = TypedValue()
        // Passing true resolves references, so tv.string names the final resource file (for
        // example res/drawable/x.png), whose extension picks the MIME type below.
        r.getValue(id, tv, true)
        val mimeType = MimeTypes.mimeTypeFromUrl(tv.string.toString())
        // Handle XML resources that resolve to drawables.
        if (mimeType == "text/xml") {
            var drawable = if (packageName == context.packageName) {
                loadDrawable(context, id)
            } else {
                loadResourceDrawable(context, r, id)
            }
            val isSampled = e_2.j(drawable)
            // When the check on the drawable passes, the drawable is drawn into a bitmap using the
            // requested config, size and scale, with inexact precision allowed only if asked for.
            // The result is then flagged as sampled.
            if (isSampled) {
                drawable = BitmapDrawable(
                    context.resources,
                    DrawableConverter.toBitmap(
                        drawable,
                        options.bitmapConfig(),
                        options.size(),
                        options.scale(),
                        options.precision() == Precision.INEXACT
                    )
                )
            }
            return ImageFetchResult(
                image = drawable.asImage(),
                isSampled = isSampled,
                dataSource = DataSource.DISK,
            )
        } else {
            // A fresh TypedValue receives the density reported by openRawResource, which travels
            // in ResourceMetadata for the decoder.
            val value = TypedValue()
            val source = r.openRawResource(id, value).toOkioSource().buffered()
            return SourceFetchResult(
                source = imageSourceFromBuffer(
                    source,
                    options.fileSystem(),
                    ResourceMetadata(packageName, id, value.density)
                ),
                mimeType = mimeType,
                dataSource = DataSource.DISK,
            )
        }
    }

    /**
     * Returning Nothing lets this end the elvis and the require and requireNotNull lambdas above;
     * it always throws IllegalStateException.
     */
    private fun throwInvalidUri(data: Request): Nothing {
        error("Invalid android.resource URI: $data")
    }

    class Factory : Fetcher.Factory<Request> {

        private fun isAndroidResource(data: Request): Boolean {
            return data.scheme() == "android.resource"
        }

        override fun create(data: Request, options: Options, imageLoader: ImageLoader): Fetcher? {
            if (!isAndroidResource(data)) return null
            return ResourceFetcher(data, options)
        }
    }
}
