/*
 * Runs a reservation form: the user picks a date in a date picker and a half-hour slot from a
 * list, then types a name, a phone number and a value text. The fields year, month, day, hour and
 * minute hold the current choice and start at the moment the activity object is built. Listener
 * objects are created with this activity and reach back into its package-private members. Slots
 * come from the per-weekday supportTimes table of ReservationManager and are trimmed to the
 * current time when the chosen day is today. On confirm, the input is checked locally and then
 * sent with reserve; a return of 100 replaces the form with a success text, and any other value
 * shows a toast.
 */
package com.raltetix.rs.activity.edit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.config.AppConfig;
import com.raltetix.rs.dialog.CustomDialog;
import com.raltetix.rs.dialog.AgreeDialog;
import com.raltetix.rs.web.reservation.ReservationManager;
import com.raltetix.rs.util.AppUtils;
import com.raltetix.rs.util.Logger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ReservationActivity extends RCAbstractActivity implements View.OnClickListener{
	static final int MODE_DEFAULT =0;
	static final int MODE_ALTERNATE =1;
	Button dateButton;
	Button timeButton;
	Button confirmButton;
	/**
	 * updateConfirmButton enables the confirm button only when all four of these flags are true;
	 * as boolean fields they start false.
	 */
	boolean dateSelected;
	boolean timeSelected ;
	boolean nameFilled ;
	boolean phoneFilled ; 
	EditText phoneEdit;
	DatePickerDialog datePickerDialog;
	AlertDialog timeDialog;
	private EditText valueEdit;
	/**
	 * initViews sets this to false before any handler reads it, so unboxing it in the back, home
	 * and cancel handlers does not meet null.
	 */
	private Boolean isConfirmShown;
	private Resources resources;
	private LinearLayout contentLayout,confirmLayout;
	private EditText nameEdit;
	private String text;
	/**
	 * calendar is captured once, when the object is built, and is not refreshed. Every "today"
	 * comparison in this class therefore uses that instant, not the clock at the time of the call.
	 */
	Calendar calendar = Calendar.getInstance(); 
	int year = calendar.get(Calendar.YEAR);
	/**
	 * month is kept 1-based (Calendar.MONTH + 1), so each call that hands it back to Calendar or
	 * DatePickerDialog subtracts 1 again.
	 */
	int month =calendar.get(Calendar.MONTH) + 1;	
	int day = calendar.get(Calendar.DAY_OF_MONTH); 
	int hour = calendar.get(Calendar.HOUR_OF_DAY);
	int minute = calendar.get(Calendar.MINUTE);  
	String startTime, endTime;
	private TextView titleView;
	CustomDialog messageDialog;
	/**
	 * The day the activity is created at first; DateSetListener sets it to each day picked. Month 3
	 * is written as "03".
	 */
	String todayDate = year+padTwoDigits(month)+padTwoDigits(day);
	/**
	 * Holds "HH:mm - HH:mm" strings built by buildTimeSlots; the time dialogs wrap this same list
	 * in an ArrayAdapter.
	 */
	ArrayList timeSlots = new ArrayList();
	Handler refreshHandler = new RefreshHandler(this);
	/**
	 * Sent unchanged as the first argument of every reserve call.
	 */
	String branchCode = "default" ;
	/** time 선택 dialog 이벤트 리스너 */
	AdapterView.OnItemClickListener timeItemClickListener =new TimeSlotClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reservation);
		setupActionBar();
		Logger.debug(tag, (new StringBuilder("cDay")).append(day).toString());
		// This must be set before initViews and before any getDayName call, because getDayName
		// reads its labels through it.
		resources = getResources();
		initViews();
	}
	
	private void setupActionBar() {
		final TextView backTv = (TextView)findViewById(R.id.action_back);
		backTv.setText(R.string.action_back);
		backTv.setOnClickListener(new BackClickListener(this));
		titleView = (TextView)findViewById(R.id.action_title);
		titleView.setText(R.string.reservation_title);
		invalidateOptionsMenu();
	}
	
	private void initViews(){
		isConfirmShown = false;
		contentLayout = (LinearLayout)findViewById(R.id.reserv_linearlayout);
		dateButton = (Button)findViewById(R.id.reservdate);
		dateButton.setOnClickListener(this);
		timeButton = (Button)findViewById(R.id.reservtime);
		timeButton.setOnClickListener(this);
		confirmButton = (Button)findViewById(R.id.reservconfirm);
		// The button starts disabled and is enabled again only through updateConfirmButton.
		confirmButton.setEnabled(false);
		confirmButton.setOnClickListener(this);
		
		nameEdit = (EditText) findViewById(R.id.cname);
		phoneEdit = (EditText) findViewById(R.id.cphonenumber);
		valueEdit = (EditText) findViewById(R.id.reservvalue);
		// Each watcher gets this activity, so a text change can update the fill flags and the
		// confirm button.
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
		nameEdit.addTextChangedListener(new NameTextWatcher(this));
		valueEdit.addTextChangedListener(new ValueTextWatcher(this));
	}
	
	void updateConfirmButton(){
		if (nameFilled && dateSelected && timeSelected && phoneFilled) {
			confirmButton.setEnabled(true);
		} else {
			confirmButton.setEnabled(false);
		}
	}
	
	/**
	 * support 가능한 시간을 날짜별로 계산한다.
	 */
	private void buildSupportTimeText(){
		// Each supportTimes row holds "HHmm" strings; characters 0–2 are the hours and 2–4 the
		// minutes, so a start of "0900" and an end of "1800" become "09 : 00~18 : 00".
		String supportTime = String.valueOf(getString(R.string.support_time)) + "\n";
		for (int indexCount = 0; indexCount < 7; indexCount++) {
			String endTime = ReservationManager.getInstance().supportTimes[indexCount][1];
			String startTime = ReservationManager.getInstance().supportTimes[indexCount][0];
			supportTime += "\u25cf " + getDayName(indexCount) + " : "+ startTime.substring(0, 2) + " : " + startTime.substring(2,4)+ "~" + endTime.substring(0, 2) + " : "	+ endTime.substring(2, 4) + "\n";
		}
	}
	
	/**
	 * 주어진 요일 int 값을 String 으로 반환한다. 
	 * @param day 주어진 요일값
	 * @return 요일 String 값
	 */
	private String getDayName(int day){
		String result = "";
		// Index 0 is Sunday through 6 Saturday, the same order as Calendar.DAY_OF_WEEK - 1. Any
		// other value returns "".
		switch (day) {
		case 0:
			result = resources.getString(R.string.sunday);
			break;
		case 1:
			result = resources.getString(R.string.monday);
			break;
		case 2:
			result = resources.getString(R.string.tuesday);
			break;
		case 3:
			result = resources.getString(R.string.wednesday);
			break;
		case 4:
			result = resources.getString(R.string.thursday);
			break;
		case 5:
			result = resources.getString(R.string.friday);
			break;
		case 6:
			result = resources.getString(R.string.saturday);
		default:
			break;
		}
		
		return result;
	}
	
	/**
	 * 예약 불가능한 날짜임을 알리는 메세지 다이얼로그를 띄운다.
	 * checkNotPast(), loadTimeSlots()에서 사용된다.
	 */
	final void showImpossibleDialog() {
		AgreeDialog builder = new AgreeDialog(this);
		builder.setMessage(
				this.getResources().getString(
						R.string.reserved_data_impossibl))
				.setSingleButton()
				.setPositiveButton(getResources().getString(R.string.common_yes),
						new ImpossibleDialogOkListener(this));
		// The dialog is built only on the first call and then reused, and the isShowing check
		// keeps repeated calls from showing it twice.
		if(messageDialog == null){
			messageDialog = builder.create();
			messageDialog.setCancelable(false);
		}
		if(!messageDialog.isShowing())
			messageDialog.show();
	}
	
	/**
	 * 선택한 날짜가 오늘날짜 보다 과거인지 판별.
	 * @return 오늘이거나 미래면 true, 과거면 false
	 */
	boolean checkNotPast(){
		boolean result = true;
		// Both dates are yyyyMMdd strings compared as integers. Zero padding makes numeric order
		// match date order: with the same year, month 3 day 5 gives …0305, which is below …0310.
		String selectedDate = Integer.toString(year)+ padTwoDigits(month)+ padTwoDigits(day);
		String today = Integer.toString(calendar.get(Calendar.YEAR))
				+ padTwoDigits(calendar.get(Calendar.MONTH) + 1)
				+ padTwoDigits(calendar.get(Calendar.DATE));
		Logger.debug(tag, "onPastCheck  : " + selectedDate +" :  "+ today );
		// A past date shows the impossible-date dialog as a side effect before false is returned.
		if (Integer.parseInt(selectedDate) < Integer.parseInt(today)) {
			result = false;
			showImpossibleDialog();
		}
		
		return result;
	}
	
	/**
	 * 선택한 날짜가 오늘 날짜가 아닌지 판별.
	 * @return 오늘 날짜가 아니면 true, 오늘이면 false
	 */
	private boolean isNotToday(){
		boolean result = true;
		// Uses the same yyyyMMdd integer form as checkNotPast, with today again taken from the
		// fixed calendar field.
		String currentDate = Integer.toString(year) + padTwoDigits(month)+ padTwoDigits(day);
		String today = Integer.toString(calendar.get(Calendar.YEAR))
				+ padTwoDigits(calendar.get(Calendar.MONTH) + 1)
				+ padTwoDigits(calendar.get(Calendar.DATE));
		Logger.debug(tag, "onTodayCheck  : " +  currentDate +" :  "+ today );
		if (Integer.parseInt(currentDate) == Integer.parseInt(today)) {
			result = false;
		}
		
		return result;
	}
	
	/**
	 * int 를 String 해서 10보다 작은 값의 경우 한자리수를 0으로 채워준다.
	 */
	static String padTwoDigits(int value) {

		// Only a one-character result is padded: 7 becomes "07", while 12 and 123 stay as they
		// are.
		String result = Integer.toString(value);
		if (result.length() == 1) {
			result = "0" + Integer.toString(value);
		}

		return result;

	}
	
	/** 
	 * 달력 선택 dialog를 연다.
	 */
	private void showDatePicker(){
		DateSetListener dateListener = new DateSetListener(this);
		// DatePickerDialog takes a 0-based month, hence month - 1.
		datePickerDialog = new DatePickerDialog( this, dateListener, year, month - 1, day);
		if (!datePickerDialog.isShowing())
			datePickerDialog.show();
	}
	
	/**
	 * 선택한 날짜 요일의 서비스 가능 시간 안에 현재 시각(hour, minute)이 있는지 확인한다.
	 * 벗어나면 안내 다이얼로그를 띄우고 시각을 되돌린 뒤 false 를 반환한다.
	 */
	boolean checkTimeAvailable(){
		boolean isAvailable = true;
		Calendar cal = Calendar.getInstance();
		// cal starts at the current instant and only its date is replaced; only its DAY_OF_WEEK is
		// read afterwards.
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DATE, day);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives rows 0 to 6 of
		// supportTimes.
		startTime = ReservationManager.getInstance().supportTimes[cal.get(Calendar.DAY_OF_WEEK) - 1][0];
		endTime = ReservationManager.getInstance().supportTimes[cal.get(Calendar.DAY_OF_WEEK) - 1][1];
		String nowTime = padTwoDigits(hour) + padTwoDigits(minute);
		// Both ends are inclusive, compared as HHmm integers: with start 0900 and end 1800, a time
		// of 1800 passes and 1805 fails.
		if (Integer.parseInt(startTime) <= Integer.parseInt(nowTime) && Integer.parseInt(nowTime) <= Integer.parseInt(endTime)) {  //오늘 현재시간이 서비스 가능 시간 내에 어떤 지점
		} else {
				isAvailable = false;
				AgreeDialog builder = new AgreeDialog(this);
				builder.setSingleButton()
						.setMessage(this.getResources().getString(R.string.reserved_time_impossibl)
								+ startTime.substring(0, 2) + " : "+ startTime.substring(2, 4) + "~" + endTime.substring(0, 2) + " : "	+ endTime.substring(2, 4))
						.setPositiveButton(getResources().getString(R.string.common_yes),new TimeImpossibleOkListener(this));
				CustomDialog successDialog = builder.create();
				successDialog.setCancelable(false);
				successDialog.show();
				// On failure, hour and minute go back to the values taken from calendar when the
				// activity was built.
				hour = calendar.get(Calendar.HOUR_OF_DAY); 
			    minute = calendar.get(Calendar.MINUTE);
		}
		
		return isAvailable;

	}
	
	/**
	 * 입력한 정보를 업데이트하고 결과를 띄우는 함수
	 */
	private void submitReservation(){
		// Builds the same request and handles the result in the same way as the confirm branch of
		// onClick.
		String selectedDate = Integer.toString(year) + padTwoDigits(month)+ padTwoDigits(day);
		String reservedHour = padTwoDigits(hour);
		String reservedMinute = padTwoDigits(minute);
		String uName = nameEdit.getText().toString();
		String uPhone = phoneEdit.getText().toString();
		String uValue = valueEdit.getText().toString();
		int rtn = ReservationManager.getInstance().reserve(branchCode, uName, uPhone, uValue, selectedDate, reservedHour, reservedMinute);
		// A return of 100 counts as success; any other value shows the web error toast.
		if(rtn == 100){
			Calendar cal = Calendar.getInstance();
			 DateFormat dateFormat;
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, month - 1);
			cal.set(Calendar.DATE, day);
			dateFormat = SimpleDateFormat
					.getDateInstance(SimpleDateFormat.LONG,
							getResources().getConfiguration().locale);
			// The date uses the LONG style of the device locale and is upper-cased. The time part
			// is whatever text timeButton shows.
			String dateString = dateFormat.format(cal.getTimeInMillis()).toUpperCase();
			String format = String.format(getString(R.string.reserve_success), dateString + " " + timeButton.getText());
			((TextView)findViewById(R.id.reserve_success)).setText(format);
			// Hides the form and its buttons and shows the success view in their place.
			findViewById(R.id.reserv_linearlayout).setVisibility(View.GONE);
			findViewById(R.id.reservation_btn_layout).setVisibility(View.GONE);
			findViewById(R.id.reservation_success).setVisibility(View.VISIBLE);
		}else{
			AppUtils.showToast(getResources().getString(R.string.web_error));
		}
	}
	
	/**
	 * 입력한 정보를 서버에 업데이트 하기 전에에 로컬에서 체크한다.
	 * @return boolean
	 */
	private boolean validateInput(){
		boolean result = false;
		String uPhone = phoneEdit.getText().toString();
		String uValue = valueEdit.getText().toString();
		if(timeButton.getText().equals(R.string.reserved_time_bt)){
			AppUtils.showToast(getResources().getString(R.string.reserv_input_date_msg));
		}
		else if (!uValue.trim().equals("")) {
			// Checks the first three phone characters. Positions 0 and 1 go through isValidDigit
			// as sides 1 and 2; position 2 uses side 3 with the character before it. For example,
			// "134…" passes: '1' at side 1, '3' at side 2, and '4' after '3'.
			for(int i = 0 ; i < 3 ; i++){
				if(i == 2){
					if (isValidDigitAt(uPhone.charAt(2), 3,uPhone.charAt(1))) {	
					}else{
						showWrongPhoneDialog();
						return result;
					}
				}else{
					if (isValidDigit(uPhone.charAt(i), i+1)) {	
					}else{
						showWrongPhoneDialog();
						return result;
					}
				}
			}
			// Reached only when the value text is not blank and all three digits pass.
			result = true;
		}else{
			AppUtils.showToast(getResources().getString(R.string.reserv_input_desc_msg));
		}
		return result;
	}
	
	/**
	 * 번호 오입력에 대한 경고 창을 보여주는 함수
	 */
	private void showWrongPhoneDialog() {
		AgreeDialog builder = new AgreeDialog(this);
		builder.setDefaultTitle().setSingleButton()
				.setMessage(getResources().getString(R.string.wrong_phonenumber_text))
				.setPositiveButton(getResources().getString(R.string.wrong_phonenumber_btn), new WrongPhoneOkListener(this));
		CustomDialog successDialog = builder.create();
		successDialog.show();
	}
	
	/** button 클릭 매서드 */
	@Override
	public void onClick(View v) {
		// Date 선택
		if (v.getId() == R.id.reservdate) {
			// Same behaviour as showDatePicker: the dialog opens on the current year, month and
			// day.
			DateSetListener dateListener = new DateSetListener(this);
		    datePickerDialog = new DatePickerDialog(this, dateListener, year, month - 1, day); 
			if(!datePickerDialog.isShowing())
				datePickerDialog.show();
		}
		// 시간선택
		if (v.getId() == R.id.reservtime) {
			// The time dialog is rebuilt on each click from the current timeSlots, so it lists
			// whatever loadTimeSlots last produced.
			AlertDialog.Builder reservtime = new AlertDialog.Builder(this);
			LinearLayout linearLayout = (LinearLayout) View.inflate(this, R.layout.time_list, null);
			ArrayAdapter arrayadaptetime = new ArrayAdapter(this, android.R.layout.select_dialog_item, timeSlots);
			ListView timelist = (ListView) linearLayout.findViewById(R.id.reserve_timelist);
			timelist.setAdapter(arrayadaptetime);
			// Item 클릭 리스너 
			timelist.setOnItemClickListener(timeItemClickListener);
			reservtime.setTitle(getResources().getString(R.string.reserved_time_bt))
					.setView(linearLayout);
			timeDialog = reservtime.create();
			timeDialog.setCancelable(true);
			timeDialog.show();
		}
		// 취소 버튼 선택시. confirm
		if (v.getId() == R.id.reservcancle) {
			// While the confirm layout is showing, cancel returns to the form; otherwise it closes
			// the activity.
			if (isConfirmShown) {
				contentLayout.setVisibility(View.VISIBLE);
				if (confirmLayout != null)
					confirmLayout.setVisibility(View.GONE);
				isConfirmShown = false;
			} else {
				finish();
			}
		}
		
		// 확인 버튼 선택
		if (v.getId() == R.id.reservconfirm) {
			// The server request is sent only after validateInput returns true.
			if(validateInput()){
				String selectedDate = Integer.toString(year)+ padTwoDigits(month) + padTwoDigits(day);
				String reservedHour = padTwoDigits(hour);
				String reservedMinute = padTwoDigits(minute);
				String uName = nameEdit.getText().toString();
				String uPhone = phoneEdit.getText().toString();
				String uValue = valueEdit.getText().toString();
				int rtn = ReservationManager.getInstance().reserve(branchCode, uName, uPhone, uValue, selectedDate, reservedHour, reservedMinute);
				if(rtn == 100){
					Calendar cal = Calendar.getInstance();
					 DateFormat dateFormat;
					cal.set(Calendar.YEAR, year);
					cal.set(Calendar.MONTH, month - 1);
					cal.set(Calendar.DATE, day);
					dateFormat = SimpleDateFormat
							.getDateInstance(SimpleDateFormat.LONG,
									getResources().getConfiguration().locale);
					String dateString = dateFormat.format(cal.getTimeInMillis()).toUpperCase();
					String format = String.format(getString(R.string.reserve_success), dateString + " " + timeButton.getText());
					((TextView)findViewById(R.id.reserve_success)).setText(format);
					findViewById(R.id.reserv_linearlayout).setVisibility(View.GONE);
					findViewById(R.id.reservation_btn_layout).setVisibility(View.GONE);
					findViewById(R.id.reservation_success).setVisibility(View.VISIBLE);
				}else{
					AppUtils.showToast(getResources().getString(R.string.web_error));
				}
			}
		}
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		// Mirrors the cancel and home handling: the first back press leaves the confirm view, and
		// a later one finishes the activity.
		if(isConfirmShown){
			contentLayout.setVisibility(View.VISIBLE);
			if(confirmLayout != null)
				confirmLayout.setVisibility(View.GONE);
			isConfirmShown = false;
		}else{
			finish();
			isConfirmShown = true;
		}
	}
	private void finishActivityStack() {
		// Finishes every activity held in AppConfig.activityList and logs each class name first.
		for (int i = 0; i < AppConfig.activityList.size(); i++) {
			Logger.debug(tag, (new StringBuilder("finish : "))
					.append(((Activity) AppConfig.activityList.get(i)).getLocalClassName())
					.toString());
			((Activity) AppConfig.activityList.get(i)).finish();
		}

	}
	
	/**
	 * 스택에 쌓여있는 activity를 제거한다.
	 */
	private void closeActivityStack(){
		for (int i = 0; i < AppConfig.activityList.size(); i++) {
			Logger.debug(tag, (new StringBuilder("finish : "))
					.append(((Activity) AppConfig.activityList.get(i)).getLocalClassName())
					.toString());
			((Activity) AppConfig.activityList.get(i)).finish();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home item follows the same two-step rule as back; every item returns true, so the
		// event counts as handled.
		switch (item.getItemId()) {
		case android.R.id.home:
			if(isConfirmShown){
				contentLayout.setVisibility(View.VISIBLE);
				if(confirmLayout != null)
					confirmLayout.setVisibility(View.GONE);
				isConfirmShown = false;
			}else{
				finish();
			}
		break;

		default:
		break;
		}
		return true;
	}
	/**
	 * alert 메세지를 보여줄때 사용한다.
	 * @param msg 보여줄 메세지
	 */
	private void showMessageDialog(String msg){
		AgreeDialog builer = new AgreeDialog(this);
		builer.setMessage(msg)
		      .setSingleButton()
		      .setPositiveButton(getResources().getString(R.string.common_yes),new MessageOkListener(this));
		CustomDialog dialog = builer.create();
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * 주어진 시각을 30분 단위 hhmm 문자열로 포맷한다.
	 * 예: formatTimeSlot(10, 15) -> "1030", formatTimeSlot(10, 31) -> "1100"
	 */
	private static String formatTimeSlot(int hour, int minute) {
		// Rounds up to the next half hour: minute 0 and minute 30 are kept as they are. Hour 23
		// with minute 45 becomes "2400".
		if (minute > 30) { hour++; minute = 0; }
		else if (minute != 0) minute = 30;
		return padTwoDigits(hour) + padTwoDigits(minute);
	}

	/**
	 * 선택한 날짜 요일의 startTime~endTime 으로 timeSlots 리스트를 채운다.
	 * todayDate 가 오늘이면 이미 지난 시간은 startTime을 현재 시각으로 보정한다.
	 */
	void loadTimeSlots() {
		// Today's parts come from the fixed calendar field, not from a fresh Calendar.
		int todayYear = calendar.get(Calendar.YEAR);
		int todayMonth = calendar.get(Calendar.MONTH) + 1;
		int todayDay = calendar.get(Calendar.DATE);

		Calendar tempCal = Calendar.getInstance();
		tempCal.set(Calendar.YEAR, year);
		tempCal.set(Calendar.MONTH, month - 1);
		tempCal.set(Calendar.DATE, day);
		// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7. Subtracting 1 gives
		// rows 0 to 6 of supportTimes, the same order getDayName uses.
		startTime = ReservationManager.getInstance().supportTimes[tempCal.get(Calendar.DAY_OF_WEEK) - 1][0];
		endTime = ReservationManager.getInstance().supportTimes[tempCal.get(Calendar.DAY_OF_WEEK) - 1][1];

		String currentDay = todayYear + padTwoDigits(todayMonth) + padTwoDigits(todayDay);
		// Trimming applies only when the picked day is today. With a start of 0900 and the time
		// now 10:15, startTime becomes "1030".
		if (todayDate.equals(currentDay)) {
			int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
			int nowMinute = calendar.get(Calendar.MINUTE);
			String currentTime = padTwoDigits(nowHour) + padTwoDigits(nowMinute);
			if (Integer.valueOf(startTime) < Integer.valueOf(currentTime)) {
				startTime = formatTimeSlot(nowHour, nowMinute);
			}
		}

		// An empty result after the build counts as no bookable time, so the impossible-date
		// dialog is shown.
		buildTimeSlots(startTime, endTime, todayDate);
		if (timeSlots.size() <= 0) {
			showImpossibleDialog();
		}
	}

	/**
	 * Same dialog as the time branch of onClick, built over the shared timeSlots list.
	 */
	private void showTimeDialog() {
		AlertDialog.Builder reservtime = new AlertDialog.Builder(this);
		LinearLayout linearLayout = (LinearLayout) View.inflate(this, R.layout.time_list, null);
		ArrayAdapter arrayadaptetime = new ArrayAdapter(this, android.R.layout.select_dialog_item, timeSlots);
		ListView timelist = (ListView) linearLayout.findViewById(R.id.reserve_timelist);
		timelist.setAdapter(arrayadaptetime);
		timelist.setOnItemClickListener(timeItemClickListener);
		reservtime.setTitle(getResources().getString(R.string.reserved_time_bt))
				.setView(linearLayout);
		timeDialog = reservtime.create();
		timeDialog.setCancelable(true);
		timeDialog.show();
	}
	
	/**
	 * min~max 범위를 30분 단위로 나누어 "HH:mm - HH:mm" 형식으로 timeSlots 리스트를 채운다.
	 * @param min 시작 시각 (HHmm)
	 * @param max 종료 시각 (HHmm)
	 * @param date 날짜 (yyyyMMdd)
	 */
	private void buildTimeSlots(String min, String max, String date) {
		// The list is cleared first, so a failed condition leaves it empty. Slots are built only
		// when min does not exceed max and either the current HHmm has not passed max or date is
		// not today. The current time comes from a fresh Calendar, while "today" comes from the
		// fixed calendar field.
		timeSlots.clear();
		if (Integer.valueOf(min) <= Integer.valueOf(max)
				&& (Integer.valueOf(formatDate("HHmm", Calendar.getInstance().getTime())) <= Integer.valueOf(max)
						|| !date.equals(formatDate("yyyyMMdd", calendar.getTime())))) {
			// Both values are parsed with the "HHmm" pattern only, so only their time-of-day parts
			// are compared and stepped through.
			Date startDate = AppUtils.parseDate("HHmm", min);
			Date endDate = AppUtils.parseDate("HHmm", max);
			long slotStart = startDate.getTime();
			Calendar startCal = Calendar.getInstance();
			Calendar endCal = Calendar.getInstance();
			formatDate("HH:mm", startDate);
			startCal.setTime(startDate);
			endCal.setTime(endDate);
			// Pulls the end back by 30 minutes, so the last slot that starts here ends exactly at
			// max.
			endCal.set(Calendar.MINUTE, endCal.get(Calendar.MINUTE) - 30);
			// Skips the loop when min and max are less than 30 minutes apart: with min "1750" and
			// max "1800", endCal is 17:30, which is before 17:50, so no slot is added.
			if (Integer.valueOf(formatDate("HHmm", new Date(startCal.getTimeInMillis())))
					<= Integer.valueOf(formatDate("HHmm", new Date(endCal.getTimeInMillis())))) {
				// A slot is added while its start is not after the pulled-back end. With min "0900"
				// and max "1030", endCal is 10:00 and the slots are 09:00 - 09:30, 09:30 - 10:00 and
				// 10:00 - 10:30; with min "1730" and max "1800" the one slot is 17:30 - 18:00.
				while (startCal.getTimeInMillis() <= endCal.getTimeInMillis()) {
					slotStart = startCal.getTimeInMillis();
					// Setting MINUTE past 59 rolls into the next hour under Calendar's default
					// lenient mode, so 09:30 plus 30 becomes 10:00.
					startCal.set(Calendar.MINUTE, startCal.get(Calendar.MINUTE) + 30);
					long slotEnd = startCal.getTimeInMillis();
					timeSlots.add(formatDate("HH:mm", new Date(slotStart)) + " - " + formatDate("HH:mm", new Date(slotEnd)));
				}
			}
		}
	}
	
	/**
	 * 주어진 날짜 값을 원하는 형식의 String 으로 반환한다.
	 * @param dateFormat 날짜 형식
	 * @param date 주어진 날짜 값
	 * @return String 값
	 */
	private String formatDate(String dateFormat, Date date){
		// A null date is logged and gives "" instead of throwing.
		String result = "";
		if(date == null){
			Logger.debug(tag, "date is null!" );
		}else{
			// A new formatter is built on each call, using the default locale.
			SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
			result = sdf.format(date);
		}
		
		return result;
	}
	
	private static final boolean isValidDigit(char inputDigit, int digit) {
		// '/' is only a placeholder for oldDigit; sides 1 and 2 never read it.
		return isValidDigitAt(inputDigit, digit, '/');
	}

	/**
	 * 전화번호 앞자리 유효여부 확인.
	 * side 1 : '1' 만 허용
	 * side 2 : '3', '4', '5', '7', '8' 허용
	 * side 3 : 앞자리(oldDigit)에 따라 허용되는 숫자가 다르다.
	 */
	private static final boolean isValidDigitAt(char inputDigit, int side,
			char oldDigit) {
		boolean flag = false;
		switch (side) {
		case 1:
			if (inputDigit == '1')
				flag = true;
			break;
		case 2:
			if (inputDigit == '3' || inputDigit == '4' || inputDigit == '5'
					|| inputDigit == '7' || inputDigit == '8')
				flag = true;
			break;
		case 3:
			// && binds tighter than ||, so each previous digit has its own rule. After '3' or '8'
			// any digit is allowed. After '4' only '5' or '7' is allowed, after '5' any digit but
			// '4', and after '7' only '0', '6', '7' or '8'. Any other previous digit fails.
			if (oldDigit == '3'
					|| oldDigit == '4' && (inputDigit == '5' || inputDigit == '7')
					|| oldDigit == '5' && inputDigit != '4'
					|| oldDigit == '7' && (inputDigit == '0' || inputDigit == '6'
							|| inputDigit == '7' || inputDigit == '8')
					|| oldDigit == '8')
				flag = true;
			break;
		default:
			break;
		}
		return flag;
	}
}
