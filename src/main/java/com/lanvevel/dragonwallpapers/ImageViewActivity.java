/*
 * Shows the dragon drawables full screen in a swipeable pager, starting at the index passed in the
 * "app" extra. The user can set the current image as wallpaper, save it as a PNG, or share it. A
 * page-change listener keeps currentPage up to date, and all three button handlers read it to pick
 * the drawable from images. On Android M and later the activity asks for external-storage write
 * permission at start and closes if that is refused. An interstitial ad is loaded at creation, and
 * a back press either shows it, with MainActivity opened once it closes, or opens MainActivity
 * directly.
 */
package com.lanvevel.dragonwallpapers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageViewActivity extends Activity {
	
	/**
	 * Request code that ties the permission request in onCreate to the check in
	 * onRequestPermissionsResult.
	 */
	private static final int REQUEST_WRITE_PERMISSION = 786;
	private InterstitialAd mInterstitialAd;
	Button bbset, bbsave, bbshare;
	
	int[] images = { R.drawable.dragon_1, R.drawable.dragon_3,
			R.drawable.dragon_4, R.drawable.dragon_5, R.drawable.dragon_6,
			R.drawable.dragon_7, R.drawable.dragon_8, R.drawable.dragon_9,
			R.drawable.dragon_10, R.drawable.dragon_13, R.drawable.dragon_14,
			R.drawable.dragon_15, R.drawable.dragon_16, R.drawable.dragon_18,
			R.drawable.dragon_19, R.drawable.dragon_21, R.drawable.dragon_32,
			R.drawable.dragon_35, R.drawable.dragon_36, R.drawable.dragon_37,
			R.drawable.dragon_38, R.drawable.dragon_39, R.drawable.dragon_40,
			R.drawable.dragon_41, R.drawable.dragon_42, R.drawable.dragon_43,
			R.drawable.dragon_44, R.drawable.dragon_45, R.drawable.dragon_46,
			R.drawable.dragon_47, R.drawable.dragon_48, R.drawable.dragon_50,
			R.drawable.dragon_52, R.drawable.dragon_53, R.drawable.dragon_54,
			R.drawable.dragon_61, R.drawable.dragon_62, R.drawable.dragon_65,
			R.drawable.dragon_67, R.drawable.dragon_68, R.drawable.dragon_69,
			R.drawable.dragon_70, R.drawable.dragon_72, R.drawable.dragon_73,
			R.drawable.dragon_74, R.drawable.dragon_76, R.drawable.dragon_77,
			R.drawable.dragon_78, R.drawable.dragon_79, R.drawable.dragon_80,
			R.drawable.dragon_81, R.drawable.dragon_83, R.drawable.dragon_84,
			R.drawable.dragon_85, R.drawable.dragon_86, R.drawable.dragon_87,
			R.drawable.dragon_88, R.drawable.dragon_89,
			R.drawable.dragon_90 };
	
	
	ViewPager viewPager;
	MyCustomPagerAdapter myCustomPagerAdapter;
	int startPage;
	/**
	 * Index into images used by the button actions. It is set only by the page listener, so it
	 * stays 0 until a page event arrives.
	 */
	private int currentPage;
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imageviewpage);
		// Runtime permission requests exist only from M on; older versions grant the manifest
		// permission at install.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
			String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
			requestPermissions(PERMISSIONS,REQUEST_WRITE_PERMISSION);


		}
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
		// Closing the ad ends this screen the same way as a back press with no ad loaded, so both
		// exits land on MainActivity.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				Intent i = new Intent(ImageViewActivity.this, MainActivity.class);
				startActivity(i);
				finish();
			}

		});

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		bbset = (Button) findViewById(R.id.bbset);
		bbsave = (Button) findViewById(R.id.bbsave);
		bbshare = (Button) findViewById(R.id.bbshare);
		Intent intent = getIntent();
		// getInt yields 0 when the extras lack "app", which opens the first image.
		startPage = intent.getExtras().getInt("app");
		myCustomPagerAdapter = new MyCustomPagerAdapter(this,images);
		viewPager.setAdapter(myCustomPagerAdapter);
		viewPager.setCurrentItem(startPage);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// Records the page the pager settled on, for the button handlers.
				currentPage=position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
									   int positionOffsetPixels) {
				// Mid-swipe this reports the leftmost visible page. onPageSelected and the settled
				// scroll then leave currentPage on the final page.
				currentPage=position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		bbset.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("ShowToast")
			@TargetApi(Build.VERSION_CODES.N)
			@Override
			public void onClick(View v) {
				DisplayMetrics m = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(m);
				// Screen size in pixels, passed as the suggested wallpaper size after the bitmap
				// is set.
				int h = m.heightPixels;
				int w = m.widthPixels;

				WallpaperManager wallpaperManager = WallpaperManager
						.getInstance(getApplicationContext());

				try {
					// Decodes the full-size resource on the UI thread at each tap.
					Bitmap bitmap = BitmapFactory.decodeResource(
							getResources(),
							images[currentPage]);
					// setBitmap throws IOException when the wallpaper cannot be applied. The error
					// is only logged, and no toast appears.
					wallpaperManager.setBitmap(bitmap);
					Toast.makeText(getApplicationContext(), "Wall Done", 3000)
							.show();


				} catch (IOException e) {
					e.printStackTrace();
				}

				// Runs whether or not setBitmap succeeded.
				wallpaperManager.suggestDesiredDimensions(w, h);

			}
		});

		bbsave.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("ShowToast")
			@TargetApi(Build.VERSION_CODES.N)
			@Override
			public void onClick(View v) {
				Bitmap yourbitmap = BitmapFactory.decodeResource(
						getResources(),
                        images[currentPage]);

				// Files go to a WallImages folder at the root of shared external storage, which
				// relies on the write permission requested in onCreate.
				String file_path = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/WallImages";

				File dir = new File(file_path);
				if (!dir.exists())
					dir.mkdirs();
				// The name depends only on the page index, so page 4 always writes
				// WallImages/wallpaper4.png and a later save overwrites it.
				String keytitle = "wallpaper"+currentPage;
				File file = new File(dir, keytitle + ".png");
				FileOutputStream fOut = null;
				try {
					fOut = new FileOutputStream(file);
					// PNG is lossless, so the quality value 85 has no effect on the output.
					yourbitmap.compress(Bitmap.CompressFormat.PNG, 85, fOut);
					fOut.flush();
					fOut.close();

					Toast.makeText(getApplicationContext(), "Image saved",
							3000).show();

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Also closes the file when compress or flush throws.
					if (fOut != null) try { fOut.close(); } catch (IOException e) { }
				}

			}

		});

		bbshare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bitmap yourbitmap = BitmapFactory.decodeResource(getResources(),
						images[currentPage]);

				String file_path = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/WallImages";

				File dir = new File(file_path);
				if (!dir.exists())
					dir.mkdirs();
				// Sharing writes the same file that Save uses for this page, so it replaces any
				// earlier saved copy.
				String keytitle = "wallpaper"+currentPage;
				File file = new File(dir, keytitle + ".png");
				FileOutputStream fOut = null;
				try {
					fOut = new FileOutputStream(file);
					yourbitmap.compress(Bitmap.CompressFormat.PNG, 85, fOut);
					fOut.flush();
					fOut.close();

				} catch (Exception e) {
					e.printStackTrace();
					// The image was not fully written, so nothing is shared.
					return;
				} finally {
					// Also closes the file when compress or flush throws.
					if (fOut != null) try { fOut.close(); } catch (IOException e) { }
				}

				// The authority must match a FileProvider declared for this package whose paths
				// cover WallImages; otherwise getUriForFile throws IllegalArgumentException.
				Uri uri = FileProvider.getUriForFile(ImageViewActivity.this,getPackageName()+".fileprovider", file);

				// The content URI travels in EXTRA_STREAM, and the chooser lets the user pick the
				// receiving app.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_SUBJECT, "");
				intent.putExtra(Intent.EXTRA_TEXT, "By Sample Studio");
				intent.putExtra(Intent.EXTRA_STREAM, uri);
				startActivity(Intent.createChooser(intent, "Sharing something"));

			}
		});

	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// an empty result means the request was cancelled
		if (requestCode != REQUEST_WRITE_PERMISSION || grantResults.length == 0
				|| grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			// Closes on a different request code as well as on refusal, so any other permission
			// request routed here would also end the screen.
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// isLoaded is false while the ad is still loading or if loading failed, and in that case
		// the user goes straight to MainActivity.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}else{
			Intent i = new Intent(this, MainActivity.class);
			startActivity(i);
			finish();
		}
	}

}
