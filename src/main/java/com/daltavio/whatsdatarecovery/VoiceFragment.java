/*
 * Lists the audio files in one of two hidden folders under external storage, chosen by the "chk"
 * preference, and shows them in a RecyclerView of players. A long press opens a dialog that can
 * restore or delete the pressed file. onCreate builds the reused dialog view. onCreateView fills
 * filePaths and attaches the AudioAdapter. showRestoreDialog wires the view's two buttons to one
 * position and shows a new dialog. filePaths and audioAdapter are shared: each button that
 * succeeds removes the entry from the list and notifies the adapter, so the rows on screen stay
 * aligned with the indices the dialog uses.
 */
package com.daltavio.whatsdatarecovery;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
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

public class VoiceFragment extends Fragment {


    private File[] listFile;
    /**
     * Stays null when the chosen folder is missing or cannot be listed; then no adapter is
     * attached and the list shows nothing.
     */
    private ArrayList<String> filePaths;
    RecyclerView recyclerView;
    View view;
    AlertDialog.Builder builder;
    AlertDialog alertDialog;
    AudioAdapter audioAdapter;
    File file;

    public VoiceFragment() {
        // Required empty public constructor
    }

    public static VoiceFragment newInstance() {
        return new VoiceFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This one delete_layout view is reused by every dialog this fragment shows, so
        // showRestoreDialog detaches it from its previous parent each time.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.delete_layout, null);
        builder = new AlertDialog.Builder(getActivity());
        // Lets dismissDialog work before the first long press; showRestoreDialog replaces it each
        // time.
        alertDialog=builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_voice, container, false);

        // The "chk" preference selects which recovered audio folder is listed
        SharedPreferences sharedPreferences= getActivity().getSharedPreferences("whatsdel", Context.MODE_PRIVATE);
        // Any value other than 1, including the default 0 when the key is absent, selects the
        // .Audiob folder.
        if(sharedPreferences.getInt("chk",0)==1){
            file= new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/WhatsRecovry/.Audio");
        }else{
            file= new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/WhatsRecovry/.Audiob");
        }
        if (file.isDirectory()) {

            listFile = file.listFiles();
            if (listFile!=null){
                filePaths = new ArrayList<>();

                // Paths are added in listFiles order, which is not guaranteed to be sorted, so the
                // list order can differ between runs.
                for (int i = 0; i < listFile.length; i++) {
                    // Get the path of the audio file
                    filePaths.add(listFile[i].getAbsolutePath());
                }
            }
        }
        if (filePaths!=null){
            audioAdapter=new AudioAdapter(getActivity(), filePaths, new ItemClickListener() {
                @Override
                public void onPositionClicked(int position) {

                }

                @Override
                public void onLongClicked(int position) {
                    showRestoreDialog(position);

                }
            });
            // Registers the fragment's Lifecycle with the library's shared observer, once per call
            // to onCreateView.
            AudioSenseiListObserver.getInstance().registerLifecycle(getLifecycle());
            // view here is the local fragment_voice layout, not the dialog view field of the same
            // name.
            recyclerView = view.findViewById(R.id.recyler);
            recyclerView.hasFixedSize();
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(audioAdapter);
        }

        return view;
    }
    /**
     * Position is the adapter position at the long press. Each button removes that entry from
     * filePaths and then closes the dialog.
     */
    public void showRestoreDialog(int position) {

        // A new builder for each press, so each dialog is made from the current view and listeners
        // only.
        builder= new AlertDialog.Builder(getActivity());
        // Setting listeners on the shared view replaces those from the previous press, so the
        // buttons always act on the latest position.
        ImageView restoreButton = view.findViewById(R.id.btnExitApp);
        restoreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {

                    // The entry is removed only when moveFile returns without an IOException, so a
                    // failed move leaves the row and the dialog in place.
                    moveFile(new File(filePaths.get(position)),new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/WhatsRecovry/Restored"));
                    filePaths.remove(position);
                    audioAdapter.notifyDataSetChanged();
                    dismissDialog();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(),"Problem In Restoring",Toast.LENGTH_SHORT).show();
                }

            }
        });
        final ImageView deleteButton = view.findViewById(R.id.btnRateApp);



        builder.setView(view);
        if (view != null) {
            // This must happen before show: a view still attached to the previous dialog cannot be
            // added to the new one, and Android would throw an IllegalStateException.
            final ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }

        alertDialog=builder.create();
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                File filedel =   new File( filePaths.get(position));
                // If the file is already gone, no branch runs: nothing is removed and the dialog
                // stays open.
                if ( filedel.exists()) {
                    if(filedel.delete()){


                        // Removing an entry shifts later entries down by one; for example,
                        // removing index 2 of five makes the old index 3 the new index 2, and
                        // notifyDataSetChanged rebinds every row so positions match again.
                        filePaths.remove(position);
                        audioAdapter.notifyDataSetChanged();
                        dismissDialog();
                    }else{
                        Toast.makeText(getActivity(),"Problem In Deleting",Toast.LENGTH_SHORT).show();
                    }

                }


            }
        });

        alertDialog.show();

    }
    public void dismissDialog(){
        // Dismisses whichever dialog showRestoreDialog created last.
        alertDialog.dismiss();
    }
    /**
     * Copies the file into dir under the same name, then deletes the source. An existing file of
     * that name is overwritten. dir is created if it does not exist yet.
     */
    private void moveFile(File file, File dir) throws IOException {
        // If the folder cannot be created, the FileOutputStream below throws, and the IOException
        // reaches the caller.
        dir.mkdirs();
        File newFile = new File(dir, file.getName());
        FileChannel outputChannel = null;
        FileChannel inputChannel = null;
        try {
            inputChannel = new FileInputStream(file).getChannel();
            outputChannel = new FileOutputStream(newFile).getChannel();
            // Copies from offset 0 for the full size of the source in a single transferTo call.
            inputChannel.transferTo(0, inputChannel.size(), outputChannel);
            inputChannel.close();
            // Runs only after the copy call returns normally, so an exception during the copy
            // leaves the source in place.
            file.delete();
        } finally {
            // Closing an already closed channel has no effect, so this second close on the success
            // path is harmless.
            if (inputChannel != null) inputChannel.close();
            if (outputChannel != null) outputChannel.close();
        }

    }
}
