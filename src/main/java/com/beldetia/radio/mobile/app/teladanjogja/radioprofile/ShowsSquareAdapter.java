/*
 * Binds Show items to square tiles that hold only a cover image, built by ShowsSquareViewHolder.
 * Each bind computes the 150 and 640 image URLs and loads the small one into the tile with Glide.
 * Tapping a tile opens DialogShowImage with the large URL through the activity's support fragment
 * manager. The row count comes from ListAdapter's own getItemCount.
 */
package com.beldetia.radio.mobile.app.teladanjogja.radioprofile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Show;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.DialogShowImage;

public class ShowsSquareAdapter extends ListAdapter<Show, ShowsSquareViewHolder> {

    private Context mContext;
    private BaseActivity mActivity;
    private int mVisibleCount;

    /**
     * The activity is both the Glide context and the source of the fragment manager for the
     * dialog.
     */
    public ShowsSquareAdapter(BaseActivity baseActivity,int visibleCount){
        mContext = baseActivity;
        mActivity = baseActivity;
        mVisibleCount = visibleCount;
    }

    @Override
    public ShowsSquareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShowsSquareViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ShowsSquareViewHolder holder, int position) {
        Show s = get(position);
        StringBuffer outputDay = new StringBuffer();


        final String imageUrl = UrlUtil.appendApiUrl(s.getImages().getImage150());
        final String imageUrlBig = UrlUtil.appendApiUrl(s.getImages().getImage640());


        // The 150 image is the tile thumbnail, and the 640 URL is used only by the dialog. The
        // tile is cleared when verifyUrl rejects the small URL.
        if(UrlUtil.verifyUrl(imageUrl)) Glide.with(mContext).load(imageUrl).centerCrop().into(holder.mCoverArt);
        else Glide.with(mContext).load((String) null).into(holder.mCoverArt);
        // The listener is replaced on every bind, so a recycled tile opens the image of the show
        // bound to it now.
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogShowImage dialogShowImage = DialogShowImage.newInstance(mContext,imageUrlBig);
                dialogShowImage.show(mActivity.getSupportFragmentManager(),"dialog");
            }
        });


    }
}
