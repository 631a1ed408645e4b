/*
 * Toggles a looping song and a dancing frame animation from one button view. onCreate builds the
 * static player and shows the play image, dance switches between playing and stopped states, and
 * onDestroy releases whichever player is current.
 */
package com.telnelix.dancingroot;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class MainActivity extends Activity {	
	private ImageView imageview;
	private ImageView btn;
	public static MediaPlayer player ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_main);
		
		this.imageview=findViewById(R.id.imageView1);
		this.btn=findViewById(R.id.imageView2);
		player=MediaPlayer.create(this, R.raw.song);
		btn.setBackgroundResource(R.drawable.play);
				
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		player.release();
		super.onDestroy();
	}
	
	public void dance(View v){
		
		// The cast below depends on this resource being a frame-animation drawable.
		imageview.setBackgroundResource(R.anim.dancing);
		
		AnimationDrawable frameanimation;
	
		frameanimation=(AnimationDrawable)imageview.getBackground();
		
		
		// The player's state, not a flag, picks which branch runs.
		if(player.isPlaying()){
			btn.setBackgroundResource(R.drawable.play);
			player.stop();
			frameanimation.stop();
			
		}
		else{
			
			btn.setBackgroundResource(R.drawable.pause);
			frameanimation.start();
			// A stopped MediaPlayer cannot be started again without being prepared, so the old one
			// is released and a fresh one is created.
			player.release();
			player=MediaPlayer.create(this, R.raw.song);
			player.start();
			player.setLooping(true);
		
		}
		
		
	}

}
