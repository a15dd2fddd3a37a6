package com.pelvavik.engine;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

public class Sound {
    static SoundPool pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    int soundId;

    public Sound(AssetFileDescriptor fd) {
        soundId = pool.load(fd, 1);
    }

    public void Play() {
        pool.play(soundId, 1, 1, 0, 0, 1);
    }
}
