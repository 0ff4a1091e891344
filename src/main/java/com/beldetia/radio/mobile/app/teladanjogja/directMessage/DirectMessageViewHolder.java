/*
 * Holds the child views of one chat row, so an adapter can fill them without looking them up
 * again. The ViewGroup constructor inflates row_chat and passes it to the View constructor, which
 * finds each view by its id.
 */
package com.beldetia.radio.mobile.app.teladanjogja.directMessage;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class DirectMessageViewHolder extends RecyclerView.ViewHolder {

    public TextView txtUsername;
    public TextView txtUser;
    public TextView txtInfo;
    public TextView txtContent;
    public ImageView imgProfile;
    public LinearLayout frameUsername;
    public TextView txtDate;
    public TextView txtReply;
    public View containerChat;


    /**
     * A view missing from the inflated layout leaves its field null.
     */
    public DirectMessageViewHolder(View itemView) {
        super(itemView);
        txtUsername = (TextView) itemView.findViewById(R.id.txt_chat_username);
        txtUser=(TextView)itemView.findViewById(R.id.txt_chat_user);
        txtContent=(TextView)itemView.findViewById(R.id.txt_chat_content);
        imgProfile = (ImageView) itemView.findViewById(R.id.profile_image);
        txtInfo=(TextView)itemView.findViewById(R.id.txt_info);
        frameUsername=(LinearLayout)itemView.findViewById(R.id.frame_username);
        txtDate=(TextView)itemView.findViewById(R.id.tv_date);
        containerChat=itemView.findViewById(R.id.container_chat);
        txtReply=(TextView)itemView.findViewById(R.id.txt_reply);
    }

    /**
     * The parent is passed so the row's layout parameters apply, and attachToRoot is false because
     * RecyclerView attaches rows itself.
     */
    public DirectMessageViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat, parent, false));
    }
}
