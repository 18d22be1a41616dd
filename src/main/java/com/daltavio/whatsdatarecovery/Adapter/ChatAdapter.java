/*
 * Shows a list of Messages as rows from chatsinglelayout, each with a profile image, a contact
 * name, the message text and a third text field. Both taps and long presses on a row go to the one
 * ItemClickListener passed to the constructor, with the row's adapter position, so the listener
 * indexes the same items list the adapter reads. items is kept by reference, so the caller must
 * call a notify method after changing it or positions will no longer match the rows.
 */
package com.daltavio.whatsdatarecovery.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavio.whatsdatarecovery.ItemClickListener;
import com.daltavio.whatsdatarecovery.Messages;
import com.daltavio.whatsdatarecovery.R;

import java.util.ArrayList;

public class ChatAdapter extends  RecyclerView.Adapter<ChatAdapter.ChatViewHolder>{
    ArrayList<Messages> items;
    Context context;
    /**
     * Handed to every view holder created in onCreateViewHolder, so all rows report to this same
     * listener.
     */
    ItemClickListener itemClickListener;
    SharedPreferences sharedPreferences;
    public static class ChatViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener,View.OnLongClickListener{
        View view;
        TextView txttitle,txttext,txtdate;
        ImageView ivProfile;

        ItemClickListener itemClickListener;

        public ChatViewHolder(View itemView, ItemClickListener  itemClickListener) {
            super(itemView);
            view = itemView;

            txttext= view.findViewById(R.id.txttext);
            txttitle=view.findViewById(R.id.txttitle);
           txtdate=view.findViewById(R.id.txtdate);
            ivProfile = view.findViewById(R.id.img);
            this.itemClickListener=itemClickListener;


            view.setOnClickListener(this);
            // The holder is both listeners; onLongClick returns true, so a long press is not also
            // reported as a tap.
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            itemClickListener.onPositionClicked(getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            itemClickListener.onLongClicked(getAdapterPosition());
            return true;
        }
    }
    public ChatAdapter(Context c, ItemClickListener itemClickListener, ArrayList<Messages> items) {
        context = c;
        this.items = items;
        this.itemClickListener=itemClickListener;
        // Needs a non-null Context, since the preferences file is opened on it during
        // construction.
        sharedPreferences = context.getSharedPreferences("whatsdel",Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chatsinglelayout, viewGroup, false);
        return new ChatViewHolder(v,itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int i) {
        // i lies in 0 to getItemCount()-1 only while items has not changed without a notify call.
        final Messages item = items.get(i);

        // The profile string is turned into a Uri, and the ImageView loads the image from it
        // directly.
        holder.ivProfile.setImageURI(Uri.parse(item.getProfile()));
        holder.txttitle.setText(item.getContact());
        holder.txttext.setText(item.getMsg());
        holder.txtdate.setText(item.getHasfile());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
