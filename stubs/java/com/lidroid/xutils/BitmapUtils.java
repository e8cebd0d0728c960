// Stand-in for com.lidroid.xutils.BitmapUtils from xUtils 2 (not served by any registry): only
// display, which loads a local file path or an http(s) URL into an ImageView off the main thread.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {
    private final Handler main = new Handler(Looper.getMainLooper());

    public BitmapUtils(Context context) {
    }

    public <T extends View> void display(final T view, final String uri) {
        // Unlike xUtils, nothing is cached: each call decodes anew on its own thread.
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    if (uri.startsWith("http://") || uri.startsWith("https://")) {
                        InputStream in = new URL(uri).openStream();
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                    } else {
                        bitmap = BitmapFactory.decodeFile(uri);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap result = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // xUtils would set a non-ImageView's background instead of leaving it
                        // unchanged.
                        if (result != null && view instanceof ImageView) {
                            ((ImageView) view).setImageBitmap(result);
                        }
                    }
                });
            }
        }.start();
    }
}
