/*
 * Shows the current user's recommended students in a list and offers three actions: a rules
 * dialog, a route to register a new student and a route to edit one. initData starts the list
 * request first, then builds the adapter and wires the click handlers. The response later fills
 * both mDate and mlist, so the rules button only works once that request has succeeded. The edit
 * route depends on the server: one request decides whether to open the edit screen directly or to
 * fetch a second record and open the relation screen with its id and name. Every request sends the
 * user id and the current time in whole seconds, both as strings.
 */
package com.dalnelix.student.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dashen.utils.ToastUtils;
import com.dalnelix.student.R;
import com.dalnelix.student.adapter.MyIntroduceStuAdapter;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.IntroduceStuBean;
import com.dalnelix.student.network.model.IntroduceStuRequest;
import com.dalnelix.student.network.model.StartStuCodePageBean;
import com.dalnelix.student.network.model.StartStuCodePageRequest;
import com.dalnelix.student.network.model.ToInStuCodeRegisterBean;
import com.dalnelix.student.network.model.ToInStuCodeRegisterRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

//推荐学生
public class IntroduceActivity extends BaseActivity {


    private ImageView back;
    private Button btn_activity;
    private ConstraintLayout register_layout;
    private ConstraintLayout repair_layout;
    private RecyclerView recycle_student;  //推荐学生列表
    /**
     * Rows handed to the adapter; each successful load replaces this with a fresh list instead of
     * appending to it.
     */
    private List<IntroduceStuBean.DataBean.BasicInformationListBean> mlist;
    private MyIntroduceStuAdapter adapter;
    /**
     * Stays null until the list request succeeds, and the rules button uses that to choose between
     * the dialog and the network toast. When set, it holds exactly one element, the whole
     * response.
     */
    private List<IntroduceStuBean.DataBean> mDate;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduce;
    }

    @Override
    protected void initView() {
        setImmerseLayout(this);
        back = findViewById(R.id.back);
        btn_activity = findViewById(R.id.btn_activity);
        register_layout = findViewById(R.id.register_layout);
        repair_layout = findViewById(R.id.repair_layout);
        recycle_student = findViewById(R.id.recycle_student);
    }

    @Override
    protected void initData() {
        // Starts the load; results reach the screen only through the onSuccess callback, which
        // fills mDate and mlist and passes mlist to adapter.
        getIntroduceStu();
        adapter = new MyIntroduceStuAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycle_student.setLayoutManager(linearLayoutManager);
        recycle_student.setAdapter(adapter);
        //规则按钮
        btn_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null mDate means no successful response has arrived yet, whether the request
                // failed or is still pending, so a toast asks the user to check the network
                // instead.
                if (mDate != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(IntroduceActivity.this, R.style.dialog);
                    AlertDialog dialog = builder.create();
                    dialog.getWindow().setDimAmount(0.5f);
                    dialog.setCanceledOnTouchOutside(true);
                    View inflate = View.inflate(IntroduceActivity.this, R.layout.pop_introdice_guize, null);
                    // show() comes before setContentView because AlertDialog builds its own
                    // content when it is first shown, which would replace a view set earlier.
                    dialog.show();
                    dialog.setContentView(inflate);
                    TextView text_guize = inflate.findViewById(R.id.text_guize);
                    ImageView iv_introduce_close = inflate.findViewById(R.id.iv_introduce_close);
                    // mDate holds a single element, so this loop sets the rules text once; with
                    // more elements, the last element's rules would be the ones shown.
                    for (int i = 0; i < mDate.size(); i++) {
                        text_guize.setText(mDate.get(i).getActivityRules());
                    }
                    iv_introduce_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }else {
                    Toast.makeText(IntroduceActivity.this,"请检查网络",Toast.LENGTH_SHORT).show();
                }
            }
        });
        //返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //注册学生
        register_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntroduceActivity.this, RegisterstStudentActivity.class));
            }
        });
        //修改学生
        repair_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the server which edit path applies. The timestamp is in seconds, for
                // example 5250 ms becomes "5" after the integer division.
                ToInStuCodeRegisterRequest toInStuCodeRegisterRequest = new ToInStuCodeRegisterRequest(ServerApi.USER_ID + "", System.currentTimeMillis() / 1000 + "");
                mNetManager.getData(ServerApi.Api.TOINSTUCODEREGISTER, toInStuCodeRegisterRequest, new JsonCallback<ToInStuCodeRegisterBean.DataBean>(ToInStuCodeRegisterBean.DataBean.class) {
                    @Override
                    public void onSuccess(ToInStuCodeRegisterBean.DataBean dataBean, Call call, Response response) {
                        if (dataBean != null) {
                            // Type 1 opens the edit screen directly, type 2 needs a second
                            // request, and any other type does nothing visible.
                            if (dataBean.getType() == 1) {
                                startActivity(new Intent(IntroduceActivity.this, RepairStudentActivity.class));
                            } else if (dataBean.getType() == 2) {
                                // Uses the same user id and seconds timestamp as the first
                                // request; its result supplies the student shown on the relation
                                // screen.
                                StartStuCodePageRequest startStuCodePageRequest = new StartStuCodePageRequest(ServerApi.USER_ID + "", System.currentTimeMillis() / 1000 + "");
                                mNetManager.getData(ServerApi.Api.TOINTROSTUCODEPAGE, startStuCodePageRequest, new JsonCallback<StartStuCodePageBean.DataBean>(StartStuCodePageBean.DataBean.class) {
                                    @Override
                                    public void onSuccess(StartStuCodePageBean.DataBean dataBean, Call call, Response response) {
                                        if (dataBean != null) {
                                            Intent intent = new Intent(IntroduceActivity.this, RelationActivity.class);
                                            // Both extras are put as Strings through
                                            // concatenation, so the receiving screen has to read
                                            // them with getStringExtra.
                                            intent.putExtra("id", dataBean.getIntroduceStudentId() + "");
                                            intent.putExtra("name", dataBean.getStudentName() + "");
                                            startActivity(intent);
                                       }
                                    }

                                    @Override
                                    public void onErrors(String erroCode, String erroMessage) {
                                        super.onErrors(erroCode, erroMessage);
                                        // The + "" turns the server message into a String even
                                        // when it is null, which then shows as the text null.
                                        ToastUtils.showToast(IntroduceActivity.this, erroMessage + "");
                                    }
                                });
                            }
                        } else {
                            // Only a null body lands here. Errors from this first request go to
                            // JsonCallback's own onErrors, since only the inner callback overrides
                            // it.
                            ToastUtils.showToast(IntroduceActivity.this, "请检查网络");
                        }
                    }
                });
            }
        });


    }

    /**
     * MYINTRODUCESTU  推荐学生列表
     * 此接口为 获取推荐学生的接口
     */

    private void getIntroduceStu() {
        // Called once, from initData. The user id and the seconds timestamp are turned into
        // Strings the same way as in the edit requests.
        IntroduceStuRequest introduceStuRequest = new IntroduceStuRequest(ServerApi.USER_ID + "", System.currentTimeMillis() / 1000 + "");
        mNetManager.getData(ServerApi.Api.MYINTRODUCESTU, introduceStuRequest, new JsonCallback<IntroduceStuBean.DataBean>(IntroduceStuBean.DataBean.class) {
            @Override
            public void onSuccess(IntroduceStuBean.DataBean dataBean, Call call, Response response) {
                // A response without a basic-information list is ignored entirely, which leaves
                // mDate null so the rules button keeps showing the network toast.
                if (dataBean != null && dataBean.getBasicInformationList() != null) {
                    mDate = new ArrayList<>();
                    mlist = new ArrayList<>();
                    mDate.add(dataBean);
                    mlist.addAll(dataBean.getBasicInformationList());
                    // The adapter receives a new list instance on every successful load.
                    adapter.setData(mlist);
                }
            }
        });
    }

}
