/*
 * Shows a feedback form of six toggleable questions and a QR image, sends the chosen answers to
 * two analytics services, and closes once a confirmation dialog is accepted. Each question row
 * flips its checked flag and check image and adds or removes its text in answers under a fixed
 * key, so answers holds the text of the checked rows only. doSelf requests an exit QR model
 * through RequestDao when the screen starts. onKeyDown counts MENU presses that fall within a 500
 * ms window and reschedules a FeedbackTimerTask after each press; showAboutEgg opens a dialog that
 * lists channel values from ChannelUtil.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.util.ChannelUtil;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.model.QrCodeExitModel;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.util.DeviceUtil;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.BackButton;
import com.nortator.tvos.appstore.widget.InfoDialog;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class FeedbackActivity extends BaseActivity implements FeedbackCallback{
	
	private Context context;
	private BackButton backButton;
    private RelativeLayout question1Layout;
    private TextView question1Text;
    private ImageView question1Check;
    private boolean question1Checked;
    /**
     * Keys under which the checked question texts are stored in answers and later sent as
     * analytics event attributes.
     */
    private String question1Key = "position1";
    private RelativeLayout question2Layout;
    private TextView question2Text;
    private ImageView question2Check;
    private boolean question2Checked;
    private String question2Key = "position2";
    private RelativeLayout question3Layout;
    private TextView question3Text;
    private ImageView question3Check;
    private boolean question3Checked;
    private String question3Key = "position3";
    private RelativeLayout question5Layout;
    private TextView question5Text;
    private ImageView question5Check;
    private boolean question5Checked;
    private String question5Key = "position5";
    private RelativeLayout question6Layout;
    private TextView question6Text;
    private ImageView question6Check;
    private boolean question6Checked;
    private String question6Key = "position6";
    private RelativeLayout question7Layout;
    private TextView question7Text;
    private ImageView question7Check;
    private boolean question7Checked;
    private String question7Key = "position7";
    private RelativeLayout confirmLayout;
    AsyncImageView qrCodeView;
    
    /**
     * Maps question key to the question text shown on screen; an entry exists only while its row
     * is checked.
     */
    private HashMap<String, String> answers = new HashMap<String, String>();
    
    private FeedbackSuccessDialog submitDialog;
    /**
     * Number of MENU presses in the current burst, raised in onKeyDown and set back to 0 by
     * resetMenuPressCount.
     */
    int menuPressCount = 0;
    private long lastMenuPressTime = 0L;
    /** time window for counting consecutive menu presses */
    private long menuPressWindow = 500L;
    
    Timer timer;
    private TimerTask timerTask;
    
    protected QrCodeExitModel exitModel;

    /**
     * Sets the activity's press count to 0 and returns 0.
     */
    static int resetMenuPressCount(FeedbackActivity activity, int count) {
    	activity.menuPressCount = 0;
    	return 0;
    }

    /**
     * Builds a three-line message of label and value pairs, two per line separated by tabs:
     * channel and statistics, distribution and actual, xml ext and ext. Both dialog buttons use
     * the same string, and FeedbackDialogListener handles them.
     */
    static void showAboutEgg(FeedbackActivity activity) {
    	String channel = ChannelUtil.getChannel(activity);
    	String distribution = ChannelUtil.getDistributionChannel(activity);
    	String actual = ChannelUtil.getActualChannel(activity);
    	String xmlExt = ChannelUtil.getXmlExt(activity);
    	String ext = ChannelUtil.getExt();
    	String statistics = ChannelUtil.getStatisticsChannel(activity);
    	InfoDialog dialog = new InfoDialog(activity, Boolean.valueOf(false), "",
    			activity.getResources().getString(R.string.about_egg_text),
    			activity.getResources().getString(R.string.about_egg_channel) + channel + "\t\t"
    			+ activity.getResources().getString(R.string.about_egg_statistics) + statistics + "\n"
    			+ activity.getResources().getString(R.string.about_egg_distribution) + distribution + "\t\t"
    			+ activity.getResources().getString(R.string.about_egg_actual) + actual + "\n"
    			+ activity.getResources().getString(R.string.about_egg_xmlext) + xmlExt + "\t\t"
    			+ activity.getResources().getString(R.string.about_egg_ext) + ext,
    			activity.getResources().getString(R.string.about_egg_determine),
    			activity.getResources().getString(R.string.about_egg_determine));
    	dialog.setDialogListener(new FeedbackDialogListener(activity, dialog));
    	dialog.show();
    }
    
    @Override
    protected void doSelf() {
    	// Starts the exit QR request; its result is handled in QrCodeCallback, not here.
    	RequestDao.exitimg(this, true, new QrCodeCallback(FeedbackActivity.this, FeedbackActivity.this, new QrCodeTypeToken(FeedbackActivity.this).getType()));
    }

    @Override
    protected void initListener() {
    	backButton.setOnClickListener(this);
        question1Layout.setOnClickListener(this);
        question2Layout.setOnClickListener(this);
        question3Layout.setOnClickListener(this);
        question5Layout.setOnClickListener(this);
        question6Layout.setOnClickListener(this);
        question7Layout.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);
    }

    @Override
    protected void initSelfView() {
    	backButton = (BackButton) findViewById(R.id.bb_backbutton);
    	backButton.setTitleResource(R.string.main_feedback);
        question1Layout = (RelativeLayout) findViewById(R.id.rel_question_1);
        question1Text = (TextView) findViewById(R.id.tv_question_1);
        question1Check = (ImageView) findViewById(R.id.iv_choseframe_1);
        
        question2Layout = (RelativeLayout) findViewById(R.id.rel_question_2);
        question2Text = (TextView) findViewById(R.id.tv_question_2);
        question2Check = (ImageView) findViewById(R.id.iv_choseframe_2);

        question3Layout = (RelativeLayout) findViewById(R.id.rel_question_3);
        question3Text = (TextView) findViewById(R.id.tv_question_3);
        question3Check = (ImageView) findViewById(R.id.iv_choseframe_3);
        
        question5Layout = (RelativeLayout) findViewById(R.id.rel_question_5);
        question5Text = (TextView) findViewById(R.id.tv_question_5);
        question5Check = (ImageView) findViewById(R.id.iv_choseframe_5);
        
        question6Layout = (RelativeLayout) findViewById(R.id.rel_question_6);
        question6Text = (TextView) findViewById(R.id.tv_question_6);
        question6Check = (ImageView) findViewById(R.id.iv_choseframe_6);
        
        question7Layout = (RelativeLayout) findViewById(R.id.rel_question_7);
        question7Text = (TextView) findViewById(R.id.tv_question_7);
        question7Check = (ImageView) findViewById(R.id.iv_choseframe_7);
        
        qrCodeView = (AsyncImageView)findViewById(R.id.aiv_code);
        qrCodeView.setImageResource(R.drawable.qr_qq);
        
        confirmLayout = (RelativeLayout) findViewById(R.id.rel_confirm_feedback);
    }

    @Override
    protected void loadXML() {
    	setContentView(R.layout.activity_feedback);
    	context = FeedbackActivity.this;
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
        case R.id.bb_backbutton:
        	finish();
        	break;
        case R.id.rel_question_1:
            // Each row click toggles its state: the first click shows the checked image and stores
            // the row text, the next restores the frame and removes the key. The other rows below
            // follow the same pattern.
            if (question1Checked) {
                question1Check.setImageResource(R.drawable.falsechoseframe);
                question1Checked = false;
                if (answers != null) answers.remove(question1Key);
            } else {
                question1Check.setImageResource(R.drawable.checked);
                question1Checked = true;
                if (answers != null) answers.put(question1Key, question1Text.getText().toString());
            }
            break;
        case R.id.rel_question_2:
            if (question2Checked) {
                question2Check.setImageResource(R.drawable.falsechoseframe);
                question2Checked = false;
                if (answers != null) answers.remove(question2Key);
            } else {
                question2Check.setImageResource(R.drawable.checked);
                question2Checked = true;
                if (answers != null) answers.put(question2Key, question2Text.getText().toString());
            }	
            break;
        case R.id.rel_question_3:
            if (question3Checked) {
                question3Check.setImageResource(R.drawable.falsechoseframe);
                question3Checked = false;
                if (answers != null) answers.remove(question3Key);
            } else {
                question3Check.setImageResource(R.drawable.checked);
                question3Checked = true;
                if (answers != null) answers.put(question3Key, question3Text.getText().toString());
            }	
            break;
        case R.id.rel_question_5:
            if (question5Checked) {
                question5Check.setImageResource(R.drawable.falsechoseframe);
                question5Checked = false;
                if (answers != null) answers.remove(question5Key);
            } else {
                question5Check.setImageResource(R.drawable.checked);
                question5Checked = true;
                if (answers != null) answers.put(question5Key, question5Text.getText().toString());
            }	
            break;
        case R.id.rel_question_6:
            if (question6Checked) {
                question6Check.setImageResource(R.drawable.falsechoseframe);
                question6Checked = false;
                if (answers != null) answers.remove(question6Key);
            } else {
                question6Check.setImageResource(R.drawable.checked);
                question6Checked = true;
                if (answers != null) answers.put(question6Key, question6Text.getText().toString());	
            }
            break;
        case R.id.rel_question_7:
            if (question7Checked) {
                question7Check.setImageResource(R.drawable.falsechoseframe);
                question7Checked = false;
                if (answers != null) answers.remove(question7Key);
            } else {
                question7Check.setImageResource(R.drawable.checked);
                question7Checked = true;
                if (answers != null) answers.put(question7Key, question7Text.getText().toString());
            }
            break;
        case R.id.rel_confirm_feedback:
        	// Submission needs at least one checked answer. Without a network connection a toast
        	// is shown and the method returns before any analytics call or dialog. Otherwise the
        	// answers map is sent to both analytics services and the success dialog is shown with
        	// this activity as its callback.
        	if (answers != null && answers.size() > 0) {
        		if(!DeviceUtil.isNetworkAvailable(context)) {
        			Toast.makeText(
    						context,
    						context.getResources().getString(
    								R.string.network_exception),
    						Toast.LENGTH_SHORT).show();
        			return;
        		}
	        	MobclickAgent.onEvent(context, "u_feedback_question", answers);
				try {
					// Wrapped in a catch of Throwable so a Statis failure cannot stop the success
					// dialog from showing.
					Statis.onEvent("u_feedback_question", answers);
				} catch (Throwable e) {
					e.printStackTrace();
				}
	    		submitDialog = new FeedbackSuccessDialog(context, R.style.PushDialog);
	    		submitDialog.setCallback(this);
	    		submitDialog.show();
        	} else {
        		Toast.makeText(context, context.getString(R.string.feedback_tip_msg), Toast.LENGTH_SHORT).show();
        	}
            break;
        }
    	
    }

	@Override
	public final void onDialogConfirm() {
		// The dialog is dismissed before finish so its window is closed along with the activity.
		if (submitDialog != null && submitDialog.isShowing()) {
			submitDialog.dismiss();
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		// Cancels the timer so a FeedbackTimerTask still scheduled from a MENU burst does not run
		// after the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	Handler handler = new FeedbackHandler(this);
    
	@SuppressWarnings("unused")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only ACTION_DOWN events are counted; every other action goes straight to the default
		// handling.
		if (event.getAction() != KeyEvent.ACTION_DOWN){
			return super.onKeyDown(keyCode, event);
		}
/**
 * 电视按键处理
 */
		switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
				long pressTime = System.currentTimeMillis();
				// Example: presses at 0, 300 and 700 ms give counts 1, 2 and 3, because each gap
				// is at most 500 ms; a press at 1300 ms follows a 600 ms gap and restarts at 1.
				if (pressTime - lastMenuPressTime <= menuPressWindow) {
					menuPressCount ++;
				} else {
					menuPressCount = 1;
				}
				// The previous task and timer are cancelled and a new one is scheduled 500 ms out,
				// so the task runs only once a burst has had no press for the whole window.
				if (timerTask != null) {
					timerTask.cancel();
				}
				if (timer != null) {
					timer.cancel();
				}
				timerTask = new FeedbackTimerTask(this);
				timer = new Timer();
				timer.schedule(timerTask, menuPressWindow);
				lastMenuPressTime = pressTime;
				break;
			default:	
				return super.onKeyDown(keyCode, event);
		}
		// A MENU press is consumed here and never reaches the default key handling.
		return true;
	}
}
