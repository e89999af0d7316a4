/*
 * Background worker that runs one send with the subject, body and recipients given at construction
 * and then posts the chosen message back through runOnUiThread.
 */
package com.selrelio.ept.lite;

import com.selrelio.ept.lite.mail.MailSender;

/**
 * Sends one mail away from the main thread, which may not use the network, then tells the user on
 * the main thread whether it went out.
 */
final class PasswordMailThread extends Thread {
	private final CommonActivity activity;
	private final String subject;
	private final String body;
	private final String recipients;

	PasswordMailThread(CommonActivity activity, String subject, String body, String recipients) {
		this.activity = activity;
		this.subject = subject;
		this.body = body;
		this.recipients = recipients;
	}

	@Override
	public void run() {
		// sendMail blocks this thread until it returns whether the mail went out; the flag is
		// final so the inner runnable can capture it.
		final boolean sent = new MailSender().sendMail(subject, body, recipients);
		// showMessage works on views, so it must run on the main thread rather than here.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.showMessage(sent ? R.string.password_mail_sent : R.string.password_mail_failed, true);
			}
		});
	}
}
