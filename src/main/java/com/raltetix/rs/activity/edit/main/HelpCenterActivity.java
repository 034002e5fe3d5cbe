/*
 * Shows FAQ entries in an expandable list and searches them by keyword. initData sets up the
 * FaqQuery and the adapter over faqList, then runs an empty non-search query so the popular block
 * shows first; the search button and the keyboard's search action both lead to onSearchAction.
 * onResult posts SearchResultRunnable to the main looper to switch between the popular and search
 * blocks.
 */
package com.raltetix.rs.activity.edit.main;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.rs.activity.edit.MainMenuActivity;
import com.raltetix.rs.activity.edit.base.BaseActivity;
import com.raltetix.rs.activity.edit.main.adapter.HelpCenterAdapter;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.locale.FaqListener;
import com.raltetix.rs.locale.FaqQuery;
import com.raltetix.rs.locale.QueryParams;
import com.raltetix.rs.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterActivity extends BaseActivity implements
		FaqListener
{
	
	HelpCenterAdapter faqAdapter;
	
	ExpandableListView listView;
	/**
	 * Created once in initData and kept for the activity's life, so the adapter and every query
	 * share the same list.
	 */
	List faqList;
	
	LinearLayout popularLayout;
	LinearLayout searchLayout;
	TextView searchCountView;
	
	EditText searchEdit;
	
	private TextView.OnEditorActionListener editorActionListener =
		new SearchEditorActionListener(this);
	
	InputMethodManager inputMethodManager;
	
	private FaqQuery faqManager;
	/**
	 * Collapses the previously expanded group whenever another one expands.
	 */
	private ExpandableListView.OnGroupExpandListener groupExpandListener =
		new SingleGroupExpandListener(this);
	
	@Override
	protected final void initLayout()
	{
		setContentView(R.layout.activity_helpcenter);
	}

	@Override
	protected final void setupTitleBar(int title)
	{
		// The title argument is ignored; the help center title is always used.
		super.setupTitleBar(R.string.mainmenu_help_center);
	}
	
	protected void onStop()
	{
		super.onStop();
		// Hides the keyboard opened for searchEdit when the activity stops.
		hideKeyboard(searchEdit);
	}

	@Override
	protected final void initViews()
	{
		this.listView = (ExpandableListView)findViewById(R.id.activity_helpcenter_elv);
		this.listView.setOnGroupExpandListener(this.groupExpandListener);
		this.listView.setGroupIndicator(null);
		
		this.popularLayout = ((LinearLayout)findViewById(R.id.popular_layout));
		this.searchLayout = ((LinearLayout)findViewById(R.id.help_search_view));
		this.searchCountView = ((TextView)findViewById(R.id.help_search_count));
		// The popular block shows first; SearchResultRunnable swaps in the search block once a
		// search returns.
		this.popularLayout.setVisibility(View.VISIBLE);
		this.searchLayout.setVisibility(View.GONE);
		
		this.searchEdit = ((EditText)findViewById(R.id.search));
		this.searchEdit.setOnEditorActionListener(this.editorActionListener);
		
	    findViewById(R.id.btn_search).setOnClickListener(new SearchClickListener(this));
	}
	
	private void goToMainMenu()
	{
		Intent intent = new Intent(this, MainMenuActivity.class);
		startActivity(intent);
	}
	
	 public void onBackPressed()
	 {
		 super.onBackPressed();
		 goToMainMenu();
	 }
	 
	 public void onClick(View view)
	 {
		 if (view.getId() == R.id.title_left_btn) {
			 goToMainMenu();
			 finish();
		 }
	 }

	final void onSearchAction()
	 {
		String strSearchWord = this.searchEdit.getText().toString();
		
		// Empty input opens the keyboard instead of querying.
		if ((strSearchWord != null) && (!strSearchWord.equals("")))
		{
			// A non-empty list scrolls to the top before the new search; smoothScrollToPosition
			// needs API 8 or later.
			if ((this.faqAdapter.getGroupCount() > 0) && (Build.VERSION.SDK_INT > 7)) {
				this.listView.smoothScrollToPosition(0);
			}
			searchFaq(this.searchEdit.getText().toString(), true);
		} else {
			showKeyboard(this.searchEdit);
		}
	}
	
	private void showKeyboard(View view)
	 {
		// inputMethodManager is set in initData; before that, both keyboard helpers do nothing.
		if (this.inputMethodManager != null) {
			this.inputMethodManager.showSoftInput(view,  0);
		}
	}
	
	protected final void hideKeyboard(View view)
	{
		if (this.inputMethodManager != null)
		{
			IBinder tempWindowToken = view.getWindowToken();
			this.inputMethodManager.hideSoftInputFromWindow(tempWindowToken, 0);
		}
	}

	@Override
	protected final void initData()
	{
		this.inputMethodManager = ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE));
		this.faqList = new ArrayList();
		this.faqManager = new FaqQuery();
		this.faqManager.setListener(this);
		this.faqAdapter = new HelpCenterAdapter(this, this.faqList);
		this.listView.setAdapter(this.faqAdapter);
		// An empty keyword with isSearch false loads the list shown under the popular block.
		searchFaq("", false);
	}
	
	private void searchFaq(String strKeyword, boolean isSearch)
	{
		// The indicator stays until onResult or showErrorDialog hides it.
		showLoading(true);
		
	    String strLanguage = getResources().getConfiguration().locale.toString();
	    Logger.debug("FAQQuery", "strLanguage : " + strLanguage);
	    // Only zh_TW and zh_CN become zh; every other locale, e.g. zh_HK or fr_FR, becomes en.
	    if ((strLanguage.equals("zh_TW")) || (strLanguage.equals("zh_CN"))) {
	    	strLanguage = "zh";
	    } else {
	    	strLanguage = "en";
	    }
	    this.faqManager.query(new QueryParams(this.faqList, strKeyword, strLanguage, isSearch));
		}
	 
	@Override
	public final void onResult(boolean isSearch)
	 {
		showLoading(false);
		
		// The view changes run on the main looper, whatever thread calls onResult.
		new Handler(Looper.getMainLooper()).post(new SearchResultRunnable(this, isSearch));
	}

	@Override
	public final void onError(int errCode)
	 {
		// ERROR_CODE uses closeRequestCode and ERROR_RETRY uses otherRequestCode; any other code
		// does nothing here.
		switch (errCode)
		{
		case ERROR_CODE:
			showErrorDialog(closeRequestCode);
			return;
		case ERROR_RETRY:
			showErrorDialog(otherRequestCode);
			return;
		}
	}
	
	private void showErrorDialog(int resultCode)
	{
		Log.e(TAG, "errorHandler");
		showLoading(false);
		showAlertDialog(getString(R.string.system_error), getString(R.string.err_failnetwork), getString(R.string.common_confirm), resultCode);
		}
	}
