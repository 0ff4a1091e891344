/*
 * ViewPager page transformation that turns each page about its vertical axis in proportion to its
 * offset.
 */
package com.github.paolorotolo.appintro.model;

import android.view.View;

/**
 * Class implementing a pageTransformation called FlowTransformation.
 */
public class FlowTransformation extends Transformation {
    public FlowTransformation() {
    }

    @Override
    public void transformPage(View page, float position) {
        // An offset of 1 gives -30 degrees, -1 gives 30, and the centered page stays flat.
        float rotX = -30 * position;

        page.setRotationY(rotX);

        setTransformParameters(page);
    }
}
