/*
 * A small stand-in for the Mirivo printer SDK's com.mirivo.printer.Printer, written from this app's calls (DoPrint);
 * not the vendor's code. A printer is a device: this writes what it is told to print, as ESC/POS bytes, to the stream
 * it is given (the Bluetooth socket's), and reads nothing back.
 * Tagged text: {br} new line, {b}{/b} bold, {u}{/u} underline, {left}{center}{right} alignment, {reset}; any other
 * text, other braces included, is printed as it is.
 */
package com.mirivo.printer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Printer {
    private static final Pattern TAG = Pattern.compile("\\{(/?\\w+)\\}");
    private static final Map<String, byte[]> TAGS = new HashMap<>();
    /** Ordered (Bayer 4x4) dither thresholds, 0..15. */
    private static final int[] BAYER = {0, 8, 2, 10, 12, 4, 14, 6, 3, 11, 1, 9, 15, 7, 13, 5};

    static {
        TAGS.put("br", new byte[]{'\n'});
        TAGS.put("b", new byte[]{0x1B, 'E', 1});
        TAGS.put("/b", new byte[]{0x1B, 'E', 0});
        TAGS.put("u", new byte[]{0x1B, '-', 1});
        TAGS.put("/u", new byte[]{0x1B, '-', 0});
        TAGS.put("left", new byte[]{0x1B, 'a', 0});
        TAGS.put("center", new byte[]{0x1B, 'a', 1});
        TAGS.put("right", new byte[]{0x1B, 'a', 2});
        TAGS.put("reset", new byte[]{0x1B, '@'});
    }

    private final OutputStream out;

    /** in: the printer's replies, which this stand-in never reads. */
    public Printer(InputStream in, OutputStream out) {
        this.out = out;
    }

    /** ESC @: back to the power-on settings. */
    public void reset() throws IOException {
        out.write(TAGS.get("reset"));
    }

    public void printTaggedText(String text, String charsetName) throws IOException {
        Matcher tag = TAG.matcher(text);
        int from = 0;
        while (tag.find()) {
            byte[] command = TAGS.get(tag.group(1));
            if (command != null) {
                out.write(text.substring(from, tag.start()).getBytes(charsetName));
                out.write(command);
                from = tag.end();
            }
        }
        out.write(text.substring(from).getBytes(charsetName));
    }

    /** ESC J n: feeds the paper n dot rows (n up to 255). */
    public void feedPaper(int lines) throws IOException {
        out.write(new byte[]{0x1B, 'J', (byte) lines});
    }

    /**
     * Prints ARGB pixels as one GS v 0 raster (1 bit a dot, 1 = black, rows padded to whole bytes), aligned by
     * align (0 left, 1 centre, 2 right). Transparent pixels count as paper; dither spreads greys over the dots,
     * otherwise a grey darker than half prints black. The vendor's compression is not reproduced: rows go as they are.
     */
    public void printCompressedImage(int[] argb, int width, int height, int align, boolean dither) throws IOException {
        int rowBytes = (width + 7) / 8;
        byte[] raster = new byte[rowBytes * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = argb[y * width + x];
                int alpha = p >>> 24;
                int grey = (((p >> 16) & 0xFF) * 299 + ((p >> 8) & 0xFF) * 587 + (p & 0xFF) * 114) / 1000;
                grey = (grey * alpha + 255 * (255 - alpha)) / 255;
                int threshold = dither ? BAYER[(y & 3) * 4 + (x & 3)] * 16 + 8 : 128;
                if (grey < threshold) {
                    raster[y * rowBytes + x / 8] |= (byte) (0x80 >> (x & 7));
                }
            }
        }
        out.write(new byte[]{0x1B, 'a', (byte) align});
        out.write(new byte[]{0x1D, 'v', '0', 0, (byte) rowBytes, (byte) (rowBytes >> 8), (byte) height, (byte) (height >> 8)});
        out.write(raster);
    }

    public void flush() throws IOException {
        out.flush();
    }
}
