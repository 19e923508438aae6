/*
 * Turns an Android Uri into a local file path string. getUriRealPath chooses a branch by SDK
 * level, and on API 19 and above getUriRealPathAboveKitkat sorts the uri by scheme and, for
 * document uris, by provider authority, rebuilding a query uri or a path from the document id.
 * Most branches end in getImageRealPath, which queries the ContentResolver and reads the data
 * column of the first row. Any case with no matching branch, no cursor or no row yields an empty
 * string, and the static helpers keep no state.
 */
package com.pelviza.volunteer.chating;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class Utils {
    /**
     * Below API 19 there are no document uris, so the uri is queried directly with no selection
     * and the first row's data column is returned.
     */
    public static String getUriRealPath(Context ctx, Uri uri) {
        String ret = "";
        if (isAboveKitKat()) {
            // Get Uri real path.
            ret = getUriRealPathAboveKitkat(ctx, uri);
        } else {
            ret = getImageRealPath(ctx.getContentResolver(), uri, null);
        }
        return ret;
    }

    /**
     * Checks run in order: content uris that are not documents, then file uris, then documents; a
     * null context or uri, or an uri matching none of them, gives an empty string.
     */
    @SuppressLint("NewApi")
    private static String getUriRealPathAboveKitkat(Context ctx, Uri uri) {
        String ret = "";
        if (ctx != null && uri != null) {
            // Content Uris that are documents skip the direct query and are handled by the
            // document branch below.
            if (isContentUri(uri) && !isDocumentUri(ctx, uri)) {
                // For the photos authority the last path segment is returned as the path, without
                // any query.
                if (isGooglePhotoDoc(uri.getAuthority())) {
                    ret = uri.getLastPathSegment();
                } else {
                    ret = getImageRealPath(ctx.getContentResolver(), uri, null);
                }
            } else if (isFileUri(uri)) {
                ret = uri.getPath();
            } else if (isDocumentUri(ctx, uri)) {
                String id = null;
                // This branch is reached only when isDocumentUri returned true, which needs API
                // 19, so id is set for the branches below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    id = DocumentsContract.getDocumentId(uri);
                }
                String uriAuthority = uri.getAuthority();
                if (isMediaDoc(uriAuthority)) {
                    // Document ids here have the form type:id, so image:42 splits into type image
                    // and realId 42; an id that does not split into exactly two parts leaves the
                    // result empty.
                    String idArr[] = id.split(":");
                    if (idArr.length == 2) {
                        String type = idArr[0];
                        String realId = idArr[1];
                        // Any type other than image, video or audio falls back to the images
                        // collection.
                        Uri photoUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        if ("image".equals(type)) {
                            photoUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(type)) {
                            photoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(type)) {
                            photoUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }
                        // sqlEscapeString quotes the id, so realId 42 gives the selection _id =
                        // '42', and getImageRealPath reads the first matching row.
                        String whereClause = "_id = " + DatabaseUtils.sqlEscapeString(realId);
                        ret = getImageRealPath(ctx.getContentResolver(), photoUri, whereClause);
                    }
                } else if (isDownloadDoc(uriAuthority)) {
                    Uri downloadUri = Uri.parse("content://downloads/public_downloads");
                    Uri downloadUriAppendId = ContentUris.withAppendedId(downloadUri, Long.valueOf(id));
                    ret = getImageRealPath(ctx.getContentResolver(), downloadUriAppendId, null);
                } else if (isExternalStoreDoc(uriAuthority)) {
                    String idArr[] = id.split(":");
                    if (idArr.length == 2) {
                        String type = idArr[0];
                        String realId = idArr[1];
                        // Only the primary volume is mapped: primary:DCIM/a.jpg becomes the
                        // external storage directory plus /DCIM/a.jpg, and ids for other volumes
                        // leave the result empty.
                        if ("primary".equalsIgnoreCase(type)) {
                            ret = Environment.getExternalStorageDirectory() + "/" + realId;
                        }
                    }
                }
            }
        }
        return ret;
    }

    // Check whether current android os version is bigger than kitkat or not.
    private static boolean isAboveKitKat() {
        boolean ret = false;
        // True on API 19 and above, KitKat itself included.
        ret = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        return ret;
    }

    // Check whether this uri represent a document or not.
    @SuppressLint("NewApi")
    private static boolean isDocumentUri(Context ctx, Uri uri) {
        boolean ret = false;
        // A null context or uri, or an API level below 19, answers false without calling
        // DocumentsContract.
        if (ctx != null && uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ret = DocumentsContract.isDocumentUri(ctx, uri);
        }
        return ret;
    }

    // Check whether this uri is a content uri or not.
    //  content://media/external/images/media/1302716
    private static boolean isContentUri(Uri uri) {
        boolean ret = false;
        if (uri != null) {
            String uriSchema = uri.getScheme();
            if ("content".equalsIgnoreCase(uriSchema)) {
                ret = true;
            }
        }
        return ret;
    }

    // Check whether this uri is a file uri or not.
    //  file:///storage/41B7-12F1/DCIM/Camera/IMG_20180211_095139.jpg
    private static boolean isFileUri(Uri uri) {
        boolean ret = false;
        if (uri != null) {
            String uriSchema = uri.getScheme();
            if ("file".equalsIgnoreCase(uriSchema)) {
                ret = true;
            }
        }
        return ret;
    }


    // Check whether this document is provided by ExternalStorageProvider.
    private static boolean isExternalStoreDoc(String uriAuthority) {
        boolean ret = false;

        if ("com.android.externalstorage.documents".equals(uriAuthority)) {
            ret = true;
        }

        return ret;
    }

    // Check whether this document is provided by DownloadsProvider.
    private static boolean isDownloadDoc(String uriAuthority) {
        boolean ret = false;

        if ("com.android.providers.downloads.documents".equals(uriAuthority)) {
            ret = true;
        }

        return ret;
    }

    // Check whether this document is provided by MediaProvider.
    private static boolean isMediaDoc(String uriAuthority) {
        boolean ret = false;

        if ("com.android.providers.media.documents".equals(uriAuthority)) {
            ret = true;
        }

        return ret;
    }

    // Check whether this document is provided by google photos.
    private static boolean isGooglePhotoDoc(String uriAuthority) {
        boolean ret = false;

        if ("com.google.android.apps.photos.content".equals(uriAuthority)) {
            ret = true;
        }

        return ret;
    }

    // Return uri represented document file real local path.
    private static String getImageRealPath(ContentResolver contentResolver, Uri uri, String whereClause) {
        // Returns an empty string when the query gives no cursor or no rows; with a null
        // whereClause the first row of the whole uri is used.
        String ret = "";

        // Query the uri with condition.
        Cursor cursor = contentResolver.query(uri, null, whereClause, null, null);

        if (cursor != null) {
            boolean moveToFirst = cursor.moveToFirst();
            if (moveToFirst) {

                // Get columns name by uri type.
                String columnName = MediaStore.Images.Media.DATA;

                // The uri is compared by reference, so a specific column is chosen only when the
                // caller passes the MediaStore constant object itself, as the media document
                // branch does; any other uri keeps the images data column.
                if (uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI) {
                    columnName = MediaStore.Images.Media.DATA;
                } else if (uri == MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) {
                    columnName = MediaStore.Audio.Media.DATA;
                } else if (uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI) {
                    columnName = MediaStore.Video.Media.DATA;
                }

                // Get column index.
                int imageColumnIndex = cursor.getColumnIndex(columnName);

                // Get column value which is the uri related file local path.
                ret = cursor.getString(imageColumnIndex);
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return ret;
    }
}
