/*
 * Binds a list of Request entries to RecyclerView rows. onCreateViewHolder makes a
 * RequestViewHolder that inflates its own row, and onBindViewHolder fills in the sender, content
 * and profile image of the item at that position. Items come from the inherited ListAdapter
 * storage through get, and images load with Glide using the context given to the constructor.
 */
package com.beldetia.radio.mobile.app.teladanjogja.radioprofile.request;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Request;

public class RequestAdapter extends ListAdapter<Request,RequestViewHolder>{

    Context mContext;


    public RequestAdapter(Context context){
        mContext=context;
    }



    @Override
    public RequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RequestViewHolder holder = new RequestViewHolder(parent);

        return holder;
    }

    @Override
    public void onBindViewHolder(RequestViewHolder holder, int position) {

        Request request = get(position);
        holder.tvName.setText(request.getSender());
        holder.tvComment.setText(request.getContent());

        String image=request.getImage();



        // Only URLs accepted by UrlUtil.verifyUrl go to Glide. Otherwise the image view is cleared.
        if(UrlUtil.verifyUrl(image)){

            Glide.with(mContext).load(image).into(holder.mImgProfile);

        } else {

            // Rows are recycled, so without this a holder reused for a request with no valid URL
            // would keep the previous request's picture.
            holder.mImgProfile.setImageDrawable(null);

        }

    }


}
