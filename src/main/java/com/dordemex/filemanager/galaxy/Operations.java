/*
 * Static helpers that sort file lists in place, delete folder trees, copy or move files and
 * folders, write zip archives and extract them, plus one instance method that shows a details
 * dialog. Copying recurses through copyToDirectoryContextMenu. A move first tries a rename and
 * otherwise copies and then deletes. compress picks the archive name and addToZip walks the tree,
 * while copyStream is the shared byte pump for copy, compress and unzip. The methods keep no
 * state; each call opens and closes its own streams.
 */
package com.dordemex.filemanager.galaxy;

import android.app.AlertDialog;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * File operations behind MainActivity's menus: sorting, delete, copy, move, compress and extract,
 * and the details dialog. Each operation returns true on success. The app's rar archives are the
 * same zip container under a .rar name, so unzip extracts both.
 */
public class Operations {

    public static void sortByName(List<File> files) {
        // Names compare without regard to case. Collections.sort is stable, so names equal apart
        // from case keep their incoming order.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
    }

    public static void sortByNameReverse(List<File> files) {
        // Sorting then reversing gives Z to A, and files whose names tie also come out in reverse
        // order.
        sortByName(files);
        Collections.reverse(files);
    }

    /**
     * Oldest first.
     */
    public static void sortByDate(List<File> files) {
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Long.compare avoids the overflow that subtracting two longs into an int could
                // cause. A missing file reports lastModified 0, so it sorts first.
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
    }

    public static void sortByDateReverse(List<File> files) {
        sortByDate(files);
        Collections.reverse(files);
    }

    /**
     * Smallest first.
     */
    public static void sortBySize(List<File> files) {
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Folders are compared by whatever File.length reports for them, not by the size
                // of their contents.
                return Long.compare(a.length(), b.length());
            }
        });
    }

    public static void sortBySizeReverse(List<File> files) {
        sortBySize(files);
        Collections.reverse(files);
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean deleteDirectory(File path) {
        // listFiles returns null for a plain file or an unreadable folder, so the recursion stops
        // there and only the delete below is tried.
        File[] children = path.listFiles();
        if (children != null) {
            for (File child : children) {
                // Child results are ignored here. A child that stays behind still makes the
                // parent's delete fail, because a non-empty folder cannot be deleted.
                deleteDirectory(child);
            }
        }
        // The result reflects only the top-level path, so true means the whole tree is gone.
        return path.delete();
    }

    /**
     * Copies a file or a whole folder to target, the full path of the copy.
     */
    public static boolean copyToDirectoryContextMenu(File source, File target) {
        try {
            if (source.isDirectory()) {
                // An existing target folder is reused, so copying into it merges with what is
                // already there.
                if (!target.exists() && !target.mkdirs()) {
                    return false;
                }
                File[] children = source.listFiles();
                if (children == null) {
                    return false;
                }
                // The non-short-circuit &= keeps copying the remaining children after a failure,
                // yet the result is still false if any child failed.
                boolean copied = true;
                for (File child : children) {
                    copied &= copyToDirectoryContextMenu(child, new File(target, child.getName()));
                }
                return copied;
            }
            // FileOutputStream truncates an existing target, so a file copy overwrites it.
            // Try-with-resources closes both streams even when copying throws.
            try (InputStream in = new FileInputStream(source);
                 OutputStream out = new FileOutputStream(target)) {
                copyStream(in, out);
            }
            return true;
        } catch (IOException e) {
            Log.e("copy failed", source + " : " + e.getMessage());
            return false;
        }
    }

    /**
     * Copies a file or a whole folder into targetFolder, under its own name.
     */
    public static boolean copyToDirectoryOptionMenu(File source, File targetFolder) {
        // For example, source /a/Docs with targetFolder /b copies to /b/Docs.
        return copyToDirectoryContextMenu(source, new File(targetFolder, source.getName()));
    }

    /**
     * Moves a file or a folder to target, the full new path: a rename where the storage allows,
     * else a copy then a delete of the source.
     */
    public static boolean MoveFileFromContextMenu(File source, File target) {
        // renameTo returns false in some cases, for example when the target is on another volume;
        // the code then falls back to copy and delete.
        if (source.renameTo(target)) {
            return true;
        }
        // && short-circuits, so the source is deleted only after the whole copy has succeeded.
        return copyToDirectoryContextMenu(source, target) && deleteDirectory(source);
    }

    public static boolean MoveFileOptionMenu(File source, File target) {
        // Same contract as the context-menu move: target is the full new path, not a folder to
        // move into.
        return MoveFileFromContextMenu(source, target);
    }

    /**
     * Zips a file beside it: "notes.txt" gives "notes.zip".
     */
    public static boolean CompressFile(String path) {
        // Files and folders share compress, which checks for itself whether the source is a file.
        return compress(new File(path), ".zip");
    }

    /**
     * Zips a folder beside it: "Docs" gives "Docs.zip", which holds "Docs/" and all inside.
     */
    public static boolean CompressFolder(String path) {
        return compress(new File(path), ".zip");
    }

    public static boolean CompressRarFile(String path) {
        return compress(new File(path), ".rar");
    }

    public static boolean CompressRARFolder(String path) {
        return compress(new File(path), ".rar");
    }

    /**
     * Only a file loses its extension, and only when the dot is not the first character.
     * "notes.txt" becomes notes.zip, ".hidden" becomes .hidden.zip, and a folder "v1.2" becomes
     * v1.2.zip.
     */
    private static boolean compress(File source, String extension) {
        String name = source.getName();
        if (source.isFile() && name.lastIndexOf(".") > 0) {
            name = name.substring(0, name.lastIndexOf("."));
        }
        // The archive is written beside the source. An existing archive with the same name is
        // overwritten.
        File archive = new File(source.getParent(), name + extension);
        try (ZipOutputStream zip = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(archive)))) {
            // The root entry keeps the source's full name, extension included, so unzipping
            // notes.zip recreates notes.txt.
            addToZip(zip, source, source.getName());
            // The stream closes after this return value is computed. If the close throws, the
            // catch still runs and the method returns false.
            return true;
        } catch (IOException e) {
            Log.e("compress failed", source + " : " + e.getMessage());
            // Removes the partly written archive, so a failure leaves no archive file behind.
            archive.delete();
            return false;
        }
    }

    private static void addToZip(ZipOutputStream zip, File file, String entryName) throws IOException {
        if (file.isDirectory()) {
            // An entry name ending in "/" is what ZipEntry.isDirectory recognises, so empty
            // folders survive a round trip through unzip.
            zip.putNextEntry(new ZipEntry(entryName + "/"));
            zip.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Entry paths are always joined with "/", whatever the platform's file
                    // separator is.
                    addToZip(zip, child, entryName + "/" + child.getName());
                }
            }
        } else {
            zip.putNextEntry(new ZipEntry(entryName));
            try (InputStream in = new FileInputStream(file)) {
                // The bytes go into the entry opened above; closeEntry below finishes it before
                // the next entry starts.
                copyStream(in, zip);
            }
            zip.closeEntry();
        }
    }

    /**
     * Extracts every entry of a zip (or of the app's rar) archive into folder.
     */
    public static boolean unzip(String archive, String folder) {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(archive)))) {
            // found becomes true once at least one entry is read, so an archive with no entries
            // returns false.
            boolean found = false;
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                found = true;
                File target = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // Parent folders are created here because an archive may list a file without a
                    // separate entry for its folder.
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        // ZipInputStream reports end of stream at the end of the current entry, so
                        // copyStream writes only this entry's bytes.
                        copyStream(zip, out);
                    }
                }
                zip.closeEntry();
            }
            return found;
        } catch (IOException e) {
            Log.e("extract failed", archive + " : " + e.getMessage());
            return false;
        }
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        // A read can return fewer bytes than the buffer holds, so only the first read bytes are
        // written each time.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Shows name, path, size, last modified time and, for a folder, how many files and folders
     * it holds.
     */
    public void DetailsInfo(File path, MainActivity activity) {
        // The US locale and GMT zone keep the shown time consistent with the GMT label appended
        // after it.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.US);
        dateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        StringBuilder message = new StringBuilder()
                .append(activity.getString(R.string.name)).append(" : ").append(path.getName())
                .append("\n").append(activity.getString(R.string.path)).append(" : ").append(path.getPath())
                .append("\n").append(activity.getString(R.string.size)).append(" : ")
                .append(formatSize(activity.getSize(path), activity))
                .append("\n").append(activity.getString(R.string.lastModified)).append(" : ")
                .append(dateFormatter.format(path.lastModified())).append(" ")
                .append(activity.getString(R.string.gmt));
        // listFiles is null for a plain file, so only folders get a contents line.
        File[] children = path.listFiles();
        if (path.isDirectory() && children != null) {
            int folders = 0;
            for (File child : children) {
                if (child.isDirectory()) {
                    // Files are counted as children minus folders. For example, 3 children of
                    // which 1 is a folder gives "2 files, 1 folders".
                    folders++;
                }
            }
            message.append("\n").append(activity.getString(R.string.contents)).append(" : ")
                    .append(children.length - folders).append(" ").append(activity.getString(R.string.files))
                    .append(", ").append(folders).append(" ").append(activity.getString(R.string.folders));
        }
        // A null listener on the OK button just dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setIcon(R.drawable.ic_info)
                .setTitle(R.string.detailInfo)
                .setMessage(message.toString())
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    private static String formatSize(float bytes, MainActivity activity) {
        // Thresholds are powers of 1024. For example, 5 gives "5" plus the byte label, and 2048
        // gives 2048 / 1024 = "2.00" plus the KB label. Locale.US fixes the decimal point.
        if (bytes < 1024) {
            return (long) bytes + " " + activity.getString(R.string.byt);
        } else if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.2f %s", bytes / 1024, activity.getString(R.string.kb));
        } else if (bytes < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2f %s", bytes / 1024 / 1024, activity.getString(R.string.mb));
        }
        return String.format(Locale.US, "%.2f %s", bytes / 1024 / 1024 / 1024, activity.getString(R.string.gb));
    }
}
