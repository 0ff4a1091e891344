/*
 * Lists radio shows, each with a name, a day range with start and finish time, and a cover
 * thumbnail. Tapping a row opens a dialog with the larger image. The row count can be capped by
 * the visible count passed to either constructor.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Player.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.Player.holder.RowShowChatViewHolder;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.Util;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Show;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.DialogShowImage;

public class ShowsChatAdapter extends ListAdapter<Show, RowShowChatViewHolder> {

    private Context mContext;
    private int mVisibleCount;
    private BaseActivity mActivity;

    public ShowsChatAdapter(Context context,  int visibleCount) {
        this.mContext = context;
        this.mVisibleCount = visibleCount;
    }

    /**
     * Only this constructor sets mActivity, whose fragment manager the row click uses to show the
     * image dialog.
     */
    public ShowsChatAdapter(BaseActivity baseActivity,  int visibleCount) {
        this.mContext = baseActivity;
        this.mActivity = baseActivity;
        this.mVisibleCount = visibleCount;
    }

    @Override
    public RowShowChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowShowChatViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowShowChatViewHolder holder, int position) {
        // A recycled holder still shows the previous show's cover, so the image is cleared and set
        // to a grey placeholder before the new load.
        holder.mCoverArt.setImageResource(0);
        holder.mCoverArt.setImageDrawable(null);
        holder.mCoverArt.setImageURI(null);
        holder.mCoverArt.setImageResource(R.color.grey_500);

        final Show s = get(position);
        holder.mTitle.setText(s.getName());

        StringBuffer outputDay = new StringBuffer();
        try {
            // Days arrive comma-separated and only the first and last are shown, joined by a dash;
            // a single day is shown alone, followed by a line break.
            String[] days = s.getDays().split(",");
            if (days.length > 0) {
                outputDay.append(Util.convertToLocalDay(days[0], mContext));
                if (days.length > 1) {
                    outputDay.append('-');
                    outputDay.append(Util.convertToLocalDay(days[days.length - 1], mContext));
                }
                outputDay.append('\n');
            }

            // Keeping the first five characters leaves hours and minutes, so a start of 08:00:00
            // and a finish of 10:00:00 become 08:00-10:00.
            outputDay.append(s.getStartTime().substring(0, 5));
            outputDay.append('-');
            outputDay.append(s.getFinishTime().substring(0, 5));
            holder.mTime.setText(outputDay);
        }
        catch (Exception e) {
            // Any failure, such as missing days or a time shorter than five characters, blanks the
            // time text instead of stopping the bind.
            holder.mTime.setText(" ");
        }
        final String imageUrl = UrlUtil.appendApiUrl(s.getImages().getImage150());
        final String imageUrlBig = UrlUtil.appendApiUrl(s.getImages().getImage640());
        if (UrlUtil.verifyUrl(imageUrl)) {
            Glide.with(mContext)
                    .load(imageUrl)
                    .centerCrop()
                    .into(holder.mCoverArt);
        } else {
            // When the thumbnail URL fails verification, loading a null model through Glide
            // replaces any earlier request on this view.
            Glide.with(mContext).load((String) null).into(holder.mCoverArt);
        }
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogShowImage dialogShowImage = DialogShowImage.newInstance(mContext, imageUrlBig);
                dialogShowImage.show(mActivity.getSupportFragmentManager(), "dialog");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A negative visible count means no cap; otherwise, with 10 shows and a count of 3, only 3
        // rows are reported.
        int count = super.getItemCount();
        if (mVisibleCount >= 0 && count > mVisibleCount) {
            count = mVisibleCount;
        }
        return count;
    }
}
