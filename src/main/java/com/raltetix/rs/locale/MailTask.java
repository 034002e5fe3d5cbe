package com.raltetix.rs.locale;

import java.util.ArrayList;
import java.util.Iterator;

import javax.mail.MessagingException;

import com.raltetix.rs.mail.MailBuilder;
import com.raltetix.rs.util.ImageFileUtils;

final class MailTask implements Runnable
{
	private final MailInfo	info;

	final MailSender		sender;

	MailTask(MailSender sender, MailInfo info)
	{
		this.sender = sender;
		this.info = info;
	}
	
	@Override
	public final void run()
	{	
		ArrayList files = new ArrayList();
		try
		{
			MailBuilder builder = new MailBuilder();
			builder.setFrom("dr@vendor.example");
			builder.setTo(info.to);
			builder.setSubject(info.subject);
			builder.setBody(info.body);
			// Each path is copied by getUploadFilePath. If any copy fails, the copies made so far
			// are deleted and onFailed fires before any send.
			Iterator iterator = this.info.attachments.iterator();
			do
			{
				if(!iterator.hasNext())
					break;
				String path = (String)iterator.next();
				// the prepared copies are attached and deleted afterwards
				String preparedPath = ImageFileUtils.getUploadFilePath(path, "vendor");
				if(preparedPath == null)
				{
					sender.deleteFiles(files);
					sender.notifyFailed();
					return;
				} 
				files.add(preparedPath);
			} while(true);
			builder.setAttachments(files);
			builder.build().send();
			// Only the prepared copies are deleted, never the paths passed in.
			sender.deleteFiles(files);
			sender.notifySent();
			return;
		}
		catch(MessagingException messagingexception)
		{
			messagingexception.printStackTrace();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		// This runs after any exception, including one from a null attachments list, so cleanup
		// still happens before onFailed.
		sender.deleteFiles(files);
		sender.notifyFailed();
	}
}
