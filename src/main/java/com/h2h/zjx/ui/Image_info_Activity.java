/*
 * Shows a set of images from URLs passed in the launching Intent, one per page, and lets the user
 * swipe between them. init starts a worker thread that downloads the bitmaps in order into the
 * shared bitmaps array and then posts message 0 to mHandler. The handler adds one ImageView per
 * bitmap and jumps to the requested starting page. The worker and onDestroy both lock the bitmaps
 * array and share the destroyed flag, so bitmaps loaded after the screen closes are recycled
 * instead of kept.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.h2h.zjx.R;
import com.h2h.zjx.util.ImageEngine;

// 图片轮播类
public class Image_info_Activity extends Activity implements GestureDetector.OnGestureListener {
	/**
	 * Filled by the worker thread, one slot per URL in the same order; a slot stays null if that
	 * download returned null. It is also the lock the worker and onDestroy share.
	 */
	Bitmap bitmaps[] = null;
	String[] img_urls = null;
	private boolean destroyed = false;
	/**
	 * Zero-based page to show once loading ends, from the "position" extra, defaulting to 0.
	 */
	private int position = 0; 

	private TextView button_cancel;
	private ViewFlipper flipper;

	private GestureDetector detector; 
	/**
	 * Built as a field of the activity, so it is bound to the main thread's Looper and
	 * handleMessage runs on the UI thread, where views may be touched.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			int type = msg.what;
			switch (type) {
			case 0:			
				for (int i = 0; i < bitmaps.length; i++) {
					// A null bitmap still gets an ImageView, so each page index stays aligned with
					// its URL index.
					flipper.addView(addImageView(bitmaps[i]));
				}
				// Reads the position field, not msg.arg1; both hold the same value here.
				flipper.setDisplayedChild(position);
				break;
			}
			WaitUI.Cancel();
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_info);
		img_urls = this.getIntent().getStringArrayExtra("img_urls");
		position = this.getIntent().getIntExtra("position", 0);
        // Sized before init starts the worker, which writes into it and locks on it; a missing
        // "img_urls" extra makes this throw.
        bitmaps = new Bitmap[img_urls.length];
		init();
		button_cancel = (TextView) findViewById(R.id.info_title_button);
		button_cancel
				.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						Image_info_Activity.this.finish();
					}
				});

	}

	public void init() {
		try {
			detector = new GestureDetector(this);
			flipper = (ViewFlipper) findViewById(R.id.ViewFlipper01);
            WaitUI.Show(this, "请稍候...");
            new Thread(){
            	public void run(){
            		for (int i = 0; i < img_urls.length; i++) {
            			Bitmap b = ImageEngine.getBitmapByUrl(img_urls[i]);
            			synchronized (bitmaps) {
            				// Checked under the lock: once onDestroy has set the flag and recycled
            				// the array, the fresh bitmap is freed and the thread stops instead of
            				// storing it.
            				if (destroyed) {
            					if (b != null)
            						b.recycle();
            					return;
            				}
            				bitmaps[i] = b;
            			}
        			}
            		synchronized (bitmaps) {
            			// Skipped after destruction, and onDestroy also removes any queued message
            			// 0, so views are never added to a destroyed screen.
            			if (!destroyed)
            				startHandler(0, position);
            		}
            	}
            }.start();
		} catch (Exception e) {
		}
	}

	protected void startHandler(int handelType, int position) {
		Message msg = new Message();
		msg.what = handelType;
		msg.arg1 = position;
		mHandler.sendMessage(msg);
	}
	protected void startHandler(int handelType) {
		Message msg = new Message();
		msg.what = handelType;
		mHandler.sendMessage(msg);
	}
	private View addImageView(Bitmap bitmap) {
		ImageView tv = new ImageView(this);		
		tv.setImageBitmap(bitmap);
		return tv;
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Every touch goes to the gesture detector, which calls back into onFling below.
		return this.detector.onTouchEvent(event);
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		boolean result = false;
		// Horizontal distance in pixels from start to end of the fling; e.g. 400 to 250 gives 150,
		// above 120, so it counts as a left swipe.
		if ((e1.getX() - e2.getX()) > 120) {// 向左滑动
			// A left swipe on the last page closes the screen instead of wrapping around.
			if (flipper.getDisplayedChild() == (img_urls.length - 1)) {
				flipper.stopFlipping();
				this.finish();
			} else {
				result = true;
				flipper.setInAnimation(AnimationUtils.loadAnimation(this,
						R.anim.push_left_in));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
						R.anim.push_left_out));
				flipper.showNext();
			}
		} else if ((e1.getX() - e2.getX()) < -120) {// 向右滑动
			// A right swipe on the first page does nothing and returns false.
			if (flipper.getDisplayedChild() == 0) {
				flipper.stopFlipping();
			} else {
				result = true;
				flipper.setInAnimation(AnimationUtils.loadAnimation(this,
						R.anim.push_right_in));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
						R.anim.push_right_out));
				flipper.showPrevious();
			}
		}

		return result;
	}

	public void onLongPress(MotionEvent e) {

	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {

	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	@Override
	protected void onDestroy() {
		// Takes the same lock as the worker so flag and recycling happen together; bitmaps already
		// recycled are skipped.
		synchronized (bitmaps) {
			destroyed = true;
			for (Bitmap bitmap : bitmaps) {
				if(bitmap != null)
					if(!bitmap.isRecycled())
						bitmap.recycle();
			}
		}
		mHandler.removeMessages(0);
		WaitUI.Cancel();
		super.onDestroy();
	}
	
}
