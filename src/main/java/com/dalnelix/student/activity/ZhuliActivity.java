/*
 * Shows a campaign's details for the current user and lets them take part or share it. initView
 * sets up a WeChat API instance and binds the views, and initData wires the rules button and
 * requests the details. The response, a single DataBean, is wrapped into the mDate list and copied
 * into the text views. Its qualification string decides what the participate button does: show a
 * toast, send a join request, or share a WeChat mini-program card. The rules button reads mDate,
 * so until a request succeeds it only shows a network toast.
 */
package com.dalnelix.student.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.CanyuBean;
import com.dalnelix.student.network.model.MineInfoRequest;
import com.dalnelix.student.network.model.ZhuliBean;
import com.dalnelix.student.utils.DateUtil;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ZhuliActivity extends BaseActivity{

    private TextView tv_if;
    private TextView tv_twonull;
    private TextView tv_time;
    private TextView tv_zhuli;
    private TextView tv_goschool;
    private TextView tv_createname;
    private Button btn_canyu;
    private Button btn_huodong;
    /**
     * Null until requestZhuli succeeds, then a one-element list holding the latest response; the
     * rules button tests it for null to tell whether data has arrived.
     */
    private List<ZhuliBean.DataBean> mDate;
    private IWXAPI api;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhuli;
    }

    @Override
    protected void initView() {
        setImmerseLayout(this);
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");

        tv_if = findViewById(R.id.tv_if);
        tv_twonull = findViewById(R.id.tv_twonull);
        tv_time = findViewById(R.id.tv_time);
        tv_zhuli = findViewById(R.id.tv_zhuli);
        tv_goschool = findViewById(R.id.tv_goschool);
        tv_createname = findViewById(R.id.tv_createname);
        btn_canyu = findViewById(R.id.btn_canyu);
        btn_huodong = findViewById(R.id.btn_huodong);

    }

    @Override
    protected void initData() {
        //点击活动按钮
        btn_huodong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDate becomes non-null only inside a successful requestZhuli callback, so any
                // tap before that shows the network toast.
                if (mDate != null) {
                    //规则和奖励
                    View view = LayoutInflater.from(ZhuliActivity.this).inflate(R.layout.pop_zhuli_guize,null);

                    TextView tv_guize = view.findViewById(R.id.tv_guize);
                    TextView tv_jiangli = view.findViewById(R.id.tv_jiangli);
                    AlertDialog.Builder builder = new AlertDialog.Builder(ZhuliActivity.this,R.style.dialog);
                    final AlertDialog dialog = builder.create();
                    // The view is set after show because AlertDialog installs its own layout when
                    // it is first shown, which would replace an earlier setContentView; the 300 dp
                    // height becomes pixels through dp2px, about 600 px at density 2.0.
                    dialog.getWindow().setDimAmount(0.5f);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(ZhuliActivity.this, 300));
                    dialog.setContentView(view);

                    // mDate always has one element here, so the rules and prize text are set once;
                    // with more elements the last one's values would win.
                    for (int i=0; i<mDate.size(); i++){
                        tv_guize.setText(mDate.get(i).getRules());
                        tv_jiangli.setText(mDate.get(i).getPrizeList());

                    }
                } else {
                    Toast.makeText(ZhuliActivity.this, "请检查网络",Toast.LENGTH_SHORT).show();
                }

            }
        });
        requestZhuli();



    }

    //参与活动
    private void requestCanYu() {
        // The request carries the user id and the current Unix time in whole seconds, both as
        // strings; 12345678 ms becomes "12345".
        MineInfoRequest mineInfoRequest = new MineInfoRequest(ServerApi.USER_ID+"", String.valueOf(System.currentTimeMillis()/1000)+"");
        mNetManager.getData(ServerApi.Api.CANYU, mineInfoRequest, new JsonCallback<CanyuBean>(CanyuBean.class) {
            @Override
            public void onSuccess(CanyuBean canyuBean, Call call, Response response) {
                // Only the server's message is shown; the button and the page are not refreshed
                // after joining.
                if (canyuBean != null) {
                    Toast.makeText(ZhuliActivity.this, canyuBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    //获取助力活动详情
    public void requestZhuli() {
         MineInfoRequest mineInfoRequest = new MineInfoRequest(ServerApi.USER_ID+"", String.valueOf(System.currentTimeMillis()/1000)+"");
         // The callback is typed to ZhuliBean.DataBean, so onSuccess receives one DataBean rather
         // than the outer ZhuliBean.
         mNetManager.getData(ServerApi.Api.ZHULI, mineInfoRequest, new JsonCallback<ZhuliBean.DataBean>(ZhuliBean.DataBean.class) {
             @Override
             @SuppressLint("ResourceType")
             public void onSuccess(ZhuliBean.DataBean dataBean, Call call, Response response) {
                 if (dataBean != null) {
                    // mDate is replaced on every success, so it holds only the latest response and
                    // the loop below runs once.
                    mDate = new ArrayList<>();
                    mDate.add(dataBean);
                     for (int i=0; i< mDate.size(); i++){
                         tv_if.setText(mDate.get(i).getCause());
                         tv_time.setText(mDate.get(i).getTime());
                         tv_zhuli.setText(mDate.get(i).getActivityTimes());
                         tv_goschool.setText(mDate.get(i).getExperienceNums());
                         tv_createname.setText(mDate.get(i).getUpMoney());
                         // Each comparison puts the string literal first, so a null qualification
                         // matches no branch; a value that matches none of the three leaves the
                         // button's background, text and listener as they were.
                         if ("无资格".equals(mDate.get(i).getParticipationQualification())){
                             btn_canyu.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
                                     Toast.makeText(ZhuliActivity.this,"暂无资格",Toast.LENGTH_SHORT).show();
                                 }
                             });
                         }else if ("有资格未参与".equals(mDate.get(i).getParticipationQualification())){

                             // Eligible but not yet joined: the button gets the btn_backtwo
                             // background, and a tap sends the join request.
                             btn_canyu.setBackgroundResource(R.drawable.btn_backtwo);
                             btn_canyu.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
                                     requestCanYu();
                                 }
                             });
                         }else if ("有资格已参与".equals(mDate.get(i).getParticipationQualification())){

                             // Already joined: same background, the label changes to share the
                             // campaign, and a tap sends the WeChat share.
                             btn_canyu.setBackgroundResource(R.drawable.btn_backtwo);
                             btn_canyu.setText("分享活动");
                             btn_canyu.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
                                     skipWX();

                                 }
                             });
                         }
                     }
                 }
             }
         });
    }


    /**
     * 调用微信
     */

    private void skipWX() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

        miniProgramObj.webpageUrl = ServerApi.HOST + "/api/app/activitystudent/page.do"; // 兼容低版本的网页链接

        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";// 小程序原始id
        // For USER_ID 42 the path becomes "pages/Boost/Boost?studentId=42".
        miniProgramObj.path = "pages/Boost/Boost?studentId=" + ServerApi.USER_ID;// 小程序页面路径

        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.withShareTicket = true;

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "助力活动";// 小程序消息title;
        msg.description = " "; // 小程序消息desc
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);

        // The logo is scaled to 200 by 200 pixels, with filtering turned on for smoother scaling,
        // before it becomes the card's cover data.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 200, true);
        bmp.recycle();
        msg.thumbData = DateUtil.bmpToByteArray(thumbBmp, true); // 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // WXSceneSession sends the card to a single chat rather than to moments or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = msg;
        msgApi.sendReq(req);
    }

    /**
     * Returns the current time in milliseconds, prefixed with type when type is not null; "img" at
     * 1000 ms gives "img1000".
     */
    private static String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }







}
