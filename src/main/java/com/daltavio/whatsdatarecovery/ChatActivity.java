/*
 * Shows the stored messages of one conversation, chosen by the "id", "name" and "profileimg"
 * extras that ChatsFragment puts on the launching intent, with a banner ad below. onCreate loads
 * the list from DatabaseHelper, hands it to ChatViewAdapter and wires a long-click confirmation
 * dialog. Answering Yes deletes the row in the database and then removes the same entry from the
 * list the adapter shows. The lifecycle callbacks pass resume, pause and destroy on to the ad
 * view.
 */
package com.daltavio.whatsdatarecovery;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.daltavio.whatsdatarecovery.Adapter.ChatViewAdapter;

import java.util.ArrayList;

public class ChatActivity  extends AppCompatActivity {
 RecyclerView recyclerView;
    ChatViewAdapter chatAdapter;
    TextView name;
    AdView adView;

    ArrayList<MessagesDetail> messagesDetails;
    DatabaseHelper databaseHelper;
    ImageView img;
    /**
     * Holds the last built confirmation dialog so the No button can dismiss it. With
     * setCancelable(false), only a button closes it.
     */
    AlertDialog alert;

    @Override
    protected void onResume() {
        super.onResume();
        // The null checks keep these callbacks from calling into an ad view that findViewById did
        // not find.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
         databaseHelper=new DatabaseHelper(this);
        adView = findViewById(R.id.footerAdView);
        adView.loadAd(new AdRequest.Builder().build());
        img=findViewById(R.id.profilimg);
         name=findViewById(R.id.name);
        // The profile extra is a URI string that is parsed and loaded straight into the header
        // image.
        img.setImageURI(Uri.parse(getIntent().getStringExtra("profileimg")));
        name.setText(getIntent().getStringExtra("name"));
        // A missing "id" extra falls back to 0.
        messagesDetails= databaseHelper.getAllMessagesDetails(getIntent().getIntExtra("id",0));

        chatAdapter =new ChatViewAdapter(this, messagesDetails, new ItemClickListener() {
            @Override
            public void onPositionClicked(int position) {

            }

            @Override
            public void onLongClicked(int position) {
                // A new builder and dialog are made on every long click, and alert is overwritten
                // with the newest dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(ChatActivity.this);
                builder.setMessage("Are You Sure You Want to Delete?!").setCancelable(false)
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                alert.dismiss();
                            }
                        })
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // The database row is deleted first, by the message's own id,
                                // while get(position) still returns the clicked entry. Removing
                                // from the list first would shift the index onto the next message.
                                databaseHelper.deleteMessagesDetail(messagesDetails.get(position).getId());
                                messagesDetails.remove(position);
                                chatAdapter.notifyDataSetChanged();



                            }
                        });
                alert = builder.create();
                alert.show();


            }
        });
      recyclerView =findViewById(R.id.recyler);
        recyclerView.hasFixedSize();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(chatAdapter);

    }
}
