/*
 * Reads and writes text and bitmaps from assets, absolute paths and paths relative to the main
 * folder, and extracts zip archives. Read methods return "" or null and write methods print the
 * error instead of throwing, so callers check results rather than catch exceptions. Names relative
 * to the main folder are appended to it as given, so they must start with "/".
 */
package com.pridero.math.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Files of the app: assets, absolute paths, and paths under the main folder of the storage root
 * (canshu.GetWriteSdCard), written as "/name".
 */
public class FileUtils {

    /**
     * The main folder is resolved on each call from the storage list.
     */
    private static String mainFolder() {
        return canshu.GetWriteSdCard(SingleInstance.getInstance().getSdCardsList(), 1);
    }

    public static String readstring(InputStream in) {
        if (in == null) {
            return "";
        }
        // try-with-resources closes the caller's stream on every path, including when reading
        // fails.
        try (InputStream src = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = src.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            // Bytes are decoded as UTF-8 once, after the whole stream is read, so multi-byte
            // characters split across buffers stay intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String readfromAssert(String name) {
        try {
            return readstring(UIUtils.getContext().getAssets().open(name));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static Bitmap getImageFromAssert(String name) {
        try {
            InputStream in = UIUtils.getContext().getAssets().open(name);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The whole text of the file at an absolute path, "" when it can't be read. */
    public static String readfromFile(String path) {
        try {
            return readstring(new FileInputStream(path));
        } catch (IOException e) {
            return "";
        }
    }

    public static void writeStrToFilePath(String data, String path) {
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                // Missing parent folders are created first; the file is then replaced, not
                // appended to.
                file.getParentFile().mkdirs();
            }
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(data.getBytes("UTF-8"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getStringFromFile(String name) {
        return readfromFile(mainFolder() + name);
    }

    public static boolean existfile(String name) {
        return new File(mainFolder() + name).exists();
    }

    public static void writeDataFileToFile(String data, String name) {
        writeStrToFilePath(data, mainFolder() + name);
    }

    public static void writeStringFilePath(String data, String name) {
        writeStrToFilePath(data, mainFolder() + name);
    }

    /**
     * Unlike the methods above, this one inserts the "/" itself, so name is given without it.
     */
    public static void writeStringInTempFile(String data, String name) {
        writeStrToFilePath(data, mainFolder() + "/" + name);
    }

    /** Copies the score file to the temporary one that ChengjiManager uploads. */
    public static void createTempChengjiFile() {
        writeStringFilePath(getStringFromFile(chengji.file_CJ), chengji.file_CJ_temp);
    }

    /** Icons of a textbook lie in its mod folder. */
    public static boolean checkimageFromFile(String name, String lessonId) {
        // A null or empty name counts as absent without touching the disk.
        return name != null && !name.equals("") && existfile("/" + lessonId + "/mod/" + name);
    }

    public static Bitmap getImageFromFile(String name, String lessonId) {
        return getImageFromFile(mainFolder() + "/" + lessonId + "/mod/" + name);
    }

    public static Bitmap getImageFromFile(String path) {
        // BitmapFactory.decodeFile returns null when the file is missing or is not an image.
        return BitmapFactory.decodeFile(path);
    }

    public static void deleteFolderFile(String path, boolean deleteRoot) {
        canshu.deleteFolderFile(path, deleteRoot);
    }

    public static boolean unzip(String zipFile, String toDir) {
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            byte[] buffer = new byte[4096];
            // Each entry's canonical path must be the target folder or lie under it. With toDir
            // /a/b, an entry "../c" resolves to /a/c and throws; extraction then ends with false,
            // and the entries written before it stay.
            String base = new File(toDir).getCanonicalPath();
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(toDir, entry.getName());
                String target = out.getCanonicalPath();
                // The appended separator keeps a sibling such as /a/bc from passing as inside
                // /a/b.
                if (!target.equals(base) && !target.startsWith(base + File.separator)) {
                    throw new IOException("Entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int len;
                    // ZipInputStream.read stops at the end of the current entry, so each file gets
                    // only its own bytes.
                    while ((len = zin.read(buffer)) > 0) {
                        os.write(buffer, 0, len);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
