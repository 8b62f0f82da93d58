package com.fenvezo;

import android.view.MotionEvent;

// SKELETON: to be written
public class GameOver {
	public void onTouch(MotionEvent ev) {
	}
}
