/*
 * Sets the file type box that DefaultMp4Builder writes, so the output declares major brand mp42,
 * minor version 1, and compatible brands mp42, iso6, avc1 and isom. All other building steps are
 * inherited unchanged.
 */
package app.gartatra;

import com.coremedia.iso.boxes.FileTypeBox;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;

import java.util.LinkedList;
import java.util.List;

public class M4aMp4Builder extends DefaultMp4Builder {
    @Override
    public FileTypeBox createFileTypeBox(Movie movie) {
        List<String> minorBrands = new LinkedList<>();
        minorBrands.add("mp42");
        minorBrands.add("iso6");
        minorBrands.add("avc1");
        minorBrands.add("isom");

        return new FileTypeBox("mp42", 1, minorBrands);
    }
}
