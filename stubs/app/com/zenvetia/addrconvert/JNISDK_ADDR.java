/*
 * Stand-in for the maker's native address library (libaddrconvert), which can't be had here: a small
 * working replacement. A two-letter country code names its country (the JVM's ISO country names, in the
 * device's language). Format 0 puts the parts as street, city, state, postcode, country; format 1, for
 * the countries that write the largest part first (EAST_ASIA), the other way round. Parts are joined
 * with ", ". Strings arrive as char arrays that may be null or end in zero chars.
 */
package com.zenvetia.addrconvert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class JNISDK_ADDR {
	private static final List<String> EAST_ASIA = Arrays.asList("CN", "HK", "JP", "KR", "MO", "TW");

	/**
	 * Writes the country's name for countryCode into countryOut when countryOut holds no country yet,
	 * and returns the address format: fmt when it is one (>= 0), else the country's.
	 */
	public static int AddressFormatID(char[] street, char[] city, char[] state, char[] zip, char[] countryOut, int fmt, char[] countryCode, int cardLang, int langId) {
		String code = text(countryCode).toUpperCase(Locale.ROOT);
		String name = countryName(code);
		if (countryOut != null && text(countryOut).isEmpty() && name.length() <= countryOut.length) {
			name.getChars(0, name.length(), countryOut, 0);
		}
		return fmt >= 0 ? fmt : EAST_ASIA.contains(code) ? 1 : 0;
	}

	/** Joins the parts in the order of formatId into out; returns the length written, -1 when out is too small. */
	public static int FullAddress(char[] l1, char[] l2, char[] l3, char[] l4, char[] country, int formatId, char[] out) {
		List<char[]> parts = new ArrayList<>(Arrays.asList(l1, l2, l3, l4, country));
		if (formatId == 1) {
			Collections.reverse(parts);
		}
		return join(parts, out);
	}

	/** Joins street lines, postcode and the country's name into a searchable address; -1 when there is none. */
	public static int GoogleMapAddress(char[] l1, char[] l2, char[] l3, char[] zip, char[] countryCode, char[] out) {
		String country = countryName(text(countryCode).toUpperCase(Locale.ROOT));
		return join(Arrays.asList(l1, l2, l3, zip, country.toCharArray()), out);
	}

	private static int join(List<char[]> parts, char[] out) {
		StringBuilder joined = new StringBuilder();
		for (char[] part : parts) {
			String s = text(part).trim();
			if (!s.isEmpty()) {
				joined.append(joined.length() > 0 ? ", " : "").append(s);
			}
		}
		if (joined.length() == 0 || joined.length() > out.length) {
			return -1;
		}
		joined.getChars(0, joined.length(), out, 0);
		return joined.length();
	}

	private static String countryName(String code) {
		return Arrays.asList(Locale.getISOCountries()).contains(code) ? new Locale("", code).getDisplayCountry() : "";
	}

	/** The chars before the first zero char ("" for null). */
	private static String text(char[] chars) {
		if (chars == null) {
			return "";
		}
		String s = new String(chars);
		int end = s.indexOf('\0');
		return end < 0 ? s : s.substring(0, end);
	}
}
