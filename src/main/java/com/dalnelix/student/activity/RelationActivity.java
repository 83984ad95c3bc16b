/*
 * Tells the user that a named person is asking to register an introduction relationship with them.
 * On request, it fetches that request's verification code and shows it in a dialog. The id and
 * name come from the launching intent. The id is sent to the server with a seconds timestamp, and
 * the code in the reply fills the dialog.
 */
package com.dalnelix.student.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dashen.utils.ToastUtils;
import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.ByInStuCodeBean;
import com.dalnelix.student.network.model.ByInStuCodeRequest;

import okhttp3.Call;
import okhttp3.Response;

public class RelationActivity extends BaseActivity {


    private ImageView back;
    private Button btn_gain;
    TextView textView;
    private String id;
    private String name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_relation;
    }

    @Override
    protected void initView() {
        setImmerseLayout(this);
        btn_gain= (Button) findViewById(R.id.btn_gain);
        textView= (TextView) findViewById(R.id.text1);
        back= (ImageView) findViewById(R.id.back);
        Intent intent=getIntent();
        // Either extra may be null. The string concatenations below then display or send the text
        // "null".
        id=intent.getStringExtra("id");
        name=intent.getStringExtra("name");
        textView.setText(name+"正在申请与您登记介绍关系确认无误请点击下方获取校验码按钮");
    }

    @Override
    protected void initData() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_gain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every press. setContentView is called after show(),
                // because AlertDialog installs its own layout when first shown and would replace
                // an earlier content view.
                AlertDialog.Builder builder = new AlertDialog.Builder(RelationActivity.this,R.style.dialog);
                final AlertDialog dialog = builder.create();
                dialog.getWindow().setDimAmount(0.5f);
                dialog.setCanceledOnTouchOutside(true);
                View view1 = View.inflate(RelationActivity.this, R.layout.pop_ver, null);
                final TextView tv_code = (TextView) view1.findViewById(R.id.tv_code);
                ImageView iv_my_prize_list_close = (ImageView) view1.findViewById(R.id.iv_my_prize_list_close);

                dialog.show();
                dialog.setContentView(view1);
                long currentTime = System.currentTimeMillis();
                String TEXTIME = "" + currentTime / 1000;
                // The request runs each time the dialog opens, so every press asks the server
                // again. tv_code keeps its pop_ver layout text until the reply arrives, and a null
                // payload leaves it unchanged.
                ByInStuCodeRequest byInStuCodeRequest = new ByInStuCodeRequest(""+id,""+TEXTIME);
                mNetManager.getData(ServerApi.Api.GETINTROSTUCODE, byInStuCodeRequest, new JsonCallback<ByInStuCodeBean.DataBean>(ByInStuCodeBean.DataBean.class) {
                    @Override
                    public void onSuccess(ByInStuCodeBean.DataBean o, Call call, Response response) {
                        if (o != null) {
                            tv_code.setText(""+o.getCode());
                        }
                    }

                    @Override
                    public void onErrors(String erroCode, String erroMessage) {
                        super.onErrors(erroCode, erroMessage);
                        ToastUtils.showToast(RelationActivity.this, erroMessage);
                    }
                });
                iv_my_prize_list_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }
}
