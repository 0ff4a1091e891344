/*
 * Fills mention-suggestion rows with accounts held in the list adapter. A tap on a row inserts
 * that account into the activity's chat editor and then empties the suggestion list. The adapter
 * reads the activity's editChat field each time a row is tapped, so the field may be set or
 * cleared after the adapter is built.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivityPlayer;
import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Account;
import com.beldetia.radio.mobile.app.teladanjogja.home.viewholder.AccountMentionViewHolder;

public class AccountMentionAdapter extends ListAdapter<Account, AccountMentionViewHolder>{
    private BaseActivityPlayer mActivity;

    public AccountMentionAdapter(BaseActivityPlayer activity) {
        this.mActivity = activity;
    }

    @Override
    public AccountMentionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AccountMentionViewHolder vh = new AccountMentionViewHolder(parent);
        return vh;
    }

    @Override
    public void onBindViewHolder(AccountMentionViewHolder holder, int position) {
        // The model is final so the click listener below can capture it; each recycled row gets a
        // fresh listener bound to its current account.
        final Account model= get(position);

        String imageUrl = model.getCoverImageMedium();
        PlaceholderUtil.into(holder.imgProfile.getContext(), model.getPlaceholder(), imageUrl, holder.imgProfile);

        // The username is shown with a leading "@", and the full name is first and last name
        // joined by one space.
        holder.txtUsername.setText("@" + model.getUsername());
        holder.txtUser.setText(model.getFirstName()+" "+model.getLastName());
        holder.mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no chat editor attached, a tap does nothing and the suggestions stay
                // visible.
                if (mActivity.editChat != null) {
                    mActivity.editChat.insertMention(model);
                    // Clearing the list after an insert hides the suggestions, so one mention is
                    // inserted per pick.
                    AccountMentionAdapter.this.clearAll();
                }
            }
        });
    }
}
