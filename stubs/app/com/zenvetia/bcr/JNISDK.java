/*
 * Stand-in for the maker's native business-card recognition engine (libbcr), which can't be had here.
 * It can't read printed text from pixels, so it takes the card's text from the JPEG's comment segment
 * (COM, UTF-8): one field a line, "KEY: value", where the two characters backslash and n inside a value
 * stand for the engine's sub-field separator '\n' (name: last\nfirst; address: street\ncity\nstate\n
 * postcode\ncountry code). For example:
 *   NAME: Chen\nMei
 *   COMPANY: Harbour Tea Ltd.
 *   TEL: +1 555 0100
 *   EMAIL: mei@harbour.example
 *   ADDRESS: 1 Pier Rd\nSpringfield\nIL\n62701\nus
 * KEYs: NAME, LAST_NAME, FIRST_NAME, TITLE, COMPANY, DEPARTMENT, ADDRESS, TEL, FAX, PAGER, MOBILE,
 * OTHER_TEL, EMAIL, COMPANY_NUMBER, WEB, IM, ENG_NAME, ENG_LAST_NAME, ENG_FIRST_NAME, ENG_TITLE,
 * ENG_COMPANY, ENG_DEPARTMENT, ENG_ADDRESS. Other lines are not recognised.
 * Each record's rect is the line's place on the card (line index gives the row).
 */
package com.zenvetia.bcr;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

public class JNISDK {
	/** KEYS.get(i) is the KEY of record type FIRST_TYPE + i (null: a type no KEY gives). */
	private static final List<String> KEYS = Arrays.asList("NAME", "TITLE", "COMPANY", "ADDRESS", "TEL", "FAX",
			"PAGER", "MOBILE", "EMAIL", "COMPANY_NUMBER", "WEB", null, "ENG_NAME", "ENG_TITLE", "ENG_COMPANY",
			"ENG_ADDRESS", "OTHER_TEL", null, "IM", null, "DEPARTMENT", "ENG_DEPARTMENT", null, null, null,
			"ENG_LAST_NAME", "ENG_FIRST_NAME", null, null, null, "LAST_NAME", "FIRST_NAME");
	private static final char FIRST_TYPE = '\u13bb';

	/**
	 * Fills result with the records of the card's text (result[0] = count) and returns 0, the angle that
	 * keeps the image as it is (the text is read upright); with no text recognised result[0] is 0 and it
	 * returns -1.
	 */
	public static int Understanding_BizCard_Batch(byte[] dataDir, byte[] jpeg, int a, int b, char[] result, byte c, byte language, byte d, byte[] signature) {
		result[0] = 0;
		String text = comment(jpeg);
		if (text == null) {
			return -1;
		}
		String[] lines = text.split("\n");
		int index = 1;
		for (int i = 0; i < lines.length; i++) {
			int colon = lines[i].indexOf(':');
			int type = colon < 0 ? -1 : KEYS.indexOf(lines[i].substring(0, colon).trim());
			String value = colon < 0 ? "" : lines[i].substring(colon + 1).trim().replace("\\n", "\n");
			if (type < 0 || value.isEmpty() || index + 6 + value.length() > result.length) {
				continue;
			}
			int top = 20 + 40 * i;
			char[] rect = {20, (char) top, (char) (20 + 16 * value.length()), (char) (top + 32)};
			System.arraycopy(rect, 0, result, index, 4);
			result[index + 4] = (char) (FIRST_TYPE + type);
			result[index + 5] = (char) value.length();
			value.getChars(0, value.length(), result, index + 6);
			index += 6 + value.length();
			result[0]++;
		}
		return result[0] == 0 ? -1 : 0;
	}

	/** Turns the JPEG at srcPath clockwise by angle (a multiple of 90) into dstPath, keeping its comment. */
	public static int JpegFileRotation(byte[] srcPath, int angle, byte[] dstPath) {
		try {
			byte[] data = Files.readAllBytes(new File(new String(srcPath)).toPath());
			BufferedImage in = ImageIO.read(new ByteArrayInputStream(data));
			int turn = ((angle % 360) + 360) % 360;
			if (in == null || turn % 90 != 0) {
				return -1;
			}
			int w = in.getWidth(), h = in.getHeight();
			BufferedImage out = turn % 180 == 0 ? new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
					: new BufferedImage(h, w, BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					int rgb = in.getRGB(x, y);
					if (turn == 0) out.setRGB(x, y, rgb);
					else if (turn == 90) out.setRGB(h - 1 - y, x, rgb);
					else if (turn == 180) out.setRGB(w - 1 - x, h - 1 - y, rgb);
					else out.setRGB(y, w - 1 - x, rgb);
				}
			}
			ByteArrayOutputStream encoded = new ByteArrayOutputStream();
			ImageIO.write(out, "jpg", encoded);
			String text = comment(data);
			byte[] bytes = text == null ? encoded.toByteArray() : withComment(encoded.toByteArray(), text);
			Files.write(new File(new String(dstPath)).toPath(), bytes);
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}

	/** The engine keeps no bitmap between calls here: nothing to free. */
	public static int FreeBinaryBitmap() {
		return 0;
	}

	/** The text of the JPEG's comment segment (COM, before the scan data), or null. */
	private static String comment(byte[] jpeg) {
		if (jpeg == null || jpeg.length < 4 || (jpeg[0] & 0xff) != 0xff || (jpeg[1] & 0xff) != 0xd8) {
			return null;
		}
		int i = 2;
		while (i + 4 <= jpeg.length && (jpeg[i] & 0xff) == 0xff && (jpeg[i + 1] & 0xff) != 0xda) {
			int length = ((jpeg[i + 2] & 0xff) << 8) | (jpeg[i + 3] & 0xff);
			if ((jpeg[i + 1] & 0xff) == 0xfe) {
				return new String(jpeg, i + 4, Math.min(length - 2, jpeg.length - i - 4), StandardCharsets.UTF_8);
			}
			i += 2 + length;
		}
		return null;
	}

	/** The JPEG with a comment segment put after its SOI (and JFIF) marker. */
	private static byte[] withComment(byte[] jpeg, String text) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		int at = (jpeg[3] & 0xff) == 0xe0 ? 4 + (((jpeg[4] & 0xff) << 8) | (jpeg[5] & 0xff)) : 2;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(jpeg, 0, at);
		out.write(new byte[]{(byte) 0xff, (byte) 0xfe, (byte) ((bytes.length + 2) >> 8), (byte) (bytes.length + 2)}, 0, 4);
		out.write(bytes, 0, bytes.length);
		out.write(jpeg, at, jpeg.length - at);
		return out.toByteArray();
	}
}
