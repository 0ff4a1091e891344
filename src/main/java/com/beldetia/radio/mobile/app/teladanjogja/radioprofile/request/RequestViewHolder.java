/*
 * Holds the profile image, name and comment views of one request row so RequestAdapter can set
 * them on each bind without looking them up again. The ViewGroup constructor inflates row_request
 * with attachToRoot false, because RecyclerView attaches rows itself, and then passes the view to
 * the View constructor.
 */
package com.beldetia.radio.mobile.app.teladanjogja.radioprofile.request;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class RequestViewHolder extends RecyclerView.ViewHolder{

    public ImageView mImgProfile;
    public TextView tvName;
    public TextView tvComment;

    public RequestViewHolder(View itemView){
        super(itemView);
        mImgProfile=(ImageView)itemView.findViewById(R.id.img_profile);
        tvName=(TextView)itemView.findViewById(R.id.tv_name);
        tvComment=(TextView)itemView.findViewById(R.id.tv_comment);

    }
    public RequestViewHolder(ViewGroup parent){
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_request, parent, false));
    }
}
