// Stand-in (not the real host): the SMTP server, by GreenMail. See stubs/README.md.
package stubs;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import javax.mail.internet.MimeMessage;

/**
 * Stands in for the SMTP server the after-service mail goes to (stubs/README.md, "SMTP"):
 * GreenMail on 127.0.0.1, a port chosen at start, keeping every mail it receives.
 */
public final class MailServer {
	private final GreenMail greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());

	public MailServer() {
		greenMail.start();
	}

	public int getPort() {
		return greenMail.getSmtp().getPort();
	}

	/** Waits up to timeoutMillis for count mails in all, then returns what arrived. */
	public MimeMessage[] waitForMails(int count, long timeoutMillis) {
		greenMail.waitForIncomingEmail(timeoutMillis, count);
		return greenMail.getReceivedMessages();
	}

	public void stop() {
		greenMail.stop();
	}
}
