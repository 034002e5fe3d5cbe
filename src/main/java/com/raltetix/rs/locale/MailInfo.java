/*
 * Recipient, subject, body and attachment paths for one MailSender.send call; attachments holds
 * String paths, and a null list makes the send fail.
 */
package com.raltetix.rs.locale;

import java.util.List;

public final class MailInfo
{
	public String	to;
	public String	subject;
	public String	body;
	public List		attachments;

	public MailInfo(String to, String subject, String body, List attachments)
	{
		this.to = to;
		this.subject = subject;
		this.body = body;
		this.attachments = attachments;
	}
}
