/*
 * Collects the parts of a mail through setters; build then assembles a MIME message with a UTF-8
 * text part followed by one part per attached file, and Mail.send hands it to the SMTP transport.
 * All setters must be called before build.
 */
package com.raltetix.rs.mail;

import java.io.File;
import java.util.List;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import com.raltetix.rs.config.AppConfig;

/** Builds a text mail with file attachments, sent through the SMTP server of AppConfig. */
public final class MailBuilder {
	private String from;
	private String to;
	private String subject;
	private String body;
	private List attachments;

	public void setFrom(String from) {
		this.from = from;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setBody(String body) {
		this.body = body;
	}

	/** Paths (String) of the files to attach. */
	public void setAttachments(List attachments) {
		this.attachments = attachments;
	}

	/**
	 * A null attachments list throws NullPointerException at the loop; an empty list gives a mail
	 * with only the text part.
	 */
	public Mail build() throws MessagingException {
		Properties properties = new Properties();
		properties.put("mail.smtp.host", AppConfig.smtpHost);
		properties.put("mail.smtp.port", String.valueOf(AppConfig.smtpPort));
		// Each build opens a new mail session with the host and port that AppConfig holds at that
		// moment.
		MimeMessage message = new MimeMessage(Session.getInstance(properties));
		message.setFrom(new InternetAddress(from));
		// parse accepts a comma-separated list, so to may name several recipients.
		message.setRecipients(MimeMessage.RecipientType.TO, InternetAddress.parse(to));
		message.setSubject(subject, "UTF-8");
		MimeMultipart content = new MimeMultipart();
		MimeBodyPart text = new MimeBodyPart();
		text.setText(body, "UTF-8");
		content.addBodyPart(text);
		for (Object path : attachments) {
			MimeBodyPart file = new MimeBodyPart();
			try {
				// An IOException from reading the file is wrapped, so build throws only
				// MessagingException and returns no mail.
				file.attachFile(new File((String) path));
			} catch (java.io.IOException e) {
				throw new MessagingException("attachment " + path, e);
			}
			content.addBodyPart(file);
		}
		message.setContent(content);
		return new Mail(message);
	}

	/** A built mail. */
	public static final class Mail {
		private final MimeMessage message;

		Mail(MimeMessage message) {
			this.message = message;
		}

		public void send() throws MessagingException {
			// Blocks until the SMTP exchange ends; failures surface as MessagingException.
			Transport.send(message);
		}
	}
}
