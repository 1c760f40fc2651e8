package com.zenvetia.wct.selvilia.scanner;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * Card images for the scanner's feed: a light JPEG of width x height whose comment segment holds the
 * card's printed text, one field a line ("NAME: Chen\\nMei", "TEL: ..."), as the recognition stand-in
 * reads it. With no fields the JPEG has no comment (nothing recognisable).
 */
public final class CardJpeg {
    private CardJpeg() {
    }

    public static File write(File file, int width, int height, String... fields) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.DARK_GRAY);
        g.fillRect(width / 10, height / 10, width / 2, height / 10);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        byte[] data = jpeg.toByteArray();
        byte[] text = String.join("\n", fields).getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Bytes 4 and 5 are the big-endian length of the segment after SOI, a length that counts
        // its own two bytes. The offset of 4 is SOI (2) plus that segment's marker (2). For
        // example, a length of 16 puts the insert at byte 20.
        int at = 4 + ((data[4] & 0xff) << 8 | (data[5] & 0xff)); // after SOI and the JFIF segment
        out.write(data, 0, at);
        if (fields.length > 0) {
            // COM marker FF FE, then a two-byte big-endian length that counts itself: 10 bytes of
            // text give 12 (0x00 0x0C).
            out.write(new byte[]{(byte) 0xff, (byte) 0xfe, (byte) ((text.length + 2) >> 8), (byte) (text.length + 2)});
            out.write(text);
        }
        out.write(data, at, data.length - at);
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }
}
