/*
 * Lists the files of one hidden voice folder under external storage and lets the user restore or
 * delete each one. onCreate prepares the dialog layout and a builder. onCreateView picks the
 * folder from the "chk" preference, collects the absolute paths of its entries into filePaths and
 * hands that list to AudioAdapter. A long click on a row calls showRestoreDialog with its
 * position. The dialog's two buttons act on filePaths at that position, remove the entry, refresh
 * the adapter and close the dialog. Restoring goes through moveFile, which copies the file into a
 * Restored folder and deletes the source.
 */
package com.daltavio.whatsdatarecovery;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.rygelouv.audiosensei.player.AudioSenseiListObserver;
import com.daltavio.whatsdatarecovery.Adapter.AudioAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class AudioFragment extends Fragment {

    RecyclerView recyclerView;
    AudioAdapter audioAdapter;
    File file ;
    /**
     * Entries from the last folder listing. filePaths is built from them in the same order, and
     * after that only filePaths is read or shortened.
     */
    private File[] listFile;
    private ArrayList<String> filePaths;
    AlertDialog.Builder builder;
    View view;

    public static AudioFragment newInstance() {
        return new AudioFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This view is inflated once, with no parent, and reused each time the dialog opens.
        // showRestoreDialog detaches it from its previous dialog before attaching it again.
        view = LayoutInflater.from(getActivity())
                .inflate(R.layout.delete_layout, null);
        builder = new AlertDialog.Builder(getActivity());
        // Gives alertDialog a first value. showRestoreDialog replaces it on each opening, and
        // dismissDialog closes whichever dialog was built last.
        alertDialog = builder.create();




    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // This local view is the fragment's own layout and shadows the view field, which stays the
        // dialog layout used by showRestoreDialog.
        View view= inflater.inflate(R.layout.fragment_audio, container, false);

        // A "chk" value of 1 selects .Voice. Any other value, including a missing key read as 0,
        // selects .Voiceb.
        if (getActivity().getSharedPreferences("whatsdel",Context.MODE_PRIVATE).getInt("chk",0)==1){

            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsRecovry/.Voice");

        }else {
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsRecovry/.Voiceb");

        }

            // If the folder is missing or cannot be listed, filePaths stays null. The check
            // below then skips the adapter, so nothing is shown.
            if (file.isDirectory())
            {
                listFile = file.listFiles();

                if (listFile != null)
                {

                    filePaths = new ArrayList<>();

                    for (int i = 0; i < listFile.length; i++)
                    {
                        filePaths.add(listFile[i].getAbsolutePath());
                    }
                }
            }

        if (filePaths!=null){

            // Only long clicks are handled; a plain click on a row does nothing here.
            audioAdapter =new AudioAdapter(getActivity(), filePaths, new ItemClickListener() {
                @Override
                public void onLongClicked(int position) {
                    showRestoreDialog(position);
                }

                @Override
                public void onPositionClicked(int position) {

                }
            });
            // Registers this fragment's lifecycle with the audio player's shared list observer.
            // Like the rest of this block, it runs only when a list was built.
            AudioSenseiListObserver.getInstance().registerLifecycle(getLifecycle());
            recyclerView = view.findViewById(R.id.recyler);
            recyclerView.hasFixedSize();
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            recyclerView.setAdapter(audioAdapter);
        }





        return   view;
    }
    AlertDialog alertDialog;
    /**
     * Each call sets new click listeners on the same two buttons, replacing those from the
     * previous call. The buttons therefore always act on the position of the latest long click.
     */
    public void showRestoreDialog(final int position) {
        builder = new AlertDialog.Builder(getActivity());

        ImageView restore =       view.findViewById(R.id.btnExitApp);
        restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // The file keeps its name in the Restored folder, which moveFile creates if
                    // it does not exist yet.
                    moveFile(new File(filePaths.get(position)),new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsRecovry/Restored"));

                    filePaths.remove(position);
                    audioAdapter.notifyDataSetChanged();
                    dismissDialog();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(),"Problem In Restoring",Toast.LENGTH_SHORT).show();
                }

            }
        });
        // btnRateApp is the delete button here, and btnExitApp above is the restore button. Both
        // come from the reused dialog layout.
        ImageView delete =       view.findViewById(R.id.btnRateApp);
        builder.setView(view);


        if(view!=null){
            // A view can have only one parent, so it is detached from the previous dialog before
            // create builds the new one around it.
            ViewGroup parent = (ViewGroup) view.getParent();
            if(parent!=null)
                parent.removeView(view);
        }
        alertDialog = builder.create();
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(filePaths.get(position));
                // If the file is already gone, nothing happens and the dialog stays open. If
                // delete fails, the entry stays listed and a toast reports it.
                if (file.exists()) {
                    if (file.delete()) {
                        filePaths.remove(position);
                        audioAdapter.notifyDataSetChanged();
                        dismissDialog();

                    } else {
                        Toast.makeText(getActivity(), "Problem In Deleting", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });


        alertDialog.show(); }

    public void dismissDialog(){
        alertDialog.dismiss();
    }
    /**
     * Copies src into dst under the same name, creating dst if needed, then deletes src. The
     * finally block closes both channels even if the copy throws.
     */
    private void moveFile(File src, File dst) throws IOException {
        // If the folder cannot be made, opening the output stream below throws
        // FileNotFoundException, which is an IOException. The caller then shows its error toast
        // and keeps the entry.
        dst.mkdirs();
        // Example: src .../WhatsRecovry/.Voice/a.opus gives dstFile
        // .../WhatsRecovry/Restored/a.opus. An existing file of that name is truncated and
        // overwritten.
        File dstFile = new File(dst, src.getName());
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dstFile).getChannel();
            // A single transferTo call copies from byte 0 for the full size of the source.
            inChannel.transferTo(0, inChannel.size(), outChannel);
            // The input is closed before the source is deleted. Closing it again in finally has no
            // effect on a channel that is already closed.
            inChannel.close();
            src.delete();
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }
    }

}
