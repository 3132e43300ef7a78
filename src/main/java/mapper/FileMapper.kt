/*
 * Turns a File into a file-scheme Request built from its path, ignoring options.
 */
package mapper

import options.Options
import request.Request
import request.buildRequest
import java.io.File

public class FileMapper : Mapper<File, Request> {
    override fun map(data: File, options: Options): Request {
        return buildRequest(scheme = "file", path = data.path)
    }
}
