/* Stand-in for the app's XDroidMvp fork's Kits (not served): empty checks, the dialler, and camera / album / crop intents. */
package cn.droidlover.xdroidmvp.kit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.List;

public class Kits {

    public static class Empty {
        public static boolean check(String s) {
            return s == null || s.trim().length() == 0;
        }

        public static boolean check(List<?> list) {
            return list == null || list.isEmpty();
        }
    }

    public static class Phone {
        /** Opens the dialler with the number filled in (no call is placed). */
        public static void tell(Context context, String number) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static class PHOTO {
        private static File newImageFile(Context context) {
            File dir = new File(context.getFilesDir(), "pictures");
            dir.mkdirs();
            return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        }

        /** Asks the camera to write a new picture; returns the path it will be written to. */
        public static String takePhoto(Activity activity, String authority, int requestCode) {
            File file = newImageFile(activity);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, authority, file));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, requestCode);
            return file.getAbsolutePath();
        }

        /** Opens the album; the chosen picture comes back as the result's data Uri. */
        public static void getImageFromAlbum(Activity activity, int requestCode) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, requestCode);
        }

        /** Asks a crop screen for a square crop of the file; returns the path of the cropped picture. */
        public static String startHeadPhotoZoom(Activity activity, File file, int requestCode) {
            String authority = activity.getPackageName() + ".fileProvider";
            File out = newImageFile(activity);
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(FileProvider.getUriForFile(activity, authority, file), "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, authority, out));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, requestCode);
            return out.getAbsolutePath();
        }
    }
}
