/*
 * Wraps a raw AAC stream in an M4A container and reads back a list of points stored in a custom
 * top-level box. createM4a parses the AAC file with mp4parser's AACTrackImpl as a one-track Movie,
 * builds it with M4aMp4Builder and writes the result next to the source file. createM4aWithTags
 * writes that file first and then passes it to Sla2HeaderHandler to add the points. readTags walks
 * the top-level boxes of an existing file, picks the first box type that
 * VolumeHeaderHandler.create recognises, and hands that box's payload to the handler's parser.
 */
package app.gartatra;

import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.Container;
import com.coremedia.iso.boxes.UnknownBox;
import com.googlecode.mp4parser.DataSource;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.tracks.AACTrackImpl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.List;

import model.SeriesPoint;

import com.coremedia.iso.IsoFile;

import app.storage.AudioFileName;

import logging.Logger2;

public class M4aCreator {

    /**
     * Throws FileNotFoundException when the source is missing and IllegalStateException when it is
     * not writable; I/O errors while parsing or writing propagate to the caller.
     */
    public static File createM4a(File aacFile, AudioFileName m4aFile) throws IOException {
        if (!aacFile.exists()) throw new FileNotFoundException("File " + aacFile + " not exists");
        if (!aacFile.canWrite()) throw new IllegalStateException("No write permissions to file " + aacFile);

        DataSource dataSource = new FileDataSourceImpl(aacFile);
        Movie movie = new Movie();
        movie.addTrack(new AACTrackImpl(dataSource));
        Container result = new M4aMp4Builder().build(movie);
        // The output goes into the AAC file's own directory: for a source of /rec/s1/a.aac and an
        // m4aFile whose getName() is a.m4a, the result is /rec/s1/a.m4a.
        final File resultFile = new File(aacFile.getParent() + "/" + m4aFile.getName());
        FileChannel mp4_channel = null;

        try{
            mp4_channel = new FileOutputStream(resultFile).getChannel();
            result.writeContainer(mp4_channel);
        } finally {
            // Each resource is closed in its own try so that a failure closing one still lets the
            // other close; close errors are swallowed, and so is the exception raised when the
            // output stream never opened and mp4_channel is still null.
            try {
                dataSource.close();
            } catch (Exception ex) {}
            try {
                mp4_channel.close();
            } catch (Exception ex) {}
        }

        return resultFile;
    }

    /**
     * createM4a runs first, so a failure there stops the call before any points are written; the
     * returned file is whatever writePoints returns for the newly written M4A.
     */
    public static File createM4aWithTags(File aacFile, AudioFileName audioFileName, List<SeriesPoint> sampleData) throws IOException {
        File m4a = createM4a(aacFile, audioFileName);
        return new Sla2HeaderHandler().writePoints(m4a, sampleData);
    }

    /**
     * Returns null when the file is null or missing, has no top-level boxes, has no recognised
     * box, or parsing throws; a file that is not readable is only logged, and reading is still
     * attempted.
     */
    public static List<SeriesPoint> readTags(File m4aFile) {
        if (m4aFile == null || !m4aFile.exists()) {
            Logger2.tag("M4aCreator").logMessage("File " + m4aFile + " not exists");
            return null;
        } else if (!m4aFile.canRead()) {
            Logger2.tag("M4aCreator").logMessage("No read permissions to file " + m4aFile);
        }

        FileDataSourceImpl dataSource = null;
        IsoFile boxFile = null;
        try {
            dataSource = new FileDataSourceImpl(m4aFile);
            boxFile = new IsoFile(dataSource);

            if (boxFile.getBoxes() == null || boxFile.getBoxes().size() == 0) return null;

            VolumeHeaderHandler headerHandler = null;
            UnknownBox unknownBox = null;
            // Only the first recognised box is used, and the loop stops there; the cast expects
            // the parser to have produced an UnknownBox for that type, and a ClassCastException is
            // caught and logged below.
            for (Box box : boxFile.getBoxes()) {
                headerHandler = VolumeHeaderHandler.create(box.getType());
                if (headerHandler != null) {
                    unknownBox = (UnknownBox) box;
                    break;
                }
            }

            if (headerHandler != null) {
                // skip the 8-byte box header
                ByteBuffer byteBuffer = boxFile.getByteBuffer(unknownBox.getOffset() + 8, unknownBox.getSize() - 8);
                // For a box whose size is 108, the slice holds the 100 payload bytes that follow
                // the header.
                byteBuffer.order(ByteOrder.BIG_ENDIAN);
                // boxFile is closed before the bytes are copied out; the finally block closes it
                // again and ignores any error from that second close.
                boxFile.close();
                byte[] data = new byte[byteBuffer.remaining()];
                byteBuffer.get(data);
                return headerHandler.parseVolumePoints(data);
            }
        } catch (Exception ex) {
            Logger2.tag("M4aCreator").logException(ex);
        } finally {
            try {
                if (boxFile != null) boxFile.close();
            } catch (Exception ex) {}
            try {
                if (dataSource != null) dataSource.close();
            } catch (Exception ex) {}
        }

        return null;
    }
}
