/*
 * Turns a Path into a file-scheme Request from its string form, ignoring options.
 */
package mapper

import options.Options
import path.Path
import request.Request
import request.buildRequest

public class PathMapper : Mapper<Path, Request> {
    override fun map(data: Path, options: Options): Request {
        return buildRequest(scheme = "file", path = data.toString())
    }
}
