/*
 * Shows a three-slide first-launch introduction over a full-screen splash image. The skip text and
 * enter button both store true under "first_open" in shared preferences, open MainActivity and
 * close this screen. enterMainActivity shows an agreement popup instead: its text links open the
 * service agreement and privacy policy screens, its agree button takes the same path as skip and
 * enter, and its disagree button only closes this screen. While the popup is up, the activity
 * window is dimmed to 70% opacity, and its dismiss listener restores full opacity. Page analytics
 * start in onResume and end in onPause.
 */
package com.dalnelix.student.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.paolorotolo.appintro.AppIntro2;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.dalnelix.student.R;
import com.dalnelix.student.utils.SharedPreferencesUtils;
import com.dalnelix.student.utils.StatusBarUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * 欢迎界面。第一次打开时
 */
public class WelcomeActivity extends AppIntro2 {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarBgFull(this);

        // Slides appear in the order they are added, each with an empty title, a caption and an
        // image; the trailing 0 is the slide colour, which as an ARGB int is fully transparent.
        addSlide(AppIntroFragment.newInstance("", "360度艺术培训", R.mipmap.page_guide1_1080,0));
        addSlide(AppIntroFragment.newInstance("", "扫码上课，快捷高效", R.mipmap.page_guide2_1080,0));
        addSlide(AppIntroFragment.newInstance("", "评价教师简单有趣", R.mipmap.page_guide3_1080,0));

        // The image view fills its parent and is centre-cropped, so the splash image covers the
        // whole screen without distortion and any overflow is cut off.
        ImageView backgroundImageView = new ImageView(this);
        backgroundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backgroundImageView.setImageResource(R.mipmap.bg_splash_1280);
        backgroundImageView.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backgroundImageView.setLayoutParams(params);
        setBackgroundView(backgroundImageView);   // 设置背景为图片

        // mTvSkip and mBtnEnter are not declared in this class, so they come from the intro parent
        // class; both handlers run the same three steps, and they must stay in step if the stored
        // key changes.
        mTvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before MainActivity starts, so it is stored even if the user
                // leaves right away.
                SharedPreferencesUtils.put(WelcomeActivity.this,"first_open",true);
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                // finish takes the intro off the back stack, so pressing back in MainActivity does
                // not return here.
                finish();
            }
        });

        mBtnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtils.put(WelcomeActivity.this,"first_open",true);
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();

            }
        });
    }

    /**
     * Unlike the click handlers set in onCreate, these callbacks call the parent and finish,
     * writing no flag and starting no activity.
     */
    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        finish();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        finish();
    }

    /**
     * Builds the agreement popup and shows it relative to v; 700 is the width in pixels, the
     * height wraps the content, and the final true makes the popup focusable.
     */
    private void enterMainActivity(View v) {
        //显示 PopupWindow
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_yinsi, null);
        PopupWindow mPopWindow = new PopupWindow(contentView,
                700, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setClippingEnabled(false);
        mPopWindow.setContentView(contentView);
        mPopWindow.setTouchable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        // Below API 24 the popup drops down under v; from API 24 on it uses bottom gravity with a
        // y offset of v's top on screen plus its height, so a 100 px view at y = 800 gives an
        // offset of 900.
        if (Build.VERSION.SDK_INT < 24) {
            mPopWindow.showAsDropDown(v);
        } else {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            mPopWindow.showAtLocation(v, Gravity.BOTTOM, 0, y + v.getHeight());
        }
        // The dimming is applied to the activity's own window, so it lasts until the dismiss
        // listener below sets alpha back to 1.0.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });


        TextView text2 = (TextView) contentView.findViewById(R.id.text2);

        Button btn = (Button)contentView.findViewById(R.id.btn);
        Button btn1 =(Button)contentView.findViewById(R.id.btn1);

        //不同意
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes this screen without writing first_open and without opening
                // MainActivity.
                finish();
            }
        });
        //同意
        btn1.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Accepting follows the same path as the intro's skip and enter buttons.
                SharedPreferencesUtils.put(WelcomeActivity.this,"first_open",true);
                Intent intent1 =new Intent(WelcomeActivity.this,MainActivity.class);
                startActivity(intent1);
                finish();
            }
        });

        // The whole sentence is first coloured opaque black. Each occurrence of the two titles
        // then gets a clickable span. The search strings contain no regex metacharacters, so they
        // match as plain text. Each title occurs once, so each loop below runs once.
        String dsd = "您可阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务";
        SpannableString mStyledText = new SpannableString(dsd);
        ForegroundColorSpan mSpan = new ForegroundColorSpan(0xff000000);
        mStyledText.setSpan(mSpan, 0, dsd.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String regex1 = "服务协议";
        String regex2 = "隐私政策";

        Pattern mPattern = Pattern.compile(regex1);
        Pattern mPattern2 = Pattern.compile(regex2);
        Matcher mMatcher = mPattern.matcher(dsd);
        Matcher mMatcher2 = mPattern2.matcher(dsd);

        while (mMatcher.find()) {
            ClickableSpan clickable = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(WelcomeActivity.this, UserStatementActivity.class);
                    startActivity(intent);
                }
            };
            // The span covers only the four title characters, not the surrounding book-title
            // brackets.
            mStyledText.setSpan(clickable, mMatcher.start(), mMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //设置这个才能触发点击事件
            text2.setText(mStyledText);
            text2.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Works on the same SpannableString as the first loop, so the last setText gives text2
        // both links.
        while (mMatcher2.find()) {
            ClickableSpan clickable = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    startActivity(new Intent(WelcomeActivity.this,PrivacyPolicyActivity.class));
                }
            };
            mStyledText.setSpan(clickable, mMatcher2.start(), mMatcher2.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //设置这个才能触发点击事件
            text2.setText(mStyledText);
            text2.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    public void onResume() {
        super.onResume();
        // The page name is the simple class name, "WelcomeActivity"; this onPageStart pairs with
        // onPageEnd in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
