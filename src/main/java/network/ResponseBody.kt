/*
 * AutoCloseable body that writes itself out through suspend calls, either to a sink or to a
 * file-system path.
 */
package network

import f60.d0_2
import f60.f_2
import f60.l_2

interface ResponseBody : AutoCloseable {
    suspend fun writeTo(sink: f_2)
    suspend fun writeToFile(fileSystem: l_2, path: d0_2)
}
