/*
 * Represents one selectable preference node built from a term and taxonomy pair, which preference
 * screens display with a title, colour and image and can expand into nested child nodes.
 * getChildren, hasMore and showMore work together so a parent first shows at most
 * parentShowItemInit children and the full list only on request. onItemClick toggles the user's
 * preference on the server, using isSelected to pick add or remove. isSelected changes only when
 * the asynchronous reply arrives, and the callback then gets the final state.
 */
package com.beldetia.radio.mobile.app.teladanjogja.preference.model;

import android.content.Context;
import android.util.Log;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Images;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.AppService;
import com.beldetia.radio.mobile.app.teladanjogja.preference.PreferenceCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements Cloneable so callers can copy a node through clone().
 */
public class PreferenceTtxModel extends BasePreferenceModel implements Cloneable{
    /**
     * Written from the Retrofit callbacks after each add or remove request, so it reflects the
     * last server reply rather than the last tap.
     */
    boolean isSelected;

    String description = "";
    String tXId = "";
    String logo = "";
    String appId = "";
    String tId = "";
    String background = "";
    String color = "";
    boolean showChildOnPreference = false;
    String parent = "";
    /**
     * Holds plain string references, kept apart from the children list of full models.
     */
    List<String> child = new ArrayList<>();
    /**
     * Defaults to 0.01 when no order is set.
     */
    double order = 0.01;
    String contentType = "";
    String id = "";
    Term t = new Term();
    Taxonomy tx = new Taxonomy();
    Images images = new Images();
    /**
     * Full child models that getChildren trims and showMore returns whole.
     */
    List<PreferenceTtxModel> children = new ArrayList<>();


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String gettXId() {
        return tXId;
    }

    public void settXId(String tXId) {
        this.tXId = tXId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String gettId() {
        return tId;
    }

    public void settId(String tId) {
        this.tId = tId;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    @Override
    public String getTitle() {
        // The title comes from the term's name, not from the description field.
        return t.getName();
    }

    @Override
    public String getColor() {
        return color;
    }

    @Override
    public String getImage() {
        // Always uses the 300-size image from the images entity.
        return images.getImage300();
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isShowChildOnPreference() {
        return showChildOnPreference;
    }

    public void setShowChildOnPreference(boolean showChildOnPreference) {
        this.showChildOnPreference = showChildOnPreference;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public List<String> getChild() {
        return child;
    }

    public void setChild(List<String> child) {
        this.child = child;
    }

    public double getOrder() {
        return order;
    }

    public void setOrder(double order) {
        this.order = order;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Term getT() {
        return t;
    }

    public void setT(Term t) {
        this.t = t;
    }

    public Taxonomy getTx() {
        return tx;
    }

    public void setTx(Taxonomy tx) {
        this.tx = tx;
    }

    public Images getImages() {
        return images;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    @Override
    public List<? extends BasePreferenceModel> getChildren() {
        // When more children exist than the limit, returns a new list of the first
        // parentShowItemInit entries; for example 5 children and a limit of 3 give the first 3,
        // and a later showMore gives all 5.
        if(hasMore()){
            List<PreferenceTtxModel> preferenceTtxModelList = new ArrayList<>();
            for (int i = 0; i < parentShowItemInit; i++) {
                preferenceTtxModelList.add(children.get(i));
            }
            return preferenceTtxModelList;
        }

        // At or under the limit the backing list itself is returned, not a copy.
        return children;
    }

    public void addChildren(int pos, PreferenceTtxModel list){
        // Inserts at pos and shifts later children right; pos must lie between 0 and the current
        // size.
        children.add(pos, list);
    }

    @Override
    public boolean hasMore() {
        // True only when the count is strictly above the limit, so exactly parentShowItemInit
        // children counts as nothing more to show.
        return children.size()>parentShowItemInit? true: false;
    }

    @Override
    public List<? extends BasePreferenceModel> showMore() {
        return children;
    }


    @Override
    public void onItemClick(Context context, final PreferenceCallback callback) {
        // A service with authentication is built on each click and passed to whichever request
        // runs.
        final AppService appService = ServiceGenerator.createServiceWithAuth(AppService.class, context);
        // A selected node is removed and an unselected one is added, so each click asks for the
        // opposite of the current state.
        if (isSelected){
            removePreference(context, appService, callback);
        }
        else{
            addPreference(context, appService, callback);
        }
    }

    private void addPreference(Context context, AppService appService, final PreferenceCallback callback){

        // Sends the user id, app user id, the "ttxtree" kind and this node's id.
        Call<Void> call = appService.setPreference(AuthenticationUtils.getLoggeInUserId(context),
                                                    AuthenticationUtils.getLoggeInAppUserId(context),
                                                    "ttxtree", id);
        call.enqueue(new Callback<Void>() {
                         @Override
                         public void onResponse(Call<Void> call, Response<Void> response) {
                             Log.e("Add Preference", response.message());
                             // Any non-2xx reply leaves the node unselected, so isSelected stays
                             // false as before the request.
                             if (response.isSuccessful()) {

                                 isSelected = true;
                             }
                             else
                                 isSelected = false;
                             callback.onComplate(isSelected);
                         }

                         @Override
                         public void onFailure(Call<Void> call, Throwable t) {

                             Log.e("Add Preference", String.valueOf(t.getMessage()));
                             // A network failure also leaves the node unselected, and the callback
                             // still runs so the caller always hears back.
                             isSelected = false;
                             callback.onComplate(isSelected);
                         }

        });

    }

    private void removePreference(Context context, AppService appService, final PreferenceCallback callback){

        // Mirrors addPreference with the same ids and "ttxtree" kind, but calls the remove
        // endpoint.
        Call<Void> call = appService.removePreference(AuthenticationUtils.getLoggeInUserId(context),
                AuthenticationUtils.getLoggeInAppUserId(context),
                "ttxtree", id);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Log.e("remove Preference", response.message());
                // Only a successful reply clears the selection; an error reply keeps the node
                // selected.
                if (response.isSuccessful()) {
                    isSelected = false;
                }
                else
                    isSelected = true;
                callback.onComplate(isSelected);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

                Log.e("remove Preference", String.valueOf(t.getMessage()));
                // On failure the node stays selected, matching the state before the click.
                isSelected = true;
                callback.onComplate(isSelected);
            }

        });

    }

    public void setChildren(List<PreferenceTtxModel> children) {
        this.children = children;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to the superclass clone; the copy's fields hold the same references as this
        // node.
        return super.clone();
    }
}
