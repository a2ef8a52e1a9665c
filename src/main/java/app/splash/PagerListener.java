package app.splash;

import androidx.viewpager.widget.ViewPager;

/**
 * Leaves every page as it is: transformPage has no body.
 */
public class PagerListener implements ViewPager.PageTransformer {
    @Override
    public void transformPage(android.view.View page, float position) {}
}
