// Stand-in for the remote mail server that MailSender sends to (no machine here reaches it): the smtp
// transport named in stubs/META-INF/javamail.providers. It accepts each message MailSender sends and
// keeps it, with no network; the last one stays readable in lastMessage.
package standin.mail;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.URLName;

public class CapturingTransport extends Transport {
    public static volatile Message lastMessage;

    public CapturingTransport(Session session, URLName urlname) {
        super(session, urlname);
    }

    @Override
    protected boolean protocolConnect(String host, int port, String user, String password) {
        // Always succeeds, with no host or login check, unlike SMTP.
        return true;
    }

    @Override
    public void sendMessage(Message message, Address[] addresses) {
        // Addresses are ignored and nothing is delivered.
        lastMessage = message;
    }
}
