package com.daltavio.whatsdatarecovery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The start: the user picks the messenger (chk 1) or its business edition (chk 2), then opens
 * the chats, voice notes or audio files screen, which reads that choice.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : new int[]{R.id.messenger, R.id.business, R.id.chats, R.id.voice_notes, R.id.audio_files}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.messenger || id == R.id.business) {
            getSharedPreferences("whatsdel", MODE_PRIVATE).edit().putInt("chk", id == R.id.messenger ? 1 : 2).apply();
            return;
        }
        Fragment screen = id == R.id.chats ? ChatsFragment.newInstance()
                : id == R.id.voice_notes ? AudioFragment.newInstance() : VoiceFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, screen).commit();
    }
}
