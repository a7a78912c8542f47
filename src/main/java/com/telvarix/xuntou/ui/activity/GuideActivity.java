/*
 * Shows a four-page swipeable introduction in which each page's background is a drawable. The last
 * page is inflated from a layout whose image can be clicked. The user leaves the guide either by
 * tapping that image or by trying to swipe past the last page, which the misScrolled flag detects
 * from scroll-state changes. initView fills the page list, and the adapter serves views straight
 * from that list.
 */
package com.telvarix.xuntou.ui.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.telvarix.xuntou.R;
import com.telvarix.xuntou.ui.activity.base.BaseActivity;
import com.telvarix.xuntou.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

    public static String TAG = "MCSGuideActivity";
    Context context = this;
    @InjectView(R.id.guide_viewpager)
    ViewPager viewPager;
    //viewPager中显示的View
    List<View> listPagerView = new ArrayList<View>();
    //引导图片
    private int[] viewPicArray = {R.drawable.guide_pic_one, R.drawable.guide_pic_two,R.drawable.guide_pic_three, R.drawable.guide_pic_four};
    //会否滑动过
    private boolean misScrolled = false;

    @Override
    protected void initView() {
        super.initView();

        // With four drawables, indices 0 to 2 become plain Views and only index 3 uses the
        // inflated last-page layout.
        for(int i =0; i<viewPicArray.length;i++) {
            //最后一个添加按钮
            if(i == viewPicArray.length-1) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_last_guide,
                        null);
                ImageView ivBg =(ImageView) view.findViewById(R.id.iv_guide_bg);
                // Tapping the last page's image is handled in onClick and opens the main screen.
                ivBg.setOnClickListener(this);
                ivBg.setBackgroundResource(viewPicArray[i]);
                listPagerView.add(view);
            }else {
                View view = new View(mActivity);
                view.setBackgroundResource(viewPicArray[i]);
                listPagerView.add(view);
            }
        }
        viewPager.setCurrentItem(0);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Example: on page 4, swiping further cannot move the pager. DRAGGING sets the
                // flag to false and IDLE follows with no SETTLING, so the jump fires. A swipe from
                // page 3 to 4 passes through SETTLING, which sets the flag to true, so simply
                // arriving on the last page does not jump.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        if(viewPager.getCurrentItem() == viewPager.getAdapter().getCount()-1 && !misScrolled) {
                            UIHelper.jumpToMainActivity(context);
                        }
                        misScrolled = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        misScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        misScrolled = true;
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }
        });
        // The adapter is set after the list is filled, so getCount sees all four pages.
        viewPager.setAdapter(new MyAdapter());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_guide_main;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_guide_bg:
                UIHelper.jumpToMainActivity(context);
                break;
            default:
                break;
        }
    }

    /**
     * ViewPager适配器
     */
    class MyAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return listPagerView.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Removes the same prebuilt view that instantiateItem added; views are never recreated,
         * only detached and attached again.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager)container).removeView(listPagerView.get(position));
        }

        /**
         * Returns the view itself as the page key, which isViewFromObject matches by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager)container).addView(listPagerView.get(position));
            return listPagerView.get(position);
        }
    }

}
