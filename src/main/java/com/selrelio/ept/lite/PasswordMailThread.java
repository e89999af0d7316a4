package com.selrelio.ept.lite;

import com.selrelio.ept.lite.mail.MailSender;

/**
 * Sends one mail away from the main thread, which may not use the network.
 */
final class PasswordMailThread extends Thread {
	private final String subject;
	private final String body;
	private final String recipients;

	PasswordMailThread(String subject, String body, String recipients) {
		this.subject = subject;
		this.body = body;
		this.recipients = recipients;
	}

	@Override
	public void run() {
		new MailSender().sendMail(subject, body, recipients);
	}
}
