/*
 * Binds GuideActivity's viewPager and clears it again. inject looks up the view with id
 * guide_viewpager in the source, requires it to exist and casts it to the field's type; reset sets
 * the field back to null.
 */
package com.telvarix.xuntou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telvarix.xuntou.R;

public class GuideActivity$$ViewInjector<T extends GuideActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.guide_viewpager, "field 'viewPager'");
  }

  @Override public void reset(T target) {
    target.viewPager = null;
  }
}
