package com.raltetix.rs.dialog;

import android.content.Context;
import android.widget.EditText;

import com.raltetix.rs.activity.oneplus.R;

public final class EditDialog extends BaseDialogBuilder {

	public EditDialog( Context context ) {
        super( context );
        layoutRes = R.layout.dialog_oneplus_edit;
    }
	
	private EditDialog(Context context, int layoutRes) {
        super( context, layoutRes );
    }
	
	/**
	 * editText is bound only in create(). Before that, these setters do nothing and getText returns
	 * an empty string.
	 */
	public final void setText(String text){
		if(editText != null)
			editText.setText(text);
	}
	
	private void setTextRes(int res){
		if(editText != null)
			editText.setText(res);
	}
	
	private void setHint(String text){
		if(editText != null)
			editText.setHint(text);
	}
	
	private void setHintRes(int res){
		if(editText != null)
			editText.setHint(res);
	}
	
	public final String getText(){
		return editText != null ? editText.getText().toString() : "";
	}
	
	private EditText editText;
	
	@Override
	public final CustomDialog create() {
		CustomDialog dialog = super.create();
		
		// The field is looked up after super.create(), so it refers to the most recently built
		// dialog.
		editText = dialog.findViewById( R.id.edit_text );
		
		return dialog;
	}
}
