/*
 * Tracks which of four fish are unlocked, both as a digit string saved in preferences and as an
 * int array. init must run before unlockFish, which sets one digit, saves the string and updates
 * the array.
 */
package com.cylato.until;

import android.app.Activity;

public class GameNemoUnlockMng {
	
	private int[] _unlocks;
	private StringBuffer _unlocksString;
	
	private GameActivity _ac;
	
	public GameNemoUnlockMng(GameActivity ac){
		_unlocks = new int[4];
		_unlocksString = new StringBuffer();
		_ac = ac;
	}
	

	public void init(Activity ac){
		
		// Clearing first stops repeated init calls from appending to old content.
		if (_unlocksString.length() > 0)
			_unlocksString.delete(0, _unlocksString.length());
		
		_unlocksString.append(Preference.getFishUnlock(ac));
		
		// each character is '0' or '1'
		for(int i = _unlocks.length-1; i >= 0; i--){
			// Subtracting 48 turns '0' into 0 and '1' into 1; the saved string needs at least four
			// characters.
			_unlocks[i] = _unlocksString.charAt(i) - 48;  
		}
		
	}
	
	public int[] getUnlock(){
		// Returns the live array, so callers see later unlocks.
		return _unlocks;
	}
	
	public void unlockFish(int fishID){	
		_unlocksString.replace(fishID, fishID + 1, "1");		
		Preference.setFishUnlock(_ac,  _unlocksString.toString());
		_unlocks[fishID] = 1;	
	}

}
