/*
 * Holds the views of one chat row. They are looked up once by id when the holder is built, so
 * binding code can set text, images and progress directly.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Player.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class ChatHolder extends RecyclerView.ViewHolder {
    public TextView txtInfo;
    public ImageView btnChecklist;
    public ImageView btnReload;
    public TextView txtReply;
    public View containerChat;
    public TextView txtContent;
    public TextView txtUsername;
    public TextView txtUser;
    public ImageView imgProfile;
    public TextView txtDate;
    public LinearLayout frameUsername;
    public ProgressBar loadingChat;

    /**
     * findViewById returns null for any id the inflated layout lacks, so a layout that omits one
     * of these views leaves that field null.
     */
    public ChatHolder(View v) {
        super(v);
        txtUsername = (TextView) v.findViewById(R.id.txt_chat_username);
        txtUser = (TextView) v.findViewById(R.id.txt_chat_user);
        txtContent = (TextView) v.findViewById(R.id.txt_chat_content);
        imgProfile = (ImageView) v.findViewById(R.id.profile_image);
        txtInfo = (TextView) v.findViewById(R.id.txt_info);
        frameUsername = (LinearLayout) v.findViewById(R.id.frame_username);
        txtDate = (TextView) v.findViewById(R.id.tv_date);
        containerChat = v.findViewById(R.id.container_chat);
        txtReply = (TextView) v.findViewById(R.id.txt_reply);
        btnChecklist = (ImageView) v.findViewById(R.id.btn_chat_checklist);
        btnReload = (ImageView) v.findViewById(R.id.btn_chat_reload);

        loadingChat = (ProgressBar) v.findViewById(R.id.loading_chat_sending);
    }

    public ChatHolder(ViewGroup parent, int layout) {
        // Inflates the layout chosen by the caller against the parent without attaching it, since
        // RecyclerView adds the row view itself; this lets one holder class serve different chat
        // row layouts.
        this(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

}
