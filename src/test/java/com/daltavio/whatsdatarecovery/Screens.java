package com.daltavio.whatsdatarecovery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app as its user does, from MainActivity. */
final class Screens {

    /** Starts the app, picks a messenger (a radio button id, or 0 for none) and opens a screen. */
    static ActivityController<MainActivity> open(int messenger, int screen) {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        if (messenger != 0) {
            app.get().findViewById(messenger).performClick();
        }
        app.get().findViewById(screen).performClick();
        idle();
        return app;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView list(Activity activity) {
        idle();
        return activity.findViewById(R.id.recyler);
    }

    static View row(Activity activity, int position) {
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Clicks a view of the latest dialog, such as one of its buttons. */
    static Dialog click(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle();
        return dialog;
    }
}
