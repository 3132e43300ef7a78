/*
 * Turns lists of numbers into delimited text and GZIP bytes, and back again. Floats are multiplied
 * by a scale factor and rounded before joining, so compressScaledFloats stores integers, and
 * decompressFloats parses each chunk back as a Float without dividing by any factor.
 * deltaEncodeFloats and deltaEncodeLongs keep the first value followed by differences, and
 * cumulativeSum rebuilds the running values, so a round trip applies these steps in reverse order.
 * gzipToBytes and gunzipToString bridge strings and compressed bytes, both in UTF-8.
 */
package com.lanvolio.app.util;

import com.lanvolio.app.service.AppLogger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class Compression implements LongArraySplitter {

    /**
     * @param delimiter: The character to use to delimit elements
     */
    public static String joinBooleans(List<Boolean> data, String delimiter) {
        // A null list gives an empty string; each value is written as 1 or 0, e.g. [true, false,
        // true] with "," gives "1,0,1".
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // The separator starts empty and becomes the delimiter after the first element, so no
        // delimiter leads or trails; an empty list gives "".
        String separator = "";
        for (Boolean d : data) {
            sb.append(separator);
            separator = delimiter;
            sb.append(d ? "1" : "0");
        }
        return sb.toString();
    }

    /**
     * @param scaleFactor: Values will be multiplied by this factor before compression
     * @param delimiter:   The character to use to delimit elements
     */
    public static String joinScaledFloats(List<Float> data, int scaleFactor, String delimiter) {
        StringBuilder sb = new StringBuilder();
        String separator = "";
        for (Float d : data) {
            sb.append(separator);
            separator = delimiter;
            // Rounds the scaled value to the nearest int: 21.347 with factor 100 is 2134.7, which
            // becomes 2135.
            int n = Math.round(d * scaleFactor);
            sb.append(n);
        }
        return sb.toString();
    }

    /**
     * @param delimiter: The character to use to delimit elements
     */
    public static String joinIntegers(List<Integer> data, String delimiter) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        String separator = "";
        for (Integer d : data) {
            sb.append(separator);
            separator = delimiter;
            sb.append(d);
        }
        return sb.toString();
    }

    /**
     * Joins longs the same way as joinIntegers; both a null list and an empty list give an empty
     * string.
     */
    public static String joinLongs(List<Long> data, String delimiter) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        String separator = "";
        for (Long d : data) {
            sb.append(separator);
            separator = delimiter;
            sb.append(d);
        }
        return sb.toString();
    }

    /**
     * @param data           Floating point data, e.g 21.3
     * @param scaleFactor    scale factor, e.g 100
     * @param elementBoundry the element boundry, e.g ":"
     * @return A compressed array of bytes
     */
    public static byte[] compressScaledFloats(List<Float> data, int scaleFactor, String elementBoundry) {
        // Any IOException from GZIP writing becomes a null result, so callers must check for null.
        try {
            return gzipToBytes(joinScaledFloats(data, scaleFactor, elementBoundry));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Reverses the delta encoding: each element becomes the running sum of the input up to it.
     */
    public static List<Float> cumulativeSum(List<Float> data) {
        List<Float> result = new ArrayList<>();
        if (data == null || data.size() == 0) {
            return result;
        }
        // Starting from the first value keeps the output the same length as the input: [5, 2, -1]
        // becomes [5, 7, 6].
        float sum = data.get(0);
        result.add(sum);
        for (int i = 1; i < data.size(); i++) {
            sum += data.get(i);
            result.add(sum);
        }
        return result;
    }

    /**
     * @return the decompressed floats, or null if the data can't be decompressed or parsed.
     */
    public static List<Float> decompressFloats(byte[] data, String delimiter) {
        String decompressedString;
        try {
            // A failed gunzip returns null instead of throwing.
            decompressedString = gunzipToString(data);
        } catch (IOException e) {
            return null;
        }
        // split treats the delimiter as a regular expression and drops trailing empty chunks; an
        // empty decompressed string still yields one empty chunk, which fails to parse and leads
        // to null.
        String[] chunks = decompressedString.split(delimiter);
        List<Float> result = new ArrayList<>();

        // The first chunk that fails to parse logs the whole string plus a CompressionException,
        // and the method returns null rather than a partial list.
        for (String c : chunks) {
            try {
                result.add(Float.valueOf(c));
            } catch (NumberFormatException nfe) {
                AppLogger.logBreadcrumb("Compression", "Failed to decompress data: " + decompressedString);
                AppLogger.logException("Compression", new CompressionException("Failed to decompress input string: " + c));
                return null;
            }
        }
        return result;
    }

    /**
     * Null input gives an empty list; a chunk that isn't an integer throws NumberFormatException
     * to the caller, e.g. "3 4 5" with " " gives [3, 4, 5].
     */
    public static List<Integer> splitIntegers(String inputString, String delimiter) {
        if (inputString == null) {
            return new ArrayList<>();
        }
        String[] chunks = inputString.split(delimiter);
        List<Integer> result = new ArrayList<>();

        for (String c : chunks) {
            result.add(Integer.valueOf(c));
        }
        return result;
    }

    /**
     * Pairs a scale factor with a separator; every constant uses a single space, and the factors
     * 1, 10, 100 and 1000 keep zero to three decimal places when used as scaleFactor in
     * joinScaledFloats.
     */
    public enum CompressionSettings {
        NUM_NO_DIGIT(1, " "),
        NUM_SINGLE_DIGIT(10, " "),
        NUM_DOUBLE_DIGIT(100, " "),
        NUM_THREE_DIGIT(1000, " ");

        public String separator;
        public int precision;

        CompressionSettings(int precision, String separator) {
            this.precision = precision;
            this.separator = separator;
        }

    }

    /**
     * @param data - values to encode; the list is not modified
     * @return the first value followed by the differences between consecutive values
     */
    public static List<Float> deltaEncodeFloats(List<Float> data) {
        List<Float> result = new ArrayList<>();
        if (data == null || data.size() == 0) {
            return result;
        }
        // The first value is kept as is, so [5, 7, 6] becomes [5, 2, -1], which is the inverse of
        // cumulativeSum.
        Float lastValue = data.get(0);
        result.add(lastValue);
        for (int i = 1; i < data.size(); i++) {
            Float current = data.get(i);
            result.add(current - lastValue);
            lastValue = current;
        }
        return result;
    }

    public static List<Long> deltaEncodeLongs(List<Long> data) {
        List<Long> result = new ArrayList<>();
        if (data == null || data.size() == 0) {
            return result;
        }
        // Same delta scheme for longs: [100, 130, 125] becomes [100, 30, -5].
        Long lastValue = data.get(0);
        result.add(lastValue);
        for (int i = 1; i < data.size(); i++) {
            Long current = data.get(i);
            result.add(current - lastValue);
            lastValue = current;
        }
        return result;
    }

    public static String gunzipToString(byte[] compressedBytes) throws IOException {
        // Lines are appended without their terminators, so newlines in the compressed text are
        // lost, and errors while closing the streams are ignored.
        ByteArrayInputStream is = new ByteArrayInputStream(compressedBytes);
        GZIPInputStream bis = new GZIPInputStream(is);
        StringBuilder result = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(bis, StandardCharsets.UTF_8));
            String line = null;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
        } finally {
            try {
                reader.close();
                bis.close();
                is.close();
            } catch (Exception ioe) {
                //Ignore
            }
        }
        return result.toString();
    }

    public static byte[] gzipToBytes(String input) throws IOException {
        // The input length only sets the initial buffer capacity; the buffer grows as needed.
        ByteArrayOutputStream os = new ByteArrayOutputStream(input.length());
        OutputStream zip = null;
        zip = new GZIPOutputStream(os);
        zip.write(input.getBytes(StandardCharsets.UTF_8));
        // Closing the GZIP stream finishes the compressed data and writes its trailer, so it must
        // happen before toByteArray or the bytes would be incomplete.
        zip.close();

        byte[] compressed = os.toByteArray();
        os.close();

        return compressed;
    }
}
