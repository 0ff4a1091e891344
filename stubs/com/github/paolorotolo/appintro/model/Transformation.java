// Stand-in for AppIntro's page transformation base (com.github.paolorotolo.appintro.model; the first
// commit holds a partial copy of AppIntro's model package, and AppIntro is not served by any
// registry here): only the members the first commit's FlowTransformation uses.
package com.github.paolorotolo.appintro.model;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * A ViewPager page transformer; subclasses turn the page by its position and then call
 * setTransformParameters.
 */
public abstract class Transformation implements ViewPager.PageTransformer {

    @Override
    public abstract void transformPage(View page, float position);

    /**
     * Pivots the page's rotation and scale about its centre.
     */
    protected void setTransformParameters(View page) {
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight() / 2f);
    }
}
