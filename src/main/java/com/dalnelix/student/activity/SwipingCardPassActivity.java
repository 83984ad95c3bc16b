/*
 * Card-swipe password screen with two tabs: one changes the password using the old password
 * (OriginalPassFragment), the other using a phone verification code (PhoneVerFragment), both held
 * in a ViewPager. initView finds the views and adds two tabs. initData builds the title and
 * fragment lists in the same order, sets the pager adapter, and then links the TabLayout to the
 * pager.
 */
package com.dalnelix.student.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.fragment.OriginalPassFragment;
import com.dalnelix.student.fragment.PhoneVerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 *     desc: 刷卡密码
 */

public class SwipingCardPassActivity extends BaseActivity{
    TabLayout mytab;
    ImageView back;
    ViewPager mViewPager;

    /**
     * The two lists line up by index: position 0 is the old-password page and position 1 is the
     * phone-code page.
     */
    List<Fragment> mFragment;
    List<String> mTitle;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_swiping_card_pass;
    }

    @Override
    protected void initView() {

        setImmerseLayout(this);
        mytab = findViewById(R.id.mytab);
        back = findViewById(R.id.back);
        mViewPager = findViewById(R.id.mViewPager);

        mytab.addTab(mytab.newTab().setText("通过原密码进行修改"));
        mytab.addTab(mytab.newTab().setText("通过手机验证码修改"));

    }

    @Override
    protected void initData() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle = new ArrayList<>();
        mTitle.add("通过原密码进行修改");
        mTitle.add("通过手机验证码修改");

        mFragment = new ArrayList<>();
        mFragment.add(new OriginalPassFragment());
        mFragment.add(new PhoneVerFragment());

        // FragmentPagerAdapter keeps the fragment instances from mFragment, so getItem returns the
        // same objects each time.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragment.get(position);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }

            /**
             * 此方法用来显示tab上的名字
             */
            @Override
            public CharSequence getPageTitle(int position) {
                return mTitle.get(position);
            }
        });
        // setupWithViewPager rebuilds the tabs from the adapter, so the tab texts come from
        // getPageTitle and mTitle rather than from the tabs added in initView. With an offscreen
        // limit of 1 and only two pages, both fragments stay alive.
        mytab.setupWithViewPager(mViewPager);
        //设置缓存页数
        mViewPager.setOffscreenPageLimit(1);
    }

}
