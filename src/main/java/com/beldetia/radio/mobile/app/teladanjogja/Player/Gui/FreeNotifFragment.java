/*
 * Shows a popup telling a free-tier user which feature needs premium, with the text picked from a
 * type string. The factory stores the activity and type in fields, and onCreateView finds the
 * views, applies the text through notifyMessage and wires the controls. Both buttons only ask the
 * activity to remove the popup, while the checkbox writes the player-notification setting.
 * changeMessage can swap the type later and redraw the text.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Player.Gui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.setting.SettingUtil;

public class FreeNotifFragment extends Fragment {

    BaseActivity activity;
    String mType;
    TextView btnClose;
    TextView txtMessage;
    Button btnPremium;
    CheckBox checkShowpopup;

    public static FreeNotifFragment newInstance(BaseActivity activity, String type){

        Bundle args = new Bundle();

        FreeNotifFragment fragment = new FreeNotifFragment();
        // The bundle is left empty; the activity and type are kept only in the fields set here.
        fragment.setArguments(args);
        fragment.activity =activity;
        fragment.mType=type;
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_free_popup,container, false);
        txtMessage = (TextView)v.findViewById(R.id.txt_msg);
        btnPremium = (Button)v.findViewById(R.id.btn_go_premium);
        btnClose=(TextView)v.findViewById(R.id.btn_close);
        checkShowpopup=(CheckBox)v.findViewById(R.id.check_show_popup);

        // The text is set here because changeMessage may have run before the view existed, when
        // the null check skipped it.
        notifyMessage();
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.removeNotifFreeView();
            }
        });
        btnPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like the close button, the premium button only removes the popup and starts no
                // other step.
                activity.removeNotifFreeView();
            }
        });

        checkShowpopup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The value is inverted: a ticked box stores false and an unticked one stores
                // true.
                SettingUtil.setNotifPlayer(getContext(),!b);
            }
        });


        return v;
    }
    private void notifyMessage(){
        // Before onCreateView the text view is null, so nothing is changed.
        if(txtMessage != null) {
            // Matching is exact and case-sensitive: "Album" picks free_popup_album, while "album"
            // or any unlisted type falls to default and clears the text.
            switch (mType){
                case "Playlist":
                    txtMessage.setText(R.string.free_popup_playlist);
                    break;
                case "Album":
                    txtMessage.setText(R.string.free_popup_album);
                    break;
                case "Artist":
                    txtMessage.setText(R.string.free_popup_artist);
                    break;
                case "MixMusic":
                    txtMessage.setText(R.string.free_popup_singgle);
                    break;
                case "CurationPageContent":
                    txtMessage.setText(R.string.free_popup_curation);
                    break;
                default:
                    txtMessage.setText("");
            }
        }

    }


    public void changeMessage(String type){
        mType=type;
        notifyMessage();
    }
}
