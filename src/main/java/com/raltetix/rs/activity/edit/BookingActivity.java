/*
 * Runs a booking form: the user types a name, phone number and free text, picks a date and then a
 * time from the schedule of the window chosen in WindowIntroActivity, and attaches up to three
 * photos shown as thumbnails. Clicks open list, alert and confirm dialogs whose result codes come
 * back through handleMessage, which updates the form, edits the photo slots or posts MSG_INIT,
 * MSG_SUBMIT or MSG_UPLOAD to processHandler. Picked photos and videos live in static lists on
 * MultiPhotoSelectActivity and VideoSelectActivity, which this activity reads, trims and clears,
 * and which getSelectedFiles turns into File objects. Thumbnails are decoded at reduced size,
 * rotated, scaled and given rounded corners. A rotation rebuilds the layout and carries the typed
 * text across.
 */
package com.raltetix.rs.activity.edit;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.net.server.AppSettings;
import com.raltetix.rs.model.WindowInfo;
import com.raltetix.rs.util.AppUtils;
import com.raltetix.rs.util.ImageFileUtils;
import com.raltetix.rs.util.Logger;

import java.io.File;
import java.util.ArrayList;

public class BookingActivity extends ASPAbstractActivity implements
        View.OnClickListener {
    private static final String TAG = "BookingActivity";

    //request CATEGORY
    public static final int REQUEST_PICK_PHOTOS = 2000;
    /**
     * onActivityResult has no case for this code, so a video pick result falls to its default
     * branch.
     */
    public static final int REQUEST_PICK_VIDEO = 2001;
    public static final int REQUEST_CODE_EXTRA = 2011;



    //MSG CATEGORY
    private static final int MSG_INIT = 30;
    /**
     * What-values for processHandler: MSG_INIT is posted at startup, MSG_SUBMIT on submit and
     * MSG_UPLOAD when the user retries a failed upload.
     */
    private static final int MSG_SUBMIT = 60;
    private static final int MSG_UPLOAD = 70;

    /**
     * Dialog result codes. They come back to handleMessage as its viewId argument.
     */
    private static final int EVENT_PICK_DATE = 1001;
    private static final int EVENT_PICK_TIME = 1002;
    private static final int EVENT_DATE_NOT_SELECTED = 1003;
    private static final int EVENT_RESERVED_1005 = 1005;
    private static final int EVENT_DELETE_PHOTO_1 = 1006;
    private static final int EVENT_DELETE_PHOTO_2 = 1007;
    private static final int EVENT_DELETE_PHOTO_3 = 1008;
    private static final int EVENT_RETRY_UPLOAD = 1009;
    private static final int EVENT_CLEAR_AND_COMPLETE = 1010;
    private static final int EVENT_CONFIRM_SUBMIT = 1011;
    private static final int EVENT_CANCEL_SUBMIT = 1012;
    private static final int EVENT_SUBMIT = 1013;

    /**
     * EVENT_GO_STANDBY is the confirm code of the completion dialog. EVENT_UPLOAD_FAILED and
     * EVENT_UPLOAD_FAILED_RETRY are handled in handleMessage, where they open the retry dialog and
     * the continue-without-files dialog.
     */
    public static final int EVENT_GO_STANDBY = 10001;
    public static final int EVENT_UPLOAD_FAILED = 10003;
    public static final int EVENT_UPLOAD_FAILED_RETRY = 10004;



    /**
     * Restored to MSG_SUBMIT in finish().
     */
    int webState = MSG_SUBMIT;



    //booking information
    EditText nameEditText;
    EditText phoneEditText;
    TextView dateTextView = null;
    TextView timeTextView = null;
    EditText contentEditText;
    private LinearLayout nameLayout = null;
    private LinearLayout phoneLayout = null;
    private LinearLayout dateLayout = null;
    private LinearLayout timeLayout = null;
    private LinearLayout contentLayout = null;

    private ImageView cameraIcon = null;
    private ViewGroup[] thumbLayouts = null;

    /**
     * Entry of the AppSettings window list at WindowIntroActivity.selectedWindow; its dates and
     * their times fill both pickers.
     */
    WindowInfo schedule = null;
    /**
     * Index into schedule.dates, or -1 while no date is picked; the time picker checks for -1 and
     * asks for a date first.
     */
    private int selectedDateIndex = -1;
    private int selectedTimeIndex = -1;
    Bitmap cachedBitmap = null;


    ImageView previewImage = null;

    private boolean isSubmitting = false;

    int pendingEvent = EVENT_GO_STANDBY;

    Handler errorHandler = null;

    /**
     * A single watcher instance is attached to all five input fields in initViews.
     */
    private TextWatcher textWatcher = new BookingTextWatcher(this);

    /**
     * Receives the MSG_ codes; both handlers are built around this activity when it is
     * constructed.
     */
    Handler processHandler = new BookingWebRequestHandler(this);

    public Handler eventHandler = new BookingWebResponseHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the name is already in place when the base class's onCreate
        // runs.
        setActivityName(TAG);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.booking);
        currentActivity = this;

        initViews();

        Log.i(TAG, "init()");

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // The number is fetched from the device only when none is stored yet, so one already saved
        // by WindowRequestActivity is kept.
        if (null == WindowRequestActivity.savedPhoneNumber
                || WindowRequestActivity.savedPhoneNumber.length() <= 0) {
            WindowRequestActivity.savedPhoneNumber = AppUtils
                    .getPhoneNumber(this);
        }

        errorHandler = new BookingErrorHandler(this);
        // Must follow initViews: setBusy dereferences the date, time and camera views, which are
        // null until initViews assigns them.
        setBusy(true);
        processHandler.sendEmptyMessage(MSG_INIT);
    }

    /**
     * Binds every view and listener. onConfigurationChanged calls it again after setContentView,
     * so it also rereads schedule and refills the phone field each time.
     */
    private void initViews() {
        findViewById(R.id.title_left_btn).setVisibility(View.VISIBLE);

        // Assumes selectedWindow is a valid index into the window list.
        schedule = AppSettings.getInstance().getWindowInfos()[WindowIntroActivity.selectedWindow];

        //name, phone
        nameEditText = (EditText) findViewById(R.id.et_name);
        phoneEditText = (EditText) findViewById(R.id.et_phoneNumber);
        String phoneNum = AppUtils
                .getPhoneNumber(BookingActivity.this);
        // The phone number is filled before the text watcher is added at the end of this method,
        // so this fill triggers no watcher callback.
        if (null != phoneNum) {
            phoneEditText.setText(phoneNum);
        }

        //date, time
        dateTextView = (TextView) findViewById(R.id.et_bookingdate);
        timeTextView = (TextView) findViewById(R.id.et_bookingtime);

        //content
        contentEditText = (EditText) findViewById(R.id.et_content);

        nameLayout = (LinearLayout)findViewById(R.id.booking_name_ll);
        phoneLayout = (LinearLayout)findViewById(R.id.booking_phone_number_ll);
        dateLayout = (LinearLayout)findViewById(R.id.booking_date_ll);
        timeLayout = (LinearLayout)findViewById(R.id.booking_time_ll);
        contentLayout = (LinearLayout)findViewById(R.id.booking_content_ll);

        nameLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        
        cameraIcon = (ImageView) findViewById(R.id.img_cameraIcon);
        // Slot i shows photo i of selectedPhotos; deletion codes EVENT_DELETE_PHOTO_1 to 3 map to
        // slots 0 to 2.
        thumbLayouts = new ViewGroup[3];
        thumbLayouts[0] = (ViewGroup) findViewById(R.id.photoThumb1_layout);
        thumbLayouts[1] = (ViewGroup) findViewById(R.id.photoThumb2_layout);
        thumbLayouts[2] = (ViewGroup) findViewById(R.id.photoThumb3_layout);
        ((TextView) findViewById(R.id.tvTitle))
	        .setText(R.string.booking_button);

        cameraIcon.setOnClickListener(this);
        thumbLayouts[0].setOnClickListener(this);
        thumbLayouts[1].setOnClickListener(this);
        thumbLayouts[2].setOnClickListener(this);
        findViewById(R.id.title_left_btn).setOnClickListener(this);

        findViewById(R.id.title_right_tv).setVisibility(View.VISIBLE);
        findViewById(R.id.title_right_tv).setOnClickListener(this);
        ((TextView)findViewById(R.id.title_right_tv)).setText(getString(R.string.booking));
        // The submit button starts disabled.
        findViewById(R.id.title_right_tv).setEnabled(false);

        nameEditText.addTextChangedListener(textWatcher);
        phoneEditText.addTextChangedListener(textWatcher);
        dateTextView.addTextChangedListener(textWatcher);
        timeTextView.addTextChangedListener(textWatcher);
        contentEditText.addTextChangedListener(textWatcher);
    }
    
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	// Both orientations rebuild the layout, so any rotation lands here.
    	if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || 
    			newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
	    	// Text is read before setContentView replaces the views, because the new views start
	    	// empty.
	    	String dateStr = dateTextView.getText().toString();
	    	String timeStr = timeTextView.getText().toString();
	    	String nameStr = nameEditText.getText().toString();
	    	String phoneStr = phoneEditText.getText().toString();
	    	String contentStr = contentEditText.getText().toString();
	    	setContentView(R.layout.booking);
	        initViews();
	        //photo select， video select activity
	        if(MultiPhotoSelectActivity.selectedPhotos != null){
	        	// Drawn after the new layout pass: until then the thumbnail views report zero size.
	        	thumbLayouts[0].post(() -> updateThumbnails(MultiPhotoSelectActivity.selectedPhotos));
	        }
	        // Video thumbnails are redrawn by thumbnailHandler instead of inline.
	        if(VideoSelectActivity.selectedVideos != null && VideoSelectActivity.selectedVideos.size() > 0){
	        	thumbnailHandler.sendEmptyMessage(0);
	        }
	        // Restored after initViews, so the watcher on each new field sees the restored text.
	        // The picked date and time indexes are fields and survive the rebuild unchanged.
	        dateTextView.setText(dateStr);
	        timeTextView.setText(timeStr);
	        nameEditText.setText(nameStr);
	        phoneEditText.setText(phoneStr);
	        contentEditText.setText(contentStr);
    	}
    	
    }

    @Override
    protected final void setBusy(boolean busy) {
        super.setBusy(busy);
        // Each of these views is enabled exactly when the screen is not busy.
        dateTextView.setEnabled(!busy);
        timeTextView.setEnabled(!busy);
        cameraIcon.setEnabled(!busy);
        timeTextView.setEnabled(!busy);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the soft keyboard when the screen is no longer visible.
        hideKeyboard(contentEditText);
    }

    @Override
    public void finish() {
        // Resets webState to its default and drops the error handler before the activity
        // ends.
        webState = MSG_SUBMIT;
        errorHandler = null;

        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not pop this screen; it goes to AutoConnActivity like the title bar's left
        // button.
        goToAutoConn();
    }

    /**
     * Repeats the startup steps of onCreate: fill the phone number, create the error handler, go
     * busy and post MSG_INIT.
     */
    private void initRequest() {
        Log.i(TAG, "init()");

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        if (null == WindowRequestActivity.savedPhoneNumber
                || WindowRequestActivity.savedPhoneNumber.length() <= 0) {
            WindowRequestActivity.savedPhoneNumber = AppUtils
                    .getPhoneNumber(this);
        }

        errorHandler = new BookingErrorHandler(this);
        setBusy(true);
        processHandler.sendEmptyMessage(MSG_INIT);
    }


    /**
     * Items keep the order of schedule.dates, so the index the dialog returns with EVENT_PICK_DATE
     * is an index into that array.
     */
    private void showDatePicker() {
        ArrayList<String> items = new ArrayList<String>();
        for (int idx = 0; idx < schedule.dates.length; idx++) {
            items.add(schedule.dates[idx].date);
        }

        showListDialog(getString(R.string.booking_date), items, selectedDateIndex,
                getString(R.string.common_confirm), EVENT_PICK_DATE,
                getString(R.string.useragree_cancel));
    }

    /**
     * With no date picked, an alert is shown instead; its confirm code EVENT_DATE_NOT_SELECTED
     * makes handleMessage open the date picker.
     */
    private void showTimePicker() {
        if (selectedDateIndex >= 0) {
            ArrayList<String> items = new ArrayList<String>();
            for (int idx = 0; idx < schedule.dates[selectedDateIndex].times.length; idx++) {
                items.add(schedule.dates[selectedDateIndex].times[idx]);
            }

            showListDialog(getString(R.string.booking_time), items,
                    selectedTimeIndex, getString(R.string.common_confirm),
                    EVENT_PICK_TIME,
                    getString(R.string.useragree_cancel));
        } else {
            showAlertDialog(getString(R.string.request_check),
                    getString(R.string.booking_alreadydate),
                    getString(R.string.common_confirm),
                    EVENT_DATE_NOT_SELECTED);
        }
    }

    /**
     * Builds the upload list: photos first, each mapped through ImageFileUtils.getUploadFilePath,
     * then videos. A photo whose path comes back null or throws is logged and skipped, so with two
     * photos of which one fails plus one video, the list holds two files. Both static lists must
     * be non-null.
     */
    static ArrayList<Object> getSelectedFiles(){
    	ArrayList<String> selectedPhotos = MultiPhotoSelectActivity.selectedPhotos;
        ArrayList<String> selectedVideos = VideoSelectActivity.selectedVideos;
        ArrayList<Object> fileInfos = new ArrayList<Object>();
        
    	// Each entry is a URI string; only its path part is used.
    	for (int i = 0; i < selectedPhotos.size(); i++) {
            Uri selectedImageUri = Uri.parse(selectedPhotos
                    .get(i));
            try {
                String mediaPath = ImageFileUtils.getUploadFilePath(selectedImageUri.getPath(),"oneplus");

                if(mediaPath == null)
                {
                	Logger.e(TAG, "Null point exception");
                }
                else
                {
	            	fileInfos.add(new File(mediaPath));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // videos are uploaded from their original path
        for (int i = 0; i < selectedVideos.size(); i++) {
            Uri selectedVideoUri = Uri.parse(selectedVideos
                    .get(i));
            fileInfos.add(new File(selectedVideoUri.getPath()));
        }
    	
    	return fileInfos;
    }

    /**
     * Fills the three slots from the first three photos; a slot with no photo gets its placeholder
     * back and its image cleared. With two photos, slots 0 and 1 show images and slot 2 is empty.
     * Thumbnail views must already be laid out, since their size drives the scaling.
     */
    private void updateThumbnails(ArrayList<String> photos) {

        int photoCount = photos.size();

        for (int i = 0; i < 3; i++) {
            if (photoCount > i) {
                thumbLayouts[i].findViewById(R.id.img_Thumb_close).setVisibility(View.VISIBLE);
                thumbLayouts[i].findViewById(R.id.img_back).setVisibility(View.INVISIBLE);
                ImageView thumbnail = (ImageView) thumbLayouts[i]
                        .findViewById(R.id.img_Thumb);
                String filePath = photos.get(i);
                int imageWidth = AppUtils.getImageWidth(filePath);
                int imageHeight = AppUtils.getImageHeight(filePath);
                int degrees = AppUtils.getRotationDegrees(Uri.parse(filePath));
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at one quarter of each side: a 4000x3000 photo decodes as 1000x750.
                options.inSampleSize = 4;
                Bitmap bMap = null;
                bMap = BitmapFactory.decodeFile(filePath, options);
                // The rotation from AppUtils is applied to the decoded bitmap so the picture
                // appears upright.
                if (degrees != 0) {
                    Matrix mat = new Matrix();
                    mat.postRotate(degrees);
                    bMap = Bitmap.createBitmap(bMap, 0, 0, bMap.getWidth(), bMap.getHeight(), mat, true);
                }

                Bitmap bitmap;
                // For a landscape image the height is set to the view's height and the width keeps
                // the aspect ratio, for a portrait one the other way round. A 1000x750 bitmap in a
                // 200x200 view becomes 266x200 (integer division), and CENTER_CROP trims the
                // overflow.
                if (imageWidth > imageHeight) // if landscape
                    bitmap = Bitmap.createScaledBitmap(bMap, ((thumbnail.getWidth() * bMap.getWidth()) / bMap.getHeight()), thumbnail.getHeight(), true);
                else
                	bitmap = Bitmap.createScaledBitmap(bMap, thumbnail.getWidth(), ((thumbnail.getHeight() * bMap.getHeight()) / bMap.getWidth()), true);
                	
                
                bitmap = roundCorners(bitmap);
                thumbnail.setImageBitmap(bitmap);
                thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                thumbLayouts[i].findViewById(R.id.img_Thumb_close)
                        .setVisibility(View.INVISIBLE);
                thumbLayouts[i].findViewById(R.id.img_back).setVisibility(
                        View.VISIBLE);
                ImageView thumbnail = (ImageView) thumbLayouts[i]
                        .findViewById(R.id.img_Thumb);
                thumbnail.setImageBitmap(null);
            }
        }
    }

    /**
     * Confirming this dialog returns EVENT_GO_STANDBY, which leads to goToAutoConn.
     */
    final void showCompleteDialog() {
        Log.d(TAG, "start StandByActivity");
        showAlertDialog(getString(R.string.booking_reservation_compleate),
                getString(R.string.booking_reservation_compleate_desc),
                getString(R.string.reservation_title), EVENT_GO_STANDBY);
    }

    /**
     * With CLEAR_TOP, if AutoConnActivity is already in the task the activities above it are
     * removed; this one is then finished as well.
     */
    private void goToAutoConn(){
        Log.d(TAG, "start StandByActivity");
        Intent intent = new Intent(this, AutoConnActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void openPhotoPicker() {
        Intent intent = new Intent(this, MultiPhotoSelectActivity.class);
        startActivityForResult(intent, REQUEST_PICK_PHOTOS);
    }

    /**
     * Results for this request code are ignored by onActivityResult.
     */
    private void openVideoPicker() {
        Intent intent = new Intent(this, VideoSelectActivity.class);
        startActivityForResult(intent, REQUEST_PICK_VIDEO);
    }

    /**
     * Finishes this screen after starting WindowIntroActivity with the "stay_option" extra set.
     */
    private void goToWindowIntro() {
        Log.d(TAG, "start WindowIntroActivity");
        Intent intent = new Intent(this, WindowIntroActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("stay_option", true);

        startActivity(intent);
        finish();
    }

    /**
     * Unlike the other navigation methods, this one does not finish, so this screen stays beneath
     * the new one.
     */
    private void goToWindowRequest() {
        Log.d(TAG, "start IntroActivity");
        Intent intent = new Intent(this, WindowRequestActivity.class);
        intent.putExtra("view_option", true);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than a cancel is handled; a photo pick delivers its paths as the
        // "images" string list.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case REQUEST_PICK_PHOTOS:
                    updateThumbnails(data
                            .getStringArrayListExtra("images"));
                    break;
                default:
                    // do nothing
            }
        }
    }

    /**
     * Same decode, rotate, scale and round pipeline as updateThumbnails, applied to a single view.
     */
    private void loadThumbnail(String thumbPath, ImageView thumbnailView) {

        int videoWidth = AppUtils.getImageWidth(thumbPath);
        int videoHeight = AppUtils.getImageHeight(thumbPath);
        int degrees = AppUtils.getRotationDegrees(Uri.parse(thumbPath));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        Bitmap bMap = null;
        bMap = BitmapFactory.decodeFile(thumbPath, options);
        if (degrees != 0) {
            Matrix mat = new Matrix();
            mat.postRotate(degrees);
            bMap = Bitmap.createBitmap(bMap, 0, 0, bMap.getWidth(), bMap.getHeight(), mat, true);
        }

        Bitmap bitmap;
        if (videoWidth > videoHeight) // if landscape
            bitmap = Bitmap.createScaledBitmap(bMap, ((thumbnailView.getWidth() * bMap.getWidth()) / bMap.getHeight()), thumbnailView.getHeight(), true);
        else
        	bitmap = Bitmap.createScaledBitmap(bMap, thumbnailView.getWidth(), ((thumbnailView.getHeight() * bMap.getHeight()) / bMap.getWidth()), true);
        	
        
        bitmap = roundCorners(bitmap);
        thumbnailView.setImageBitmap(bitmap);
        thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);

    }

    /**
     * Masks the bitmap to a rounded rectangle with a radius of the dp_5 dimension in pixels. The
     * input bitmap is recycled, so callers must use only the returned one.
     */
    public final Bitmap roundCorners(Bitmap bitmap) {
        int cornerRadius = getResources().getDimensionPixelSize(R.dimen.dp_5);
        int backgroundColor = getResources().getColor(R.color.background);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);


        paint.setAntiAlias(true);
        // Clears the new canvas to fully transparent, so pixels outside the rounded shape end up
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(backgroundColor);



        // Only the alpha of this shape matters: with SRC_IN the next draw keeps bitmap pixels only
        // where the shape is opaque, which cuts the corners.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        bitmap.recycle();

        return output;
    }

    /**
     * Asks only when the slot's close icon is visible, meaning the slot holds a photo. Clicks on
     * empty slots do nothing. A cancel reports 1000, which falls to the default branch in handleMessage.
     */
    private void confirmDeleteThumb(View view, int event) {
        int visibility = ((ImageView) view.findViewById(R.id.img_Thumb_close))
                .getVisibility();
        if (visibility == View.VISIBLE) {
            showConfirmDialog(
                    getString(R.string.booking_delete_title),
                    getString(R.string.booking_delete_content),
                    getString(R.string.common_confirm), event,
                    getString(R.string.useragree_cancel),
                    1000);
        }
    }

    /**
     * Clears the slot's visuals first, because the single-photo branch below does not redraw. With
     * more than one photo, the entry is removed and all slots redrawn so the rest shift left:
     * deleting index 0 from a, b, c shows b, c and an empty slot.
     */
    private void deleteThumb(int index) {
        thumbLayouts[index].findViewById(R.id.img_Thumb_close)
                .setVisibility(View.INVISIBLE);
        ((ImageView) thumbLayouts[index].findViewById(R.id.img_Thumb))
        .setImageBitmap(null);
        thumbLayouts[index].findViewById(R.id.img_back).setVisibility(
                View.VISIBLE);
        if (MultiPhotoSelectActivity.selectedPhotos != null
                && MultiPhotoSelectActivity.selectedPhotos.size() > 1) {
            MultiPhotoSelectActivity.selectedPhotos.remove(index);
            updateThumbnails(MultiPhotoSelectActivity.selectedPhotos);
        //clear list
        } else {
            // Replaces the shared list with a new empty one instead of clearing it; any other
            // reference to the old list keeps its entry.
            MultiPhotoSelectActivity.selectedPhotos = new ArrayList<String>();
        }
    }

    @Override
    protected void onDestroy() {
        // Empties the shared photo list so the next booking starts without photos; the list object
        // itself stays.
        if (MultiPhotoSelectActivity.selectedPhotos != null) {
            MultiPhotoSelectActivity.selectedPhotos.clear();
        }
        super.onDestroy();
    }

    /**
     * viewId carries the dialog's result code; for list dialogs eventId is the index of the chosen
     * item.
     */
    @Override
    public final void handleMessage(int viewId, int eventId) {
        super.handleMessage(viewId, eventId);
        switch (viewId) {
            case EVENT_PICK_DATE: {
                if (schedule.dates != null && schedule.dates.length > 0) {
                    // The time field is cleared because its value belonged to the previously
                    // picked date.
                    selectedDateIndex = eventId;
                    dateTextView.setText(schedule.dates[eventId].date);
                    timeTextView.setText(null);
                }

                break;
            }
            case EVENT_PICK_TIME: {
                // Uses the stored date index, so eventId here indexes that date's times.
                if (schedule.dates[selectedDateIndex].times != null
                        && schedule.dates[selectedDateIndex].times.length > 0) {
                    selectedTimeIndex = eventId;
                    timeTextView.setText(schedule.dates[selectedDateIndex].times[eventId]);
                }
                break;
            }
            case EVENT_DATE_NOT_SELECTED: {
                showDatePicker();
                break;
            }
            case EVENT_DELETE_PHOTO_1: {
                deleteThumb(0);
                break;
            }
            case EVENT_DELETE_PHOTO_2: {
                deleteThumb(1);
                break;
            }
            case EVENT_DELETE_PHOTO_3: {
                deleteThumb(2);
                break;
            }
            case EVENT_RETRY_UPLOAD: {
                processHandler.sendEmptyMessage(MSG_UPLOAD);
                break;
            }
            // Empties both media lists and finishes the booking without files.
            case EVENT_CLEAR_AND_COMPLETE: {
            	if(MultiPhotoSelectActivity.selectedPhotos != null)
            	{
            		MultiPhotoSelectActivity.selectedPhotos.clear();
            	}
            	
            	if(VideoSelectActivity.selectedVideos != null)
            	{
            		VideoSelectActivity.selectedVideos.clear();
            	}
                showCompleteDialog();
                break;
            }
            case EVENT_CONFIRM_SUBMIT: {
                processHandler.sendEmptyMessage(MSG_SUBMIT);
                break;
            }
            case EVENT_SUBMIT:{
                processHandler.sendEmptyMessage(MSG_SUBMIT);
                break;
            }
            case EVENT_GO_STANDBY: {
                goToAutoConn();
                break;
            }
            // Retry re-posts MSG_UPLOAD through EVENT_RETRY_UPLOAD; cancel returns
            // EVENT_UPLOAD_FAILED_RETRY, which asks whether to go on without files.
            case EVENT_UPLOAD_FAILED: {
                showConfirmDialog(getString(R.string.booking_hint_file_check),
                        getString(R.string.booking_file_upload_fail_message),
                        getString(R.string.replay),
                        EVENT_RETRY_UPLOAD,
                        getString(R.string.useragree_cancel),
                        EVENT_UPLOAD_FAILED_RETRY);
                break;
            }

            // Confirm leads to EVENT_CLEAR_AND_COMPLETE; cancel returns 1000 and is ignored.
            case EVENT_UPLOAD_FAILED_RETRY: {
                showConfirmDialog(getString(R.string.booking_hint_file_check),
                        getString(R.string.booking_hint_file_check_desc),
                        getString(R.string.common_confirm),
                        EVENT_CLEAR_AND_COMPLETE,
                        getString(R.string.useragree_cancel),
                        1000);
                break;
            }

            
            // Reached by cancel code 1000, EVENT_CANCEL_SUBMIT, EVENT_RESERVED_1005 and any
            // unknown code; each is only logged.
            default: {
                //error
                Log.e(TAG, "Ignore eventID");
                break;
            }
        }
    }




    @Override
    public void onClick(View v) {
        // The checks are separate ifs, but a view has one id, so at most one branch acts on a
        // click.
        int id = v.getId();
        if (id == R.id.title_left_btn) {
            hideKeyboard(v);
            goToAutoConn();
        }
        
        if (id == R.id.booking_date_ll) {
            showDatePicker();
        }
        
        // Same steps as showTimePicker: with no date picked, the alert leads to the date picker.
        if (id == R.id.booking_time_ll) {
            if (selectedDateIndex >= 0) {
                ArrayList<String> items = new ArrayList<String>();
                for (int idx = 0; idx < schedule.dates[selectedDateIndex].times.length; idx++) {
                    items.add(schedule.dates[selectedDateIndex].times[idx]);
                }

                showListDialog(getString(R.string.booking_time), items,
                        selectedTimeIndex, getString(R.string.common_confirm),
                        EVENT_PICK_TIME,
                        getString(R.string.useragree_cancel));
            } else {
                showAlertDialog(getString(R.string.request_check),
                        getString(R.string.booking_alreadydate),
                        getString(R.string.common_confirm),
                        EVENT_DATE_NOT_SELECTED);
            }
        }

        // Same as openPhotoPicker; the result comes back in onActivityResult under
        // REQUEST_PICK_PHOTOS.
        if (id == R.id.img_cameraIcon) {
            Intent intent = new Intent(this, MultiPhotoSelectActivity.class);
            startActivityForResult(intent, REQUEST_PICK_PHOTOS);
        }

        if (id == R.id.title_right_tv) {
            hideKeyboard(v);
            // Submits at once when at least one photo is picked, otherwise asks first. Videos are
            // not counted. selectedPhotos must be non-null.
            boolean hasBookingData = (MultiPhotoSelectActivity.selectedPhotos.size() > 0);

            if (hasBookingData) {
                 processHandler.sendEmptyMessage(MSG_SUBMIT);
            } else {
                 showConfirmDialog(
                         getString(R.string.booking_hint_file_check),
                         getString(R.string.booking_hint_file_check_desc),
                         getString(R.string.common_confirm),
                         EVENT_CONFIRM_SUBMIT,
                         getString(R.string.useragree_cancel),
                         EVENT_CANCEL_SUBMIT);
            }
        }

        // Each slot passes its own deletion code, which handleMessage maps back to slots 0 to 2.
        if (id == R.id.photoThumb1_layout) {
            confirmDeleteThumb(v, EVENT_DELETE_PHOTO_1);
        }

        if (id == R.id.photoThumb2_layout) {
            confirmDeleteThumb(v, EVENT_DELETE_PHOTO_2);
        }

        if (id == R.id.photoThumb3_layout) {
            confirmDeleteThumb(v, EVENT_DELETE_PHOTO_3);
        }
        
        // Tapping anywhere on a field's row focuses that field and forces the soft keyboard open.
        if(id == R.id.booking_name_ll){
        	nameEditText.requestFocus();
        	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        	imm.showSoftInput(nameEditText, InputMethodManager.SHOW_FORCED);
        }else if(id == R.id.booking_phone_number_ll){
        	phoneEditText.requestFocus();
        	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        	imm.showSoftInput(phoneEditText, InputMethodManager.SHOW_FORCED);
        }else if(id == R.id.booking_content_ll){
        	contentEditText.requestFocus();
        	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        	imm.showSoftInput(contentEditText, InputMethodManager.SHOW_FORCED);
        }
        
    }

    /**
     * Closes the keyboard for the window that holds the given view, with no flags.
     */
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Although declared last, this field initializer runs when the activity is constructed, before
     * onCreate, so onConfigurationChanged can always use the handler.
     */
    private Handler thumbnailHandler = new BookingImageHandler(this);

}
