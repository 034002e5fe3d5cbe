/*
 * Shows the text of the bundled opensource.txt asset, decoded as UTF-8, in a screen whose back
 * button closes it through OpenSourceFinishListener.
 */
package com.raltetix.rs.activity.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.oneplus.R;

import java.io.IOException;
import java.io.InputStream;

public class OpenSource extends RCAbstractActivity {

	String assetName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opensource);

		findViewById(R.id.title_left_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.title_left_btn).setContentDescription(getText(R.string.desc_page_back));
		findViewById(R.id.title_left_btn).setOnClickListener(new OpenSourceFinishListener(this));

		TextView openSource = null;

		try {
			openSource = (TextView) findViewById(R.id.opensource_text);
			InputStream is = getAssets().open("opensource.txt");

			// available() is taken as the whole asset length, and a single read fills the buffer
			// before it is decoded.
			int size = is.available();
			byte[] buffer = new byte[size];

			is.read(buffer);
			is.close();

			String contents = new String(buffer, "UTF-8");
			openSource.setText(contents);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the named asset in the same way as onCreate, but passes any IOException to the caller.
	 */
	private String readAsset(String name) throws IOException {
		InputStream is = getAssets().open(name);
		int size = is.available();
		byte[] buffer = new byte[size];
		is.read(buffer);
		is.close();

		String contents = new String(buffer, "UTF-8");
		return contents;
	}
}
