// Stand-in for RongCloud IMKit (io.rong.imkit.fragment.ConversationFragment): the conversation UI is the
// vendor's; here an empty support Fragment that keeps its conversation uri.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.support.v4.app.Fragment;

public class ConversationFragment extends Fragment {
    private Uri mUri;

    public void setUri(Uri uri) {
        mUri = uri;
    }

    public Uri getUri() {
        return mUri;
    }
}
