/*
 * Feeds a RecyclerView with one audio player row per string in items, each string parsed as a Uri
 * and set as the target of the row's AudioSenseiPlayerView. Rows come from the audiosingle layout.
 * A long press on a row reports its adapter position to the shared ItemClickListener, which the
 * caller uses to act on items.get(position).
 */
package com.daltavio.whatsdatarecovery.Adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rygelouv.audiosensei.player.AudioSenseiPlayerView;
import com.daltavio.whatsdatarecovery.ItemClickListener;
import com.daltavio.whatsdatarecovery.R;

import java.util.ArrayList;

public class AudioAdapter extends  RecyclerView.Adapter<AudioAdapter.AudioViewHolder> {
    /**
     * Held by reference, not copied, so entries the caller removes show up here once it calls
     * notifyDataSetChanged.
     */
    ArrayList<String> items;
    Context context;
    ItemClickListener itemClickListener;
    public static class AudioViewHolder extends RecyclerView.ViewHolder  implements View.OnLongClickListener{
        View view;

        AudioSenseiPlayerView audioSenseiPlayerView;
        ItemClickListener itemClickListener;

        public AudioViewHolder(View itemView, ItemClickListener  itemClickListener) {
            super(itemView);
            view = itemView;


            audioSenseiPlayerView= view.findViewById(R.id.audio_player);
            this.itemClickListener=itemClickListener;
            view.setOnLongClickListener(this);

        }

        @Override
        public boolean onLongClick(View view) {
            // Returning true consumes the long press, so no ordinary click follows it.
            itemClickListener.onLongClicked(getAdapterPosition());
            return true;
        }
    }
    public AudioAdapter(Context c, ArrayList<String> items,ItemClickListener itemClickListener) {
        context = c;
        this.items = items;

        this.itemClickListener=itemClickListener;
    }

    @NonNull
    @Override
    public AudioViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.audiosingle, viewGroup, false);
        return new AudioViewHolder(v,itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull AudioViewHolder holder, int i) {
        // The string is only parsed into a Uri here; whether the file exists is left to the
        // player.
        holder.audioSenseiPlayerView.setAudioTarget(Uri.parse(items.get(i)));


    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
