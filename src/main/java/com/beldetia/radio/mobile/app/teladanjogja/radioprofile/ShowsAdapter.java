/*
 * Binds a list of Show items to rows that show the show's name, a day range with its time window,
 * and a small cover image. Tapping a row opens DialogShowImage with the larger image. Rows come
 * from RowShowViewHolder and items from ListAdapter's get. getItemCount caps the number of rows at
 * mVisibleCount, and a negative value turns the cap off. If anything fails while the day and time
 * text is being built, that text is left as a single space.
 */
package com.beldetia.radio.mobile.app.teladanjogja.radioprofile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.Util;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Show;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.DialogShowImage;

public class ShowsAdapter extends ListAdapter<Show, RowShowViewHolder> {

    private Context mContext;
    private BaseActivity mActivity;
    /**
     * Most rows to display; any negative value (RadioMoreInfoFragment passes -1) shows every item.
     */
    private int mVisibleCount;

    public ShowsAdapter(Context context, int visibleCount) {
        mContext = context;
        mVisibleCount = visibleCount;
    }

    /**
     * Also keeps the activity, whose support fragment manager the row click listener uses to show
     * the image dialog.
     */
    public ShowsAdapter(BaseActivity baseActivity, int visibleCount){
        mContext = baseActivity;
        mActivity = baseActivity;
        mVisibleCount = visibleCount;
    }

    @Override
    public RowShowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowShowViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowShowViewHolder holder, int position) {
        Show s = get(position);
        holder.mTitle.setText(s.getName());

        // Built as "<first day>-<last day>\n<start>-<finish>"; days "mon,wed,fri" give the
        // converted first and last entries only (middle days are dropped), and a single day gives
        // no dash.
        StringBuffer outputDay = new StringBuffer();

        // Null days or times, or a time shorter than five characters, throw inside this block and
        // land in the catch below.
        try {
            String[] days = s.getDays().split(",");
            //noinspection ConstantConditions
            if(days.length > 0) {
                outputDay.append(Util.convertToLocalDay(days[0], mContext));

                if(days.length > 1) {
                    outputDay.append('-');
                    outputDay.append(Util.convertToLocalDay(days[days.length - 1], mContext));
                }

                outputDay.append('\n');
            }
            // Keeps the leading "HH:MM", e.g. "08:00:00" and "10:30:00" become "08:00-10:30".
            outputDay.append(s.getStartTime().substring(0,5));
            outputDay.append('-');
            outputDay.append(s.getFinishTime().substring(0,5));
            holder.mTime.setText(outputDay);
        } catch (Exception e) {
            holder.mTime.setText(" ");
        }

        // Both URLs are computed per bind: the 150 version for the row, the 640 version captured
        // by the click listener.
        final String imageUrl = UrlUtil.appendApiUrl(s.getImages().getImage150());
        final String imageUrlBig = UrlUtil.appendApiUrl(s.getImages().getImage640());

        // Clearing the drawable on a rejected URL keeps a recycled holder from showing the
        // previous show's cover.
        if(UrlUtil.verifyUrl(imageUrl)) Glide.with(mContext).load(imageUrl).centerCrop().into(holder.mCoverArt);
        else holder.mCoverArt.setImageDrawable(null);
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogShowImage dialogShowImage = DialogShowImage.newInstance(mContext,imageUrlBig);
                dialogShowImage.show(mActivity.getSupportFragmentManager(),"dialog");            }
        });


    }

    @Override
    public int getItemCount() {
        // With 10 items, mVisibleCount 3 gives 3 and -1 gives 10; with 2 items and mVisibleCount 3
        // it gives 2.
        int count = super.getItemCount();
        return mVisibleCount >= 0 && count > mVisibleCount ? mVisibleCount : count;
    }
}
