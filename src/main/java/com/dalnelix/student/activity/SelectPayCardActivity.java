/*
 * Shows two coupon pages, usable and unusable, in a ViewPager tied to a TabLayout. Each page is a
 * centred placeholder text built from its title, so no coupons are loaded here. initView relies on
 * the @BindView fields already being bound.
 */
package com.dalnelix.student.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;

/**
 * 选择优惠券: two pages, usable and unusable coupons, switched by tabs or by swiping.
 */
public class SelectPayCardActivity extends BaseActivity {
    /**
     * Single source for the page count, the tab titles and the placeholder text. Adding a title
     * adds a page and a tab.
     */
    private static final String[] PAGES = {"可用优惠券", "不可用优惠券"};

    @BindView(R.id.titleBack)
    ImageView mTitleBack;
    @BindView(R.id.titleText)
    TextView mTitleText;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_pay_card;
    }

    @Override
    protected void initView() {
        mTitleText.setText("选择优惠券");
        mTitleBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return PAGES[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Placeholder text is "暂无" plus the page title; position 1 gives "暂无不可用优惠券".
                TextView empty = new TextView(SelectPayCardActivity.this);
                empty.setGravity(Gravity.CENTER);
                empty.setText("暂无" + PAGES[position]);
                // instantiateItem must add the view to the container itself. The view is also
                // returned as the key, which isViewFromObject compares by identity.
                container.addView(empty);
                return empty;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes a page the pager no longer keeps, which pairs with the addView in
                // instantiateItem.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        ((TabLayout) findViewById(R.id.tl_select_pay_card)).setupWithViewPager(mViewPager);
    }
}
