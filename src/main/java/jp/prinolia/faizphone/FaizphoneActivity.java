/*
 * Shows a splash screen that plays a start sound and, 1.5 seconds later, opens Console and
 * finishes itself, so Back from Console does not return here.
 */
package jp.prinolia.faizphone;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;

public class FaizphoneActivity extends Activity {
	MediaPlayer mp;
	
	Handler hdr = new Handler();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
		}
    	
    	@Override
		public void onStart() {
    		super.onStart();
    		    mp = MediaPlayer.create(FaizphoneActivity.this, R.raw.start);
    		    // Each onStart creates a new player, and this listener releases it once the sound
    		    // ends.
    		    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
    		    	public void onCompletion(MediaPlayer player) {
    		    		player.release();
    		    	}
    		    });
    		    mp.start();
			hdr.postDelayed(new starthandler(), 1500);
		}
    	
    	@Override
		public void onStop() {
    		super.onStop();
    		// Leaving before Console opens cancels it; onStart posts it again on return.
			hdr.removeCallbacksAndMessages(null);
		}
    	

    	/**
    	 * Posted through hdr from onStart with a 1500 ms delay, so it runs on the main thread.
    	 */
    	class starthandler implements Runnable{

			public void run() {
				startActivity(new Intent(FaizphoneActivity.this, Console.class));
				finish();
			}
    		
    	}
		
		}
