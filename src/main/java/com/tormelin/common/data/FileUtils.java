/*
 * Reads whole files into byte arrays and writes byte arrays to files, either on the calling thread
 * or on a new thread per write through FileWriteTask. Failures are logged through ErrorLogger
 * rather than thrown, so callers see a null result or a missing file instead of an exception. Also
 * reads the version from a SuperTable annotation and lists directory entries with optional name
 * sorting.
 */
package com.tormelin.common.data;

import android.text.TextUtils;

import com.tormelin.changdulib.util.ErrorLogger;
import com.tormelin.netprotocol.SuperTable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.util.Arrays;

public class FileUtils 
{

    /**
     * A null or empty path yields null without touching the file system.
     */
    public static byte[] readBytes(String path)
    {
        if (!TextUtils.isEmpty(path))
            return readBytes(new File(path));
        return null;
    }


    public static byte[] readBytes(File file)
    {
        // Stays null when the file is null, missing or any read fails; an existing empty file
        // gives a zero-length array.
        byte[] result = null;
        if (file != null && file.exists())
        {
            BufferedInputStream in = null;
            BufferedOutputStream out = null;
            try
            {
                in = new BufferedInputStream(new FileInputStream(file));
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                out = new BufferedOutputStream(baos);

                byte[] buffer = new byte[2048];
                int count;

                while ((count = in.read(buffer, 0, buffer.length)) != -1)
                {
                    out.write(buffer, 0, count);
                }

                // Without this flush, bytes still held in the BufferedOutputStream would be absent
                // from baos when toByteArray copies it.
                out.flush();
                result = baos.toByteArray();
            }
            catch (Exception e)
            {
                ErrorLogger.logError(e);
            }
            finally
            {
                // Each stream is closed in its own try, so a failing close of one still lets the
                // other close.
                if (out != null)
                {
                    try
                    {
                        out.close();
                    }
                    catch (Exception e)
                    {
                        ErrorLogger.printStackTrace(e);
                    }
                }

                if (in != null)
                {
                    try
                    {
                        in.close();
                    }
                    catch (Exception e)
                    {
                        ErrorLogger.printStackTrace(e);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Each call starts its own thread, so two async writes to the same file have no guaranteed
     * order.
     */
    public static void writeFileAsync(byte[] content, File outFile)
    {
        new Thread(new FileWriteTask(content, outFile)).start();
    }

    /**
     * Replaces outFile with content on the calling thread; a null argument makes it a no-op.
     */
    public static void writeFile(byte[] content, File outFile)
    {
        if (content == null || outFile == null)
            return;

        // An existing file is deleted first so createNewFile starts from empty; otherwise the
        // parent directories are created so the FileOutputStream can open.
        if (outFile.exists())
        {
            outFile.delete();
        }
        else
        {
            outFile.getParentFile().mkdirs();
        }

        BufferedOutputStream bos = null;
        try
        {
            outFile.createNewFile();
            bos = new BufferedOutputStream(new FileOutputStream(outFile));
            bos.write(content, 0, content.length);
            bos.flush();
        }
        catch (Exception e)
        {
            ErrorLogger.logError(e);
            // A failed write deletes the partly written file rather than leaving truncated
            // content.
            if (outFile.exists())
                outFile.delete();
        }
        finally
        {
            if (bos != null)
            {
                try
                {
                    bos.close();
                }
                catch (Exception e)
                {
                    ErrorLogger.printStackTrace(e);
                }
            }
        }

    }

    /**
     * Returns the version from the class's SuperTable annotation, or 1 when the class is null or
     * not annotated.
     */
    public static int getSuperTableVersion(Class<?> superTableClass)
    {
        if (superTableClass != null && superTableClass.isAnnotationPresent(SuperTable.class))
        {
            SuperTable superTable = superTableClass.getAnnotation(SuperTable.class);
            return superTable.version();
        }
        return 1;
    }

    /**
     * Unlike the File overload, skips null or empty byte arrays and null or empty paths, so no
     * thread is started for them.
     */
    public static void writeFileAsync(byte[] bytes, String notePath) {

        if (bytes != null && bytes.length > 0 && !TextUtils.isEmpty(notePath))
        {
            writeFileAsync(bytes, new File(notePath));
        }
    }

    /**
     * The files of dir that filter accepts, sorted by name when sort is true; null when dir is no
     * readable directory.
     */
    public static File[] listFiles(File dir, FileFilter filter, boolean sort)
    {
        File[] files = dir.listFiles(filter);
        if (files != null && sort)
        {
            // File ordering compares abstract pathnames, which for entries of one directory gives
            // name order.
            Arrays.sort(files);
        }
        return files;
    }
}
