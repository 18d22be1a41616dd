/*
 * Binds MessagesDetail entries to chatsingle rows, writing each entry's message text and its
 * getDatetim value into two TextViews. The adapter keeps the caller's list by reference and reads
 * it by position at bind time, so the list and the adapter must change together. Clicks and long
 * presses on a row are forwarded to the listener passed in, with the row's adapter position.
 */
package com.daltavio.whatsdatarecovery.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavio.whatsdatarecovery.ItemClickListener;
import com.daltavio.whatsdatarecovery.MessagesDetail;
import com.daltavio.whatsdatarecovery.R;

import java.util.ArrayList;

public class ChatViewAdapter extends  RecyclerView.Adapter<ChatViewAdapter.MessageViewHolder> {
         ArrayList<MessagesDetail> items;
          Context context;
          ItemClickListener itemClickListener;
        public static class MessageViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener,View.OnLongClickListener{
                View view;
                TextView txtmsg,txtdate;
                 ItemClickListener itemClickListener;
                 public MessageViewHolder(View itemView, ItemClickListener  itemClickListener) {
                 super(itemView);
                 view = itemView;
                 txtmsg= view.findViewById(R.id.text);
                         txtdate= view.findViewById(R.id.textdate);
                 this.itemClickListener=itemClickListener;
                 view.setOnClickListener(this);
                 view.setOnLongClickListener(this);
             }

    @Override
    public void onClick(View view) {
        itemClickListener.onPositionClicked(getAdapterPosition());

    }

    @Override
    public boolean onLongClick(View view) {
        itemClickListener.onLongClicked(getAdapterPosition());
        // Returning false leaves the long press unconsumed, so Android can still deliver onClick
        // when the finger lifts, and the listener may get both calls for one gesture.
        return false;
    }
}
public ChatViewAdapter(Context c, ArrayList<MessagesDetail> items,ItemClickListener itemClickListener) {
        context = c;
        this.items = items;

         this.itemClickListener=itemClickListener;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chatsingle, viewGroup, false);
        return new MessageViewHolder(v,itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int i) {
        // The item is read at bind time, so an edit to the list shows only after the caller
        // notifies the adapter.
        final MessagesDetail item = items.get(i);
        holder.txtmsg.setText(item.getMsg());
        holder.txtdate.setText(item.getDatetim());


    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
