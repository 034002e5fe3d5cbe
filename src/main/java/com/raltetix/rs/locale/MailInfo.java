package com.raltetix.rs.locale;

import java.util.List;

/**
 * attachments holds path Strings. MailTask iterates it, so a null list ends in onFailed.
 */
public final class MailInfo
{
	public String	subject;
	public String	body;
	public String	sender;
	public List		attachments;

	public MailInfo(String subject, String body, String sender, List attachments)
	{
		this.subject = subject;
		this.body = body;
		this.sender = sender;
		this.attachments = attachments;
	}
}
