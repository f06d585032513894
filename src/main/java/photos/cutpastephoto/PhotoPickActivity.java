/*
 * Builds the home screen where the user picks a photo from the gallery or the camera and hands it
 * to CuttingActivity, with extra entries for rating, sharing, albums and more apps. On create it
 * restores the pending camera file and wires the views in initViews. When launched with a "Push"
 * extra of "yes", it also opens a full-screen dialog describing one app. Two AsyncHttpClient
 * requests feed the screen: MoreAppsHandler fills a horizontal list from AppConfig.moreAppsUrl,
 * and AppDetailsHandler fills the dialog from AppConfig.appDetailsUrl, sharing the response and
 * dialog fields with showAppDialog. Picked images reach the cutting screen through static fields
 * on CuttingImageHolder and CameraUtil.
 */
package photos.cutpastephoto;

import adview.AdViewActivity;
import adview.ItemWeLoveAdapter;
import adview.WeLoveRespone;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import cuttinglayout.CuttingActivity;

import helper.CuttingImageHolder;

import util.AppConfig;
import util.AppUtil;
import util.CameraUtil;
import util.FilePathUtil;

import java.io.File;
import java.util.ArrayList;

import view.CustomScrollView;
import view.HorizontalListView;

public class PhotoPickActivity extends BaseActivity {

    /**
     * Last parsed app-details reply, assigned by AppDetailsHandler; the install button opens the
     * store page of its first entry.
     */
    WeLoveRespone response;

    /**
     * The dialog and its views are reassigned each time showAppDialog runs, and AppDetailsHandler
     * callbacks write into whichever set is current.
     */
    Dialog dialog;
    ImageView coverImage;
    TextView appNameText, descText;
    CardView cardView;
    Button installButton, cancelButton;
    CircularProgressView progressView;

    LinearLayout moreAppsLayout, myWorkLayout, galleryLayout, cameraLayout, rateLayout, shareLayout;
    ImageView bannerImage;
    LinearLayout newAppsLayout;
    HorizontalListView weLoveList;
    ItemWeLoveAdapter weLoveAdapter;

    CustomScrollView scrollView;
    public NativeAd nativeAd;
    public LinearLayout nativeAdContainer;
    /**
     * Backing list for the horizontal app list; item clicks index into it by position, so its
     * order must match the items given to the adapter.
     */
    private ArrayList<WeLoveRespone.weLove> weLoveItems;

    private String logTag = "PickPhotoActivity";
    /**
     * Target file for the camera capture; it is saved in onSaveInstanceState and restored in
     * onCreate so the request-103 result can still find it after the activity is recreated.
     */
    private File photoFile;


    /**
     * One listener serves the rate and share layouts and tells them apart by view identity. A
     * view matching neither is ignored.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (rateLayout == v) {
                AppUtil.openPlayStore(getActivity(), getPackageName());
            } else if (shareLayout == v) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Download Free on Play store " + getResources().getString(R.string.share_appname) + " app " + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(sendIntent, "Share link!"));
            }
        }
    };


    /**
     * Outcome of the latest app-details request, set by onSuccess or onFailure and read in
     * onFinish to choose between showing the card and dismissing the dialog; starts true.
     */
    boolean loadSucceeded = true;

    /**
     * Starts the details request before building the dialog, so this relies on the handler's
     * callbacks arriving after this method returns, once coverImage, progressView and cardView
     * have been assigned.
     */
    private void showAppDialog(String packagename) {

        loadAppDetails(packagename);

        dialog = new Dialog(PhotoPickActivity.this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_notify);
        window.setBackgroundDrawableResource(R.color.transprent);

        coverImage = window.findViewById(R.id.nativeAdCover);
        appNameText = window.findViewById(R.id.txtAppname);
        descText = window.findViewById(R.id.txtDes);

        cardView = window.findViewById(R.id.cardview);

        installButton = window.findViewById(R.id.btnInstall);
        cancelButton = window.findViewById(R.id.btnCancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expects response to hold at least one entry; AppDetailsHandler closes the dialog
                // when the reply lists none.
                AppUtil.openPlayStore(getActivity(), response.weLoveArrayList.get(0).link);
                dialog.dismiss();
            }
        });
        progressView = window.findViewById(R.id.progress_view);

        dialog.show();

        // Stretch the dialog over the whole screen
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Asks the more-apps endpoint for apps, passing this package name as "link"; it gives up after
     * a 5000 ms timeout and reports through MoreAppsHandler.
     */
    private void loadMoreApps() {

        RequestParams requestParams = new RequestParams();
        requestParams.put("link", getApplicationContext().getPackageName());

        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setTimeout(5000);
        httpClient.get(AppConfig.moreAppsUrl, requestParams, new MoreAppsHandler());
    }
    /**
     * Same pattern for a single app. The trimmed package name goes as "package", so stray spaces
     * in the push extra do not change the query; a null name throws here before any request is
     * sent.
     */
    private void loadAppDetails(String packagename) {

        RequestParams requestParams = new RequestParams();
        requestParams.put("package", packagename.trim());

        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setTimeout(5000);
        httpClient.get(AppConfig.appDetailsUrl, requestParams, new AppDetailsHandler());
    }

    /**
     * Fills the horizontal list on success, and hides its section when the reply lists no apps or
     * the request fails.
     */
    public class MoreAppsHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                // An empty body leaves the section's visibility unchanged. A parse error or a
                // missing list is caught below and likewise changes nothing.
                String json = new String(responseBody, "UTF-8");
                if (json.length() > 0) {
                    WeLoveRespone weLoveRespone = new Gson().fromJson(json, WeLoveRespone.class);
                    // A response that parses but lists no apps hides the section.
                    if (weLoveRespone.weLoveArrayList.size() > 0) {
                        // Appends rather than replaces, so each successful reply adds its apps
                        // after any already held; the whole accumulated list is then passed to the
                        // adapter.
                        weLoveItems.addAll(weLoveRespone.weLoveArrayList);
                        weLoveAdapter.addAll(weLoveItems);
                        newAppsLayout.setVisibility(View.VISIBLE);

                    } else {
                        newAppsLayout.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
            Log.e("", "throwable " + throwable.getMessage());
            newAppsLayout.setVisibility(View.GONE);
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }
    }


    /**
     * Drives the push dialog: it spins the progress view while loading, fills the cover, name and
     * description from the first listed app, and decides in onFinish whether the card is shown.
     */
    public class AppDetailsHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            progressView.startAnimation();
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            loadSucceeded = true;
            try {
                String json = new String(responseBody, "UTF-8");

                if (json.length() > 0) {

                    response = new Gson().fromJson(json, WeLoveRespone.class);
                    if (response.weLoveArrayList.size() > 0) {

                        // Glide loads the banner with both disk and memory caching off, so the
                        // image is fetched again each time the dialog opens.
                        Glide
                                .with(getApplicationContext())
                                .load(response.weLoveArrayList.get(0).banner)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(coverImage);

                        appNameText.setText(response.weLoveArrayList.get(0).name);
                        descText.setText(response.weLoveArrayList.get(0).desc);

                    } else {

                        // A reply that parses but lists no apps closes the dialog at once.
                        dialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            loadSucceeded = false;

        }

        @Override
        public void onFinish() {
            // Runs after either onSuccess or onFailure, so this is the one place that ends the
            // loading state: success stops the spinner and reveals the card, failure closes the
            // dialog. For example, a timeout after 5000 ms calls onFailure, which sets the flag
            // false, and the dialog is dismissed here.
            if (loadSucceeded) {
                progressView.stopAnimation();
                cardView.setVisibility(View.VISIBLE);
            } else {
                dialog.dismiss();
            }
            super.onFinish();
        }
    }

    /**
     * Binds the screen's views and listeners, then starts the more-apps request and, when ads are
     * on and a network is present, a native ad. It must run after setContentView, as onCreate
     * does.
     */
    public void initViews() {

        weLoveItems = new ArrayList<>();

        moreAppsLayout = findViewById(R.id.lymoreapps);
        myWorkLayout = findViewById(R.id.lymywork);
        galleryLayout = findViewById(R.id.lygallery);
        cameraLayout = findViewById(R.id.lycamera);
        rateLayout = findViewById(R.id.lypick1);
        shareLayout = findViewById(R.id.lypick2);

        bannerImage = findViewById(R.id.imgbanner);

        newAppsLayout = findViewById(R.id.lyNewApps);
        weLoveList = findViewById(R.id.hl_itemwelove);

        scrollView = findViewById(R.id.scrollView);

        weLoveAdapter = new ItemWeLoveAdapter(getApplicationContext());
        weLoveList.setAdapter(weLoveAdapter);

        // With no network the request is skipped, leaving the list empty and its section as the
        // layout defines it.
        if (AppUtil.isNetworkAvailable(getApplicationContext())) {

            loadMoreApps();
            weLoveAdapter.addAll(weLoveItems);
        }


        rateLayout.setOnClickListener(clickListener);
        shareLayout.setOnClickListener(clickListener);

        if (AppConfig.adsEnabled && AppUtil.isNetworkAvailable(getActivity())) {

            nativeAdContainer = findViewById(R.id.nativeLayout);

            nativeAd = new NativeAd(getActivity(), getResources().getString(R.string.facebook_native));
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    // Ignores callbacks for any ad other than the one currently held in nativeAd.
                    // The previous view registration is dropped before inflateAd attaches the ad
                    // to nativeAdContainer along with bannerImage.
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }
                    nativeAd.unregisterView();

                    // Add the Ad view into the ad container.
                    inflateAd(nativeAd, nativeAdContainer, getActivity(), bannerImage);
                }
            });

            // Request an ad
            nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
        }

        weLoveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into weLoveItems, the list the adapter was filled
                // from.
                AppUtil.openPlayStore(getActivity(), weLoveItems.get(position).link);
            }
        });

        galleryLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                // 102: picked from gallery
                startActivityForResult(intent, 102);
            }
        });
        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The capture runs without a recents entry and is asked to finish once the photo
                // is taken.
                intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.putExtra("android.intent.extra.finishOnCompletion", true);

                // If no file can be created, nothing is launched and the tap has no effect;
                // otherwise the camera is told to write to this file through EXTRA_OUTPUT.
                photoFile = CameraUtil.createImageFile();
                if (photoFile != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    // 103: taken with the camera
                    startActivityForResult(intent, 103);
                }
            }
        });
        myWorkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AlbumsActivity.class);
                startActivity(intent);
            }
        });

        moreAppsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tries the store app's market scheme first; if no app handles it,
                // ActivityNotFoundException falls back to the web page for the same account.
                Uri marketUri = Uri.parse("market://search?q=pub:" + getResources().getString(R.string.account));
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, marketUri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.account))));
                }
            }
        });

    }

    /**
     * Acts only on RESULT_OK, so cancellations do nothing. Request 102 resolves the gallery URI to
     * a file path, request 103 uses the camera file, and any other code shows a prompt to pick a
     * photo.
     */
    @SuppressLint("ShowToast")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 102 && data != null) {

                Uri imageUri = data.getData();

                // FilePathUtil resolves the path; if the resolved file does not exist, the user
                // gets a toast instead of the cutting screen.
                String imagePath = FilePathUtil.getPath(getApplicationContext(), imageUri);

                File file = new File(imagePath);
                if (file.exists()) {

                    Intent startActivityCutting = new Intent(getApplicationContext(), CuttingActivity.class);
                    // The image is handed to CuttingActivity through static fields set just before
                    // starting it, not through intent extras.
                    CuttingImageHolder.imageUri = imageUri.toString();
                    CameraUtil.selectedImagePath = imagePath;
                    startActivity(startActivityCutting);
                } else {
                    Toast.makeText(getApplicationContext(), "Please Select Proper Image", Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == 103) {
                try {
                    // Falls back to the URI in the result intent when the planned file is missing.
                    // Any exception on this path, including a null result intent, is swallowed and
                    // nothing opens.
                    if (photoFile == null || !photoFile.exists()) {
                        Uri uri = data.getData();
                        String imagePath = FilePathUtil.getPath(getApplicationContext(), uri);
                        photoFile = new File(imagePath);
                    }
                    if (photoFile != null && photoFile.exists()) {
                        Intent startActivityCutting = new Intent(getApplicationContext(), CuttingActivity.class);
                        // Builds a file URI string by prefixing the file's path, and stores the
                        // plain path for CameraUtil alongside it.
                        CuttingImageHolder.imageUri = "file:///" + photoFile.toString();
                        CameraUtil.selectedImagePath = photoFile.toString();
                        startActivity(startActivityCutting);
                    }
                } catch (Exception e) {

                }

            } else {
                Toast.makeText(getApplicationContext(), "Please select your photo", Toast.LENGTH_SHORT).show();
            }
        }


    }

    @Override
    public void onBackPressed() {
        // super finishes the screen first; with a network, the ad screen is then started on top.
        super.onBackPressed();
        if (AppUtil.isNetworkAvailable(getApplicationContext())) {
            Intent intent = new Intent(getApplicationContext(), AdViewActivity.class);
            startActivity(intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickphoto);
        // The camera's file outlives a rebuild of this screen while the camera is open.
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
        }

        initViews();

        // Walks every extra but acts only on "Push" equal to "yes". The package to show comes from
        // the separate "Packagename" extra, and nothing opens when offline.
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                String value = getIntent().getExtras().getString(key);

                if (key.equals("Push")) {
                    if (value.equals("yes")) {
                        if (AppUtil.isNetworkAvailable(getApplicationContext())) {

                            showAppDialog(getIntent().getExtras().getString("Packagename"));
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate under the same "photoFile" key; File is Serializable,
        // so it fits in the bundle.
        outState.putSerializable("photoFile", photoFile);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        Runtime.getRuntime().gc();
    }
}
