/* Stand-in for the app's XDroidMvp fork's PictureUtils (not served): the file path behind a picked picture's Uri. */
package cn.droidlover.xdroidmvp.kit;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class PictureUtils {

    public static String getPath_above19(Context context, Uri uri) {
        return getFilePath_below19(context, uri);
    }

    /** A file Uri gives its path; a content Uri the media store's data column; anything else null. */
    public static String getFilePath_below19(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] column = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, column, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
