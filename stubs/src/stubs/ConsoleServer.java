// Stand-in (not the real host): the supporter's console, the far end of a session. See stubs/README.md.
package stubs;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for the supporter's console, the far end of a remote-support session (not the real
 * console). A supporter opens a session for the code a user will give (openSession); the web
 * stand-in's gateway hands its key to the phone (claim); the phone connects here with that key
 * and is asked for consent; then what it sends is recorded, and the supporter can send chat and
 * notices and end the session. The supporter's name comes from stubs/data/console.properties.
 * Frames: stubs/README.md, "Console".
 */
public final class ConsoleServer implements Closeable {
	/** One session a supporter opened. */
	public static final class Session {
		public final String code;
		public final String key;
		public final String userId;
		/** open, claimed, asking, connected, refused, ended. */
		public volatile String state = "open";
		/** What the phone sent, in order: "chat <text>", "call <number>", "lock", "unlock", "voice on|off", "bye". */
		public final List<String> received = new CopyOnWriteArrayList<String>();
		private DataOutputStream out;
		private Socket socket;

		Session(String code, String key, String userId) {
			this.code = code;
			this.key = key;
			this.userId = userId;
		}
	}

	private final ServerSocket server;
	private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();
	private final String supporter;

	/** Listens on 127.0.0.1, on a port chosen now. */
	public ConsoleServer() throws IOException {
		Properties data = new Properties();
		try (InputStream in = new FileInputStream("stubs/data/console.properties")) {
			data.load(in);
		}
		supporter = data.getProperty("supporter");
		server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(this::accept, "console-accept");
		accept.setDaemon(true);
		accept.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** A supporter opens a session that a user joins by this code (6 digits, PIN or phone number); returns its key. */
	public String openSession(String code) {
		Session session = new Session(code, UUID.randomUUID().toString(), "user-" + (sessions.size() + 1));
		sessions.put(session.key, session);
		return session.key;
	}

	/** For the gateway: the key of the session opened for this code and not yet claimed, else null. */
	public synchronized String claim(String code) {
		for (Session session : sessions.values()) {
			if (session.code.equals(code) && session.state.equals("open")) {
				session.state = "claimed";
				return session.key;
			}
		}
		return null;
	}

	public Session session(String key) {
		return sessions.get(key);
	}

	/** The supporter writes a chat line (232/50). */
	public void sendChat(String key, String text) throws IOException {
		write(sessions.get(key), 232, 50, text(text));
	}

	/** The supporter sends a notice (232/51). */
	public void sendNotice(String key, String text) throws IOException {
		write(sessions.get(key), 232, 51, text(text));
	}

	/** The supporter ends the session (230/14). */
	public void end(String key) throws IOException {
		Session session = sessions.get(key);
		session.state = "ended";
		write(session, 230, 14, new byte[0]);
		session.socket.close();
	}

	@Override
	public void close() throws IOException {
		server.close();
	}

	private void accept() {
		try {
			while (true) {
				final Socket socket = server.accept();
				Thread serve = new Thread(() -> serve(socket), "console-session");
				serve.setDaemon(true);
				serve.start();
			}
		} catch (IOException e) {
			// closed
		}
	}

	/** The phone's side of one session: hello with the key, consent, then what it sends until either side ends. */
	private void serve(Socket socket) {
		Session session = null;
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			byte[] hello = read(in);
			session = hello[0] == (byte) 230 && hello[1] == 1 ? sessions.get(text(hello, 2)) : null;
			if (session == null || !session.state.equals("claimed")) {
				frame(out, 230, 13, text("No session for this key"));
				socket.close();
				return;
			}
			session.socket = socket;
			session.out = out;
			session.state = "asking";
			write(session, 230, 12, text(supporter + "\n" + session.userId));
			byte[] answer = read(in);
			if (answer[0] != (byte) 230 || answer[1] != 2 || answer[2] != 1) {
				session.state = "refused";
				socket.close();
				return;
			}
			session.state = "connected";
			while (true) {
				byte[] frame = read(in);
				int group = frame[0] & 0xff;
				int code = frame[1] & 0xff;
				if (group == 230 && code == 3) {
					session.received.add("bye");
					session.state = "ended";
					socket.close();
					return;
				}
				session.received.add(group == 231 && code == 50 ? "chat " + text(frame, 2)
						: group == 231 && code == 60 ? "call " + text(frame, 2)
						: group == 231 && code == 191 ? "lock"
						: group == 231 && code == 193 ? "unlock"
						: group == 231 && code == 195 ? (frame[2] == 1 ? "voice on" : "voice off")
						: "frame " + group + "/" + code);
			}
		} catch (IOException e) {
			if (session != null && !session.state.equals("refused")) {
				session.state = "ended";
			}
		}
	}

	/** One frame: group, code, payload. */
	private static byte[] read(DataInputStream in) throws IOException {
		byte[] frame = new byte[in.readInt()];
		in.readFully(frame);
		return frame;
	}

	private static void write(Session session, int group, int code, byte[] payload) throws IOException {
		synchronized (session) {
			frame(session.out, group, code, payload);
		}
	}

	private static void frame(DataOutputStream out, int group, int code, byte[] payload) throws IOException {
		out.writeInt(payload.length + 2);
		out.write(group);
		out.write(code);
		out.write(payload);
		out.flush();
	}

	/** UTF-16LE and two zero bytes. */
	private static byte[] text(String s) {
		return Arrays.copyOf(s.getBytes(StandardCharsets.UTF_16LE), s.length() * 2 + 2);
	}

	private static String text(byte[] frame, int from) {
		int end = frame.length;
		while (end - from >= 2 && frame[end - 1] == 0 && frame[end - 2] == 0) {
			end -= 2;
		}
		return new String(frame, from, end - from, StandardCharsets.UTF_16LE);
	}
}
