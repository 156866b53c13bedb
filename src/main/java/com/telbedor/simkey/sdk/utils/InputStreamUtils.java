/*
 * Reads all bytes from a ParcelFileDescriptor. It wraps the descriptor's FileDescriptor in a
 * FileInputStream and drains that stream into a ByteArrayOutputStream. Any exception during
 * reading is rethrown unchanged through Lombok.sneakyThrow, so callers can get a checked
 * IOException without a throws clause.
 */
package com.telbedor.simkey.sdk.utils;

import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStream;

import lombok.Lombok;

public class InputStreamUtils {
    public static int MINIMUM_BLOCK_SIZE = 8192;

    public static byte[] getBytesFromParcelFileDescriptor(ParcelFileDescriptor sourceFileDescriptor) {
        return getInputStreamBytes(getInputStreamFromParcelFileDescriptor(sourceFileDescriptor));
    }

    public static byte[] getInputStreamBytes(InputStream inputStream) {
        byte[] outputBytes;
        int minimumBlockSize;
        try {
            // available() only sizes the initial buffer. Reading continues until -1, so a low
            // estimate still yields all the bytes.
            minimumBlockSize = Math.max(MINIMUM_BLOCK_SIZE, inputStream.available());
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(minimumBlockSize);
            byte[] bytes = new byte[MINIMUM_BLOCK_SIZE];
            int read = inputStream.read(bytes);
            // A read of 0 bytes writes nothing and loops again. The loop ends only at end of
            // stream, when read returns -1.
            while (read >= 0) {
                outputStream.write(bytes, 0, read);
                read = inputStream.read(bytes);
            }
            outputBytes = outputStream.toByteArray();
        } catch (Exception e) {
            throw Lombok.sneakyThrow(e);
        }
        return outputBytes;
    }

    public static FileInputStream getInputStreamFromParcelFileDescriptor(
            ParcelFileDescriptor sourceFileDescriptor) {
        // The new stream reads from the descriptor's current position and shares that position
        // with the ParcelFileDescriptor.
        FileDescriptor sourceDescriptor = sourceFileDescriptor.getFileDescriptor();
        return new FileInputStream(sourceDescriptor);
    }
}
