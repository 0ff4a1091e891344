/*
 * Feeds one RecyclerView with an album's tracks, then a header row, then similar albums. Positions
 * below getMusicCount come from the base ListAdapter list, the position equal to it is the header,
 * and later positions index mSimilarAlbums. getItemViewType, get and getItemCount all follow this
 * layout. Binding tags each model with this album's id and the type "Album" and wires taps that
 * start playback or open menus.
 */
package com.beldetia.radio.mobile.app.teladanjogja.album;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Album;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Music;
import com.beldetia.radio.mobile.app.teladanjogja.home.adapter.Row3Line;

import java.util.ArrayList;
import java.util.List;

public class AlbumContentAdapter extends ListAdapter<ModelWithAction, RecyclerView.ViewHolder> {
    public AlbumContentAdapter(BaseActivity activity, String albuId) {
        mActivity = activity;
        mAlbumId = albuId;
    }

    private BaseActivity mActivity;
    private String mAlbumId;
    private List<Album> mSimilarAlbums = new ArrayList<>();
    private static final int VIEW_NORMAL = 0;
    private static final int VIEW_SECTION_HEADER = 1;
    private static final int VIEW_ALBUM = 2;

    public int getMusicCount() {
        return super.getItemCount();
    }

    /**
     * The list is stored as given rather than copied, and the whole list is redrawn because every
     * similar-album position moves.
     */
    public void setSimilarAlbums(List<Album> similarAlbums){
        mSimilarAlbums = similarAlbums;
        notifyDataSetChanged();
    }

    public int getSimilarAlbumCount() {
        return mSimilarAlbums.size();
    }

    /**
     * Tracks go into the base list, which holds the positions before the header.
     */
    public void addMusic(List<ModelWithAction> musics) {
        super.add(musics);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // VIEW_NORMAL falls to default, so tracks and similar albums share the Row3Line layout.
        switch (viewType) {
            case VIEW_SECTION_HEADER: {
                holder = new SimilarAlbumHeaderViewHolder(parent);
                break;
            }
            case VIEW_ALBUM: {
                holder = new Row3Line(parent);
                break;
            }
            default: {
                holder = new Row3Line(parent);
            }
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 tracks, positions 0 to 2 are VIEW_NORMAL, 3 is the header, and 4 or more are
        // VIEW_ALBUM.
        return position < getMusicCount() ? VIEW_NORMAL : position > getMusicCount() ? VIEW_ALBUM : VIEW_SECTION_HEADER;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == VIEW_SECTION_HEADER) {
            SimilarAlbumHeaderViewHolder vh = (SimilarAlbumHeaderViewHolder) holder;
            vh.mText.setText(mActivity.getString(R.string.fragment_album_similar_album));
            vh.mText.setTextColor(mActivity.getTextColor());
        }
        else
        {
            Row3Line vh = (Row3Line) holder;
            final ModelWithAction model = get(position);
            // Each bound model is tagged with this album as its source before any click can read
            // it.
            model.setSourceContentId(mAlbumId);
            model.setSourceContentType("Album");
            // Assumes getLines returns at least two entries, and a shorter list throws
            // IndexOutOfBoundsException.
            vh.mTitle.setText(model.getLines().get(0));
            vh.mSubtitleUpper.setText(model.getLines().get(1));
            if (model instanceof Music) {
                final Music music = (Music)model;

                vh.mImg.setVisibility(View.VISIBLE);
                Glide.with(mActivity).load(music.getCoverImageMedium()).centerCrop().into(vh.mImg);

                music.setSourceContentType("Album");
                music.setSourceContentId(mAlbumId);

                // Set in both branches because a recycled holder may carry the previous row's
                // offline icon.
                if(model.onOffline()){
                    vh.imgOffline.setVisibility(View.VISIBLE);

                }else {
                    vh.imgOffline.setVisibility(View.GONE);
                }

                vh.viewSubBot.setVisibility(View.VISIBLE);

                Glide.with(mActivity).load(R.drawable.ic_album_content).into(vh.icnSubtitleBottom);
                vh.mSubtitleBottom.setText(music.getAlbum().getName());

                Glide.with(mActivity).load(R.drawable.ic_artist_content).into(vh.icnSubtitleUpper);
                vh.icnSubtitleUpper.setVisibility(View.VISIBLE);


                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Builds the queue from every item in the base list, which holds the
                        // tracks. Tracks come first, so position is also this track's index in
                        // that queue.
                        List<MediaWrapper> mediaWrappers = new ArrayList<>();
                        for (ModelWithAction modelWithAction : AlbumContentAdapter.this.getAll()) {
                            modelWithAction.setSourceContentType("Album");
                            modelWithAction.setSourceContentId(mAlbumId);
                            mediaWrappers.add(modelWithAction.getMediaWrapper());
                        }

                        music.onClick(mActivity, mediaWrappers, position,false);
                    }
                });

                vh.imgMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        music.onLongClick(mActivity);
                    }
                });

                vh.mLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        music.onLongClick(mActivity);
                        return true;
                    }
                });


            } else if (model instanceof Album){
                final Album album = (Album)model;

                // Cleared explicitly because the holder may have shown a track before.
                vh.imgOffline.setVisibility(View.GONE);
                vh.mImg.setVisibility(View.VISIBLE);
                Glide.with(mActivity).load(album.getCoverImageMedium()).centerCrop().into(vh.mImg);

                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        album.onClick(mActivity);
                    }
                });



                vh.imgMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        album.onLongClick(mActivity);
                    }
                });

                vh.mLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        album.onLongClick(mActivity);
                        return true;
                    }
                });
            }

            // 0 is a fully transparent ARGB colour, so the row has no background of its own.
            vh.setBackgroundColor(0);
            vh.setTextColor(mActivity.getTextColor());
        }
    }

    // Music rows, one section header, then the similar albums
    @Override
    public int getItemCount() {
        // The header is always counted, so 3 tracks and 2 similar albums give 6 rows, and an album
        // with no similar ones still has a header.
        return super.getItemCount() + getSimilarAlbumCount() + 1;
    }

    @Override
    public ModelWithAction get(int position) {
        ModelWithAction model;
        if(position < getMusicCount()) {
            model = super.get(position);
        } else if(position > getMusicCount()){
            // Position 5 with 3 tracks reads mSimilarAlbums index 5 - 3 - 1 = 1.
            model = mSimilarAlbums.get(position - getMusicCount() - 1);
        } else {
            Log.d("Adapter", "Cannot get header");
            // The header has no model, so callers must not call get with the position equal to
            // getMusicCount.
            model = null;
        }
        return model;
    }
}
