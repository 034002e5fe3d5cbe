/*
 * Hardware self-test screen with two rows that each launch an engineering-mode test activity, one
 * by implicit action for the LCD color test and one by explicit component for touch handwriting. A
 * launch failure shows a toast asking for service. Back navigation reopens the main menu.
 */
package com.raltetix.rs.activity.edit.main;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.rs.activity.edit.MainMenuActivity;
import com.raltetix.rs.activity.edit.base.BaseActivity;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.util.AppUtils;

public class HardwareSelfDiagnosisActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected final void initLayout() {
		setContentView(R.layout.activity_hardware_self_diagnosis);
	}

	@Override
	protected final void setupTitleBar(int titleResId) {
		super.setupTitleBar(R.string.mainmenu_self_hw_diagnose);
	}

	@Override
	protected final void initViews() {
		LinearLayout lcdTestBtn = (LinearLayout) findViewById(R.id.lcd_test_click);
		lcdTestBtn.setOnClickListener(this);
		LinearLayout touchScreenTestBtn = (LinearLayout) findViewById(R.id.touch_screen_test_click);
		touchScreenTestBtn.setOnClickListener(this);
	}

	private void goToMainMenu() {
		Intent intent = new Intent(this, MainMenuActivity.class);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		goToMainMenu();
	}

	@Override
	public void onClick(View view) {

		int id = view.getId();
		// The title back button opens the main menu and closes this screen.
		if (id == R.id.title_left_btn) {
			goToMainMenu();
			finish();
		}
		if (id == R.id.lcd_test_click) {
			try {
				Intent intent = new Intent();
				intent.setAction("com.android.engineeringmode.LCDtest.LCDColorTest");
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				AppUtils.showToast(R.string.mainmenu_need_service);
			} catch (Exception e) {
				AppUtils.showToast(R.string.mainmenu_need_service);
			}
			// The status line is marked complete right after the launch attempt, whether the test
			// started or a toast was shown.
			showTestComplete(R.id.tv_test_lcd_status_message);
		} else if (id == R.id.touch_screen_test_click) {
			try {
				Intent intent = new Intent();
				ComponentName componentName = new ComponentName("com.android.engineeringmode",
						"com.android.engineeringmode.touchscreen.TouchScreen_HandWriting");
				intent.setComponent(componentName);
				// NEW_TASK starts the engineering activity in its own task, and SINGLE_TOP reuses
				// it if it is already on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				AppUtils.showToast(R.string.mainmenu_need_service);
			} catch (Exception e) {
				AppUtils.showToast(R.string.mainmenu_need_service);
			}
			showTestComplete(R.id.tv_test_touch_screen_status_message);
		}
	}

	/**
	 * Sets the given status TextView to the completed text in color c17.
	 */
	private void showTestComplete(int resId) {
		TextView messageTextView = (TextView) findViewById(resId);
		messageTextView.setText(R.string.test_complete);
		messageTextView.setTextColor(getResources().getColor(R.color.c17));
	}
}
