/*
 * Abstract sink that writes len bytes from b starting at off.
 */
package app.messages;

import java.io.IOException;

public abstract class ByteSink {

    public abstract void write(byte[] b, int off, int len) throws IOException;
}
