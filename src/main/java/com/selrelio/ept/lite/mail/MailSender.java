/*
 * Sends plain-text mail through a session built once per instance. The static block registers
 * JsseProvider when the class loads, before any instance exists. The constructor fills a
 * Properties object from the private string helpers, each of which rebuilds its text from a table
 * of character codes. It then creates the session with this object as its authenticator. sendMail
 * wraps the body in a ByteArrayDataSource, sets sender, subject and recipients on a new message,
 * and hands it to Transport.send, which calls back getPasswordAuthentication when the session
 * needs a login.
 */
package com.selrelio.ept.lite.mail;

import javax.activation.DataHandler;
import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import java.security.Security;
import java.util.Properties;

/**
 * Builds its mail settings once per instance and sends plain-text messages through them. It passes
 * itself to Session.getInstance and overrides getPasswordAuthentication() from Authenticator.
 */
public final class MailSender extends Authenticator {

    static {
        // Security.addProvider returns -1 and adds nothing if a provider with the same name is
        // already installed, so a repeated registration does not duplicate it.
        Security.addProvider(new JsseProvider());
    }

    /**
     * Rebuilt from the code table on every call and never cached, so each call yields a new
     * String.
     */
    private static String password() {
        StringBuilder builder = new StringBuilder();
        int[] chars = {0x50, 0x41, 0x53, 0x53, 0x57, 0x4f, 0x52, 0x44};
        for (int c : chars) {
            // Each int is narrowed to a char; every code in these tables is below 0x80, so nothing
            // is lost in the cast.
            Character character = new Character((char) c);
            builder.append(character.toString());
        }
        return builder.toString();
    }

    /**
     * Used both as the login name and as the From address, so the two always match.
     */
    private static String userName() {
        StringBuilder builder = new StringBuilder();
        int[] chars = {0x61, 0x70, 0x70, 0x2e, 0x73, 0x65, 0x6e, 0x64, 0x65, 0x72, 0x40, 0x68, 0x6f, 0x73, 0x74,
                0x2e, 0x65, 0x78, 0x61, 0x6d, 0x70, 0x6c, 0x65};
        for (int c : chars) {
            Character character = new Character((char) c);
            builder.append(character.toString());
        }
        return builder.toString();
    }

    /**
     * Gives the value the constructor stores under hostKey().
     */
    private static String hostValue() {
        StringBuilder builder = new StringBuilder();
        int[] chars = {0x73, 0x6d, 0x74, 0x70, 0x2e, 0x67, 0x6d, 0x61, 0x69, 0x6c, 0x2e, 0x63, 0x6f, 0x6d};
        for (int c : chars) {
            Character character = new Character((char) c);
            builder.append(character.toString());
        }
        return builder.toString();
    }

    /**
     * trueValue and falseValue give the text forms of the flags, and Properties holds them as
     * strings, not booleans.
     */
    private static String trueValue() {
        StringBuilder builder = new StringBuilder();
        int[] chars = {0x74, 0x72, 0x75, 0x65};
        for (int c : chars) {
            Character character = new Character((char) c);
            builder.append(character.toString());
        }
        return builder.toString();
    }

    /**
     * Gives the value the constructor stores under protocolKey().
     */
    private static String protocolValue() {
        StringBuilder builder = new StringBuilder();
        int[] chars = {0x73, 0x6d, 0x74, 0x70};
        for (int c : chars) {
            Character character = new Character((char) c);
            builder.append(character.toString());
        }
        return builder.toString();
    }

    /**
     * Used twice in the constructor, under portKey() and socketFactoryPortKey(), so the two ports
     * stay equal.
     */
    private static String portValue() {
        StringBuilder builder = new StringBuilder();
        int[] chars = {0x34, 0x36, 0x35};
        for (int c : chars) {
            Character character = new Character((char) c);
            builder.append(character.toString());
        }
        return builder.toString();
    }

    /**
     * Gives the class name the constructor stores under socketFactoryClassKey().
     */
    private static String sslSocketFactoryClassName() {
        StringBuilder builder = new StringBuilder();
        int[] chars = {0x6a, 0x61, 0x76, 0x61, 0x78, 0x2e, 0x6e, 0x65, 0x74, 0x2e, 0x73, 0x73, 0x6c, 0x2e, 0x53, 0x53,
                0x4c, 0x53, 0x6f, 0x63, 0x6b, 0x65, 0x74, 0x46, 0x61, 0x63, 0x74, 0x6f, 0x72, 0x79};
        for (int c : chars) {
            Character character = new Character((char) c);
            builder.append(character.toString());
        }
        return builder.toString();
    }

    private static String falseValue() {
        StringBuilder builder = new StringBuilder();
        int[] chars = {0x66, 0x61, 0x6c, 0x73, 0x65};
        for (int c : chars) {
            Character character = new Character((char) c);
            builder.append(character.toString());
        }
        return builder.toString();
    }

    /**
     * The key helpers from here down give the property names the constructor sets. A change to a
     * key must keep it paired with the matching value helper.
     */
    private static String protocolKey() {
        StringBuilder builder = new StringBuilder();
        int[] chars = {0x6d, 0x61, 0x69, 0x6c, 0x2e, 0x74, 0x72, 0x61, 0x6e, 0x73, 0x70, 0x6f, 0x72, 0x74, 0x2e,
                0x70, 0x72, 0x6f, 0x74, 0x6f, 0x63, 0x6f, 0x6c};
        for (int c : chars) {
            Character character = new Character((char) c);
            builder.append(character.toString());
        }
        return builder.toString();
    }

    private static String hostKey() {
        StringBuilder builder = new StringBuilder();
        int[] chars = {0x6d, 0x61, 0x69, 0x6c, 0x2e, 0x68, 0x6f, 0x73, 0x74};
        for (int c : chars) {
            Character character = new Character((char) c);
            builder.append(character.toString());
        }
        return builder.toString();
    }

    private static String authKey() {
        StringBuilder builder = new StringBuilder();
        int[] chars = {0x6d, 0x61, 0x69, 0x6c, 0x2e, 0x73, 0x6d, 0x74, 0x70, 0x2e, 0x61, 0x75, 0x74, 0x68};
        for (int c : chars) {
            Character character = new Character((char) c);
            builder.append(character.toString());
        }
        return builder.toString();
    }

    private static String portKey() {
        StringBuilder builder = new StringBuilder();
        int[] chars = {0x6d, 0x61, 0x69, 0x6c, 0x2e, 0x73, 0x6d, 0x74, 0x70, 0x2e, 0x70, 0x6f, 0x72, 0x74};
        for (int c : chars) {
            Character character = new Character((char) c);
            builder.append(character.toString());
        }
        return builder.toString();
    }

    private static String socketFactoryPortKey() {
        StringBuilder builder = new StringBuilder();
        int[] chars = {0x6d, 0x61, 0x69, 0x6c, 0x2e, 0x73, 0x6d, 0x74, 0x70, 0x2e, 0x73, 0x6f, 0x63, 0x6b, 0x65,
                0x74, 0x46, 0x61, 0x63, 0x74, 0x6f, 0x72, 0x79, 0x2e, 0x70, 0x6f, 0x72, 0x74};
        for (int c : chars) {
            Character character = new Character((char) c);
            builder.append(character.toString());
        }
        return builder.toString();
    }

    private static String socketFactoryClassKey() {
        StringBuilder builder = new StringBuilder();
        int[] chars = {0x6d, 0x61, 0x69, 0x6c, 0x2e, 0x73, 0x6d, 0x74, 0x70, 0x2e, 0x73, 0x6f, 0x63, 0x6b, 0x65,
                0x74, 0x46, 0x61, 0x63, 0x74, 0x6f, 0x72, 0x79, 0x2e, 0x63, 0x6c, 0x61, 0x73, 0x73};
        for (int c : chars) {
            Character character = new Character((char) c);
            builder.append(character.toString());
        }
        return builder.toString();
    }

    private static String socketFactoryFallbackKey() {
        StringBuilder builder = new StringBuilder();
        int[] chars = {0x6d, 0x61, 0x69, 0x6c, 0x2e, 0x73, 0x6d, 0x74, 0x70, 0x2e, 0x73, 0x6f, 0x63, 0x6b, 0x65,
                0x74, 0x46, 0x61, 0x63, 0x74, 0x6f, 0x72, 0x79, 0x2e, 0x66, 0x61, 0x6c, 0x6c, 0x62, 0x61, 0x63, 0x6b};
        for (int c : chars) {
            Character character = new Character((char) c);
            builder.append(character.toString());
        }
        return builder.toString();
    }

    private static String quitWaitKey() {
        StringBuilder builder = new StringBuilder();
        int[] chars = {0x6d, 0x61, 0x69, 0x6c, 0x2e, 0x73, 0x6d, 0x74, 0x70, 0x2e, 0x71, 0x75, 0x69, 0x74, 0x77,
                0x61, 0x69, 0x74};
        for (int c : chars) {
            Character character = new Character((char) c);
            builder.append(character.toString());
        }
        return builder.toString();
    }

    /**
     * Created once in the constructor and shared by every sendMail call on this instance; the
     * synchronized sendMail keeps those calls one at a time.
     */
    private Session session;

    /**
     * Every property is set before Session.getInstance is called, and the session is created last.
     */
    public MailSender() {
        Properties props = new Properties();
        props.setProperty(protocolKey(), protocolValue());
        props.setProperty(hostKey(), hostValue());
        // put and setProperty store the same string values here; setProperty only limits the types
        // to String.
        props.put(authKey(), trueValue());
        props.put(portKey(), portValue());
        props.put(socketFactoryPortKey(), portValue());
        props.put(socketFactoryClassKey(), sslSocketFactoryClassName());
        props.put(socketFactoryFallbackKey(), falseValue());
        props.setProperty(quitWaitKey(), falseValue());
        // Passing this lets the session call back getPasswordAuthentication when it needs a login.
        session = Session.getInstance(props, this);
    }

    @Override
    protected final PasswordAuthentication getPasswordAuthentication() {
        // Returns fresh name and password strings on each request, rebuilt from the code tables.
        return new PasswordAuthentication(userName(), password());
    }

    /**
     * Calls on one instance run one at a time over the shared session. Returns true once the
     * message went out; any exception, including a NullPointerException from a null body or
     * recipients, is caught and returned as false.
     */
    public final synchronized boolean sendMail(String subject, String body, String recipients) {
        try {
            // Each call builds a new message on the shared session.
            MimeMessage message = new MimeMessage(session);
            // getBytes() encodes the body with the platform default charset.
            DataHandler handler = new DataHandler(new ByteArrayDataSource(this, body.getBytes(), "text/plain"));
            // The sender is the same text that getPasswordAuthentication returns as the login
            // name.
            message.setFrom(new InternetAddress(userName()));
            message.setSubject(subject);
            message.setDataHandler(handler);
            // A comma-separated list is parsed into several recipients
            if (recipients.indexOf(',') > 0) {
                // indexOf must be above 0, so the comma cannot be the first character. For
                // example, "a@x,b@y" has its comma at 3 and is parsed as a list, while ",a@x" has
                // it at 0 and takes the single-address branch.
                message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
            } else {
                message.setRecipients(Message.RecipientType.TO, new Address[] { new InternetAddress(recipients) });
            }
            // A failure to connect or send throws here and ends in the catch, which returns false.
            Transport.send(message);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
