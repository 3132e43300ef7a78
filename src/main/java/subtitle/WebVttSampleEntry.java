/*
 * Reads and writes the wvtt sample entry box for WebVTT subtitle tracks. It writes only its header
 * followed by its child boxes, and parse treats the whole contentSize as child boxes without
 * reading any fields of its own first.
 */
package subtitle;

import com.coremedia.iso.boxes.sampleentry.AbstractSampleEntry;
import com.googlecode.mp4parser.DataSource;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

import mp4box.BoxParser;

public class WebVttSampleEntry extends AbstractSampleEntry  {

    public WebVttSampleEntry() {
        super("wvtt");
    }

    @Override
    public void getBox(WritableByteChannel writableByteChannel) throws IOException {
        writableByteChannel.write(getHeader());
        writeContainer(writableByteChannel);
    }

    @Override
    public void parse(DataSource dataSource, ByteBuffer header, long contentSize, BoxParser boxParser) throws IOException {

        initContainer(dataSource, contentSize, boxParser);

    }
}
