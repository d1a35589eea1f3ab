/*
 * Hides the given card view with View.GONE, so it gives up its layout space once the animation it
 * listens to ends; the start and repeat callbacks do nothing.
 */
package com.privinix.moh;

import android.support.v7.widget.CardView;
import android.view.View;
import android.view.animation.Animation;

public class MyAnimationListener implements Animation.AnimationListener{
	
	private CardView mCardView;
	
	public MyAnimationListener(CardView cardView){
		this.mCardView = cardView;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		mCardView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
