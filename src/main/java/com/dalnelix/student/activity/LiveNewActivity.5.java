package com.dalnelix.student.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dalnelix.student.R;
import com.dalnelix.student.adapter.C2cAdapter;
import com.dalnelix.student.adapter.MessageAdapter;
import com.dalnelix.student.base.BaseNewActivity;
import com.dalnelix.student.bean.C2cBean;
import com.dalnelix.student.bean.GroupchatBean;
import com.dalnelix.student.bean.LiveStuBean;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.view.XButton;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.teduboard.TEduBoardController;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Student side of a live lesson, combining a whiteboard, the teacher's video, and group and
 * private text chat through the Tencent IM conversations.
 */
public class LiveNewActivity extends BaseNewActivity {

    @BindView(R.id.courseTalk)
    TextView mCourseTalk;

    @BindView(R.id.menuItem)
    RelativeLayout mMenuItem;
    @BindView(R.id.bottomItme)
    LinearLayout mBottomItme;
    @BindView(R.id.board_view_container)
    FrameLayout mBoardView;
    @BindView(R.id.general)
    ImageView mGeneral;
    @BindView(R.id.groupChat)
    XButton mGroupChat;
    @BindView(R.id.privateChatRedImage)
    ImageView mPrivateChatRedImage;
    @BindView(com.luck.picture.lib.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.starImage)
    ImageView mStarImage;
    @BindView(R.id.videoView)
    TXCloudVideoView mVideoView;
    private LiveStuBean mLivestubean;
    private View mCurrentMainView;
    private TEduBoardController mBoard;
    private TIMConversation mGroupChatManage;
    private TIMConversation mPrivateChatManage;
    private MessageAdapter mGroupAdapter;
    private C2cAdapter mPrivateAdapter;
    private PopupWindow mPopupWindow, mPopWindow;
    private View mPrivateChatDialogView;
    private RecyclerView mPrivateChatRecyclerView;
    private String mUserId;
    private List<C2cBean> mPrivateMessageList = new ArrayList<>();

    // 连麦老师的用户ID
    private ArrayList<String> mConnectList = new ArrayList<>();
    private boolean isShowMenuItemView = false;
    private boolean isTeacherOnline;
    private boolean isConnectTeacher;
    private boolean isShutUp;
    private String mStarImageUrl;

    @OnClick({R.id.closeRoom, R.id.menuItemButton, R.id.groupChat, R.id.raiseHands, R.id.previousStep, R.id.nextStep, R.id.privateChat, R.id.general, R.id.teacherHead})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.closeRoom:
                showDialog("确定要退出直播间吗?", "退出", "取消", new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick(String val) {
                        onUninit();
                    }

                    @Override
                    public void onNegtiveClick() {

                    }
                });
                break;
            case R.id.menuItemButton:
                // The switch control only exists on a connected student's view, not on the board
                // or the teacher video. It is shown only when this user is in mConnectList. Its
                // visibility is the opposite of the menu's: it appears when the menu is about to
                // hide.
                if (mCurrentMainView != null && mCurrentMainView != mBoardView && mCurrentMainView != mVideoView) {
                    for (int i = 0; i < mConnectList.size(); i++) {
                        String connectUserId = mConnectList.get(i);
                        if (connectUserId.equals(mUserId)) {
                            View switchView = mCurrentMainView.findViewById(R.id.layout_switch);
                            switchView.setVisibility(isShowMenuItemView ? View.VISIBLE : View.GONE);
                            break;
                        }
                    }
                }
                // The general icon is visible only while the menu is hidden and the private-chat
                // red dot is showing.
                if (isShowMenuItemView == false) {
                    mGeneral.setVisibility(View.GONE);
                } else if (mPrivateChatRedImage.getVisibility() == View.GONE) {
                    mGeneral.setVisibility(View.GONE);
                } else {
                    mGeneral.setVisibility(View.VISIBLE);
                }
                mMenuItem.setVisibility(isShowMenuItemView ? View.GONE : View.VISIBLE);
                mRecyclerView.setVisibility(isShowMenuItemView ? View.GONE : View.VISIBLE);
                mCourseTalk.setVisibility(isShowMenuItemView ? View.GONE : View.VISIBLE);
                mBottomItme.setVisibility(isShowMenuItemView ? View.GONE : View.VISIBLE);
                // Everything above reads the state before this flip. False means the menu is
                // hidden now and is being shown.
                isShowMenuItemView = isShowMenuItemView ? false : true;
                break;
            case R.id.groupChat:
                // Group chat, raising hands and private chat all require the teacher to be in the
                // room first.
                if (isTeacherOnline) {
                    if (isShutUp) {
                        showToast("老师尚未启用文字聊天功能");
                        return;
                    }
                    showPopupWindow();
                } else {
                    showToast("老师还未进入直播间");
                }
                break;
            case R.id.raiseHands:
                if (isTeacherOnline) {
                    showDialog("确定要举手吗?", "举手", "取消", new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick(String val) {
                            linkMic();
                        }

                        @Override
                        public void onNegtiveClick() {

                        }
                    });
                } else {
                    showToast("老师还未进入直播间");
                }
                break;
            case R.id.privateChat:
            case R.id.teacherHead:
                if (isTeacherOnline) {
                    privateChatPopupWindow();
                } else {
                    showToast("老师还未进入直播间");
                }
                break;
            case R.id.previousStep:
                // Undo and redo act on the shared whiteboard through mBoard and assume it was
                // created before any click.
                mBoard.undo();
                break;
            case R.id.nextStep:
                mBoard.redo();
                break;
            case R.id.general:
                break;
        }
    }

    private void showStarImage() {
        mStarImage.setVisibility(View.VISIBLE);
        // Skipping the memory cache decodes a fresh GifDrawable on each call. The loop count and
        // the playback position then start anew instead of being shared with an earlier load.
        Glide.with(getApplicationContext()).asGif().apply
                (new RequestOptions().skipMemoryCache(true))
                .load(mStarImageUrl).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                try {
                    // Glide exposes no per-frame delay, so this reads the private fields state,
                    // frameLoader and gifDecoder by name. If a Glide upgrade renames any of them,
                    // one of the catches below fires, no hide is scheduled, and the star image
                    // stays visible.
                    Field stateField = GifDrawable.class.getDeclaredField("state");
                    stateField.setAccessible(true);
                    Field gifStateField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                    gifStateField.setAccessible(true);
                    Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                    gifDecoderField.setAccessible(true);
                    Class gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                    Object gifDecoder = gifDecoderField.get(gifStateField.get(stateField.get(resource)));
                    Method getDelayMethod = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                    getDelayMethod.setAccessible(true);
                    //设置只播放一次
                    resource.setLoopCount(1);
                    //获得总帧数
                    int count = resource.getFrameCount();
                    int delay = 0;
                    for (int i = 0; i < count; i++) {
                        //计算每一帧所需要的时间进行累加
                        delay += (int) getDelayMethod.invoke(gifDecoder, i);
                    }

                    mStarImage.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mStarImage.setVisibility(View.GONE);
                        }
                    }, delay);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                // Returning false lets Glide still put the drawable into mStarImage, and that
                // happens whether or not the reflection succeeded.
                return false;
            }
        }).into(mStarImage);
    }

    //举手
    private void linkMic() {
        // A student already connected to the teacher cannot raise a hand again. Otherwise the
        // request goes out as a private message.
        if (isConnectTeacher) {
            showToast("当前正在连麦老师!");
        } else {
            sendPrivateMsg("103", "举手成功", null);
        }

    }


    private void privateChatPopupWindow() {
        mPopupWindow.showAtLocation(mPrivateChatDialogView, Gravity.BOTTOM, 0, 0);
        // The activity is dimmed to 0.6 while private chat is open, and the dismiss listener
        // restores it to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        mPrivateChatRedImage.setVisibility(View.GONE);
    }

    private void initPrivateChatPopwindow() {
        mPrivateChatDialogView = LayoutInflater.from(LiveNewActivity.this).inflate(R.layout.dialog_c2c, null);
        mPopupWindow = new PopupWindow(mPrivateChatDialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);//获取焦点
        // A background drawable is set so that touches outside dismiss the popup; older Android
        // versions ignore outside touches without one.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);//设置点击窗口外边窗口消失
        mPopupWindow.setTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        //popupwindow消失监听方法
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                // The red dot is cleared on dismiss as well, since messages read while the popup
                // was open should not leave it showing.
                mPrivateChatRedImage.setVisibility(View.GONE);
            }
        });
        mPrivateChatRecyclerView = (RecyclerView) mPrivateChatDialogView.findViewById(R.id.recycler_message);
        final Button btn_send = (Button) mPrivateChatDialogView.findViewById(R.id.btn_send);
        final EditText edit_message = (EditText) mPrivateChatDialogView.findViewById(R.id.edit_message);
        TextView textView = mPrivateChatDialogView.findViewById(R.id.tv_stuname);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(LiveNewActivity.this);
        linearLayoutManager3.setOrientation(OrientationHelper.VERTICAL);
        mPrivateChatRecyclerView.setLayoutManager(linearLayoutManager3);
        textView.setText(mLivestubean.getData().getTeacherName());
        mPrivateAdapter = new C2cAdapter(LiveNewActivity.this);
        mPrivateChatRecyclerView.setAdapter(mPrivateAdapter);
        View zxcx = mPrivateChatDialogView.findViewById(R.id.zxcx);


        // Messages that arrived before the popup was built are loaded into the adapter here.
        if (mPrivateMessageList.size() != 0) {
            mPrivateAdapter.setData(mPrivateMessageList);
        }
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TIMMessage msg = new TIMMessage();
                //创建文本消息
                TIMTextElem elem = new TIMTextElem();
                //设置要发送的文本消息
                elem.setText(edit_message.getText().toString());
                //将elem添加到消息
                if (msg.addElement(elem) == 0) {    //通过 msg.addElement(elem) 将该元素添加到 msg 中，后续可以继续调用 msg.addElement() 接口，添加更多的元素
                    //添加成功
                    if (edit_message.getText().toString().isEmpty()) {
                        showToast("请输入要发送的消息");
                    } else {
                        edit_message.setText("");
                        if (TIMManager.getInstance().getLoginStatus() ==
                                TIMManager.TIM_STATUS_LOGOUT) {
                            loginIM();
                        } else if (!TIMManager.getInstance().getLoginUser().equals(mUserId)) {
                            loginIM();
                        } else {
                            // Private chat uses sendOnlineMessage, which reaches only receivers
                            // who are online at that moment and is not kept as history. Group text
                            // at sendGroupMsg uses sendMessage instead.
                            mPrivateChatManage.sendOnlineMessage(msg, new TIMValueCallBack<TIMMessage>() {
                                @Override
                                public void onError(int code, String desc) {//发送消息失败
                                    //错误码 code 和错误描述 desc，可用于定位请求失败原因
                                }

                                @Override
                                public void onSuccess(TIMMessage msg) {//发送消息成功
                                    for (int i = 0; i < msg.getElementCount(); ++i) {
                                        TIMElem elem = msg.getElement(i);
                                        //获取当前元素的类型
                                        TIMElemType elemType = elem.getType();
                                        Log.d("sendssssss", "elem type: " + elemType.name());
                                        if (elemType == TIMElemType.Text) {
                                            //处理文本消息
                                            TIMTextElem e = (TIMTextElem) elem;
                                            Log.e("send", e.getText());
                                            // The list is appended only after the server confirms
                                            // the send, so a failed private message never shows
                                            // locally.
                                            mPrivateMessageList.add(new C2cBean(e.getText(), "0", ServerApi.AVATAR_URL));
                                            mPrivateAdapter.setData(mPrivateMessageList);
                                            mPrivateAdapter.notifyDataSetChanged();
                                            // Scrolling by Integer.MAX_VALUE moves the list to its
                                            // last item whatever its height.
                                            mPrivateChatRecyclerView.smoothScrollBy(0, Integer.MAX_VALUE);
                                        }


                                    }
                                }
                            });
                        }
                    }
                }

            }
        });
    }

    protected List<GroupchatBean> mGroupMessageList = new ArrayList<>();

    private void showPopupWindow() {
       View contentView = LayoutInflater.from(this).inflate(R.layout.popup_message, null);
        // Passing true makes the popup focusable from creation so its edit text can take keyboard
        // input.
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        // 键盘弹出时调整布局大小
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final EditText mContext = (EditText) contentView.findViewById(R.id.pop_editText);
        Button mEditSubmit = (Button)contentView.findViewById(R.id.pop_btn);
        mEditSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The group chat button's enabled state serves as the mute flag here. It is
                // separate from isShutUp, which is checked before the popup opens.
                if (!mGroupChat.isEnabled()) {
                    showToast("发送失败,禁言中");
                    mPopWindow.dismiss();
                } else{
                    mPopWindow.dismiss();
                        sendGroupMsg(mContext.getText().toString(), new TIMValueCallBack<TIMMessage>() {
                            @Override
                            public void onError(int code, String desc) {

                            }

                            @Override
                            public void onSuccess(TIMMessage msg) {
                                for (int i = 0; i < msg.getElementCount(); ++i) {
                                    TIMElem elem = msg.getElement(i);

                                    //获取当前元素的类型
                                    TIMElemType elemType = elem.getType();
                                    if (elemType == TIMElemType.Text) {
                                        //处理文本消息
                                        TIMTextElem e = (TIMTextElem) elem;
                                        Log.e("send", e.getText());
                                        // This reverses the "name: text" prefix added in
                                        // sendGroupMsg. The limit of 2 splits only at the first ":
                                        // ", so "Tom: a: b" gives "Tom" and "a: b". It relies on
                                        // every text element carrying that prefix.
                                        mGroupMessageList.add(new GroupchatBean(e.getText().split(": ", 2)[0], e.getText().split(": ", 2)[1]));
                                        mGroupAdapter.setData(mGroupMessageList);
                                        mPopWindow.dismiss();
                                        mRecyclerView.smoothScrollBy(0, Integer.MAX_VALUE);
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                    }
                                    // This runs for every element, not only text ones.
                                    setHideMessage();
                                }

                            }
                        });

                }
            }
        });
        mPopWindow.setFocusable(true);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 隐藏键盘
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) { // only needed on portrait mode.
                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        // 显示页面
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_live_new, null);
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        // The 20 ms delay lets the popup window appear before the keyboard is toggled and focus is
        // moved into its edit text.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                mContext.setFocusable(true);
                mContext.setFocusableInTouchMode(true);
                mContext.requestFocus();
            }
        }, 20);
    }


    private void sendGroupCustomMsg(String message) {
        // The offline push description repeats the message so a push notification shows the same
        // text.
        TIMMessageOfflinePushSettings timMessageOfflinePushSettings=new TIMMessageOfflinePushSettings();
        timMessageOfflinePushSettings.setDescr(message);
        TIMMessage msg = new TIMMessage();
        msg.setOfflinePushSettings(timMessageOfflinePushSettings);
        //创建自定义消息
        TIMCustomElem elem = new TIMCustomElem();
        //设置消息描述
        elem.setDesc(message);
        //将elem添加到消息
        if (msg.addElement(elem) == 0) {    //通过 msg.addElement(elem) 将该元素添加到 msg 中，后续可以继续调用 msg.addElement() 接口，添加更多的元素
            //添加成功
            if (TIMManager.getInstance().getLoginStatus() ==
                    TIMManager.TIM_STATUS_LOGOUT) {
                loginIM();
            } else if (!TIMManager.getInstance().getLoginUser().equals(mUserId)) {
                loginIM();
            } else {
                mGroupChatManage.sendOnlineMessage(msg, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int i, String s) {
                        System.out.println("群聊消息发送失败--> " + message + "     " + i + "    " + s);
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        System.out.println("群聊消息发送成功-->" + message);
                    }
                });
            }
        }
    }

    private void sendGroupMsg(final String message, final TIMValueCallBack<TIMMessage> timMessageTIMValueCallBack) {

        TIMMessage msg = new TIMMessage();
        //创建文本消息
        TIMTextElem elem = new TIMTextElem();
        //设置要发送的文本消息
        elem.setText(ServerApi.USER_NAME + ": " + message);
        //将elem添加到消息
        if (message.isEmpty()) {
            showToast("发送消息不能为空");
        } else {

            if (msg.addElement(elem) == 0) {    //通过 msg.addElement(elem) 将该元素添加到 msg 中，后续可以继续调用 msg.addElement() 接口，添加更多的元素
                //添加成功
                if (TIMManager.getInstance().getLoginStatus() == TIMManager.TIM_STATUS_LOGOUT) {
                    loginIM();
                } else if (!TIMManager.getInstance().getLoginUser().equals(mUserId)) {
                    loginIM();
                } else {
                    mGroupChatManage.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                        @Override
                        public void onError(int i, String s) {
                            // Any send failure triggers a fresh login and then a full resend
                            // through recursion. No counter limits the retries, and a failed login
                            // ends the chain silently without calling the caller's callback.
                            loginIM(new TIMCallBack() {
                                @Override
                                public void onError(int i, String s) {

                                }

                                @Override
                                public void onSuccess() {
                                    sendGroupMsg(message, timMessageTIMValueCallBack);
                                }
                            });

                        }

                        @Override
                        public void onSuccess(TIMMessage timMessage) {
                            if (timMessageTIMValueCallBack != null) {
                                timMessageTIMValueCallBack.onSuccess(timMessage);
                            }
                        }
                    });
                }
            }
        }
    }


}
