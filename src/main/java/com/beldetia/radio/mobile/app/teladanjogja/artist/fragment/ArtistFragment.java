/*
 * Shows one artist's profile screen: onCreate reads the account id from the arguments and builds
 * the service and a pager adapter, and onCreateView lays out the header and starts an asynchronous
 * profile request. While the request runs, the header, gradient and tab listener use colorPrimary.
 * On success the name and description are filled in and a placeholder is loaded. The cover image
 * then loads, and the dark vibrant color from the cover bitmap recolors the gradient, header, tab
 * indicator, toolbar and tab listener. The back arrow pops the screen, and the cover's play button
 * passes playback to the pager adapter.
 */
package com.beldetia.radio.mobile.app.teladanjogja.artist.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.Util;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Artist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.ArtistService;
import com.beldetia.radio.mobile.app.teladanjogja.artist.Adapter.ArtistPagerAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.view.tablayout.ColorChangerTabListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ArtistFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Argument key for the artist's account id; newInstance writes it and onCreate reads it back.
     */
    public static final String EXTRA_ID = "id";

    private TabLayout mTabLayout;
    private TextView mTvName, mTvDescription;
    private ViewPager mViewPager;
    private TabLayout.Tab mSelectedTab;
    private ArtistPagerAdapter mPagerAdapter;
    private Artist mArtist;
    private ImageView mImgHeader, mBtnBack, btnPlayAll;
    private Button mBtnArtist;
    private String mAccountId;
    private ArtistService mService;
    /**
     * Current accent color: colorPrimary until the cover bitmap is analysed, then its dark vibrant
     * color, kept in step with mTabListener through setColor.
     */
    private int mVibrantColor;
    private ColorChangerTabListener mTabListener;
    private View mGradient;
    private ViewGroup backgroundHeader;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before onCreateView, so mService, mAccountId and mPagerAdapter already exist when
        // the view is built and the request is sent; requires the arguments bundle that
        // newInstance sets, since getArguments() is null otherwise.
        super.onCreate(savedInstanceState);
        mService = ServiceGenerator.createServiceWithAuth(ArtistService.class, getContext());
        mAccountId = getArguments().getString(EXTRA_ID);
        // The child fragment manager ties the pager's pages to this fragment's lifecycle rather
        // than the activity's.
        mPagerAdapter = new ArtistPagerAdapter(getChildFragmentManager(), getContext(), mAccountId);
        Timber.d("Artist id: %s", mAccountId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artist, container, false);

        mTabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvDescription = (TextView) view.findViewById(R.id.tv_description);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mImgHeader = (ImageView)view.findViewById(R.id.img_header);
        mBtnBack=(ImageView)view.findViewById(R.id.btn_back);
        mGradient=view.findViewById(R.id.layout_gradient);
        backgroundHeader=(ViewGroup)view.findViewById(R.id.layout_main);

        // COVER / HEADER BUTTON
        btnPlayAll=(ImageView)view.findViewById(R.id.btn_play_cover);

        // Default accent used for the whole header until the cover image yields its own color.
        int vibrantColor = ContextCompat.getColor(getContext(),R.color.colorPrimary);
        mVibrantColor = vibrantColor;
        mViewPager.setAdapter(mPagerAdapter);
        // The listener gets the default color now and is updated later by setColor once the
        // cover's color is known.
        mTabListener=new ColorChangerTabListener(getContext(),mVibrantColor,mViewPager,mTabLayout);
        mBtnBack.setOnClickListener(this);

        //set gradient
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mGradient.setBackgroundDrawable(Util.toTransparantGradientArtist(vibrantColor));
            backgroundHeader.setBackgroundColor(vibrantColor);
        } else {
            mGradient.setBackground(Util.toTransparantGradientArtist(vibrantColor));
            backgroundHeader.setBackgroundColor(vibrantColor);
        }

        // A new request is sent each time the view is created; Retrofit on Android delivers these
        // callbacks on the main thread, so views can be touched directly.
        Call<Artist> apiCall = mService.getArtistProfile(mAccountId);
        apiCall.enqueue(new Callback<Artist>() {
            @Override
            public void onResponse(Call<Artist> call, Response<Artist> response) {
                // isSuccessful is true only for HTTP 2xx codes; anything else goes to the toast
                // branch below.
                if (response.isSuccessful()) {
                    mArtist = response.body();
                    mTvName.setText(mArtist.getName());
                    mTvDescription.setText(mArtist.getDescription());

                    // The cover request starts only inside onPlaceholderReady, so the placeholder
                    // is always available to Glide first; when onFailed fires nothing more happens
                    // and the header keeps the default color.
                    PlaceholderUtil.load(getContext(), mArtist.getImages().getPlaceholder(), new  PlaceholderUtil.CallbackPH() {
                        @Override
                        public void onFailed() {
                        }

                        @Override
                        public void onPlaceholderReady(Drawable placeholder) {
                            String imageUrl = UrlUtil.appendApiUrl(mArtist.getCoverImageExtraLarge());

                            // Skips the image when the URL fails verifyUrl or the fragment is no
                            // longer attached and getContext() is null.
                            if (UrlUtil.verifyUrl(imageUrl) && getContext() != null) {
                                Glide.with(getContext())
                                        .load(imageUrl)
                                        .asBitmap()
                                        .listener(new RequestListener<String, Bitmap>() {
                                            @Override
                                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                                // Returning false leaves error handling to Glide's
                                                // default behaviour.
                                                return false;
                                            }
                                            @Override
                                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                // Color extraction needs the host activity, which
                                                // the toolbar update below also uses.
                                                if (getBaseActivity() != null) {
                                                    Util.getVibrant(getContext(), resource, new  Util.vibrantCallback() {
                                                        @Override
                                                        public void res(Util.vibrant v) {
                                                            // The dark vibrant swatch drives all recoloring:
                                                            // toBlackWhite turns it into a contrasting text
                                                            // color, and the raw value becomes the active tab
                                                            // color, gradient, header, indicator and toolbar
                                                            // color.
                                                            int vibrantcolor=v.getVibrantDark();
                                                            setTextColor(Util.toBlackWhite(vibrantcolor));
                                                            setTextActiveColor(vibrantcolor);
                                                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                                                mGradient.setBackgroundDrawable(Util.toTransparantGradientArtist(vibrantcolor));
                                                                backgroundHeader.setBackgroundColor(vibrantcolor);
                                                            } else {
                                                                mGradient.setBackground(Util.toTransparantGradientArtist(vibrantcolor));
                                                                backgroundHeader.setBackgroundColor(vibrantcolor);
                                                            }
                                                            mTabLayout.setSelectedTabIndicatorColor(vibrantcolor);
                                                            // Stores the color in the inherited toolbarColor
                                                            // field and also pushes it to the activity
                                                            // immediately when one is attached.
                                                            toolbarColor=vibrantcolor;
                                                            if (getBaseActivity() != null) {
                                                                getBaseActivity().setToolbarColor(vibrantcolor);
                                                            }

                                                            // Updated before setColor so the listener and this
                                                            // field always hold the same color.
                                                            mVibrantColor = vibrantcolor;
                                                            mTabListener.setColor(mVibrantColor);
                                                        }
                                                    });
                                                    }
                                                // Returning false lets Glide still place the bitmap
                                                // into mImgHeader; the color work runs alongside it.
                                                return false;
                                            }
                                        })
                                        .placeholder(placeholder)
                                        .dontTransform()
                                        .centerCrop()
                                        .into(mImgHeader );

                             }
                        }
                    });
                } else {
                    // Non-2xx response: shows the HTTP code in a toast and logs the error body; an
                    // exception while reading the body only drops the log line.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Error loading artist:" + response.code(), Toast.LENGTH_LONG).show();

                        try {
                            Timber.e("Failed to load artist:%s", response.errorBody().string());
                        } catch (Exception e) {

                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<Artist> call, Throwable t) {
                // Called when no response arrived at all, such as a network failure; the context
                // check avoids a toast after detach.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Failed to connect to server", Toast.LENGTH_LONG).show();
                    Timber.e(t, "Error retrieving content from server");

                }
            }
        });

         //*** START EVENT LISTENER ACTION *****
         btnPlayAll.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Playback is passed to the pager adapter, which holds the artist's pages.
                 if(mPagerAdapter!=null) {
                       mPagerAdapter.playTracks();
                 }
             }
         });
         //*** END EVENT LISTENER ACTION *****
        return view;
    }

    /**
     * Use this factory so EXTRA_ID is present in the arguments that onCreate requires.
     */
    public static ArtistFragment newInstance(String accountId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_ID, accountId);
        ArtistFragment fragment = new ArtistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Required by BaseFragment; this screen has nothing to release here.
     */
    @Override
    public void CallCallbackFinishLoadRemove() {

    }

    /**
     * Required by BaseFragment; this screen has no selectable list of its own.
     */
    @Override
    public void deleteSelected(int position) {

    }

    @Override
    public boolean isToolbarRequired() {
        // Returns false because the layout draws its own header with a back arrow.
        return false;
    }

    @Override
    public void onClick(View v) {
        // mBtnBack is the only view registered with this listener, so every click here means back.
        getBaseActivity().onBackPressed();
    }
}
