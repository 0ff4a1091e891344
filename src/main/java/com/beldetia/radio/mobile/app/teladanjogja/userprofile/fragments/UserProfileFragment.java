/*
 * Shows one user's profile screen. onCreate reads the user id and builds the pager adapter and
 * authenticated service, and onViewCreated relies on both. The view setup then starts separate
 * asynchronous requests for the account, its follower counts and, when viewing someone else, the
 * follow state, and each answer fills in its own part of the view. The account stored in mAccount
 * drives the header picture, and the decoded header bitmap supplies a colour for the gradient and
 * the tabs. The owner can change the header through a choice dialog, a permission check, an image
 * chooser, an upload and an account update, or reset it by writing a single space.
 */
package com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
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
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.Util;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.BaseCallback;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account.AccountStatsResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account.CoverPictureResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Account;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.AccountStats;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.AccountsService;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.DialogShowImage;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.DialogUploadProgress;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.listdialog.SimpleArrayDialog;
import com.beldetia.radio.mobile.app.teladanjogja.directMessage.DirectMessageFragment;
import com.beldetia.radio.mobile.app.teladanjogja.helper.ProgressUploadingRequest;
import com.beldetia.radio.mobile.app.teladanjogja.setting.UserSettingFragment;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.adapter.UserProfilePagerAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.view.tablayout.ColorChangerTabListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Acts as both the click handler for its own views and the item listener of the change-cover
 * dialog, so onClick and onDialogItemClick are the entry points for user actions.
 */
public class UserProfileFragment extends BaseFragment implements View.OnClickListener, SimpleArrayDialog.SimpleDialogItemClickListener {
    /**
     * Argument key under which newInstance stores the profile's user id and onCreate reads it
     * back.
     */
    public static final String EXTRA_USER = "username";
    /**
     * Request code given to startActivityForResult for the image chooser; onActivityResult does
     * not compare it and uploads any OK result that carries data.
     */
    public static final int IMAGE_REQUEST_CODE = 0;
    /**
     * Passed to the storage permission check; onRequestPermissionsResult opens the chooser only
     * for results that come back with this code.
     */
    public static final int PERMISSION_REQUEST_CODE = 100;
    /**
     * Static, so one value is shared by every instance: the offset listener records whether the
     * app bar is collapsed past a third, the next view creation restores it, and newInstance
     * resets it to true so a newly created profile opens expanded.
     */
    private static boolean isExpand = true;
    private CircleImageView mImageProfile;
    private TextView mTvName, mTvAccountId, mTvTagline, mTvFollowing, mTvFollowers;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private UserProfilePagerAdapter mPagerAdapter;
    private ImageView mBtnBack, mBtnImgUserSetting;
    private Button mBtnFollow, mBtnUnfollow, mBtnUserSetting, mBtnUserDirectMessage;
    private ImageView mImgHeader;
    /**
     * Built in onCreate with authentication; every request in this fragment goes through it.
     */
    private AccountsService mAccountsService;
    /**
     * Id of the profile shown, compared with the logged-in user's id to choose between owner
     * controls and visitor controls.
     */
    private String mUserId;
    /**
     * Null until getProfile answers; follow and unfollow do nothing while it is null, and
     * showChangeCover then offers only the change option.
     */
    private Account mAccount;
    private AccountStats mAccountStats;
    /**
     * Repainted by setGradientColor: mGradient gets the fading gradient and mBackground the solid
     * colour.
     */
    private View mGradient, mBackground;
    /**
     * Created in onViewCreated with the starting colour; updateVibrantColor later passes it the
     * header's colour.
     */
    private ColorChangerTabListener mTabListener;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * Fragments are recreated by the framework through this public no-argument constructor, so all
     * state arrives through the arguments set in newInstance.
     */
    public UserProfileFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_user_profile,
                container,
                false);
        return v;
    }

    @Override
    public void onViewCreated(View v,
                              Bundle savedInstanceState) {
        super.onViewCreated(v,
                savedInstanceState);

        mImageProfile = v.findViewById(R.id.img_profile);
        mTvName = v.findViewById(R.id.tv_name);
        mTvAccountId = v.findViewById(R.id.tv_account_id);
        mTvTagline = v.findViewById(R.id.tv_caption);
        mTvFollowing = v.findViewById(R.id.tv_following);
        mTvFollowers = v.findViewById(R.id.tv_follower);
        mTabLayout = v.findViewById(R.id.tab_layout);
        mViewPager = v.findViewById(R.id.view_pager);
        mBtnBack = v.findViewById(R.id.btn_back);
        mImgHeader = v.findViewById(R.id.img_header);
        mBtnFollow = v.findViewById(R.id.btn_follow);
        mBtnUnfollow = v.findViewById(R.id.btn_unfollow);
        mBtnUserSetting = v.findViewById(R.id.btn_user_setting);
        mBtnUserDirectMessage = v.findViewById(R.id.btn_message);
        mBtnImgUserSetting = v.findViewById(R.id.img_user_setting);
        mGradient = v.findViewById(R.id.layout_gradient);
        mBackground = v.findViewById(R.id.layout_collapsing);
        // Looks up the same id as mBackground, kept a second time with the collapsing toolbar type
        // for setTitleEnabled.
        collapsingToolbarLayout = v.findViewById(R.id.layout_collapsing);
        appBarLayout = v.findViewById(R.id.appBarLayout);
        // verticalOffset is 0 when fully expanded and grows negative while collapsing; with a
        // total scroll range of 300, an offset of -100 gives 100 >= 100 and records collapsed,
        // while -99 records expanded.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() / 3) {
                    isExpand = false;
                } else {
                    isExpand = true;
                }
            }
        });

        // Restores the state recorded by the listener when the view is rebuilt, such as on
        // returning to this fragment from one started from it.
        appBarLayout.setExpanded(isExpand);
        collapsingToolbarLayout.setTitleEnabled(isExpand);


        mViewPager.setAdapter(mPagerAdapter);

        mBtnBack.setOnClickListener(this);
        // Both follow buttons start hidden; only the isFollowing answer below reveals one, and the
        // owner's own profile never makes that request.
        mBtnFollow.setVisibility(View.GONE);
        mBtnUnfollow.setVisibility(View.GONE);

        if (mUserId.equals(AuthenticationUtils.getLoggeInUserId(getContext()))) {
            mBtnUserSetting.setVisibility(View.VISIBLE);
            mBtnUserSetting.setOnClickListener(this);

            // Only the owner's header is clickable, and a click leads to showChangeCover.
            mImgHeader.setOnClickListener(this);

            mBtnImgUserSetting.setVisibility(View.VISIBLE);
            mBtnImgUserSetting.setOnClickListener(this);
            mBtnUserDirectMessage.setVisibility(View.GONE);
        } else {
            mBtnUserDirectMessage.setVisibility(View.VISIBLE);
            mBtnUserDirectMessage.setOnClickListener(this);
            mBtnImgUserSetting.setVisibility(View.GONE);
            mBtnUserSetting.setVisibility(View.GONE);
        }

        // These listeners are set for every profile, but the follow buttons only become visible on
        // someone else's profile.
        mBtnFollow.setOnClickListener(this);
        mBtnUnfollow.setOnClickListener(this);
        mTvFollowers.setOnClickListener(this);
        mTvFollowing.setOnClickListener(this);
        final int milkChocolate = ContextCompat.getColor(getContext(), R.color.dusky_blue);
        // Masking with 0x00FFFFFF clears the alpha byte and keeps the RGB, so 0xFF3A5F8B becomes
        // 0x003A5F8B, the same hue fully transparent; the gradient then fades from solid to clear.
        final int milkChocolateTransparent = milkChocolate & 0x00FFFFFF;
        mTabListener = new ColorChangerTabListener(getContext(), milkChocolate, mViewPager, mTabLayout);
        setGradientColor(milkChocolate, milkChocolateTransparent);


        // Load the user's profile.

        Call<Account> accountCall = mAccountsService.getProfile(mUserId);
        // Only the success path is overridden here; the getContext check skips the update when the
        // fragment has been detached before the answer arrives.
        accountCall.enqueue(new BaseCallback<Account>() {
            @Override
            public void onSucces(Call<Account> call, Response<Account> response) {
                if (getContext() != null) {
                    mAccount = response.body();
                    updateView(getContext());
                }
            }
        });

        // Runs independently of the profile request, so counts and profile can arrive in either
        // order.
        loadAccountStats();

        // Is this user already followed??
        if (!mUserId.equals(AuthenticationUtils.getLoggeInUserId(getContext()))) {
            // Any successful status is taken as following, and any other HTTP status shows the
            // Follow button; a network failure shows neither.
            Call<Void> followCheckCall = mAccountsService.isFollowing(mUserId);
            final Context context = getContext();
            followCheckCall.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call,
                                       Response<Void> response) {
                    if (response.isSuccessful()) {
                        // User was following this person
                        mBtnUnfollow.setVisibility(View.VISIBLE);
                    } else {
                        mBtnFollow.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<Void> call,
                                      Throwable t) {
                    // Uses the context captured when the request was started rather than asking
                    // for it again in the callback.
                    Toast.makeText(context, "Fail to connect", Toast.LENGTH_SHORT).show();
                }
            });
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The profile stays the activity's current fragment: a page lives in this
                // fragment's child manager, and a screen opened from it (a playlist) may only
                // target a fragment of the activity's manager. deleteSelected passes on to the page.
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Select the first page by default
        mViewPager.setCurrentItem(0,
                true);
    }

    @Override
    public void CallCallbackFinishLoadRemove() {

    }

    @Override
    public void deleteSelected(int index) {
        ((BaseFragment) mPagerAdapter.getItem(mViewPager.getCurrentItem())).deleteSelected(index);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserId = getArguments().getString(EXTRA_USER);
        mPagerAdapter = new UserProfilePagerAdapter(getChildFragmentManager(),
                getContext(),
                mUserId);

        mAccountsService = ServiceGenerator.createServiceWithAuth(AccountsService.class,
                getContext());
    }

    @Override
    public boolean isToolbarRequired() {
        // The layout brings its own back button, btn_back, wired in onViewCreated.
        return false;
    }

    @Override
    public void onClick(View v) {
        // btn_user_setting and img_user_setting share one case. The follower and following counts
        // open FollowingsFragment with the same user id but different mode values, 1001002 for
        // followers and 1001001 for followings.
        switch (v.getId()) {
            case R.id.btn_back:
                getBaseActivity().onBackPressed();
                break;
            case R.id.btn_follow:
                followThisUser();
                break;
            case R.id.btn_message:
                getBaseActivity().startFragment(DirectMessageFragment.newInstancce(mUserId, false));
                break;
            case R.id.btn_unfollow:
                unfollowThisUser();
                break;
            case R.id.btn_user_setting:
            case R.id.img_user_setting:
                getBaseActivity().startFragment(UserSettingFragment.newInstance());
                break;
            case R.id.img_header:
                showChangeCover();
                break;
            case R.id.tv_follower:
                getBaseActivity().startFragment(FollowingsFragment.newInstance(mUserId, 1001002));
                break;
            case R.id.tv_following:
                getBaseActivity().startFragment(FollowingsFragment.newInstance(mUserId, 1001001));
                break;
        }
    }

    private void loadAccountStats() {
        // Called once from onViewCreated and again after every successful follow or unfollow, so
        // the counts reflect the change; the body of a successful response is read without a null
        // check.
        Call<AccountStatsResponse> accountStatsCall = mAccountsService.getAccountStats(mUserId);
        accountStatsCall.enqueue(new BaseCallback<AccountStatsResponse>() {
            @Override
            public void onSucces(Call<AccountStatsResponse> call, Response<AccountStatsResponse> response) {
                if (getContext() != null) {
                    mAccountStats = response.body().getAccountStats();
                    updateAccountStats(getContext());
                }
            }
        });

    }

    private void updateView(final Context context) {
        // Does nothing until an account has loaded; otherwise it fills the text fields, the round
        // profile image and then the header through loadCoverPicture.
        if (mAccount != null) {
            // Username shown with a leading @, so a username of maria appears as @maria.
            mTvAccountId.setText("@" + mAccount.getUsername());
            mTvTagline.setText(mAccount.getAbout());

            mTvName.setText(mAccount.getFirstName() + " " + mAccount.getLastName());
            Glide.with(context)
                    .load(mAccount.getCoverImageMedium())
                    .centerCrop()
                    .into(mImageProfile);
            // The listener reads mAccount when clicked, so after a later reload the dialog shows
            // the newest extra-large image; it is replaced on every call.
            mImageProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogShowImage dialogShowImage = DialogShowImage.newInstance(context, mAccount.getCoverImageExtraLarge());
                    dialogShowImage.show(getBaseActivity().getSupportFragmentManager(), "dialog");
                }
            });
            loadCoverPicture(context);

        }
    }

    private void updateAccountStats(Context context) {
        // Counts are converted to strings and formatted into string resources; a stats response
        // that fails leaves the old text in place.
        if (mAccountStats != null) {
            mTvFollowing.setText(context.getString(R.string.fragment_user_profile_followings,
                    Integer.toString(mAccountStats.getFollowings())));

            mTvFollowers.setText(context.getString(R.string.fragment_user_profile_followers,
                    Integer.toString(mAccountStats.getFollowers())));
        }
    }

    public static UserProfileFragment newInstance(final String userId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_USER,
                userId);

        UserProfileFragment fragment = new UserProfileFragment();
        fragment.setArguments(args);
        // Resetting the shared static here means any new profile starts with its app bar expanded,
        // whatever the last profile left behind.
        isExpand = true;
        return fragment;
    }

    /**
     * Follow this user
     */
    private void followThisUser() {
        // Uses the id from the loaded account, not mUserId, so a click before getProfile answers
        // does nothing.
        if (mAccount != null) {
            Call<Void> followCall = mAccountsService.follow(mAccount.getId());
            followCall.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call,
                                       Response<Void> response) {
                    // On success the buttons swap and the stats reload to pick up the new follower
                    // count.
                    if (response.isSuccessful()) {
                        // Update UI
                        mBtnUnfollow.setVisibility(View.VISIBLE);
                        mBtnFollow.setVisibility(View.GONE);
                        loadAccountStats();
                    } else {
                        try {
                            // Logs the status code with the error body text; if reading the body
                            // throws, the catch logs the code alone.
                            Timber.e("Failed to follow user: %d %s",
                                    response.code(),
                                    response.errorBody().string());
                        } catch (Exception e) {
                            Timber.e("Failed to follow user: %d",
                                    response.code());
                        }
                    }

                }

                @Override
                public void onFailure(Call<Void> call,
                                      Throwable t) {
                    // Skips the toast when the fragment is no longer attached, since getString
                    // needs a context.
                    if (getContext() != null) {
                        Toast.makeText(getContext(),
                                getString(R.string.network_failure),
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            });


        }
    }

    /**
     * Unfollow this user
     */
    private void unfollowThisUser() {
        // Mirror of followThisUser: on success it shows Follow again, hides Unfollow and reloads
        // the counts.
        if (mAccount != null) {
            Call<Void> unfollowCall = mAccountsService.unfollow(mAccount.getId());

            unfollowCall.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call,
                                       Response<Void> response) {
                    if (response.isSuccessful()) {
                        mBtnUnfollow.setVisibility(View.GONE);
                        mBtnFollow.setVisibility(View.VISIBLE);
                        loadAccountStats();
                    } else {
                        try {
                            // Failures are logged the same way as for follow, with the code and,
                            // when readable, the error body.
                            Timber.e("Failed to follow user: %d %s",
                                    response.code(),
                                    response.errorBody().string());
                        } catch (Exception e) {
                            Timber.e("Failed to follow user: %d",
                                    response.code());
                        }
                    }

                }

                @Override
                public void onFailure(Call<Void> call,
                                      Throwable t) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(),
                                getString(R.string.network_failure),
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            });


        }
    }

    private void showChangeCover() {
        String[] dialogItems;
        if (mAccount != null) {
            // The reset option appears only when a header image is set: non-null, non-empty and
            // not the single space that resetCoverPicture writes to mark no header.
            if (mAccount.getHeaderImage() != null && !mAccount.getHeaderImage().isEmpty() && !mAccount.getHeaderImage().equals(" ")) {
                dialogItems = new String[]{
                        getString(R.string.fragment_user_profile_option_change_cover),
                        getString(R.string.fragment_user_profile_option_reset_cover)

                };
            } else {
                dialogItems = new String[]{
                        getString(R.string.fragment_user_profile_option_change_cover)
                };
            }
        } else {
            dialogItems = new String[]{
                    getString(R.string.fragment_user_profile_option_change_cover)
            };
        }
        // Item order matters: onDialogItemClick maps position 0 to changing the cover and position
        // 1 to resetting it.
        SimpleArrayDialog.newInstance(dialogItems, this)
                .show(getFragmentManager(), "dialog");
    }

    @Override
    public void onDialogItemClick(int resourceId) {
        switch (resourceId) {
            case 0:
                // When this returns false nothing opens here; the chooser opens from
                // onRequestPermissionsResult once a grant arrives with PERMISSION_REQUEST_CODE.
                if (Util.isExternalStoragePermissionGranted(getBaseActivity(), PERMISSION_REQUEST_CODE)) {
                    loadImageChooser();
                }
                break;
            case 1:
                // Only reachable when the two-item list was shown, that is when a header image is
                // set.
                resetCoverPicture();
                break;
        }
    }

    private void loadImageChooser() {
        // Asks for content of any image type, wrapped in a chooser; if no app can handle it the
        // exception is caught and nothing else happens.
        Intent target = FileUtils.createGetContentIntent("image/*");
        Intent intent = Intent.createChooser(target, "Select Image");
        try {
            startActivityForResult(intent, IMAGE_REQUEST_CODE);
        } catch (ActivityNotFoundException ex) {
        }
    }

    private void uploadImage(Uri imageUri) {
        // The picked image is resized into a file, and that file, not the original Uri, is what
        // gets uploaded.
        final File imageFile = FileUtils.getFileWithResize(getContext(), imageUri);
        getContext().getContentResolver();

        final DialogUploadProgress progressDialog = DialogUploadProgress.newInstance(getContext(), imageUri.toString(), "cover art");
        // Not cancelable, so it stays up until one of the four outcomes below dismisses it: upload
        // failure, upload error status, update failure or update answer.
        progressDialog.setCancelable(false);
        progressDialog.show(getBaseActivity().getFragmentManager(), "Audio");


        String mime = FileUtils.getMimeType(imageFile);
        // Falls back to a generic binary type when no MIME type can be found for the file.
        if (mime == null) {
            mime = "application/octet-stream";
        }

        ProgressUploadingRequest requestFile = new ProgressUploadingRequest(imageFile, MediaType.parse(mime));
        // Lets the request body report upload progress to the dialog.
        requestFile.setListener(progressDialog.getUploadCallbacks());
        // The server receives the file in a multipart field named picture, under the file's own
        // name.
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("picture", imageFile.getName(), requestFile);
        Call<CoverPictureResponse> apiCall = mAccountsService.uploadCoverPicture(imagePart);
        apiCall.enqueue(new Callback<CoverPictureResponse>() {
            @Override
            public void onResponse(Call<CoverPictureResponse> call, Response<CoverPictureResponse> response) {
                if (response.isSuccessful()) {
                    // The upload only returns the stored picture, and a second call writes it into
                    // the account's header image of this profile, the logged-in user's own.
                    Account account = new Account();
                    // After nullify, only the header image from the upload response is set on this
                    // fresh Account before it is sent.
                    account.nullify();
                    account.setHeaderImage(response.body().getCoverPicture());

                    Call<Account> updateAccountCall = mAccountsService.updateUserSetting(mUserId, account);
                    updateAccountCall.enqueue(new Callback<Account>() {
                        @Override
                        public void onResponse(Call<Account> call, Response<Account> response) {
                            // Dismissed before checking the outcome, so it closes on success and
                            // on error status alike.
                            progressDialog.dismiss();
                            if (response.isSuccessful()) {
                                // Fetches the profile again so the stored account, the activity's
                                // navigation data and the view all show the new header.
                                Call<Account> accountCall = mAccountsService.getProfile(mUserId);
                                accountCall.enqueue(new BaseCallback<Account>() {
                                    @Override
                                    public void onSucces(Call<Account> call, Response<Account> response) {
                                        if (getContext() != null) {
                                            mAccount = response.body();
                                            // Hands the refreshed call and response to
                                            // AuthenticationUtils, then asks the activity to
                                            // update its navigation data.
                                            AuthenticationUtils.setAccount(call, response);
                                            getBaseActivity().updateNavData();
                                            updateView(getContext());

                                        }
                                    }
                                });
                                if (getBaseActivity() != null) {
                                    // Shown right after the update succeeds, without waiting for
                                    // the profile refetch to finish.
                                    getBaseActivity().showSnackBar(getString(R.string.fragment_user_profile_update_cover_success));
                                }
                            } else {
                                if (getBaseActivity() != null) {
                                    getBaseActivity().showSnackBar(getString(R.string.fragment_user_profile_update_cover_failed));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Account> call, Throwable t) {
                            progressDialog.dismiss();
                            if (getBaseActivity() != null) {
                                getBaseActivity().showSnackBar(getString(R.string.network_failure));
                            }
                        }
                    });
                } else {
                    progressDialog.dismiss();
                    if (getBaseActivity() != null) {
                        getBaseActivity().showSnackBar(getString(R.string.fragment_user_profile_update_cover_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<CoverPictureResponse> call, Throwable t) {
                progressDialog.dismiss();
                if (getBaseActivity() != null) {
                    getBaseActivity().showSnackBar(getString(R.string.network_failure));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result with data triggers an upload; a cancelled chooser returns a different
        // result code and is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                uploadImage(data.getData());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults may be empty when the request is interrupted, so the length is
                // checked before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadImageChooser();
                }
                break;
        }
    }

    private void setGradientColor(int color1, int color2) {
        // BOTTOM_TOP runs from color1 at the bottom to color2 at the top; with color2 as the
        // transparent copy of color1 the band fades out upward.
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP, new int[]{color1, color2});
        gd.setCornerRadius(0f);
        gd.setGradientRadius(0.1f);
        gd.setGradientCenter(50, 50);
        ColorDrawable cd = new ColorDrawable(color1);
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable for
        // the same effect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mGradient.setBackgroundDrawable(gd);
            mBackground.setBackgroundDrawable(cd);
        } else {
            mGradient.setBackground(gd);
            mBackground.setBackground(cd);
        }

    }

    private void resetCoverPicture() {
        Account account = new Account();
        account.nullify();
        // A single space marks no header; showChangeCover and loadCoverPicture both treat it as
        // empty.
        account.setHeaderImage(" ");

        Call<Account> updateAccountCall = mAccountsService.updateUserSetting(mUserId, account);
        // The context is captured now so loadCoverPicture in the callback has one even though the
        // callback runs later.
        final Context context = getContext();
        updateAccountCall.enqueue(new Callback<Account>() {
            @Override
            public void onResponse(Call<Account> call, Response<Account> response) {
                if (response.isSuccessful()) {
                    // The account from the update response replaces mAccount, and loadCoverPicture
                    // then finds the blank header and shows the bundled image.
                    mAccount = response.body();
                    loadCoverPicture(context);
                    if (getBaseActivity() != null) {
                        getBaseActivity().showSnackBar(getString(R.string.fragment_user_profile_reset_cover_success));
                    }
                } else {
                    if (getBaseActivity() != null) {
                        getBaseActivity().showSnackBar(getString(R.string.fragment_user_profile_reset_cover_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<Account> call, Throwable t) {
                if (getBaseActivity() != null) {
                    getBaseActivity().showSnackBar(getString(R.string.network_failure));
                }
            }
        });

    }

    private void updateVibrantColor(Context context, Bitmap bitmap) {
        // Util derives a colour from the bitmap and returns it through the callback, which applies
        // it the same way onViewCreated applies the starting colour: gradient, transparent copy
        // and tab colour.
        Util.getVibrant(context, bitmap, new Util.vibrantCallback() {
            @Override
            public void res(Util.vibrant v) {
                int color = v.getVibrant();
                setGradientColor(color, (color & 0x00FFFFFF));
                mTabListener.setColor(color);
            }
        });
    }

    private void loadCoverPicture(final Context context) {
        // An empty or single-space wide cover shows the bundled img_header; otherwise a
        // placeholder is loaded first and the cover URL second, and both paths recolour the screen
        // from the bitmap Glide delivers.
        if (mAccount.getWideCoverImageMedium().isEmpty() || mAccount.getWideCoverImageMedium().equals(" ")) {
            Glide.with(context)
                    .load(R.drawable.img_header)
                    .centerCrop()
                    .listener(new RequestListener<Integer, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // Returning false lets Glide carry on with its default failure
                            // handling.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // The cast assumes Glide delivered a plain bitmap drawable; returning
                            // false lets Glide still set the image into mImgHeader.
                            Bitmap bitmap = ((GlideBitmapDrawable) resource).getBitmap();
                            updateVibrantColor(context, bitmap);
                            return false;
                        }
                    })
                    .into(mImgHeader);
        } else {
            PlaceholderUtil.load(getContext(), mAccount.getImages().getPlaceholderWide(), new PlaceholderUtil.CallbackPH() {
                @Override
                public void onPlaceholderReady(Drawable placeholder) {
                    // The stored value is appended to the API URL; if verifyUrl rejects the result
                    // nothing is loaded and the header keeps its earlier image.
                    String coverUrl = UrlUtil.appendApiUrl(mAccount.getWideCoverImageMedium());
                    if (UrlUtil.verifyUrl(coverUrl)) {
                        Glide.with(context)
                                .load(coverUrl)
                                .fitCenter()
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                                        // Same colour extraction as for the bundled image, run on
                                        // the downloaded cover.
                                        Bitmap bitmap = ((GlideBitmapDrawable) resource).getBitmap();
                                        updateVibrantColor(context, bitmap);
                                        return false;
                                    }
                                })
                                .placeholder(placeholder)
                                .dontTransform()
                                .into(mImgHeader);
                    }
                }

                @Override
                public void onFailed() {

                }
            });
        }
    }
}
