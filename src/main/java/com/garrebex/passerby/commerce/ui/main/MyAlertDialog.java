/*
 * Shows a two-button confirmation dialog with a settable title, message and positive label, and
 * reports the user's choice through an EventCallBack. The constructor sets the layout and looks up
 * its views at once, so the setters work before show is called. onCreate attaches the button
 * listener and sizes the window. Each button dismisses the dialog before calling back.
 */
package com.garrebex.passerby.commerce.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garrebex.passerby.commerce.R;
import com.garrebex.passerby.commerce.util.DisplayUtil;

public class MyAlertDialog extends Dialog {

	private EventCallBack callBack;
	
	private TextView title_txt,msg_txt,positive_btn,negative_btn;
	private View fgx_view;

	public MyAlertDialog(Context context) {
		// Uses the my_dialog style when no theme is given.
		this(context, R.style.my_dialog);
	}

	public MyAlertDialog(Context context, int theme) {
		super(context, theme);
		initViews();
	}

	public void setEventCallBack(EventCallBack callBack){
		this.callBack = callBack;
	}
	
	/**
	 * 设置正面按钮及其文字
	 * @param positive_str 按钮文字
	 */
	public void setPositiveBtn(String positive_str){
		// The positive button and fgx_view are made visible only here, and the negative button
		// gets a different background, so callers that want both buttons must call this method.
		fgx_view.setVisibility(View.VISIBLE);
		positive_btn.setVisibility(View.VISIBLE);
		positive_btn.setText(positive_str);
		negative_btn.setBackgroundResource(R.drawable.shape_dialog_negation_btn);
	}
	
	public void setMessage(String message){
		msg_txt.setText(message);
	}
	
	public void setTitle(String title){
		title_txt.setText(title);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		OnClickListener onClickListener = new OnClickListener();
		positive_btn.setOnClickListener(onClickListener);
		negative_btn.setOnClickListener(onClickListener);
		
		int screen_width = DisplayUtil.getScreenWidth(getContext());
		int screen_height = DisplayUtil.getScreenHeight(getContext());
		
		// In portrait the dialog is the screen width minus 100 dp; in landscape it is half the
		// width. For example, 1080 px wide at density 3 gives 1080 - 300 = 780 px, and a 1920 px
		// wide landscape screen gives 960 px.
		int dialog_width = screen_width < screen_height ? DisplayUtil.getScreenWidth(getContext()) 
				- (int) (100 * DisplayUtil.getDensity(getContext())) : DisplayUtil.getScreenWidth(getContext()) / 2;
		//注意dialog的大小会影响到dialog布局xml文件中的控件的大小，
		//因此设定dialog的大小尽量使得布局文件中使用wrap_content 
		getWindow().setLayout(dialog_width,
				WindowManager.LayoutParams.WRAP_CONTENT);// 设置dialog大小
		
	}
	
	private void initViews(){
		Window window = this.getWindow();
		window.setContentView(R.layout.view_alert_dialog);
		title_txt = (TextView)window.findViewById(R.id.title_txt);
		msg_txt = (TextView)window.findViewById(R.id.msg_txt);
		fgx_view = window.findViewById(R.id.fgx_view);
		positive_btn = (TextView)window.findViewById(R.id.positive_btn);
		negative_btn = (TextView)window.findViewById(R.id.negative_btn);
	}
	
	private class OnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.positive_btn:
				dismiss();
				// The callback is optional; when none is set, either button only dismisses the
				// dialog.
				if(callBack!=null){
					callBack.positiveEvent();
				}
				break;
			
			case R.id.negative_btn:
				dismiss();
				if(callBack!=null){
					callBack.negativeEvent();
				}
				break;
			
			default:
				break;
			}
		}
	}
	
	/**
	 * Both methods are called after the dialog has already been dismissed.
	 */
	public interface EventCallBack{
		public void positiveEvent();
		public void negativeEvent();
	}


}
