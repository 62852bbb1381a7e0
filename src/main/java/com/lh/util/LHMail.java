/*
 * Builds and sends email over SMTP. Each public sender method puts the SMTP host into the JVM
 * system properties and gets the default JavaMail session. It then builds a MimeMessage from
 * sender@domain, adds the comma-separated TO and CC lists, and sets an HTML or text body. Some
 * methods also add file parts or inline parts, then send the message. encodeB produces a Base64
 * encoded-word for header text such as non-ASCII attachment names. A protected path made of
 * sendMail, sendCommand and readReply speaks SMTP directly over a socket, records every command
 * and reply in the caller's Vector, and stops at the first failure reply.
 */
package com.lh.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 *  Class นี้สำหรับส่ง email แบ่งตามเหตุผลในการเรียกใช้  ดังข้อมูล
 *  <BR>1.sendBBMail(String host,String domain,String sender,String recipientsTO,String recipientsCC,String subject,String content)
 *  <Br>method นี้สำหรับใช้ในการสร้าง e-mail ให้เป็น format hmtl
 *  <BR>2.sendBBMail(String host,String domain,String sender,String recipientsTO,String recipientsCC,String subject,String content,String attach_path,Vector attachList)
 *  <Br>sendBBMail(String host,String domain,String sender,String recipientsTO,String recipientsCC,String subject,String content,Vector attach_list)
 *  <Br>method ทั้ง 2 นี้  สำหรับสร้าง attach file ให้กับ e-mail
 */
public class LHMail {
    /**
     * This is the standard SMTP port, used only by the raw socket in sendMail; the JavaMail
     * methods leave the port to the transport.
     */
    private static final int SMTP_PORT = 25;
    /**
     * These are the first digits of failing SMTP replies: 4 marks a transient error and 5 a
     * permanent one, and readReply throws on either.
     */
    private static final char SMTP_ERROR_CODE1 = '4';
    private static final char SMTP_ERROR_CODE2 = '5';

    /**
     * This is the standard Base64 alphabet, where each 6-bit index from 0 to 63 picks one
     * character; index 19 is 'T'.
     */
    private static String strBase64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";


    /**
     * เข้ารหัส Base64
     */
    public static String encodeB(String source, String charsetName) throws Exception {
        // Bytes are consumed three at a time; missing bytes in the last group count as zero and
        // are later shown as '=' padding.
        byte[] srcBytes = source.getBytes(charsetName);
        String resStr = "";
        for (int i = 0; i < srcBytes.length; i += 3) {
            byte b1 = srcBytes[i];
            byte b2 = 0;
            byte b3 = 0;
            if ((i + 1) < srcBytes.length) {
                b2 = srcBytes[i + 1];
            }
            if ((i + 2) < srcBytes.length) {
                b3 = srcBytes[i + 2];
            }

            // The 24 bits are split into four 6-bit indexes, and the masks clear the sign bits
            // that Java's shift copies in for bytes of 0x80 and above. For example, "Man" is 77,
            // 97, 110, which gives indexes 19, 22, 5, 46, or "TWFu".
            byte r1 = (byte) ((b1 >> 2) & 0x3f);
            byte r2 = (byte) (((b1 << 4) & 0x30) | ((b2 >> 4) & 0x0f));
            byte r3 = (byte) (((b2 << 2) & 0x3c) | ((b3 >> 6) & 0x03));
            byte r4 = (byte) (b3 & 0x3f);

            resStr += strBase64.charAt(r1);
            resStr += strBase64.charAt(r2);
            // A final group of one byte emits two characters plus "==", so "M" gives "TQ=="; a
            // group of two bytes emits three characters plus one '='.
            if ((i + 1) < srcBytes.length) {
                resStr += strBase64.charAt(r3);
            }
            else {
                resStr += '=';
            }
            if ((i + 2) < srcBytes.length) {
                resStr += strBase64.charAt(r4);
            }
            else {
                resStr += '=';
            }
        }
        // The payload is wrapped as charset?B?payload so mail clients decode it in headers;
        // encodeB("Man", "UTF-8") returns "=?UTF-8?B?TWFu?=".
        return "=?" + charsetName + "?B?" + resStr + "?=";
    }

    /**
     * Reads exactly one reply line, so sendMail must pair each command with one call. The reply is
     * added to the trace before the status check, so a failing reply is still recorded.
     */
    protected void readReply(BufferedReader reader, Vector sessionTrace)
            throws IOException {
        String reply = reader.readLine();
        char statusCode = reply.charAt(0);
        sessionTrace.addElement(reply);
        // The non-short-circuit | evaluates both comparisons but gives the same result as ||. The
        // IOException stops sendMail at the current step.
        if (statusCode == SMTP_ERROR_CODE1 | statusCode == SMTP_ERROR_CODE2) {
            throw new IOException("SMTP: " + reply);
        }
    }


    /**
     * ส่ง email html ส่งอย่างเดียว ไม่มี attach file ทั้งข้อความใน email เป็น html ทั้งหมด
     * @param host IP ของ mail   server
     * @param domain ชื่อ domain
     * @param sender ผู้ส่ง
     * @param recipientsTO ชื่อผู้รับแบบ email format เลยนะ คั่นรายชื่อ ด้วย ','
     * @param recipientsCC ทำเหมือน recipientsTO แล้วคั่นรายชื่อ ด้วย ','
     * @param subject หัวเรื่อง
     * @param content ตัว content เป็น html ส่งเลยนะ
     */
    public void sendBBMail(String host, String domain, String sender, String recipientsTO,
                           String recipientsCC, String subject, String content)
            throws Exception {
        try {
            // System.getProperties is the JVM-wide object, so mail.host set here stays visible to
            // later sessions and other code. getDefaultInstance returns a session shared across
            // the JVM.
            Properties props = System.getProperties();
            props.setProperty("mail.transport.protocol", "smtp");
            props.setProperty("mail.host", host);

            Session mailSession = Session.getDefaultInstance(props, null);
            Transport transport = mailSession.getTransport();

            MimeMessage message = new MimeMessage(mailSession);
            message.setSubject(subject, "UTF-8");
            message.setFrom(new InternetAddress(sender + "@" + domain));
            InternetAddress to = null;
            StringTokenizer st = new StringTokenizer(recipientsTO, ",");

            while (st.hasMoreTokens()) {
                to = new InternetAddress(st.nextToken());
                message.addRecipient(Message.RecipientType.TO, to);
            }

            // recipientsCC must not be null; an empty string means the message gets no CC
            // recipients.
            if (!recipientsCC.equals("")) {
                st = new StringTokenizer(recipientsCC, ",");
                while (st.hasMoreTokens()) {
                    to = new InternetAddress(st.nextToken());
                    message.addRecipient(Message.RecipientType.CC, to);
                }
            }

            message.setSentDate(new Date());

            // This is a "related" multipart holding a single HTML part; the AttachMail overload
            // uses the same type so that inline parts can follow.
            MimeMultipart multipart = new MimeMultipart("related");

            //First part
            BodyPart messageBodyPart = new MimeBodyPart();
            messageBodyPart.setContent(content, "text/html; charset=UTF-8");
            multipart.addBodyPart(messageBodyPart);


            message.setContent(multipart);
            // send is a static JavaMail method, so it connects with the session's settings itself
            // rather than through the transport fetched above.
            transport.send(message);
            transport.close();

            System.out.println("Sending Already");
        }
        catch (Exception e) {
            // The message is printed and the same exception is rethrown, so callers still see the
            // failure.
            System.out.println(e.getMessage());
            throw e;
        }

    }//send


    /**
     * ส่ง email แบบ html และ attach file ด้วย
     * @param host IP ของ mail server
     * @param domain ชื่อ domain
     * @param sender ผู้ส่ง
     * @param recipientsTO ชื่อผู้รับแบบ email format เลยนะ คั่นรายชื่อ ด้วย ','
     * @param recipientsCC ทำเหมือน recipientsTO แล้วคั่นรายชื่อ ด้วย ','
     * @param subject หัวเรื่อง
     * @param content ตัว content เป็น html ส่งเลยนะ
     * @param attach_path path ของไฟล์ที่จะส่ง
     * @param attachList Vector ของชื่อไฟล์ที่เราทดไว้ก่อน
     */
    public void sendBBMail(String host, String domain, String sender, String recipientsTO,
                           String recipientsCC, String subject, String content,
                           String attach_path, Vector attachList)
            throws Exception {
        try {
            Properties props = System.getProperties();
            props.setProperty("mail.transport.protocol", "smtp");
            props.setProperty("mail.host", host);

            Session mailSession = Session.getDefaultInstance(props, null);
            Transport transport = mailSession.getTransport();

            MimeMessage message = new MimeMessage(mailSession);
            message.setSubject(subject, "UTF-8");
            message.setFrom(new InternetAddress(sender + "@" + domain));
            InternetAddress to = null;
            StringTokenizer st = new StringTokenizer(recipientsTO, ",");

            while (st.hasMoreTokens()) {
                to = new InternetAddress(st.nextToken());
                message.addRecipient(Message.RecipientType.TO, to);
            }

            if (!recipientsCC.equals("")) {
                st = new StringTokenizer(recipientsCC, ",");
                while (st.hasMoreTokens()) {
                    to = new InternetAddress(st.nextToken());
                    message.addRecipient(Message.RecipientType.CC, to);
                }
            }

            message.setSentDate(new Date());

            //First part for text .html and the rest for attached files
            MimeMultipart multipart = new MimeMultipart();

            //First part
            BodyPart messageBodyPart = new MimeBodyPart();
            messageBodyPart.setContent(content, "text/html; charset=UTF-8");
            multipart.addBodyPart(messageBodyPart);

            //Second part
            BodyPart mbp = new MimeBodyPart();

            // attachList must not be null; with zero entries only the HTML part is sent.
            int numfile = attachList.size();
            /* equals 0 ไม่ต้อง attach file*/
            String filename = "";
            String name = "";
            for (int i = 0; i < numfile; i++) {
                filename = (String) attachList.get(i);
                // The path is joined by plain concatenation, so attach_path must end with a
                // separator: "/data/out/" + "a.pdf" gives "/data/out/a.pdf".
                name = attach_path + filename;
                File f = new File(name);
                // Entries that do not name an existing regular file, including directories, are
                // skipped without failing the send.
                if (f.isFile()) {

                    mbp = new MimeBodyPart();
                    DataSource source = new FileDataSource(name);
                    mbp.setDataHandler(new DataHandler(source));

                    // ชื่อไฟล์ที่ไม่ใช่ ascii ต้องเข้ารหัสก่อน
                    byte[] fnBytes = filename.getBytes("us-ascii");
                    // Encoding to us-ascii turns each unmappable character into '?', so the round
                    // trip equals the original only for pure-ASCII names.
                    String asciiFName = new String(fnBytes, "us-ascii");

                    if (filename.compareTo(asciiFName) == 0) {
                        mbp.setFileName(filename);
                    }
                    else {
                        // A non-ASCII name is stored as a TIS620 Base64 encoded-word from encodeB,
                        // while a name like "report.pdf" takes the branch above unchanged.
                        mbp.setFileName(encodeB(filename, "TIS620"));
                    }
                    multipart.addBodyPart(mbp);
                }
            }
            message.setContent(multipart);
            transport.send(message);
            transport.close();

            System.out.println("Sending Already");
        }
        catch (Exception e) {
            System.out.println(e.getMessage());
            throw e;
        }

    }//send

    /**
     * Works like the HTML-only overload, but also embeds each AttachMail's file as an inline part
     * of the related multipart.
     */
    public void sendBBMail(String host, String domain, String sender, String recipientsTO,
                           String recipientsCC, String subject, String content,
                           Vector attach_list)
            throws Exception {
        try {
            Properties props = System.getProperties();
            props.setProperty("mail.transport.protocol", "smtp");
            props.setProperty("mail.host", host);

            Session mailSession = Session.getDefaultInstance(props, null);
            Transport transport = mailSession.getTransport();

            MimeMessage message = new MimeMessage(mailSession);
            message.setSubject(subject, "UTF-8");
            message.setFrom(new InternetAddress(sender + "@" + domain));
            InternetAddress to = null;
            StringTokenizer st = new StringTokenizer(recipientsTO, ",");

            while (st.hasMoreTokens()) {
                to = new InternetAddress(st.nextToken());
                message.addRecipient(Message.RecipientType.TO, to);
            }

            if (!recipientsCC.equals("")) {
                st = new StringTokenizer(recipientsCC, ",");
                while (st.hasMoreTokens()) {
                    to = new InternetAddress(st.nextToken());
                    message.addRecipient(Message.RecipientType.CC, to);
                }
            }

            message.setSentDate(new Date());

            //First part for text .html and second for image(.gif)
            MimeMultipart multipart = new MimeMultipart("related");

            //First part
            BodyPart messageBodyPart = new MimeBodyPart();
            messageBodyPart.setContent(content, "text/html; charset=UTF-8");
            multipart.addBodyPart(messageBodyPart);


            // attach picture to Email
            DataSource fds = null;
            String contentId = "";
            String fileName = "";
            // A null list sends only the HTML part and null elements are skipped; an element that
            // is not an AttachMail throws ClassCastException at the cast.
            if (attach_list != null) //attach picture
            {
                for (int i = 0; i < attach_list.size(); i++) {
                    AttachMail attach = (AttachMail) attach_list.elementAt(i);
                    if (attach != null) {

                        contentId = attach.getContentId();
                        fileName = attach.getFilename();

                        messageBodyPart = new MimeBodyPart();
                        // The filename is used as a full path, unlike the attach_path overload,
                        // and FileDataSource reads the file only when the message is written, so a
                        // missing file fails at send time.
                        fds = new FileDataSource(fileName);
                        messageBodyPart.setDataHandler(new DataHandler(fds));
                        // Wrapping the ID in angle brackets lets the HTML refer to the part by cid
                        // URL; an id of "logo" is referenced as src="cid:logo".
                        messageBodyPart.setHeader("Content-ID", "<" + contentId + ">");
                        multipart.addBodyPart(messageBodyPart);
                    }
                }
            }

            message.setContent(multipart);
            transport.send(message);
            transport.close();

            System.out.println("Sending Already");
        }
        catch (Exception e) {
            System.out.println(e.getMessage());
            throw e;
        }

    }//send

    /**
     * Appends CRLF, the SMTP line ending, and records the command in the trace. writeBytes keeps
     * only the low 8 bits of each char, so commands should be ASCII.
     */
    protected void sendCommand(DataOutputStream out, String command,
                               Vector sessionTrace)
            throws IOException {
        out.writeBytes(command + "\r\n");
        sessionTrace.addElement(command);
    }

    /**
     * Runs the SMTP dialogue in order: greeting, HELO, MAIL FROM, one RCPT TO per recipient, DATA,
     * body, then QUIT, with one reply read after each step. MAIL FROM uses sender exactly as
     * given, without adding domain. maildata must hold headers and body ending in CRLF so the
     * appended "." sits on its own line; "Subject: hi\r\n\r\nbody\r\n" is sent as
     * "...body\r\n.\r\n", which ends DATA.
     */
    protected void sendMail(String host, String domain, String sender,
                            String recipients, String subject, String maildata,
                            Vector sessionTrace)
            throws IOException {
        // The first readReply consumes the server greeting before HELO; sending a command before
        // reading it would shift every later reply by one.
        Socket mailSocket = new Socket(host, SMTP_PORT);
        BufferedReader socketIn = new BufferedReader(new InputStreamReader(mailSocket.getInputStream()));
        DataOutputStream socketOut = new DataOutputStream(mailSocket.getOutputStream());
        // Proof of mailSocket
        readReply(socketIn, sessionTrace);
        // END Proof of mailSocket
        sendCommand(socketOut, "HELO " + domain, sessionTrace);
        // Proof of HELO command
        readReply(socketIn, sessionTrace);
        // END Proof of HELO command
        sendCommand(socketOut, "MAIL FROM: " + sender, sessionTrace);
        // Proof of MAIL FROM command
        readReply(socketIn, sessionTrace);
        // END Proof of MAIL FROM command
        StringTokenizer tokenizer = new StringTokenizer(recipients, ",");
        // Proof of RCPT TO command
        while (tokenizer.hasMoreElements()) {
            // Each comma-separated recipient gets its own RCPT TO and reply, so a rejected address
            // throws before DATA is sent.
            sendCommand(socketOut, "RCPT TO: " + tokenizer.nextToken(), sessionTrace);
            readReply(socketIn, sessionTrace);
        }
        // END Proof of RCPT TO command
        sendCommand(socketOut, "DATA", sessionTrace);
        // Proof of DATA command
        readReply(socketIn, sessionTrace);
        // END Proof of DATA command
        sendCommand(socketOut, maildata + ".", sessionTrace);
        // Proof of smtpCommand reply command
        readReply(socketIn, sessionTrace);
        // END Proof of smtpCommand reply command
        sendCommand(socketOut, "QUIT", sessionTrace);
        // Proof of QUIT command
        readReply(socketIn, sessionTrace);
        // END Proof of QUIT command
    }


    /**
     * ส่ง email html ไม่มี attach file ทั้งข้อความใน email เป็น html ทั้งหมด
     * ใช้ภาษาไทย ทั้ง  content และ subject
     * @param host IP ของ mail   server
     * @param domain ชื่อ domain
     * @param sender ผู้ส่ง
     * @param recipientsTO ชื่อผู้รับแบบ email format เลยนะ คั่นรายชื่อ ด้วย ','
     * @param recipientsCC ทำเหมือน recipientsTO แล้วคั่นรายชื่อ ด้วย ','
     * @param subject หัวเรื่อง
     * @param content ตัว content เป็น html ส่งเลยนะ
     */
    public void sendMailHtml(String host, String domain, String sender, String recipientsTO,
                             String recipientsCC, String subject, String content)
            throws Exception {
        try {
            Properties props = System.getProperties();
            // This method uses mail.smtp.host rather than mail.host, again on the JVM-wide
            // properties, and sends through the shared default session.
            props.put("mail.smtp.host", host);
            Session msession = Session.getDefaultInstance(props, null);

            MimeMessage message = new MimeMessage(msession);

            message.setFrom(new InternetAddress(sender + "@" + domain));
            InternetAddress to = null;
            StringTokenizer st = new StringTokenizer(recipientsTO, ",");

            while (st.hasMoreTokens()) {
                to = new InternetAddress(st.nextToken());
                message.addRecipient(Message.RecipientType.TO, to);
            }
            if (!recipientsCC.equals("")) {
                st = new StringTokenizer(recipientsCC, ",");
                while (st.hasMoreTokens()) {
                    to = new InternetAddress(st.nextToken());
                    message.addRecipient(Message.RecipientType.CC, to);
                }
            }

            // The subject is set without a charset, so JavaMail applies its default charset to
            // non-ASCII text. The body is labelled TIS620 and encoded with that charset when
            // written.
            message.setSubject(subject);
            message.setContent(content, "text/html; charset=TIS620");
            Transport.send(message);
            System.out.println("Sending Already");

        }
        catch (Exception e) {
            System.out.println(e.getMessage());
            throw e;
        }

    }//send


    /**
     * Handles recipients the same way as sendMailHtml, but sends content as plain text and sets no
     * sent date here.
     */
    public void sendMailLH(String host, String domain, String sender, String recipientsTO,
                           String recipientsCC, String subject, String content)
            throws Exception {
        try {
            Properties props = System.getProperties();
            props.put("mail.smtp.host", host);
            Session msession = Session.getDefaultInstance(props, null);

            MimeMessage message = new MimeMessage(msession);

            message.setFrom(new InternetAddress(sender + "@" + domain));
            InternetAddress to = null;
            StringTokenizer st = new StringTokenizer(recipientsTO, ",");

            while (st.hasMoreTokens()) {
                to = new InternetAddress(st.nextToken());
                message.addRecipient(Message.RecipientType.TO, to);
            }

            if (!recipientsCC.equals("")) {
                st = new StringTokenizer(recipientsCC, ",");
                while (st.hasMoreTokens()) {
                    to = new InternetAddress(st.nextToken());
                    message.addRecipient(Message.RecipientType.CC, to);
                }
            }

            message.setSubject(subject);
            // setText labels the body text/plain and chooses us-ascii for pure-ASCII content,
            // otherwise JavaMail's default charset.
            message.setText(content);
            Transport.send(message);
            System.out.println("Sending Already");

        }
        catch (Exception e) {
            System.out.println(e.getMessage());
            throw e;
        }

    }//send

}//class
