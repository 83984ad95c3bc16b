// Stand-in for OkGo 2.x (com.lzy.okgo.callback.FileCallback): saves the body to destFileDir/destFileName
// (default folder <external storage>/download), reporting downloadProgress on the main thread.
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.SystemClock;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileName) {
        this(Environment.getExternalStorageDirectory() + "/download", destFileName);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        // A null destFileName is not worked out from the response or URL here as the library does;
        // new File throws on it instead.
        File file = new File(destFileDir, destFileName);
        file.getParentFile().mkdirs();
        final long total = response.body().contentLength();
        long done = 0, start = SystemClock.uptimeMillis(), last = 0;
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                long now = SystemClock.uptimeMillis();
                if (now - last >= 200 || done == total) {
                    last = now;
                    final long current = done, speed = done * 1000 / Math.max(1, now - start);
                    OkGo.getInstance().getDelivery().post(() ->
                            downloadProgress(current, total, total > 0 ? current * 1f / total : 0, speed));
                }
            }
        }
        return file;
    }
}
