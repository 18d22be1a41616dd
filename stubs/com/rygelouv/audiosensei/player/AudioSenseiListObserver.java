// Stand-in for the audio player library's lifecycle observer, which no registry reached here
// serves, written from this app's callers: it stops every playing AudioSenseiPlayerView when a
// registered lifecycle pauses (as it does before it ends).
package com.rygelouv.audiosensei.player;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class AudioSenseiListObserver implements LifecycleObserver {

    private static final AudioSenseiListObserver INSTANCE = new AudioSenseiListObserver();

    final Set<AudioSenseiPlayerView> playing = new HashSet<>();

    public static AudioSenseiListObserver getInstance() {
        return INSTANCE;
    }

    public void registerLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void stopAll() {
        for (AudioSenseiPlayerView view : new ArrayList<>(playing)) {
            view.stop();
        }
    }
}
