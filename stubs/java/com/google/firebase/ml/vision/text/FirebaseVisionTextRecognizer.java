/*
 * A small stand-in for Firebase ML Vision's FirebaseVisionTextRecognizer, written from this app's calls; not Google's
 * code. Recognition is handed on to Tesseract (Debian's tesseract-ocr): the image is written as PNG to a temp file,
 * `tesseract <png> stdout tsv` reads it, and its TSV rows make the blocks: a level 2 row starts a block with its box
 * (left, top, width, height), level 4 starts a line in it and level 5 adds a word to that line.
 */
package com.google.firebase.ml.vision.text;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseVisionTextRecognizer {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        return Tasks.call(EXECUTOR, () -> recognize(image.getBitmap()));
    }

    private static FirebaseVisionText recognize(Bitmap bitmap) throws IOException, InterruptedException {
        File png = File.createTempFile("vision", ".png");
        try {
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Process tesseract = new ProcessBuilder("tesseract", png.getPath(), "stdout", "tsv")
                    .redirectError(ProcessBuilder.Redirect.INHERIT)
                    .start();
            List<Rect> boxes = new ArrayList<>();
            List<StringBuilder> texts = new ArrayList<>();
            try (BufferedReader tsv = new BufferedReader(
                    new InputStreamReader(tesseract.getInputStream(), StandardCharsets.UTF_8))) {
                String row;
                while ((row = tsv.readLine()) != null) {
                    // level page block par line word left top width height conf text
                    String[] f = row.split("\t", -1);
                    if (f.length < 12 || f[0].equals("level")) {
                        continue;
                    }
                    switch (f[0]) {
                        case "2":
                            int left = Integer.parseInt(f[6]);
                            int top = Integer.parseInt(f[7]);
                            boxes.add(new Rect(left, top, left + Integer.parseInt(f[8]), top + Integer.parseInt(f[9])));
                            texts.add(new StringBuilder());
                            break;
                        case "4":
                            texts.get(texts.size() - 1).append('\n');
                            break;
                        case "5":
                            texts.get(texts.size() - 1).append(' ').append(f[11]);
                            break;
                    }
                }
            }
            if (tesseract.waitFor() != 0) {
                throw new IOException("tesseract exited with " + tesseract.exitValue());
            }
            List<FirebaseVisionText.TextBlock> blocks = new ArrayList<>();
            // Lines are joined by new lines and words by spaces; Tesseract also reports lines and blocks in which it
            // read no word, and those are dropped.
            for (int i = 0; i < boxes.size(); i++) {
                String text = texts.get(i).toString().replaceAll("\\s*\n\\s*", "\n").trim();
                if (!text.isEmpty()) {
                    blocks.add(new FirebaseVisionText.TextBlock(text, boxes.get(i)));
                }
            }
            return new FirebaseVisionText(blocks);
        } finally {
            png.delete();
        }
    }
}
