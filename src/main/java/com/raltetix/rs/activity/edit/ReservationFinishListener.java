/*
 * Click listener that finishes the ReservationComplete activity on any click of the view it is set
 * on.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

final class ReservationFinishListener implements View.OnClickListener {

    final ReservationComplete activity;

    ReservationFinishListener(ReservationComplete activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.finish();
    }

}
