/*
 * Base activity that subclasses extend to get a shared screen frame, progress dialogs and an
 * app-lock check. Their layout is inflated into a container under a common header bar with a label
 * and two image buttons. The header setters work only after setContentView has bound those views;
 * before that the fields are null and each setter silently does nothing. Lifecycle hooks report
 * sessions to Umeng analytics and mark notifications read. They also stamp the pause time in a
 * static field so that onResume can open the lock screen after a long absence.
 */
package com.seltanex.soltefen.models;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.ImageGaldaRex.ImageProcessLoader;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.client.Notifier;
import com.seltanex.soltefen.controls.DialogLoadingProcess;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.views.LoadingActivity;
import com.seltanex.soltefen.views.StartAppLockActivity;
import com.umeng.analytics.MobclickAgent;

import me.garvanor.foundation.helper.LogHelper;

/**
 * 这也是一个父活动类有了这个父类我们就可以为所有的活动添加一个中间件了，也有很多共同的操作现在可以集中处理了，比如添加ProgressBar
 * 
 *
 */
public class ActivityFlurry extends Activity
{
	/**
	 * 3*60*1000 = 180000 ms, the longest gap between a pause and the next resume that does not
	 * trigger the lock screen.
	 */
	protected static final long APP_LOCK_MAX_TIME = 3*60*1000;//3分钟
	protected ServiceConnection mConnection;

	public static final int PROGRESS_MAX = 1000;
	public final static int TAB_ID = 0;
	public final static int TAB_PENDING_ID = 1;
	
	/**
	 * Two separate dialogs are cached, one for each cancelFlag value, and each is built once on
	 * first use.
	 */
	private DialogLoadingProcess progressDialogUnCancel, progressDialogCancel;//progressbar

	protected String className;
	private LinearLayout activityHeaderBack;//actividy活动头步局
	private TextView tvActivityHeader;//中间的文字
	private ImageButton btnActivityHeaderFirstButton, btnActivityHeaderSecondButton;//左右两边的按钮

	public String getClassName(){
		return className;
	}

	//+计算返回的时间的，超过三分钟就离开页面就加锁
	protected static boolean unlocking = false;
	/**
	 * Static, so the timer is shared by every activity extending this class. It starts at 0, so
	 * the first resume with a lock set always sees a gap far above the limit and shows the lock
	 * screen.
	 */
	protected static long lastRunningTime;
	@Override
	protected void onPause() {
		//友盟的统计
		super.onPause();
		MobclickAgent.onPause(this);//友盟
		// Clearing the flag and stamping the time here give onResume the start of the absence.
		unlocking = false;
		lastRunningTime = System.currentTimeMillis();
	}

	@Override
	protected void onResume() {
		//友盟的统计
		super.onResume();
		MobclickAgent.onResume(this);

        LoadingActivity.setGuidePage();
		// The lock only applies when Global.getAppLock() returns a non-empty value.
		if(!TextUtils.isEmpty(Global.getAppLock())) {
            // Example: paused at 1000000 and resumed at 1200000 gives a gap of 200000 > 180000, so
            // the lock activity starts. The timestamp is reset first so the timer restarts from
            // now.
            if(APP_LOCK_MAX_TIME < System.currentTimeMillis() - lastRunningTime) {
                lastRunningTime = System.currentTimeMillis();
                unlocking = true;
                startActivity(new Intent(this, StartAppLockActivity.class));
            }
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//如果是从通知栏点击启动activity，则把通知栏里的内容变更为已读
		Notifier.targetRead(this, getIntent().getIntExtra("notification_id", -1));
		super.onCreate(savedInstanceState);
        Global.initialize(this);
		// className is the key for ImageProcessLoader.stop in onDestroy and for the full-screen
		// check in showProgressDialog.
		className = getLocalClassName();//getLocalClassName方法是获取包名的下面的类名（字符串）
        LogHelper.e(className, className);
	}

	@Override
	protected void onStart() {
		Global.initialize(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImageProcessLoader.stop(className);//停止该类名下的异步图片加载
	}


	/**
	 * Creates the dialog for the chosen cancelFlag only on first use, then updates backDismiss and
	 * the message and shows it on every call. For views.DetailPhotoLargeActivity, full screen is
	 * set only when the dialog is created.
	 */
	public void showProgressDialog(String msg, boolean cancelFlag, boolean backDismiss){
		if(cancelFlag){
			if(progressDialogCancel == null){
				progressDialogCancel = ViewHelper.getDialog(this, msg, cancelFlag);
				if("views.DetailPhotoLargeActivity".equalsIgnoreCase(className))
				{
					progressDialogCancel.setFullScreen(true);
				}
			}
			progressDialogCancel.setBackDismiss(backDismiss);
			progressDialogCancel.setContent(msg);//这里的进度的条件在初始化了的条件下随时可以改变的
			progressDialogCancel.show();
		}else{
			if(progressDialogUnCancel == null){
				progressDialogUnCancel = ViewHelper.getDialog(this, msg, cancelFlag);
				if("views.DetailPhotoLargeActivity".equalsIgnoreCase(className))
				{
					progressDialogUnCancel.setFullScreen(true);
				}
			}
			progressDialogUnCancel.setBackDismiss(backDismiss);
			progressDialogUnCancel.setContent(msg);
			progressDialogUnCancel.show();
		}
	}
	
	/**
	 * backDismiss defaults to false.
	 */
	public void showProgressDialog(String msg, boolean cancelFlag){
		showProgressDialog(msg, cancelFlag, false);
	}
	
	//显示不可取消的等待删除提示框
	public void showWaitingProgressDialog(){
		showProgressDialog(Global.getString(R.string.dlg_waiting_for_deleting), false);
	}
	
	/**
	 * Shows the inline loading bar only if the current layout contains activityLoadingProgressBar;
	 * otherwise it does nothing.
	 */
	public void showDataLoadProgressDialog(){
		if(findViewById(R.id.activityLoadingProgressBar) != null){
			findViewById(R.id.activityLoadingProgressBar).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 隐藏进度对话框和加载进度条
	 */
	public void hideProgressDialog(){
		// Dismisses whichever dialogs are showing and hides the inline bar. Any exception from
		// these steps is caught and ignored, so callers never see it.
		try {
            if(progressDialogUnCancel!=null && progressDialogUnCancel.isShowing())
            {
                progressDialogUnCancel.dismiss();
            }

            if(progressDialogCancel!=null && progressDialogCancel.isShowing())
            {
                progressDialogCancel.dismiss();
            }

            if(findViewById(R.id.activityLoadingProgressBar) != null){
                findViewById(R.id.activityLoadingProgressBar).setVisibility(View.GONE);
            }
        }catch (Exception e)
        {
        }
	}

	/**
	 * Replaces the subclass layout with the shared frame and adds the subclass layout to its
	 * content container. Because the layout is inflated with a null parent, layout attributes on
	 * its root element are not applied. The header fields are bound here, so the header setters
	 * only work after this call.
	 */
	@Override
	public void setContentView(int resId) {
		//这个地方是加了一个父容器，所以在这个容器的下面加一个页面布局
		super.setContentView(R.layout.activity_flurry_layout);
		View viewTmp = LayoutInflater.from(this).inflate(resId, null, false);//解析这个子类
		((RelativeLayout)findViewById(R.id.activityContentLayoutContainer)).addView(viewTmp);//添加子类页面到父类下面
		
		activityHeaderBack = (LinearLayout)findViewById(R.id.activityHeaderBack);//父容器下面的标题的背部
		tvActivityHeader = (TextView)findViewById(R.id.tvActivityHeader);//中间的文字
		btnActivityHeaderSecondButton = (ImageButton)findViewById(R.id.btnActivityHeaderSecondButton);//右边的文字和图片
		btnActivityHeaderFirstButton = (ImageButton)findViewById(R.id.btnActivityHeaderFirstButton);
	}

	/**
	 * 
	 * @param imageButton
	 * @param visible   第一个参数是第一个按钮，第二个是可见的类型，第三个是资源图片索引，第四个是回调接口
	 * @param resId
	 * @param mOnClickListener
	 */
	public void setActivityHeaderButton(ImageButton imageButton, int visible, int resId, View.OnClickListener mOnClickListener){
		// A resId of zero or less keeps the current image; the hide methods pass -1 for this
		// reason.
		if(imageButton != null){
			if( resId > 0 )
                imageButton.setImageResource(resId);//设置图片

			imageButton.setOnClickListener(mOnClickListener);//设置回调
			imageButton.setVisibility(visible);
		}
	}
	
	public void setActivityHeaderFirstButton(int visible, int resId, View.OnClickListener mOnClickListener){
		setActivityHeaderButton(btnActivityHeaderFirstButton, visible, resId, mOnClickListener);
	}
	
	public void setActivityHeaderSecondButton(int visible, int resId, View.OnClickListener mOnClickListener){
		setActivityHeaderButton(btnActivityHeaderSecondButton, visible, resId, mOnClickListener);
	}
	
	public void hideActivityHeaderSecondButton(){
		// Passing a null listener also clears the button's click handler.
		setActivityHeaderButton(btnActivityHeaderSecondButton, View.GONE, -1, null);
	}
	
	public void hideActivityHeaderFirstButton(){
		setActivityHeaderButton(btnActivityHeaderFirstButton, View.GONE, -1, null);
	}
	
	public void setEnabledActivityHeaderSecondButton(boolean flag){
		if(btnActivityHeaderSecondButton != null)
			btnActivityHeaderSecondButton.setEnabled(flag);
	}
	
	public void setEnabledActivityHeaderFirstButton(boolean flag){
		if(btnActivityHeaderFirstButton != null)
			btnActivityHeaderFirstButton.setEnabled(flag);
	}
	
	/**
	 * For GONE, the content container's top margin drops to 0 so content moves into the header's
	 * space. VISIBLE and INVISIBLE restore the content_margin_top_globle margin, so an invisible
	 * header still reserves its space.
	 */
	public void setActivityHeaderViewVisible(int visible){
		if(activityHeaderBack != null){
			activityHeaderBack.setVisibility(visible);
			if( visible == View.GONE )
			{
				RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)findViewById(R.id.activityContentLayoutContainer).getLayoutParams();
				rl.topMargin = 0;
				findViewById(R.id.activityContentLayoutContainer).setLayoutParams(rl);
			}
			else
			{
				RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)findViewById(R.id.activityContentLayoutContainer).getLayoutParams();
				
				rl.topMargin = (int)Global.getDimension(R.dimen.content_margin_top_globle);
				findViewById(R.id.activityContentLayoutContainer).setLayoutParams(rl);
			}
				
		}
	}
	
	public int getActivityHeaderViewVisible(){
		// Reports VISIBLE when setContentView has not bound the header yet.
		return activityHeaderBack != null ? activityHeaderBack.getVisibility() : View.VISIBLE;
	}
	
	public void setActivityHeaderLabel(String str, boolean canBack){
		if(tvActivityHeader != null){
			// The label is parsed as HTML, so tags in str are rendered and literal angle brackets
			// must be escaped.
			tvActivityHeader.setText(Html.fromHtml(str));
			setActivityHeaderCanBack(canBack);
		}
	}
	
	public void setActivityHeaderLabel(String str){
		setActivityHeaderLabel(str, true);
	}


	/**
	 * 把标题头的label变成能返回
	 * @param canBack
	 */
	public void setActivityHeaderCanBack(boolean canBack){
		if(tvActivityHeader != null){
			// With canBack true, the label acts as a back button: a click calls onBackPressed, the
			// back icon sits at the left and padding is zero. With false, the listener and icon
			// are removed and 10 dp of left padding takes the icon's place.
			if(canBack){
				tvActivityHeader.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
				tvActivityHeader.setPadding(0, 0, 0, 0);
				tvActivityHeader.setTextColor( Global.getColorStateList( R.color.btn_activity_header ) );
				tvActivityHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.button_head_back, 0, 0, 0);
			}else{
				tvActivityHeader.setOnClickListener(null);
				tvActivityHeader.setTextColor(Global.getColor(R.color.white));
				tvActivityHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				tvActivityHeader.setPadding(Global.dpToPx(10), 0, 0, 0);
			}
		}
	}
	
	public void setActivityHeaderWithinContentViewCanBack(boolean canBack)
	{
		// Applies the same back-button styling to a label inside the subclass layout; does nothing
		// if that layout lacks tvActivityHeaderWithinContentView.
		TextView tvActivityHeaderWithinContentView = (TextView)findViewById(R.id.tvActivityHeaderWithinContentView);
		if(tvActivityHeaderWithinContentView != null){
			if(canBack){
				tvActivityHeaderWithinContentView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
				tvActivityHeaderWithinContentView.setPadding(0, 0, 0, 0);
				tvActivityHeaderWithinContentView.setTextColor( Global.getColorStateList(R.color.btn_activity_header ) );
				tvActivityHeaderWithinContentView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.button_head_back, 0, 0, 0);
			}else{
				tvActivityHeaderWithinContentView.setOnClickListener(null);
				tvActivityHeaderWithinContentView.setTextColor(Global.getColor(R.color.white));
				tvActivityHeaderWithinContentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				tvActivityHeaderWithinContentView.setPadding(Global.dpToPx(10), 0, 0, 0);
			}
		}
	}
	
	public View.OnClickListener mOnClickListener;
}
