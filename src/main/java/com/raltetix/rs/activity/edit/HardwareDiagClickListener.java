/*
 * Click handler on the main menu that opens the hardware self-diagnosis screen and closes the
 * menu.
 */
package com.raltetix.rs.activity.edit;

import android.content.Intent;
import android.view.View;

import com.raltetix.rs.activity.edit.main.HardwareSelfDiagnosisActivity;

final class HardwareDiagClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    HardwareDiagClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, HardwareSelfDiagnosisActivity.class);
        this.activity.startActivity(intent);
        // Finishing the menu after starting the next screen means back does not return to this
        // menu instance.
        this.activity.finish();
    }

}
