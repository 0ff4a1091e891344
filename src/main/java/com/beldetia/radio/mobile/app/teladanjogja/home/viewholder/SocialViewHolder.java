/*
 * Holds the views of one inflated social feed row and shortens a long caption to two lines ending
 * in a tappable "...more" that brings back the full text. The ViewGroup constructor inflates the
 * row layout and passes it to the View constructor, which looks up every child view once so
 * callers can bind data through the public fields. createMoreButton waits for the caption's next
 * layout pass, because line counts only exist after layout. It then trims the text and attaches
 * the click span built by moreOnClick.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class SocialViewHolder extends RecyclerView.ViewHolder {

    public ImageView mImgProfile;
    public TextView mTvFeedTitle;
    public TextView mTvTime;
    public TextView mTvTitle;
    public ImageView mImgCoverArt;
    public TextView mTvCaption;
    public TextView mTvPlayCount;
    public TextView mTvFavorites;
    public TextView mTvTopComment;
    public TextView mTvTopCommentUsername;
    public TextView mTvBottomComment;
    public TextView mTvBottomCommentUsername;
    public ImageView mBtnFavorite;
    public ImageView mImgFavorites;
    public ImageView mBtnComment;
    public ImageView mBtnRepost;
    public ImageView mBtnPlay;
    public TextView mTvMoreComment;

    /**
     * Each lookup runs once per holder, so a row that is reused keeps these references instead of
     * searching the view tree again.
     */
    public SocialViewHolder(View v) {
        super(v);
        mImgProfile = (ImageView) v.findViewById(R.id.img_profile);
        mTvFeedTitle = (TextView) v.findViewById(R.id.tv_feed_title);
        mTvTime = (TextView) v.findViewById(R.id.tv_time);
        mTvTitle = (TextView) v.findViewById(R.id.tv_title);
        mImgCoverArt = (ImageView) v.findViewById(R.id.img_cover_art);
        mTvCaption = (TextView) v.findViewById(R.id.tv_caption);
        mTvPlayCount = (TextView) v.findViewById(R.id.tv_playcount);
        mTvFavorites = (TextView) v.findViewById(R.id.tv_favorites);
        mTvTopComment = (TextView) v.findViewById(R.id.tv_comment_top_content);
        mTvTopCommentUsername = (TextView) v.findViewById(R.id.tv_comment_top_username);
        mTvBottomComment = (TextView) v.findViewById(R.id.tv_comment_bottom_content);
        mTvBottomCommentUsername = (TextView) v.findViewById(R.id.tv_comment_bottom_username);
        mBtnFavorite = (ImageView) v.findViewById(R.id.btn_favorite);
        mImgFavorites = (ImageView) v.findViewById(R.id.img_favorites);
        mBtnComment = (ImageView) v.findViewById(R.id.btn_comment);
        mBtnRepost = (ImageView) v.findViewById(R.id.btn_repost);
        mBtnPlay = (ImageView) v.findViewById(R.id.btn_play);
        mTvMoreComment = (TextView) v.findViewById(R.id.tv_more_comment);
    }

    public SocialViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_social, parent, false));
    }

    /**
     * The caption text must already be set, because the listener trims whatever mTvCaption holds
     * at layout time; fullText is what a tap on "...more" restores.
     */
    public void createMoreButton(final String fullText) {
        ViewTreeObserver vto = mTvCaption.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = mTvCaption.getViewTreeObserver();
                // Removing the listener first makes it run only once; otherwise the setText below
                // would start another layout and trim the text again.
                obs.removeGlobalOnLayoutListener(this);
                Layout l = mTvCaption.getLayout();
                // Before the first layout getLayout returns null, and the caption is then left
                // untouched.
                if ( l != null){
                    if (l.getLineCount() > 2) {
                        // Line index 1 is the second line, so end is the character offset just
                        // past the second line.
                        int end = l.getLineEnd(1);

                        // Without LinkMovementMethod the TextView does not pass taps to the
                        // ClickableSpan.
                        mTvCaption.setMovementMethod(LinkMovementMethod.getInstance());
                        int finalEnd = end;
                        // Room is made for the suffix plus a margin of 10: with end 80, finalEnd
                        // is 80 - 7 - 10 = 63, so 63 characters plus "...more" are kept. If
                        // finalEnd is 1 or less, the cut falls back to end.
                        finalEnd = finalEnd - "...more".length() - 10;
                        String text =  mTvCaption.getText().subSequence(0, finalEnd > 1 ? finalEnd : end)+ "...more";
                        // Html.fromHtml can change the length, so the span position is measured on
                        // spanned and not on the raw string.
                        Spanned spanned = Html.fromHtml(text);
                        // The span starts 7 characters before the end of spanned, which covers
                        // only the "...more" suffix; Math.max keeps it from going below 0.
                        mTvCaption.setText(moreOnClick(fullText, spanned, Math.max(0, spanned.length() - "...more".length())), TextView.BufferType.SPANNABLE);
                    }
                }

            }
        });
    }

    /**
     * Copies text into a builder and makes the range from pos to its end clickable; the tap
     * handler swaps in fullText.
     */
    private SpannableStringBuilder moreOnClick(final String fullText, Spanned text, int pos) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Plain fullText carries no span, so the suffix and its click handler both
                // disappear, and the caption stays expanded because no new layout listener is
                // added.
                mTvCaption.setText(fullText);
            }
        }, pos, text.length(), 0);
        return ssb;
    }

}
