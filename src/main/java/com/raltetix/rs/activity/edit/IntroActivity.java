/*
 * Routes each launch: on every resume it checks the launch intent and global flags and takes the
 * first matching branch. The order is type connect, help mode, window mode while not chatting,
 * phone connect, code connect, a six-digit code, an exit extra, a running CloseActivity, chatting,
 * and otherwise AgreeActivity. Each branch starts its target with forwarded extras and then
 * finishes this activity. onNewIntent only logs, so routing keeps reading the intent that created
 * the activity.
 */
package com.raltetix.rs.activity.edit;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.raltetix.config.AgentFlags;
import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.config.AppConfig;
import com.raltetix.rs.connection.session.agent.SessionManager;
import com.raltetix.rs.util.AppUtils;
import com.raltetix.rs.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry activity that routes to the matching screen for the launch intent.
 * 
 * 
 */
public class IntroActivity extends RCAbstractActivity
{

    static final String CONN_CODE_EXTRA = "conncode";
    /**
     * Raw map filled by parseConnCode under the "conncode" key and read back in the access-code
     * branch.
     */
    private Map connParams = new HashMap();

    // Override to the onCreate method.
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
	setScreenName("IntroActivity");
	super.onCreate(savedInstanceState);

	initActivity();
    }

    // Override to the onResume method.
    @Override
    protected void onResume()
    {
	super.onResume();

	// Resume connection
	Intent intent = new Intent(this, AutoConnActivity.class);
	// Order matters: a launch that fits several modes, such as type connect and help mode, takes
	// only the earliest branch.
	if (AppUtils.isTypeConnect(this)) {
	    AgentFlags.typeMode = true;
	    intent.putExtra("type", getIntent().getStringExtra("type"));
	    intent.putExtra("serveraddr",
		    getIntent().getStringExtra("serveraddr"));
	    intent.putExtra("conncode",
		    getIntent().getStringExtra("conncode"));
	    startActivity(intent);
	    finish();
	} else if (AppUtils.isHelpMode(this)) {
	    Logger.debug(TAG, "start HelpMode");
	    AgentFlags.isWindowMode = true;
	    Intent conn = new Intent(this, AutoConnActivity.class);
	    conn.putExtra("serveraddr",
		    getIntent().getStringExtra("serveraddr"));
	    conn.putExtra("counterkey",
		    getIntent().getStringExtra("counterkey"));
	    // When the launch intent has no ssl extra, true is forwarded.
	    conn.putExtra("ssl", getIntent().getBooleanExtra("ssl", true));
	    startActivity(conn);
	    finish();
	} else if (AgentFlags.isWindowMode
		&& !SessionManager.chatting) {
	    Logger.debug(TAG, "isHelpMode");
	    startActivity(new Intent(this, WindowIntroActivity.class));
	    finish();
	} else if (AppUtils.isPhoneConnect(this)) {
	    Intent conn = new Intent(this, AutoConnActivity.class);
	    conn.putExtra("serveraddr",
		    getIntent().getStringExtra("serveraddr"));
	    conn.putExtra("phonenumber",
		    getIntent().getStringExtra("phonenumber"));
	    startActivity(conn);
	    finish();
	} else if (AppUtils.isCodeConnect(this)) {
	    Intent conn = new Intent(this, AutoConnActivity.class);
	    conn.putExtra("serveraddr",
		    getIntent().getStringExtra("serveraddr"));
	    conn.putExtra("conncode",
		    getIntent().getStringExtra("conncode"));
	    startActivity(conn);
	    finish();
	} else if (parseConnCode(this, connParams)) {
	    Logger.debug(TAG, "Accesscode mode");
	    Intent conn = new Intent(this, AgreeActivity.class);
	    SharedPreferences pref = getSharedPreferences("setting",
		    MODE_PRIVATE);
	    // The server address comes from the "setting" preferences under "address", with
	    // AppConfig.serverAddress as the default.
	    conn.putExtra("serveraddr", pref.getString("address",
		    AppConfig.serverAddress));
	    conn.putExtra("conncode", (String) connParams.get("conncode"));
	    startActivity(conn);
	    finish();
	} else if (getIntent().getExtras() != null
		&& getIntent().getExtras().getBoolean("exit", false)) {
	    // On an exit request with a started session in chat, the exit runs on IntroExitThread.
	    // Otherwise it is forwarded to AutoConnActivity with the same extra.
	    AgentFlags.exitCommand = true;
	    if (SessionManager.sessionStarted
		    && SessionManager.chatting) {
		runExitTask();
	    } else {
		Intent conn = new Intent(this, AutoConnActivity.class);
		conn.putExtra("exit", true);
		startActivity(conn);
	    }
	    finish();
	} else if (AgentFlags.activityRunning) {
	    Logger.debug("RemoteCall", "closeActivity");
	    Intent conn = new Intent(this, CloseActivity.class);
	    startActivity(conn);
	    finish();
	} else if (SessionManager.chatting) {
	    Logger.debug("RemoteCall", "ChatActivity");
	    Intent intent2 = new Intent(this, ChattingActivity.class);
	    startActivity(intent2);
	    finish();
	} else {
	    Logger.debug("RemoteCall", "AgreeActivity");
	    Intent conn = new Intent(this, AgreeActivity.class);
	    startActivity(conn);
	    finish();
	}
    }

    private boolean parseConnCode(Activity agent, Map params)
    {

	String code = agent.getIntent().getStringExtra(CONN_CODE_EXTRA);

	// The trimmed length must be 6, and the untrimmed string must parse as an int. "123456" is
	// accepted; "12a456" fails parsing and returns false; " 12345" trims to 5 characters and
	// returns false.
	if (code != null && code.trim().length() == 6) {
	    try {
		Integer.parseInt(code);
		// The code is stored untrimmed, exactly as it arrived in the extra.
		params.put(CONN_CODE_EXTRA, code);
		return true;
	    } catch (NumberFormatException e) {
		Logger.error(TAG, Log.getStackTraceString(e));
		return false;
	    }
	} else {
	    return false;
	}

    }

    private void runExitTask()
    {
	// Starts IntroExitThread with this activity, which runs the exit while a chat session is
	// underway.
	IntroExitThread task = new IntroExitThread(this);
	task.start();
    }

    @Override
    public void onNewIntent(Intent intent)
    {
	// The new intent is not stored with setIntent, so onResume keeps routing on the original
	// launch intent.
	Logger.debug(TAG, "onNewIntent");
    }

}
