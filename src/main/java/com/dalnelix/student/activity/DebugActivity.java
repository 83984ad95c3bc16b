/*
 * Lets a tester change the user id and the backend host the app talks to. initView binds the
 * views, fills the id box from ServerApi.USER_ID and checks the radio button whose host string
 * equals ServerApi.HOST; a host matching none of the three strings leaves every button unchecked.
 * initData makes each radio choice call a ServerApi setter at once. A long press on the id label
 * writes the typed id to ServerApi.USER_ID and to preferences under studentId, then closes the
 * screen.
 */
package com.dalnelix.student.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.utils.SharedPreferencesUtils;

/**
 * 调试页面
 */
public class DebugActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    RelativeLayout mToolbar;
    @BindView(R.id.userId)
    EditText mUserId;
    @BindView(R.id.idItem)
    RelativeLayout mIdItem;
    @BindView(R.id.debuguserId)
    TextView mDebuguserId;
    @BindView(R.id.selectRadioItem)
    RadioGroup mSelectRadioItem;
    @BindView(R.id.Intranet)
    RadioButton mIntranet;
    @BindView(R.id.Extranet)
    RadioButton mExtranet;
    @BindView(R.id.formal)
    RadioButton mFormal;
    @BindView(R.id.local)
    RadioButton mLocal;
    @BindView(R.id.BUGbutton)
    Button mBugbutton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_debug;
    }

    @Override
    protected void initView() {
        // Binding happens here, before the view fields below are used.
        ButterKnife.bind(this);
        setToolbar(this, mToolbar, "调试模式");
        mUserId.setText(ServerApi.USER_ID);
        String host = ServerApi.HOST;
        // An empty host skips both the preselection and the long-press handler on the id label,
        // because both are inside this check.
        if (!host.isEmpty()) {
            switch (host) {
                case "http://tapi.student-app.example/onlineeducation/":
                    mIntranet.setChecked(true);
                    break;
                case "https://tapi.student-app.example/":
                    mExtranet.setChecked(true);
                    break;
                case "https://api.student-app.example/":
                    mFormal.setChecked(true);
                    break;
            }

            mDebuguserId.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ServerApi.USER_ID = mUserId.getText().toString();
                    // Stored under studentId in preferences as well as in memory.
                    SharedPreferencesUtils.put(DebugActivity.this, "studentId", mUserId.getText().toString());
                    finish();
                    // Returning false means the long press is not reported as consumed.
                    return false;
                }
            });
        }
    }

    @Override
    protected void initData() {
        // Changes the host as soon as a button is checked. Local points the app at the machine
        // it runs on (the backend on 127.0.0.1, ports 8081 and 10013).
        mSelectRadioItem.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.Intranet:
                        ServerApi.setIntranetTestHOST();
                        break;
                    case R.id.Extranet:
                        ServerApi.setExtranetTestHOST();
                        break;
                    case R.id.formal:
                        ServerApi.setOfficalHOST();
                        break;
                    case R.id.local:
                        // Only an address is passed here; the other three cases call fixed
                        // ServerApi setters.
                        ServerApi.setHost("127.0.0.1");
                        break;
                }
            }
        });
        mIdItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    /**
     * Bound to the id row and the four radio buttons; the body is empty, so host changes come only
     * from the checked-change listener in initData.
     */
    @OnClick({R.id.idItem, R.id.Intranet, R.id.Extranet, R.id.local, R.id.formal})
    public void onViewClicked() {
    }
}
