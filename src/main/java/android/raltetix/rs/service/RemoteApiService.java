package android.raltetix.rs.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.RemoteException;

import com.raltetix.rs.config.AppConfig;
import com.raltetix.rs.activity.edit.IntroActivity;
import com.raltetix.rs.connection.session.agent.SessionManager;
import com.raltetix.rs.net.server.state.ServerFlags;
import com.raltetix.rs.util.Logger;

public class RemoteApiService extends Service {
    private static final String TAG = "RemoteApiService";
    private static final int CMD_CONN_CODE = 0;
    private static final int CMD_COUNTER = 1;
    static SharedPreferences preferences;
    private static final String KEY_CONN_CODE = "connCode";
    private static final String KEY_SERVER_ADDR = "serverAddr";
    private static final String KEY_COUNTER_NUM = "counterNum";
    private static final String KEY_DIRECT = "direct";
    public static final int STATUS_0 = 0;
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
    public static final int STATUS_3 = 3;
    public static final int STATUS_4 = 4;
    public static final int STATUS_5 = 5;
    public static final int STATUS_6 = 6;
    public static final int STATUS_10 = 10;
    public static final int STATUS_11 = 11;
    public static final int STATUS_12 = 12;
    public static final int STATUS_13 = 13;
    public static final int STATUS_15 = 15;
    public static final int STATUS_16 = 16;
    public static final int STATUS_17 = 17;
    public static final int STATUS_18 = 18;
    public static final int STATUS_20 = 20;
    public static final int STATUS_21 = 21;
    public static final int STATUS_22 = 22;
    public static final int STATUS_23 = 23;
    public static final int STATUS_25 = 25;
    public static final int STATUS_26 = 26;
    public static final int STATUS_27 = 27;
    public static final int MODE_CONN_CODE = 1;
    public static final int MODE_COUNTER = 2;
    public static RemoteApiService instance;
    public static ServiceStub remoteStub;
    public static ConnSession connSession;
    public static CounterSession counterSession;
    public static int sessionMode = 0;
    static RemoteSender remoteSender = null;
    private static ServiceStub binder = new StubBinder();
    private long createTime;
    
    // Returns the value between the ';' that follows the key and the next ';', or null if the key is absent.
    static String parseValue(final String text, final String key) {
        String substring;
        if (text.contains(key)) {
            final int index = text.indexOf(";", text.indexOf(key));
            substring = text.substring(1 + index, text.indexOf(";", index + 1));
        } else {
            substring = null;
        }
        return substring;
    }
    
    private static void startCounterSession(final byte[] command, final int length) {
        RemoteApiService.counterSession = new CounterSession();
        RemoteApiService.connSession = null;
        if (ServerFlags.busy) {
            notifyAndReset(26);
        } else if (SessionManager.sessionActive && !ServerFlags.busy) {
            notifyAndReset(27);
        } else {
            final String text = new String(command, 5, length - 5);
            final String counterNum = parseValue(text, KEY_COUNTER_NUM);
            final String serverAddr = parseValue(text, KEY_SERVER_ADDR);
            if ("true".equals(parseValue(text, KEY_DIRECT))) {
                AppConfig.directConnect = true;
            } else {
                AppConfig.directConnect = false;
            }
            final Intent intent = new Intent(RemoteApiService.instance, IntroActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            if (counterNum != null) {
                intent.putExtra("type", "help");
            }
            if (counterNum != null) {
                intent.putExtra("counterkey", counterNum);
            }
            if (serverAddr != null) {
                intent.putExtra("serveraddr", serverAddr);
            }
            intent.putExtra("ssl", RemoteApiService.preferences.getBoolean("ssl", true));
            RemoteApiService.instance.startActivity(intent);
        }
    }
    
    private static void startConnCodeSession(final byte[] command, final int length) {
        RemoteApiService.connSession = new ConnSession();
        RemoteApiService.counterSession = null;
        if (ServerFlags.busy) {
            notifyAndReset(26);
        } else if (SessionManager.sessionActive && !ServerFlags.busy) {
            notifyAndReset(27);
        } else {
            final String text = new String(command, 5, length - 5);
            final String connCode = parseValue(text, KEY_CONN_CODE);
            final String serverAddr = parseValue(text, KEY_SERVER_ADDR);
            final Intent intent = new Intent(RemoteApiService.instance, IntroActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            if (connCode != null) {
                intent.putExtra("conncode", connCode);
            }
            if (serverAddr != null) {
                intent.putExtra("serveraddr", serverAddr);
            }
            RemoteApiService.instance.startActivity(intent);
        }
    }
    
    public static void notifyStatus(final int status) {
        if (RemoteApiService.instance != null) {
            if (RemoteApiService.connSession != null) {
                if (RemoteApiService.instance != null) {
                    sendToRemote(new byte[] { 1, (byte)status });
                }
            }
            if (RemoteApiService.counterSession != null) {
                if (RemoteApiService.instance != null) {
                    sendToRemote(new byte[] { 2, (byte)status });
                }
            }
            if (status == 13) {
                RemoteApiService.connSession = null;
                RemoteApiService.counterSession = null;
            }
            if (status == 13) {
                resetState();
            }
        }
    }
    
    public static void notifyAndReset(final int status) {
        if (RemoteApiService.instance != null) {
            if (RemoteApiService.connSession != null) {
                if (RemoteApiService.instance != null) {
                    sendToRemote(new byte[] { 1, (byte)status });
                }
            }
            if (RemoteApiService.counterSession != null) {
                if (RemoteApiService.instance != null) {
                    sendToRemote(new byte[] { 2, (byte)status });
                }
            }
            resetState();
        }
    }
    
    static int procRemoteCommand(final byte[] command, final int length) {
        Logger.log(RemoteApiService.TAG, "procRemoteCommand");
        if (RemoteApiService.instance != null) {
            if (RemoteApiService.remoteSender == null) {
                // No remote callback yet: handle the command again on a new thread.
                new CommandThread(command, length).start();
            } else {
                switch (command[0]) {
                    default:
                        return 0;
                    case CMD_CONN_CODE:
                        RemoteApiService.sessionMode = MODE_CONN_CODE;
                        startConnCodeSession(command, length);
                        return 0;
                    case CMD_COUNTER:
                        RemoteApiService.sessionMode = MODE_COUNTER;
                        startCounterSession(command, length);
                        return 0;
                }
            }
        }
        return 0;
    }
    
    private static void resetState() {
        RemoteApiService.instance = null;
        RemoteApiService.connSession = null;
        RemoteApiService.counterSession = null;
        RemoteApiService.remoteSender = null;
    }
    
    public static void sendToRemote(final byte[] array) {
        try {
            if (RemoteApiService.remoteSender != null) {
                RemoteApiService.remoteSender.send(array);
            }
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
    
    private static void startCommandThread(final byte[] command, final int length) {
        new CommandThread(command, length).start();
    }
    
    @Override
    public IBinder onBind(final Intent intent) {
        Logger.log(RemoteApiService.TAG, "onBind");
        RemoteApiService.preferences = this.getSharedPreferences("setting", MODE_PRIVATE);
        RemoteApiService.instance = this;
        return RemoteApiService.binder;
    }
    
    @Override
    public void onCreate() {
        this.createTime = System.currentTimeMillis();
        RemoteApiService.instance = this;
        Logger.log(RemoteApiService.TAG, "onCreate");
        super.onCreate();
    }
    
    @Override
    public void onDestroy() {
        Logger.log(RemoteApiService.TAG, "onDestroy");
        super.onDestroy();
    }
    
    @Override
    public void onRebind(final Intent intent) {
        Logger.log(RemoteApiService.TAG, "onRebind");
    }
    
    @Override
    public void onStart(final Intent intent, final int n) {
        Logger.log(RemoteApiService.TAG, "onStart");
        super.onStart(intent, n);
    }
    
    @Override
    public int onStartCommand(final Intent intent, final int n, final int n2) {
        Logger.log(RemoteApiService.TAG, "onStartCommand");
        super.onStartCommand(intent, n, n2);
        return START_STICKY;
    }
    
    @Override
    public boolean onUnbind(final Intent intent) {
        Logger.log(RemoteApiService.TAG, "onUnbind");
        resetState();
        return super.onUnbind(intent);
    }
}
