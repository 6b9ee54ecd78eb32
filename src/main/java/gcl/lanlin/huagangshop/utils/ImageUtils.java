package gcl.lanlin.huagangshop.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 图片工具: a down-sampled preview of a picture file, and the file path behind a picked Uri.
 */
public class ImageUtils {

    /**
     * Decodes the picture at filePath scaled down by a power of two to about 480x800 or less.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size. decodeFile returns null here and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int inSampleSize = 1;
        // The sample size doubles while both halved sides stay at least 480 and 800. For example,
        // with 4000x3000, 2000x1500 passes and 1000x750 fails the height check, so inSampleSize is
        // 2.
        while (options.outWidth / (inSampleSize * 2) >= 480 && options.outHeight / (inSampleSize * 2) >= 800) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        // Returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * The file path of a file://, media content:// or (KitKat+) documents Uri; null when the Uri
     * names no local file.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // docId has the form "type:rest", e.g. "image:42" splits into ["image", "42"].
            String[] split = docId.split(":");
            switch (uri.getAuthority()) {
                //外部存储
                case "com.android.externalstorage.documents":
                    // Only the primary volume maps to a path; ids on other volumes give null.
                    if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                    return null;
                //下载
                case "com.android.providers.downloads.documents":
                    // A "raw:" id already carries the file path.
                    if (split.length > 1 && "raw".equals(split[0])) {
                        return split[1];
                    }
                    try {
                        // Any other download id must be numeric; a non-numeric id ends in
                        // NumberFormatException and null.
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                        return getDataColumn(context, contentUri, null, null);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                //媒体库
                case "com.android.providers.media.documents":
                    if (split.length > 1 && "image".equals(split[0])) {
                        // Looked up by _id in the images table; other media types give null.
                        return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{split[1]});
                    }
                    return null;
                default:
                    return null;
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Content Uris that are not document Uris are asked for their _data column directly.
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    /**
     * Reads the _data column (the file path) of the first row; null when the provider has none.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // Only the first row is read.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
            return null;
        } catch (RuntimeException e) {
            // A provider without a _data column refuses the query.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
