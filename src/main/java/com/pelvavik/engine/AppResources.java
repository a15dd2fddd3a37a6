/*
 * Lazily loads fonts, bitmaps, sounds and strings keyed by the engine's enums, caching each in a
 * static map so every asset is read once per process. resources must be assigned before any getter
 * runs, since every load goes through it. Fonts share one Typeface but are wrapped in a new Font
 * on each call, while bitmaps and sounds are returned as the cached object itself.
 */
package com.pelvavik.engine;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AppResources {
    public static Resources resources = null;
    static Map<Fonts, Typeface> fonts = new HashMap<Fonts, Typeface>();
    static Map<Images, Bitmap> images = new HashMap<Images, Bitmap>();
    static Map<Sounds, Sound> sounds = new HashMap<Sounds, Sound>();

    public static Font getDefaultFont() {
        return AppResources.getFont(Fonts.arial);
    }

    public static Font getFont(Fonts font){
        if (fonts.containsKey(font)) {
            return new Font(fonts.get(font));
        }

        Typeface tf = Typeface.createFromAsset(AppResources.resources.getAssets(),
                font.fontFileName);
        fonts.put(font, tf);
        return new Font(tf);
    }

    public static Bitmap getImage(Images image) {
        if (images.containsKey(image)) {
            return images.get(image);
        }

        Bitmap res = new Bitmap(BitmapFactory.decodeResource(AppResources.resources, image.resourceId));
        images.put(image, res);

        return res;
    }

    public static String getString(Strings id) {
        return AppResources.resources.getString(id.resourceId);
    }

    public static Sound getSound(Sounds sound) {
        if (sounds.containsKey(sound)) {
            return sounds.get(sound);
        }

        String filename = sound.soundFileName;

        if (filename.startsWith("file:///android_asset/")) {
            filename = filename.substring(22);
        }

        AssetFileDescriptor res = null;
        try {
            res = resources.getAssets().openFd(filename.replaceAll("\\\\","/"));
            Sound sr = new Sound(res);

            sounds.put(sound, sr);
            return sr;
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A failed open is not cached, so the next call tries again; callers must handle null.
        return null;
    }
}
