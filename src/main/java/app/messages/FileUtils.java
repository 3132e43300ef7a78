/*
 * File-system helpers that build a file path under a parent folder they create, make sure a
 * directory exists, delete a tree depth-first, and write a byte array to a file. Only
 * deleteRecursively and writeBytes report their outcome, as a boolean.
 */
package app.messages;

import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.common.util.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class FileUtils {
    public static File resolveFile(File rootDir, String parentDirName, String childFileName) {
        boolean parentDirNullOrEmpty = TextUtils.isEmpty(parentDirName);
        boolean childFileNameNullOrEmpty = TextUtils.isEmpty(childFileName);
        // TextUtils.isEmpty treats null as empty, so a missing name on either side yields null;
        // (root, "cache", "a.bin") creates root/cache if needed and returns root/cache/a.bin
        // without creating that file.
        if (parentDirNullOrEmpty || childFileNameNullOrEmpty) {
            return null;
        }

        File parentFolder = null;
        if (!TextUtils.isEmpty(parentDirName)) {
            parentFolder = ensureDirectory(new File(rootDir, parentDirName), false);
        }

        return new File(parentFolder, childFileName);
    }

    public static File ensureDirectory(File file, boolean deleteIfNotDirectory) {
        // A plain file at this path is removed only when the flag is set, so that mkdirs can make
        // a directory in its place.
        if (deleteIfNotDirectory && file.exists() && !file.isDirectory()) {
            file.delete();
        }

        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    public static boolean deleteRecursively(File file) {
        boolean ok = true;
        if (!file.exists()) {
            return true;
        }

        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // The recursive call runs before ok is checked, so one failing child does not stop
                // the rest from being tried; a null entry counts as a failure.
                ok = child != null && deleteRecursively(child) && ok;
            }
        }

        // The entry itself is still tried after a child failed, but the result is false then.
        return file.delete() && ok;
    }

    public static boolean writeBytes(File file, byte[] contents) {
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            if (Build.VERSION.SDK_INT >= 34) {
                // On API 34 and later, the file is marked read-only after the stream has already
                // been opened for writing.
                file.setReadOnly();
            }
            stream.write(contents);
            stream.flush();
            return true;
        } catch (IOException e) {
            // Any IOException, including a failure to open the file, becomes false; the finally
            // block hands the stream, possibly still null, to closeQuietly.
            return false;
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }
}
