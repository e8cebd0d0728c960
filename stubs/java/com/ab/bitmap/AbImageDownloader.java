// Stand-in for com.ab.bitmap.AbImageDownloader from the AndBase library (not served by any
// registry): downloads an image URL on a background thread into an ImageView, with a small
// in-memory cache. Only the members this app calls.
package com.ab.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AbImageDownloader {
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(32);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private int loadingImage;
    private int errorImage;
    private int noImage;

    public AbImageDownloader(Context context) {
    }

    /** The app always passes 2 (original image, no scaling), which is what display does. */
    public void setType(int type) {
    }

    /** Only used with type 2, which ignores the size. */
    public void setWidth(int width) {
    }

    /** Only used with type 2, which ignores the size. */
    public void setHeight(int height) {
    }

    public void setLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void setErrorImage(int resId) {
        errorImage = resId;
    }

    public void setNoImage(int resId) {
        noImage = resId;
    }

    public void display(final ImageView imageView, final String url) {
        // The tag ties a recycled row's ImageView to the last url asked for it.
        imageView.setTag(url);
        if (url == null || url.trim().length() == 0) {
            setImage(imageView, noImage);
            return;
        }
        Bitmap cached = CACHE.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        setImage(imageView, loadingImage);
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    CACHE.put(url, bitmap);
                }
                final Bitmap result = bitmap;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!url.equals(imageView.getTag())) {
                            return;
                        }
                        if (result != null) {
                            imageView.setImageBitmap(result);
                        } else {
                            setImage(imageView, errorImage);
                        }
                    }
                });
            }
        }.start();
    }

    private static void setImage(ImageView imageView, int resId) {
        if (resId != 0) {
            imageView.setImageResource(resId);
        }
    }
}
