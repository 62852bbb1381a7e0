package com.lh.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.internet.AddressException;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class LHMailTest {

	private static GreenMail server;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final LHMail mail = new LHMail();

	@BeforeClass
	public static void startServer() {
		server = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void purge() throws Exception {
		// Purging first keeps earlier messages out of the counts that received waits for.
		server.purgeEmailFromAllMailboxes();
	}

	/**
	 * Waits up to five seconds for count deliveries and returns the first one. GreenMail stores
	 * one copy of a message per recipient, so the count is the number of recipients.
	 */
	private MimeMessage received(int count) {
		assertTrue(server.waitForIncomingEmail(5000, count));
		return server.getReceivedMessages()[0];
	}

	@Test
	public void sendsHtmlMailToAndCc() throws Exception {
		// Two To addresses and one Cc address make three deliveries, hence received(3).
		mail.sendBBMail("127.0.0.1", "example.com", "news", "a@example.com,b@example.com", "c@example.com",
				"ข่าวใหม่", "<p>สวัสดี</p>");
		MimeMessage message = received(3);
		assertEquals("news@example.com", message.getFrom()[0].toString());
		assertEquals(2, message.getRecipients(Message.RecipientType.TO).length);
		assertEquals("c@example.com", message.getRecipients(Message.RecipientType.CC)[0].toString());
		assertEquals("ข่าวใหม่", message.getSubject());
		// The HTML is the first part of a multipart/related message, and the Thai subject reads
		// back decoded.
		assertTrue(message.getContentType().startsWith("multipart/related"));
		BodyPart body = ((MimeMultipart) message.getContent()).getBodyPart(0);
		assertTrue(body.isMimeType("text/html"));
		assertEquals("<p>สวัสดี</p>", body.getContent());
	}

	@Test
	public void attachesTheFilesOfAFolderThatExist() throws Exception {
		File dir = folder.getRoot();
		doString.StringToFile(new File(dir, "a.txt").getPath(), "first");
		doString.StringToFile(new File(dir, "ไทย.txt").getPath(), "second");
		// The names are relative to the folder path, which ends in a separator. missing.txt is
		// expected to be skipped rather than to fail the send.
		mail.sendBBMail("127.0.0.1", "example.com", "news", "a@example.com", "", "files", "<p>files</p>",
				dir.getPath() + File.separator, new Vector(Arrays.asList("a.txt", "missing.txt", "ไทย.txt")));
		MimeMultipart parts = (MimeMultipart) received(1).getContent();
		// There are three parts: the HTML body and the two files that exist.
		assertEquals(3, parts.getCount());
		assertEquals("a.txt", parts.getBodyPart(1).getFileName());
		assertEquals("first", ((String) parts.getBodyPart(1).getContent()).trim());
		// A non-ASCII file name is expected in encodeB's TIS620 form.
		assertEquals(LHMail.encodeB("ไทย.txt", "TIS620"), parts.getBodyPart(2).getFileName());
	}

	@Test
	public void sendsInlineImagesWithTheirContentId() throws Exception {
		File image = folder.newFile("logo.gif");
		Vector attachments = new Vector();
		// AttachMail pairs a content id with a file path, and the body points to that id as
		// cid:logo.
		attachments.add(new AttachMail("logo", image.getPath()));
		mail.sendBBMail("127.0.0.1", "example.com", "news", "a@example.com", "", "inline",
				"<img src='cid:logo'>", attachments);
		MimeMultipart parts = (MimeMultipart) received(1).getContent();
		assertEquals(2, parts.getCount());
		// The id is sent in angle brackets in the Content-ID header.
		assertEquals("<logo>", parts.getBodyPart(1).getHeader("Content-ID")[0]);
	}

	@Test
	public void sendsTis620HtmlAndPlainText() throws Exception {
		mail.sendMailHtml("127.0.0.1", "example.com", "news", "a@example.com", "", "html", "<b>สวัสดี</b>");
		MimeMessage message = received(1);
		// sendMailHtml sends one part whose content type names the TIS620 charset.
		assertEquals("text/html; charset=TIS620", message.getContentType());
		assertEquals("<b>สวัสดี</b>", message.getContent());

		server.purgeEmailFromAllMailboxes();
		// One To address and one Cc address make two deliveries.
		mail.sendMailLH("127.0.0.1", "example.com", "news", "a@example.com", "b@example.com", "plain", "hello");
		message = received(2);
		assertTrue(message.isMimeType("text/plain"));
		assertEquals("hello", message.getContent());
	}

	@Test
	public void throwsWhenTheMailIsNotSent() throws Exception {
		String bad = "not an address";
		// Each send method throws AddressException for a malformed address.
		assertThrows(AddressException.class, () -> mail.sendBBMail("127.0.0.1", "example.com", "news", bad, "", "s", "c"));
		assertThrows(AddressException.class, () -> mail.sendBBMail("127.0.0.1", "example.com", "news", bad, "", "s", "c",
				folder.getRoot().getPath() + File.separator, new Vector()));
		assertThrows(AddressException.class, () -> mail.sendMailHtml("127.0.0.1", "example.com", "news", bad, "", "s", "c"));
		assertThrows(AddressException.class, () -> mail.sendMailLH("127.0.0.1", "example.com", "news", bad, "", "s", "c"));
		Vector missing = new Vector();
		missing.add(new AttachMail("logo", new File(folder.getRoot(), "missing.gif").getPath()));
		// A missing inline image fails with MessagingException, while a missing folder file in the
		// earlier test is skipped.
		assertThrows(MessagingException.class, () -> mail.sendBBMail("127.0.0.1", "example.com", "news", "a@example.com", "",
				"inline", "<img src='cid:logo'>", missing));
	}

	@Test
	public void sendsARawSmtpSessionAndKeepsItsTrace() throws Exception {
		Vector trace = new Vector();
		// sendMail takes the sender and recipient already in angle brackets, plus the whole
		// message text: its headers, a blank line and the body. The trace Vector collects the
		// commands that were sent.
		mail.sendMail("127.0.0.1", "example.com", "<news@example.com>", "<a@example.com>", "raw",
				"Subject: raw\r\n\r\nraw body\r\n", trace);
		MimeMessage message = received(1);
		assertEquals("raw", message.getSubject());
		// containsAll checks that the commands are present, not their order.
		assertTrue(trace.containsAll(Arrays.asList("HELO example.com", "MAIL FROM: <news@example.com>",
				"RCPT TO: <a@example.com>", "DATA", "QUIT")));

		// Without angle brackets the server replies 501, and sendMail throws an IOException whose
		// message starts with "SMTP: " and that reply code.
		try {
			mail.sendMail("127.0.0.1", "example.com", "news@example.com", "<a@example.com>", "raw",
					"Subject: raw\r\n\r\nraw body\r\n", new Vector());
			fail("the server refuses a sender without angle brackets");
		} catch (IOException e) {
			assertTrue(e.getMessage().startsWith("SMTP: 501"));
		}
	}

	@Test
	public void encodesAWordInBase64() throws Exception {
		String encoded = LHMail.encodeB("ไทย.txt", "TIS620");
		// The encoded word begins with =?TIS620?B?, which is 11 chars.
		assertEquals("=?TIS620?B?", encoded.substring(0, 11));
		assertEquals("ไทย.txt", MimeUtility.decodeText(encoded));
		// "ab" is two bytes, so its Base64 "YWI=" has one pad; "abc" is three bytes, so "YWJj" has
		// none.
		assertEquals("=?UTF-8?B?YWI=?=", LHMail.encodeB("ab", "UTF-8"));
		assertEquals("=?UTF-8?B?YWJj?=", LHMail.encodeB("abc", "UTF-8"));
	}
}
