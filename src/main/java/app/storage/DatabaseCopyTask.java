package app.storage;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies a bundled asset to the target path, only when no non-empty file is already there.
 */
public final class DatabaseCopyTask implements Runnable {

    public final String assetName;
    public final Context context;
    public final String targetPath;
    public final String directory;

    @Override
    public final void run() {
        File file = new File(targetPath);
        // The asset opens before the existence check, so a missing asset throws even when the
        // target exists. The streams close whichever way the copy ends.
        try (InputStream myInput = context.getAssets().open(assetName)) {
            // A zero-length file counts as missing and is overwritten.
            if (!file.exists() || file.length() == 0) {
                File folder = new File(directory);
                //if the folder is not exist,create it
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                Log.i("FileUtils", "Copy Location.db");
                try (FileOutputStream myOutput = new FileOutputStream(file)) {
                    // Transfer bytes from the inputfile to the outputfile
                    byte[] buffer = new byte[1024];
                    int length;
                    // read returns -1 only at end of stream; each write copies just the bytes
                    // read, at most 1024.
                    while ((length = myInput.read(buffer)) != -1) {
                        myOutput.write(buffer, 0, length);
                    }
                    myOutput.flush();
                } catch (IOException e) {
                    // A partial copy is removed, so the next start copies the asset again.
                    file.delete();
                    throw e;
                }
            } else {
                Log.i("FileUtils", "Location.db is Exist");
            }
        } catch (IOException e) {
            // Failures are only printed; run still returns normally.
            e.printStackTrace();
        }
    }


    public DatabaseCopyTask(final Context context, final String assetName, final String targetPath, final String directory) {
        this.context = context;
        this.assetName = assetName;
        this.targetPath = targetPath;
        this.directory = directory;
    }
}
