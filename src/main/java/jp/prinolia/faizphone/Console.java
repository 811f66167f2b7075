/*
 * Runs a keypad screen that plays a tone on each key press and builds a numeric command, which
 * Enter matches against fixed codes to play effects, switch a transformed state or shooting modes,
 * or refill an energy count. onClick routes the digit keys through soundfunction and
 * commandfunction, routes Enter and Clear through extrafunction, and routes the two image buttons
 * either to firing in the active shooting mode or to offering to dial the typed digits. The fields
 * command, call, energy and the mode flags hold the state these methods share. onResume must build
 * the SoundPool and MediaPlayer before any key is handled, and onPause releases both.
 */
package jp.prinolia.faizphone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class Console extends Activity implements View.OnClickListener, MediaPlayer.OnCompletionListener{

	//TextView//
	TextView Display;
	
	//Button//
	Button one,two,three,four,five,six,seven,eight,nine,zero,astrisk,igeta,enter,clear;
	
	//ImageButton//
	ImageButton on,off;
	
	//ImageView//
	ImageView faiz;
	
	//string//
	String command="";
	
	/**
	 * Boxed flags; the == and & tests on them unbox automatically, so they must stay non-null.
	 */
	Boolean singlemode=false;
	Boolean burstmode=false;
	
	//boolean//
	boolean Faiz = false;
	boolean Orga = false;
	boolean hensin = false;
	/**
	 * Any key that appends to command sets this to false, and only Clear sets it back to true, so
	 * Enter leaves it false. After entering a code, Clear must be pressed twice before it can
	 * release the hensin state.
	 */
	boolean emptycommand = true;
	
	boolean playing = false;
	
	
	//AlertDialog//
	AlertDialog.Builder Dialog;
	
	//Mediaplayer//
	MediaPlayer mp;
	
	//Energy&SoundPool//
	final int energyvalue = 20;
	SoundPool sp;
	
	/**
	 * Sound IDs returned by SoundPool.load, stored at fixed slot numbers that soundfunction,
	 * extrafunction and call read directly; the array's length also sets the pool's stream limit.
	 */
	int[] AudioIDs = new int[21];
	/**
	 * Position in the four-step key-tone cycle, from 0 to 3; Enter, Clear and a parse failure
	 * reset it to 0.
	 */
	int call=0;
	
	/**
	 * Shot energy, which shootfunctions keeps between 0 and energyvalue.
	 */
	int energy=energyvalue;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.console);
		
		Dialog = new AlertDialog.Builder(this);
		
		one = findViewById(R.id.oneb);
		two = findViewById(R.id.twob);
		three = findViewById(R.id.threeb);
		four = findViewById(R.id.fourb);
		five = findViewById(R.id.fiveb);
		six = findViewById(R.id.sixb);
		seven = findViewById(R.id.sevenb);
		eight = findViewById(R.id.eightb);
		nine = findViewById(R.id.nineb);
		zero = findViewById(R.id.zerob);
		astrisk = findViewById(R.id.astriskb);
		igeta = findViewById(R.id.igetab);
		on = findViewById(R.id.onb);
		off = findViewById(R.id.offb);
		clear = findViewById(R.id.clearb);
		enter = findViewById(R.id.enterb);
		Display = findViewById(R.id.Ndisplay);
		faiz = findViewById(R.id.hensind);
		
		Display.setText("");
		
		one.setOnClickListener(this);
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		four.setOnClickListener(this);
		five.setOnClickListener(this);
		six.setOnClickListener(this);
		seven.setOnClickListener(this);
		eight.setOnClickListener(this);
		nine.setOnClickListener(this);
		zero.setOnClickListener(this);
		astrisk.setOnClickListener(this);
		igeta.setOnClickListener(this);
		clear.setOnClickListener(this);
		enter.setOnClickListener(this);
		on.setOnClickListener(this);
		off.setOnClickListener(this);
		
	}

	public void onClick(View v) {
		
		if(playing==false){
			switch (v.getId()){
			case R.id.oneb :
				soundfunction("");
		        Display.setText(Display.getText() + "1");
		        commandfunction("1");
		        break;
			case R.id.twob :
				soundfunction("");
		        Display.setText(Display.getText() + "2");
		        commandfunction("2");
		        break;
			case R.id.threeb :
				soundfunction("");
		        Display.setText(Display.getText() + "3");
		        commandfunction("3");
		        break;
			case R.id.fourb :
				soundfunction("");
		        Display.setText(Display.getText() + "4");
		        commandfunction("4");
		        break;
			case R.id.fiveb :
				soundfunction("");
		        Display.setText(Display.getText() + "5");
		        // Key 5 also swaps the image behind the display, and nothing in this class sets it
		        // back.
		        faiz.setBackgroundResource(R.drawable.hensin555);
		        commandfunction("5");
		        break;
			case R.id.sixb :
				soundfunction("");
		        Display.setText(Display.getText() + "6");
		        commandfunction("6");
			    break;		
			case R.id.sevenb :
				soundfunction("");
		        Display.setText(Display.getText() + "7");
		        commandfunction("7");
		        break;
			case R.id.eightb :
				soundfunction("");
		        Display.setText(Display.getText() + "8");
		        commandfunction("8");
		        break;
			case R.id.nineb :
				soundfunction("");
		        Display.setText(Display.getText() + "9");
		        commandfunction("9");
		        break;							
			case R.id.astriskb :
				soundfunction("");
		        Display.setText(Display.getText() + "*");
		        commandfunction("*");
		        break;
			case R.id.zerob :
				soundfunction("");
		        Display.setText(Display.getText() + "0");
		        commandfunction("0");
		        break;
			case R.id.igetab :
				soundfunction("");
		        Display.setText(Display.getText() + "#");
		        commandfunction("#");
		        break;
			case R.id.enterb :	
				extrafunction("E");
				break;
			case R.id.clearb :
				extrafunction("C");
				break;
			case R.id.onb :
				// Both modes can be on at once, and then one press fires a single shot and a
				// burst, each draining energy. With neither mode on, the button offers to dial the
				// command instead.
				if(singlemode == true){
					soundfunction("Sshoot");
				}if(burstmode == true){
					soundfunction("Bshoot");
				}if(!singlemode & !burstmode){
					call(command);
		}
				break;
			case R.id.offb :
				if(singlemode == true){
					soundfunction("Sshoot");
				}if(burstmode == true){
					soundfunction("Bshoot");
				}if(!singlemode & !burstmode){
					call(command);
				}
				break;
			default:break;
			}
		}
}
		
	/*append a digit to the command*/
	public void commandfunction(String c) {
		// Records that something was typed, so the next Clear wipes input rather than releasing
		// the hensin state.
		emptycommand = false;
		if (command == ""){
			command = c;
		}else{
			command = command + c;
		}
	}
	/*enter,clear button function*/
	public void extrafunction(String e) {
		// Slot 5 is the key tone shared by Enter, Clear and a dial attempt with no digits.
		sp.play(AudioIDs[5], 1.0f, 1.0f, 1, 0, 1.0f);
		
		// An empty command becomes 10 so that parsing succeeds. On Enter, 10 matches no code and
		// falls to default, which plays the exceed-charge sound when transformed and the error
		// sound otherwise.
		if(command == ""){
			command = "10";
		}try{
			// Throws NumberFormatException for a command that holds * or #, or whose digits exceed
			// int range, such as 99999999999. The catch below turns that into a plain reset.
			int Rcommand = Integer.valueOf(command);
				
		/*Enter*/
		if(e == "E"){
			
			switch(Rcommand){
				case 3821:
				    soundfunction("jetsraiger");
				    break;						
				case 555:
					// 555 transforms only once; repeating it while transformed does nothing beyond
					// the reset below.
					if(hensin==false){
						hensin = true;
					    soundfunction("hensin");
					    }
					break;
				case 103:
				    soundfunction("singlemode");
				    singlemode = true;
					break;
				case 106:
				    soundfunction("burstmode");
				    burstmode = true;
					break;
				case 279:
					soundfunction("charge");
					// Code 279 refills energy to energyvalue; the value shootfunctions returns is
					// not used here.
					shootfunctions(3);
					break;
				// The single-digit codes 1 to 9 all play the same connecting tone.
				case 1:
					soundfunction("calling");
					break;
				case 2:
					soundfunction("calling");
					break;
				case 3:
					soundfunction("calling");
					break;
				case 4:
					soundfunction("calling");
					break;
				case 5:
					soundfunction("calling");
					break;
				case 6:
					soundfunction("calling");
					break;
				case 7:
					soundfunction("calling");
					break;
				case 8:
					soundfunction("calling");
					break;
				case 9:
					soundfunction("calling");
					break;
				default:
					if (hensin==true){
					    soundfunction("exceedcharge");
					}if(hensin==false){
						soundfunction("error");
					    command = "0";
						Display.setText("");
						}break;
			}
			
			
			// Every Enter ends by clearing the command, the tone cycle and the display, whichever
			// code matched.
			command = "";
			call=0;
			Display.setText("");
			}

		/*clear*/
		if( e == "C") {
				// Release needs the transformed state and no key typed since the last Clear.
				// Otherwise this Clear only wipes the input and turns both shooting modes off,
				// which lets the following Clear release.
				if (hensin & emptycommand){
				    soundfunction("relece");
				    hensin = false;
				    Faiz = false;
				    Orga = false;
				    emptycommand = true;
				}else{
			    command = "";
				call=0;
				Display.setText("");
				singlemode=false;
				burstmode=false;
				emptycommand = true;
				}
			}
		}catch(NumberFormatException ev){
				// Logs the parse failure and clears the input, leaving hensin and the mode flags
				// as they were.
				Log.e("jp.prinolia.faizphone",ev.toString());
			command = "";
			call = 0;
			Display.setText("");
			}
	}
		

	public void soundfunction(String value) {
		
		playing = true;
		
		/*calling*/
			if(value == ""){
				
				// Key tones rotate through slots 1 to 4: call values 0 to 3 pick the slot, then
				// call advances and wraps from 3 back to 0. The fifth key after a reset therefore
				// plays slot 1 again.
				switch(call){
					case 0:
						sp.play(AudioIDs[1], 1.0f, 1.0f, 1, 0, 1.0f);
					break;
					case 1:
						sp.play(AudioIDs[2], 1.0f, 1.0f, 1, 0, 1.0f);
					break;
					case 2:
						sp.play(AudioIDs[3], 1.0f, 1.0f, 1, 0, 1.0f);
					break;
					case 3:
						sp.play(AudioIDs[4], 1.0f, 1.0f, 1, 0, 1.0f);
					break;
				}
				if(call >= 3){
					call = 0;
				}else{
					call=call+1;
				}}
		
		/*codes 1 to 9*/
		else if(value == "calling"){
			sp.play(AudioIDs[10], 1.0f, 1.0f, 1, 0, 1.0f);}
		
		/*Transform to Hensin*/
		else if(value == "hensin"){
			if (hensin==true){
				// The transformation sound plays through the MediaPlayer, not the SoundPool.
				mp.start();
			}}
		
		/*exceed charge*/
			else if(value == "exceedcharge"){
				sp.play(AudioIDs[13], 1.0f, 1.0f, 1, 0, 1.0f);}
		
		else if(value == "relece"){
		    sp.play(AudioIDs[15], 1.0f, 1.0f, 1, 0, 1.0f);}
		
		/*Start SingleMode*/
		else if(value == "singlemode"){
		    sp.play(AudioIDs[16], 1.0f, 1.0f, 1, 0, 1.0f);}
		
		/*Start Burst Mode*/
		else if(value == "burstmode"){
		    sp.play(AudioIDs[6], 1.0f, 1.0f, 1, 0, 1.0f);}
				
		/*Error*/
		else if(value == "error"){
			    sp.play(AudioIDs[12], 1.0f, 1.0f, 1, 0, 1.0f);}
		
		/*charging*/
		else if(value == "charge"){
			     sp.play(AudioIDs[9], 1.0f, 1.0f, 1, 0, 1.0f);}
		
		/*jetsraiger sound*/	
		else if(value == "jetsraiger"){
				 sp.play(AudioIDs[8], 1.0f, 1.0f, 1, 0, 1.0f);}
		
		/*Burst Shoot*/
		else if(value == "Bshoot"){
				 // A burst costs 3 energy. Starting from 20, five bursts leave 17, 14, 11, 8 and
				 // 5, each with the burst sound. The sixth leaves 2, which is under 4, so slot 11
				 // plays instead.
				 if(shootfunctions(2) < 4){
					 sp.play(AudioIDs[11], 1.0f, 1.0f, 1, 0, 1.0f);
					 }else{
						 sp.play(AudioIDs[7], 1.0f, 1.0f, 1, 0, 1.0f);}}
					 
		/*Single shoot*/
		else if(value == "Sshoot"){
			// A single shot costs 1, and the empty sound plays once a shot brings energy to 0.
			// From 20, the first 19 shots play slot 17 and the 20th plays slot 11.
			if(shootfunctions(1) == 0){
				sp.play(AudioIDs[11], 1.0f, 1.0f, 1, 0, 1.0f);
			}else{
			     sp.play(AudioIDs[17], 1.0f, 1.0f, 1, 0, 1.0f);}}
		playing = false;
		}
		
		/*Energy Calculation*/
		public int shootfunctions(int mode){
			// Mode 1 subtracts one, mode 2 subtracts three and mode 3 refills; any other mode
			// leaves energy unchanged. The result is clamped at 0 and returned so the caller can
			// choose a sound.
			switch(mode){
			
			case(1):
				   energy--;
				   break;
			case(2):
				   energy = energy - 3;
				   break;
			case(3):
				   energy = energyvalue;
				   break;
				   }
			if (energy <= 0){
				energy = 0;
			}
			return energy;
		}

	
	/*Closing*/
	public void onPause() {
		super.onPause();
		// Both audio objects are released here and rebuilt in onResume, so nothing may use them
		// between these two calls.
		sp.release();
		mp.release();
	}
	public void onCompletion(MediaPlayer mp) {
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		//音の格納//
		sp = new SoundPool(AudioIDs.length, AudioManager.STREAM_MUSIC,0);
		
		//calling
	    AudioIDs[1] = sp.load(this, R.raw.faizphone_sf, 1);
	    AudioIDs[2] = sp.load(this, R.raw.faizphone_sf2, 1);
	    AudioIDs[3] = sp.load(this, R.raw.faizphone_sf3, 1);
	    AudioIDs[4] = sp.load(this, R.raw.faizphone_sf4, 1);
	    AudioIDs[5] =  sp.load(this, R.raw.faizphone_sf5, 1);
	    //modes
		AudioIDs[6] = sp.load(this, R.raw.burstmode, 1);
		AudioIDs[16] = sp.load(this, R.raw.singlemode, 1);
		//shoot
		AudioIDs[7] = sp.load(this, R.raw.burstshot, 1);
		AudioIDs[17] = sp.load(this, R.raw.singleshot, 1);
		AudioIDs[11] = sp.load(this, R.raw.empty, 1);
		//phones
		AudioIDs[8] = sp.load(this, R.raw.call3812, 1);
		AudioIDs[19] = sp.load(this, R.raw.connectioning, 1);
		//extra phone button
		AudioIDs[13] = sp.load(this, R.raw.exceedcharge2, 1);
		AudioIDs[18] = sp.load(this, R.raw.start, 1);
		AudioIDs[12] = sp.load(this, R.raw.errorr, 1);
		AudioIDs[15] = sp.load(this, R.raw.relece, 1);
	    AudioIDs[9] =  sp.load(this,R.raw.charge, 1);
	    AudioIDs[10] = sp.load(this, R.raw.connectioning, 1);
	    
	    
	    // This activity serves as the completion listener for the transformation sound.
	    mp = MediaPlayer.create(this, R.raw.faizhensin);
	    mp.setOnCompletionListener(this);
	    
			}	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean ret = super.onCreateOptionsMenu(menu);
		// Item IDs 1 and 2 are the values onOptionsItemSelected switches on.
		menu.add(0,1,0,R.string.Manual);
		menu.add(0,2,0,R.string.exit);
		return ret;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		
		case(1):
			startActivity(new Intent(this,Manual.class));
			break;
		case(2):
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/*Call Confirmation Dialog*/
	public void call(String call){
		
		// With no typed digits, the button only plays the key tone.
		if(call == ""){
			sp.play(AudioIDs[5], 1.0f, 1.0f, 1, 0, 1.0f);
		}else{
		
		// The shared builder is refilled on every call, so the title, message and buttons match
		// the current number.
		Dialog.setTitle(R.string.CallConfirm);
		Dialog.setMessage(call);
		Dialog.setPositiveButton(R.string.Yes,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			   // Uri.encode percent-escapes characters such as # before the number becomes a tel:
			   // URI for a direct call.
			   startActivity(new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+ Uri.encode(call))));
				}
			});
		// The No button only closes the dialog.
		Dialog.setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		sp.play(AudioIDs[19], 1.0f, 1.0f, 1, 0, 1.0f);
		Dialog.show();
	}
	}

}
