/*
 * Copies a byte array into a MemoryFile of the same length and returns a ParcelFileDescriptor for
 * that shared memory, which InputStreamUtils can later read back. The MemoryFile's own descriptor
 * is reached by calling its getFileDescriptor method reflectively through ReflectUtils.
 */
package com.telbedor.simkey.base.app_tools;

import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;

public class MemoryFileUtils
{

    public static FileDescriptor getFileDescriptor(MemoryFile memoryFile)
    {

        return (FileDescriptor) ReflectUtils.invoke("android.os.MemoryFile", memoryFile, "getFileDescriptor");
    }

    /**
     * 将byte[] 装换成 ParcelFileDescriptor
     *
     * @param buffer byte[]
     */
    public static ParcelFileDescriptor getParcelFileDescriptor(String clientImage, byte[] buffer)
    {
        try
        {

            MemoryFile memoryFile = new MemoryFile("client_image", buffer.length);
            memoryFile.writeBytes(buffer, 0, 0, buffer.length);
            // dup makes an independent descriptor, so the returned one still works after the
            // MemoryFile is closed on the next line; the caller owns it and must close it.
            ParcelFileDescriptor parcelFileDescriptor = ParcelFileDescriptor.dup(getFileDescriptor(memoryFile));
            memoryFile.close();
            return parcelFileDescriptor;
        } catch (Throwable e)
        {
            throw sneakyThrow(e);
        }
    }

    // 原样抛出异常（包括受检异常），不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
