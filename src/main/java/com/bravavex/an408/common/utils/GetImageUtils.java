/*
 * Starts the camera, album or crop screens for a picture, and turns a picked picture into a
 * downscaled Bitmap or a JPEG file. showImagePickDialog sends a click to openCamera or openAlbum.
 * openCamera first inserts an empty MediaStore entry and keeps its Uri in the static
 * imageUriFromCamera, which the caller reads when REQUEST_CAMERA comes back and can hand to
 * deleteImageUri when no photo was taken. A second openCamera before the first result arrives
 * overwrites that field. getSmallBitmap decodes the same Uri twice through decode, and saveFile
 * writes into FileAccessor's image folder.
 */
package com.bravavex.an408.common.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.bravavex.an408.R;
import com.bravavex.an408.common.base.CommonPoPWindow;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Taking or picking a picture: the camera answers with request code 5001 (the photo is at
 * imageUriFromCamera), the album with 5002 (the photo is the result's data) and the crop of
 * startPhotoZoom with 5003 (a Bitmap in the "data" extra).
 */
public class GetImageUtils {

    /**
     * The three codes differ so that one onActivityResult can tell the camera, album and crop
     * answers apart.
     */
    public static final int REQUEST_CAMERA = 5001;
    public static final int REQUEST_ALBUM = 5002;
    public static final int REQUEST_CROP = 5003;

    /**
     * Where the camera writes the last photo asked for.
     */
    public static Uri imageUriFromCamera;

    /**
     * The largest width and height, in pixels, that getSmallBitmap lets through.
     */
    private static final int SMALL_SIZE = 800;

    /**
     * Called from the popup's dismiss listener only when neither the camera nor the album was
     * chosen.
     */
    public interface OnCancelListener {
        void onCancel();
    }

    public static void showImagePickDialog(Activity activity, View parent) {
        showImagePickDialog(activity, parent, null);
    }

    /**
     * Bottom menu: camera, album, cancel. Closing it without a choice calls listener.onCancel.
     */
    public static void showImagePickDialog(final Activity activity, View parent, final OnCancelListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.base_pop_image_pick, null);
        final CommonPoPWindow pop = new CommonPoPWindow(view);
        pop.setAnimationStyle(android.R.style.Animation_InputMethod);
        // This is a one-element array because the anonymous listeners can only capture effectively
        // final locals; the click listener sets it and the dismiss listener reads it.
        final boolean[] chosen = {false};
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.base_pick_camera) {
                    chosen[0] = true;
                    openCamera(activity);
                } else if (v.getId() == R.id.base_pick_album) {
                    chosen[0] = true;
                    openAlbum(activity);
                }
                // The flag is set before this call because PopupWindow.dismiss runs the dismiss
                // listener, which would otherwise report a real choice as a cancel. The cancel
                // button only reaches this line, so it ends up calling onCancel.
                pop.dismiss();
            }
        };
        view.findViewById(R.id.base_pick_camera).setOnClickListener(click);
        view.findViewById(R.id.base_pick_album).setOnClickListener(click);
        view.findViewById(R.id.base_pick_cancel).setOnClickListener(click);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!chosen[0] && listener != null) {
                    listener.onCancel();
                }
            }
        });
        // The menu is shown in the parent's window, at the bottom and centred, with no offset.
        pop.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private static void openCamera(Activity activity) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, getPicFileName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // This creates an empty image entry named by getPicFileName; the camera fills it through
        // EXTRA_OUTPUT, so the photo is read from this Uri rather than from the result intent.
        imageUriFromCamera = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    private static void openAlbum(Activity activity) {
        // ACTION_PICK on the images collection lets the user choose an existing picture, whose Uri
        // comes back as the result's data.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Removes the media entry made for a photo that was not taken.
     */
    public static void deleteImageUri(Context context, Uri uri) {
        // Passing null does nothing, so callers can pass imageUriFromCamera without checking it
        // first.
        if (uri != null) {
            context.getContentResolver().delete(uri, null, null);
        }
    }

    /**
     * Square crop of the picture, returned as a 200x200 Bitmap.
     */
    public static void startPhotoZoom(Activity activity, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // The read grant lets the crop activity open a content Uri that belongs to this app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // An equal aspectX and aspectY keeps the crop frame square.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * The name has the form IMG_yyyyMMdd_HHmmss.jpg. Locale.US keeps the digits ASCII on any
     * device locale. Two calls within the same second give the same name.
     */
    public static String getPicFileName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
    }

    /**
     * Decodes the picture scaled down by a power of two until neither side exceeds 800 pixels.
     */
    public static Bitmap getSmallBitmap(Context context, Uri uri) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With only bounds requested, the first decode fills outWidth and outHeight and allocates
        // no pixels.
        options.inJustDecodeBounds = true;
        decode(context, uri, options);
        int sampleSize = 1;
        // The sample size doubles until both sides fit. For example, a 3000x2000 picture gives
        // 3000/1 and then 3000/2 = 1500, both over 800; at 4 the sides are 750 and 500, so the
        // picture is decoded at about 750x500.
        while (options.outWidth / sampleSize > SMALL_SIZE || options.outHeight / sampleSize > SMALL_SIZE) {
            sampleSize *= 2;
        }
        // The second pass opens a new stream through decode, because the first stream has already
        // been read and closed.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return decode(context, uri, options);
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws FileNotFoundException {
        // openInputStream throws FileNotFoundException when the Uri cannot be opened, and
        // getSmallBitmap passes that exception on.
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The picture as a JPEG file of that name in the image folder; null when there is no picture.
     */
    public static File getSmallBitmapFile(Bitmap bitmap, String fileName) throws IOException {
        return bitmap == null ? null : saveFile(bitmap, fileName);
    }

    public static File saveFile(Bitmap bitmap, String fileName) throws IOException {
        File dir = FileAccessor.getImageDir();
        // The folder is created here too, because initFileAccess may have run before the storage
        // permission was granted.
        dir.mkdirs();
        File file = new File(dir, fileName);
        // An existing file with the same name is overwritten.
        FileOutputStream out = new FileOutputStream(file);
        try {
            // The bitmap is written as JPEG at quality 90, and the finally block closes the stream
            // even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file;
    }

    public static Bitmap getBitmap(Bitmap bitmap, int width, int height) {
        // The bitmap is scaled to exactly width by height with filtering, so the aspect ratio is
        // not kept.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
