// Stand-in for gtomato CarouselView's LinearViewTransformer (com.gtomato.android.library:carouselview;
// not served by any registry here): items lie side by side, unscaled, as the carousel's linear
// layout places them.
package com.gtomato.android.ui.transformer;

import android.view.View;

import com.gtomato.android.ui.widget.CarouselView;

public class LinearViewTransformer implements CarouselView.ViewTransformer {

    @Override
    public void transform(View view, float position) {
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
    }
}
