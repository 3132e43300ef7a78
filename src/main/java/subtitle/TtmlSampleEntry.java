/*
 * Reads and writes the stpp sample entry box that describes TTML subtitle tracks. After the 8-byte
 * sample entry prefix, which holds six zero bytes and a 16-bit data reference index, it carries
 * three null-terminated strings (namespace, schemaLocation and auxiliary MIME types), followed by
 * child boxes. getBox, getSize and parse must agree on this layout, and each counts it as 8 bytes
 * plus the string lengths plus 3 terminators.
 */
package subtitle;

import com.coremedia.iso.boxes.sampleentry.AbstractSampleEntry;
import com.googlecode.mp4parser.DataSource;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

import mp4box.BoxParser;
import mp4box.BoxReader;
import mp4box.BoxWriter;

public class TtmlSampleEntry  extends AbstractSampleEntry {
    /**
     * Box type
     */
    public static final String TYPE = "stpp";
    /**
     * Namespace of TTML document
     */
    public String namespace = "";
    /**
     * schemaLocation of TTML document
     */
    public String schemaLocation = "";
    /**
     * auxiliary MIME types
     */
    public String auxiliaryMimeTypes = "";

    /**
     * Default constructor
     */
    public TtmlSampleEntry() {
        super(TYPE);
    }

    public void setAuxiliaryMimeTypes(String auxiliaryMimeTypes) {
        this.auxiliaryMimeTypes = auxiliaryMimeTypes;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setSchemaLocation(String schemaLocation) {
        this.schemaLocation = schemaLocation;
    }

    @Override
    public void getBox(WritableByteChannel writableByteChannel) throws IOException {
        writableByteChannel.write(getHeader());
        // For a 30-character namespace and two empty strings, this gives 8 + 30 + 0 + 0 + 3 = 41
        // bytes.
        ByteBuffer dataBuffer = ByteBuffer.allocate(8 + namespace.length() + schemaLocation.length() + auxiliaryMimeTypes.length() + 3);
        ((Buffer) dataBuffer).position(6);
        // The six bytes skipped before the index stay zero from allocate and form the reserved
        // part of the prefix.
        BoxWriter.writeUInt16(dataBuffer, dataReferenceIndex);
        BoxWriter.writeString(dataBuffer, namespace);
        BoxWriter.writeString(dataBuffer, schemaLocation);
        BoxWriter.writeString(dataBuffer, auxiliaryMimeTypes);
        // The buffer is rewound so it is written from byte 0, and the child boxes follow it.
        writableByteChannel.write((ByteBuffer) ((Buffer) dataBuffer).rewind());
        writeContainer(writableByteChannel);
    }

    @Override
    public long getSize() {
        long size = getContainerSize() + (8 + namespace.length() + schemaLocation.length() + auxiliaryMimeTypes.length() + 3);
        // The header adds 8 bytes, or 16 when largeBox is set or when the box with an 8-byte
        // header would reach 2^32 bytes.
        return size + ((largeBox || (size + 8) >= (1L << 32)) ? 16 : 8);
    }

    @Override
    public void parse(DataSource dataSource, ByteBuffer header, long contentSize, BoxParser boxParser) throws IOException {
        // Reads the 8-byte prefix; the data reference index sits at offset 6.
        ByteBuffer dataBuffer = ByteBuffer.allocate(8);
        dataSource.read((ByteBuffer) ((Buffer) dataBuffer).rewind());
        ((Buffer) dataBuffer).position(6);
        dataReferenceIndex = BoxReader.readUInt16(dataBuffer);
        long currentDataPosition = dataSource.position();
        // Each string is read by filling up to 1024 bytes from its start and then moving the
        // position past the string and its terminator. For example, a namespace of "ab" starting
        // at p means schemaLocation is read from p + 3.
        ByteBuffer byteBuffer = ByteBuffer.allocate(1024);
        dataSource.read((ByteBuffer) ((Buffer) byteBuffer).rewind());
        namespace = BoxReader.readString((ByteBuffer) ((Buffer) byteBuffer).rewind());
        dataSource.position(currentDataPosition + namespace.length() + 1);
        dataSource.read((ByteBuffer) ((Buffer) byteBuffer).rewind());
        schemaLocation = BoxReader.readString((ByteBuffer) ((Buffer) byteBuffer).rewind());
        dataSource.position(currentDataPosition + namespace.length() + 1 + schemaLocation.length() + 1);
        dataSource.read((ByteBuffer) ((Buffer) byteBuffer).rewind());
        auxiliaryMimeTypes = BoxReader.readString((ByteBuffer) ((Buffer) byteBuffer).rewind());
        // This leaves the position just after the third terminator, where the child boxes begin.
        currentDataPosition = currentDataPosition + namespace.length() + schemaLocation.length() + auxiliaryMimeTypes.length() + 3;
        dataSource.position(currentDataPosition);
        // The size left for child boxes is contentSize minus header.remaining() and the bytes of
        // the three strings and their terminators.
        initContainer(dataSource, contentSize - (header.remaining() + namespace.length() + schemaLocation.length() + auxiliaryMimeTypes.length() + 3), boxParser);
    }

}
