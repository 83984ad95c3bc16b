/*
 * Adjusts each ViewPager page by its offset from the centre; since both scale bounds are 1 the
 * scale always stays 1, so only a 2-pixel horizontal shift toward the centre takes effect.
 */
package com.dalnelix.student.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * <p>自定义viewpager滑动效果</p>
 */
public class CardTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 1;// 页面缩放比例最小值
    private static final float MAX_SCALE = 1;// 页面缩放比例最大值

    @Override
    public void transformPage(View page, float position) {
        if(position <= 1){
            // Interpolates by closeness to the centre, e.g. position 0.5 gives 1 + (1 − 1) × 0.5 =
            // 1.
            float scale = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scale);
            if(position > 0){
                page.setTranslationX(-scale * 2);
            }else if(position < 0){
                page.setTranslationX(scale * 2);
            }
            page.setScaleY(scale);
        }else{
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }

    }
}
