/*
 * Renders a vertical list of curation sections, each a CurationPagesMetadata, and fills each
 * section's inner SnappyRecyclerView with an item adapter picked from the section's view type and
 * layout strings. A section with children gets a nested CurationAdapter one depth deeper. A
 * section that already holds data is bound at once. A section with no data sends a
 * curation-contents request: the reply is trimmed, stored on the section and bound, while an empty
 * or failed reply removes the section from this adapter. The section list inherited from
 * ListAdapter is the shared state, so the asynchronous callbacks re-check a position against it
 * before binding. The public inner listeners PlayOnClick and coverClick play media through the
 * activity, fetching playlist, album or artist tracks first when the tapped item is one of those.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.curation.adapter;

import android.graphics.Point;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.CustomProject;
import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.BaseCallback;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.BaseModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation.CurationPagesMetadata;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Album;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Artist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Playlist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Radio;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.playlist.PlaylistsContentsResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.AlbumService;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.ArtistService;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.CurationService;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.PlaylistService;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.more.MoreFragment;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.viewholder.CurationChildViewHolder;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.viewholder.CurationParentViewHolder;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.viewholder.CurationViewHolder;
import com.beldetia.radio.mobile.app.teladanjogja.view.SnappyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sections are read and changed only through ListAdapter's get, add, remove and getItemCount,
 * which network callbacks also call when replies arrive after the first bind.
 */
public class CurationAdapter extends ListAdapter<CurationPagesMetadata,CurationViewHolder> {
    private BaseActivity mActivity;
    private CurationAdapter mCurationAdapter;
    /**
     * Nesting level: 0 gives parent view holders, anything higher gives child view holders. Each
     * nested adapter built in onBindViewHolder gets this value plus one.
     */
    private int mDepth;
    /**
     * Upper bound on items kept from a fetched section: a reply of 25 items is cut to its first 10
     * before it is stored and bound.
     */
    private final int MAX_ITEM = 10;

    /**
     * Width and height in pixels of the activity's default display, read once in the constructor.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * The activity must already have a window manager, because the display size is read here.
     * depth chooses between parent and child view holders.
     */
    public CurationAdapter(BaseActivity context,int depth) {
        super();
        mDepth = depth;
        mActivity = context;
        mActivity = context;
        mCurationAdapter = this;
        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
    }

    /**
     * Top-level adapter: depth 0, so its sections use CurationParentViewHolder.
     */
    public CurationAdapter(BaseActivity context){
        this(context,0);
    }

    @Override
    public CurationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("CurationViewHolder","OnCreateViewHolder");
        // viewType equals the position (see getItemViewType) and does not affect the holder class;
        // only the depth does.
        return mDepth == 0 ? new CurationParentViewHolder(parent) : new CurationChildViewHolder(parent);
    }

    /**
     * Scans all sections and removes each one whose id equals the given id, calling
     * notifyDataSetChanged after each removal so the whole list redraws. The callbacks call it
     * when a section's fetch yields nothing or fails. An id with no match leaves the list
     * unchanged.
     */
    private void removeCurationSection(String id){
        for(int i = 0 ; i < getItemCount() ;i++){
            if(get(i).getId().equals(id)){
                remove(i);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Collects the section's three dynamic-field row values in the order field 1, field 2, field
     * 3. The list is passed to the flat-circle, flat-square, single-flat-square and list-3 item
     * adapters.
     */
    private List<Integer> getDynamicFieldRow(CurationPagesMetadata pagesMetadata){
        List<Integer> dynamicFieldRow = new ArrayList<>();
        dynamicFieldRow.add(Integer.valueOf(pagesMetadata.getmDynamicField1Row()));
        dynamicFieldRow.add(Integer.valueOf(pagesMetadata.getmDynamicField2Row()));
        dynamicFieldRow.add(Integer.valueOf(pagesMetadata.getmDynamicField3Row()));

        return dynamicFieldRow;
    }

    /**
     * Binds one section in four steps. First it fills the inner list from children, from data
     * already stored on the section, or from a request. Then it sets up the "more" button and
     * header, the uppercase title and the bottom separator. The separator and the card-b-1-ni
     * header depend on the current item count.
     */
    @Override
    public void onBindViewHolder(final CurationViewHolder holder, final int position) {
        final CurationPagesMetadata content = get(position);
        // A holder hidden by onFailure on an earlier bind is made visible again here.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.showHeader(content.isWithHeader());

        // Children take priority: when a section has any, its own data is not bound and no request
        // is sent.
        if(content.getChilds() !=null && !content.getChilds().isEmpty()){
            // Children stack vertically, each rendered by a nested adapter one level deeper, so
            // they get CurationChildViewHolder.
            holder.getContentRecyclerView().setLayoutManager(new LinearLayoutManager(mActivity));
            holder.setAdapter(new CurationAdapter(mActivity,mDepth+1));
            holder.getAdapter().add(content.getChilds());
        }else {
            // getData() must not return null here, since size() is called on it directly. A
            // non-empty list marks a section already filled by an earlier reply or by the caller.
            if(content.getData().size()>0){
                List<? extends BaseModel> data = content.getData();
                bindAdapter(content,holder,data);
            }else{
                // No cached data yet: load this section's contents, drop the section if nothing comes back
                CurationService tempCurationService = ServiceGenerator.createCurationService(mActivity);
                // The request uses the section's data filter. The anonymous callback captures
                // content, holder and position from this bind, which may be stale by the time it
                // runs.
                tempCurationService.getCurationPagesContents(content.getDataFilter()).enqueue(new BaseCallback<DataListModel>() {
                    @Override
                    public void onSucces(Call<DataListModel> call, Response<DataListModel> response) {
                        // Only a successful HTTP status reaches the body. Any other status logs
                        // the section name and message, then removes the section.
                        if(response.isSuccessful()){


                            // The reply's data list is read without a null check on the body, so a
                            // successful reply is expected to carry one.
                            List<? extends BaseModel> data = response.body().getDataList();
                            // An empty reply removes the whole section rather than leaving an
                            // empty row.
                            if(data.size() <= 0){
                                removeCurationSection(content.getId());
                            }else {
                                // subList keeps indexes 0 to 9: 12 items become 10, while exactly
                                // 10 items are left untouched. The result is a view backed by the
                                // reply's list, not a new list.
                                if(data.size() > MAX_ITEM){
                                    data = data.subList(0,MAX_ITEM);
                                }
                                // The list can shrink while the request is in flight, for example
                                // when another section is removed by its own callback. The
                                // position is checked against the current size and section before
                                // binding, so a stale index never binds another section.
                                // Storing the trimmed data on the section makes the next bind
                                // of this section take the cached branch instead of issuing
                                // another request.
                                content.setData(data);
                                if(CurationAdapter.this.getItemCount()!=0 && position < CurationAdapter.this.getItemCount()
                                        && CurationAdapter.this.get(position) == content){
                                    bindAdapter(content , holder,data);
                                }
                            }
                        }else{
                            // Log tag and message carry the section name so the failing section
                            // can be found in the log.
                            Log.e("curationAdapter",content.getName() + ", not success, " + response.message());
                            removeCurationSection(content.getId());
                        }
                    }

                    @Override
                    public void onFailure(Call<DataListModel> call, Throwable t) {
                        Log.e("curationAdapter",content.getName() + ", Error, " + t.getMessage());
                        // The holder is hidden and its inner adapter cleared before removal, so
                        // nothing from this section shows while the list redraws.
                        holder.itemView.setVisibility(View.GONE);
                        holder.setAdapter(null);

                        removeCurationSection(content.getId());

                    }


                    @Override
                    public void onError() {
                        // BaseCallback's own error handling runs first, then the section is
                        // dropped, as in the other failure paths.
                        super.onError();
                        Log.e("curationAdapter",content.getName() + ", onError");
                        removeCurationSection(content.getId());
                    }
                });
            }
        }

        // The "more" button appears only when the section's data filter has a data property. The
        // listener opens MoreFragment for this section.
        if(content.getDataFilter().getDataProp()!=null ){
            holder.getBtnMore().setVisibility(View.VISIBLE);
            holder.getBtnMore().setOnClickListener(new MoreCurationOnClickListener(content));

            // The title header gets the same listener only when the project-wide flag allows it.
            // In the else branch the header listener is not touched.
            if(CustomProject.isCurationHeaderClickable)
                holder.getTitleHeader().setOnClickListener(new MoreCurationOnClickListener(content));
        }else {
            // Clearing the listener also matters for a holder bound earlier to a section whose
            // filter had a data property.
            holder.getBtnMore().setVisibility(View.GONE);
            holder.getBtnMore().setOnClickListener(null);
        }
        // Runs after the block above, so a section with hasMore false has its "more" row hidden
        // through showMore and its button listener cleared, even when the filter had a data
        // property.
        if(!content.isHasMore()){
            holder.showMore(content.isHasMore());
            holder.getBtnMore().setOnClickListener(null);
        }
        // The section name must not be null, since toUpperCase is called on it.
        holder.getTitleTextView().setText(content.getName().toUpperCase());

        // Because getItemViewType returns the position, the first branch applies only to position
        // 0. With one section, position 0 is also the last, so its separator is shown. With three
        // sections, position 2 takes the else branch and its separator is hidden. Positions that
        // are not last keep whatever separator state the layout set.
        if(getItemViewType(position) == 0){
            if(position == getItemCount() - 1)
                holder.getSeparator().setVisibility(View.VISIBLE);
        }else{
            if(position == getItemCount() - 1)
                holder.getSeparator().setVisibility(View.GONE);
        }

        // A card-b-1-ni section shows its header only when this adapter holds two or more
        // sections. This overrides the isWithHeader value set at the top of this method.
        if(content != null && content.getViewType().equals("card-b-1-ni")){
            if(getItemCount()<=1)
                holder.showHeader(false);
            else
                holder.showHeader(true);
        }
    }

    /**
     * Picks an item adapter and layout manager from the section's view type. Where a layout string
     * applies, it reads that too, then adds the data to the new adapter. The flat-circle and
     * flat-square families pass their trailing digit (0, 1 or 2) to the adapter as an integer. An
     * unknown view type falls to the default case at the end.
     */
    private void bindAdapter(CurationPagesMetadata content,CurationViewHolder holder,List<? extends BaseModel> data){
        switch (content.getViewType()){
            case "flat-circle-0":
                // Any exception thrown while choosing or filling the grid falls back to the
                // horizontal scroll adapter with the same variant. For example, a null layout
                // string makes the String switch throw a NullPointerException, which lands in this
                // catch.
                try {

                    // Layout mapping: "grid" and "grid-3" give three vertical columns, "grid-2"
                    // gives two, and any other value gives a single horizontal row.
                    switch (content.getLayout()){
                        case "grid":
                            setupGridLayoutManager(holder.getContentRecyclerView(),3,GridLayoutManager.VERTICAL);
                            holder.setAdapter(new GridFlatCircleAdapter(mActivity,this, content.getCurationPageId(), 0, content, getDynamicFieldRow(content)));
                            holder.getAdapter().add(data);
                            break;
                        case "grid-2":
                            setupGridLayoutManager(holder.getContentRecyclerView(),2,GridLayoutManager.VERTICAL);
                            holder.setAdapter(new GridFlatCircleAdapter(mActivity,this, content.getCurationPageId(), 0, content, getDynamicFieldRow(content)));
                            holder.getAdapter().add(data);
                            break;
                        case "grid-3":
                            setupGridLayoutManager(holder.getContentRecyclerView(),3,GridLayoutManager.VERTICAL);
                            holder.setAdapter(new GridFlatCircleAdapter(mActivity,this, content.getCurationPageId(), 0, content, getDynamicFieldRow(content)));
                            holder.getAdapter().add(data);
                            break;
                        default:
                            setupLinearLayout(holder.getContentRecyclerView(),LinearLayoutManager.HORIZONTAL);
                            holder.setAdapter(new ScrollFlatCircleAdapter(mActivity,this, content.getCurationPageId(), 0, content, getDynamicFieldRow(content)));
                            holder.getAdapter().add(data);
                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    setupLinearLayout(holder.getContentRecyclerView(),LinearLayoutManager.HORIZONTAL);
                    holder.setAdapter(new ScrollFlatCircleAdapter(mActivity,this, content.getCurationPageId(), 0, content, getDynamicFieldRow(content)));
                    holder.getAdapter().add(data);
                }
                break;
            // Same layout mapping as flat-circle-0, with variant 1 passed to the adapters.
            case "flat-circle-1":
                try {

                    switch (content.getLayout()){
                        case "grid":
                            setupGridLayoutManager(holder.getContentRecyclerView(),3,GridLayoutManager.VERTICAL);
                            holder.setAdapter(new GridFlatCircleAdapter(mActivity,this, content.getCurationPageId(), 1, content, getDynamicFieldRow(content)));
                            holder.getAdapter().add(data);
                            break;
                        case "grid-2":
                            setupGridLayoutManager(holder.getContentRecyclerView(),2,GridLayoutManager.VERTICAL);
                            holder.setAdapter(new GridFlatCircleAdapter(mActivity,this, content.getCurationPageId(), 1, content, getDynamicFieldRow(content)));
                            holder.getAdapter().add(data);
                            break;
                        case "grid-3":
                            setupGridLayoutManager(holder.getContentRecyclerView(),3,GridLayoutManager.VERTICAL);
                            holder.setAdapter(new GridFlatCircleAdapter(mActivity,this, content.getCurationPageId(), 1, content, getDynamicFieldRow(content)));
                            holder.getAdapter().add(data);
                            break;
                        default:
                            setupLinearLayout(holder.getContentRecyclerView(),LinearLayoutManager.HORIZONTAL);
                            holder.setAdapter(new ScrollFlatCircleAdapter(mActivity,this, content.getCurationPageId(), 1, content, getDynamicFieldRow(content)));
                            holder.getAdapter().add(data);
                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    setupLinearLayout(holder.getContentRecyclerView(),LinearLayoutManager.HORIZONTAL);
                    holder.setAdapter(new ScrollFlatCircleAdapter(mActivity,this, content.getCurationPageId(), 1, content, getDynamicFieldRow(content)));
                    holder.getAdapter().add(data);
                }
                break;
            // Same layout mapping as flat-circle-0, with variant 2 passed to the adapters.
            case "flat-circle-2":
                try {

                    switch (content.getLayout()){
                        case "grid":
                            setupGridLayoutManager(holder.getContentRecyclerView(),3,GridLayoutManager.VERTICAL);
                            holder.setAdapter(new GridFlatCircleAdapter(mActivity,this, content.getCurationPageId(), 2, content, getDynamicFieldRow(content)));
                            holder.getAdapter().add(data);
                            break;
                        case "grid-2":
                            setupGridLayoutManager(holder.getContentRecyclerView(),2,GridLayoutManager.VERTICAL);
                            holder.setAdapter(new GridFlatCircleAdapter(mActivity,this, content.getCurationPageId(), 2, content, getDynamicFieldRow(content)));
                            holder.getAdapter().add(data);
                            break;
                        case "grid-3":
                            setupGridLayoutManager(holder.getContentRecyclerView(),3,GridLayoutManager.VERTICAL);
                            holder.setAdapter(new GridFlatCircleAdapter(mActivity,this, content.getCurationPageId(), 2, content, getDynamicFieldRow(content)));
                            holder.getAdapter().add(data);
                            break;
                        default:
                            setupLinearLayout(holder.getContentRecyclerView(),LinearLayoutManager.HORIZONTAL);
                            holder.setAdapter(new ScrollFlatCircleAdapter(mActivity,this, content.getCurationPageId(), 2, content, getDynamicFieldRow(content)));
                            holder.getAdapter().add(data);
                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    setupLinearLayout(holder.getContentRecyclerView(),LinearLayoutManager.HORIZONTAL);
                    holder.setAdapter(new ScrollFlatCircleAdapter(mActivity,this, content.getCurationPageId(), 2, content, getDynamicFieldRow(content)));
                    holder.getAdapter().add(data);
                }
                break;
            // The grid-1 and grid-2 view types ignore the layout string and always scroll
            // horizontally.
            case "grid-1":
                setupLinearLayout(holder.getContentRecyclerView(),LinearLayoutManager.HORIZONTAL);
                holder.setAdapter(new GridOneLineAdapter(mActivity,this,content.getCurationPageId()));
                holder.getAdapter().add(data);
                break;
            case "grid-2":
                setupLinearLayout(holder.getContentRecyclerView(),LinearLayoutManager.HORIZONTAL);
                holder.setAdapter(new GridTwoLineAdapter(mActivity,this,content.getCurationPageId()));
                holder.getAdapter().add(data);
                break;
            // Square counterparts of the flat-circle cases: same layout mapping, same catch
            // fallback, variant 0.
            case "flat-square-0":
                try {

                    switch (content.getLayout()){
                        case "grid":
                            setupGridLayoutManager(holder.getContentRecyclerView(),3,GridLayoutManager.VERTICAL);
                            holder.setAdapter(new GridFlatSquareAdapter(mActivity,this, content.getCurationPageId(), 0, content, getDynamicFieldRow(content)));
                            holder.getAdapter().add(data);
                            break;
                        case "grid-2":
                            setupGridLayoutManager(holder.getContentRecyclerView(),2,GridLayoutManager.VERTICAL);
                            holder.setAdapter(new GridFlatSquareAdapter(mActivity,this, content.getCurationPageId(), 0, content, getDynamicFieldRow(content)));
                            holder.getAdapter().add(data);
                            break;
                        case "grid-3":
                            setupGridLayoutManager(holder.getContentRecyclerView(),3,GridLayoutManager.VERTICAL);
                            holder.setAdapter(new GridFlatSquareAdapter(mActivity,this, content.getCurationPageId(), 0, content, getDynamicFieldRow(content)));
                            holder.getAdapter().add(data);
                            break;
                        default:
                            setupLinearLayout(holder.getContentRecyclerView(),LinearLayoutManager.HORIZONTAL);
                            holder.setAdapter(new ScrollFlatSquareAdapter(mActivity,this, content.getCurationPageId(), 0, content, getDynamicFieldRow(content)));
                            holder.getAdapter().add(data);
                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    setupLinearLayout(holder.getContentRecyclerView(),LinearLayoutManager.HORIZONTAL);
                    holder.setAdapter(new ScrollFlatSquareAdapter(mActivity,this, content.getCurationPageId(), 0, content, getDynamicFieldRow(content)));
                    holder.getAdapter().add(data);
                }
                break;
            // Square layout mapping with variant 1.
            case "flat-square-1":
                try {

                    switch (content.getLayout()){
                        case "grid":
                            setupGridLayoutManager(holder.getContentRecyclerView(),3,GridLayoutManager.VERTICAL);
                            holder.setAdapter(new GridFlatSquareAdapter(mActivity,this, content.getCurationPageId(), 1, content, getDynamicFieldRow(content)));
                            holder.getAdapter().add(data);
                            break;
                        case "grid-2":
                            setupGridLayoutManager(holder.getContentRecyclerView(),2,GridLayoutManager.VERTICAL);
                            holder.setAdapter(new GridFlatSquareAdapter(mActivity,this, content.getCurationPageId(), 1, content, getDynamicFieldRow(content)));
                            holder.getAdapter().add(data);
                            break;
                        case "grid-3":
                            setupGridLayoutManager(holder.getContentRecyclerView(),3,GridLayoutManager.VERTICAL);
                            holder.setAdapter(new GridFlatSquareAdapter(mActivity,this, content.getCurationPageId(), 1, content, getDynamicFieldRow(content)));
                            holder.getAdapter().add(data);
                            break;
                        default:
                            setupLinearLayout(holder.getContentRecyclerView(),LinearLayoutManager.HORIZONTAL);
                            holder.setAdapter(new ScrollFlatSquareAdapter(mActivity,this, content.getCurationPageId(), 1, content, getDynamicFieldRow(content)));
                            holder.getAdapter().add(data);
                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    setupLinearLayout(holder.getContentRecyclerView(),LinearLayoutManager.HORIZONTAL);
                    holder.setAdapter(new ScrollFlatSquareAdapter(mActivity,this, content.getCurationPageId(), 1, content, getDynamicFieldRow(content)));
                    holder.getAdapter().add(data);
                }
                break;
            // Square layout mapping with variant 2.
            case "flat-square-2":
                try {

                    switch (content.getLayout()){
                        case "grid":
                            setupGridLayoutManager(holder.getContentRecyclerView(),3,GridLayoutManager.VERTICAL);
                            holder.setAdapter(new GridFlatSquareAdapter(mActivity,this, content.getCurationPageId(), 2, content, getDynamicFieldRow(content)));
                            holder.getAdapter().add(data);
                            break;
                        case "grid-2":
                            setupGridLayoutManager(holder.getContentRecyclerView(),2,GridLayoutManager.VERTICAL);
                            holder.setAdapter(new GridFlatSquareAdapter(mActivity,this, content.getCurationPageId(), 2, content, getDynamicFieldRow(content)));
                            holder.getAdapter().add(data);
                            break;
                        case "grid-3":
                            setupGridLayoutManager(holder.getContentRecyclerView(),3,GridLayoutManager.VERTICAL);
                            holder.setAdapter(new GridFlatSquareAdapter(mActivity,this, content.getCurationPageId(), 2, content, getDynamicFieldRow(content)));
                            holder.getAdapter().add(data);
                            break;
                        default:
                            setupLinearLayout(holder.getContentRecyclerView(),LinearLayoutManager.HORIZONTAL);
                            holder.setAdapter(new ScrollFlatSquareAdapter(mActivity,this, content.getCurationPageId(), 2, content, getDynamicFieldRow(content)));
                            holder.getAdapter().add(data);
                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    setupLinearLayout(holder.getContentRecyclerView(),LinearLayoutManager.HORIZONTAL);
                    holder.setAdapter(new ScrollFlatSquareAdapter(mActivity,this, content.getCurationPageId(), 2, content, getDynamicFieldRow(content)));
                    holder.getAdapter().add(data);
                }
                break;

            // The single-flat-square types render at most one item: only the first data element is
            // added, and an empty list leaves the adapter empty.
            case "single-flat-square-0":
                setupGridLayoutManager(holder.getContentRecyclerView(),1,GridLayoutManager.VERTICAL);
                holder.setAdapter(new SingleFlatSquareAdapter(mActivity,this, content.getCurationPageId(), 0, content, getDynamicFieldRow(content)));
                if(data.size() > 0)
                    holder.getAdapter().add(data.get(0));
                break;
            case "single-flat-square-1":
                setupGridLayoutManager(holder.getContentRecyclerView(),1,GridLayoutManager.VERTICAL);
                holder.setAdapter(new SingleFlatSquareAdapter(mActivity,this, content.getCurationPageId(), 1, content, getDynamicFieldRow(content)));
                if(data.size() > 0)
                    holder.getAdapter().add(data.get(0));
                break;
            case "single-flat-square-2":
                setupGridLayoutManager(holder.getContentRecyclerView(),1,GridLayoutManager.VERTICAL);
                holder.setAdapter(new SingleFlatSquareAdapter(mActivity,this, content.getCurationPageId(), 2, content, getDynamicFieldRow(content)));
                if(data.size() > 0)
                    holder.getAdapter().add(data.get(0));
                break;
            // Like single-flat-square, only the first element is shown, using a one-column
            // vertical grid.
            case "single":

                setupGridLayoutManager(holder.getContentRecyclerView(),1,GridLayoutManager.VERTICAL);
                holder.setAdapter(new GridSingleAdapter(mActivity,this,content.getCurationPageId()));
                if(data.size() > 0)
                    holder.getAdapter().add(data.get(0));
                break;
            // The list and card types below render the data as a vertical list.
            case "list-2-cc":
                setupLinearLayout(holder.getContentRecyclerView(),LinearLayoutManager.VERTICAL);
                holder.setAdapter(new ListTwoLinesConcat(mActivity,content.getCurationPageId(),this));
                holder.getAdapter().add(data);
                break;
            case "list-3":
                setupLinearLayout(holder.getContentRecyclerView(),LinearLayoutManager.VERTICAL);
                holder.setAdapter(new ListThreeAdapter(mActivity,content.getCurationPageId(),this,content,getDynamicFieldRow(content)));
                holder.getAdapter().add(data);
                break;
            case "card-2":
                setupLinearLayout(holder.getContentRecyclerView(),LinearLayoutManager.VERTICAL);
                holder.setAdapter(new CardTwoAdapter(mActivity,this,content.getCurationPageId()));
                holder.getAdapter().add(data);
                break;
            case "card-2-ni":
                setupLinearLayout(holder.getContentRecyclerView(),LinearLayoutManager.VERTICAL);
                holder.setAdapter(new CardTwoNoIconAdapter(mActivity,this,content.getCurationPageId()));
                holder.getAdapter().add(data);
                break;
            // Two-column vertical grid. The header for this type is decided later in
            // onBindViewHolder from the section count.
            case "card-b-1-ni":
                setupGridLayoutManager(holder.getContentRecyclerView(),2,GridLayoutManager.VERTICAL);
                holder.setAdapter(new CardBackground1NoIconAdapter(mActivity,this,content.getCurationPageId()));
                holder.getAdapter().add(data);
                break;
            // An unrecognised view type falls back to the horizontal square scroll adapter,
            // variant 2.
            default:
                setupLinearLayout(holder.getContentRecyclerView(),LinearLayoutManager.HORIZONTAL);
                holder.setAdapter(new ScrollFlatSquareAdapter(mActivity,this, content.getCurationPageId(), 2, content, getDynamicFieldRow(content)));
                holder.getAdapter().add(data);
                break;
        }

    }

    /**
     * Installs a non-reversed LinearLayoutManager in the given orientation and turns snapping off,
     * so every layout built here scrolls freely.
     */
    private void setupLinearLayout(SnappyRecyclerView recyclerView,int orientation){
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity,orientation,false));
        recyclerView.setSnapEnabled(false);
    }

    /**
     * Same as setupLinearLayout but with a grid of spanCount columns (for a vertical orientation).
     * Snapping is likewise turned off.
     */
    private void setupGridLayoutManager(SnappyRecyclerView recyclerView,int spanCount,int Orientation){
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity,spanCount,Orientation,false));
        recyclerView.setSnapEnabled(false);
    }

    private void updateAdapter(CurationViewHolder holder ,List<ModelWithAction> list){

    }

    /**
     * Each position gets its own view type. RecyclerView pools holders by view type, so a holder
     * bound at position 3 is only reused for position 3. This also makes the separator check in
     * onBindViewHolder true only at position 0.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Fetches the playlist's contents with the arguments 0 and 50 and turns them into media
     * wrappers. Playback starts at index 0 once the reply arrives. Nothing plays when the reply
     * list is empty.
     */
    private void PlaylistPlay(final Playlist playlist){
        PlaylistService mPlaylistService = ServiceGenerator.createServiceWithAuth(PlaylistService.class,mActivity);
        Call<List<PlaylistsContentsResponse>> call = mPlaylistService.getPlaylistContents(
                playlist.getId(),0,50);
        call.enqueue(new BaseCallback<List<PlaylistsContentsResponse>>() {
            @Override
            public void onSucces(Call<List<PlaylistsContentsResponse>> call, Response<List<PlaylistsContentsResponse>> response) {
                if(response.body().size() > 0){
                    List<PlaylistsContentsResponse> playlistContent = response.body();
                    List<MediaWrapper> mediaWrappers = new ArrayList<>();
                    ModelWithAction entry = null;
                    // entry is reassigned on each iteration before use, because the default case
                    // continues before it is read.
                    for(int i = 0 ; i < playlistContent.size() ;i++ ){
                        // category codes from ModelContract.getCategoryInt
                        switch (ModelContract.getCategoryInt(playlistContent.get(i).getContentType())){
                            case ModelContract.MUSIC:
                                entry =playlistContent.get(i).getMusic();
                                break;
                            case ModelContract.RADIO_CONTENT:
                                entry = playlistContent.get(i).getRadioContent();
                                break;
                            case ModelContract.UPLOAD:
                                entry =playlistContent.get(i).getUpload();
                                break;
                            default:
                                // Entries of any other category are skipped entirely: they are
                                // neither tagged nor added, so the queue can be shorter than the
                                // reply.
                                continue;
                        }
                        // Every queued entry is tagged with the playlist as its source before its
                        // wrapper is built.
                        entry.setSourceContentType("Playlist");
                        entry.setSourceContentId(playlist.getId());
                        mediaWrappers.add(entry.getMediaWrapper());
                    }
                    // Playback begins at the first queued item. An empty wrapper list is still
                    // passed when no entry was playable.
                    mActivity.playAudio(mediaWrappers,0,"CurationPageContent",true);
                }

            }
        });
    }

    /**
     * Fetches the album's tracks with the arguments 0 and 50, tags each with the album as its
     * source, and plays the list from the first track.
     */
    private void AlbumPlay(final Album album) {
        Log.e("ALBUM","KLIIK PLAY");
        AlbumService mService = ServiceGenerator.createServiceWithAuth(AlbumService.class,mActivity);
        Call<DataListModel> apiCall = mService.getMusics(album.getId(),0,50);
        apiCall.enqueue(new BaseCallback<DataListModel>() {
            @Override
            public void onSucces(Call<DataListModel> call, Response<DataListModel> response) {
                // The cast is unchecked: an element that is not a ModelWithAction only fails with
                // a ClassCastException inside the loop below.
                List<ModelWithAction> modelWithActions= (List<ModelWithAction>) response.body().getDataList();
                List<MediaWrapper> mediaWrappers = new ArrayList<MediaWrapper>();
                for (ModelWithAction m:modelWithActions){
                    m.setSourceContentType("Album");
                    m.setSourceContentId(album.getId());
                    mediaWrappers.add(m.getMediaWrapper());
                }
                mActivity.playAudio(mediaWrappers,0, "CurationPageContent",true);
            }
        });
    }

    /**
     * Same flow as AlbumPlay, but it uses the artist's top tracks and tags each one with the
     * artist as its source.
     */
    private void ArtistPlay(final Artist artist) {
        ArtistService mService = ServiceGenerator.createServiceWithAuth(ArtistService.class,mActivity);
        Call<DataListModel> apiCall = mService.getTopMusics(artist.getId(),0,50);
        apiCall.enqueue(new BaseCallback<DataListModel>() {
            @Override
            public void onSucces(Call<DataListModel> call, Response<DataListModel> response) {
                List<ModelWithAction> modelWithActions= (List<ModelWithAction>) response.body().getDataList();
                List<MediaWrapper> mediaWrappers = new ArrayList<MediaWrapper>();
                for (ModelWithAction m:modelWithActions){
                    m.setSourceContentType("Artist");
                    m.setSourceContentId(artist.getId());
                    mediaWrappers.add(m.getMediaWrapper());
                }
                mActivity.playAudio(mediaWrappers,0, "CurationPageContent",true);
            }
        });
    }

    /**
     * Play-button listener for one item of a list of models. position is an index into models and
     * must be in range when the listener is clicked.
     */
    public class PlayOnClick implements View.OnClickListener{
        private BaseActivity baseActivity;
        private List<ModelWithAction> models;
        private int position = 0;
        String mSourceContentId;
        public PlayOnClick(BaseActivity baseActivity , int position ,List<ModelWithAction> models, String sourceContentId){
            this.baseActivity = baseActivity;
            this.models = models;
            this.position = position;
            this.mSourceContentId = sourceContentId;
        }
        @Override
        public void onClick(View v) {
            // Playlists, albums and artists are played by fetching their tracks first, and a radio
            // plays its single wrapper directly. Any other category queues the whole models list.
            int modelType = ModelContract.getCategoryInt(models.get(position).getContentTypeString());
            if(modelType == ModelContract.PLAYLIST)
                PlaylistPlay((Playlist) models.get(position));
            else if(modelType == ModelContract.ALBUM)
                AlbumPlay((Album) models.get(position));
            else if(modelType==ModelContract.ARTIST)
                ArtistPlay((Artist) models.get(position));
            else if(modelType == ModelContract.RADIO)
                mActivity.playAudio(models.get(position).getMediaWrapper(mActivity),true);
            else{
                // Every model in the list is tagged with the curation source id, so the whole
                // section is queued and playback starts at the tapped position.
                List<MediaWrapper> list = new ArrayList<>();
                for(ModelWithAction m : models) {
                    m.setSourceContentType("CurationPageContent");
                    m.setSourceContentId(mSourceContentId);
                    list.add(m.getMediaWrapper());
                }
                // The final playAudio flag is true only when the tapped item is MUSIC; every other
                // category here passes false.
                switch (ModelContract.getCategoryInt(models.get(position).getContentTypeString())){
                    case ModelContract.MUSIC:
                        mActivity.playAudio(list,position,"CurationPageContent", true);
                        break;
                    default:
                        mActivity.playAudio(list,position,"CurationPageContent", false);
                        break;
                }
            }
        }
    }

    /**
     * Cover-tap listener with the same constructor arguments as PlayOnClick. Instead of the
     * fetch-and-play helpers, it delegates to the tapped model's own onClick overloads.
     */
    public class coverClick implements View.OnClickListener {
        private BaseActivity baseActivity;
        private List<ModelWithAction> models;
        private int position = 0;
        String mSourceContentId;
        public coverClick(BaseActivity baseActivity , int position ,List<ModelWithAction> models, String sourceContentId){
            this.baseActivity = baseActivity;
            this.models = models;
            this.position = position;
            this.mSourceContentId = sourceContentId;
        }

        @Override
        public void onClick(View v) {
            Log.e("CurationAdapter","KLIK");
            // A playlist handles the tap itself, receiving only the activity and position.
            if (ModelContract.getCategoryInt(models.get(position).getContentTypeString()) == ModelContract.PLAYLIST)
                models.get(position).onClick(mActivity,position);
            else if(ModelContract.getCategoryInt(models.get(position).getContentTypeString()) == ModelContract.MUSIC ||(ModelContract.getCategoryInt(models.get(position).getContentTypeString())==ModelContract.RADIO_CONTENT)){
                List<MediaWrapper> list = new ArrayList<>();
                for (ModelWithAction m : models) {
                    m.setSourceContentType("CurationPageContent");
                    m.setSourceContentId(mSourceContentId);
                    list.add(m.getMediaWrapper());
                }
                switch (ModelContract.getCategoryInt(models.get(position).getContentTypeString())){
                    case ModelContract.MUSIC:
                        mActivity.playAudio(list,position,"CurationPageContent", true);
                        break;
                    default:
                        mActivity.playAudio(list, position, "CurationPageContent", false);
                        break;
                }
                models.get(position).onClick(mActivity,list,position,true);
            }
            else if(ModelContract.getCategoryInt(models.get(position).getContentTypeString()) == ModelContract.RADIO){
                List<MediaWrapper> list = new ArrayList<>();
                for (ModelWithAction m : models) {
                    m.setSourceContentType("CurationPageContent");
                    m.setSourceContentId(mSourceContentId);
                    list.add(m.getMediaWrapper(mActivity));
                }
                ((Radio) models.get(position)).onClick(mActivity,list,position);

            }else {
                // Any remaining category gets the activity-only onClick overload.
                models.get(position).onClick(mActivity);
            }
        }
    }

    /**
     * Opens the full "more" view for one section. The section metadata is kept, so its filter,
     * name and source id are read at click time.
     */
    private class MoreCurationOnClickListener implements View.OnClickListener{
        private CurationPagesMetadata mPageMetadata;
        private String mViewType;
        public MoreCurationOnClickListener(CurationPagesMetadata dataFilter){
            mPageMetadata = dataFilter;
            // The view type is copied at construction, so a later change to the section's view
            // type does not reach this listener.
            mViewType = dataFilter.getViewType();
        }
        @Override
        public void onClick(View v) {
            // Starts MoreFragment through the outer adapter's activity with the section's data
            // filter, name, stored view type and source content id.
            CurationAdapter.this.mActivity.startFragment(MoreFragment.newInstance(mPageMetadata.getDataFilter(),mPageMetadata.getName(),mViewType,mPageMetadata.getSourceContentId()));
        }
    }


}
