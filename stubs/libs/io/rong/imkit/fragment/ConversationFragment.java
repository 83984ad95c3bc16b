// Stand-in for RongCloud IMKit (io.rong.imkit.fragment.ConversationFragment): the conversation UI is the
// vendor's; here a support Fragment that keeps its conversation uri and, as IMKit's header does, shows the
// target's name: asked of RongIM off the main thread (IMKit calls the app's provider so) and updated when
// refreshUserInfoCache brings it.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class ConversationFragment extends Fragment {
    private Uri mUri;
    private TextView mName;

    public void setUri(Uri uri) {
        mUri = uri;
    }

    public Uri getUri() {
        return mUri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mName = new TextView(inflater.getContext());
        return mName;
    }

    @Override
    public void onStart() {
        super.onStart();
        final String targetId = mUri.getQueryParameter("targetId");
        RongIM.getInstance().setUserInfoWatcher(info -> {
            if (info.getUserId().equals(targetId)) mName.post(() -> mName.setText(info.getName()));
        });
        new Thread(() -> {
            UserInfo info = RongIM.getInstance().getUserInfo(targetId);
            if (info != null) mName.post(() -> mName.setText(info.getName()));
        }).start();
    }
}
