package com.cylato.until;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvezo.AbstractGame;
import com.fenvezo.BitmapStore;
import com.fenvezo.Bowlshop;
import com.fenvezo.Button;
import com.fenvezo.ButtonAlignment;
import com.fenvezo.ButtonMng;
import com.fenvezo.Constants;
import com.fenvezo.FishBowlFishsMng;
import com.fenvezo.GL2DView;
import com.fenvezo.Game;
import com.fenvezo.LevelTaskMng;
import com.fenvezo.MissionMng;
import com.fenvezo.SoundFactory;
import com.fenvezo.SoundManager;
import com.fenvezo.SoundType;
import com.fenvezo.Sounds;
import com.fenvezo.TexturesMngFish;
import com.fenvezo.ViewFolderMng;
import com.fenvezo.ViewsType;
import com.mobilehkcn.billingtest.impl.BillingService;

import java.util.Locale;
import java.util.Random;

public class GameActivity extends Activity{
	
	/**
	 * Root layout built in initContentView; it holds glView and, unless the player is ad-free, the
	 * _ad TextView added by setlayout.
	 */
	private RelativeLayout _relativeLayoutParent;
	
	private GL2DView glView;
	private GLTextures textures;
	
	private Game _viewGame;        
	private GameSelectLevel _viewSelectLevel;
	private GameStartLoading _gameStartLoading;
	public LevelTaskMng _levelTaskMng;
	private Bowlshop _viewBowlshop;
	private FishBowlFishsMng _viewFishBowl;
	private GameSetting _viewSetting;
	private GamePreShop _viewPreshop;
	private GameShop _viewShop;
	private GameCover _viewCover;
	private GameSelectMap _viewSelectMap;
	private GameLoading _viewLoading;
	
	private MissionMng _missionMng;	
	
	private Button[] _btnsStop;
	private Button _btnsGame;
	
	private BitmapStore _bmpStore;
	private ButtonMng _btnMng;
	private Random _random;
	private TexturesMngFish _texturesMngFish;
	private ViewFolderMng _viewFolderMng;
	/**
	 * Set by changeView before it dispatches; onTouchEvent, onKeyDown, onPause and
	 * onWindowFocusChanged all switch on it.
	 */
	private ViewsType _currentView;	
	public boolean gameloadingBackTag;
	/**
	 * _needLoadTextures:标识场景类型是否改变，是否需要加载所有加加载图片到内存里面
	 * _changeViewComp:标识场景切换是否完成，就是界面类加载完成图片，并且设置的某些数据生效
	 * */
	public boolean _needLoadTextures;
	/**
	 * Cleared at the start of changeView and set again after glView is rebound, so
	 * changeViewComp() reports false only while a switch is in progress.
	 */
	public boolean _changeViewComp;
	
	/**
	 * Static so the static helpers playSound and endSound can reach it.
	 */
	private static SoundManager _soundMng;
	
	/**
	 * Latest accelerometer values written by the sensor listener and read through
	 * getSensorX/getSensorY.
	 */
	private static float x;
	private static float y;
	
	/**
	 * Id of the item last passed to buyItem; onSuccess credits this id through onBuy.
	 */
	private String mStringItem; 
	private BillingService _billingService;
	private boolean _supportPurchase;
	private TextView _ad;
	public static String Payment;
	
	/**
	 * Both this and _hasFocus must be true for playSound to play anything.
	 */
	private static boolean _onResume;
	private static boolean _hasFocus;
	
	private SensorManager sensorMgr;
	private SensorListener lsn;
	private static boolean _openSensor;
	
	/** 暂停面板按钮数量 */
	private static int _btnStopNum = 3;
	/** Android ID */
	private String deviceId;
	private boolean _moreHighLight = false;
	
	/**
	 * Purchasable item ids; onBuy adds 10000, 25000, 60000, 60000 and 60000 score for indexes 0 to
	 * 4.
	 */
	public final static String[] itemIDs = new String[]{
			"predator1",
			"predator2",
			"predator3",
			"predator4",
			"predator5",
	}; 	
	
	/**
	 * Screen controllers and the purchase observer receive this handler, so ad view changes
	 * requested by them run on the thread that created the activity.
	 */
	private Handler _handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			// Sent once, when the cover controller is first built; it attaches _ad to the layout
			// unless ad-free.
			case 2131099660:
				setlayout();
				break;
			/** 隐藏广告 */
			case 2131099666:
				removeAd();
				break;
			/** 隐藏广告 */
			case 2131099667:
				removeAd();
				// removeAd runs before the ad-free flag is stored, so in this message the view is
				// only hidden, not detached, unless the player was already ad-free.
				Preference.setAdFree(GameActivity.this);
				break;				
			/** 左下角设置广告位置 */
			case 2131099665:
				setAdPos(ButtonAlignment.LB);
				break;
			/** 左下角显示广告 */
			case 2131099664:
				setAdPos(ButtonAlignment.LB);
				showAd();
				break;				
			/** 左上角显示广告 */
			case 2131099663:
				setAdPos(ButtonAlignment.LT);
				showAd();
				break;	
			}
		}
	};
	
	/**
	 * Only writes to logcat under the tag "event", joining all four values with spaces.
	 */
	public static void logEvent(String event, String label, String value, int num){
		Log.i("event", event + " " + label + " " + value + " " + num);
	}
	
	/** The ad stand-in: a plain "AD" text in place of the ad network's banner. */
	public void makeAds(){
		_ad = new TextView(this);
		_ad.setText("AD");
		_ad.setVisibility(View.GONE);
	}

	/**
	 * Only a positive index credits the pending item; zero or negative does nothing.
	 */
	public void onSuccess(int index){
		if(index > 0){
			onBuy(mStringItem);									
		}
	}
	
	public void onFail(){}
	
	@Override
	public void onCreate(Bundle icicle) {		
		super.onCreate(icicle);
		mStringItem = "null";
		Payment = "999";
		sensorMgr = (SensorManager)getSystemService(SENSOR_SERVICE);
		// Control mode 2 turns the sensor flag on. The listener is registered in either mode while
		// the activity is resumed (onResume registers it, onPause unregisters it), so x and y keep
		// updating.
		_openSensor = Preference.getControlMode(this) == 2;
		lsn = new SensorListener() {    
		            public void onSensorChanged(int sensor, float[] values) {    
		                y = values[1];   
		                x = values[0];
		            }    
		            public void onAccuracyChanged(int sensor, int accuracy) {}    
        }; 
		
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		_random = new Random();
		
		// Kept for getDeviceid.
		deviceId = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);  
		
		getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// initContentView must run first because initGameViewImpl adds glView to
		// _relativeLayoutParent, and init must precede initGameViewImpl because it builds textures
		// and _viewLoading. The loading case of changeView plays no music, so _soundMng being
		// created afterwards is not touched.
		initContentView();		
		init();
		initGameViewImpl();
		
		/** 开启声音 */
		_soundMng = SoundFactory.getInstance(this, Sounds.ALL_SOUNDS);
		_onResume = true;
		// Handler messages posted during the earlier steps are processed only after onCreate
		// returns on this thread, so _ad exists when setlayout, removeAd or setAdPos run.
		makeAds();
		// Shows the cannot-connect dialog right away if billing is unavailable.
		initPurchase();
	}	
	
	public String getDeviceid(){
		return deviceId;
	}
	
	public static float getSensorX(){
		return x;
	}
	
	public static float getSensorY(){
		return y;
	}
	
	public static void setOpenSensor(boolean open){
		_openSensor = open;
	}
	
	public boolean isOpenSensor(){
		return _openSensor;
	}
	
	/**
	 * Marks a small screen when the shorter side is under 480 px: 320x480 gives true, 480x800
	 * gives false.
	 */
	private void initContentView(){
		RelativeLayout layoutMain = new RelativeLayout(this);
		Display display = getWindowManager().getDefaultDisplay(); 
		if (Math.min(display.getWidth(), display.getHeight()) < 480) 
			Constants.SMALL_SCREEN = true;
		else
			Constants.SMALL_SCREEN = false;
		FrameLayout.LayoutParams frameLayoutLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		layoutMain.setLayoutParams(frameLayoutLP);
		setContentView(layoutMain);
		_relativeLayoutParent = layoutMain;	
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);		
	}
	
	/**
	 * Adds _ad to the layout; once the player is ad-free it is never attached.
	 */
	private void setlayout(){
		if(Preference.isAdFree(GameActivity.this)){
			return;
		}
		_relativeLayoutParent.addView(_ad);
	}
	
	/**
	 * Changes visibility only; the position comes from an earlier setAdPos in the same handler
	 * message.
	 */
	public void showAd(){
		if(!Preference.isAdFree(this)){
			_ad.setVisibility(View.VISIBLE);
		}
	}
	
	public void setSupportPurchaseFlag(boolean f){
		_supportPurchase = f;
	}
	
	public void checkPurchaseSupported(){
		if(!_billingService.checkBillingSupported()){
			showDialog(DLG_CANNOT_CONNECT_ID);
		}
	}
	
	public ViewsType getCurrentView(){
		return _currentView;
	}	
	
	
	/* -------------------------------- */
	/** 加载所有图片到内存里 */
	public boolean needLoadTextures(){
		return _needLoadTextures;
	}
	
	/**
	 * The flag stays true until compLoadTextures clears it; while true, touch events and the back
	 * key are dropped.
	 */
	public void resetNeedLoadTextures(){
		_needLoadTextures = true;
	}
	
	public void compLoadTextures(){
		_needLoadTextures = false;
	}	
	
	/**
	 * GLTextures is built first because the folder manager, fish textures, button manager and
	 * loading screen all take it.
	 */
	private void init() {
		_changeViewComp = true;
		_bmpStore = new BitmapStore();
		textures = new GLTextures(this);	
		_viewFolderMng = textures.getViewFolderMng();
		_texturesMngFish = new TexturesMngFish(textures, _viewFolderMng);
		_btnMng = new ButtonMng(textures, _bmpStore);
		_viewLoading = new GameLoading(this, textures, _handler);
	}	
	
	/**
	 * Replaces the MissionMng on every call; getMissionMng returns the one built last.
	 */
	public MissionMng updateLevel(int level){
		_missionMng = new MissionMng();
		_missionMng.init(level, this); 
		return _missionMng;
	}
	
	public MissionMng getMissionMng(){
		return _missionMng;
	}
	
	public TexturesMngFish getTexturesMngFish(){
		return _texturesMngFish;
	}
	
	/**
	 * The first call copies the sound and audio preferences into Constants, builds the cover and
	 * posts the message that attaches the ad. Later calls only post the message that shows the ad
	 * at the top left.
	 */
	private void initCoverView() {		
		if (_viewCover != null){
			_handler.sendMessage(_handler.obtainMessage(2131099663));
		}else{
			if(SoundFactory.isSoundEnabled(this)){								
				Constants.playMusic = true;										
			}
			else{
				Constants.playMusic = false;
			}
			
			if(SoundFactory.isAudioEnabled(this)){
				Constants.playAudio = true;
			}
			else{
				Constants.playAudio = false;
			}
			_viewCover = new GameCover(this, textures, _handler);
			_handler.sendMessage(_handler.obtainMessage(2131099660));
		}
	}
	
	public Game getGameView(){
		return _viewGame;
	}
	
	public BitmapStore getBmpStore(){
		return _bmpStore;
	}
	
	/**
	 * Three pause buttons on one row 90 above the pause background centre, at x offsets -174
	 * (-90*2+6), 0 and +168. Their ids are handled by selectPauseBtn.
	 */
	private void initStopBtns(){
		_btnsStop = new Button[_btnStopNum];
		float circleControlX = Constants.GAMEPAUSE_BG_X;
		float circleControlY = Constants.GAMEPAUSE_BG_Y;
		_btnsStop[0] = _btnMng.newButtonCenter(circleControlX - 90 * 2 + 6, circleControlY - 90, 165, 166, 2131099696, Constants.SCREEN_WIDTH, 480.0F);
		_btnsStop[1] = _btnMng.newButtonCenter(circleControlX, circleControlY - 90, 167, 168, 2131099698, Constants.SCREEN_WIDTH, 480.0F);		
		_btnsStop[2] = _btnMng.newButtonCenter(circleControlX + 168, circleControlY - 90, 169, 170, 2131099697, Constants.SCREEN_WIDTH, 480.0F);
	}
	
	/**
	 * The loading controller is bound directly and then passed through changeView so that
	 * _currentView and the flags are set too.
	 */
	private void initGameViewImpl(){
		glView = new GL2DView(this);
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		_relativeLayoutParent.addView(glView, relativeParams);
		glView.bindGame(_viewLoading, textures);		
		_needLoadTextures = true;
		changeView(ViewsType.loading);
	}
	
	public boolean isMoreHighLight(){
		return _moreHighLight;
	}
	
	public void resetMoreHighLight(){
		_moreHighLight = false;
	}
	
	/**
	 * Ad messages per screen: gameover and gameloading show it at the bottom left, preshop only
	 * moves it to the bottom left, and cover goes through initCoverView. The loading screen
	 * changes neither music nor ad, and every other screen hides it.
	 */
	public void changeView(ViewsType viewType){
		AbstractGame viewCtl = null;
		_changeViewComp = false;
		_currentView = viewType;
		switch (_currentView) {
		case cover:
			initCoverView();			
			viewCtl = _viewCover;
			openBGM(Sounds.MenuBgm);			
			break;					
		case map:
			viewCtl = _viewSelectMap;
			openBGM(Sounds.MenuBgm);
			_handler.sendMessage(_handler.obtainMessage(2131099666));					
			break;
		case game:
			viewCtl = _viewGame;
			openBGM(Sounds.Background);
			_handler.sendMessage(_handler.obtainMessage(2131099666));			
			break;	
		case gameover:
			openBGM(null);
			_handler.sendMessage(_handler.obtainMessage(2131099664));			
			viewCtl = _viewGame;
			break;	
		case gamestop:
			openBGM(null);			
			viewCtl = _viewGame;	
			_handler.sendMessage(_handler.obtainMessage(2131099666));			
			break;	
		case gameloading:
			viewCtl = _gameStartLoading;
			openBGM(Sounds.LoadMusic);		
			_handler.sendMessage(_handler.obtainMessage(2131099664));			
			break;	
		case shop:
			viewCtl = _viewShop;
			openBGM(Sounds.MenuBgm);		
			_handler.sendMessage(_handler.obtainMessage(2131099666));			
			break;	
		case loading:
			viewCtl = _viewLoading;		
			break;	
		case bowl:
			viewCtl = _viewFishBowl;
			openBGM(Sounds.MenuBgm);		
			_handler.sendMessage(_handler.obtainMessage(2131099666));			
			break;				
		case selectlevel:
			viewCtl = _viewSelectLevel;
			openBGM(Sounds.MenuBgm);		
			_handler.sendMessage(_handler.obtainMessage(2131099666));			
			break;												
		case preshop:
			viewCtl = _viewPreshop;
			openBGM(Sounds.MenuBgm);
			_handler.sendMessage(_handler.obtainMessage(2131099665));			
			break;	
		case bowolshop:
			viewCtl = _viewBowlshop;
			openBGM(Sounds.MenuBgm);		
			_handler.sendMessage(_handler.obtainMessage(2131099666));			
			break;				
		case setting:
			viewCtl = _viewSetting;
			openBGM(Sounds.MenuBgm);			
			_handler.sendMessage(_handler.obtainMessage(2131099666));			
			break;								
		}
		// Switching among game, gameover and gamestop keeps the loaded textures; any other screen
		// forces a reload. For example, game to gamestop leaves the flag unchanged.
		if(_currentView != ViewsType.game && _currentView != ViewsType.gameover && _currentView != ViewsType.gamestop)
			_needLoadTextures = true;		
		glView.bindGame(viewCtl, textures);	
		_changeViewComp = true;
	}
	
	/**
	 * For each of the four tracks, plays it if its resId matches, or else stops it. MenuBgm, for
	 * example, stops Background, plays MenuBgm and stops LoadMusic and Sleep. null stops all four.
	 * Playing goes through playSound, so it is skipped without focus or resume, while stops always
	 * happen.
	 */
	public void openBGM(SoundType sound){
		if(sound == null){
			_soundMng.stopBackground(Sounds.Background);
			_soundMng.stopBackground(Sounds.MenuBgm);
			_soundMng.stopBackground(Sounds.LoadMusic);
			_soundMng.stopBackground(Sounds.Sleep);
		}else {
			if(sound.getResId() == Sounds.Background.getResId()){
				playSound(sound);
			}else{
				_soundMng.stopBackground(Sounds.Background);
			}
			
			if(sound.getResId() == Sounds.MenuBgm.getResId()){
				playSound(sound);
			}else{
				_soundMng.stopBackground(Sounds.MenuBgm);
			}
			
			if(sound.getResId() == Sounds.LoadMusic.getResId()){
				playSound(sound);
			}else{
				_soundMng.stopBackground(Sounds.LoadMusic);
			}								
			
			if(sound.getResId() == Sounds.Sleep.getResId()){
				playSound(sound);
			}else{
				_soundMng.stopBackground(Sounds.Sleep);
			}	
		}		
	}
	
	/**
	 * Returns false when glView has not been created.
	 */
	public boolean isInGameView(){
		if(glView != null && glView.isInGameView()){
			return true;
		}
		return false;
	}
	
	public boolean changeViewComp(){
		return _changeViewComp;
	}
	
	/**
	 * Always hides the view but detaches it only for ad-free players, so a later showAd can reveal
	 * it again otherwise.
	 */
	public void removeAd(){
		_ad.setVisibility(View.GONE);
		if(Preference.isAdFree(this)){
			_relativeLayoutParent.removeView(_ad);
		}
	}
	
	public Button getBtnsGame(){
		return _btnsGame;
	}
	
	public Button[] getBtnsPause(){
		return _btnsStop;
	}
	
	public ButtonMng getBtnMng(){
		return _btnMng;
	}
	
	public Random getRandom(){
		return _random;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * The controller is reused across visits; init resets it to the given map index.
	 */
	public void goSelectLevel(int mapIndex){		
		if(_viewSelectLevel == null){
			_viewSelectLevel = new GameSelectLevel(this, textures, _handler);
		}
		_viewSelectLevel.init(mapIndex);
		changeView(ViewsType.selectlevel);		
	}
	
	/**
	 * Builds a fresh MissionMng and LevelTaskMng each time. It must run before startGameInit,
	 * which builds Game from the _levelTaskMng field.
	 */
	public void startGameLoading(int level, boolean passHelpMove){
		_missionMng = updateLevel(level);
		_levelTaskMng = new LevelTaskMng(this, textures, level);
		_gameStartLoading = new GameStartLoading(this, textures, _handler, _levelTaskMng);
		_gameStartLoading.init(level,passHelpMove);
		changeView(ViewsType.gameloading);
	}
	
	/**
	 * The game button (x = 768 * ANIM_FIX_SCALE, y = 458) and the pause buttons are created only
	 * while no Game exists, then reused for later levels.
	 */
	public void startGameInit(int level, LevelTaskMng levelTaskMng, boolean passHelpMove){
		if(_viewGame == null){
			float gamebtnX = 768.0F * Constants.ANIM_FIX_SCALE;
			float gamebtnY = 458.0F;
			_btnsGame = _btnMng.newButtonCenter(gamebtnX, gamebtnY, 195, 195, 2131099674, Constants.SCREEN_WIDTH, 480.0F);
			_btnsGame.setPadding(20, 20, 20, 20);
			initStopBtns();
		}else{
			_viewGame = null;
		}		
		_viewGame = new Game(this, _handler, textures, _bmpStore, _random, level, _levelTaskMng, passHelpMove);
	}
	
	/**
	 * changeView does not set the reload flag for the game screen, so it is forced on here
	 * afterwards.
	 */
	public void startGame(){
		changeView(ViewsType.game);
		resetNeedLoadTextures();
	}
	
	public void goBowlShop(){
		if(_viewBowlshop == null){
			_viewBowlshop = new Bowlshop(this, _handler, textures);
		}
		_viewBowlshop.init();
		changeView(ViewsType.bowolshop);
	}
	
	/**
	 * Plays the click sound and opens map 0.
	 */
	public void goSelectMap(){
		playSound(Sounds.Btnclick);
		goSelectMap(0);
	}
	
	public GameSelectMap getSelectMap(){
		return _viewSelectMap;
	}
	
	public void goSelectMap(int index){		
		if(_viewSelectMap == null){
			_viewSelectMap = new GameSelectMap(this, textures, _handler);
		}
		_viewSelectMap.init(index);
		changeView(ViewsType.map);
	}
	
	public void goFishBowl(ViewsType viewsType){
		if(_viewFishBowl == null){
			_viewFishBowl = new FishBowlFishsMng(this, _handler, textures, _bmpStore, _random);
		}
		_viewFishBowl.init(viewsType);
		changeView(ViewsType.bowl);
	}
	
	public void goShopView(ViewsType lastView){
		if(_viewShop == null){
			_viewShop = new GameShop(this, textures, _handler);
		}
		_viewShop.init(lastView);
		changeView(ViewsType.shop);
	}
	
	public void goPreShop(int level){		
		if(_viewPreshop == null){
			_viewPreshop = new GamePreShop(this, textures, _handler);
		}
		_viewPreshop.init(level);
		changeView(ViewsType.preshop);
	}
	
	/**
	 * Requires _viewPreshop to have been built by an earlier goPreShop; init() takes no level and
	 * keeps the controller's current one.
	 */
	public void goPreshopFromShop(){
		_viewPreshop.init();
		changeView(ViewsType.preshop);
	}
	
	public void goViewSetting(ViewsType lastView){
		if(_viewSetting == null){
			_viewSetting = new GameSetting(this, textures, _handler);
		}
		_viewSetting.init(lastView);
		changeView(ViewsType.setting);

	}
	
	public void stopAllMusic(){
		_soundMng.stopAll();
	}
	
	/**
	 * Always returns true, so events are consumed even while ignored. For the pause screen, ids -1
	 * and -2 from onKeyUp are skipped and any other id goes to selectPauseBtn.
	 */
	public boolean onTouchEvent(MotionEvent event){
		if(_currentView != null && !_needLoadTextures){
			switch(_currentView){
				case cover:
					if(_viewCover != null)
						_viewCover.onTouch(event);
					break;
				case map:
					if(_viewSelectMap != null)
						_viewSelectMap.onTouchEvent(event);
					break;
				case game:
					_viewGame.onTouchViewCtl(event);
					break;	
				case gameover:
					_viewGame.getGameOver().onTouch(event);
					break;	
				case gamestop:
					switch (event.getAction())   
					{   
					case MotionEvent.ACTION_DOWN:   
						_btnMng.onKeyDown(_btnsStop, event);
						break;   
					case MotionEvent.ACTION_UP:   
						int id = _btnMng.onKeyUp(_btnsStop, event);
						if(id != -1 && id != -2)
							selectPauseBtn(id);
						break;   
					case MotionEvent.ACTION_MOVE:  
						_btnMng.onKeyMove(_btnsStop, event);
						break;   
					}					
					break;	
				case gameloading:
					if(_gameStartLoading != null)
						_gameStartLoading.onTouch(event);
					break;		
				case shop:
					if(_viewShop != null){
						_viewShop.onTouch(event);
					}
					break;
				case loading:			
					break;	
				case bowl:
					if(_viewFishBowl != null){
						_viewFishBowl.onTouch(event);
					}
					break;	
				case selectlevel:
					if(_viewSelectLevel != null){
						_viewSelectLevel.onTouch(event);
					}					
					break;
				case preshop:
					if(_viewPreshop != null){
						_viewPreshop.onTouch(event);
					}
					break;
				case bowolshop:
					if(_viewBowlshop != null){
						_viewBowlshop.onTouch(event);
					}
					break;
				case setting:
					if(_viewSetting != null){
						_viewSetting.onTouch(event);
					}
					break;					
			}
			return true;      
		}
		return true;
	}
	
	/**
	 * Stays silent unless the manager exists and the window is both focused and resumed.
	 */
	public static void playSound(SoundType type){
		if(_soundMng != null && _hasFocus && _onResume){			
			_soundMng.playSound(type);
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		_hasFocus = hasFocus;
		/**
		 * 重新获得焦点时恢复当前界面的背景音乐
		 * */
		if(_hasFocus && _onResume){
			switch(_currentView){					
				case cover:
				case map:
				case shop:
				case bowl:
				case selectlevel:
				case preshop:
				case bowolshop:
				case setting:
					openBGM(Sounds.MenuBgm);
					break;
				case gameloading:
					openBGM(Sounds.LoadMusic);
					break;			
			}			
		}
	}
	
	public static void endSound(SoundType type){
		if(_soundMng != null){
			_soundMng.stopBackground(type);
		}
	}
	
	/**
	 * level / 12 gives the map index, so level 25 returns to map 2. The restart id reopens the
	 * pre-shop for the same level.
	 */
	private void selectPauseBtn(int id){
		switch(id){
			case 2131099696:
				playSound(Sounds.Btnclick);
				goSelectLevel(_viewGame.getLevel() / 12);
				logEvent("gameStop", "level" + _viewGame.getLevel(), "goToMenu", 1);
				break;
			case 2131099697:
				playSound(Sounds.Btnclick);
				resumeGame();
				break;
			case 2131099698:
				playSound(Sounds.Btnclick);
				goPreShop(_viewGame.getLevel());
				logEvent("gameStop", "level" + _viewGame.getLevel(), "restart", 1);	
				break;				
			}		
	}
	
	/**
	 * 游戏中的菜单按钮，按下后暂停游戏
	 * */
	public void selectGameBtn(int id){
		switch(id){
			case 2131099674:
				if(!_viewGame.isPaused()){
					pauseGame();
					playSound(Sounds.Btnclick);
				}
				break;				
			}		
	}
	
    @Override
    public void onPause() {
    	_onResume = false;
    	sensorMgr.unregisterListener(lsn);
    	
    	openBGM(null);
    	
        super.onPause();
        switch(_currentView){
        	case game:
        		if(!_viewGame.isPaused()){
            		pauseGame();
        		}
        		break;
        }
        if(glView != null){
            glView.onPause();
        }
    }
    
  private void showPausedPanel() {
      _viewGame.showPause();
  }
    
    @Override
    public void onResume() {
    	super.onResume();
        sensorMgr.registerListener(lsn, SensorManager.SENSOR_ACCELEROMETER,    
                SensorManager.SENSOR_DELAY_GAME);       
    	if(glView != null){
    		glView.onResume();
    	}
    	_onResume = true;
    }

  /**
   * Order: show the panel, pause the game, then changeView to gamestop, which stops all music and
   * hides the ad.
   */
  private void pauseGame() {
      showPausedPanel();
      _viewGame.pause();
      changeView(ViewsType.gamestop);
  }  
  
  /**
   * Restores Background music, which changeView to gamestop had stopped.
   */
  private void resumeGame(){
	  _viewGame.resume();
	  openBGM(Sounds.Background);
	  _viewGame.resumeGame();
  }
  
  	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
  		if(keyCode == KeyEvent.KEYCODE_BACK) { 
  			if(_needLoadTextures)
  				return true;
  			switch(_currentView){					
				case cover:
					if(_viewCover != null){
						return true;
					}
					return true;
				case map:
					if(_viewSelectMap != null){
						if(_viewSelectMap.inUnlockCheckView()){
							_viewSelectMap.resetUnlockCheckView();
							return true;
						}
						changeView(ViewsType.cover);	
					}
					return true;
				case game:
					if(_viewGame != null && !_viewGame.isPaused()){
						pauseGame();						
					}
					return true;
				case gameover:
					goSelectLevel(_viewGame.getLevel() / 12);		
					return true;
				case gamestop:
					return true;
				case gameloading:
					/** 标记从加载界面返回到preShop */
					if(_gameStartLoading != null){
						gameloadingBackTag = true;
						goPreShop(_gameStartLoading.getLevel());							
					}
					return true;
				case shop:
					if(_viewShop != null){
						if(_viewShop.getLastViewType() == ViewsType.bowolshop){
							goBowlShop();
						}else if(_viewShop.getLastViewType() == ViewsType.preshop){
							goPreshopFromShop();	
						}else if(_viewShop.getLastViewType() == ViewsType.map){
							goSelectMap(_viewSelectMap.getSelectMapIndex());
						}					
					}
					return true;		
				case bowl:
					if(_viewFishBowl != null){
						if(_viewFishBowl.isInScShot()){
							_viewFishBowl.resetScShot();
							return true;
						}else if(_viewFishBowl.getLastViewType() == ViewsType.cover){
							changeView(ViewsType.cover);
						}else if(_viewFishBowl.getLastViewType() == ViewsType.preshop){
							goPreShop(_viewPreshop.getLevel());							
						}else if(_viewFishBowl.getLastViewType() == ViewsType.gameover){
							if((_viewGame.getLevel() + 1) % 12 == 0)
								goSelectMap((_viewGame.getLevel() + 1) / 12);
							else
								goPreShop(_viewGame.getLevel() + 1);							
						}					
					}
					return true;												
				case selectlevel:
					if(_viewSelectLevel != null){
						goSelectMap(_viewSelectLevel.getMapIndex());
					}else
						goSelectMap();
					return true;
				case preshop:
					if(_viewPreshop == null)
						goSelectLevel(_viewSelectLevel.getMapIndex());
					else if(_viewPreshop.inFishUnlockView()){
						_viewPreshop.resetFishUnlockView();
					}else
						goSelectLevel(_viewPreshop.getLevel() / 12);
					return true;
				case bowolshop:
					if(_viewBowlshop != null){
						goFishBowl(_viewFishBowl.getLastViewType());
					}
					return true;					
				case setting:
					if(_viewSetting != null){
						if(_viewSetting.getLastViewType() == ViewsType.game){
							startGameLoading(0, true);
						}else{
							changeView(ViewsType.cover);	
						}
					}
					return true;
  			}        
  		}
  		return super.onKeyDown(keyCode, event);
  	}
  	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Ids passed to showDialog and matched in onCreateDialog.
	 */
	public static final int DLG_CANNOT_CONNECT_ID = 123;
	public static final int DLG_BILLING_NOT_SUPPORTED_ID = 124;

	/**
	 * Both known ids share createDialog and differ only in the strings shown; other ids go to
	 * super.
	 */
	protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        int titleId;
        int messageId;
        switch (id) {
        case DLG_CANNOT_CONNECT_ID:
            titleId = R.string.title_cannot_connect;
            messageId = R.string.message_check_connection_and_retry;
            dialog = createDialog(titleId, messageId);
            break;
        case DLG_BILLING_NOT_SUPPORTED_ID:
            titleId = R.string.title_billing_not_supported;
            messageId = R.string.message_billing_not_supported;
            dialog = createDialog(titleId, messageId);
            break;
        default:
            dialog = super.onCreateDialog(id);
            break;
    	}
    	return dialog;
	}
	
	/**
	 * The dialog cannot be cancelled with back. OK just closes it, and the learn-more button opens
	 * the help URL with ACTION_VIEW.
	 */
	private Dialog createDialog(int titleId, int messageId) {
        String helpUrl = replaceLanguageAndRegion(getString(R.string.help_url_billing_not_supported));
        final Uri helpUri = Uri.parse(helpUrl);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleId)
                .setIcon(android.R.drawable.stat_sys_warning)
                .setMessage(messageId)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(R.string.learn_more,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, helpUri);
                                startActivity(intent);
                            }
                        });
        return builder.create();
	}
	
    /**
     * With a default locale of en_US, "%lang%" becomes "en" and "%region%" becomes "us".
     */
    private String replaceLanguageAndRegion(String str) {
        // Substitute language and or region if present in string
        if (str.contains("%lang%") || str.contains("%region%")) {
            Locale locale = Locale.getDefault();
            str = str.replace("%lang%", locale.getLanguage().toLowerCase());
            str = str.replace("%region%", locale.getCountry().toLowerCase());
        }
        return str;
    }	
    
    /**
     * DataProvider is initialised before billing starts; the observer gets the handler so purchase
     * results can post messages.
     */
    protected void initPurchase(){
    	DataProvider.init(this);
    	_billingService = new BillingService();
    	_billingService.register(new FishPurchaseObserver(this, _handler));
    	checkPurchaseSupported();
    }
    
    /**
     * The id is stored before the request so onSuccess credits the right item. _supportPurchase
     * stays false until setSupportPurchaseFlag(true), and until then the not-supported dialog is
     * shown.
     */
    public void buyItem(String id){
    	mStringItem = id;
    	if(!_supportPurchase){
    		showDialog(DLG_BILLING_NOT_SUPPORTED_ID);
    	}else{
    		_billingService.requestPurchase(id);
    	}
    }
    
    /**
     * LB anchors the ad bottom-left; any other alignment anchors it top-left.
     */
    private void setAdPos(ButtonAlignment al){
    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	lp.addRule(al == ButtonAlignment.LB ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.ALIGN_PARENT_TOP);
    	lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	_ad.setLayoutParams(lp);
    }
    
    /**
     * The ad-free message is sent after any id, even one matching none of itemIDs, so each call
     * hides the ad and stores ad-free.
     */
    public void onBuy(String id){
        	if(id.equals(itemIDs[0])){
    			Preference.setScore(this, Preference.getScore(this) + 10000);	
    		}else if(id.equals(itemIDs[1])){
    			Preference.setScore(this, Preference.getScore(this) + 25000);
    		}else if(id.equals(itemIDs[2])){
    			Preference.setScore(this, Preference.getScore(this) + 60000);
    		}else if(id.equals(itemIDs[3])){
    			Preference.setScore(this, Preference.getScore(this) + 60000);			
    		}else if(id.equals(itemIDs[4])){
    			Preference.setScore(this, Preference.getScore(this) + 60000);
    	}
        	_handler.sendMessage(_handler.obtainMessage(2131099667));
    }
}
