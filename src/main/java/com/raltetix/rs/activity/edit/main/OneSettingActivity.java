/*
 * Settings screen that shows the app version and lets the user check for updates, open the about
 * screen or dial the call center. Leaving by back or by the title's left button starts
 * UserInfoActivity.
 */
package com.raltetix.rs.activity.edit.main;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.raltetix.rs.activity.edit.about.AboutActivity;
import com.raltetix.rs.activity.edit.base.BaseActivity;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.update.UpdateManager;
import com.raltetix.rs.update.VersionInfo;
import com.raltetix.rs.util.AppUtils;
import com.raltetix.rs.util.Logger;

public class OneSettingActivity extends BaseActivity
{
	private TextView versionView;
	private String versionName;
	
	@Override
	protected final void initViews()
	{
		this.versionView = ((TextView)findViewById(R.id.version_number));
	}

	@Override
	protected final void initLayout()
	{
		setContentView(R.layout.activity_setting);
	}

	@Override
	protected final void setupTitleBar(int title)
	{
		// The title argument is ignored; menu_setting is always used.
		super.setupTitleBar(R.string.menu_setting);
	}
	
	@Override
	protected final void initData()
	{
		// Only the text before the first space is shown, e.g. "2.1.0 release" shows as "2.1.0".
		this.versionName = AppUtils.getVersionString(this).split(" ")[0];
		this.versionView.setText(this.versionName);
	}
	
	private void goToUserInfo()
	{
		Intent intent = new Intent(this, UserInfoActivity.class);
		startActivity(intent);
	}
	
	public void onBackPressed()
	{
		super.onBackPressed();
		goToUserInfo();
	}
	
	public void onClick(View view)
	{
		if (view.getId() == R.id.title_left_btn){
			goToUserInfo();
			finish();
		}
	}
	
	/**
	 * Returns true once any entry from UpdateManager.getVersionList has this app's package name
	 * and a version code no higher than the installed one; e.g. installed 12 passes against a
	 * listed 12 but not against 13. No match or an unknown package gives false.
	 */
	private boolean isLatestVersion()
	{
		boolean bLatestVersion = false;
		try
		{
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.MATCH_UNINSTALLED_PACKAGES);
			for (VersionInfo localVersionInfo : UpdateManager.getVersionList())
			{
				if ((localVersionInfo.packageName.equals(packageInfo.packageName)) && (packageInfo.versionCode >= localVersionInfo.versionCode))
				{
					Logger.debug(TAG, "VersionCode : " + packageInfo.versionCode);
					bLatestVersion = true;
					// An entry with a higher code is skipped rather than failing the check; the
					// first passing entry ends the loop.
					break;
				}
			}
		}
		catch (PackageManager.NameNotFoundException localNameNotFoundException)
		{
			bLatestVersion = false;
		}
		
		return bLatestVersion;
	}

	public void OnVersionClickListener(View view)
	{
		if (isLatestVersion()) {
			AppUtils.showToast(R.string.app_latest_version);
		} else {
			AppUtils.showToast(R.string.app_update_required);
		}
	}
	
	public void onActionClickListener(View view)
	{
		startActivity(new Intent(this, AboutActivity.class));
	}
	
	public void onCallCenterListener(View view)
	{
		String telString = String.format("tel:%s", getResources().getString(R.string.call_center_number));
		// ACTION_DIAL opens the dialer with the number filled in without placing the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(telString));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
