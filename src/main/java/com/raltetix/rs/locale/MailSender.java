/*
 * Sends mail through MailTask, starting a new thread for each send call. MailTask prepares copies
 * of the attachments, sends the mail, then deletes the copies and reports onSent or onFailed on
 * that thread.
 */
package com.raltetix.rs.locale;

import java.io.File;
import java.util.List;

public final class MailSender implements ResponseListener
{
	MailListener listener;

	public final void setListener(MailListener mailListener)
	{
		listener = mailListener;
	}

	public final void send(MailInfo mailInfo)
	{
		new Thread(new MailTask(this, mailInfo)).start();
	}

	/**
	 * Each element must be a String path. File.delete returns false rather than throwing for a
	 * missing file, so a file that is already gone is skipped quietly.
	 */
	static void deleteFiles(List paths)
	{
		for(Object path : paths)
		{
			File file = new File((String) path);
			file.delete();
		}
	}

	final void notifySent()
	{
		if(listener != null)
			listener.onSent();
	}

	final void notifyFailed()
	{
		if(listener != null)
			listener.onFailed();
	}

	@Override
	public final void execute(Object param)
	{
		this.send((MailInfo)param);
	}

	@Override
	public final void setListener(Object listener)
	{
		this.listener = (MailListener)listener;
	}

}
