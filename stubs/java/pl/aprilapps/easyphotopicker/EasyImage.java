/*
 * Stand-in for the EasyImage photo picker, which no registry serves. It starts the system's
 * gallery pick or camera capture and turns the answer into an image file in the app's cache,
 * handed to the caller's callbacks. Only the members the app calls are here.
 */
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

public class EasyImage {

    public enum ImageSource {
        GALLERY, CAMERA
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagesPicked(@NonNull List<File> imageFiles, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    private static final int REQ_GALLERY = 0x3471;
    private static final int REQ_CAMERA = 0x3472;

    /**
     * The caller's type tag, handed back with the answer.
     */
    private static int sType;

    public static void openGallery(Activity activity, int type) {
        sType = type;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(intent, REQ_GALLERY);
    }

    public static void openCamera(Activity activity, int type) {
        sType = type;
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_CAMERA);
    }

    /**
     * Answers of other requests are left to the caller.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        if (requestCode != REQ_GALLERY && requestCode != REQ_CAMERA)
            return;
        ImageSource source = requestCode == REQ_GALLERY ? ImageSource.GALLERY : ImageSource.CAMERA;
        if (resultCode != Activity.RESULT_OK || data == null) {
            callbacks.onCanceled(source, sType);
            return;
        }
        File file;
        try {
            file = File.createTempFile("easy_image_", ".jpg", activity.getCacheDir());
            if (source == ImageSource.GALLERY) {
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; )
                        out.write(buffer, 0, n);
                }
            } else {
                // Without an output file the camera answers a bitmap in the "data" extra.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
        } catch (IOException | RuntimeException e) {
            callbacks.onImagePickerError(e, source, sType);
            return;
        }
        callbacks.onImagesPicked(Collections.singletonList(file), source, sType);
    }

}
