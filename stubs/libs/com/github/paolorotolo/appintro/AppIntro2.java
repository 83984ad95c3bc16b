// Stand-in for AppIntro 4.x (com.github.paolorotolo.appintro.AppIntro2): an activity paging through the added
// slides over a background view, with a skip text (mTvSkip) and an enter button (mBtnEnter, shown on the last
// slide) calling onSkipPressed / onDonePressed with the current slide. Views are built in code.
package com.github.paolorotolo.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro2 extends AppCompatActivity {
    protected TextView mTvSkip;
    protected Button mBtnEnter;
    private final List<Fragment> mSlides = new ArrayList<>();
    private FrameLayout mBackground;
    private ViewPager mPager;
    private FragmentPagerAdapter mAdapter;

    /**
     * Builds the screen in code; the library inflates its own layout and adds a dot page
     * indicator, which this stub leaves out.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        FrameLayout root = new FrameLayout(this);
        mBackground = new FrameLayout(this);
        root.addView(mBackground, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPager = new ViewPager(this);
        mPager.setId(View.generateViewId());
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mSlides.get(position);
            }

            @Override
            public int getCount() {
                return mSlides.size();
            }
        };
        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateEnter();
            }
        });
        root.addView(mPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTvSkip = new TextView(this);
        mTvSkip.setText("跳过");
        mTvSkip.setTextColor(Color.WHITE);
        mTvSkip.setPadding(pad, pad, pad, pad);
        mTvSkip.setOnClickListener(v -> onSkipPressed(currentSlide()));
        root.addView(mTvSkip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        mBtnEnter = new Button(this);
        mBtnEnter.setText("立即进入");
        mBtnEnter.setOnClickListener(v -> onDonePressed(currentSlide()));
        FrameLayout.LayoutParams enterParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        enterParams.bottomMargin = 3 * pad;
        root.addView(mBtnEnter, enterParams);
        setContentView(root);
        updateEnter();
    }

    public void addSlide(Fragment fragment) {
        mSlides.add(fragment);
        mAdapter.notifyDataSetChanged();
        updateEnter();
    }

    public void setBackgroundView(View view) {
        mBackground.removeAllViews();
        mBackground.addView(view);
    }

    public void onSkipPressed(Fragment currentFragment) {
    }

    public void onDonePressed(Fragment currentFragment) {
    }

    private Fragment currentSlide() {
        return mSlides.isEmpty() ? null : mSlides.get(mPager.getCurrentItem());
    }

    private void updateEnter() {
        mBtnEnter.setVisibility(!mSlides.isEmpty() && mPager.getCurrentItem() == mSlides.size() - 1 ? View.VISIBLE : View.GONE);
    }
}
