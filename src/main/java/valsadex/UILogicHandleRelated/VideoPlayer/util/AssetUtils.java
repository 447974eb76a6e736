/*
 * Copies files bundled in the app's assets into its private files folder. Single files (the Arial
 * font, two certificate files, or any asset by name) are streamed byte for byte. Zip archives are
 * unpacked under filesDir/system/. Each copyX method first checks its target: a folder that exists
 * and has entries, or a file longer than zero bytes. It copies only when that check fails, so
 * repeated calls at startup leave earlier copies alone. The path getters hand out the certificate
 * and user-info folders, and copy is the shared read/write loop.
 */
package valsadex.UILogicHandleRelated.VideoPlayer.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class AssetUtils {

    public static final String TAG = "AssetUtils";
    /**
     * 4096-byte chunk size used by copy; it sets only how much is read per call, not how much is
     * copied.
     */
    public static final int IO_BUFFER_SIZE = 4 * 1024;
    public static final String SP_NAME = "assets";
    public static final String ADDONSZIP = "assets.zip";
    public static final String LIBS = "lib.zip";
    public static final String SETTINGS = "settings.zip";
    public static final String SHADERS = "shaders.zip";
    public static final String TTF = "arial.ttf";
    public static final String VIDON_CRT = "vidon.crt";
    public static final String VIDON_CH_CRT = "vidon_cn.crt";
    /**
     * These folder fragments start with a slash because callers append them to getAbsoluteFile()
     * as plain strings; without it the name would be glued onto the files folder name.
     */
    public static final String TTFDIR = "/media/Fonts/";
    public static final String SYSTEMS = "/system/";
    public static final String LIB = "/lib";
    public static final String CRT_PATH = "/crt/";
    public static final String USERINFO = "/userinfo/";

    /**
     * Writes the asset to a private file of the same name in the app files folder, replacing any
     * earlier copy. It returns the File that getFileStreamPath maps that name to. The name must
     * not contain a path separator, since openFileOutput accepts only plain file names.
     */
    public static File copyToFile(Context context, String asset) throws IOException {
        AssetManager am = context.getAssets();

        InputStream in = am.open(asset);
        FileOutputStream out = context.openFileOutput(asset, Context.MODE_PRIVATE);
        copy(in, out);
        in.close();
        out.close();
        return context.getFileStreamPath(asset);
    }

    /**
     * 拷贝Shader来复制目录
     *
     * @param activity
     */
    public static void copyShader(Activity activity) {
        File dataFile = activity.getFilesDir();
        File shaders = new File(dataFile.getAbsoluteFile() + SYSTEMS + "shaders" + "/");
        // Extraction runs when the folder is missing, listFiles returns null, or it is empty; a
        // folder with any entry at all counts as already copied.
        if (!shaders.exists() || shaders.listFiles() == null
                || shaders.listFiles().length == 0) {
            copySys(activity, SHADERS, SYSTEMS);
        }
    }

    /**
     * 释放 libs
     *
     * @param activity
     */
    public static void copyLibs(Activity activity) {
        File dataFile = activity.getFilesDir();
        // Same check as copyShader, applied to filesDir/system/lib; it only passes if lib.zip
        // creates a top-level lib folder.
        File shaders = new File(dataFile.getAbsoluteFile() + SYSTEMS + "lib" + "/");
        if (!shaders.exists() || shaders.listFiles() == null
                || shaders.listFiles().length == 0) {
            copySys(activity, LIBS, SYSTEMS);
        }
    }

    /**
     * 拷贝settings文件
     */
    public static void copySetting(Activity activity) {
        File dataFile = activity.getFilesDir();
        // Checks filesDir/system/settings, which settings.zip must create for later calls to skip
        // extraction.
        File shaders = new File(dataFile.getAbsoluteFile() + SYSTEMS + "settings" + "/");
        if (!shaders.exists() || shaders.listFiles() == null
                || shaders.listFiles().length == 0) {
            copySys(activity, SETTINGS, SYSTEMS);
        }
    }

    /**
     * 删除Shader
     *
     * @param activity ：
     */
    public static void deleteShader(Activity activity) {
        // 删除之前保存的Shader文件
        File dataFile = activity.getFilesDir();
        File shaders = new File(dataFile.getAbsoluteFile() + SYSTEMS + "shaders" + "/");
        // Only plain files directly inside the folder are removed; File.delete removes a directory
        // only when it is empty, so the folder itself survives if it holds subfolders.
        if (shaders != null && shaders.exists()) {
            File[] files = shaders.listFiles();
            for (int i = 0; i < files.length; i++) {
                File tmp = files[i];
                if (tmp != null && tmp.isFile()) {
                    tmp.delete();
                }
            }
            shaders.delete();
        }
    }

    /**
     * 拷贝文件到某个目录
     *
     * @param folder_path ：文件压缩包路径：压缩包必须存放在assets
     * @param sys_path    ：系统路径deom:/system/
     */
    public static void copySys(Activity activity, String folder_path, String sys_path) {
        // Unpacks a zip stored in assets into filesDir + sys_path, keeping the entry paths. Entry
        // names are joined to the target path as they stand. Any IOException stops extraction,
        // is printed, and removes what this run wrote so the folder is extracted again later.
        List<File> written = new ArrayList<File>();
        try {
            File dataFile = activity.getFilesDir();
            File sys = new File(dataFile.getAbsoluteFile() + sys_path);
            if (!sys.exists()) {
                sys.mkdirs();
            }

            String path = sys.getAbsolutePath();
            ZipEntry zipEntries;
            AssetManager am = activity.getAssets();
            InputStream is = am.open(folder_path);
            ZipInputStream inZip = new ZipInputStream(is);
            while ((zipEntries = inZip.getNextEntry()) != null) {
                String szName = zipEntries.getName();

                if (zipEntries.isDirectory()) {
                    // strip the trailing separator to get the folder name
                    szName = szName.substring(0, szName.length() - 1);
                    // Example: the entry "shaders/" becomes "shaders", giving the folder
                    // <filesDir>/system/shaders.
                    File folder = new File(path + File.separator + szName);
                    written.add(folder);
                    folder.mkdirs();

                } else {
                    File file = new File(path + File.separator + szName);
                    // The file is recorded before it is created, so a failure while writing it
                    // still lets the catch block remove it.
                    written.add(file);
                    // If the archive lists a file before its folder entry, the parent folder does
                    // not exist yet; createNewFile then throws and the catch rolls back this run.
                    file.createNewFile();
                    // get the output stream of the file
                    FileOutputStream out = new FileOutputStream(file);

                    int len;
                    byte[] buffer = new byte[1024];
                    // read (len) bytes into buffer
                    while ((len = inZip.read(buffer)) != -1) {
                        // write (len) byte from buffer at the position 0
                        out.write(buffer, 0, len);
                        out.flush();
                    }
                    out.close();
                }
            }
            inZip.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Deletion runs newest first, so files go before the folders that hold them;
            // File.delete leaves non-empty folders in place.
            for (int i = written.size() - 1; i >= 0; i--) {
                written.get(i).delete();
            }
        }
    }

    /**
     * 拷贝arial字体
     */
    public static void copyTTf(final Activity activity) {
        // 拷贝字体到固定目录
        final File dataFile = activity.getFilesDir();
        // Target is <filesDir>/media/Fonts/arial.ttf; a zero-length file counts as missing.
        File ttf = new File(dataFile.getAbsoluteFile() + TTFDIR, TTF);
        if (!ttf.exists() || ttf.length() == 0) {

            // 新开一个线程拷贝字体
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // File(parent, child) treats the leading slash in TTFDIR as a child path,
                        // so this is the same folder the check above used. The copy runs on its
                        // own thread, so copyTTf returns before the font is written.
                        File ttfFile = new File(dataFile, TTFDIR);
                        ttfFile.mkdirs();

                        AssetManager am = activity.getAssets();
                        InputStream in = am.open(TTF);
                        FileOutputStream out = new FileOutputStream(new File(
                                ttfFile.getAbsoluteFile(), TTF));
                        copy(in, out);
                        in.close();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Copies each certificate into <filesDir>/crt/ only if it is missing or empty. copyData
     * catches its own errors, so a failure on the first file does not stop the second.
     */
    public static void copyCrt(Activity activity) {
        // 拷贝vidon_cn.crt
        File dataFile = activity.getFilesDir();
        File crt_ch = new File(dataFile.getAbsoluteFile() + CRT_PATH, VIDON_CH_CRT);
        if (!crt_ch.exists() || crt_ch.length() == 0) {
            copyData(activity, dataFile, VIDON_CH_CRT);
        }

        // 拷贝vidon.crt
        File crt = new File(dataFile.getAbsoluteFile() + CRT_PATH, VIDON_CRT);
        if (!crt.exists() || crt.length() == 0) {
            copyData(activity, dataFile, VIDON_CRT);
        }
    }

    /**
     * Returns the certificate folder with a trailing slash; it does not create the folder.
     */
    public static String getCrtPath(Activity activity) {
        File dataFile = activity.getFilesDir();
        return dataFile.getAbsolutePath() + CRT_PATH;
    }

    /**
     * Creates <filesDir>/userinfo when needed; getAbsolutePath returns it without the trailing
     * slash.
     */
    public static String getUserInfoPath(Activity activity) {
        File dataFile = activity.getFilesDir();
        File crt = new File(dataFile.getAbsoluteFile() + USERINFO);
        if (!crt.exists()) {
            crt.mkdirs();
        }
        return crt.getAbsolutePath();
    }

    /**
     * Copies the asset named by vidon to <filesDir>/crt/<vidon>. Errors are printed and swallowed,
     * so the caller gets no signal.
     */
    private static void copyData(Activity activity, File dataFile, String vidon) {
        try {
            File ttfFile = new File(dataFile, CRT_PATH);
            ttfFile.mkdirs();

            AssetManager am = activity.getAssets();
            InputStream in = am.open(vidon);
            FileOutputStream out = new FileOutputStream(new File(ttfFile.getAbsoluteFile(),
                    vidon));
            copy(in, out);
            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads until end of stream (-1) and writes only the bytes read each time. It closes neither
     * stream; the caller owns both.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[IO_BUFFER_SIZE];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }
}
