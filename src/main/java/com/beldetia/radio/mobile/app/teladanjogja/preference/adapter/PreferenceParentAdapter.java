/*
 * Builds a two-level preference list. setListPreferenceModel regroups the incoming data into
 * parent rows, and each parent row hosts a nested RecyclerView whose adapter holds that row's
 * children. The content type of the shared ListPreferenceModel, not the row, picks the layout:
 * "ttxtree" gives titled two-column grids of PreferenceTtxAdapter cells with a show-more link, and
 * "radio" gives an untitled vertical list of PreferenceRadioAdapter rows. setListPreferenceModel
 * has to run before the list is bound, because getItemViewType reads that model.
 */
package com.beldetia.radio.mobile.app.teladanjogja.preference.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.preference.holder.PreferenceParentHolder;
import com.beldetia.radio.mobile.app.teladanjogja.preference.model.BasePreferenceModel;
import com.beldetia.radio.mobile.app.teladanjogja.preference.model.ListPreferenceModel;
import com.beldetia.radio.mobile.app.teladanjogja.preference.model.PreferenceRadioModel;
import com.beldetia.radio.mobile.app.teladanjogja.preference.model.PreferenceTtxModel;

import java.util.ArrayList;
import java.util.List;

public class PreferenceParentAdapter
        extends ListAdapter<BasePreferenceModel, PreferenceParentHolder> {

    /**
     * Row view types; any content type other than "radio" falls back to TYPE_TTX.
     */
    public static final int TYPE_TTX = 0;
    public static final int TYPE_RADIO = 1;

    Context context;
    ListPreferenceModel listPreferenceModel;

    public PreferenceParentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PreferenceParentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreferenceParentHolder(parent);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, because it comes from the list-wide content type. The
        // comparison ignores case, so "Radio" also maps to TYPE_RADIO.
        int type = TYPE_TTX;
        Log.e("getItemViewType", listPreferenceModel.getContentType());
        switch (listPreferenceModel.getContentType().toLowerCase()) {
            case "ttxtree":
                type = TYPE_TTX;
                break;
            case "radio":
                type = TYPE_RADIO;
                break;
        }

        return type;
    }

    @Override
    public void onBindViewHolder(PreferenceParentHolder holder, int position) {
        Log.e("PreferenceParentAdapter", "onBindViewHolder = "+getItemViewType(position));
        switch (getItemViewType(position)) {
            case TYPE_TTX:
                bindTtxType(holder, position);
                break;
            case TYPE_RADIO:
                bindRadioType(holder, position);
                break;
        }
    }

    private void bindTtxType(PreferenceParentHolder holder, int position) {
        final BasePreferenceModel model = get(position);

        // A new child adapter is built on every bind and kept on the holder, so the show-more
        // listener below reaches the one currently attached.
        holder.adapter = new PreferenceTtxAdapter(context);
        holder.adapter.add((List<BasePreferenceModel>) model.getChildren());
        holder.txtTite.setText(model.getTitle());
        holder.viewMore.setVisibility(model.hasMore() ? View.VISIBLE : View.GONE);
        // The spacer separates rows, so only the last row hides it: with 3 rows, positions 0 and 1
        // show it and position 2 does not.
        holder.viewSpacer.setVisibility(position < getItemCount() - 1 ? View.VISIBLE : View.GONE);
        holder.rvPreference
                .setLayoutManager(new GridLayoutManager(holder.txtTite.getContext(), 2, GridLayoutManager.VERTICAL, false));
        holder.rvPreference.setAdapter(holder.adapter);
        holder.viewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Show-more replaces the grid's contents with model.showMore() instead of
                // appending to them.
                holder.adapter.clearAll();
                Log.e("PreferenceParent",""+model.showMore().size());
                holder.adapter.add((List<BasePreferenceModel>) model.showMore());
            }
        });
    }

    private void bindRadioType(PreferenceParentHolder holder, int position) {
        final BasePreferenceModel model = get(position);
        Log.e("PreferenceParent", "bindRadioType");

        PreferenceRadioAdapter preferenceRadioAdapter = new PreferenceRadioAdapter(context);
        preferenceRadioAdapter.add((List<BasePreferenceModel>) model.getChildren());

        // Radio rows have no header, show-more link or spacer, so only the nested list shows.
        holder.txtTite.setVisibility(View.GONE);
        holder.viewMore.setVisibility(View.GONE);
        holder.viewSpacer.setVisibility(View.GONE);

        holder.rvPreference
                .setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        holder.rvPreference.setAdapter(preferenceRadioAdapter);
    }

    public ListPreferenceModel getListPreferenceModel() {
        return listPreferenceModel;
    }

    public void setListPreferenceModel(ListPreferenceModel listPreferenceModel) {
        this.listPreferenceModel = listPreferenceModel;
        // add appends, and nothing here clears rows already held, so each call places its groups
        // after any existing rows.
        filterPreferenceData(listPreferenceModel.getDataList());
    }


    /**
     * Each item with children becomes its own row. Childless items are gathered and, after the
     * loop, become the children of one extra row appended last, which is added even when none were
     * found. For "ttxtree", input A (3 children), B (0), C (0) gives row A, now with 4 children
     * led by "All", and row "Other" holding B and C. For "radio", A (2) and B (0) gives A and an
     * untitled row holding B.
     */
    private void filterPreferenceData(List<BasePreferenceModel> datas) {
        Log.e("PreferenceParentAdapter", "filterPreferenceData");

        List<PreferenceTtxModel> otherChildrenttx = new ArrayList<>();
        List<PreferenceRadioModel> otherChildrenRadio = new ArrayList<>();

        for (BasePreferenceModel model : datas) {
            if (model.getChildren().size() > 0) {
                if (listPreferenceModel.getContentType().toLowerCase().equals("ttxtree")) {
                    try {
                        // The "All" entry is a clone of the parent whose Term keeps the parent's
                        // id and slug but is named "All". If cloning fails, the stack trace is
                        // printed and the parent is still added without it.
                        PreferenceTtxModel preferenceTtxModel = (PreferenceTtxModel) ((PreferenceTtxModel) model).clone();

                        BasePreferenceModel.Term allterm = model.new Term();
                        allterm.setName("All");
                        allterm.setId(((PreferenceTtxModel)model).getT().getId());
                        allterm.setSlug(((PreferenceTtxModel)model).getT().getSlug());

                        preferenceTtxModel.setT(allterm);
                        ((PreferenceTtxModel)model).addChildren(0, preferenceTtxModel);

                    } catch (CloneNotSupportedException e1) {
                        e1.printStackTrace();
                    }
                }
                add(model);
            } else {
                if (listPreferenceModel.getContentType().toLowerCase().equals("ttxtree")) {
                    Log.e("PreferenceParentAdapter", "ttx?");
                    otherChildrenttx.add((PreferenceTtxModel) model);
                } else if (listPreferenceModel.getContentType().toLowerCase().equals("radio")) {
                    otherChildrenRadio.add((PreferenceRadioModel) model);
                }

            }
        }


        if (listPreferenceModel.getContentType().toLowerCase().equals("ttxtree")) {
            PreferenceTtxModel other = new PreferenceTtxModel();
            // The "Other" row gets the logged-in user's app id and the list's content type. Its
            // Term carries only a name, with no id or slug.
            other.setAppId(AuthenticationUtils.getLoggeInAppUserId(context));
            other.setContentType(listPreferenceModel.getContentType());
            BasePreferenceModel.Term allterm = other.new Term();
            allterm.setName("Other");
            other.setT(allterm);
            other.setChildren(otherChildrenttx);
            add(other);
        } else if(listPreferenceModel.getContentType().toLowerCase().equals("radio")){
            PreferenceRadioModel other = new PreferenceRadioModel();
            other.addChildren(otherChildrenRadio);
            add(other);
        }
    }


}
