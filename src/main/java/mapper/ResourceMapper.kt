package mapper

import android.content.Context
import android.content.res.Resources
import options.Options
import request.Request
import request.parseRequest

public class ResourceMapper : Mapper<Int, Request> {

    /**
     * Returns null for ids that do not name a resource in the app.
     */
    override fun map(data: Int, options: Options): Request? {
        return data.toUri(options)
    }

    /** Check that the [data] is a valid resource id. */
    fun isValidResource(data: Int, context: Context) = try {
        // An unknown id throws NotFoundException, which is reported as false here.
        context.resources.getResourceEntryName(data) != null
    } catch (_: Resources.NotFoundException) {
        false
    }

    /** Convert this resource id into a [Request], or null if it is not a valid resource id. */
    private fun Int.toUri(options: Options): Request? {
        val context = options.context

        // Check that [data] is a valid resource id.
        if (!isValidResource(this, context)) return null

        val packageName = context.packageName
        // The uri carries the numeric id, not a type and name path.
        val uri = "android.resource://$packageName/$this".parseRequest()
        return uri
    }
}
