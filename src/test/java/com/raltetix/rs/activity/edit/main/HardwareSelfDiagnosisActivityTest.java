/*
 * Builds the hardware self-diagnosis screen and clicks two test rows. Each click must start the
 * expected engineering-mode activity and then mark its row Complete. The LCD test is matched by
 * its intent's action and the touch test by its component class. getNextStartedActivity consumes
 * each intent, so the second check sees only the touch launch.
 */
package com.raltetix.rs.activity.edit.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.raltetix.rs.activity.oneplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HardwareSelfDiagnosisActivityTest {

    @Test
    public void eachTestSendsItsIntentAndReadsComplete() {
        HardwareSelfDiagnosisActivity diagnosis = Robolectric.buildActivity(HardwareSelfDiagnosisActivity.class).setup().get();

        diagnosis.findViewById(R.id.lcd_test_click).performClick();
        assertEquals("com.android.engineeringmode.LCDtest.LCDColorTest", shadowOf(diagnosis).getNextStartedActivity().getAction());
        assertEquals("Complete", ((TextView) diagnosis.findViewById(R.id.tv_test_lcd_status_message)).getText().toString());

        diagnosis.findViewById(R.id.touch_screen_test_click).performClick();
        Intent touch = shadowOf(diagnosis).getNextStartedActivity();
        assertEquals("com.android.engineeringmode.touchscreen.TouchScreen_HandWriting", touch.getComponent().getClassName());
        assertEquals("Complete", ((TextView) diagnosis.findViewById(R.id.tv_test_touch_screen_status_message)).getText().toString());
    }
}
