/*
 * Shows a twelve-key piano screen in which each button plays one note, from A through G sharp.
 * onCreate builds the shared state in a fixed order: it sets the layout, creates the SoundManager
 * and loads the twelve sounds, looks up the buttons, sizes them from the screen width and attaches
 * the listeners. Each click plays its note, sets a highlight background on its key and starts a
 * canviFons task. That task waits half a second off the UI thread and then resets every key to the
 * transparent background.
 */
package xor.project.pianosound;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

public class MainActivity extends Activity {

	//Crear variable contador
	int contador=0;
    /**
     * Ids returned by soundManager.load in onCreate and passed back to soundManager.play by the
     * click listeners; each field is assigned once per onCreate.
     */
    int soundA;
    int soundASharp;
    int soundB;
    int soundC;
    int soundCSharp;
    int soundD;
    int soundDSharp;
    int soundE;
    int soundF;
    int soundFSharp;
    int soundG;
    int soundGSharp;
    
    SoundManager soundManager;
    
    //get de les imagenes.
    RelativeLayout fons;
    /**
     * Button n plays the nth note in the order A, A sharp, B, C, C sharp, D, D sharp, E, F, F
     * sharp, G, G sharp; the canviFons task reads these fields too.
     */
    Button keyButton1;
    Button keyButton2;
    Button keyButton3;
    Button keyButton4;
    Button keyButton5;
    Button keyButton6;
    Button keyButton7;
    Button keyButton8;
    Button keyButton9;
    Button keyButton10;
    Button keyButton11;
    Button keyButton12;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must run before the findViewById calls below, or they find no views in
		// this layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The manager has to exist before the load calls that fill the sound fields.
		soundManager = new SoundManager(getApplicationContext());
        // The hardware volume keys then adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
        fons = findViewById(R.id.rl1);
		
        soundA = this.soundManager.load(R.raw.a);
        soundASharp = this.soundManager.load(R.raw.asharp);
        soundB = this.soundManager.load(R.raw.b);
        soundC = this.soundManager.load(R.raw.c);
        soundCSharp = this.soundManager.load(R.raw.csharp);
        soundD = this.soundManager.load(R.raw.d);
        soundDSharp = this.soundManager.load(R.raw.dsharp);
        soundE = this.soundManager.load(R.raw.e);
        soundF = this.soundManager.load(R.raw.f);
        soundFSharp = this.soundManager.load(R.raw.fsharp);
        soundG = this.soundManager.load(R.raw.g);
        soundGSharp = this.soundManager.load(R.raw.gsharp);
		
        //Cargar los botones.
        keyButton1 = findViewById(R.id.button1);
        keyButton2 = findViewById(R.id.button2);
        keyButton3 = findViewById(R.id.button3);
        keyButton4 = findViewById(R.id.button4);
        keyButton5 = findViewById(R.id.button5);
        keyButton6 = findViewById(R.id.button6);
        keyButton7 = findViewById(R.id.button7);
        keyButton8 = findViewById(R.id.button8);
        keyButton9 = findViewById(R.id.button9);
        keyButton10 = findViewById(R.id.button10);
        keyButton11 = findViewById(R.id.button11);
        keyButton12 = findViewById(R.id.button12);
        //fer un resize.
        
      //Encontrar el ancho 
     	WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
     	// size.x becomes the display width in pixels, the base for every key width below.
     	Display display = wm.getDefaultDisplay();
     	Point size = new Point();
     	display.getSize(size);
     	int width = size.x;
     	
     	// Coger cada botón y ponerlo en el ancho / 12
     	ViewGroup.LayoutParams params = keyButton1.getLayoutParams();
     	// The integer division happens before the scaling, so with width 1080 this key gets
     	// (int)(90 * 0.85) = 76 pixels, while plain keys get 90.
     	params.width = (int) (width/12*0.85);
     	keyButton1.setLayoutParams(params);
     
     	params = keyButton2.getLayoutParams();
     	// Each layout params object is changed and then set back on its button, so the new width
     	// takes effect.
     	params.width = width/12;
     	keyButton2.setLayoutParams(params);
     	
     	params = keyButton3.getLayoutParams();
     	params.width = width/12;
     	keyButton3.setLayoutParams(params);
     	
    	params = keyButton4.getLayoutParams();
     	params.width = width/12;
     	keyButton4.setLayoutParams(params);
     	
    	params = keyButton5.getLayoutParams();
     	// A factor of 1.1 gives 99 pixels when the width is 1080; keys 6 and 12 use the same
     	// factor.
     	params.width = (int) (width/12*1.1);
     	keyButton5.setLayoutParams(params);
     	
    	params = keyButton6.getLayoutParams();
     	params.width = (int) (width/12*1.1);
     	keyButton6.setLayoutParams(params);
     	
    	params = keyButton7.getLayoutParams();
     	params.width = width/12;
     	keyButton7.setLayoutParams(params);
     	
    	params = keyButton8.getLayoutParams();
     	params.width = width/12;
     	keyButton8.setLayoutParams(params);
     	
    	params = keyButton9.getLayoutParams();
     	params.width = width/12;
     	keyButton9.setLayoutParams(params);
     	
    	params = keyButton10.getLayoutParams();
     	params.width = width/12;
     	keyButton10.setLayoutParams(params);
     	
    	params = keyButton11.getLayoutParams();
     	params.width = width/12;
     	keyButton11.setLayoutParams(params);
     	
    	params = keyButton12.getLayoutParams();
     	params.width = (int) (width/12*1.1);
     	keyButton12.setLayoutParams(params);
     	
		//Ponerlos el "listener" a los botones.
		keyButton1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				soundManager.play(soundA);
				// A new task is made on every click because an AsyncTask instance can be executed
				// only once; the string argument is never read by doInBackground.
				new canviFons().execute("1");
				// The highlight is set right after the task starts, which is safe because the
				// reset runs in onPostExecute only after the 500 ms sleep.
				keyButton1.setBackgroundResource(R.drawable.blancaesquerra);
				
			}
		});
		
		keyButton2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				soundManager.play(soundASharp);
				new canviFons().execute("2");
				keyButton2.setBackgroundResource(R.drawable.blancamig);
			}
		});
		
		keyButton3.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				soundManager.play(soundB);
				new canviFons().execute("3");
				keyButton3.setBackgroundResource(R.drawable.blancadreta);
			}
		});
		keyButton4.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				soundManager.play(soundC);
				new canviFons().execute("4");
				// Each key uses one of three highlight drawables, chosen per key in these
				// listeners.
				keyButton4.setBackgroundResource(R.drawable.blancaesquerra);
			}
		});
		keyButton5.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				soundManager.play(soundCSharp);
				new canviFons().execute("5");
				keyButton5.setBackgroundResource(R.drawable.blancamig);
			}
		});
		keyButton6.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				soundManager.play(soundD);
				new canviFons().execute("6");
				keyButton6.setBackgroundResource(R.drawable.blancamig);
			}
		});
		keyButton7.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				soundManager.play(soundDSharp);
				new canviFons().execute("7");
				keyButton7.setBackgroundResource(R.drawable.blancadreta);
			}
		});
		keyButton8.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				soundManager.play(soundE);
				new canviFons().execute("8");
				keyButton8.setBackgroundResource(R.drawable.blancaesquerra);
			}
		});
		keyButton9.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				soundManager.play(soundF);
				new canviFons().execute("9");
				keyButton9.setBackgroundResource(R.drawable.blancamig);
			}
		});
		keyButton10.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				soundManager.play(soundFSharp);
				new canviFons().execute("10");
				keyButton10.setBackgroundResource(R.drawable.blancadreta);
			}
		});
		keyButton11.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				soundManager.play(soundG);
				new canviFons().execute("11");
				keyButton11.setBackgroundResource(R.drawable.blancaesquerra);
			}
		});
		keyButton12.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				soundManager.play(soundGSharp);
				new canviFons().execute("12");
				// The last listener follows the same pattern: play, start the reset task, then
				// highlight.
				keyButton12.setBackgroundResource(R.drawable.blancamig);
			}
		});		
		
		
	}

	/**
	 * Returning true lets the inflated menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}


	// Espera mig segon i torna totes les tecles al fons transparent
	class canviFons extends AsyncTask<String, String, String>{
		
		/**
		 * Sleeps 500 ms on a worker thread so the UI thread stays free; an interrupt only prints
		 * the trace, which ends the wait early, and the null result is ignored.
		 */
		@Override
		protected String doInBackground(String... params) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				
				e.printStackTrace();
			}
			return null;
		}
		
		/**
		 * Runs on the UI thread and resets all twelve keys, not only the pressed one, so with
		 * quick presses an earlier task can clear a later key's highlight before its own half
		 * second ends.
		 */
		@Override
		protected void onPostExecute(String result){
			keyButton1.setBackgroundResource(R.drawable.transp);
			keyButton2.setBackgroundResource(R.drawable.transp);
			keyButton3.setBackgroundResource(R.drawable.transp);
			keyButton4.setBackgroundResource(R.drawable.transp);
			keyButton5.setBackgroundResource(R.drawable.transp);
			keyButton6.setBackgroundResource(R.drawable.transp);
			keyButton7.setBackgroundResource(R.drawable.transp);
			keyButton8.setBackgroundResource(R.drawable.transp);
			keyButton9.setBackgroundResource(R.drawable.transp);
			keyButton10.setBackgroundResource(R.drawable.transp);
			keyButton11.setBackgroundResource(R.drawable.transp);
			keyButton12.setBackgroundResource(R.drawable.transp);
		}
		
	}
	
	/**
	 * Scales max by allargada as a whole percentage of 1920, truncating at each step: allargada
	 * 960 and max 200 give num 50 and a result of 100, while allargada 1000 gives num 52 (not
	 * 52.08) and a result of 104.
	 */
	public static int calc(int allargada, int max){
		int num = allargada*100/1920;
		return (max*num/100);
	}

}
