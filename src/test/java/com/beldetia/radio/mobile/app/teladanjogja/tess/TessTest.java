/*
 * Starts the Tess activity directly and checks its carousel. It must hold five items, each showing
 * its own position as text and each as wide as Tess.width. Only the first and the last positions
 * are scrolled to and laid out before their views are read.
 */
package com.beldetia.radio.mobile.app.teladanjogja.tess;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.AppTest;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.album.BrowsingTest;
import com.gtomato.android.ui.widget.CarouselView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TessTest extends AppTest {

    @Test
    public void carouselShowsFiveScreenWideItems() throws Exception {
        // nothing in the app starts this screen; it is opened through its manifest entry
        Tess tess = Robolectric.buildActivity(Tess.class, new Intent(context, Tess.class)).setup().get();
        CarouselView carousel = tess.findViewById(R.id.carousel);
        assertEquals(5, carousel.getAdapter().getItemCount());
        for (int i : new int[]{0, 4}) {
            carousel.scrollToPosition(i);
            // A layout pass after scrolling is needed before findViewByPosition can return the
            // view for that position.
            BrowsingTest.layout(tess.getWindow().getDecorView());
            TextView item = carousel.getLayoutManager().findViewByPosition(i).findViewById(R.id.tess);
            assertEquals(String.valueOf(i), item.getText().toString());
            // The width compared is that of the text view's parent, the item's root view.
            assertEquals(Tess.width, ((android.view.View) item.getParent()).getWidth());
        }
    }
}
