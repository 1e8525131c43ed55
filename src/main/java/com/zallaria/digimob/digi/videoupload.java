/*
 * Opens the system video chooser as soon as the screen starts and checks that the chosen file is
 * an .mp4 under the size limit. It then shows a thumbnail and a preview player, and on submit
 * stores the path and a Base64 JPEG thumbnail before opening posttype. onActivityResult either
 * accepts the pick by setting finalvideourl, or shows an alert and in most cases reopens the
 * chooser. finalvideourl stays empty until a video passes both checks, and submit does nothing
 * while it is empty. A cancelled pick opens newcreatepost with the text saved under "textcontent".
 */
package com.zallaria.digimob.digi;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class videoupload extends AppCompatActivity implements EasyVideoCallback {
	Button btnsubmit,btnprevious;
	/**
	 * All three start as "" in onCreate. An empty finalvideourl means no video has been accepted,
	 * which submit and the size alert both check.
	 */
	String vidurl,finalvideourl,thumbnailbase64;
	EasyVideoPlayer videoView;
	ImageView imgthumbnail;
	Uri selectedImageUri;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		vidurl = "";
		finalvideourl = "";
		thumbnailbase64 = "";
		setContentView(R.layout.activity_videoupload);

		btnprevious = (Button) findViewById(R.id.btnprevious);
		videoView = (EasyVideoPlayer) findViewById(R.id.player);
		videoView.setCallback(this);
		// The player stays hidden until a video is accepted.
		videoView.setVisibility(View.INVISIBLE);

		imgthumbnail = (ImageView) findViewById(R.id.imgthumbnail);


		btnprevious.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}});
		btnsubmit = (Button) findViewById(R.id.btnsubmit);
		btnsubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					// Submit is ignored until a video has passed the format and size checks.
					if(!finalvideourl.equals("")) {
						// Saves the video path and thumbnail under "videourl", then clears the
						// "cameraurl", "photossurl" and "gifurl" stores so only the video choice
						// remains. commit writes synchronously, so the values are stored before
						// posttype starts.
						SharedPreferences retrieve = getApplicationContext().getSharedPreferences("videourl", 0);
						SharedPreferences.Editor editors = retrieve.edit();
						editors.putString("videourl", finalvideourl);
						editors.putString("thumbnail", thumbnailbase64);
						editors.commit();
						SharedPreferences retrieves = getApplicationContext().getSharedPreferences("cameraurl", 0);
						SharedPreferences.Editor editorses = retrieves.edit();
						editorses.clear();
						editorses.commit();
						SharedPreferences retrievesses = getApplicationContext().getSharedPreferences("photossurl", 0);
						SharedPreferences.Editor editorsesses = retrievesses.edit();
						editorsesses.clear();
						editorsesses.commit();
						SharedPreferences retrievesssss = getApplicationContext().getSharedPreferences("gifurl", 0);
						SharedPreferences.Editor editorssssss = retrievesssss.edit();
						editorssssss.clear();
						editorssssss.commit();
						Intent myIntent = new Intent(videoupload.this, posttype.class);
						startActivity(myIntent);

					}
			}});
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
		// The toolbar title joins two separately coloured spans, "Selected " and "Video".
		SpannableString s = new SpannableString("Selected ");
		SpannableString s1 = new SpannableString("Video");
		s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView toolbarText = (TextView) findViewById(R.id.toolbar_title);
		toolbarText.setText(TextUtils.concat(s, s1));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		Intent intent = new Intent();
		intent.setType("video/*");
		// 0 is the value of RESULT_CANCELED, so this activity reports a cancel unless its result
		// is set again.
		setResult(0, intent);

		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Request code 5 routes the pick to the validation branch of onActivityResult.
		startActivityForResult(Intent.createChooser(intent, "Select Video"), 5);

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == 5) {
				try {
					selectedImageUri = data.getData();
					// The resolved path is used for the thumbnail, the extension check and the
					// file size.
					vidurl = ImageFilePath.getPath(getApplicationContext(), selectedImageUri);
					Bitmap thumb = ThumbnailUtils.createVideoThumbnail(vidurl, MediaStore.Images.Thumbnails.MINI_KIND);
					imgthumbnail.setImageBitmap(thumb);

					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// The bitmap is read back from the ImageView and compressed as JPEG at quality
					// 100. Base64.DEFAULT output contains line breaks.
					Bitmap bitmap=((BitmapDrawable)imgthumbnail.getDrawable()).getBitmap();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					byte[] imageBytes = baos.toByteArray();
					thumbnailbase64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);
					File files =  new File(ImageFilePath.getPath(getApplicationContext(), selectedImageUri));

					// Takes everything from the last "." to the end, so "/x/clip.v1.mp4" gives
					// ".mp4". A path with no dot makes substring throw, which leads to the catch
					// below.
					String extension =  ImageFilePath.getPath(getApplicationContext(), selectedImageUri).substring( ImageFilePath.getPath(getApplicationContext(), selectedImageUri).lastIndexOf("."));
					// The comparison ignores case, so a path ending in ".MP4" is accepted.
					if(extension.equalsIgnoreCase(".mp4")){
						// Integer division gives whole KiB with a limit of 15900. A file of
						// 16,281,600 bytes gives 15900 and is rejected; one of 15899 KiB is
						// accepted.
						if ((files.length() / 1024) < 15900) {
							finalvideourl = vidurl;
							// The preview plays from the chooser's content Uri, not from the
							// resolved path.
							videoView.setSource(data.getData());
							videoView.setVisibility(View.VISIBLE);
						}else{
							AlertDialog alertDialog = new AlertDialog.Builder(videoupload.this, R.style.MyDialogTheme).create();
							alertDialog.setTitle("Error");
							alertDialog.setMessage("Please Select Video Below 16 MB");
							alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									// Leaves the screen only if no earlier video was accepted; a
									// previously accepted video stays selected.
									if (finalvideourl.equals("")) {
										onBackPressed();
									}
								}
							});

							alertDialog.show();
							Intent intent = new Intent();
							intent.setType("video/*");
							intent.setAction(Intent.ACTION_GET_CONTENT);
							// The chooser reopens with the same request code, so picking repeats
							// until a file passes or the user cancels.
							startActivityForResult(Intent.createChooser(intent, "Select Video"), 5);
						}

					}
					else
						{
							// Unlike the size alert, dismissing this one never leaves the screen.
							AlertDialog alertDialog = new AlertDialog.Builder(videoupload.this, R.style.MyDialogTheme).create();
							alertDialog.setTitle("Error");
							alertDialog.setMessage("Please Select Mp4 Video format only");
							alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});

							alertDialog.show();
							Intent intent = new Intent();
							intent.setType("video/*");
							intent.setAction(Intent.ACTION_GET_CONTENT);
							startActivityForResult(Intent.createChooser(intent, "Select Video"), 5);

					}
				} catch (Exception e) {
					// Any exception during path resolution, thumbnail creation or the extension
					// check ends here. The chooser is not reopened, and any earlier accepted video
					// is kept.
					AlertDialog alertDialog = new AlertDialog.Builder(videoupload.this, R.style.MyDialogTheme).create();
					alertDialog.setTitle("Error");
					alertDialog.setMessage("Please Select Valid Video");
					alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					});

					alertDialog.show();

				}
			}else if(requestCode==0){
				// A successful result with request code 0 opens newcreatepost, passing the saved
				// text, or null if none is stored.
				SharedPreferences retrieve = getApplicationContext().getSharedPreferences("textcontent", 0);
				String checktext = retrieve.getString("text", null);

				Intent myIntents = new Intent(videoupload.this, newcreatepost.class);
				myIntents.putExtra("EXTRA_SESSION_ID", checktext);
				startActivity(myIntents);

			}
		} else if (resultCode == RESULT_CANCELED) {
			// A cancelled result from any request, including backing out of the chooser, also
			// opens newcreatepost with the saved text.
			SharedPreferences retrieve = getApplicationContext().getSharedPreferences("textcontent", 0);
			String checktext = retrieve.getString("text", null);
			Intent myIntents = new Intent(videoupload.this, newcreatepost.class);
			myIntents.putExtra("EXTRA_SESSION_ID", checktext);
			startActivity(myIntents);
		}
	}

	@Override
	public void onPreparing(EasyVideoPlayer player) {

	}

	@Override
	public void onPrepared(EasyVideoPlayer player) {
		// Once prepared, the player seeks to 500 ms so the preview shows a frame just past the
		// start.
		videoView.seekTo(500);
	}

	@Override
	public void onBuffering(int percent) {

	}

	@Override
	public void onError(EasyVideoPlayer player, Exception e) {

	}

	@Override
	public void onCompletion(EasyVideoPlayer player) {
	}

	@Override
	public void onRetry(EasyVideoPlayer player, Uri source) {

	}

	@Override
	public void onSubmit(EasyVideoPlayer player, Uri source) {

	}

	@Override
	public void onStarted(EasyVideoPlayer player) {

	}

	@Override
	public void onPaused(EasyVideoPlayer player) {

	}
	@Override
	protected void onPause() {
		// Playback pauses whenever the activity leaves the foreground.
		videoView.pause();
		super.onPause();

	}
	@Override
	protected void onStop() {
		videoView.pause();
		super.onStop();
		videoView.pause();


	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}
}
