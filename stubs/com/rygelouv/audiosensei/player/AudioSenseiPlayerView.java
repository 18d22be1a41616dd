// Stand-in for the audio player library's view, which no registry reached here serves, written
// from this app's callers: the target file's name and one Play/Pause control that plays the
// target with MediaPlayer.
package com.rygelouv.audiosensei.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

public class AudioSenseiPlayerView extends LinearLayout implements View.OnClickListener {

    private final Button control;
    private final TextView name;
    private Uri target;
    private MediaPlayer player;

    public AudioSenseiPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        control = new Button(context);
        control.setText("Play");
        control.setOnClickListener(this);
        name = new TextView(context);
        addView(control);
        addView(name);
    }

    public void setAudioTarget(Uri target) {
        stop();
        this.target = target;
        name.setText(target.getLastPathSegment());
    }

    @Override
    public void onClick(View v) {
        try {
            if (player == null) {
                player = new MediaPlayer();
                player.setDataSource(getContext(), target);
                player.prepare();
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stop();
                    }
                });
            }
            if (player.isPlaying()) {
                player.pause();
                control.setText("Play");
            } else {
                player.start();
                control.setText("Pause");
                AudioSenseiListObserver.getInstance().playing.add(this);
            }
        } catch (IOException e) {
            stop();
            e.printStackTrace();
        }
    }

    /** Stops playback and frees the player. */
    void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        control.setText("Play");
        AudioSenseiListObserver.getInstance().playing.remove(this);
    }
}
