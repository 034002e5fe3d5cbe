/*
 * Calls the app's loaders and request helpers directly, with pointAt aiming them at a local
 * WebServer and the mail test aiming at a MailServer. Each listener pushes what it hears into the
 * shared queue heard. next() idles the main looper while polling that queue, so callbacks
 * delivered on the main thread are seen. Tests then assert on what came back, in arrival order.
 */
package com.raltetix.rs.locale;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.raltetix.rs.config.AppConfig;
import com.raltetix.rs.data.HelpItem;
import com.raltetix.rs.data.LanguageListInfo;
import com.raltetix.rs.data.ReservationItem;
import com.raltetix.rs.data.ReservationList;
import com.raltetix.rs.listener.ConnectListener;
import com.raltetix.rs.net.server.AppSettings;
import com.raltetix.rs.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.MailServer;
import stubs.WebServer;

/** The loaders and requests as the screens make them, against the web and SMTP stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class WebApiTest {
	/**
	 * Holds callback results of any type (strings, booleans, LanguageListInfo), read back one at a
	 * time by next().
	 */
	private final BlockingQueue<Object> heard = new LinkedBlockingQueue<Object>();
	private WebServer web;

	@Before
	public void startWeb() throws Exception {
		web = new WebServer(new File("stubs/data"));
		// Every test starts aimed at this server; the down-server test re-aims with pointAt.
		pointAt("127.0.0.1:" + web.getPort());
	}

	@After
	public void stopWeb() {
		web.stop();
	}

	private void pointAt(String address) {
		// Also sets the static AppUtils.context that the tests pass to the AppUtils calls.
		AppUtils.context = RuntimeEnvironment.getApplication();
		AppUtils.context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("address", address)
				.putBoolean("ssl", false).commit();
	}

	/**
	 * Up to 1000 rounds of a looper idle and a 10 ms poll, about 10 seconds, before failing;
	 * idling each round lets main-thread callbacks reach heard.
	 */
	private Object next() throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Object o = heard.poll(10, MILLISECONDS);
			if (o != null) {
				return o;
			}
		}
		throw new AssertionError("nothing heard");
	}

	@Test
	public void faqSearchFindsOnlyMatchingEntries() throws Exception {
		FaqQuery query = new FaqQuery();
		query.setListener(new FaqListener() {
			public void onResult(boolean isMore) { heard.add("result"); }
			public void onError(int type) { heard.add("error " + type); }
		});
		List<HelpItem> list = new ArrayList<HelpItem>();
		query.query(new QueryParams(list, "reset", "en", true));
		assertEquals("result", next());
		assertEquals(1, list.size());
		assertEquals("How do I reset my phone?", list.get(0).title);
	}

	@Test
	public void reservationIsListedUnderItsStatusAndMovesWhenCancelled() throws Exception {
		ConnectListener result = new ConnectListener() {
			public void onConnectResult(int code, boolean ok) { heard.add(ok); }
		};
		Handler errors = new Handler(Looper.getMainLooper());
		// The server list comes first because its window infos supply the first window passed to
		// registerReservation.
		AppUtils.requestServerList(AppUtils.context, result, errors, AppConfig.SERVICE_ID);
		assertEquals(true, next());
		AppUtils.registerReservation(AppUtils.context, result, errors, AppSettings.getInstance().getWindowInfos()[0],
				null, "Kim", "01012345678", "Screen flickers", "20300107", "09", "00", "09", "30");
		assertEquals(true, next());
		// The id of the reservation just made is what the listings and the cancel below compare
		// and use.
		String id = AppUtils.getReservationId(AppUtils.context);

		ReservationLoader loader = new ReservationLoader();
		// A TreeMap keeps the statuses sorted, so toString gives the fixed order {1=[...],
		// 4=[...], 5=[...]} the assertions compare; the lock guards puts from listener calls.
		final Map<String, List<String>> lists = new TreeMap<String, List<String>>();
		loader.setListener(new ReservationListener() {
			public void onResult(ReservationList list, String status) {
				List<String> ids = new ArrayList<String>();
				for (Object item : list.items) {
					ids.add(((ReservationItem) item).reservationId);
				}
				synchronized (lists) {
					lists.put(status, ids);
				}
				heard.add(status);
			}
			public void onError(int type, String status) { heard.add("error " + status); }
			public void onCancelled() { heard.add("cancelled"); }
		});
		loadAtOnce(loader, "1", "4", "5");
		assertEquals("{1=[" + id + "], 4=[], 5=[]}", lists.toString());

		// Cancelling moves the reservation from status 1 to 5, as the second listing shows.
		loader.cancel(id);
		assertEquals("cancelled", next());
		loadAtOnce(loader, "1", "4", "5");
		assertEquals("{1=[], 4=[], 5=[" + id + "]}", lists.toString());
	}

	// As UserInfoActivity does: one load per status, all at the same time.
	private void loadAtOnce(ReservationLoader loader, String... statuses) throws Exception {
		// All loads start before any answer is read, so answers may arrive in any order; the
		// second loop only checks that each answer is one of the statuses.
		for (String status : statuses) {
			loader.load(new ReservationRequest(new ReservationList(), AppUtils.getUserId(AppUtils.context), status, 1, 10));
		}
		for (String status : statuses) {
			assertTrue(Arrays.asList(statuses).contains(next()));
		}
	}

	@Test
	public void termsComeForTheLanguageAsked() throws Exception {
		TermsLoader loader = new TermsLoader();
		loader.setListener(new TermsListener() {
			public void onTerms(LanguageListInfo info) { heard.add(info); }
			public void onError() { heard.add("error"); }
		});
		// The language is passed as zh_CN with an underscore, unlike the zh-rCN resource qualifier
		// used by the activity test.
		loader.query("zh_CN");
		LanguageListInfo info = (LanguageListInfo) next();
		assertEquals("使用条款", info.title);
		assertTrue(info.content.contains("远程协助期间"));
	}

	@Test
	public void afterServiceMailReachesSmtpWithPhoto() throws Exception {
		MailServer smtp = new MailServer();
		// AppConfig's static SMTP settings are aimed at the MailServer before MailSender is made.
		AppConfig.smtpHost = "127.0.0.1";
		AppConfig.smtpPort = smtp.getPort();
		File photo = new File(AppUtils.context.getFilesDir(), "photo.png");
		// The attachment is a copy of a fixture image in the app's files dir, so its bytes can be
		// compared with what arrives.
		Files.copy(new File("stubs/data/banners/remote.png").toPath(), photo.toPath());
		MailSender sender = new MailSender();
		sender.setListener(new MailListener() {
			public void onSent() { heard.add("sent"); }
			public void onFailed() { heard.add("failed"); }
		});
		// The fields as AfterServiceActivity fills them: recipient, subject, body, photos.
		sender.send(new MailInfo("service@mail.example", "Kim/01012345678",
				"1. Kim\n\n2. 01012345678\n\n3. One 2\n\n4. 3550\n\n5. Gold\n\n6. No sound", new ArrayList<String>(Arrays.asList(photo.getPath()))));
		assertEquals("sent", next());
		// Waits up to 5000 ms for one mail; part 0 is the body text, and part 1 is the photo,
		// checked by file name and byte for byte.
		MimeMessage mail = smtp.waitForMails(1, 5000)[0];
		smtp.stop();
		assertEquals("Kim/01012345678", mail.getSubject());
		MimeMultipart parts = (MimeMultipart) mail.getContent();
		assertTrue(((String) parts.getBodyPart(0).getContent()).contains("6. No sound"));
		assertEquals("photo.png", parts.getBodyPart(1).getFileName());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		parts.getBodyPart(1).getDataHandler().writeTo(bytes);
		assertArrayEquals(Files.readAllBytes(photo.toPath()), bytes.toByteArray());
	}

	@Test
	public void loaderReportsErrorWhenServerIsDown() throws Exception {
		// Port 1 on loopback normally has no listener, so the connection fails and the loader must
		// answer through onError rather than onList.
		pointAt("127.0.0.1:1");
		ListLoader loader = new ListLoader();
		loader.setListener(new ListCallback() {
			public void onList(List list) { heard.add("list"); }
			public void onError() { heard.add("error"); }
		});
		loader.load();
		assertEquals("error", next());
	}
}
