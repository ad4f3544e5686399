/*
 * Shows a three-page swipeable introduction, then opens MainActivity. onCreate builds the page
 * views into mViews, which MyPagerAdapter hands to the ViewPager by position, while the page
 * listener swaps a progress image to match the selected page. The first two pages are plain views
 * with intro backgrounds. The third is inflated from a layout that holds the button for leaving
 * the intro.
 */
package com.belvolor.customer.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.belvolor.customer.R;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity {
    private static final String TAG = WelcomeActivity.class.getName();

    private LayoutInflater mInflater;
    private View layout1;
    private View layout2;
    private View layout3;

    private ViewPager myViewPager;

    private MyPagerAdapter myAdapter;
    /* 滑动的图片集合 */
    private List<View> mViews;
    /* 底部小点图片 */


    private ImageView imageView;

    /**
     * Positions of the three pages in mViews, used to pick the matching progress image.
     */
    static final int PAGE1 = 0;
    static final int PAGE2 = 1;
    static final int PAGE3 = 2;


    /* 立即体验按钮 */

    private Button btnCloseViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        mViews = new ArrayList<View>();
        mInflater = getLayoutInflater();
        layout1 = new View(this);
        layout2 = new View(this);
        layout3 = new View(this);
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = false;
        option.inPreferredConfig = Bitmap.Config.RGB_565;
        layout1.setBackgroundResource(R.drawable.intro1);
        layout2.setBackgroundResource(R.drawable.intro2);
        layout3 = mInflater.inflate(R.layout.activity_goin, null);
        imageView = (ImageView) findViewById(R.id.viewpageimage);
        // The button is looked up in the inflated third page rather than in the activity layout,
        // because it belongs to that page.
        btnCloseViewPager = (Button) layout3.findViewById(R.id.closeviewpager);

        mViews.add(layout1);
        mViews.add(layout2);
        mViews.add(layout3);
        // The adapter indexes mViews directly by position, so the order of the adds above decides
        // the page order.
        myAdapter = new MyPagerAdapter();
        myViewPager = (ViewPager) findViewById(R.id.viewpagerLayout);
        myViewPager.setAdapter(myAdapter);
        myViewPager.setCurrentItem(0);
        myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // Only positions 0 to 2 exist, so every selected page maps to one progress image.
                switch (position) {
                    case PAGE1:
                        imageView.setImageResource(R.drawable.progress1);
                        break;
                    case PAGE2:
                        imageView.setImageResource(R.drawable.progress2);
                        break;
                    case PAGE3:
                        imageView.setImageResource(R.drawable.progress3);
                        break;

                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });


        btnCloseViewPager.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WelcomeActivity.this,
                        MainActivity.class);
                startActivity(intent);
                // The fade transition replaces the default animation. finish then removes the
                // intro, so pressing back in MainActivity does not return here.
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                finish();
            }
        });

    }

    /**
     * Serves the views prebuilt in mViews. No view is created or recycled here; all three live as
     * long as the activity.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(mViews.get(position));
        }

        @Override
        public int getCount() {
            // Always 3, the number of views added in onCreate.
            return mViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(mViews.get(position), 0);
            // The view itself is returned as the page key, which is why isViewFromObject compares
            // by identity.
            return mViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == (arg1);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity. Every key, back included, returns false, reporting the event
        // as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

}
