/*
 * Parses the app description from an intent extra and shows its intro cards as ViewPager pages,
 * with a page counter and Next and Skip buttons. syncButtons keeps the button labels and the
 * counter in step with the page shown. Every exit goes through finishIntro, which clears the
 * show-intro flag and restarts LoginActivity. That includes an empty card list, which exits before
 * any layout is set.
 */
package com.beldetia.radio.mobile.app.teladanjogja.introCard;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.paolorotolo.appintro.model.FlowTransformation;
import com.google.gson.Gson;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.IntroCard.IntroCard;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation.AppParam;
import com.beldetia.radio.mobile.app.teladanjogja.main.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * First-run intro: one slide per intro card of the app (extra "AppParam", the Gson JSON of
 * AppParam, "null" when the app could not be read). Done, Skip, or no cards at all mark the intro
 * as seen and go back to LoginActivity, which then goes on to the login form or main.
 */
public class IntroActivity extends AppCompatActivity {
    /**
     * The value must be JSON that Gson can read into AppParam.
     */
    public static final String EXTRA_APP_PARAM = "AppParam";

    private ViewPager mViewPager;
    private TextView mBtnNext, mBtnSkip, mTxtPage;
    /**
     * Starts empty so the isEmpty check in onCreate works when the extra holds no cards; onCreate
     * then replaces it with the app's own list, not a copy.
     */
    private List<IntroCard> mCards = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gson returns null both for a missing extra and for the string "null", which leads to the
        // empty-list exit below; malformed JSON throws JsonSyntaxException here instead.
        AppParam appParam = new Gson().fromJson(getIntent().getStringExtra(EXTRA_APP_PARAM), AppParam.class);
        if (appParam != null && appParam.getIntroCards() != null) {
            mCards = appParam.getIntroCards();
        }
        // Nothing to show: the intro counts as seen.
        if (mCards.isEmpty()) {
            // The return skips setContentView, so no view field is set; going on would dereference
            // null views.
            finishIntro();
            return;
        }

        setContentView(R.layout.activity_intro);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mBtnNext = (TextView) findViewById(R.id.btn_next);
        mBtnSkip = (TextView) findViewById(R.id.txt_skip);
        mTxtPage = (TextView) findViewById(R.id.txt_page);
        ImageView imgLogo = (ImageView) findViewById(R.id.img_logo);

        // appParam is not null here, because a non-empty card list can only have come from it.
        if (appParam.getLogo() != null && !appParam.getLogo().isEmpty()) {
            Glide.with(this).load(UrlUtil.appendApiUrl(appParam.getLogo())).into(imgLogo);
        }

        mViewPager.setAdapter(new IntroPagerAdapter(mCards));
        // true draws the pages in reverse order, which FlowTransformation needs when pages overlap
        // while sliding.
        mViewPager.setPageTransformer(true, new FlowTransformation());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                syncButtons(position);
            }
        });
        // ViewPager does not report the first page through onPageSelected, so the labels for page
        // 0 are set here by hand.
        syncButtons(0);

        mBtnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishIntro();
            }
        });
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 3 cards on page index 2, next is 3, which is not below 3, so Done ends the
                // intro instead of paging.
                int next = mViewPager.getCurrentItem() + 1;
                if (next < mCards.size()) {
                    mViewPager.setCurrentItem(next);
                } else {
                    finishIntro();
                }
            }
        });
    }

    /**
     * The last slide offers Done instead of Next and no Skip.
     */
    private void syncButtons(int position) {
        // With one card, position 0 equals 0, so Done shows and Skip hides from the start; on page
        // 1 of 3 the counter reads "2 / 3".
        boolean isLast = position == mCards.size() - 1;
        mBtnNext.setText(isLast ? "DONE" : "NEXT");
        // INVISIBLE rather than GONE keeps Skip's space, so the other views do not shift on the
        // last page.
        mBtnSkip.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
        mTxtPage.setText((position + 1) + " / " + mCards.size());
    }

    private void finishIntro() {
        // The flag is cleared before LoginActivity starts, so every exit path records the intro as
        // seen.
        AuthenticationUtils.setShowIntro(false);
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP removes the activities above an existing LoginActivity in the task, this one
        // included, and hands the intent to that LoginActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Removes the intro from the back stack, so Back does not return to it.
        finish();
    }

    /**
     * The slides: the card's picture (a path on the API server or a URL), title and description
     * on its background colour, or the app's colour when it has none.
     */
    private static class IntroPagerAdapter extends PagerAdapter {
        private final List<IntroCard> mCards;

        IntroPagerAdapter(List<IntroCard> cards) {
            mCards = cards;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is inflated without attaching it and is added by hand below; the returned
            // view is the key that isViewFromObject compares by identity.
            IntroCard card = mCards.get(position);
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.row_intro_card, container, false);
            ((TextView) view.findViewById(R.id.txt_title)).setText(card.getTitle());
            ((TextView) view.findViewById(R.id.txt_description)).setText(card.getDescription());

            // The app colour is the fallback. Color.parseColor accepts forms such as "#FF0000" or
            // "#80FF0000" and throws IllegalArgumentException otherwise, e.g. for "#12345".
            int background = ContextCompat.getColor(container.getContext(), R.color.colorPrimary);
            if (card.getBackgroundColor() != null && !card.getBackgroundColor().isEmpty()) {
                try {
                    background = Color.parseColor(card.getBackgroundColor());
                } catch (IllegalArgumentException e) {
                    // not a colour: the app's colour stays
                }
            }
            view.setBackgroundColor(background);

            if (card.getImage() != null && !card.getImage().isEmpty()) {
                Glide.with(container.getContext()).load(UrlUtil.appendApiUrl(card.getImage()))
                        .into((ImageView) view.findViewById(R.id.img_intro));
            }
            // Paired with removeView in destroyItem; without it the page would never appear in the
            // pager.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Shares the activity's list, so this count and the one in syncButtons always agree.
            return mCards.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
