/*
 * The constructor fixes path once, from the app's external Movies folder as BaseApplication sees
 * it. For an export, callers set destUri and files, then call copyFileOrDirectory, which walks
 * folders recursively and copies byte by byte. Both deletion methods count a file as deleted when
 * it is absent afterwards.
 */
package velralin.map.swl.base_lib.utils;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import co.solvaza.library.views.BaseApplication;

/**
 * The saved videos: where they live (the app's Movies folder), deleting them, and the destination and
 * files of an export. One shared instance is replaced by each library screen when it is first created.
 */
public class FileUtils {
    public static FileUtils instance = new FileUtils();

    public static FileUtils getInstance() {
        return instance;
    }

    public String path;
    public Uri destUri;
    public List<File> files = new ArrayList<>();

    public FileUtils() {
        File dir = BaseApplication.Companion.getInstance().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // getExternalFilesDir returns null when shared storage is unavailable, so path may be
        // null.
        path = dir != null ? dir.getAbsolutePath() : null;
    }

    /** Deletes every file; true only when all of them are gone. */
    public boolean deleteVideos(List<File> videos) {
        boolean all = true;
        for (File file : videos) {
            // A null entry counts as a failure, and one failure does not stop the rest from being
            // tried.
            if (file == null || !deleteVideos(file)) all = false;
        }
        return all;
    }

    public boolean deleteVideos(File file) {
        // A file that is already gone counts as deleted: delete returns false and exists returns
        // false, which gives true.
        return file.delete() || !file.exists();
    }

    /** Copies the files, or whole folders, into the folder that destUri names. */
    public void copyFileOrDirectory() throws IOException {
        File dest = new File(destUri.getPath());
        for (File file : files) copy(file, new File(dest, file.getName()));
    }

    private void copy(File source, File target) throws IOException {
        if (source.isDirectory()) {
            target.mkdirs();
            String[] names = source.list();
            if (names != null) for (String name : names) copy(new File(source, name), new File(target, name));
            return;
        }
        target.getParentFile().mkdirs();
        // Both streams close on return or on error; an existing target is overwritten.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) > 0) out.write(buf, 0, len);
        }
    }
}
