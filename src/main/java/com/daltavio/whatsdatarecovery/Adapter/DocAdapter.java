/*
 * Supplies a list-style view with one icon row per file path, choosing the icon from how the path
 * ends. Rows are reused through convertView, and the icon is set again on every call, so a
 * recycled row never keeps an old icon.
 */
package com.daltavio.whatsdatarecovery.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.daltavio.whatsdatarecovery.R;

import java.util.ArrayList;

public class DocAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Static, so every DocAdapter shares one inflater, and it is the one taken from the last
     * Activity passed to a constructor.
     */
    private static LayoutInflater inflater=null;
    private ArrayList<String> filepath;

    public DocAdapter(Activity a, ArrayList<String> filepath) {
        activity = a;
        this.filepath=filepath;

        inflater = (LayoutInflater)activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return filepath.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the path; a caller that needs the path reads it from
        // its own list.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }



    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        if(convertView==null)
            vi = inflater.inflate(R.layout.docsingle, null);


        // Pick an icon from the file extension
        ImageView icon=vi.findViewById(R.id.text);
        // endsWith is case-sensitive and needs no dot: "a.docx" matches through the second test,
        // while "A.PDF" falls through to the generic filedoc icon.
        if(filepath.get(position).endsWith("doc")||filepath.get(position).endsWith("docx")){
            icon.setImageResource(R.drawable.documents);
        }else if(filepath.get(position).endsWith("pdf")){
            icon.setImageResource(R.drawable.pdf);
        }else if(filepath.get(position).endsWith("zip")){
            icon.setImageResource(R.drawable.zip);
        }else{
            icon.setImageResource(R.drawable.filedoc);
        }
        return vi;
    }
}
