/*
 * Maps a String to a Request by parsing it, ignoring options.
 */
package mapper

import options.Options
import request.Request
import request.parseRequest

public class StringMapper : Mapper<String, Request> {

    override fun map(data: String, options: Options): Request {
        return data.parseRequest()
    }
}
