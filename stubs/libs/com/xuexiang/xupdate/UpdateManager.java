// Stand-in for XUpdate (com.xuexiang.xupdate.UpdateManager): one update check. The updateUrl is fetched
// through the registered IUpdateHttpService, the reply goes to the IUpdateParser on the main thread, and
// a found update is offered in an AlertDialog (no cancel when forced), then downloaded and installed.
package com.xuexiang.xupdate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.io.File;
import java.util.TreeMap;

public class UpdateManager {

    public static class Builder {
        private final Context mContext;
        private final Handler mMain = new Handler(Looper.getMainLooper());
        private String mUpdateUrl;
        private IUpdateParser mParser;

        Builder(Context context) {
            mContext = context;
        }

        public Builder updateUrl(String updateUrl) {
            mUpdateUrl = updateUrl;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            mParser = parser;
            return this;
        }

        public void update() {
            final XUpdate x = XUpdate.get();
            // The library first reports CHECK_NO_NETWORK when offline; here, with Wi-Fi-only set,
            // having no connection gives CHECK_NO_WIFI, and without that setting the request is
            // simply sent.
            if (x.mIsWifiOnly) {
                NetworkInfo info = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
                    x.onUpdateError(UpdateError.CHECK_NO_WIFI, "not on wifi");
                    return;
                }
            }
            IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
                @Override
                public void onSuccess(final String result) {
                    mMain.post(() -> onResult(result));
                }

                @Override
                public void onError(final Throwable error) {
                    mMain.post(() -> x.onUpdateError(UpdateError.CHECK_NET_REQUEST, error.getMessage()));
                }
            };
            // Each check sends an empty parameter map, whereas the library passes the parameters
            // configured for the check.
            if (x.mIsGet) x.mHttpService.asyncGet(mUpdateUrl, new TreeMap<>(), callback);
            else x.mHttpService.asyncPost(mUpdateUrl, new TreeMap<>(), callback);
        }

        private void onResult(String json) {
            XUpdate x = XUpdate.get();
            if (TextUtils.isEmpty(json)) {
                x.onUpdateError(UpdateError.CHECK_JSON_EMPTY, "empty reply");
                return;
            }
            UpdateEntity entity;
            try {
                entity = mParser.parseJson(json);
            } catch (Exception e) {
                x.onUpdateError(UpdateError.CHECK_PARSE, e.getMessage());
                return;
            }
            if (entity == null || !entity.isHasUpdate()) {
                x.onUpdateError(UpdateError.CHECK_NO_NEW_VERSION, "已是最新版本");
            } else if (x.mIsAutoMode) {
                download(entity);
            } else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(mContext)
                        .setTitle("是否升级到" + entity.getVersionName() + "版本？")
                        .setMessage(entity.getUpdateContent())
                        .setCancelable(!entity.isForce())
                        .setPositiveButton("升级", (d, which) -> download(entity));
                if (!entity.isForce()) dialog.setNegativeButton("取消", null);
                dialog.show();
            }
        }

        private void download(UpdateEntity entity) {
            final XUpdate x = XUpdate.get();
            File dir = mContext.getExternalCacheDir() != null ? mContext.getExternalCacheDir() : mContext.getCacheDir();
            String url = entity.getDownloadUrl();
            String name = url.substring(url.lastIndexOf('/') + 1);
            x.mHttpService.download(url, new File(dir, "xupdate").getPath(), TextUtils.isEmpty(name) ? entity.getVersionName() + ".apk" : name,
                    new IUpdateHttpService.DownloadCallback() {
                        // Start and progress are ignored, so nothing shows download progress here,
                        // unlike the library's progress display.
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onProgress(float progress, long total) {
                        }

                        @Override
                        public void onSuccess(File file) {
                            mMain.post(() -> install(file));
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            mMain.post(() -> x.onUpdateError(UpdateError.DOWNLOAD_FAILED, throwable.getMessage()));
                        }
                    });
        }

        private void install(File apk) {
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(intent);
            } catch (RuntimeException e) {
                XUpdate.get().onUpdateError(UpdateError.INSTALL_FAILED, e.getMessage());
            }
        }
    }
}
