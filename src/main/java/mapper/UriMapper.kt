/*
 * Converts an Android Uri to a Request through toRequest, ignoring options.
 */
package mapper

import android.net.Uri
import options.Options
import request.Request
import request.toRequest

public class UriMapper : Mapper<Uri, Request> {
    override fun map(data: Uri, options: Options): Request {
        return data.toRequest()
    }
}
