/*
 * Shows a popup telling the user that chat is limited for a radio and offering another app through
 * a store link. A factory fills the fields, onCreateView formats both texts from them, and both
 * buttons hand closing back to the owning player activity, with the download button then opening
 * the link.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Player.Gui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivityPlayer;
import com.beldetia.radio.mobile.app.teladanjogja.R;

public class ChatRestrictionNotifFragment extends Fragment {

    BaseActivityPlayer activity;
    String radioName;
    String appName;
    String playstoreUrl;
    TextView btnClose;
    TextView txtMessage;
    Button btnDownload;

    public static ChatRestrictionNotifFragment newInstance(BaseActivityPlayer activity, String radioName, String appName, String playstoreUrl){

        Bundle args = new Bundle();

        ChatRestrictionNotifFragment fragment = new ChatRestrictionNotifFragment();
        // The bundle stays empty; the activity, names and link live only in plain fields, so this
        // factory is the only place that supplies them.
        fragment.setArguments(args);
        fragment.activity =activity;
        fragment.radioName=radioName;
        fragment.appName=appName;
        fragment.playstoreUrl=playstoreUrl;
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_chat_restriction_popup,container, false);
        txtMessage = (TextView)v.findViewById(R.id.txt_msg);
        btnDownload = (Button) v.findViewById(R.id.btn_download_apps);
        btnClose=(TextView)v.findViewById(R.id.btn_close);
        // The message format receives the radio name first and the app name second, in that order.
        txtMessage.setText(getString(R.string.chat_restriction_message,radioName,appName));
        btnDownload.setText(getString(R.string.chat_restriction_button_download,appName));
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.removeChatRestrictionNotifView();
            }
        });
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is removed before the view intent is sent, so it does not remain on
                // screen behind the opened link.
                activity.removeChatRestrictionNotifView();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens the stored link with whichever app handles ACTION_VIEW for that URI.
                intent.setData(Uri.parse(playstoreUrl));
                activity.startActivity(intent);
            }
        });

        return v;
    }
}
