/*
 * Shows up to four entry tiles whose visibility is set by a server call and opens a separate
 * activity for each tile. initView looks up the four tiles and the refresh layout in the host
 * activity's view tree, and initData needs those fields to be set. getLog asks the server for a
 * list of integer codes; its callback hides every tile and then shows each one whose code (1 to 4)
 * is in the list. Pull-to-refresh calls getLog again, so the tiles follow the latest reply.
 */
package com.dalnelix.student.fragment;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.dalnelix.student.R;
import com.dalnelix.student.activity.IntroduceActivity;
import com.dalnelix.student.activity.PublicClassActivity;
import com.dalnelix.student.activity.PunchcardActivity;
import com.dalnelix.student.activity.ZhuliActivity;
import com.dalnelix.student.base.BaseFragment;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.IfactivityNumBean;
import com.dalnelix.student.network.model.IfactivityNumRequest;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PunchTheClockFragment extends BaseFragment {

    private ConstraintLayout punchcard_layout;
    private RefreshLayout mRefreshLayout;

    private ConstraintLayout zhuli_layout, introduce_layout, publicclass_layout;

    /**
     * Holds the codes from the latest successful reply; it is replaced on every success and only
     * read inside that callback.
     */
    private List<Integer> list;

    @Override
    protected void initView() {
        // Views come from the activity, not the fragment's own root, so these ids must be unique
        // in the activity's whole view hierarchy.
        zhuli_layout = getActivity().findViewById(R.id.zhuli_layout);
        punchcard_layout = getActivity().findViewById(R.id.punchcard_layout);
        mRefreshLayout = getActivity().findViewById(R.id.refreshLayout1);
        introduce_layout = getActivity().findViewById(R.id.Introduce_layout);
        publicclass_layout = getActivity().findViewById(R.id.PublicClass_layout);
    }

    @Override
    public Integer getLayoutView() {
        return R.layout.fragment_punch_the_clock;
    }

    @Override
    protected void initData() {
        // Runs once at setup, and the refresh listener below runs it again on each pull.
        getLog();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getLog();
                // Ends the refresh animation 1000 ms from now whether or not the request has
                // returned, because getLog does not report back.
                refreshlayout.finishRefresh(1000);
            }
        });
        zhuli_layout.setOnClickListener(v -> {
            startActivity(new Intent(activity, ZhuliActivity.class));
        });
        punchcard_layout.setOnClickListener(v -> {
            startActivity(new Intent(activity, PunchcardActivity.class));
        });
        introduce_layout.setOnClickListener(v -> {
            startActivity(new Intent(activity, IntroduceActivity.class));
        });
        publicclass_layout.setOnClickListener(v -> {
            startActivity(new Intent(activity, PublicClassActivity.class));
        });
    }

    private void getLog() {
        // The request carries the current Unix time in whole seconds as a string, for example
        // 5,999 ms gives "5".
        IfactivityNumRequest ifactivityNumRequest = new IfactivityNumRequest(System.currentTimeMillis() / 1000 + "");
        mNetManager.getData(ServerApi.Api.IFACTIVITY, ifactivityNumRequest, new JsonCallback<IfactivityNumBean>(IfactivityNumBean.class) {
            @Override
            public void onSuccess(IfactivityNumBean ifactivityNumBean, Call call, Response response) {
                list = new ArrayList<>();
                // Every tile is hidden first so that a code dropped from a later reply hides its
                // tile again; if data is null all four stay hidden.
                punchcard_layout.setVisibility(View.GONE);
                zhuli_layout.setVisibility(View.GONE);
                introduce_layout.setVisibility(View.GONE);
                publicclass_layout.setVisibility(View.GONE);
                if (ifactivityNumBean.getData() != null) {
                    list = ifactivityNumBean.getData();
                    // Each loop scans the whole list for one code, so order and duplicates do not
                    // matter: a reply of [4, 2, 2] shows only the zhuli tile and the public class
                    // tile.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) == 1) {
                            punchcard_layout.setVisibility(View.VISIBLE);
                        }
                    }
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) == 2) {
                            zhuli_layout.setVisibility(View.VISIBLE);
                        }
                    }
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) == 3) {
                            introduce_layout.setVisibility(View.VISIBLE);
                        }
                    }
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) == 4) {
                            publicclass_layout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }
}
