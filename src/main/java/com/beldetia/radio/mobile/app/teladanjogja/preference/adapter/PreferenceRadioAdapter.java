/*
 * Binds radio preference rows showing a title, city, cover image and an add or done icon. A tap
 * toggles the item through the model's onItemClick, swapping the icon for a spinner until the
 * callback reports the new state. Every item must be a PreferenceRadioModel, because binding casts
 * to it.
 */
package com.beldetia.radio.mobile.app.teladanjogja.preference.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.preference.PreferenceCallback;
import com.beldetia.radio.mobile.app.teladanjogja.preference.holder.PreferenceRadioHolder;
import com.beldetia.radio.mobile.app.teladanjogja.preference.model.BasePreferenceModel;
import com.beldetia.radio.mobile.app.teladanjogja.preference.model.PreferenceRadioModel;

public class PreferenceRadioAdapter
        extends ListAdapter<BasePreferenceModel, PreferenceRadioHolder> {

    Context context;

    public PreferenceRadioAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PreferenceRadioHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreferenceRadioHolder( parent);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public void onBindViewHolder(final PreferenceRadioHolder holder, final int position) {
        final BasePreferenceModel model = get(position);
        // A recycled row may still show the spinner from an earlier tap, so every bind hides it.
        holder.loading.setVisibility(View.GONE);

        // Read once at bind time, so the icon reflects the model's state as of the last bind.
        final boolean isSelected = ((PreferenceRadioModel) model).isSelected();

        holder.txtTitle.setText(model.getTitle());
        holder.txtsubTitle.setText(((PreferenceRadioModel) model).getCity());

        Glide.with(context).load(model.getImage())
                .into(holder.imgCover);

        holder.btnAction.setImageResource(isSelected ? R.drawable.ic_done_36dp : R.drawable.ic_add_18dp);

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner replaces the button while onItemClick runs. The callback restores
                // the button with the icon for the reported state, then notifyItemChanged rebinds
                // the row from the model at the position captured when it was bound.
                holder.loading.setVisibility(View.VISIBLE);
                holder.btnAction.setVisibility(View.GONE);
                model.onItemClick(context, new PreferenceCallback() {
                    @Override
                    public void onComplate(boolean isSelected) {
                        if (isSelected) {
                            holder.btnAction.setImageResource(R.drawable.ic_done_36dp);
                            holder.btnAction.setVisibility(View.VISIBLE);
                            holder.loading.setVisibility(View.GONE);
                        } else {
                            holder.btnAction.setImageResource(R.drawable.ic_add_18dp);
                            holder.btnAction.setVisibility(View.VISIBLE);
                            holder.loading.setVisibility(View.GONE);
                        }
                        notifyItemChanged(position);
                    }
                });
            }
        });
    }

}
