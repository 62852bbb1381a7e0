/*
 * Checks that CurrencyToThai reads numbers out as Thai words in baht and satang. Each case builds
 * the object from a number and takes its getString text, which is in MS874 form. The words helper
 * converts that text back to Unicode before it is compared with the Thai literals.
 */
package com.lh.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CurrencyToThaiTest {

	private static String words(CurrencyToThai currency) {
		return doString.MS874ToUnicode(currency.getString());
	}

	@Test
	public void readsAnAmountInBahtAndSatang() {
		assertEquals("หนึ่งพันสองร้อยสามสิบสี่บาท ห้าสิบสตางค์", words(new CurrencyToThai(1234.5)));
		// The float constructor is checked with 1.5, which a float holds exactly, and must give
		// the same words as the double.
		assertEquals("หนึ่งบาท ห้าสิบสตางค์", words(new CurrencyToThai(1.5f)));
		assertEquals("ยี่สิบเอ็ดบาทถ้วน", words(new CurrencyToThai(21)));
	}

	@Test
	public void readsEachPlaceOfTheDigits() {
		// Zero still gets the zero word and the whole-baht ending.
		assertEquals("ศูนย์บาทถ้วน", words(new CurrencyToThai(0)));
		assertEquals("หนึ่งบาทถ้วน", words(new CurrencyToThai(1)));
		assertEquals("สิบเอ็ดบาทถ้วน", words(new CurrencyToThai(11)));
		assertEquals("หนึ่งร้อยหนึ่งบาทถ้วน", words(new CurrencyToThai(101)));
		// When there is no baht part, only the satang words are produced.
		assertEquals("ห้าสิบสตางค์", words(new CurrencyToThai(0.5)));
		assertEquals("แปดร้อยแปดสิบบาท ห้าสิบสี่สตางค์", words(new CurrencyToThai(880.54)));
		assertEquals("หนึ่งล้านบาทถ้วน", words(new CurrencyToThai(1000000)));
		// These amounts check that the digits above the million are read by the same rules as the
		// digits below it.
		assertEquals("สิบเอ็ดล้านบาทถ้วน", words(new CurrencyToThai(11000000)));
		assertEquals("ยี่สิบล้านบาทถ้วน", words(new CurrencyToThai(20000000)));
		assertEquals("ยี่สิบเอ็ดล้านสามแสนสี่หมื่นห้าพันหกร้อยเจ็ดสิบแปดบาท ยี่สิบห้าสตางค์",
				words(new CurrencyToThai(21345678.25)));
	}

	@Test
	public void readsANegativeAmountWithLob() {
		// A negative amount gets a leading word and a space, then the words for its absolute
		// value; -0.5 shows the sign is kept even with no baht part.
		assertEquals("ลบ หนึ่งบาท ห้าสิบสตางค์", words(new CurrencyToThai(-1.5)));
		assertEquals("ลบ ห้าสิบสตางค์", words(new CurrencyToThai(-0.5)));
	}
}
