/*
 * Checks the doString helpers of this package by comparing exact outputs for fixed inputs. Static
 * helpers are called on the class and instance helpers on the one ds object. The file test writes
 * into a TemporaryFolder that JUnit creates before each test and deletes after it.
 */
package com.lh.string;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DoStringTest {

	/**
	 * JUnit 4 applies a rule only from a public field, and each test gets a fresh, empty root.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final doString ds = new doString();

	@Test
	public void checkStringTrimsAndDecodesMs874Thai() throws Exception {
		String thai = "\u0e01\u0e02";
		// Encoding to TIS620 and reading the bytes back as ISO8859_1 gives one char per byte, so
		// checkString must both trim the padding and map those chars back to Thai.
		assertEquals(thai, doString.checkString(" " + new String(thai.getBytes("TIS620"), "ISO8859_1") + " "));
		assertEquals("abc", doString.checkString(" abc "));
		assertEquals("", doString.checkString(null));
		assertEquals("", doString.trim(null));
		assertEquals("x", doString.trim(" x "));
	}

	@Test
	public void quotesPadsAndFormats() {
		// The expected value shows that checkForSQL trims and also doubles the single quote.
		assertEquals("O''Neil", ds.checkForSQL(" O'Neil "));
		assertEquals("a--b--c", ds.replace("a-b-c", "-", "--"));
		// 7 becomes "07", and createID(42, 4) gives "0042"; nextID adds one first, so it gives
		// "0043".
		assertEquals("07", doString.checkNumber(7));
		assertEquals("ab ", doString.checkString("ab", 3));
		assertEquals("n/a", doString.checkString(null, "n/a"));
		assertEquals("0042", ds.createID(42, 4));
		assertEquals("0043", ds.nextID(42, 4));
		assertEquals("1,234.50", doString.displayNumber("#,##0.00", 1234.5));
		// Zero comes out as "0" and not as "0.00", so displayNumber does not apply the pattern to
		// zero.
		assertEquals("0", doString.displayNumber("#,##0.00", 0));
	}

	@Test
	public void cutsAndJoinsText() {
		assertEquals("abc", doString.substring("abcdef", 3));
		// An end of 10 past a length of 6 is clipped instead of throwing, and a start past the end
		// gives an empty string.
		assertEquals("cdef", doString.substring("abcdef", 2, 10));
		assertEquals("", doString.substring("ab", 5, 6));
		assertEquals("a b ", doString.TextToString(" a\nb"));
		// Each double quote becomes two single quotes, so four quotes turn into eight.
		assertEquals("say ''hi'' now", ds.replaceQuote("say \"hi\" now"));
		assertEquals("''a''''b''", ds.replaceQuote("\"a\"\"b\""));
	}

	@Test
	public void convertsThaiBetweenUnicodeAndMs874() throws Exception {
		String thai = "\u0e01\u0e5b a";
		String ms874 = doString.UnicodeToMS874(thai);
		// Each Thai char drops by 0xD60 into Latin-1, so U+0E01 becomes U+00A1 and U+0E5B becomes
		// U+00FB, while the space and the a stay as they are.
		assertEquals("\u00a1\u00fb a", ms874);
		assertEquals(thai, doString.MS874ToUnicode(ms874));
		assertTrue(doString.isMS874(ms874));
		assertFalse(doString.isMS874(thai));
		assertEquals(thai, doString.DisplayThai(thai));
		// A char in the U+FFxx range keeps only its low byte, so U+FFA1 becomes U+00A1.
		assertEquals("\u00a1b", doString.SpecialsToMS874("\uffa1b"));
	}

	@Test
	public void writesThenRenamesAFile() throws Exception {
		File dir = folder.getRoot();
		doString.StringToFile(new File(dir, "a b.txt").getPath(), "one\ntwo");
		String renamed = ds.renameFile("a b.txt", dir.getPath());
		// The new name is digits, then an underscore, then the old name with its space turned into
		// an underscore.
		assertTrue(renamed.matches("\\d+_a_b\\.txt"));
		// The extra trailing newline shows that StringToFile ends every line, the last one
		// included, with a line break.
		assertEquals("one\ntwo\n", new String(Files.readAllBytes(new File(dir, renamed).toPath()), StandardCharsets.US_ASCII));
		// Renaming the same source name a second time must throw an IOException.
		assertThrows(IOException.class, () -> ds.renameFile("a b.txt", dir.getPath()));
	}
}
