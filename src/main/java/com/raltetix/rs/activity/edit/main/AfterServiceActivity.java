/*
 * Collects an after-service request (name, phone, model, IMEI, color, description and up to three
 * photos) and sends it by mail through MailSender. initData starts an OptionLoader, and
 * onModelListLoaded chains an ItemLoader. Dialog results come back as request codes into
 * handleMessage, which fills the model and color fields or removes thumbnails. The chosen photos
 * live in the static MultiPhotoSelectActivity.selectedPhotos list, which this screen shares with
 * the picker, redraws into three thumbnail slots, attaches on submit and clears in onDestroy.
 */
package com.raltetix.rs.activity.edit.main;

import android.content.Intent;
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
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.rs.activity.edit.MainMenuActivity;
import com.raltetix.rs.activity.edit.MultiPhotoSelectActivity;
import com.raltetix.rs.activity.edit.WindowRequestActivity;
import com.raltetix.rs.activity.edit.base.BaseActivity;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.data.ColorItem;
import com.raltetix.rs.data.ModelItem;
import com.raltetix.rs.locale.ItemCallback;
import com.raltetix.rs.locale.ItemLoader;
import com.raltetix.rs.locale.ItemParams;
import com.raltetix.rs.locale.MailInfo;
import com.raltetix.rs.locale.MailListener;
import com.raltetix.rs.locale.MailSender;
import com.raltetix.rs.locale.OptionCallback;
import com.raltetix.rs.locale.OptionLoader;
import com.raltetix.rs.locale.OptionParams;
import com.raltetix.rs.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AfterServiceActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "AfterServiceActivity";
	private InputMethodManager inputMethodManager;
	EditText contentInput;
	EditText imeiInput;
	EditText nameInput;
	EditText phoneInput;
	TextView modelNameView;
	TextView modelColorView;
	TextView titleRightText;
	ImageView cameraIcon = null;
	private ViewGroup[] photoThumbLayouts = null;
	/**
	 * Holds REQUEST_FINISH, the action that handleMessage answers by closing the screen.
	 */
	int finishAction = REQUEST_FINISH;
	Handler handler = null;
	/**
	 * Raw lists read as ColorItem and ModelItem elements. This class never assigns them, so they
	 * must be filled before a model or color dialog opens.
	 */
	List colorList;
	List modelList;
	/**
	 * -1 means nothing is chosen yet; otherwise these hold positions in modelList and colorList,
	 * echoed back by the list dialogs.
	 */
	private int selectedModelIndex = -1;
	private int selectedColorIndex = -1;
	/**
	 * Codes passed to the dialogs come back as the action argument of handleMessage;
	 * REQUEST_PICK_PHOTOS is instead matched in onActivityResult.
	 */
	private static final int REQUEST_MODEL_DIALOG = 1000;
	private static final int REQUEST_MODEL_SELECTED = 1001;
	private static final int REQUEST_COLOR_SELECTED = 1002;
	private static final int REQUEST_THUMB1_DELETE = 1006;
	private static final int REQUEST_THUMB2_DELETE = 1007;
	private static final int REQUEST_THUMB3_DELETE = 1008;
	private static final int REQUEST_PICK_PHOTOS = 2000;
	private static final int REQUEST_SUBMIT = 3000;
	private static final int REQUEST_SUBMIT_CONFIRM = 3001;
	private static final int REQUEST_DELETE_CONFIRM = 5000;
	private static final int REQUEST_FINISH = 10001;
	private TextWatcher textWatcher = new AfterServiceTextWatcher(this);

	private OptionCallback requestListener = new AfterServiceListCallback(this);

	ItemCallback dataListener = new AfterServiceLoadCallback(this);
	private MailListener mailListener = new AfterServiceResultListener(this);

	@Override
	protected final void initLayout() {
		setContentView(R.layout.activity_after_service);
	}

	@Override
	protected final void setupTitleBar(int titleResId) {
		TextView customTitle = (TextView) findViewById(R.id.tvTitle);
		customTitle.setText(R.string.mainmenu_after_service);
		Button leftBtn = (Button) findViewById(R.id.title_left_btn);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		titleRightText = (TextView) findViewById(R.id.title_right_tv);
		titleRightText.setVisibility(View.VISIBLE);
		titleRightText.setOnClickListener(this);
		titleRightText.setText(getString(R.string.action_apply));
		// The submit action starts disabled.
		titleRightText.setEnabled(false);
	}

	@Override
	protected final void initViews() {
		nameInput = (EditText) findViewById(R.id.et_name);
		phoneInput = (EditText) findViewById(R.id.et_phoneNumber);
		// Prefills the phone field only when a number can be read from the device.
		String myPhoneNumber = AppUtils.getPhoneNumber(this);
		if (myPhoneNumber != null) {
			phoneInput.setText(myPhoneNumber);
		}
		modelNameView = (TextView) findViewById(R.id.tv_model_name);
		imeiInput = (EditText) findViewById(R.id.et_imeiCode);
		String imei = AppUtils.getImei(this);
		// AppUtils reports a missing IMEI with the marker "EMPTY", which is replaced by localized
		// text before being shown.
		if (imei.equals("EMPTY")) {
			imei = getResources().getString(R.string.imei_empty);
		}
		imeiInput.setText(imei);
		modelColorView = (TextView) findViewById(R.id.tv_model_color);
		contentInput = (EditText) findViewById(R.id.et_content);
		cameraIcon = (ImageView) findViewById(R.id.img_cameraIcon);
		// There are exactly three slots, so every thumbnail loop below is bounded by 3 regardless
		// of how many photos were picked.
		photoThumbLayouts = new ViewGroup[3];
		photoThumbLayouts[0] = (ViewGroup) findViewById(R.id.photoThumb1_layout);
		photoThumbLayouts[1] = (ViewGroup) findViewById(R.id.photoThumb2_layout);
		photoThumbLayouts[2] = (ViewGroup) findViewById(R.id.photoThumb3_layout);
		cameraIcon.setOnClickListener(this);
		photoThumbLayouts[0].setOnClickListener(this);
		photoThumbLayouts[1].setOnClickListener(this);
		photoThumbLayouts[2].setOnClickListener(this);
		// One shared watcher is registered on all six fields, including the two TextViews that
		// dialogs set.
		nameInput.addTextChangedListener(textWatcher);
		phoneInput.addTextChangedListener(textWatcher);
		modelNameView.addTextChangedListener(textWatcher);
		imeiInput.addTextChangedListener(textWatcher);
		modelColorView.addTextChangedListener(textWatcher);
		contentInput.addTextChangedListener(textWatcher);
	}

	@Override
	protected final void initData() {
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Seeds the shared saved number only when it is null or empty, so an earlier value is
		// kept.
		if ((WindowRequestActivity.savedPhoneNumber == null) || (WindowRequestActivity.savedPhoneNumber.length() <= 0)) {
			WindowRequestActivity.savedPhoneNumber = AppUtils.getPhoneNumber(this);
		}
		// handler is set to null in onDestroy, so showErrorMessage only works between here and
		// onDestroy.
		handler = new AfterServiceErrorHandler(this);
		// Marks the screen busy before the option load starts.
		setBusy(true);
		OptionLoader optionLoader = new OptionLoader();
		optionLoader.setListener(requestListener);
		optionLoader.execute(new OptionParams());
	}

	@Override
	protected void onStop() {
		super.onStop();
		hideKeyboard(nameInput);
	}

	/**
	 * The action string rides in Message.obj to the error handler.
	 */
	void showErrorMessage(String action) {
		Message message = Message.obtain();
		message.obj = action;
		handler.sendMessage(message);
	}

	/**
	 * Starts the same option load as initData, but without marking the screen busy.
	 */
	private void loadModelList() {
		OptionLoader optionLoader = new OptionLoader();
		optionLoader.setListener(requestListener);
		optionLoader.execute(new OptionParams());
	}

	/**
	 * Second stage of the data load: it starts an ItemLoader that reports to dataListener.
	 */
	void onModelListLoaded() {
		ItemLoader itemLoader = new ItemLoader();
		itemLoader.setListener(dataListener);
		itemLoader.execute(new ItemParams());
	}

	@Override
	protected final void setBusy(boolean busy) {
		super.setBusy(busy);
		// Posting to the main looper makes the field toggling run on the UI thread, whichever
		// thread calls setBusy.
		new Handler(Looper.getMainLooper()).post(new ToggleFieldsRunnable(this, busy));
	}

	private void showModelSelectDialog() {
		ArrayList<String> modelNames = new ArrayList<String>();
		// Passes selectedModelIndex so the current choice is preselected; the result returns as
		// REQUEST_MODEL_SELECTED.
		for (ModelItem aModelList : (List<ModelItem>) modelList) {
			modelNames.add(aModelList.name);
		}
		showListDialog(getString(R.string.title_model_select), modelNames, selectedModelIndex, getString(R.string.common_confirm), REQUEST_MODEL_SELECTED, getString(R.string.useragree_cancel));
	}

	private void showColorSelectDialog() {
		// Colors can only be chosen after a model. Otherwise an alert is shown whose confirm code,
		// REQUEST_MODEL_DIALOG, makes handleMessage open the model dialog.
		if (selectedModelIndex >= 0) {
			ArrayList<String> colorNames = new ArrayList<String>();
			for (ColorItem aColorList : (List<ColorItem>) colorList) {
				colorNames.add(aColorList.name);
			}
			showListDialog(getString(R.string.title_model_color_select), colorNames, selectedColorIndex, getString(R.string.common_confirm), REQUEST_COLOR_SELECTED,
					getString(R.string.useragree_cancel));
		} else {
			showAlertDialog(getString(R.string.request_check), getString(R.string.as_already_model_name), getString(R.string.common_confirm), REQUEST_MODEL_DIALOG);
		}
	}

	/**
	 * Turns each stored URI string into a plain file path for the mail attachments.
	 */
	private static List getPhotoPaths() {
		List newList = new ArrayList();

		for (Object aSelectedPhotos : MultiPhotoSelectActivity.selectedPhotos) {
			newList.add(Uri.parse((String) aSelectedPhotos).getPath());
		}
		return newList;
	}

	/**
	 * Redraws slot i from photoUris[i] for i below the list size and resets the remaining slots.
	 * With two photos, slots 0 and 1 show images and slot 2 shows its empty background.
	 */
	private void updateThumbnails(ArrayList photoUris) {
		int length = photoUris.size();

		for (int i = 0; i < 3; i++) {
			if (length > i) {
				photoThumbLayouts[i].findViewById(R.id.img_Thumb_close).setVisibility(View.VISIBLE);
				photoThumbLayouts[i].findViewById(R.id.img_back).setVisibility(View.INVISIBLE);
				ImageView imageView = (ImageView) photoThumbLayouts[i].findViewById(R.id.img_Thumb);
				String path = (String) photoUris.get(i);
				int width = AppUtils.getImageWidth(path);
				int height = AppUtils.getImageHeight(path);
				int degree = AppUtils.getRotationDegree(Uri.parse(path));
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes at a quarter of the width and height to keep memory low.
				options.inSampleSize = 4;
				Bitmap bm = BitmapFactory.decodeFile(path, options);
				// Rotates by the degree AppUtils reports so the thumbnail appears upright.
				if (degree != 0) {
					Matrix m = new Matrix();
					m.postRotate(degree);
					bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
				}
				Bitmap resizedBitmap = null;
				// Scales the short side to the view and the long side proportionally. A 400x300
				// bitmap in a 100x100 view becomes 133x100 through integer division, and
				// CENTER_CROP then trims the overflow.
				if (bm.getWidth() > bm.getHeight()) {
					resizedBitmap = Bitmap.createScaledBitmap(bm, imageView.getWidth() * bm.getWidth() / bm.getHeight(), imageView.getHeight(), true);
				} else {
					resizedBitmap = Bitmap.createScaledBitmap(bm, imageView.getWidth(), imageView.getHeight() * bm.getHeight() / bm.getWidth(), true);
				}
				Bitmap roundedBitmap = toRoundedBitmap(resizedBitmap);
				imageView.setImageBitmap(roundedBitmap);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			} else {
				photoThumbLayouts[i].findViewById(R.id.img_Thumb_close).setVisibility(View.INVISIBLE);
				photoThumbLayouts[i].findViewById(R.id.img_back).setVisibility(View.VISIBLE);
				((ImageView) photoThumbLayouts[i].findViewById(R.id.img_Thumb)).setImageBitmap(null);
			}
		}
	}

	/**
	 * Busy is set first, and every exit path has to clear it; the failure branch does so before
	 * alerting.
	 */
	private void submitServiceRequest() {
		setBusy(true);
		String name = nameInput.getText().toString();
		String phoneNumber = phoneInput.getText().toString();
		String modelName = modelNameView.getText().toString();
		String imeiCode = imeiInput.getText().toString();
		String modelColor = modelColorView.getText().toString();
		String description = contentInput.getText().toString();
		List<String> filePaths = getPhotoPaths();

		if (!AppUtils.canSendRequest()) {
			setBusy(false);
			showAlertDialog(getString(R.string.after_service_fail_title), getString(R.string.after_service_fail_message), getString(R.string.common_confirm), otherRequestCode);
			return;
		}

		// Builds a body of six numbered fields separated by blank lines. The subject is
		// "name/phone", and the photo paths are attachments.
		StringBuilder sb = new StringBuilder();
		sb.append("1. ").append(name).append("\n\n");
		sb.append("2. ").append(phoneNumber).append("\n\n");
		sb.append("3. ").append(modelName).append("\n\n");
		sb.append("4. ").append(imeiCode).append("\n\n");
		sb.append("5. ").append(modelColor).append("\n\n");
		sb.append("6. ").append(description);
		MailInfo mailInfo = new MailInfo("service@mail.example", name + "/" + phoneNumber, sb.toString(), filePaths);
		MailSender sender = new MailSender();
		sender.setListener(mailListener);
		// The outcome arrives through mailListener.
		sender.send(mailInfo);
	}

	private void startPhotoSelect() {
		Intent intent = new Intent(this, MultiPhotoSelectActivity.class);
		startActivityForResult(intent, REQUEST_PICK_PHOTOS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only non-cancelled results are handled; the picker's extra holds the selected image
		// URIs.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
				case REQUEST_PICK_PHOTOS:
					updateThumbnails(data.getStringArrayListExtra(MultiPhotoSelectActivity.IMAGES_EXTRA));
					break;
			}
		}
	}

	/**
	 * Same decode, rotate, scale and round pipeline as a single slot in updateThumbnails, applied
	 * to one given view.
	 */
	private void loadThumbnail(String path, ImageView imageView) {
		int width = AppUtils.getImageWidth(path);
		int height = AppUtils.getImageHeight(path);
		int degree = AppUtils.getRotationDegree(Uri.parse(path));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 4;
		Bitmap bm = BitmapFactory.decodeFile(path, options);
		if (degree != 0) {
			Matrix m = new Matrix();
			m.postRotate(degree);
			bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
		}
		Bitmap resizedBitmap = null;
		if (bm.getWidth() > bm.getHeight()) {
			resizedBitmap = Bitmap.createScaledBitmap(bm, imageView.getWidth() * bm.getWidth() / bm.getHeight(), imageView.getHeight(), true);
		} else {
			resizedBitmap = Bitmap.createScaledBitmap(bm, imageView.getWidth(), imageView.getHeight() * bm.getHeight() / bm.getWidth(), true);
		}
		Bitmap roundedBitmap = toRoundedBitmap(resizedBitmap);
		imageView.setImageBitmap(roundedBitmap);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	/**
	 * Paints an opaque rounded rectangle as a mask, then draws the source with SRC_IN so only
	 * pixels inside the mask remain. The corners end up transparent with a dp_5 radius.
	 */
	private Bitmap toRoundedBitmap(Bitmap source) {

		int radius = this.getResources().getDimensionPixelSize(R.dimen.dp_5);
		int borderColor = this.getResources().getColor(R.color.background);

		int width = source.getWidth();
		int height = source.getHeight();
		Bitmap roundedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(roundedBitmap);
		Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, width, height);
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(borderColor);
		canvas.drawRoundRect(rectF, radius, radius, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, rect, rect, paint);

		// The source is recycled here, so callers must not use the bitmap they passed in
		// afterwards.
		source.recycle();

		return roundedBitmap;
	}

	/**
	 * A slot holds a photo exactly when its close icon is visible, so empty slots ignore taps.
	 * Confirm sends requestCode and cancel sends REQUEST_DELETE_CONFIRM.
	 */
	private void confirmPhotoDelete(View view, int requestCode) {
		ImageView visible = (ImageView) view.findViewById(R.id.img_Thumb_close);
		if (visible.getVisibility() == View.VISIBLE) {
			showConfirmDialog(getString(R.string.booking_delete_title), getString(R.string.booking_delete_content), getString(R.string.common_confirm), requestCode,
					getString(R.string.useragree_cancel), REQUEST_DELETE_CONFIRM);
		}
	}

	/**
	 * Clears the slot, then updates the shared list. With [a,b,c], removing index 0 leaves [b,c],
	 * and the redraw shifts them into slots 0 and 1 and empties slot 2. With one photo left, the
	 * list is replaced by a new empty one.
	 */
	private void removeThumbnail(int index) {
		photoThumbLayouts[index].findViewById(R.id.img_Thumb_close).setVisibility(View.INVISIBLE);
		ImageView imageView = (ImageView) photoThumbLayouts[index].findViewById(R.id.img_Thumb);
		imageView.setImageBitmap(null);
		photoThumbLayouts[index].findViewById(R.id.img_back).setVisibility(View.VISIBLE);
		if ((MultiPhotoSelectActivity.selectedPhotos != null) && (MultiPhotoSelectActivity.selectedPhotos.size() > 1)) {
			MultiPhotoSelectActivity.selectedPhotos.remove(index);
			updateThumbnails(MultiPhotoSelectActivity.selectedPhotos);
		} else {
			MultiPhotoSelectActivity.selectedPhotos = new ArrayList<String>();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the shared static selection means the next visit starts with no photos.
		if (MultiPhotoSelectActivity.selectedPhotos != null) {
			MultiPhotoSelectActivity.selectedPhotos.clear();
		}
		handler = null;
	}

	@Override
	public final void handleMessage(int action, int data) {
		super.handleMessage(action, data);
		switch (action) {
			case REQUEST_MODEL_DIALOG:
				showModelSelectDialog();
				break;
			case REQUEST_MODEL_SELECTED:
				// Choosing a model clears the color, since colors are picked per model.
				selectedModelIndex = data;
				modelNameView.setText(((ModelItem) modelList.get(data)).name);
				modelColorView.setText("");
				selectedColorIndex = -1;
				break;
			case REQUEST_COLOR_SELECTED:
				selectedColorIndex = data;
				modelColorView.setText(((ColorItem) colorList.get(data)).name);
				break;
			case REQUEST_THUMB1_DELETE:
				removeThumbnail(0);
				break;
			case REQUEST_THUMB2_DELETE:
				removeThumbnail(1);
				break;
			case REQUEST_THUMB3_DELETE:
				removeThumbnail(2);
				break;
			case REQUEST_SUBMIT:
				submitServiceRequest();
				break;
			case REQUEST_FINISH:
				finish();
				break;
		}
	}

	private static boolean hasPhotos() {
		// Reads the shared static list directly, so that list must not be null when the submit
		// action is tapped.
		return MultiPhotoSelectActivity.selectedPhotos.size() > 0;
	}

	/**
	 * Each form row focuses its field and raises the keyboard; the model and color rows open their
	 * dialogs instead.
	 */
	public void OnLineClick(View view) {
		int id = view.getId();
		if (id == R.id.line_name) {
			showKeyboard(nameInput);
		}
		if (id == R.id.line_phone_number) {
			showKeyboard(phoneInput);
		}
		if (id == R.id.line_content) {
			showKeyboard(contentInput);
		}
		if (id == R.id.line_model_name) {
			showModelSelectDialog();
		}
		if (id == R.id.line_imei_code) {
			showKeyboard(imeiInput);
		}

		if (id == R.id.line_model_color) {
			if (selectedModelIndex >= 0) {
				ArrayList<String> colorNames = new ArrayList<String>();
				for (ColorItem aColorList : (List<ColorItem>) colorList) {
					colorNames.add(aColorList.name);
				}
				showListDialog(getString(R.string.title_model_color_select), colorNames, selectedColorIndex, getString(R.string.common_confirm), REQUEST_COLOR_SELECTED,
						getString(R.string.useragree_cancel));
			} else {
				showAlertDialog(getString(R.string.request_check), getString(R.string.as_already_model_name), getString(R.string.common_confirm), REQUEST_MODEL_DIALOG);
			}
		}
	}

	private void goToMainMenu() {
		startActivity(new Intent(this, MainMenuActivity.class));
	}

	@Override
	public void onBackPressed() {
		// super finishes this activity, and then the main menu is started.
		super.onBackPressed();
		goToMainMenu();
	}

	@Override
	public void onClick(View view) {

		// Checks run one after another against the clicked view's id, and at most one matches.
		if (view.getId() == R.id.title_left_btn) {
			goToMainMenu();
			hideKeyboard(view);
			finish();
		}
		if (view.getId() == R.id.img_cameraIcon) {

			Intent intent = new Intent(this, MultiPhotoSelectActivity.class);
			startActivityForResult(intent, REQUEST_PICK_PHOTOS);
		}
		if (view.getId() == R.id.title_right_tv) {

			hideKeyboard(view);
			// Submits at once when photos are attached; otherwise a confirmation is shown whose
			// confirm code REQUEST_SUBMIT submits without photos.
			if (hasPhotos()) {
				submitServiceRequest();
			} else {
				showConfirmDialog(getString(R.string.booking_hint_file_check), getString(R.string.booking_hint_file_check_desc), getString(R.string.common_confirm), REQUEST_SUBMIT,
						getString(R.string.useragree_cancel), otherRequestCode);
			}
		}
		if (view.getId() == R.id.photoThumb1_layout) {
			confirmPhotoDelete(view, REQUEST_THUMB1_DELETE);
		}
		if (view.getId() == R.id.photoThumb2_layout) {
			confirmPhotoDelete(view, REQUEST_THUMB2_DELETE);
		}
		if (view.getId() == R.id.photoThumb3_layout) {
			confirmPhotoDelete(view, REQUEST_THUMB3_DELETE);
		}
	}

	private void hideKeyboard(View view) {
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private void showKeyboard(View view) {
		view.requestFocus();
		// SHOW_FORCED keeps the keyboard up even when the focus came from a row tap rather than a
		// direct touch on the field.
		inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}
}
