/*
 * Holds at most one Link at a time under the engine's lock. Every report and ending checks the
 * Link it came from against the current one, so an old socket can neither report nor end a newer
 * session. A connect goes gateway, open, HELLO; the console's ASK triggers requestAgreement on the
 * pending listener, and respondAgreement sends CONSENT and either starts the session or closes.
 * Every ending goes through fail, which tells the session listener if a session was live, else the
 * pending ConnectListener.
 */
package com.raltetix.rs.connection.session.agent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.raltetix.rs.SessionListener;
import com.raltetix.rs.chat.ChatRepository;
import com.raltetix.rs.error.AppException;
import com.raltetix.rs.listener.ConnectListener;
import com.raltetix.rs.net.server.AppSettings;
import com.raltetix.rs.net.server.state.ServerFlags;
import com.raltetix.rs.remote.user.UserInfo;
import com.raltetix.rs.util.AppUtils;
import com.raltetix.rs.util.Logger;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

/**
 * The session engine: one session with the supporter's console at a time. A connect asks the web
 * API's gateway for the session of a code, opens a socket to the console the gateway names, says
 * hello with the session key, asks the user's
 * consent when the console asks for it and answers; the session then carries chat and the
 * phone's commands until either side ends it. Frames (stubs/README.md, "Console"): int32 length
 * of what follows, u8 group, u8 code, payload; texts are UTF-16LE ending in two zero bytes.
 * Listeners hear everything on the main thread.
 */
public final class SessionManager {
	private static final String TAG = "SessionManager";
	static final int SESSION = 230, HELLO = 1, CONSENT = 2, BYE = 3, ASK = 12, REFUSED = 13, END = 14;
	static final int COMMAND = 231, CHAT = 50, CALL = 60, LOCK = 191, UNLOCK = 193, VOICE = 195;
	/**
	 * Codes mean something only together with their group: 50 (CHAT) goes out under COMMAND and
	 * comes in under SUPPORTER.
	 */
	static final int SUPPORTER = 232, NOTICE = 51;

	/** The session flags: all true from the user's consent until the session ends. */
	public static volatile boolean isConnected, sessionActive, agentRunning, sessionStarted, chatting;
	/** When the session started (ms). */
	public static long startTime;

	/**
	 * instance is read and replaced only under the class lock, in the synchronized static methods
	 * or the block in clearInstance.
	 */
	private static SessionManager instance;
	private static Context context;
	/**
	 * The last type and code that passed the format check, kept for reconnect.
	 */
	private static int lastType;
	private static String lastCode;

	/** The session's connection as the screens use it; controller and connector are other names for it. */
	public final Channel channel = new Channel();
	public final Channel controller = channel;
	public final Channel connector = channel;

	private SessionListener listener;
	private Handler stateHandler;
	/**
	 * The current socket or null. It is replaced under this object's lock and compared by identity
	 * elsewhere, so frames and errors from old links are ignored.
	 */
	private Link link;
	/**
	 * The ConnectListener of a connect that has not reached consent. It is cleared on consent or
	 * failure, so failures after consent go to the session listener instead.
	 */
	private ConnectListener pending;
	private Handler errorHandler;
	/**
	 * True only from a yes in respondAgreement until that session ends; Channel.send refuses every
	 * frame outside that span.
	 */
	private boolean connected;
	private boolean inputEnabled = true;
	private boolean voice;

	private SessionManager() {
	}

	/** The engine; a context makes one if there is none. */
	public static synchronized SessionManager getInstance(Context c) {
		// A null context never creates the engine, so getInstance(null) returns null until
		// something has made one.
		if (c != null) {
			context = c.getApplicationContext();
			if (instance == null) {
				instance = new SessionManager();
			}
		}
		return instance;
	}

	public static synchronized SessionManager current() {
		return instance;
	}

	public static SessionManager getCurrentSession() {
		return current();
	}

	/** Drops the engine, ending its session without telling its listener. */
	public static void clearInstance() {
		SessionManager old;
		// release runs outside the class lock, so the instance's own lock, taken inside fail, is
		// never held together with the class lock.
		synchronized (SessionManager.class) {
			old = instance;
			instance = null;
		}
		if (old != null) {
			old.release();
		}
	}

	/** The context the engine works in; null detaches it from the screens. */
	public static void setContext(Context c) {
		context = c;
	}

	public static void initialize(Context c) {
		setContext(c);
	}

	/** Ends the session: the console is told, the flags drop, the listener hears it. */
	public static void shutdown() {
		SessionManager session = current();
		if (session != null) {
			session.disconnect();
		}
	}

	public static void prepare() {
		shutdown();
	}

	/** Sends a chat line to the supporter (231/50); true when it went out on a live session. */
	public static boolean sendChat(String text) {
		SessionManager session = current();
		// A null text throws NullPointerException here, before any session check.
		byte[] data = text(text);
		// false both with no engine and with no live session; true means only that the frame was
		// queued.
		return session != null && session.channel.send(COMMAND, CHAT, data, data.length);
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isActive() {
		// The same value as isConnected(): this instance's flag, not the static session flags.
		return connected;
	}

	public void setListener(SessionListener sessionListener) {
		listener = sessionListener;
	}

	/** A handler told 1 when a session starts and 0 when it ends (null: none). */
	public void setStateHandler(Handler handler) {
		stateHandler = handler;
	}

	/** Tells the state handler the session state again. */
	public void tellState() {
		if (stateHandler != null) {
			stateHandler.sendEmptyMessage(connected ? 1 : 0);
		}
	}

	/** Remote input off while the screen is locked for the supporter (this engine carries no remote input). */
	public void setInputEnabled(boolean enabled) {
		inputEnabled = enabled;
	}

	public void disconnect() {
		// Sends BYE and then closes the link. With no link open, fail returns at once and nothing
		// is reported.
		end(link, true, 0);
	}

	/** Ends the session and forgets the listener. */
	public void release() {
		// With listener and stateHandler cleared first, the closeProcess and state-0 posts from
		// fail find them null and stay silent.
		listener = null;
		stateHandler = null;
		end(link, true, 0);
	}

	/**
	 * Asks the gateway (worker thread) for the session of a code (6 digits; for phoneType a phone
	 * number) and connects to it. Errors: 20004 code length, 20003 no network, else the retCode.
	 */
	public void connect(final int type, final String code, final ConnectListener l, final Handler err) {
		// phoneType accepts any non-empty code. Other types need exactly six ASCII digits, so
		// "12345" or "12a456" fails with 20004 at once, without starting a thread.
		if (code == null || (type == AppSettings.phoneType ? code.length() == 0 : !code.matches("[0-9]{6}"))) {
			failed(l, err, 20004, null);
			return;
		}
		// Stored only after the check, so reconnect never retries a malformed code.
		lastType = type;
		lastCode = code;
		// Raised here; only failed, fail or respondAgreement lower it again.
		ServerFlags.busy = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				AppSettings settings = AppSettings.getInstance();
				// requestGateway does blocking network work, which is why it runs on this worker
				// thread. A retCode of -1 becomes 20003, and any other code is passed on as it is.
				if (!settings.requestGateway(type, code)) {
					int retCode = settings.getRetCode();
					failed(l, err, retCode == -1 ? 20003 : retCode, null);
					return;
				}
				JSONObject gateway = settings.getGateway();
				// The code is saved only for non-phone types, and only after the gateway accepted
				// it.
				if (type != AppSettings.phoneType) {
					// the code last used (AppUtils.getDefaultCode)
					AppUtils.context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("code", code).commit();
				}
				open(gateway.optString("host"), gateway.optInt("port"), gateway.optString("sessionKey"), l, err);
			}
		}, "session-gateway").start();
	}

	/** Asks the gateway again for the last code asked for, and connects to it. */
	public static void reconnect(Context c, ConnectListener l, Handler err) {
		// Uses c when it is given, else the stored context; with neither, getInstance(null)
		// returns the existing engine or null.
		SessionManager session = getInstance(c != null ? c : context);
		if (lastCode == null || session == null) {
			// Code 0 posts only onConnectResult(0, false); failed sends nothing to err for code 0.
			failed(l, err, 0, null);
		} else {
			session.connect(lastType, lastCode, l, err);
		}
	}

	/** Connects (worker thread) to the console at host:port with the session key the gateway handed out. */
	public void connect(final String host, final int port, final String key, final ConnectListener l,
			final Handler err) {
		// Set before the thread starts, so the flag is already up when this method returns.
		ServerFlags.busy = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				open(host, port, key, l, err);
			}
		}, "session-connect").start();
	}

	private void open(String host, int port, String key, ConnectListener l, Handler err) {
		// Any earlier link is ended first with BYE. If a session was live, its listener and state
		// handler are told it closed.
		end(link, true, 0);
		ServerFlags.busy = true;
		Link k = new Link();
		// From here, reports from any older link are ignored, because they no longer match link;
		// only this link's results reach l and err.
		synchronized (this) {
			link = k;
			pending = l;
			errorHandler = err;
		}
		try {
			// Link.open waits up to 10 seconds for the TCP connect, then starts the writer and
			// reader threads.
			k.open(host, port);
		} catch (IOException e) {
			Logger.error(TAG, "console " + host + ":" + port + ": " + e);
			// A failed connect reports 20003 to the pending listener; no BYE is sent on a socket
			// that never opened.
			end(k, false, 20003);
			return;
		}
		byte[] hello = text(key);
		// Only queued for the writer thread; the console's later frames come back through received
		// on the reader thread.
		k.send(SESSION, HELLO, hello, hello.length);
	}

	/** The user's answer to the console's consent request (ConnectListener.respondAgreement). */
	public void respondAgreement(final ConnectListener l, boolean agreed) {
		Link k;
		synchronized (this) {
			// Only the listener of the current connect may answer, and only once: pending is
			// cleared below, so a repeated or late answer returns here.
			if (l != pending || link == null) {
				return;
			}
			k = link;
			pending = null;
			connected = agreed;
			if (!agreed) {
				// On refusal, link is cleared here, so the reader's later end on this link is
				// ignored and the only report is onConnectResult(0, false) below.
				link = null;
			}
		}
		k.send(SESSION, CONSENT, new byte[] { (byte) (agreed ? 1 : 0) }, 1);
		ServerFlags.busy = false;
		if (!agreed) {
			// close() queues behind the CONSENT frame, so the refusal byte is still written before
			// the socket shuts.
			k.close();
			post(new Runnable() {
				@Override
				public void run() {
					l.onConnectResult(0, false);
				}
			});
			return;
		}
		setFlags(true);
		startTime = System.currentTimeMillis();
		post(new Runnable() {
			@Override
			public void run() {
				// Rows stored while no session ran are cleared before the start is announced, so
				// the new session's chat starts empty.
				ChatRepository.messages.clear();
				l.onConnectResult(0, true);
				if (listener != null) {
					listener.onSessionStart();
				}
				if (stateHandler != null) {
					stateHandler.sendEmptyMessage(1);
				}
			}
		});
	}

	private void received(Link k, int group, int code, byte[] data) {
		// Frames from a link that is no longer current are dropped.
		if (k != link) {
			return;
		}
		String text = text(data);
		if (group == SESSION && code == ASK) {
			// "supporter name \n user id"
			String[] who = text.split("\n", 2);
			// With no newline, userId becomes null. Split with limit 2 keeps any further newlines
			// inside the id.
			UserInfo.consultantName = who[0];
			UserInfo.userId = who.length > 1 ? who[1] : null;
			// pending is null once consent has been given, so a second ASK during a session
			// reaches no one.
			final ConnectListener l = pending;
			if (l != null) {
				post(new Runnable() {
					@Override
					public void run() {
						l.requestAgreement();
					}
				});
			}
		} else if (group == SESSION && code == REFUSED) {
			// Before consent, REFUSED gives the error handler the console's own text for 20002,
			// while END uses the stock message for 20002. After consent, both only end the
			// session.
			fail(k, 20002, text);
		} else if (group == SESSION && code == END) {
			end(k, false, 20002);
		} else if (group == SUPPORTER && code == CHAT) {
			// Row types 1 and 3 are ChatMessage's supporter and notice rows.
			ChatRepository.receive(1, text);
		} else if (group == SUPPORTER && code == NOTICE) {
			ChatRepository.receive(3, text);
		}
	}

	/** Ends the link: a session ends (flags drop, listener told); a connect fails with code (0: no error text). */
	private void end(Link k, boolean bye, int code) {
		fail(k, code, null, bye);
	}

	private void fail(Link k, int code, String text) {
		fail(k, code, text, false);
	}

	private void fail(Link k, final int code, String text, boolean bye) {
		final boolean wasConnected;
		final ConnectListener l;
		Handler err;
		synchronized (this) {
			// Only the current link can be ended, and only once, since link becomes null here; a
			// null k covers end(link) with nothing open.
			if (k == null || k != link) {
				return;
			}
			link = null;
			wasConnected = connected;
			connected = false;
			l = pending;
			pending = null;
			err = errorHandler;
		}
		if (bye) {
			// Queued ahead of close(), so BYE is written before the writer shuts the socket.
			k.send(SESSION, BYE, new byte[0], 0);
		}
		k.close();
		ServerFlags.busy = false;
		// A live session reports its end only to the session listener and the state handler. A
		// connect that had not reached consent reports its code to the pending listener. With
		// neither, nothing is reported.
		if (wasConnected) {
			setFlags(false);
			post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.closeProcess();
					}
					if (stateHandler != null) {
						stateHandler.sendEmptyMessage(0);
					}
				}
			});
		} else if (l != null) {
			failed(l, err, code, text);
		}
	}

	/** Reports a connect that failed: onConnectResult(code, false), and the text (what = code) to the error handler. */
	private static void failed(final ConnectListener l, Handler err, final int code, String text) {
		ServerFlags.busy = false;
		post(new Runnable() {
			@Override
			public void run() {
				l.onConnectResult(code, false);
			}
		});
		// Code 0 is a quiet failure: the listener hears it but the error handler does not, as with
		// a connect stopped by Channel.stop.
		if (code != 0 && err != null) {
			err.obtainMessage(code, text != null ? text : AppException.getErrorMessage(code)).sendToTarget();
		}
	}

	private static void setFlags(boolean on) {
		isConnected = on;
		sessionActive = on;
		agentRunning = on;
		sessionStarted = on;
		chatting = on;
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	/** Text as the frames carry it: UTF-16LE and two zero bytes. */
	static byte[] text(String s) {
		// Copying to length*2+2 appends the two zero bytes: "Hi" encodes to 4 bytes and becomes 6,
		// ending 0,0.
		return Arrays.copyOf(s.getBytes(StandardCharsets.UTF_16LE), s.length() * 2 + 2);
	}

	static String text(byte[] data) {
		int n = data.length;
		// Strips trailing zero pairs two bytes at a time: [72,0,105,0,0,0] is trimmed to 4 bytes
		// and decodes to "Hi".
		while (n >= 2 && data[n - 1] == 0 && data[n - 2] == 0) {
			n -= 2;
		}
		return new String(data, 0, n, StandardCharsets.UTF_16LE);
	}

	/** The session's connection: commands and frames to the console. */
	public final class Channel {
		/** A command without payload (231/191 lock, 231/193 unlock); true when it went out on a live session. */
		public boolean sendCommand(int group, int code) {
			return send(group, code, new byte[0], 0);
		}

		/** A frame, e.g. 231/60 the call request with its number; true when it went out on a live session. */
		public boolean send(int group, int code, byte[] data, int length) {
			Link k = link;
			// Reading link once into k keeps a concurrent end from nulling it between the check
			// and the send. connected is checked first, so nothing goes out before consent.
			return connected && k != null && k.send(group, code, data, length);
		}

		/** Voice chat on or off (231/195, payload 1 or 0). */
		public void toggleVoiceChat() {
			boolean on = !voice;
			// voice changes only when the frame was queued; a failed send leaves it as it was, so
			// the next call tries the same value again.
			if (send(COMMAND, VOICE, new byte[] { (byte) (on ? 1 : 0) }, 1)) {
				voice = on;
			}
		}

		/** Stops a connect under way; a started session ends with disconnect. */
		public void stop() {
			// Once connected, this does nothing. Before that, the link ends with BYE, and the
			// pending listener hears code 0 with no error text.
			if (!connected) {
				end(link, true, 0);
			}
		}
	}

	/** One socket to the console: a writer thread draining a queue, and a reader thread. */
	private final class Link {
		private final Socket socket = new Socket();
		private final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<byte[]>();
		/**
		 * Compared by identity, so only this array ends the writer; every real frame is at least 6
		 * bytes anyway.
		 */
		private final byte[] closeMark = new byte[0];

		void open(String host, int port) throws IOException {
			// Waits at most 10000 ms; an unreachable host throws IOException back to
			// SessionManager.open before any thread starts.
			socket.connect(new InetSocketAddress(host, port), 10000);
			new Thread(new Runnable() {
				@Override
				public void run() {
					write();
				}
			}, "session-writer").start();
			new Thread(new Runnable() {
				@Override
				public void run() {
					read();
				}
			}, "session-reader").start();
		}

		boolean send(int group, int code, byte[] data, int length) {
			// Layout: a 4-byte big-endian length (payload + 2), group, code, payload. A 1-byte
			// CONSENT gives 7 bytes starting 0,0,0,3.
			byte[] frame = new byte[length + 6];
			ByteBuffer.wrap(frame).putInt(length + 2).put((byte) group).put((byte) code).put(data, 0, length);
			// The queue's default capacity is Integer.MAX_VALUE, so offer practically always
			// succeeds and false comes from an already closed socket.
			return !socket.isClosed() && queue.offer(frame);
		}

		/** Closes the socket once what is queued has gone out. */
		void close() {
			queue.offer(closeMark);
		}

		private void write() {
			try {
				OutputStream out = socket.getOutputStream();
				// Each frame is written and flushed on its own. The loop ends on closeMark or the
				// first write error, and the socket is closed in both cases.
				for (byte[] frame = queue.take(); frame != closeMark; frame = queue.take()) {
					out.write(frame);
					out.flush();
				}
			} catch (IOException | InterruptedException e) {
				Logger.error(TAG, "write: " + e);
			}
			try {
				// Closing the socket also ends the reader's blocked read with an IOException.
				socket.close();
			} catch (IOException e) {
				Logger.error(TAG, "close: " + e);
			}
		}

		private void read() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					// readInt is big-endian, matching send. length counts the group and code
					// bytes, so the payload is length - 2 bytes.
					int length = in.readInt();
					int group = in.readUnsignedByte();
					int code = in.readUnsignedByte();
					byte[] data = new byte[length - 2];
					in.readFully(data);
					// Runs on this reader thread; listener calls made from received are posted to
					// the main thread.
					received(this, group, code, data);
				}
			} catch (IOException e) {
				// Any read error, including end of stream and the IOException from a closed
				// socket, goes to end with 20003; fail ignores it once the link is replaced or
				// already ended.
				end(this, false, 20003);
			}
		}
	}
}
