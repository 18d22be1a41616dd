package com.daltavio.whatsdatarecovery;

/**
 * Receives a tap or long press on a list row, by the row's adapter position.
 */
public interface ItemClickListener {

    void onPositionClicked(int position);

    void onLongClicked(int position);
}
