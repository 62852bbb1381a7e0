/*
 * Checks this package's doString by comparing exact outputs for fixed inputs: quoting, padding and
 * IDs, number formats, substrings, URL-safe Base64, Thai conversion and file renaming. Static
 * helpers are called on the class and instance helpers on the one ds object. The file test works
 * in a TemporaryFolder that JUnit creates before each test and deletes after it.
 */
package com.lh.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DoStringTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final doString ds = new doString();

	@Test
	public void quotesSqlAndReplacesEveryMatch() {
		assertEquals("O''Neil", ds.checkForSQL("  O'Neil "));
		// A null input gives an empty string.
		assertEquals("", ds.checkForSQL(null));
		assertEquals("a--b--c", ds.replace("a-b-c", "-", "--"));
		// With no match the input comes back unchanged.
		assertEquals("abc", ds.replace("abc", "x", "y"));
	}

	@Test
	public void padsStringsAndBuildsIds() {
		assertEquals("05", doString.checkNumber(5));
		assertEquals("12", doString.checkNumber(12));
		assertEquals("", doString.checkString(null));
		// With a width, checkString trims first and then pads with spaces or cuts: " ab " gives
		// "ab  " and "abcdef" gives "abc".
		assertEquals("ab  ", doString.checkString(" ab ", 4));
		assertEquals("abc", doString.checkString("abcdef", 3));
		// A string of blanks counts as empty and gets the default.
		assertEquals("n/a", doString.checkString("  ", "n/a"));
		assertEquals("00042", ds.createID(42, 5));
		// A number wider than the width is not cut, so 123456 keeps all six digits.
		assertEquals("123456", ds.createID(123456, 5));
		assertEquals("00042", ds.nextID(41, 5));
	}

	@Test
	public void formatsNumbers() {
		assertEquals("1,234.50", doString.displayNumber("#,##0.00", 1234.5));
		assertEquals("0", doString.displayNumber("#,##0.00", 0));
	}

	@Test
	public void cutsAndJoinsText() {
		assertEquals("abc", doString.substring("abcdef", 3));
		// A string shorter than the length comes back whole.
		assertEquals("ab", doString.substring("ab", 3));
		assertEquals("cdef", doString.substring("abcdef", 2, 10));
		assertEquals("", doString.substring("ab", 5, 6));
		// The text is split at newlines and tabs, and each trimmed piece is followed by one space.
		assertEquals("a b c ", doString.TextToString("a\n b\tc"));
		assertEquals("say ''hi'' now", ds.replaceQuote("say \"hi\" now"));
		assertEquals("''a''''b''", ds.replaceQuote("\"a\"\"b\""));
	}

	@Test
	public void encodesBase64ForUrlsAndDecodesIt() throws Exception {
		// encode percent-encodes its Base64 for URLs, so "YQ==" becomes "YQ%3D%3D", while decode
		// takes the plain Base64.
		assertEquals("YQ%3D%3D", doString.encode("a"));
		assertEquals("a", doString.decode("YQ=="));

		// 70 bytes encode to 96 Base64 chars, which is past a common 76-char line, so this checks
		// that encode adds no line break. The text is URL-decoded first because decode expects raw
		// Base64.
		String text = "0123456789012345678901234567890123456789012345678901234567890123456789";
		String encoded = URLDecoder.decode(doString.encode(text), "US-ASCII");
		assertEquals(-1, encoded.indexOf('\n'));
		assertEquals(text, doString.decode(encoded));
		// Thai text survives the round trip, so encode and decode use the same charset.
		assertEquals("สวัสดี", doString.decode(URLDecoder.decode(doString.encode("สวัสดี"), "US-ASCII")));
		// urlEncode writes a space as %20 rather than +, and it encodes /, ? and =.
		assertEquals("a%20b%2Fc%3F%3D", doString.urlEncode("a b/c?="));
	}

	@Test
	public void convertsThaiBetweenUnicodeAndMs874() throws Exception {
		String thai = "\u0e01\u0e02 a";
		String ms874 = doString.UnicodeToMS874(thai);
		// Each Thai char becomes one Latin-1 char, U+0E01 to U+00A1 and U+0E02 to U+00A2, while
		// ASCII stays the same.
		assertEquals("\u00a1\u00a2 a", ms874);
		assertEquals(thai, doString.MS874ToUnicode(ms874));
		assertTrue(doString.isMS874(ms874));
		assertFalse(doString.isMS874(thai));
		// DisplayThai turns the one-char-per-byte form made through TIS620 and ISO8859_1 back into
		// real Thai, and it turns null into an empty string.
		assertEquals(thai, doString.DisplayThai(new String(thai.getBytes("TIS620"), "ISO8859_1")));
		assertEquals("", doString.DisplayThai(null));
		assertEquals("\u00a1b", doString.SpecialsToMS874("\uffa1b"));
	}

	@Test
	public void writesThenRenamesAFile() throws Exception {
		File dir = folder.getRoot();
		doString.StringToFile(new File(dir, "my notes.txt").getPath(), "one\ntwo");
		String renamed = ds.renameFile("my notes.txt", dir.getPath());
		assertTrue(renamed.matches("\\d+_my_notes\\.txt"));
		// The source file is gone, so the rename moved the file rather than copying it.
		assertFalse(new File(dir, "my notes.txt").exists());
		assertEquals("one\ntwo\n", new String(Files.readAllBytes(new File(dir, renamed).toPath()), StandardCharsets.US_ASCII));
		// A second rename must throw an IOException, since the source name no longer exists.
		assertThrows(IOException.class, () -> ds.renameFile("my notes.txt", dir.getPath()));
	}
}
