// Stand-in for ShareSDK OnekeyShare (cn.sharesdk.onekeyshare.OnekeyShare): collects the share content; show()
// shares to the chosen platform as the service does on success and reports onComplete (action
// ACTION_SHARE, the shared fields) to the callback on the main thread; without a callback it shows the
// library's own "分享成功" toast.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private final HashMap<String, Object> mParams = new HashMap<>();
    private String mPlatform;
    private PlatformActionListener mCallback;

    public void disableSSOWhenAuthorize() {
        mParams.put("disableSSO", true);
    }

    public void setTitle(String title) {
        mParams.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        mParams.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        mParams.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        mParams.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        mParams.put("url", url);
    }

    public void setSite(String site) {
        mParams.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        mParams.put("siteUrl", siteUrl);
    }

    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    public void show(Context context) {
        final Platform platform = new Platform(mPlatform);
        final HashMap<String, Object> res = new HashMap<>(mParams);
        if (mCallback != null) {
            final PlatformActionListener callback = mCallback;
            new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(platform, Platform.ACTION_SHARE, res));
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context.getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show());
        }
    }
}
