/*
 * Shows a grid screen for choosing one video and hands the choice back to the caller. onResume
 * starts a VideoLoadTask behind the progress view. The needsLoad flag, set in onCreate and again
 * by an interrupted onPause, decides whether a resume starts a new task. The save button copies
 * the adapter's selected paths into the static selectedVideos and into the result intent. The
 * detail button opens the first selected path in an external video viewer.
 */
package com.raltetix.rs.activity.edit;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.raltetix.rs.activity.oneplus.R;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoSelectActivity extends ASPAbstractActivity implements View.OnClickListener {
   public static final String VIDEO_EXTRA_KEY = "video";
   /**
    * Static, so the last saved selection outlives this activity; WindowIntroActivity.onCreate
    * replaces it with an empty list.
    */
   public static ArrayList selectedVideos = new ArrayList();
   public static final long TIMEOUT_SECONDS = 20L;
   VideoGridAdapter adapter;
   HashMap thumbnailMap;
   ArrayList videoList;
   Button detailButton = null;
   GridView gridView;
   TextView countText = null;
   private TextView maxText = null;
   private boolean needsLoad = true;
   /**
    * Matches the "1" that initViews writes into maxText.
    */
   public final int maxSelection = 1;
   ArrayList selectedPaths = null;
   ContentResolver resolver = null;
   private VideoLoadTask loadTask = null;

   public void onCreate(Bundle bundle) {
      super.setLogTag("VideoSelectActivity");
      this.setContentView(R.layout.gallery_grid);
      super.onCreate(bundle);
      super.currentActivity = this;
      this.resolver = this.getContentResolver();
      this.initViews();
      // needsLoad lets onResume start the load task once per creation, so later resumes keep the
      // grid that is already loaded; a pause that cuts the load short sets it again.
      this.needsLoad = true;
   }

   protected void onPause() {
      if(this.loadTask.getStatus() != AsyncTask.Status.FINISHED) {
         this.needsLoad = true;
      }
      // Called whatever the status; cancelling an AsyncTask that already finished has no effect.
      this.loadTask.cancel(true);
      super.onPause();
   }

   private void initViews() {
      this.gridView = (GridView) super.findViewById(R.id.gridview);
      this.countText = (TextView) super.findViewById(R.id.txtCountImage);
      this.maxText = (TextView) super.findViewById(R.id.txtMaxImage);
      this.maxText.setText("1");
      this.detailButton = (Button) super.findViewById(R.id.btnDetailPicture);
      super.findViewById(R.id.btnTakePicture).setVisibility(View.GONE);
      super.findViewById(R.id.title_right_btn).setBackgroundResource(R.drawable.button_title_save);
      super.findViewById(R.id.title_right_btn).setVisibility(View.VISIBLE);
      super.findViewById(R.id.title_left_btn).setVisibility(View.VISIBLE);
      super.findViewById(R.id.title_right_btn).setOnClickListener(this);
      super.findViewById(R.id.title_left_btn).setOnClickListener(this);
      this.detailButton.setOnClickListener(this);
      this.detailButton.setEnabled(false);
      ((TextView)super.findViewById(R.id.tvTitle)).setText(R.string.video_trans);
      super.findViewById(R.id.title_left_btn).setBackgroundResource(R.drawable.top_cancel_icon_selector);
   }

   public void onClick(View view) {
      // Clicks are ignored while the progress view is showing.
      if(!super.progressCircle.isShown()) {
         if(view.getId() == R.id.title_left_btn) {
            this.setResult(RESULT_CANCELED);
            this.finish();
         }

         if(view.getId() == R.id.title_right_btn) {
            // The list is stored in the static field and also sent as the VIDEO_EXTRA_KEY extra;
            // the result code is 2001 rather than RESULT_OK.
            selectedVideos = this.adapter.getSelectedPaths();
            Log.d(super.logTag, "Selected Items: " + selectedVideos.toString());
            Intent resultIntent = new Intent();
            resultIntent.putExtra(VIDEO_EXTRA_KEY, selectedVideos);
            this.setResult(2001, resultIntent);
            this.finish();
         }

         if(view.getId() == R.id.btnDetailPicture) {
            // The detail button repeats the steps of playFirstSelected and acts only when at least
            // one path is selected.
            this.selectedPaths = this.adapter.getSelectedPaths();
            Log.d(super.logTag, "tempListArray Selected Items: " + this.selectedPaths.toString());
            if(this.selectedPaths != null && this.selectedPaths.size() > 0) {
               try {
                  Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                  viewIntent.setDataAndType(Uri.parse("file://" + (String)this.selectedPaths.get(0)), "video/*");
                  this.startActivity(viewIntent);
               } catch (Exception e) {
                  Log.e(super.logTag, e.getMessage());
               }
            }
         }

      }
   }

   public void onConfigurationChanged(Configuration configuration) {
      super.onConfigurationChanged(configuration);
      // Re-inflating replaces every view, so initViews has to set texts and listeners again.
      if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE || configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
         this.setContentView(R.layout.gallery_grid);
         this.initViews();
         // The existing adapter is attached to the new grid, so loaded items and the current
         // selection carry over the layout swap.
         this.gridView.setAdapter(this.adapter);
      }
   }

   protected void onResume() {
      super.onResume();
      if(this.needsLoad) {
         super.showProgress(true);
         // Cleared before execute so another resume during the load does not start a second task.
         this.needsLoad = false;
         this.loadTask = new VideoLoadTask(this, (byte)0);
         // The task is started with an empty argument array.
         this.loadTask.execute(new String[0]);
      }
   }

   /**
    * Reads the adapter selection and opens only its first path, with the same URI and type rules
    * as the detail button in onClick.
    */
   private void playFirstSelected() {
      this.selectedPaths = this.adapter.getSelectedPaths();
      Log.d(super.logTag, "tempListArray Selected Items: " + this.selectedPaths.toString());
      if(this.selectedPaths != null && this.selectedPaths.size() > 0) {
         try {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setDataAndType(Uri.parse("file://" + (String)this.selectedPaths.get(0)), "video/*");
            this.startActivity(viewIntent);
         } catch (Exception e) {
            Log.e(super.logTag, e.getMessage());
         }
      }

   }
}
