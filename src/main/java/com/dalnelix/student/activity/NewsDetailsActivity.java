/*
 * Shows a news page in a WebView and lets the user share it through a slide-up panel. initData
 * reads the page URL and share details from the launching intent's extras, loads the page, and
 * installs a WebViewClient that hides the loading view when the page finishes and shows the empty
 * panel on an error; tapping that panel runs initData again. The share button plays the show
 * animation, and tapping the dimmed background or any platform plays the dismiss animation, with a
 * platform tap also opening the share UI for that platform. Back goes to the message center when
 * the page was opened from a notification and a user id is set.
 */
package com.dalnelix.student.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dashen.utils.LogUtils;
import com.dashen.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.view.ProgressWebView;
import com.umeng.analytics.MobclickAgent;

/**
 * 新闻详情
 *
 */
public class NewsDetailsActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    SimpleDraweeView ivBack;
    @BindView(R.id.iv_share)
    SimpleDraweeView ivShare;
    @BindView(R.id.root_share)
    LinearLayout rootShare;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.ll_qqroom)
    LinearLayout llQQRoom;
    @BindView(R.id.ll_qqfriend)
    LinearLayout llQQFriend;
    /**
     * Bound to the ll_weibo view, so its clicks arrive as the ll_weibo case; the ll_weixinfriend
     * view is wired separately in initView by findViewById.
     */
    @BindView(R.id.ll_weibo)
    LinearLayout llWeixinFriend;
    @BindView(R.id.ll_weixin)
    LinearLayout llWeixin;
    @BindView(R.id.rl_no_data)
    RelativeLayout mRlNoData;
    @BindView(R.id.layout_ll_loading)
    LinearLayout mLayoutLlLoading;
    @BindView(R.id.web_view)
    ProgressWebView mWebView;

    /**
     * Share details, read from the intent in initData and used by showShare.
     */
    private String mTitle;
    private String mShareUrl;
    private String mPicUrl;
    private String mSummary;

    /**
     * onClick calls these directly, so initView must have built them before any click arrives.
     */
    private AnimatorSet show;//动画显示
    private AnimatorSet diss;//动画消失


    @Override
    protected int getLayoutId() {
        return R.layout.activity_newsdetails;
    }

    @Override
    protected void initView() {
        setStatusBarFull(this, 0, null);

        // JavaScript and DOM storage are turned on for the page's scripts, and overview mode zooms
        // out so the page fits the view width.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivBackground.setOnClickListener(this);
        llWeixin.setOnClickListener(this);
        llWeixinFriend.setOnClickListener(this);
        // ll_weixinfriend has no bound field, so it is looked up here to receive clicks.
        findViewById(R.id.ll_weixinfriend).setOnClickListener(this);
        llQQFriend.setOnClickListener(this);
        llQQRoom.setOnClickListener(this);
        mRlNoData.setOnClickListener(this);

        // Both animator sets are built once up front so every later click reuses them.
        initStartShow();
        initDismiss();
    }

    @Override
    protected void initData() {

        // Requires an extras bundle on the intent: with none, getExtras() is null and this call
        // throws.
        String url = getIntent().getExtras().getString("newsUrl");
        mShareUrl = getIntent().getExtras().getString("newsShareUrl");
        mTitle = getIntent().getExtras().getString("title");
        mPicUrl = getIntent().getExtras().getString("picUrl");
        mSummary = getIntent().getExtras().getString("summary");

        LogUtils.d("----WebViewActivity--url>" + url);

        // A null or empty URL leaves the web view untouched, and no client is installed.
        if (url != null && url.length() > 0) {
            mWebView.setVisibility(View.VISIBLE);
            mWebView.loadUrl(url);


            // A new client is installed on each initData call, so a retry starts again with
            // mLoadFailed false.
            mWebView.setWebViewClient(new WebViewClient() {
                // Once an error sets it, it stays true for this client, so later onPageFinished
                // calls keep the empty panel visible.
                private boolean mLoadFailed;


                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // http and https links load in this view and return false; any other scheme
                    // returns true so the WebView does not follow it.
                    boolean overide = false;
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);//加载新的url
                        overide = false;
                    } else {
                        //非http链接不加载
                        overide = true;
                    }

                    return overide;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    LogUtils.d("---onPageFinished->");
                    // A finished page hides the loading view, and the empty view unless the
                    // load failed.
                    mLayoutLlLoading.setVisibility(View.GONE);
                    if (!mLoadFailed) {
                        mRlNoData.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    LogUtils.e("-----errorcode---->" + errorCode + "/description------->" + description);
                    // An error hides the loading view and shows the empty view.
                    mLoadFailed = true;
                    mLayoutLlLoading.setVisibility(View.GONE);
                    mRlNoData.setVisibility(View.VISIBLE);

                }

            });

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_share:
                // The isRunning guards stop a second tap from restarting an animation part-way
                // through.
                if (!show.isRunning()) {
                    show.start();
                }
                break;
            case R.id.iv_background:
                if (!diss.isRunning()) {
                    diss.start();
                }
                break;
            case R.id.ll_weixin:
                if (!diss.isRunning()) {
                    diss.start();
                }
                // The panel's dismiss starts and the share UI opens for the chosen platform at the
                // same moment; the share call does not wait for the animation.
                showShare(Wechat.NAME);
                break;
            case R.id.ll_weixinfriend:
                if (!diss.isRunning()) {
                    diss.start();
                }
                showShare(WechatMoments.NAME);
                break;
            case R.id.ll_qqfriend:
                if (!diss.isRunning()) {
                    diss.start();
                }
                showShare(QQ.NAME);
                break;
            case R.id.ll_qqroom:
                if (!diss.isRunning()) {
                    diss.start();
                }
                showShare(QZone.NAME);
                break;
            case R.id.ll_weibo:
                if (!diss.isRunning()) {
                    diss.start();
                }
                showShare(SinaWeibo.NAME);
                break;
            case R.id.rl_no_data:
                // Retry: show the loading view, hide the empty panel and reload through initData,
                // which re-reads the extras and installs a fresh client.
                mLayoutLlLoading.setVisibility(View.VISIBLE);
                mRlNoData.setVisibility(View.GONE);
                initData();
                break;
            default:
                break;
        }
    }

    /**
     * 开始显示
     */
    private void initStartShow() {
        show = new AnimatorSet();
        // The background fades from 0 to 1 while the panel slides from the dip2px(80) offset up to
        // 0, both together over 200 ms.
        ObjectAnimator alphaShow = ObjectAnimator.ofFloat(ivBackground, "alpha", 0f, 1f).setDuration(200);
        ObjectAnimator translationShow = ObjectAnimator.
                ofFloat(rootShare, "translationY", ScreenUtils.dip2px(this, 80f), 0).setDuration(200);
        show.playTogether(alphaShow, translationShow);

        show.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Both views are made visible as the animation starts, so they are seen while they
                // animate in.
                ivBackground.setVisibility(View.VISIBLE);
                rootShare.setVisibility(View.VISIBLE);
                LogUtils.d("开始显示动画===========================");
            }

            @Override
            public void onAnimationEnd(Animator animation) {


            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        });
    }

    /**
     * 隐藏分享面板
     */
    private void initDismiss() {
        diss = new AnimatorSet();
        ObjectAnimator alphaShow = ObjectAnimator.ofFloat(ivBackground, "alpha", 1f, 0f).setDuration(200);
        ObjectAnimator translationShow = ObjectAnimator.ofFloat(rootShare, "translationY", 0, ScreenUtils.dip2px(this, 80f)).setDuration(200);

        // Played one after the other: the panel slides down first (200 ms), then the background
        // fades out (200 ms), 400 ms in all.
        diss.playSequentially(translationShow, alphaShow);
        diss.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // Hiding both at the end takes the panel and the background out of layout and
                // touch handling until show runs again.
                ivBackground.setVisibility(View.GONE);
                rootShare.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

        });
    }


    public void showShare(String platform) {

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(mTitle);

        //text是分享文本，微博附带分享链接
        if (SinaWeibo.NAME.equals(platform)) {
            // The Weibo text carries the link: summary plus share URL, with a null summary treated
            // as empty so the text is just the URL rather than starting with "null".
            oks.setText((mSummary == null ? "" : mSummary) + mShareUrl);

        } else {
            // Other platforms get the summary alone, even when it is null.
            oks.setText(mSummary);
        }

        oks.setImageUrl(mPicUrl);

        // url是分享链接
        oks.setUrl(mShareUrl);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(mShareUrl);
        // site是分享此内容的网站名称
        oks.setSite("示例站点");

        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://www.site.example/");
        oks.setPlatform(platform);

        // 启动分享GUI
        oks.show(this);
    }

    @Override
    public void onBackPressed() {
        // When opened from a notification, go to the message center if a user id is set, then
        // finish this screen either way; otherwise back is handled by onSuperBackPressed.
        if ("notification".equals(getIntent().getStringExtra("turnTag"))) {
            if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
                startActivity(MsgCenterActivity.class);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
            finish();
        }else {
            onSuperBackPressed();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the onPageEnd call in onPause so the analytics start and end
        // pair up.
        MobclickAgent.onPageStart("NewsDetailsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewsDetailsActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields through NewsDetailsActivity_ViewBinding once super.onCreate
        // has returned.
        ButterKnife.bind(this);
    }
}
