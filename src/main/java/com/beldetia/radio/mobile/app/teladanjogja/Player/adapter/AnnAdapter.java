/*
 * Shows chat messages as one-line announcements, and each bind schedules a Handler task that
 * removes that row by message id five seconds later. removeById and the add override share the
 * isDeleting flag. Adds made while it is set go into chatPendingModels instead of the list. After
 * a successful removal, that pending list is passed to the base class's list add at position 0.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Player.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.CustomProject;
import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Model.ChatModel;
import com.beldetia.radio.mobile.app.teladanjogja.Player.holder.ChatHolder;
import com.beldetia.radio.mobile.app.teladanjogja.R;

import java.util.ArrayList;
import java.util.List;

public class AnnAdapter extends ListAdapter<ChatModel, ChatHolder> {
    Context context;
    private BaseActivity mActivity;
    private boolean isDeleting = false;
    private List<ChatModel> chatPendingModels = new ArrayList<>();

    public AnnAdapter(Context mcontext) {
        this.context = mcontext;
        // The cast throws ClassCastException unless the context is a BaseActivity.
        mActivity = (BaseActivity) mcontext;
    }


    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatHolder(parent, R.layout.chat_info);
    }

    @Override
    public void onBindViewHolder(ChatHolder holder, final int position) {
        ChatModel chatModel = get(position);
        holder.txtInfo.setText(chatModel.getFullname()+ " " + chatModel.getContent());
        if (CustomProject.isChatPlayer2)
            holder.txtInfo.setTextColor(ContextCompat.getColor(context, R.color.primary_dark_text));

        // Each announcement is removed again after five seconds
        final String mId = get(position).getMessageId();
        final AnnAdapter adapter = this;
        final android.os.Handler handler = new android.os.Handler();
        final Runnable r = new Runnable() {
            public void run() {
                adapter.removeById(mId);
            }
        };

        // Binding the same row again posts another removal; once the item is gone, that later run
        // finds no matching id and changes nothing.
        handler.postDelayed(r, 5000);

    }



    public void removeById(String id){
        isDeleting = true;
        for (int i = 0; i < getAll().size(); i++) {
            if (id.equals(getAll().get(i).getMessageId())) {
                remove(i);

                // Held-back items are reinserted at the front only after a match; an unknown id
                // leaves them waiting.
                if (chatPendingModels.size() > 0){
                    add(chatPendingModels, 0);
                }
                isDeleting = false;

                break;
            }
        }
        // Reset here too, so an id matching nothing does not leave later adds diverted.
        isDeleting = false;

    }


    @Override
    public void add(ChatModel item, int position) {

        // Items arriving while a removal is in progress are held back
        if (isDeleting)
            chatPendingModels.add(position, item);
        else
            super.add(item, position);
    }


}
