/*
 * Turns a recorded sample's AAC audio and CSV points into an M4A file, then records the result in
 * the database and removes intermediate files. convertSample derives the .aac, .csv and .m4a names
 * from the session and sample, reads the points, calls createM4aFile and then refreshSample.
 * refreshSample looks the sample up by start time and decides from the database and file storage
 * which file becomes the sample's stored audio. Outcomes reach the caller through the
 * CompressionCallback, partly from inside asynchronous FileStore.delete completions.
 */
package app.gartatra;

import com.lanvolio.app.audio.storage.PointCsvReader;
import com.lanvolio.app.data.AudioSample;
import com.lanvolio.app.data.Session2;
import com.lanvolio.app.data.SnoreDatabaseHelper;
import com.lanvolio.app.service.AppLogger;
import com.lanvolio.app.service.AudioManager2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import model.SeriesPoint;

import app.storage.FileStore;
import app.storage.AudioFileName;

import logging.Logger2;

public class M4aFileHelper {

    /**
     * Resolves AudioFileName values to files and deletes them, reporting each deletion's result or
     * error through a completion lambda.
     */
    public final FileStore<File> fileStorage;
    /**
     * Sample records, looked up here by their start time in seconds.
     */
    public final SnoreDatabaseHelper database;

    public M4aFileHelper(FileStore<File> fileStorage, SnoreDatabaseHelper database) {
        this.fileStorage = fileStorage;
        this.database = database;
    }

    /**
     * IOExceptions from resolving the files or reading the CSV propagate to the caller. Errors
     * while creating the M4A go to the callback, and refreshSample runs afterwards in either case.
     */
    public void convertSample(Session2 session, AudioSample audioSample, AudioManager2.CompressionCallback callback) throws IOException {
        AudioFileName aacFile = AudioFileName.createWithExtension(session, audioSample, ".aac");
        AudioFileName pointsFile = AudioFileName.createWithExtension(session, audioSample, ".csv");
        AudioFileName m4aFile = AudioFileName.createWithExtension(session, audioSample, ".m4a");

        File fAacFileId = fileStorage.fileFor(aacFile);

        List<SeriesPoint> pointsList = new ArrayList<>();
        File sampleDataFile = fileStorage.fileFor(pointsFile);
        pointsList.addAll(new PointCsvReader().readPoints(sampleDataFile));
        createM4aFile(fAacFileId, m4aFile, pointsList, callback);
        refreshSample(session, audioSample, callback);
    }

    public final void createM4aFile(File aacFile, AudioFileName m4aFile, List<SeriesPoint> points, AudioManager2.CompressionCallback callback) {
        try {
            // A null or empty points list produces a plain M4A with no points box; any other list
            // produces the tagged variant.
            File m4a = points != null && points.size() > 0
                    ? M4aCreator.createM4aWithTags(aacFile, m4aFile, points)
                    : M4aCreator.createM4a(aacFile, m4aFile);
            // Only IOException is caught here, so the IllegalStateException that createM4a throws
            // for a non-writable source reaches the caller.
            if (m4a == null) callback.onError(new RuntimeException("Failed to create m4a"));
        } catch (IOException e) {
            callback.onError(e);
        }
    }

    /**
     * Deletes the given file and reports the deletion's own outcome to the callback: success when
     * no throwable came back, otherwise that throwable.
     */
    public final void deleteFileAndNotify(AudioFileName audioFileName, AudioManager2.CompressionCallback callback, Boolean deleteResult, Throwable throwable) {
        fileStorage.delete(audioFileName, (deleteResult1, throwable1) -> {
            if (throwable1 == null) {
                callback.onSuccess();
            } else {
                callback.onError(throwable1);
            }
        });
    }

    public final void refreshSample(final Session2 session, final AudioSample audioSample, final AudioManager2.CompressionCallback callback) {
        AppLogger.logBreadcrumb("M4aFileHelper", "Refreshing sample, sample=" + audioSample.toString());

        AudioFileName originalAudioFileName = AudioFileName.createWithExtension(session, audioSample, ".wav");
        AudioFileName aacFileId = AudioFileName.createWithExtension(session, audioSample, ".aac");
        AudioFileName m4aFile = AudioFileName.createWithExtension(session, audioSample, ".m4a");
        AudioFileName sampleDataFileId = AudioFileName.createWithExtension(session, audioSample, ".csv");
        // The database is the source of truth here: whether a row exists for this start time
        // decides between cleanup and recording the compressed file.
        AudioSample sample = database.getAudioSample(audioSample.getStartTimeSeconds());

        // With no database row, the M4A is deleted, and its completion then deletes the AAC; the
        // callback hears only the outcome of the AAC deletion.
        if (sample == null) {
            AppLogger.logBreadcrumb("M4aFileHelper", "Sample not found. Deleting m4aFileId=" + m4aFile);
            fileStorage.delete(m4aFile, (deleteResult, throwable) -> deleteFileAndNotify(aacFileId, callback, deleteResult, throwable));
        } else {
            AppLogger.logBreadcrumb("M4aFileHelper", "Sample found m4aFileId=" + m4aFile);
            try {
                // m4a compression was successful
                File m4a = fileStorage.fileFor(m4aFile);
                AppLogger.logBreadcrumb("M4aFileHelper", "m4a found m4aFileId=" + m4aFile);
                // Any exception from resolving the M4A through to onSuccess, including the
                // database update, moves control to the AAC fallback below.
                database.updateAudioSample(sample.getStartTimeSeconds(), AudioSample.AudioState.COMPRESSED_M4A, (int) m4a.length(), m4a.getAbsolutePath(), true);
                // The WAV, AAC and CSV files are removed only after the database points at the
                // M4A.
                deleteFiles(originalAudioFileName, aacFileId, sampleDataFileId);
                callback.onSuccess();
            } catch (Exception ex) {
                // no m4a file, fall back to the aac file
                AppLogger.logBreadcrumb("M4aFileHelper", "m4a not found m4aFileId=" + m4aFile);
                try {
                    File aacFile = fileStorage.fileFor(aacFileId);
                    // In the fallback, the AAC becomes the stored audio. Its state, size and
                    // absolute path are copied onto the loaded sample and saved as a whole.
                    sample.setAudioState(AudioSample.AudioState.COMPRESSED);
                    sample.setDataSize((int) aacFile.length());
                    sample.setAudioPath(aacFile.getAbsolutePath());
                    database.saveAudioSample(sample);
                    // Only the WAV is removed in the fallback, and the result of that deletion is
                    // ignored; the CSV is kept.
                    fileStorage.delete(originalAudioFileName, (deleteResult1, throwable1) -> {
                    });
                    callback.onSuccess();
                } catch (Exception ex1) {
                    callback.onError(ex1);
                }
            }
        }
    }

    /**
     * The three deletions are independent of each other: a failure in one is only logged and does
     * not stop the others or reach any callback.
     */
    public final void deleteFiles(AudioFileName originalAudioFileName, AudioFileName aacFileId, AudioFileName sampleDataFileId) {
        fileStorage.delete(originalAudioFileName, (deleteResult1, throwable1) -> {
            if (throwable1 != null) Logger2.tag("M4aFileHelper").logMessage(throwable1.getMessage());
        });
        fileStorage.delete(aacFileId, (deleteResult1, throwable1) -> {
            if (throwable1 != null) Logger2.tag("M4aFileHelper").logMessage(throwable1.getMessage());
        });
        fileStorage.delete(sampleDataFileId, (deleteResult1, throwable1) -> {
            if (throwable1 != null) Logger2.tag("M4aFileHelper").logMessage(throwable1.getMessage());
        });
    }
}
