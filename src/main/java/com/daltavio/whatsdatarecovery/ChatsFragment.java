/*
 * Lists stored conversations filtered by a package string that the "chk" preference selects, and
 * lets the user open or delete them. onCreateView first fills messages through loadMessages, then
 * builds ChatAdapter over that same list. A click starts ChatActivity with the conversation's
 * profile, contact and id. A long click asks for confirmation before deleting the conversation
 * from DatabaseHelper and from the list. loadMessages also creates db, which the delete handler
 * needs, so it runs before the adapter and any click.
 */
package com.daltavio.whatsdatarecovery;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltavio.whatsdatarecovery.Adapter.ChatAdapter;

import java.util.ArrayList;

public class ChatsFragment extends Fragment {

    RecyclerView recyclerView;

    AlertDialog alert;
    DatabaseHelper db;
 ChatAdapter chatAdapter;

   /**
    * This same instance is handed to the adapter. loadMessages clears and refills it instead of
    * replacing it, so the adapter keeps seeing the current data.
    */
   ArrayList<Messages> messages = new ArrayList<>();

    public static ChatsFragment newInstance() {
        return new ChatsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        loadMessages();
        View view = inflater.inflate(R.layout.fragment_chats, container, false);
        chatAdapter =new ChatAdapter(getContext(), new ItemClickListener() {
            @Override
            public void onPositionClicked(int position) {

                // The extra keys profileimg, name and id are the ones ChatActivity reads, and id
                // selects whose messages it loads.
                startActivity(new Intent(getActivity(),ChatActivity.class).putExtra("profileimg",messages.get(position).getProfile()).putExtra("name", messages.get(position).getContact()).putExtra("id", messages.get(position).getId()));

            }

            @Override
            public void onLongClicked(int position) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                builder.setMessage("Are You Sure You Want to Delete?!").setCancelable(false)
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                alert.dismiss();
                            }
                        })
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // The row is deleted by its id before the list entry is removed,
                                // so messages.get(position) still returns the clicked
                                // conversation.
                                db.deleteMessages(messages.get(position).getId());
                                messages.remove(position);
                                chatAdapter.notifyDataSetChanged();



                            }
                        });
                alert = builder.create();
                alert.show();

            }
        }, messages);
        recyclerView =view.findViewById(R.id.recyler);
        recyclerView.hasFixedSize();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.setAdapter(chatAdapter);
        return   view;
    }

    private void loadMessages() {
        // Only chk values 1 and 2 add anything; any other value, including the default 0, leaves
        // messages empty. Example: with chk 2 and rows whose fileurl is com.whatsapp,
        // com.whatsapp.w4b and com.whatsapp.w4b, only the last two are kept.
        SharedPreferences sp=getActivity().getSharedPreferences("whatsdel",Context.MODE_PRIVATE);
        ArrayList<Messages> messagesArrayList;
        // Clearing first means a later onCreateView does not append duplicates of rows already
        // listed.
        messages.clear();
        // db is reassigned on every call, and the long-click delete handler uses whichever
        // instance was set last.
        db = new DatabaseHelper(getContext());

        messagesArrayList = db.getAllMessages();
        if (sp.getInt("chk",0)==1){

            for (int i = 0; i < messagesArrayList.size(); i++) {
                if (messagesArrayList.get(i).getFileurl().equals("com.whatsapp")){
                    messages.add(messagesArrayList.get(i));
                }
            }
        }else
            if (sp.getInt("chk",0)==2){

                for (int i = 0; i < messagesArrayList.size(); i++) {
                    if (messagesArrayList.get(i).getFileurl().equals("com.whatsapp.w4b")){
                        messages.add(messagesArrayList.get(i));
                    }
                }
            }

    }
}
