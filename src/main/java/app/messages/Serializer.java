/*
 * Reads an object from a FileInputStream and writes one to a FileOutputStream, with createEmpty
 * giving a starting object; only writeTo declares IOException.
 */
package app.messages;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public interface Serializer {
    Object createEmpty();

    Object readFrom(FileInputStream fileInputStream);

    void writeTo(Object obj, FileOutputStream fileOutputStream) throws IOException;
}
