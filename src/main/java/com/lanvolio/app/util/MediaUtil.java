/*
 * Saves a bitmap as a PNG in the shared image store together with a scaled micro thumbnail, and
 * can capture a view into a bitmap. insertImage inserts a row to get a content URI, writes the PNG
 * to it, then reads the system mini thumbnail and passes it to createThumbnail, which scales it
 * and inserts a separate thumbnail row. On failure the image row is deleted, and insertImage
 * returns the URI string or null.
 */
package com.lanvolio.app.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.OutputStream;

public class MediaUtil {

    public static String insertImage(ContentResolver cr, Bitmap source, String title, String description) {
        Uri url = null;

        try {
            ContentValues values = new ContentValues();

            values.put(MediaStore.Images.Media.TITLE, title);
            values.put(MediaStore.Images.Media.DESCRIPTION, description);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");

            // The row exists before any pixels are written, which is why the failure paths below
            // delete it again.
            url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            if (source == null) {
                timber.log.Timber.tag("MediaUtil").e("Failed to start thumbnail, removing original");
                cr.delete(url, null, null);
                url = null;
            } else {
                OutputStream outCapture = null;
                try {
                    outCapture = cr.openOutputStream(url);
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    source.compress(Bitmap.CompressFormat.PNG, 100, outCapture);
                } finally {
                    outCapture.close();
                }

                // The numeric ID at the end of the new URI links the thumbnail row to the image
                // row.
                Long callingIdentity = ContentUris.parseId(url);
                Bitmap miniThumb = MediaStore.Images.Thumbnails.getThumbnail(cr, callingIdentity, MediaStore.Images.Thumbnails.MINI_KIND, null);

                // The micro thumbnail is scaled to exactly 50 by 50 pixels, whatever the source's
                // aspect ratio.
                float miniThumbWidth = 50;
                float miniThumbHeight = 50;

                createThumbnail(cr, miniThumb, callingIdentity, miniThumbWidth, miniThumbHeight, MediaStore.Images.Thumbnails.MICRO_KIND);
            }
        } catch (Exception e) {
        	// Any exception, including one raised while creating the thumbnail, deletes the image
        	// row and makes the method return null.
        	timber.log.Timber.tag("MediaUtil").e(e, "Failed to insert image");

        	if (url != null) {
        		cr.delete(url, null, null);
        		url = null;
        	}
        }

        return (url != null ? url.toString() : null);
    }

    public static Bitmap createThumbnail(ContentResolver cr, Bitmap source, long callingId, float scaleWidth, float scaleHeight, int kind) {
        OutputStream outCapture = null;

        Matrix matrix = new Matrix();
        // The factors map the source onto the target size: a 512x384 source gets about 0.098 and
        // 0.130, which gives a 50x50 bitmap.
        matrix.setScale(scaleWidth / source.getWidth(), scaleHeight / source.getHeight());

        // The final true turns on filtering for a smoother downscale.
        Bitmap thumb = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

        ContentValues values = new ContentValues(4);

        values.put(MediaStore.Images.Thumbnails.KIND, kind);
        // IMAGE_ID is stored as an int, so the long ID is narrowed here.
        values.put(MediaStore.Images.Thumbnails.IMAGE_ID, (int) callingId);
        values.put(MediaStore.Images.Thumbnails.HEIGHT, thumb.getHeight());
        values.put(MediaStore.Images.Thumbnails.WIDTH, thumb.getWidth());

        Uri url = cr.insert(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, values);

        try {
            outCapture = cr.openOutputStream(url);
            thumb.compress(Bitmap.CompressFormat.PNG, 100, outCapture);
        } catch (Exception ex) {
        	// A write failure is logged and gives null; the finally block still tries to close the
        	// stream.
        	timber.log.Timber.tag("MediaUtil").w(ex, "Failed to create thumbnail");
            return null;
        } finally {
            try {
                outCapture.close();
            } catch (Exception ex) {
            	timber.log.Timber.tag("MediaUtil").w(ex, "Failed to close thumbnail output stream");
            }
        }

        return thumb;
    }

    public static Bitmap captureView(View v) {
        int width = v.getWidth();
        int height = v.getHeight();

        Bitmap captureBitmap = null;
        // A view that hasn't been laid out has zero size, so null is returned instead of creating
        // a bitmap.
        if (width > 0 && height > 0) {
            captureBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(captureBitmap);
            v.draw(c);
        }

        return captureBitmap;
    }
}
