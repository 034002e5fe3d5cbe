package com.raltetix.rs.activity.edit;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.raltetix.config.AgentFlags;
import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.dialog.AgreeDialog;
import com.raltetix.rs.dialog.CustomDialog;
import com.raltetix.rs.service.AgentService;
import com.raltetix.rs.state.AppState;
import com.raltetix.rs.util.Logger;

public class Close_Confirm extends RCAbstractActivity
{
    private CustomDialog confirmDialog;
    
    private void killProcess(final Context context) {
        Logger.log(this.logTag, "requestKillProcess");
        final int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
        if (sdkVersion < 8) {
            Logger.log(this.logTag, "requestKillProcess sdkVersion " + sdkVersion);
            this.stopService(new Intent(this, AgentService.class));
            ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).restartPackage(this.getPackageName());
            System.exit(0);
        }
        else {
            Logger.log(this.logTag, "requestKillProcess sdkVersion over 8");
            AgentFlags.exitCommand = true;
            // Newer platforms: let AutoConnActivity finish the process.
            final Intent intent = new Intent(this, AutoConnActivity.class);
            intent.putExtra("exit_process", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.startActivity(intent);
        }
    }
    
    void killProcess() {
        AgentFlags.sessionActive = false;
        AppState.running = false;
        this.killProcess(this.getApplicationContext());
    }
    
    private void showConfirmDialog() {
        final AgreeDialog builder = new AgreeDialog(this);
        builder.setMessage(this.getResources().getString(R.string.close_dialog)).setPositiveButton(this.getResources().getString(R.string.close_ok), new CloseOkListener(this)).setNegativeButton(this.getResources().getString(R.string.useragree_cancel), new CloseCancelListener(this));
        final CustomDialog c = builder.create();
        c.setCancelable(false);
        c.show();
    }
    
    private void showEndDialog() {
        final AgreeDialog builder = new AgreeDialog(this);
        builder.setMessage(this.getResources().getString(R.string.close_end_text)).setTitle(R.string.close_title).setPositiveButton(this.getResources().getString(R.string.close_end_btn), new CloseEndListener(this));
        final CustomDialog a = builder.create();
        a.setCancelable(false);
        a.show();
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.close__confirm);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // A pause leaves the dialog open; showing another would stack a second one.
        if (this.confirmDialog != null && this.confirmDialog.isShowing()) {
            return;
        }
        final AgreeDialog builder = new AgreeDialog(this);
        builder.setMessage(this.getResources().getString(R.string.close_dialog)).setPositiveButton(this.getResources().getString(R.string.close_ok), new CloseOkListener(this)).setNegativeButton(this.getResources().getString(R.string.useragree_cancel), new CloseCancelListener(this));
        final CustomDialog c = builder.create();
        c.setCancelable(false);
        c.show();
        this.confirmDialog = c;
    }
}
