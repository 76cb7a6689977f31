package com.dalsavik.agent.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.dalsavik.agent.Constants
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Date

/**
 * Helper object for images
 */
object ImgUtils {

    /**
     * Parses image uris from Android versions to string paths.
     * Creates a temp file to store them.
     * @return null if file not found.
     */
    fun getPathFromInputStreamUri(context: Context, uri: Uri): String? {

        var filePath: String? = null

        // Uris with no authority are never opened, so the result stays null.
        uri.authority?.let {
            try {
                // openInputStream may return null, and both exceptions are only logged, so every
                // failure reaches the caller as null.
                context.contentResolver.openInputStream(uri)?.use { inputStream ->
                    val storedFile = createTemporaryFileFrom(context, inputStream)
                    filePath = storedFile?.path
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return filePath
    }

    @Throws(IOException::class)
    private fun createTemporaryFileFrom(context: Context, inputStream: InputStream?): File? {

        var outFile: File? = null

        inputStream?.let {
            // Copies in 8 * 1024 = 8192 byte chunks until read returns -1.
            val buffer = ByteArray(8 * 1024)

            var bufferedReadSize: Int

            outFile = createTemporaryFile(context)

            // FileOutputStream does not close inputStream
            FileOutputStream(outFile).use { fout ->
                while (inputStream.read(buffer).also { read -> bufferedReadSize = read } != -1) {
                    fout.write(buffer, 0, bufferedReadSize)
                }
                fout.flush()
            }
        }

        return outFile
    }

    /**
     * Recompresses the image as JPEG so its now lighter
     */
    @Throws(FileNotFoundException::class)
    fun resizeImage(file: File) {
        val options = BitmapFactory.Options()
        // Decoding must come before FileOutputStream below, because opening that stream truncates
        // the same file.
        val bitmap = BitmapFactory.decodeFile(file.absolutePath, options)

        // file does not exist or could not be decoded
        if (bitmap == null) return

        FileOutputStream(file).use { fout ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fout)
            // Frees the pixel memory once compressed; the bitmap cannot be used after this.
            bitmap.recycle()
        }
    }


    private fun createTemporaryFile(context: Context): File {
        // The folder name is fixed, so every copy lands in the same folder under the external
        // cache dir.
        val folder = File(context.externalCacheDir, Constants.FOLDER_NAME)

        folder.mkdirs()

        // The name comes from the current Date's text followed by "-gallery.jpg".
        return File(folder, "${Date().toString()}-gallery.jpg")
    }

}
