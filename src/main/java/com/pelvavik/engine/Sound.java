/*
 * Plays short sounds through one SoundPool shared by all Sound objects, with at most four playing
 * at once.
 */
package com.pelvavik.engine;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import java.io.IOException;

public class Sound {
    static SoundPool pool = new SoundPool.Builder().setMaxStreams(4).build();
    int soundId;

    /**
     * Loads the sound into the pool, which keeps its own copy of the descriptor.
     */
    public Sound(AssetFileDescriptor fd) {
        soundId = pool.load(fd, 1);
        try {
            fd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void Play() {
        // Full volume on both channels, priority 0, no looping and normal rate.
        pool.play(soundId, 1, 1, 0, 0, 1);
    }
}
