/*
 * Shows pictures cropped to a circle through Universal Image Loader's singleton. URL and file
 * requests go to displayImage with options whose displayer wraps each loaded bitmap in a circular
 * RoundedBitmapDrawable. A resource picture is loaded at once and circled the same way. This
 * class's own instance is created lazily on the first getInstance call.
 */
package com.bravavex.an408.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.io.File;

/**
 * Round pictures (heads) through Universal Image Loader, which ELApplication configures.
 */
public class ImageLoader {

    private static ImageLoader instance;

    /**
     * Because the method is synchronized, two threads calling it first at the same time still
     * share one instance.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void displayCricleImage(Context context, String url, ImageView imageView) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .displayImage(url, imageView, circleOptions(context.getResources()));
    }

    public void displayCricleImage(Context context, File file, ImageView imageView) {
        // The path is wrapped into the file scheme that Universal Image Loader's downloader
        // recognises.
        displayCricleImage(context, ImageDownloader.Scheme.FILE.wrap(file.getAbsolutePath()), imageView);
    }

    /**
     * A bundled picture is set at once; a pending load for the view is cancelled first so it
     * cannot replace it later.
     */
    public void displayCricleImage(Context context, int resId, ImageView imageView) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(imageView);
        Drawable drawable = context.getResources().getDrawable(resId);
        // Only bitmap drawables can be circled; any other drawable is set as it is.
        if (drawable instanceof BitmapDrawable) {
            drawable = circle(context.getResources(), ((BitmapDrawable) drawable).getBitmap());
        }
        imageView.setImageDrawable(drawable);
    }

    /**
     * Bitmaps are cached in memory and on disk without rounding, and are circled each time they
     * are displayed.
     */
    private static DisplayImageOptions circleOptions(final Resources resources) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new BitmapDisplayer() {
                    @Override
                    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
                        // This displayer replaces the library's default, so pictures shown from
                        // the cache are circled too.
                        imageAware.setImageDrawable(circle(resources, bitmap));
                    }
                })
                .build();
    }

    private static Drawable circle(Resources resources, Bitmap bitmap) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
        // The shorter side of the bitmap sets the circle's diameter.
        drawable.setCircular(true);
        return drawable;
    }
}
