/*
 * Reads a whole stream into a byte array, including the data behind a ParcelFileDescriptor, which
 * is first wrapped in a FileInputStream and then drained. Checked exceptions from reading are
 * rethrown unchanged through a generic cast instead of being wrapped, so callers get the original
 * exception type without having to declare it.
 */
package com.telbedor.simkey.base.app_tools;

import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStream;

public class InputStreamUtils
{
    /**
     * Serves both as the size of each read and as the lower bound on the output buffer's starting
     * capacity; it is public and not final, so changing it affects every later call.
     */
    public static int MINIMUM_BLOCK_SIZE = 4096;

    public static byte[] getBytesFromParcelFileDescriptor(ParcelFileDescriptor parcelFileDescriptor)
    {
        return getInputStreamBytes(getInputStreamFromParcelFileDescriptor(parcelFileDescriptor));
    }

    /**
     * 把 inputStream 转换成 byte[] ，并且关闭了 该inputStream
     *
     * @param inputStream 输入流
     * @return byte[]
     */
    public static byte[] getInputStreamBytes(InputStream inputStream)
    {
        ByteArrayOutputStream baos;
        byte[] bytesResult = new byte[0];
        try
        {
            // available() is only an estimate, so it sizes the buffer only; the loop still reads
            // until end of stream.
            baos = new ByteArrayOutputStream(Math.max(MINIMUM_BLOCK_SIZE, inputStream.available()));
            byte[] buffer = new byte[MINIMUM_BLOCK_SIZE];
            int ret = inputStream.read(buffer);
            // read returns -1 at end of stream; a zero-length read writes nothing and the loop
            // keeps going.
            while (ret >= 0)
            {
                baos.write(buffer, 0, ret);
                ret = inputStream.read(buffer);
            }
            bytesResult = baos.toByteArray();
            baos.close();
            inputStream.close();
        } catch (Throwable e)
        {
            throw sneakyThrow(e);
        }
        return bytesResult;
    }

    /**
     * ParcelFileDescriptor  转换成 FileInputStream
     *
     * @param parcelFileDescriptor parcelFileDescriptor
     */
    public static FileInputStream getInputStreamFromParcelFileDescriptor(ParcelFileDescriptor parcelFileDescriptor)
    {
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        return new FileInputStream(fileDescriptor);
    }

    // 原样抛出异常（包括受检异常），不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
