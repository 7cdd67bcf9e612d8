package com.rendabex.java;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import kingdian.netgame.sysichong.activity.R;
import kingdian.netgame.sysichong.activity.TestCpp;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Test extends Cocos2dxActivity {
	/**
	 * Set by sendCreateOrderReq and sendCreateOrderWxReq for the order in progress. m_ZhuHe is the
	 * bare name for props and otherwise the amount followed by the name; for example, addexp 30000
	 * with name "游戏币" gives "30000游戏币".
	 */
	public String m_djName = "";
	public int m_price = 0;
	public String m_ZhuHe = "";
	/**
	 * Views of the overlay panels. Each open replaces them. The help, shop, prompt, rename and
	 * message remove methods set theirs back to null, so those fields hold live views only while
	 * their panel is shown or being built.
	 */
	WebView m_helpView;
	WebView m_webView;
	ProgressBar m_helpProgress;
	ProgressBar m_webProgress;
	ImageView m_gmImageView;
	ImageView m_helpimageView;
	ImageView m_imageView;
	ImageView m_czImageView;
	ImageView m_shopImageView;
	ImageView m_msgImageView;
	RelativeLayout m_czViewLayout;
	RelativeLayout m_czTopLayout;
	RelativeLayout m_czBotLayout;
	RelativeLayout m_czCenLayout;
	RelativeLayout m_helpViewLayout;
	RelativeLayout m_webViewLayout;
	RelativeLayout m_webAllViewLayout;
	RelativeLayout m_shopTopLayout;
	RelativeLayout m_shopBotLayout;
	RelativeLayout m_shopCenLayout;
	RelativeLayout m_shopLeftLayout;
	RelativeLayout m_shopViewLayout;
	RelativeLayout m_gmViewLayout;
	RelativeLayout m_gmTopLayout;
	RelativeLayout m_gmBotLayout;
	RelativeLayout m_gmCenLayout;
	RelativeLayout m_cenHelpLayout;
	RelativeLayout m_topHelpLayout;
	RelativeLayout m_msgViewLayout;
	RelativeLayout m_msgTopLayout;
	RelativeLayout m_msgBotLayout;
	RelativeLayout m_msgCenLayout;
	RelativeLayout m_topLayout;
	EditText m_gmEditText;
	Button m_webBackButton;
	Button m_helpBackButton;
	Button m_shopBackButton;
	Button m_shopGouMaiButton;
	Button m_shopBaoShiButton;
	Button m_shopJinBiButton;
	Button m_gmBackButton;
	Button m_gmOkButton;
	Button m_czBackButton;
	Button m_czGouMaiButton;
	Button m_msgBackButton;
	Button m_msgGouMaiButton;
	TextView m_czGengDuoText;
	TextView m_czTextView;
	TextView m_msgTextView ;
	FrameLayout m_webAllLayout;
	FrameLayout m_helpLayout;
	FrameLayout m_czLayout;
	FrameLayout m_shopLayout;
	FrameLayout m_gmLayout;
	FrameLayout m_msgLayout;
	FrameLayout m_webLayout;
    /**
     * Two strips, one for diamond packs and one for coin packs. They occupy one slot and the type
     * buttons switch which one is visible.
     */
    HorizontalListView m_zuanshiShopListView;
    HorizontalListView m_jinbiShopListView;
    RelativeLayout m_czTextLayout;
    
	public static final String CALLBACK = "auth://tauth.qq.com/";
	private static final String LEASE_PAYCODE = "YOUR_MM_APP_ID";
	/**
	 * Static state shared by every Test object and by other code. m_iIndex, m_addexp and
	 * m_bIsDaoju describe the last order, with m_iIndex starting at -1 before any order.
	 * m_bIsDaoju is the kind: 1 sends djID, 2 sends zsID, 3 sends newMoney.
	 */
	public static Oauth2AccessToken mAccessToken;
	public static ProgressDialog mProgressDialog;
	public static SsoHandler mSsoHandler;
	public static int m_iIndex = -1;
	public static int m_addexp = 0;
	public static int m_bIsDaoju = 0;
	public static String strUserID = "";
	public String OpenID;
	public String Token;
	public UserInfo mInfo;
	public Tencent mTencent;
	public Weibo mWeibo;
	public String mTencentAppid = "YOUR_TENCENT_APP_ID";

	/**
	 * A no-argument Handler binds to the looper of the thread that constructs this object, so the
	 * login runnables posted to it run on that thread.
	 */
	final Handler cwjHandler = new Handler();
	public static Cocos2dxActivity m_activity;
	/**
	 * Runs onLogin on the shared activity. onClickSinaLogo posts it instead of calling it
	 * directly, so the caller returns at once.
	 */
	final Runnable mSinaLogin = new Runnable()
	{
		public void run()
		{
			  m_activity.onLogin();
		}
	};
	/**
	 * Runs onLoginTencent on the shared activity through cwjHandler, the same way as mSinaLogin.
	 */
	final Runnable mTencentLogin = new Runnable()
	{
		public void run()
		{
			  m_activity.onLoginTencent();
			  System.out.println("腾讯登陆调用");

		}
	};

	/**
	 * Inputs for the billing runnables below. The on*GouMai* methods write them just before
	 * posting, and a runnable reads them only when it runs, so a second purchase set up before the
	 * first runnable executes replaces the first one's values.
	 */
	int m_stateType = 0;
	int m_sprice = 0;
	final Handler cwjImccHc = new Handler();
	/**
	 * Maps the pending state type and price to an item name, title and pay ID, then calls the
	 * seven-argument order with m_sKey and strUserID. For example, state 3 with price 20 gives the
	 * title "幸运钻石礼包含200钻石" and ID "YD-YW20". A pair that is not listed, such as state 1 with price
	 * 5, falls through and makes no call.
	 */
	final Runnable mGouMaiImccHc = new Runnable()
	{
		public void run()
		{
			System.out.println("中国移动！"+m_stateType+"价格"+m_sprice);
			String sPaycode = "YOUR_MM_APP_ID";
			String sPayName;
			String sPayTitle;
			String sPayID;
			switch(m_stateType){
			// State 0 holds the coin packs and sells only at prices 2, 5 and 10; state 1 sells
			// only at price 10.
			case 0:
				switch(m_sprice){
				case 2:
					sPaycode = sPaycode + "01";
					sPayName = "游戏币";
					sPayTitle = "10000游戏币";
					sPayID = "YD-YW02";
					m_activity.order(Cocos2dxActivity.sContext, ""+m_sprice, sPayID, m_sKey, sPayName, sPayTitle, strUserID);
					break;
				case 5:
					sPaycode = sPaycode + "02";
					sPayName = "游戏币";
					sPayTitle = "30000游戏币";
					sPayID = "YD-YW05";
					m_activity.order(Cocos2dxActivity.sContext, ""+m_sprice, sPayID, m_sKey, sPayName, sPayTitle, strUserID);
					break;
				case 10:
					sPayName = "游戏币";
					sPayTitle = "60000游戏币";
					sPaycode = sPaycode + "03";
					sPayID = "YD-YW10";
					m_activity.order(Cocos2dxActivity.sContext, ""+m_sprice, sPayID, m_sKey, sPayName, sPayTitle, strUserID);
					break;
				default:
					break;
				}
				break;
			case 1:
				switch(m_sprice){
				case 10:
					sPaycode = sPaycode + "04";
					sPayName = "游戏币";
					sPayTitle = "30000游戏币";
					sPayID = "YD-YW10";
					m_activity.order(Cocos2dxActivity.sContext, ""+m_sprice, sPayID, m_sKey, sPayName, sPayTitle, strUserID);
					break;
				default:
					break;
				}
				break;
			// State 2 holds the two gems, priced 5 and 10. State 3 holds the diamond packs, priced
			// 5, 10 and 20.
			case 2:
				switch(m_sprice){
				case 5:
					sPaycode = sPaycode + "05";
					sPayName = "蓝宝石";
					sPayTitle = "蓝宝石";
					sPayID = "YD-YW05";
					m_activity.order(Cocos2dxActivity.sContext, ""+m_sprice, sPayID, m_sKey, sPayName, sPayTitle, strUserID);
					break;
				case 10:
					sPaycode = sPaycode + "06";
					sPayName = "红宝石";
					sPayTitle = "红宝石";
					sPayID = "YD-YW10";
					m_activity.order(Cocos2dxActivity.sContext, ""+m_sprice, sPayID, m_sKey, sPayName, sPayTitle, strUserID);
					break;
				default:
					break;
				}
				break;
			case 3:
				switch(m_sprice){
				case 5:
					sPaycode = sPaycode + "07";
					sPayName = "钻石礼包";
					sPayTitle = "新手钻石礼包含50钻石";
					sPayID = "YD-YW05";
					m_activity.order(Cocos2dxActivity.sContext, ""+m_sprice, sPayID, m_sKey, sPayName, sPayTitle, strUserID);
					break;
				case 10:
					sPaycode = sPaycode + "08";
					sPayName = "钻石礼包";
					sPayTitle = "成长钻石礼包含100钻石";
					sPayID = "YD-YW10";
					m_activity.order(Cocos2dxActivity.sContext, ""+m_sprice, sPayID, m_sKey, sPayName, sPayTitle, strUserID);
					break;
				case 20:
					sPaycode = sPaycode + "09";
					sPayName = "钻石礼包";
					sPayTitle = "幸运钻石礼包含200钻石";
					sPayID = "YD-YW20";
					m_activity.order(Cocos2dxActivity.sContext, ""+m_sprice, sPayID, m_sKey, sPayName, sPayTitle, strUserID);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Every operator billing runnable is posted to this handler, including the HZHC ones, so all
	 * of them run on the looper of the thread that built this object.
	 */
	final Handler cwjImcc = new Handler();
	/**
	 * Uses the same item table as mGouMaiImccHc, but passes only a pay code to the three-argument
	 * order together with m_sKey. The code is the app code plus a two-digit suffix from "01" to
	 * "09"; for example, state 2 with price 10 appends "06".
	 */
	final Runnable mGouMaiImcc = new Runnable()
	{
		public void run()
		{
			System.out.println("中国移动！"+m_stateType+"价格"+m_sprice);
			String sPaycode = "YOUR_MM_APP_ID";
			switch(m_stateType){
			case 0:
				switch(m_sprice){
				case 2:
					sPaycode = sPaycode + "01";
					m_activity.order(Cocos2dxActivity.sContext, sPaycode, m_sKey);
					break;
				case 5:
					sPaycode = sPaycode + "02";
					m_activity.order(Cocos2dxActivity.sContext, sPaycode, m_sKey);
					break;
				case 10:
					sPaycode = sPaycode + "03";
					m_activity.order(Cocos2dxActivity.sContext, sPaycode, m_sKey);
					break;
				default:
					break;
				}
				break;
			case 1:
				switch(m_sprice){
				case 10:
					sPaycode = sPaycode + "04";
					m_activity.order(Cocos2dxActivity.sContext, sPaycode, m_sKey);
					break;
				default:
					break;
				}
				break;
			case 2:
				switch(m_sprice){
				case 5:
					sPaycode = sPaycode + "05";
					m_activity.order(Cocos2dxActivity.sContext, sPaycode, m_sKey);
					break;
				case 10:
					sPaycode = sPaycode + "06";
					m_activity.order(Cocos2dxActivity.sContext, sPaycode, m_sKey);
					break;
				default:
					break;
				}
				break;
			case 3:
				switch(m_sprice){
				case 5:
					sPaycode = sPaycode + "07";
					m_activity.order(Cocos2dxActivity.sContext, sPaycode, m_sKey);
					break;
				case 10:
					sPaycode = sPaycode + "08";
					m_activity.order(Cocos2dxActivity.sContext, sPaycode, m_sKey);
					break;
				case 20:
					sPaycode = sPaycode + "09";
					m_activity.order(Cocos2dxActivity.sContext, sPaycode, m_sKey);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Same items and titles as mGouMaiImccHc, with LT- pay IDs and no pay code. The price is
	 * passed as its decimal text, so price 5 becomes "5".
	 */
	final Runnable mGouMaiCDMAHc = new Runnable()
	{
		public void run()
		{
			System.out.println("中国联通！"+m_stateType+"价格"+m_sprice);
			String sPayName;
			String sPayTitle;
			String sPayID;
			switch(m_stateType){
			case 0:
				switch(m_sprice){
				case 2:
					sPayName = "游戏币";
					sPayTitle = "10000游戏币";
					sPayID = "LT-YW02";
					m_activity.order(Cocos2dxActivity.sContext, ""+m_sprice, sPayID, m_sKey, sPayName, sPayTitle, strUserID);
					break;
				case 5:
					sPayName = "游戏币";
					sPayTitle = "30000游戏币";
					sPayID = "LT-YW05";
					m_activity.order(Cocos2dxActivity.sContext, ""+m_sprice, sPayID, m_sKey, sPayName, sPayTitle, strUserID);
					break;
				case 10:
					sPayName = "游戏币";
					sPayTitle = "60000游戏币";
					sPayID = "LT-YW10";
					m_activity.order(Cocos2dxActivity.sContext, ""+m_sprice, sPayID, m_sKey, sPayName, sPayTitle, strUserID);
					break;
				default:
					break;
				}
				break;
			case 1:
				switch(m_sprice){
				case 10:
					sPayName = "游戏币";
					sPayTitle = "30000游戏币";
					sPayID = "LT-YW10";
					m_activity.order(Cocos2dxActivity.sContext, ""+m_sprice, sPayID, m_sKey, sPayName, sPayTitle, strUserID);
					break;
				default:
					break;
				}
				break;
			case 2:
				switch(m_sprice){
				case 5:
					sPayName = "蓝宝石";
					sPayTitle = "蓝宝石";
					sPayID = "LT-YW05";
					m_activity.order(Cocos2dxActivity.sContext, ""+m_sprice, sPayID, m_sKey, sPayName, sPayTitle, strUserID);
					break;
				case 10:
					sPayName = "红宝石";
					sPayTitle = "红宝石";
					sPayID = "LT-YW10";
					m_activity.order(Cocos2dxActivity.sContext, ""+m_sprice, sPayID, m_sKey, sPayName, sPayTitle, strUserID);
					break;
				default:
					break;
				}
				break;
			case 3:
				switch(m_sprice){
				case 5:
					sPayName = "钻石礼包";
					sPayTitle = "新手钻石礼包含50钻石";
					sPayID = "LT-YW05";
					m_activity.order(Cocos2dxActivity.sContext, ""+m_sprice, sPayID, m_sKey, sPayName, sPayTitle, strUserID);
					break;
				case 10:
					sPayName = "钻石礼包";
					sPayTitle = "成长钻石礼包含100钻石";
					sPayID = "LT-YW10";
					m_activity.order(Cocos2dxActivity.sContext, ""+m_sprice, sPayID, m_sKey, sPayName, sPayTitle, strUserID);
					break;
				case 20:
					sPayName = "钻石礼包";
					sPayTitle = "幸运钻石礼包含200钻石";
					sPayID = "LT-YW20";
					m_activity.order(Cocos2dxActivity.sContext, ""+m_sprice, sPayID, m_sKey, sPayName, sPayTitle, strUserID);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Sends the purchase through sendSmsLianTong with the price as text twice, a fixed "1", a
	 * four-digit code per item, and m_sKey. For example, state 0 with price 5 uses "4621". Pairs
	 * that are not listed send nothing.
	 */
	final Runnable mGouMaiCDMA = new Runnable()
	{
		public void run()
		{
			System.out.println("中国联通！"+m_stateType+"价格"+m_sprice);
			switch(m_stateType){
			case 0:
				switch(m_sprice){
				case 2:
					m_activity.sendSmsLianTong(""+m_sprice, "1", ""+m_sprice, "4620", m_sKey);
					break;
				case 5:
					m_activity.sendSmsLianTong(""+m_sprice, "1", ""+m_sprice, "4621", m_sKey);
					break;
				case 10:
					m_activity.sendSmsLianTong(""+m_sprice, "1", ""+m_sprice, "4622", m_sKey);
					break;
				default:
					break;
				}
				break;
			case 1:
				switch(m_sprice){
				case 10:
					m_activity.sendSmsLianTong(""+m_sprice, "1", ""+m_sprice, "4623", m_sKey);
					break;
				default:
					break;
				}
				break;
			case 2:
				switch(m_sprice){
				case 5:
					m_activity.sendSmsLianTong(""+m_sprice, "1", ""+m_sprice, "4624", m_sKey);
					break;
				case 10:
					m_activity.sendSmsLianTong(""+m_sprice, "1", ""+m_sprice, "4625", m_sKey);
					break;
				default:
					break;
				}
				break;
			case 3:
				switch(m_sprice){
				case 5:
					m_activity.sendSmsLianTong(""+m_sprice, "1", ""+m_sprice, "7004", m_sKey);
					break;
				case 10:
					m_activity.sendSmsLianTong(""+m_sprice, "1", ""+m_sprice, "7005", m_sKey);
					break;
				case 20:
					m_activity.sendSmsLianTong(""+m_sprice, "1", ""+m_sprice, "7006", m_sKey);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Passes a fixed eight-digit code per item to onPay with m_sKey. In this table state 3 is sold
	 * only at prices 5 and 10, so state 3 at price 20 makes no call on this route.
	 */
	final Runnable mGouMaiDx = new Runnable()
	{
		public void run()
		{
			System.out.println("中国电信！"+m_stateType+"价格"+m_sprice);
			switch(m_stateType){
			case 0:
				switch(m_sprice){
				case 2:
					m_activity.onPay("90001334", m_sKey);
					break;
				case 5:
					m_activity.onPay("90001335", m_sKey);
					break;
				case 10:
					m_activity.onPay("90001336", m_sKey);
					break;
				default:
					break;
				}
				break;
			case 1:
				switch(m_sprice){
				case 10:
					m_activity.onPay("90001337", m_sKey);
					break;
				default:
					break;
				}
				break;
			case 2:
				switch(m_sprice){
				case 5:
					m_activity.onPay("90001338", m_sKey);
					break;
				case 10:
					m_activity.onPay("90001339", m_sKey);
					break;
				default:
					break;
				}
				break;
			case 3:
				switch(m_sprice){
				case 5:
					m_activity.onPay("90002360", m_sKey);
					break;
				case 10:
					m_activity.onPay("90002361", m_sKey);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Stores the activity in the static m_activity, so every Test object and every static helper
	 * uses the activity passed most recently. Static methods such as getMacD and oncheckVersion
	 * dereference m_activity, so at least one Test must be constructed before they are called.
	 */
	public Test(Cocos2dxActivity activity){
		m_activity = activity;
	}

	public String getTencentScope() {
		return scope;
	}

	/**
	 * Static entry points for native code. Each forwards its message unchanged to the shared
	 * activity.
	 */
	public static void onClickXiuGaiHead(final String message)
	{
		m_activity.onHeadXiuGai(message);
	}
	public static void onClickShangChuan(final String message)
	{
		m_activity.onPhone(message);
	}

	
	/**
	 * Posting to cwjHandler lets the native caller return immediately. The login then runs when
	 * that handler's looper reaches it.
	 */
	public void onClickSinaLogo()
	{
		cwjHandler.post(mSinaLogin);
	}
	public void onClickQqLogo()
	{
		cwjHandler.post(mTencentLogin);
		System.out.println("初始化腾讯");
	}
	
	/**
	 * Returns the static test object held by Cocos2dxActivity, typed as Object so native code can
	 * call methods on it.
	 */
	public static Object rtnActivity(){
		return Cocos2dxActivity.test;
	}
	
	public int getAndroidDianLiang(){
		return m_activity.getDianLiang();
	}
	/**
	 * Comma-separated permission list returned by getTencentScope. The string is built by
	 * concatenation, so every entry except the last must keep its trailing comma.
	 */
	public String scope = "get_user_info," +
			"get_simple_userinfo," +
			"get_user_profile," +
			"add_share," +
			"add_topic," +
			"list_album," +
			"upload_pic," +
			"add_album";

    /**
     * Shows a URL in a framed web view over the game. The container FrameLayout is created only
     * when it is missing or detached, so repeated opens reuse it. The web view, spinner and close
     * button are rebuilt on every call. The frame around them is built in a post on the background
     * image, because the image's displayed size is known only after layout.
     */
    @SuppressLint("SetJavaScriptEnabled") 
	public void openWebViewDialog(final String strUrl)
	{		
    	runOnUiThread(new Runnable() {  
            public void run() { 
            	// Checking getParent() as well as null catches a container that was created
            	// earlier and has since been detached.
            	if(m_webLayout == null || m_webLayout.getParent() == null){
            		m_webLayout = new FrameLayout(m_activity);
            		FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            		lps.gravity = Gravity.CENTER;
            		m_activity.addContentView(m_webLayout,lps);
            	}
            	
                m_webProgress = new ProgressBar(m_activity,null,android.R.attr.progressBarStyleLarge);
                RelativeLayout.LayoutParams layoutPro = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        		layoutPro.addRule(RelativeLayout.CENTER_IN_PARENT);
                m_webProgress.setLayoutParams(layoutPro);
                m_webView = new WebView(m_activity);
                m_webView.getSettings().setJavaScriptEnabled(true);
                m_webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            	m_webView.getSettings().setSupportZoom(true);
            	m_webView.getSettings().setBuiltInZoomControls(true);
                m_webView.loadUrl(strUrl);
                m_webView.requestFocus();    
                m_webView.setWebViewClient(new WebViewClient(){   
                      @Override         
                      public boolean shouldOverrideUrlLoading(WebView view, String url)
                      {   
                    	  // Every link loads into this same view, except links containing "tel:",
                    	  // which are dropped. Returning true in both cases stops the system from
                    	  // opening the link anywhere else.
                    	  if(url.indexOf("tel:") < 0) {   
                                  view.loadUrl(url);   
                              }
                    	  return true;   
                      }
                	  @Override
                	  public void onPageFinished(WebView view, String url)
                				{
                					m_webProgress.setVisibility(View.GONE);
                					super.onPageFinished(view, url);
                				}

                	  @Override
                	  public void onPageStarted(WebView view, String url, Bitmap favicon)
                				{
                				  	Log.d("TAG", " onPageStarted "+url);
                				  	m_webProgress.setVisibility(View.VISIBLE);
                				  	boolean bFile = false;
                				  	if(url.endsWith(".apk")){
                				  		bFile = true;
                				  	}
                				  	
                				  	// A URL containing "PKGSucess" carries results in its query
                				  	// string. The URL is split at "?", then at "&", then at "=",
                				  	// and only parts with exactly one "=" are read. For
                				  	// "...PKGSucess?session_key=a&session_value=b&signal_code=close",
                				  	// the close closes the panel during the loop and the pair (a,
                				  	// b) then reaches onWebViewCallBack.
                				  	if(url.indexOf("PKGSucess")>=0){
                				  		try{
                				  			String[] strUrlsString = url.split("\\?");
                				  			if(strUrlsString.length > 1){
                				  				String strQueryString = strUrlsString[1];
                				  				Log.d("debug",strQueryString);
                				  				String [] strQuerys = strQueryString.split("&");
                				  				String sessionKey = "";
                				  				String sessionValue = "";
                				  				for(int i = 0; i < strQuerys.length; i++){
                				  					String strTemp = strQuerys[i];
                				  					Log.d("debug",strTemp);
                				  					String [] strs = strTemp.split("=");
                				  					if(strs.length == 2){
                				  						if(strs[0].equals("session_key")){
                				  							sessionKey = strs[1];
                				  						}
                				  						if(strs[0].equals("session_value")){
                				  							sessionValue = strs[1];
                				  						}
                				  						
                				  						if(strs[0].equals("signal_code")){
                				  							if(strs[1].equals("close")){
                				  								removeWebView();
                				  							}
                				  						}
                				  					}
                				  				}
                				  				// The callback fires only when session_key was
                				  				// present and non-empty. A missing session_value is
                				  				// passed as an empty string.
                				  				if(!sessionKey.equals(""))
                				  					onWebViewCallBack(sessionKey,sessionValue);
                				  			}else{
                				  				// A marker URL with no query string closes the panel
                				  				// and returns before super.onPageStarted runs.
                				  				removeWebView();
                				  				return;
                				  			}
                				  		}catch(Exception e){
                				  			e.printStackTrace();
                				  		}
                				  	}
                					super.onPageStarted(view, url, favicon);
                				}
                  });
                
                m_webBackButton = new Button(m_activity);
                m_webBackButton.setBackgroundResource(R.drawable.close);
                m_webBackButton.setText("   "); 
                m_webBackButton.setTextColor(Color.argb(255, 0xff, 0xda, 0x9a));
                m_webBackButton.setTextSize(14.0f);	
                m_webBackButton.setOnClickListener(new OnClickListener()
    			{	  
    				public void onClick(View v)
    				{	  				 	
    					removeWebView();
    				}	  							  			
    			});
                
                // The background image is added to the container directly. The post below then
                // adds the web frame after the image, so the frame draws on top of it.
                m_imageView = new ImageView(m_activity);
                m_imageView.setImageResource(R.drawable.webviewbg);  
                m_imageView.setScaleType(ImageView.ScaleType.CENTER);  
	  		    m_imageView.post( new Runnable() {       
	  	          public void run() {  

	  	          // dw and dh are the drawable's intrinsic bounds. Multiplying them by the image
	  	          // matrix's scale entries gives the size actually drawn on screen.
	  	          int dw = m_imageView.getDrawable().getBounds().width();  
	  	          int dh = m_imageView.getDrawable().getBounds().height();  

	  	          Matrix m = m_imageView.getImageMatrix();  
	  	          // Matrix.getValues needs room for at least nine entries.
	  	          float[] values = new float[10];  
	  	          
	  	          m.getValues(values);  
	  	          float sx = values[Matrix.MSCALE_X];  
	  	          float sy = values[Matrix.MSCALE_Y];  
	  	                      
	  	          int cw =(int)(dw * sx);  
	  	          int ch =(int)(dh * sy);  
	  	          
	  	          
	  	          // sw and sh scale design pixels of a 741 by 419 background to screen pixels.
	  	          // When the image is shown at 741 by 419 with scale 1, both are 1, the top frame
	  	          // is 761 by 439 and the web view is 723 by 403, centred.
	  	          float sw = (float)cw/741.0f;
	  			  float sh = (float)ch/419.0f;
	  	          // The top frame is 20 design pixels larger than the background, and the close
	  	          // button aligns to its top right, so the button sits just past the image's
	  	          // corner.
	  	          m_topLayout = new RelativeLayout(m_activity);
	  			  RelativeLayout.LayoutParams lpTopLp = new RelativeLayout.LayoutParams((int)(cw + sw*20),(int)(ch + sh*20));
		  		  lpTopLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		  		  lpTopLp.addRule(RelativeLayout.CENTER_VERTICAL);
		  		  lpTopLp.addRule(RelativeLayout.CENTER_IN_PARENT);	    
		  		  m_topLayout.setLayoutParams(lpTopLp);
				  
		  		  m_webViewLayout = new RelativeLayout(m_activity);
                  RelativeLayout.LayoutParams lpWeb  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                  lpWeb.addRule(RelativeLayout.CENTER_IN_PARENT);
                  m_webViewLayout.setLayoutParams(lpWeb);

                  RelativeLayout.LayoutParams layoutWeb = new RelativeLayout.LayoutParams((int)(723 * sw),(int)(403 * sh));
                  layoutWeb.addRule(RelativeLayout.CENTER_IN_PARENT);
                  m_webView.setLayoutParams(layoutWeb);
                  m_webView.setId(999);  
                  
                  RelativeLayout.LayoutParams lpBtn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                  lpBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                  lpBtn.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                  
                  m_webBackButton.setLayoutParams(lpBtn);
                  
                  // The web view and spinner go into m_webViewLayout. The top frame holding the
                  // close button is added last, so it stays above the page.
                  m_webViewLayout.addView(m_webView);
                  m_webViewLayout.addView(m_webProgress);
                  m_topLayout.addView(m_webBackButton);
                  m_webViewLayout.addView(m_topLayout);
                  m_webLayout.addView(m_webViewLayout);
	  	          
	  	          }  		         
	  			});
	  				m_webLayout.addView(m_imageView);
            }  
    	});
	}
    /**
     * Detaches the pieces built by openWebViewDialog and destroys the web view, while m_webLayout
     * stays attached for reuse. There are no null checks, so the layout post of a previous open
     * must already have run. The fields are not cleared.
     */
    public void removeWebView(){
    	m_webLayout.removeView(m_imageView);
    	m_imageView.destroyDrawingCache();

		m_webLayout.removeView(m_topLayout);
		m_topLayout.destroyDrawingCache();
		
		m_webViewLayout.removeView(m_webProgress);
		m_webProgress.destroyDrawingCache();
		
		m_webLayout.removeView(m_webViewLayout);
		m_webViewLayout.destroyDrawingCache();
	
		m_topLayout.removeView(m_webView);
		m_webView.destroy();
		
		m_topLayout.removeView(m_webBackButton);
		m_webBackButton.destroyDrawingCache();
    	
    }
    /**
     * Full-screen variant. A new container is added on every call, and the web view fills the
     * screen with no scaled frame and no close button. Its result parsing also accepts three-part
     * pairs, so the session_key values "wx", "pc" and "ty" trigger extra results before the usual
     * session callback.
     */
    @SuppressLint("SetJavaScriptEnabled")
	public void openAllWebViewDialog(final String strUrl)
	{
    	System.out.println("进入网页"+strUrl);
    	runOnUiThread(new Runnable() {  
            public void run() { 
            	m_webAllLayout = new FrameLayout(m_activity);
            	FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            	lps.gravity = Gravity.CENTER;
            	m_activity.addContentView(m_webAllLayout,lps);
                m_webProgress = new ProgressBar(m_activity,null,android.R.attr.progressBarStyleLarge);
                RelativeLayout.LayoutParams layoutPro = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        		layoutPro.addRule(RelativeLayout.CENTER_IN_PARENT);
                m_webProgress.setLayoutParams(layoutPro);
                m_webView = new WebView(m_activity);
                // Starts at 25 percent zoom with a wide viewport, so a desktop-width page is shown
                // whole at first.
                m_webView.setInitialScale(25);
                m_webView.getSettings().setJavaScriptEnabled(true);
                m_webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                m_webView.getSettings().setUseWideViewPort(true);
                m_webView.loadUrl(strUrl);
                m_webView.requestFocus();    
                m_webView.setWebViewClient(new WebViewClient(){   
                      @Override         
                      public boolean shouldOverrideUrlLoading(WebView view, String url)
                      {   
                    	  if(url.indexOf("tel:") < 0) {   
                                  view.loadUrl(url);   
                              }
                    	  return true;   
                      }
                	  @Override
                	  public void onPageFinished(WebView view, String url)
                				{
                					m_webProgress.setVisibility(View.GONE);
                					super.onPageFinished(view, url);
                				}

                	  @Override
                	  public void onPageStarted(WebView view, String url, Bitmap favicon)
                				{
                				  	Log.d("TAG", " onPageStarted "+url);
                				  	m_webProgress.setVisibility(View.VISIBLE);
                				  	boolean bFile = false;
                				  	if(url.endsWith(".apk")){
                				  		bFile = true;
                				  	}
                				  	
                				  	if(url.indexOf("PKGSucess")>=0){
                				  		try{
                				  			String[] strUrlsString = url.split("\\?");
                				  			if(strUrlsString.length > 1){
                				  				String strQueryString = strUrlsString[1];
                				  				Log.d("debug",strQueryString);
                				  				String [] strQuerys = strQueryString.split("&");
                				  				String sessionKey = "";
                				  				String sessionValue = "";
                				  				for(int i = 0; i < strQuerys.length; i++){
                				  					String strTemp = strQuerys[i];
                				  					Log.d("debug",strTemp);
                				  					String [] strs = strTemp.split("=");
                				  					// Pairs with two "=" signs are accepted here.
                				  					// session_key=ty=3 splits into three parts and
                				  					// passes 3 to onSetTyOk. Plain session_key=ty throws
                				  					// on strs[2], and a non-number throws in parseInt;
                				  					// in both cases the catch below prints the error and
                				  					// the rest of the query is skipped.
                				  					if(strs.length == 2 || strs.length == 3){
                				  						if(strs[0].equals("session_key")){
                				  							sessionKey = strs[1];
                				  							if(strs[1].equals("wx")){
                				  			      	      		// session_key=wx sends what=5 to GHandler, and
                				  			      	      		// session_key=pc reports 0 through onSetPcOk. In
                				  			      	      		// both cases the key is still stored and reaches
                				  			      	      		// onWebViewCallBack after the loop.
                				  			      	      		Message msg = new Message();
                				  			      	      		msg.what=5;
                				  			      	      		Bundle data = new Bundle();
                				  			      	      		msg.setData(data);
                				  			      	      		Cocos2dxActivity main = Cocos2dxActivity.cocos2dxActivity;
                				  			      	      		main.GHandler.sendMessage(msg);
                				  							}
                				  							if(strs[1].equals("pc")){
                				      						Test.onSetPcOk(0);
                				      					}
                				  							if(strs[1].equals("ty")){
                				      						Test.onSetTyOk(Integer.parseInt(strs[2]));
                				      					}
                				  						}
                				  						if(strs[0].equals("session_value")){
                				  							sessionValue = strs[1];
                				  						}
                				  						
                				  						if(strs[0].equals("signal_code")){
                				  							if(strs[1].equals("close")){
                				  								System.out.println("close");
                				  								removeAllWebView();
                				  							}
                				  						}
                				  					}
                				  				}
                				  				if(!sessionKey.equals(""))
                				  					onWebViewCallBack(sessionKey,sessionValue);
                				  			}else{
                				  				removeAllWebView();
                				  				return;
                				  			}
                				  		}catch(Exception e){
                				  			e.printStackTrace();
                				  		}
                				  	}
                					super.onPageStarted(view, url, favicon);
                				}
                  });
          
                m_imageView = new ImageView(m_activity);
                m_imageView.setImageResource(R.drawable.webviewbg);  
                m_imageView.setScaleType(ImageView.ScaleType.CENTER);  
	  		    // This layout is built in a post on the container after it has been attached. The
	  		    // web view fills m_webAllViewLayout, with the spinner and an empty full-size top
	  		    // frame above it.
	  		    m_webAllLayout.post( new Runnable() {       
	  	          public void run() {  
	  	          
	  	          m_topLayout = new RelativeLayout(m_activity);
	  			  RelativeLayout.LayoutParams lpTopLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		  		  lpTopLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		  		  lpTopLp.addRule(RelativeLayout.CENTER_VERTICAL);
		  		  lpTopLp.addRule(RelativeLayout.CENTER_IN_PARENT);	    
		  		  m_topLayout.setLayoutParams(lpTopLp);
				  
		  	      m_webAllViewLayout = new RelativeLayout(m_activity);
                  RelativeLayout.LayoutParams lpWeb  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                  lpWeb.addRule(RelativeLayout.CENTER_IN_PARENT);
                  m_webAllViewLayout.setLayoutParams(lpWeb);

                  RelativeLayout.LayoutParams layoutWeb = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                  layoutWeb.addRule(RelativeLayout.CENTER_IN_PARENT);
                  m_webView.setLayoutParams(layoutWeb);
                  m_webAllViewLayout.addView(m_webView);
                  m_webAllViewLayout.addView(m_webProgress);
                  m_webAllViewLayout.addView(m_topLayout);
                  m_webAllLayout.addView(m_webAllViewLayout);
	  	          
	  	          }  		         
	  			});
            }  
    	});
	}
    
    /**
     * Touches no views itself. It sends an empty-bundle what=6 message to the activity's GHandler,
     * so the removal takes place wherever that handler processes the message.
     */
    public void removeAllWebView(){
    	Message msg = new Message();
  		msg.what=6;
  		Bundle data = new Bundle();
  		msg.setData(data);
  		Cocos2dxActivity main = Cocos2dxActivity.cocos2dxActivity;
  		main.GHandler.sendMessage(msg);
    }
/**
 * Removes and destroys the spinner and web view built by openAllWebViewDialog and detaches their
 * frames from m_webAllLayout. There are no null checks, so the open's layout post must already
 * have run.
 */
public void removeAllWeb(){
	m_imageView.destroyDrawingCache();
	
	m_webAllLayout.removeView(m_topLayout);
	m_topLayout.destroyDrawingCache();
	
	m_webAllViewLayout.removeView(m_webView);
	m_webAllViewLayout.removeView(m_webProgress);
	m_webProgress.destroyDrawingCache();
	m_webAllLayout.removeView(m_webAllViewLayout);
	m_webAllViewLayout.destroyDrawingCache();

	m_topLayout.removeView(m_webView);
	m_webView.destroy();
}
   
    /**
     * Guard set before the post and cleared by removeHelpView. A second open while the help panel
     * is shown, or still pending, is ignored.
     */
    Boolean m_IsHpShow = false;
    /**
     * Shows a help page in a framed web view, built the same way as openWebViewDialog but with a
     * 689 by 394 background. An inner centre frame 50 design pixels smaller holds the web view,
     * and the page sends nothing to native code; its close signal, or a marker URL without a
     * query, only closes the panel.
     */
    @SuppressLint("SetJavaScriptEnabled") 
	public void openHelpViewDialog(final String strUrl)
	{		
		if(!m_IsHpShow){
			m_IsHpShow = true;
	    	runOnUiThread(new Runnable() {  
	            public void run() { 
	            	if(m_helpLayout == null || m_helpLayout.getParent() == null){
	            		m_helpLayout = new FrameLayout(m_activity);
	            		FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	            		lps.gravity = Gravity.CENTER;
	            		m_activity.addContentView(m_helpLayout,lps);
	            	}
	            	
	                m_helpProgress = new ProgressBar(m_activity,null,android.R.attr.progressBarStyleLarge);
	                RelativeLayout.LayoutParams layoutPro = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	        		layoutPro.addRule(RelativeLayout.CENTER_IN_PARENT);
	                m_helpProgress.setLayoutParams(layoutPro);
	                m_helpView = new WebView(m_activity);
	                m_helpView.getSettings().setJavaScriptEnabled(true);
	                m_helpView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	            	m_helpView.getSettings().setSupportZoom(true);
	            	m_helpView.getSettings().setBuiltInZoomControls(true);
	                m_helpView.loadUrl(strUrl);
	                m_helpView.requestFocus();    
	                m_helpView.setWebViewClient(new WebViewClient(){   
	                      @Override         
	                      public boolean shouldOverrideUrlLoading(WebView view, String url)
	                      {   
	                    	  if(url.indexOf("tel:") < 0) {   
	                                  view.loadUrl(url);   
	                              }
	                    	  return true;   
	                      }
	                	  @Override
	                	  public void onPageFinished(WebView view, String url)
	                				{
	                					m_helpProgress.setVisibility(View.GONE);
	                					super.onPageFinished(view, url);
	                				}

	                	  @Override
	                	  public void onPageStarted(WebView view, String url, Bitmap favicon)
	                				{
	                				  	Log.d("TAG", " onPageStarted "+url);
	                				  	m_helpProgress.setVisibility(View.VISIBLE);
	                				  	boolean bFile = false;
	                				  	if(url.endsWith(".apk")){
	                				  		bFile = true;
	                				  	}
	                				  	
	                				  	if(url.indexOf("PKGSucess")>=0){
	                				  		try{
	                				  			String[] strUrlsString = url.split("\\?");
	                				  			if(strUrlsString.length > 1){
	                				  				String strQueryString = strUrlsString[1];
	                				  				Log.d("debug",strQueryString);
	                				  				String [] strQuerys = strQueryString.split("&");
	                				  				String sessionKey = "";
	                				  				String sessionValue = "";
	                				  				for(int i = 0; i < strQuerys.length; i++){
	                				  					String strTemp = strQuerys[i];
	                				  					Log.d("debug",strTemp);
	                				  					String [] strs = strTemp.split("=");
	                				  					if(strs.length == 2){
	                				  						if(strs[0].equals("session_key")){
	                				  							sessionKey = strs[1];
	                				  						}
	                				  						if(strs[0].equals("session_value")){
	                				  							sessionValue = strs[1];
	                				  						}
	                				  						
	                				  						if(strs[0].equals("signal_code")){
	                				  							if(strs[1].equals("close")){
	                				  								removeHelpView();
	                				  							}
	                				  						}
	                				  					}
	                				  				}
	                				  			}else{
	                				  				removeHelpView();
	                				  				return;
	                				  			}
	                				  		}catch(Exception e){
	                				  			e.printStackTrace();
	                				  		}
	                				  	}
	                					super.onPageStarted(view, url, favicon);
	                				}
	                  });
	                
	                m_helpBackButton = new Button(m_activity);
	                m_helpBackButton.setBackgroundResource(R.drawable.meinvguanbia);
	                m_helpBackButton.setText("   "); 
	                m_helpBackButton.setTextColor(Color.argb(255, 0xff, 0xda, 0x9a));
	                m_helpBackButton.setTextSize(14.0f);	
	                m_helpBackButton.setOnClickListener(new OnClickListener()
	    			{	  
	    				public void onClick(View v)
	    				{	  				 	
	    					removeHelpView();
	    				}	  							  			
	    			});
	                
	                m_helpimageView = new ImageView(m_activity);
	                m_helpimageView.setImageResource(R.drawable.bghelp);  
	                m_helpimageView.setScaleType(ImageView.ScaleType.CENTER);  
		  		    m_helpimageView.post( new Runnable() {       
		  	          public void run() {  

		  	          int dw = m_helpimageView.getDrawable().getBounds().width();  
		  	          int dh = m_helpimageView.getDrawable().getBounds().height();  

		  	          Matrix m = m_helpimageView.getImageMatrix();  
		  	          float[] values = new float[10];  
		  	          
		  	          m.getValues(values);  
		  	          float sx = values[Matrix.MSCALE_X];  
		  	          float sy = values[Matrix.MSCALE_Y];  
		  	                      
		  	          int cw =(int)(dw * sx);  
		  	          int ch =(int)(dh * sy);  
		  	          
		  	          
		  	          // With the background shown at 689 by 394 (sw = sh = 1), the top frame is
		  	          // 709 by 414, the centre frame 639 by 344, and the web view 640 by 300,
		  	          // aligned to the centre frame's bottom right.
		  	          float sw = (float)cw/689.0f;
		  			  float sh = (float)ch/394.0f;
		  	          m_topHelpLayout = new RelativeLayout(m_activity);
		  			  RelativeLayout.LayoutParams lpTopLp = new RelativeLayout.LayoutParams((int)(cw + sw*20),(int)(ch + sh*20));
			  		  lpTopLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			  		  lpTopLp.addRule(RelativeLayout.CENTER_VERTICAL);
			  		  lpTopLp.addRule(RelativeLayout.CENTER_IN_PARENT);	    
			  		  m_topHelpLayout.setLayoutParams(lpTopLp);
					  
				    m_cenHelpLayout = new RelativeLayout(m_activity);
			  		RelativeLayout.LayoutParams lpCenLp = new RelativeLayout.LayoutParams((int)(cw - sw * 50),(int)(ch - sh * 50));
			  		lpCenLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			  		lpCenLp.addRule(RelativeLayout.CENTER_VERTICAL);
			  		lpCenLp.addRule(RelativeLayout.CENTER_IN_PARENT);	    
			  		m_cenHelpLayout.setLayoutParams(lpCenLp);
		  	          
			  	      m_helpViewLayout = new RelativeLayout(m_activity);
	                  RelativeLayout.LayoutParams lpWeb  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
	                  lpWeb.addRule(RelativeLayout.CENTER_IN_PARENT);
	                  m_helpViewLayout.setLayoutParams(lpWeb);

	                  RelativeLayout.LayoutParams layoutWeb = new RelativeLayout.LayoutParams((int)(640 * sw),(int)(300 * sh));
	                  layoutWeb.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	                  layoutWeb.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	                  m_helpView.setLayoutParams(layoutWeb);
	                  m_helpView.setId(999);  
	                  
	                  RelativeLayout.LayoutParams lpBtn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	                  lpBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	                  lpBtn.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	                  
	                  m_helpBackButton.setLayoutParams(lpBtn);
	                  
	                  // The web view sits in the centre frame. The spinner, the top frame with the
	                  // close button, and the centre frame are stacked in that order in
	                  // m_helpViewLayout, so the centre frame is drawn last.
	                  m_cenHelpLayout.addView(m_helpView);
	                  m_helpViewLayout.addView(m_helpProgress);
	                  m_topHelpLayout.addView(m_helpBackButton);
	                  m_helpViewLayout.addView(m_topHelpLayout);
	                  m_helpViewLayout.addView(m_cenHelpLayout);
	                  m_helpLayout.addView(m_helpViewLayout);
		  	          
		  	          }  		         
		  			});
		  				m_helpLayout.addView(m_helpimageView);
	            }  
	    	});
		}
	}
    /**
     * Every removal is guarded by null checks, so this can run when the panel was never opened or
     * its layout post has not run yet. All help fields are set to null afterwards, so the next
     * open rebuilds everything except m_helpLayout, which stays attached.
     */
    public void removeHelpView() {		
		m_IsHpShow = false;
		if(m_helpLayout != null && m_helpimageView != null){
			m_helpLayout.removeView(m_helpimageView);
			m_helpimageView.destroyDrawingCache();
		}
		
		if(m_helpLayout != null && m_topHelpLayout != null){
			m_helpLayout.removeView(m_topHelpLayout);
			m_topHelpLayout.destroyDrawingCache();
		}
		
		if(m_helpViewLayout != null && m_helpProgress != null){
			m_helpViewLayout.removeView(m_helpProgress);
			m_helpProgress.destroyDrawingCache();
		}
		
		if(m_helpLayout != null && m_helpViewLayout != null){
			m_helpLayout.removeView(m_helpViewLayout);
			m_helpViewLayout.destroyDrawingCache();
		}
		
		if(m_cenHelpLayout != null && m_helpView != null){
			m_cenHelpLayout.removeView(m_helpView);
			m_helpView.destroy();
		}
		
		if(m_helpLayout != null && m_cenHelpLayout != null){
			m_helpLayout.removeView(m_cenHelpLayout);
			m_cenHelpLayout.destroyDrawingCache();
		}
		
		if(m_topHelpLayout != null && m_helpBackButton != null){
			m_topHelpLayout.removeView(m_helpBackButton);
			m_helpBackButton.destroyDrawingCache();
		}
		
		m_helpimageView=null;
		m_topHelpLayout=null;
		m_helpProgress=null;
		m_helpViewLayout=null;
		m_helpView=null;
		m_cenHelpLayout=null;
		m_helpBackButton=null;
		
	}
    
    /**
     * Item counts of the two shop strips. They size the highlight arrays and must match the
     * lengths of the price, amount, name and image arrays: 8 diamond packs and 9 coin packs.
     */
    int iZuanShiNum = 8;
    int iJinBiNum = 9;
    /**
     * Coin packs by index: m_qJb is the price and m_iJb the coins granted. Index 1 costs 5 and
     * grants 3*10000 = 30000.
     */
    public static int[] m_iJb = {1*10000,3*10000,6*10000,20*10000,35*10000,120*10000,400*10000,780*10000,1780*10000};
    public static int[] m_qJb = {2,5,10,30,50,100,300,500,1000};
    /**
     * Diamond packs by index: m_qDj is the price and m_qDjAddMoney the amount, always ten times
     * the price. Index 2 costs 20 and gives 200.
     */
    public static int[] m_qDj = {5,10,20,50,100,200,500,1000};
    public static int[] m_qDjAddMoney = {5*10,10*10,20*10,50*10,100*10,200*10,500*10,1000*10};
    /**
     * Set to 1 by onGetIsImcc once the SIM operator is recognised, and reported to native code
     * through setImcc.
     */
    public static int m_isImcc=0;
    public static int m_isCmcc=0;
    public static int m_dianchi=0;
    /**
     * Shop selection state. iXuanZeType is 3 while the diamond strip shows and 0 while the coin
     * strip shows; the two indexes are the highlighted cells. openZuanShiDialog resets them to 3,
     * 1 and 1.
     */
    int iXuanZeType=3;
    int iXuanZeIndex=1;
    int iJbXuanZeIndex=1;
    public String[] m_StrName = {
    		"新手钻石礼包","成长钻石礼包","幸运钻石礼包",
    		"幸福钻石礼包","超值钻石礼包","超爽钻石礼包",
    		"至尊钻石礼包","皇家钻石礼包"};
    /**
     * Highlight frame for each cell. MyAdapter fills these arrays when it builds the strips, and
     * the item click listeners use them to move the highlight.
     */
    ImageView[] m_BgImageView = new ImageView[iZuanShiNum];
    ImageView[] m_BgJbImageView = new ImageView[iJinBiNum];
    
    Boolean m_IsZsShow = false;
	/**
	 * Shop panel with two strips, type buttons on the left, a buy button and a close button. The
	 * adapters are created before the layout post, so the highlight arrays are filled before any
	 * click can arrive. lngUserId is only logged; the buy button uses m_lngUserId.
	 */
	@SuppressLint("SetJavaScriptEnabled") 
    public void openZuanShiDialog(int lngUserId)
    {
		System.out.println("UID"+lngUserId);
		// The selection is reset only when the shop is actually opening, so a call made while it
		// is open keeps the current choice.
		if(!m_IsZsShow){
			iXuanZeType=3;
			iXuanZeIndex = 1;
		    iJbXuanZeIndex = 1;
			m_IsZsShow = true;
	      	runOnUiThread(new Runnable() {  
	              public void run() { 
  	            	if(m_shopLayout == null || m_shopLayout.getParent() == null){
  	            		m_shopLayout = new FrameLayout(m_activity);
  	            		FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
  	            		lps.gravity = Gravity.CENTER;
  	            		m_activity.addContentView(m_shopLayout,lps);
  	            	}
  	                m_zuanshiShopListView = new HorizontalListView(m_activity,null);
  	      	      	m_zuanshiShopListView.setAdapter(new MyAdapter(m_activity,1));  
  	      	      	m_zuanshiShopListView.setOnItemClickListener(new OnItemClickListener() {
  	          	      	public void onItemClick(AdapterView<?> parent, View view,
  	          					int position, long id) {
  	            	      	// Positions beyond the pack count are ignored. Otherwise every
  	            	      	// highlight is hidden, only the clicked one is shown, and iXuanZeIndex
  	            	      	// follows it; a null frame leaves the index unchanged.
  	            	      	if(position < iZuanShiNum){
  	            	      		System.out.println("点击"+position);
  	            	      		for(int i = 0; i < iZuanShiNum; i++){
  	            	      			if(m_BgImageView[i] != null){
  	            	      				m_BgImageView[i].setVisibility(View.INVISIBLE);
  	                	      		}
  	            	      		}

  	                    		if(m_BgImageView[position] != null){
  	                    			System.out.println("显示");
  	                    			iXuanZeIndex = position;
  	                    			m_BgImageView[position].setVisibility(View.VISIBLE);
  	            	      		}
  	            	      	
  	          	      	}
  	          	      	}
  	      	      	});
  	      	      	
  	      	      	
	                m_jinbiShopListView = new HorizontalListView(m_activity,null);
	      	      	// The coin strip starts hidden, to match the reset of iXuanZeType to 3.
	      	      	m_jinbiShopListView.setVisibility(View.INVISIBLE);
	      	      	m_jinbiShopListView.setAdapter(new MyAdapter(m_activity,2));  
	      	      	m_jinbiShopListView.setOnItemClickListener(new OnItemClickListener() {
	          	      	public void onItemClick(AdapterView<?> parent, View view,
	          					int position, long id) {
	            	      	if(position < iJinBiNum){
	            	      		System.out.println("点击"+position);
	            	      		for(int i = 0; i < iJinBiNum; i++){
	            	      			if(m_BgJbImageView[i] != null){
	            	      				m_BgJbImageView[i].setVisibility(View.INVISIBLE);
	                	      		}
	            	      		}

	                    		if(m_BgJbImageView[position] != null){
	                    			System.out.println("显示");
	                    			iJbXuanZeIndex = position;
	                    			m_BgJbImageView[position].setVisibility(View.VISIBLE);
	            	      		}
	            	      	
	          	      	}
	          	      	}
	      	      	});
  		
  	                m_shopBackButton = new Button(m_activity);
  	                m_shopBackButton.setBackgroundResource(R.drawable.meinvguanbia);
  	                m_shopBackButton.setText("   "); 
  	                m_shopBackButton.setTextColor(Color.argb(255, 0xff, 0xda, 0x9a));
  	                m_shopBackButton.setTextSize(14.0f);	
  	                m_shopBackButton.setOnClickListener(new OnClickListener()
  	    			{	  
  	    				public void onClick(View v)
  	    				{	  				 	
  	    					removeShopView();
  	    				}	  							  			
  	    			});
  	                
  	                m_shopGouMaiButton = new Button(m_activity);
  	                m_shopGouMaiButton.setBackgroundResource(R.drawable.goumai);
  	                m_shopGouMaiButton.setText("   "); 
  	                m_shopGouMaiButton.setTextColor(Color.argb(255, 0xff, 0xda, 0x9a));
  	                m_shopGouMaiButton.setTextSize(14.0f);	
  	                m_shopGouMaiButton.setOnClickListener(new OnClickListener()
  	    			{	  
  	    				public void onClick(View v)
  	    				{	  				
  	    					System.out.println("调用调用"+iXuanZeType);
  	    					// Buys the highlighted pack of the visible type. Coins go as kind 3
  	    					// with the coin price and amount, so index 1 gives price 5 and 30000.
  	    					// Diamonds go as kind 2 with the pack name, so index 1 gives "成长钻石礼包",
  	    					// price 10 and amount 100. Any other type value does nothing.
  	    					if(iXuanZeType == 0){
  	    					onSendOrgShow("游戏币",iXuanZeType,iJbXuanZeIndex,m_lngUserId,m_qJb[iJbXuanZeIndex],m_iJb[iJbXuanZeIndex],3);
  	    					}
  	    					else if(iXuanZeType == 3){
  	    						onSendOrgShow(m_StrName[iXuanZeIndex],iXuanZeType,iXuanZeIndex,m_lngUserId,m_qDj[iXuanZeIndex],m_qDjAddMoney[iXuanZeIndex],2);
  	    					}
  	    				}	  							  			
  	    			});
                
  	                m_shopBaoShiButton = new Button(m_activity);
  	                m_shopBaoShiButton.setBackgroundResource(R.drawable.maizuanshi01);
  	                m_shopBaoShiButton.setText("   "); 
  	                m_shopBaoShiButton.setTextColor(Color.argb(255, 0xff, 0xda, 0x9a));
  	                m_shopBaoShiButton.setTextSize(14.0f);	
  	                m_shopBaoShiButton.setOnClickListener(new OnClickListener()
  	    			{	  
  	    				public void onClick(View v)
  	    				{	  				 	
  	    					// Switching type swaps the two button images and which strip is
  	    					// visible. Both highlight indexes are kept, so switching back restores
  	    					// the earlier choice.
  	    					iXuanZeType = 3;
  	  	    	    		if(m_shopBaoShiButton != null)
  	  	    	    			m_shopBaoShiButton.setBackgroundResource(R.drawable.maizuanshi01);
  	  	    	        	if(m_shopJinBiButton != null)
  	  	    	        		m_shopJinBiButton.setBackgroundResource(R.drawable.maijinbi02);
  	  	    	        	if(m_zuanshiShopListView != null)
  	  	    	        		m_zuanshiShopListView.setVisibility(View.VISIBLE);
  	  	    	        	if(m_jinbiShopListView != null)
  	  	    	        		m_jinbiShopListView.setVisibility(View.INVISIBLE);
  	    				}	  							  			
  	    			});
                
                m_shopJinBiButton = new Button(m_activity);
                m_shopJinBiButton.setBackgroundResource(R.drawable.maijinbi02);
                m_shopJinBiButton.setText("   "); 
                m_shopJinBiButton.setTextColor(Color.argb(255, 0xff, 0xda, 0x9a));
                m_shopJinBiButton.setTextSize(14.0f);	
                m_shopJinBiButton.setOnClickListener(new OnClickListener()
    			{	  
    				public void onClick(View v)
    				{	  				 	
    					iXuanZeType = 0;
    	    	    		if(m_shopBaoShiButton != null)
    	    	    			m_shopBaoShiButton.setBackgroundResource(R.drawable.maizuanshi02);
    	    	        	if(m_shopJinBiButton != null)
    	    	        		m_shopJinBiButton.setBackgroundResource(R.drawable.maijinbi01);
    	    	        	if(m_zuanshiShopListView != null)
    	    	        		m_zuanshiShopListView.setVisibility(View.INVISIBLE);
    	    	        	if(m_jinbiShopListView != null)
    	    	        		m_jinbiShopListView.setVisibility(View.VISIBLE);
    				}	  							  			
    			});
                
  	                m_shopImageView = new ImageView(m_activity);
  	                m_shopImageView.setImageResource(R.drawable.bgshangcheng);  
  	                m_shopImageView.setScaleType(ImageView.ScaleType.CENTER);  
  		  		    m_shopImageView.post( new Runnable() {       
  		  	          public void run() {  

  		  	          int dw = m_shopImageView.getDrawable().getBounds().width();  
  		  	          int dh = m_shopImageView.getDrawable().getBounds().height();  
  		  	          Log.d("ui", "drawable_X = "+dw+", drawable_Y = "+dh);
  		  	          Matrix m = m_shopImageView.getImageMatrix();  
  		  	          float[] values = new float[10];  
  		  	          
  		  	          m.getValues(values);  
  		  	          float sx = values[Matrix.MSCALE_X];  
  		  	          float sy = values[Matrix.MSCALE_Y];  
  		  	          Log.d("ui", "scale_X = "+sx+", scale_Y = "+sy);  
  		  	                      
  		  	          int cw =(int)(dw * sx);  
  		  	          int ch =(int)(dh * sy);  
  		  	          Log.d("ui", "caculate_W = "+cw+", caculate_H = "+ch);
  		  	          // Design size is 576 by 264. At scale 1 the top frame is 626 by 314 (close
  		  	          // button), the left frame 586 by 264 (type buttons), the bottom frame 576/2
  		  	          // - 120 = 168 by 239 (buy button), the centre frame 566 by 254, and the
  		  	          // strips 526 by 159 at its top right. cw / 2 is integer division before the
  		  	          // float subtraction.
  		  	          float sw = (float)cw/(float)576;
  		  			  float sh = (float)ch/(float)264;
  		  	          
  		  	          m_shopTopLayout = new RelativeLayout(m_activity);
  		  			  RelativeLayout.LayoutParams lpTopLp = new RelativeLayout.LayoutParams((int)(cw + sw*50),(int)(ch + sh*50));
  			  		  lpTopLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
  			  		  lpTopLp.addRule(RelativeLayout.CENTER_VERTICAL);
  			  		  lpTopLp.addRule(RelativeLayout.CENTER_IN_PARENT);	    
  			  		  m_shopTopLayout.setLayoutParams(lpTopLp);
				  		  
	  		      	 m_shopLeftLayout = new RelativeLayout(m_activity);
	  			  	RelativeLayout.LayoutParams lpLeftLp = new RelativeLayout.LayoutParams((int)(cw + sw*10),ch);
		  		  	lpLeftLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		  			lpLeftLp.addRule(RelativeLayout.CENTER_VERTICAL);
		  			lpLeftLp.addRule(RelativeLayout.CENTER_IN_PARENT);	    
		  		  	m_shopLeftLayout.setLayoutParams(lpLeftLp);
		  		  	
				  m_shopBotLayout = new RelativeLayout(m_activity);
		  		  RelativeLayout.LayoutParams lpBotLp = new RelativeLayout.LayoutParams((int)(cw / 2 - sw * 120),(int)(ch - sh * 25));
		  		  lpBotLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		  		  lpBotLp.addRule(RelativeLayout.CENTER_VERTICAL);
		  		  lpBotLp.addRule(RelativeLayout.CENTER_IN_PARENT);	    
		  		  m_shopBotLayout.setLayoutParams(lpBotLp);
		  	          
				  m_shopCenLayout = new RelativeLayout(m_activity);
			  		RelativeLayout.LayoutParams lpCenLp = new RelativeLayout.LayoutParams((int)(cw - sw * 10),(int)(ch - sh * 10));
			  		lpCenLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			  		lpCenLp.addRule(RelativeLayout.CENTER_VERTICAL);
			  		lpCenLp.addRule(RelativeLayout.CENTER_IN_PARENT);	    
			  		m_shopCenLayout.setLayoutParams(lpCenLp);
			  		
			  		m_shopViewLayout = new RelativeLayout(m_activity);
	                RelativeLayout.LayoutParams lpWeb  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
	                lpWeb.addRule(RelativeLayout.CENTER_IN_PARENT);
	                m_shopViewLayout.setLayoutParams(lpWeb);

	                RelativeLayout.LayoutParams layoutWeb = new RelativeLayout.LayoutParams((int)(cw - 50 * sw),(int)(159 * sh));
	                layoutWeb.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	                layoutWeb.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	                m_zuanshiShopListView.setLayoutParams(layoutWeb);
	                m_zuanshiShopListView.setId(999);
	                // Both strips share one LayoutParams object, so they occupy exactly the same
	                // place and only their visibility tells them apart.
	                m_jinbiShopListView.setLayoutParams(layoutWeb);
	                m_jinbiShopListView.setId(998); 
	                
	                RelativeLayout.LayoutParams lpBtn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	                lpBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	                lpBtn.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	                
	                m_shopBackButton.setLayoutParams(lpBtn);
	                RelativeLayout.LayoutParams lpGmBtn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	                lpGmBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	                lpGmBtn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	                
	                m_shopGouMaiButton.setLayoutParams(lpGmBtn);
	                RelativeLayout.LayoutParams lpBaoShiBtn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	                lpBaoShiBtn.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	                lpBaoShiBtn.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	                
	                m_shopBaoShiButton.setLayoutParams(lpBaoShiBtn);
	                RelativeLayout.LayoutParams lpJinBiBtn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	                lpJinBiBtn.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	                lpJinBiBtn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	                
	                m_shopJinBiButton.setLayoutParams(lpJinBiBtn);
	                
	                m_shopCenLayout.addView(m_zuanshiShopListView);
	                m_shopCenLayout.addView(m_jinbiShopListView);
	                m_shopBotLayout.addView(m_shopGouMaiButton);
	                m_shopTopLayout.addView(m_shopBackButton);
	                m_shopLeftLayout.addView(m_shopBaoShiButton);
	                m_shopLeftLayout.addView(m_shopJinBiButton);
	                m_shopViewLayout.addView(m_shopCenLayout); 
	                // Frames are stacked centre, top, left, bottom, so the buttons are drawn above
	                // the strips.
	                m_shopViewLayout.addView(m_shopTopLayout);
	                m_shopViewLayout.addView(m_shopLeftLayout);
	                m_shopViewLayout.addView(m_shopBotLayout);
	                m_shopLayout.addView(m_shopViewLayout);
		  	          
		  	          }  		         
		  			});
		  				m_shopLayout.addView(m_shopImageView);
	              }
	      	});
		}
    }
    
    /**
     * Detaches each shop piece whose parent and child are both non-null, then sets the fields to
     * null; m_shopLayout stays attached and is reused. The highlight arrays and selection indexes
     * are left as they are until the next open resets or rebuilds them.
     */
    public void removeShopView(){
    	m_IsZsShow = false;

    	if(m_shopCenLayout != null && m_zuanshiShopListView != null){
	    	m_shopCenLayout.removeView(m_zuanshiShopListView);
	    	m_zuanshiShopListView.destroyDrawingCache();
    	}
    	if(m_shopCenLayout != null && m_jinbiShopListView != null){
	    	m_shopCenLayout.removeView(m_jinbiShopListView);
	    	m_jinbiShopListView.destroyDrawingCache();
    	}
    	if(m_shopTopLayout != null && m_shopBackButton != null){
	    	m_shopTopLayout.removeView(m_shopBackButton);
	    	m_shopBackButton.destroyDrawingCache();
    	}
    	if(m_shopLeftLayout != null && m_shopBaoShiButton != null){
	    	m_shopLeftLayout.removeView(m_shopBaoShiButton);
	    	m_shopBaoShiButton.destroyDrawingCache();
    	}
    	if(m_shopLeftLayout != null && m_shopJinBiButton != null){
	    	m_shopLeftLayout.removeView(m_shopJinBiButton);
	    	m_shopJinBiButton.destroyDrawingCache();
    	}
    	if(m_shopBotLayout != null && m_shopViewLayout != null){
	    	m_shopViewLayout.removeView(m_shopViewLayout);
	    	m_shopViewLayout.destroyDrawingCache();
    	}
    	if(m_shopViewLayout != null && m_shopBotLayout != null){
	    	m_shopViewLayout.removeView(m_shopBotLayout);
	    	m_shopBotLayout.destroyDrawingCache();
    	}
    	if(m_shopViewLayout != null && m_shopCenLayout != null){
	    	m_shopViewLayout.removeView(m_shopCenLayout);
	    	m_shopCenLayout.destroyDrawingCache();
    	}
    	if(m_shopViewLayout != null && m_shopTopLayout != null){
	    	m_shopViewLayout.removeView(m_shopTopLayout);
	    	m_shopTopLayout.destroyDrawingCache();
    	}
    	if(m_shopViewLayout != null && m_shopLeftLayout != null){
	    	m_shopViewLayout.removeView(m_shopLeftLayout);
	    	m_shopLeftLayout.destroyDrawingCache();
    	}
    	if(m_shopLayout != null && m_shopViewLayout != null){
	    	m_shopLayout.removeView(m_shopViewLayout);
	    	m_shopViewLayout.destroyDrawingCache();
    	}
    	if(m_shopLayout != null && m_shopImageView != null){
	    	m_shopLayout.removeView(m_shopImageView);
	    	m_shopImageView.destroyDrawingCache();
    	}	

    	m_zuanshiShopListView = null;
    	m_jinbiShopListView = null;
    	m_shopBackButton = null;
    	m_shopBaoShiButton = null;
    	m_shopJinBiButton = null;
    	m_shopViewLayout = null;
    	m_shopBotLayout = null;
    	m_shopCenLayout = null;
    	m_shopTopLayout = null;
    	m_shopLeftLayout = null;
    	m_shopViewLayout = null;
    	m_shopImageView = null;
    }
    /**
     * User id passed by the buy buttons. openTishiCzDialog, openMsgDialog and onSetUserId set it.
     */
    public int m_lngUserId = 0;

    /**
     * Top-up prompt for a player who lacks iMoney coins. The text states the shortfall, and the
     * buy button orders coin pack 1 directly: price 5, 30000 coins, kind 3. The "更多商品" link closes
     * this panel and opens the shop. The inputs are stored before the post because the posted code
     * reads them from fields.
     */
    @SuppressLint("SetJavaScriptEnabled") 
    public void openTishiCzDialog(int iMoney,int lngUserId){
    	System.out.println("UID"+lngUserId);
    	if(!m_IsTsShow){
        	m_IsTsShow = true;
        	m_lngUserId = lngUserId;
        	iMoneyNum = iMoney;
 	      	runOnUiThread(new Runnable() {  
 	              public void run() { 
 	            	if(m_czLayout == null || m_czLayout.getParent() == null){
 	            		m_czLayout = new FrameLayout(m_activity);
 	            		FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
 	            		lps.gravity = Gravity.CENTER;
 	            		m_activity.addContentView(m_czLayout,lps);
 	            	}
 	            							                 
  	         		m_czBackButton = new Button(m_activity);
  	                m_czBackButton.setBackgroundResource(R.drawable.meinvguanbia);
  	                m_czBackButton.setText("   "); 
  	                m_czBackButton.setTextColor(Color.argb(255, 0xff, 0xda, 0x9a));
  	                m_czBackButton.setTextSize(14.0f);	
  	                m_czBackButton.setOnClickListener(new OnClickListener()
  	    			{
  	    				public void onClick(View v)
  	    				{	  				 	
  	    					removeTiShiView();
  	    					
  	    				}	  							  			
  	    			});

  	         		m_czGouMaiButton = new Button(m_activity);
  	                m_czGouMaiButton.setBackgroundResource(R.drawable.goumai);
  	                m_czGouMaiButton.setText("   "); 
  	                m_czGouMaiButton.setTextColor(Color.argb(255, 0xff, 0xda, 0x9a));
  	                m_czGouMaiButton.setTextSize(14.0f);	
  	                m_czGouMaiButton.setOnClickListener(new OnClickListener()
  	    			{	  
  	    				public void onClick(View v)
  	    				{	  				 	
  	    					// Always buys coin pack 1, whatever was last chosen in the shop.
  	    					onSendOrgShow("游戏币",0,1,m_lngUserId,m_qJb[1],m_iJb[1],3);
  	    				}	  							  			
  	    			});
  	                
  	         		m_czGengDuoText = new TextView(m_activity);
  	                m_czGengDuoText.setText("更多商品 >>");
  	                m_czGengDuoText.setTextSize(16.0f);
  	                m_czGengDuoText.setTextColor(Color.argb(255, 0x55, 0xff, 0xc8));
  	                m_czGengDuoText.setOnClickListener(new OnClickListener() {
  	    				
  	    				@Override
  	    				public void onClick(View v) {
  	    					System.out.println("点击更多");
  	    					// The prompt is removed before the shop opens, so its guard is cleared
  	    					// and both panels never overlap.
  	    					removeTiShiView();
		  					openZuanShiDialog(m_lngUserId);
  	    				}
  	    			});
  	                
  	                m_czTextView = new TextView(m_activity);
  	                m_czTextView.setText("您的金币数量不够，至少还需要"+iMoneyNum+"金币才可以下注");
  	                m_czTextView.setTextColor(Color.argb(255, 0xff, 0xff, 0xff));
 					
  	                m_czImageView = new ImageView(m_activity);
  	                m_czImageView.setImageResource(R.drawable.tishichongzhi);  
  	                m_czImageView.setScaleType(ImageView.ScaleType.CENTER);  
  		  		    m_czImageView.post( new Runnable() {       
  		  	          public void run() {  
  		  	        	
  		  	          int dw = m_czImageView.getDrawable().getBounds().width();  
  		  	          int dh = m_czImageView.getDrawable().getBounds().height();  
  		  	          Log.d("ui", "drawable_X = "+dw+", drawable_Y = "+dh);
  		  	          Matrix m = m_czImageView.getImageMatrix();  
  		  	          float[] values = new float[10];  
  		  	          
  		  	          m.getValues(values);  
  		  	          float sx = values[Matrix.MSCALE_X];  
  		  	          float sy = values[Matrix.MSCALE_Y];  
  		  	          Log.d("ui", "scale_X = "+sx+", scale_Y = "+sy);  
  		  	                      
  		  	          int cw =(int)(dw * sx);  
  		  	          int ch =(int)(dh * sy);  
  		  	          Log.d("ui", "caculate_W = "+cw+", caculate_H = "+ch);
  		  	          // Design size is 629 by 374. At scale 1 the top frame is 679 by 424, the
  		  	          // bottom frame 314 - 190 = 124 by 339, the link frame 559 by 187 - 100 = 87,
  		  	          // and the text frame 509 by 247. Each frame is centred, so a child aligned
  		  	          // to a frame's corner lands at a fixed spot on the background.
  		  	          float sw = (float)cw/629.0f;
  		  			  float sh = (float)ch/374.0f;
  		  	          
  		  	          m_czTopLayout = new RelativeLayout(m_activity);
  		  			  RelativeLayout.LayoutParams lpTopLp = new RelativeLayout.LayoutParams((int)(cw + sw*50),(int)(ch + sh*50));
			  		  lpTopLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			  		  lpTopLp.addRule(RelativeLayout.CENTER_VERTICAL);
			  		  lpTopLp.addRule(RelativeLayout.CENTER_IN_PARENT);	    
			  		  m_czTopLayout.setLayoutParams(lpTopLp);
					  
				  m_czBotLayout = new RelativeLayout(m_activity);
		  		  RelativeLayout.LayoutParams lpBotLp = new RelativeLayout.LayoutParams((int)(cw / 2 - sw * 190),(int)(ch - sh * 35));
		  		  lpBotLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		  		  lpBotLp.addRule(RelativeLayout.CENTER_VERTICAL);
		  		  lpBotLp.addRule(RelativeLayout.CENTER_IN_PARENT);	    
		  		  m_czBotLayout.setLayoutParams(lpBotLp);
		  	          
				  m_czCenLayout = new RelativeLayout(m_activity);
			  	  RelativeLayout.LayoutParams lpCenLp = new RelativeLayout.LayoutParams((int)(cw - sw * 70),(int)(ch/2 - sh * 100));
			  	  lpCenLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			      lpCenLp.addRule(RelativeLayout.CENTER_VERTICAL);
			      lpCenLp.addRule(RelativeLayout.CENTER_IN_PARENT);	    
			      m_czCenLayout.setLayoutParams(lpCenLp);
				  
				  m_czTextLayout = new RelativeLayout(m_activity);
				  RelativeLayout.LayoutParams lpTextLp = new RelativeLayout.LayoutParams((int)(cw - sw * 120),(int)(ch/2 + sh * 60));
				  lpTextLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				  lpTextLp.addRule(RelativeLayout.CENTER_VERTICAL);
				  lpTextLp.addRule(RelativeLayout.CENTER_IN_PARENT);	    
				  m_czTextLayout.setLayoutParams(lpTextLp);
				  
		  		  m_czViewLayout = new RelativeLayout(m_activity);
                  RelativeLayout.LayoutParams lpWeb  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                  lpWeb.addRule(RelativeLayout.CENTER_IN_PARENT);
                  m_czViewLayout.setLayoutParams(lpWeb);
                  
                  RelativeLayout.LayoutParams lpBtn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	                lpBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	                lpBtn.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	                
	                m_czBackButton.setLayoutParams(lpBtn);
	              
	                RelativeLayout.LayoutParams gmBtn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	                gmBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	                gmBtn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	                m_czGouMaiButton.setLayoutParams(gmBtn);

	                RelativeLayout.LayoutParams gdBtn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	                gdBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	                gdBtn.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	                m_czGengDuoText.setLayoutParams(gdBtn);
	                
	                RelativeLayout.LayoutParams txBtn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	                txBtn.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	                txBtn.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	                m_czTextView.setLayoutParams(txBtn);
	                
	               m_czBotLayout.addView(m_czGouMaiButton);
	               m_czTopLayout.addView(m_czBackButton);
	               m_czTextLayout.addView(m_czTextView);
	               m_czCenLayout.addView(m_czGengDuoText);
	               m_czViewLayout.addView(m_czTopLayout);
	               m_czViewLayout.addView(m_czBotLayout);
	               m_czViewLayout.addView(m_czCenLayout);
	               m_czViewLayout.addView(m_czTextLayout);
	               m_czLayout.addView(m_czViewLayout);
		  	          
			  	 }  		         
	  			});
                  m_czLayout.addView(m_czImageView);
   	          }
 	      	});
    	}
    }
    
    
    /**
     * Detaches each prompt piece whose parent and child are both non-null, then sets every field
     * to null. The guard is cleared first, so a new prompt can open even if detaching is
     * incomplete.
     */
    public void removeTiShiView(){
    	m_IsTsShow = false;
    	
    	if(m_czBotLayout != null && m_czGouMaiButton != null){
	    	m_czBotLayout.removeView(m_czGouMaiButton);
	    	m_czGouMaiButton.destroyDrawingCache();
    	}
    	if(m_czTopLayout != null && m_czBackButton != null){
	    	m_czTopLayout.removeView(m_czBackButton);
	    	m_czTopLayout.destroyDrawingCache();
    	}
    	if(m_czTextLayout != null && m_czTextView != null){
	    	m_czTextLayout.removeView(m_czTextView);
	    	m_czTextLayout.destroyDrawingCache();
    	}
    	if(m_czCenLayout != null && m_czGengDuoText != null){
	    	m_czCenLayout.removeView(m_czGengDuoText);
	    	m_czGengDuoText.destroyDrawingCache();
    	}
    	if(m_czViewLayout != null && m_czTopLayout != null){
	    	m_czViewLayout.removeView(m_czTopLayout);
	    	m_czTopLayout.destroyDrawingCache();
    	}
    	if(m_czViewLayout != null && m_czBotLayout != null){
	    	m_czViewLayout.removeView(m_czBotLayout);
	    	m_czBotLayout.destroyDrawingCache();
    	}
    	if(m_czViewLayout != null && m_czTextLayout != null){
	    	m_czViewLayout.removeView(m_czTextLayout);
	    	m_czTextLayout.destroyDrawingCache();
    	}
    	if(m_czViewLayout != null && m_czCenLayout != null){
	    	m_czViewLayout.removeView(m_czCenLayout);
	    	m_czCenLayout.destroyDrawingCache();
    	}
    	if(m_czLayout != null && m_czViewLayout != null){
	    	m_czLayout.removeView(m_czViewLayout);
	    	m_czViewLayout.destroyDrawingCache();
    	}
    	if(m_czLayout != null && m_czImageView != null){
	    	m_czLayout.removeView(m_czImageView);
	    	m_czImageView.destroyDrawingCache();
    	}
	 
    	
    	m_czGouMaiButton = null;
    	m_czBackButton = null;
    	m_czTextView = null;
    	m_czGengDuoText = null;
    	m_czTopLayout = null;
    	m_czBotLayout = null;
    	m_czTextLayout = null;
    	m_czCenLayout = null;
    	m_czViewLayout = null;
    	m_czImageView = null;
    }
    Boolean m_IsGmShow = false;
    /**
     * Rename panel with a text field, a confirm button and a close button, built in the same
     * scaled-frame manner as the other panels. The confirm button checks the name locally and,
     * only if it passes, closes the panel and sends the name to native code.
     */
    @SuppressLint("SetJavaScriptEnabled") 
    public void openGaiMingDialog(){
    	if(!m_IsGmShow){
    		m_IsGmShow = true;
    		runOnUiThread(new Runnable() {  	        
    		    public void run() { 
    		        	if(m_gmLayout == null || m_gmLayout.getParent() == null){
    		        		m_gmLayout = new FrameLayout(m_activity);
    		        		FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    		        		lps.gravity = Gravity.CENTER;
    		        		m_activity.addContentView(m_gmLayout,lps);
    		        	}
    		        						                 
    		     		m_gmBackButton = new Button(m_activity);
    		            m_gmBackButton.setBackgroundResource(R.drawable.meinvguanbia);
    		            m_gmBackButton.setText("   "); 
    		            m_gmBackButton.setTextColor(Color.argb(255, 0xff, 0xda, 0x9a));
    		            m_gmBackButton.setTextSize(14.0f);	
    		            m_gmBackButton.setOnClickListener(new OnClickListener()
    		    			{
    		    				public void onClick(View v)
    		    				{	  				 	
    		    					removeGaiMingView();
    		    					
    		    				}	  							  			
    		    			});

    		     		m_gmEditText = new EditText(m_activity);
    		     		m_gmEditText.setHint("请输入新的昵称                        ");
    		     		m_gmEditText.setTextColor(Color.argb(255, 0, 0, 0));
    		     		m_gmEditText.setTextSize(18);

    		     		m_gmOkButton = new Button(m_activity);
    		     		m_gmOkButton.setBackgroundResource(R.drawable.queding);
    		     		m_gmOkButton.setText("             "); 
    		     		m_gmOkButton.setTextColor(Color.argb(255, 0xff, 0xda, 0x9a));
    		     		m_gmOkButton.setTextSize(18.0f);
    		     		m_gmOkButton.setOnClickListener(new OnClickListener()
   		    			{
   		    				public void onClick(View v)
   		    				{	  				 	
   		    					// In the trimmed name, each character that isChinese accepts
   		    					// counts 2 and every other character counts 1, and the total must
   		    					// lie in 4..16. "ab" (2) and nine CJK characters (18) are
   		    					// rejected, while "abcd" and two CJK characters pass. Then every
   		    					// character must be an ASCII letter or pass isChinese, so digits
   		    					// and inner spaces are rejected.
   		    					String strName = m_gmEditText.getText().toString().trim();
   		    					char []ch=strName.toCharArray();  
   		    					int strLength = 0;
   		    					for(int i=0;i<ch.length;i++){  
   		    						char c=ch[i];  
   		    						if(isChinese(c)){
   		    							strLength += 2;
   		    						}  
   		    						else{  
   		    							strLength += 1;
   		    						}  
   		    					}
   		    					if(strLength < 4 || strLength > 16)
   		    					{
   		    						Cocos2dxActivity.cocos2dxActivity.showMessage("用户名位数不正确，中文2-8位，英文4-16位。");
   		    						return;
   		    					}
   		    					else{
   		    					 for(int i = 0; i < ch.length; i++)
   		    					 {
   		    						char c = ch[i];
   		    						if(!(c >= 65 && c <=90)&&!(c >= 97 && c <= 122)&& !isChinese(c)){
   	    								Cocos2dxActivity.cocos2dxActivity.showMessage("用户名含有非法字符！");
   	    								return ;
   		    						}
   		    					 }
   		    				 }
   		    				 for(int i = 0; i < strName.length();i++)
               						{
               							if(strName.charAt(i) == '\'' || strName.charAt(i) == '`')
               							{
               								Cocos2dxActivity.cocos2dxActivity.showMessage("用户名含有非法字符！");
               								return;
               							}
               						}
   		    					// On success the panel is closed before onXiuGaiName hands the
   		    					// name to native code. On failure the panel stays open with the
   		    					// typed text and a message is shown.
   		    					removeGaiMingView();
   		    					System.out.println("改名"+strName);
   		    					onXiuGaiName(strName);
   		    				}	  							  			
   		    			});
    		     		
    		     		
    		            m_gmImageView = new ImageView(m_activity);
    		            m_gmImageView.setImageResource(R.drawable.gaimingbg);  
    		            m_gmImageView.setScaleType(ImageView.ScaleType.CENTER);  
    			  		m_gmImageView.post( new Runnable() {       
    			  			public void run() {  
    			  	        	
    			  	        int dw = m_gmImageView.getDrawable().getBounds().width();  
    			  	        int dh = m_gmImageView.getDrawable().getBounds().height();  
    			  	          Log.d("ui", "drawable_X = "+dw+", drawable_Y = "+dh);
    			  	        Matrix m = m_gmImageView.getImageMatrix();  
    			  	        float[] values = new float[10];  
    			  	            
    			  	        m.getValues(values);  
    			  	        float sx = values[Matrix.MSCALE_X];  
    			  	        float sy = values[Matrix.MSCALE_Y];  
    			  	        Log.d("ui", "scale_X = "+sx+", scale_Y = "+sy);  
    			  	                      
    			  	        int cw =(int)(dw * sx);  
    			  	        int ch =(int)(dh * sy);  
    			  	        Log.d("ui", "caculate_W = "+cw+", caculate_H = "+ch);
    			  	        // Design size is 529 by 299. At scale 1 the top frame is 579 by 349,
    			  	        // the bottom frame 264 - 120 = 144 by 264 (confirm button at its
    			  	        // bottom right), and the centre frame 399 by 139 (text field at its
    			  	        // top left).
    			  	        float sw = (float)cw/529.0f;
    			  			float sh = (float)ch/299.0f;
    			  			m_gmTopLayout = new RelativeLayout(m_activity);
    			  			RelativeLayout.LayoutParams lpTopLp = new RelativeLayout.LayoutParams((int)(cw + sw*50),(int)(ch + sh*50));	     
    			  			lpTopLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    			  			lpTopLp.addRule(RelativeLayout.CENTER_VERTICAL);
    			  			lpTopLp.addRule(RelativeLayout.CENTER_IN_PARENT);	    
    			  			m_gmTopLayout.setLayoutParams(lpTopLp);
    					  
    			  			m_gmBotLayout = new RelativeLayout(m_activity);
    					  	RelativeLayout.LayoutParams lpBotLp = new RelativeLayout.LayoutParams((int)(cw / 2 - sw * 120),(int)(ch - sh * 35));	     
    					  	lpBotLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    					  	lpBotLp.addRule(RelativeLayout.CENTER_VERTICAL);
    					  	lpBotLp.addRule(RelativeLayout.CENTER_IN_PARENT);	    
    					  	m_gmBotLayout.setLayoutParams(lpBotLp);
    			  	          
    					  	m_gmCenLayout = new RelativeLayout(m_activity);
    					  	RelativeLayout.LayoutParams lpCenLp = new RelativeLayout.LayoutParams((int)(cw - sw * 130),(int)(ch - sh * 160));
    			  			lpCenLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    			  			lpCenLp.addRule(RelativeLayout.CENTER_VERTICAL);
    			  			lpCenLp.addRule(RelativeLayout.CENTER_IN_PARENT);	    
    			  			m_gmCenLayout.setLayoutParams(lpCenLp);
    				  
    					  	m_gmViewLayout = new RelativeLayout(m_activity);
                			RelativeLayout.LayoutParams lpWeb  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                			lpWeb.addRule(RelativeLayout.CENTER_IN_PARENT);
                			m_gmViewLayout.setLayoutParams(lpWeb);
                  
                			RelativeLayout.LayoutParams lpBtn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                			lpBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                			lpBtn.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                	                
                			m_gmBackButton.setLayoutParams(lpBtn);
	              
                			RelativeLayout.LayoutParams gmBtn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                			gmBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                			gmBtn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                			m_gmOkButton.setLayoutParams(gmBtn);

                			RelativeLayout.LayoutParams edit = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                			edit.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                			edit.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                			m_gmEditText.setLayoutParams(edit);
	                
               				m_gmBotLayout.addView(m_gmOkButton);
              				m_gmTopLayout.addView(m_gmBackButton);
              				m_gmCenLayout.addView(m_gmEditText);
              				m_gmViewLayout.addView(m_gmBotLayout);
              				m_gmViewLayout.addView(m_gmTopLayout);
              				m_gmViewLayout.addView(m_gmCenLayout);
              				m_gmLayout.addView(m_gmViewLayout);
	  			  	 	}  		         
	  				});
	  				m_gmLayout.addView(m_gmImageView);
    		   }
    		});
    	}
    }
    /**
     * A character counts as Chinese when its Unicode block is one of the listed CJK ideograph
     * blocks or the CJK-symbol, fullwidth-form or general-punctuation block. Fullwidth letters and
     * general punctuation therefore count 2 in the rename length and pass the character check.
     */
    private boolean isChinese(char c) {
    	Character.UnicodeBlock ub =Character.UnicodeBlock.of(c);    
    	if(ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS  
    			||ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS  
    			||ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A  
    			||ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B  
    			||ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION  
    			||ub ==Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS  
    			||ub == Character.UnicodeBlock.GENERAL_PUNCTUATION){  
    			return true;       
    	}   
    	return false;

    } 
    /**
     * Detaches the rename pieces where parent and child are non-null and sets the fields to null;
     * m_gmLayout stays attached for reuse. The guard is cleared first.
     */
    public void removeGaiMingView(){

    	m_IsGmShow = false;
    	
    	if(m_gmBotLayout != null && m_gmBotLayout != null){
	    	m_gmBotLayout.removeView(m_gmBotLayout);
	    	m_gmBotLayout.destroyDrawingCache();
    	}
    	if(m_gmTopLayout != null && m_gmBackButton != null){
	    	m_gmTopLayout.removeView(m_gmBackButton);
	    	m_gmBackButton.destroyDrawingCache();
    	}
    	if(m_gmCenLayout != null && m_gmEditText != null){
	    	m_gmCenLayout.removeView(m_gmEditText);
	    	m_gmEditText.destroyDrawingCache();
    	}
    	if(m_gmViewLayout != null && m_gmBotLayout != null){
	    	m_gmViewLayout.removeView(m_gmBotLayout);
	    	m_gmBotLayout.destroyDrawingCache();
    	}
    	if(m_gmViewLayout != null && m_gmTopLayout != null){
	    	m_gmViewLayout.removeView(m_gmTopLayout);
	    	m_gmTopLayout.destroyDrawingCache();
    	}
    	if(m_gmViewLayout != null && m_gmCenLayout != null){
	    	m_gmViewLayout.removeView(m_gmCenLayout);
	    	m_gmCenLayout.destroyDrawingCache();
    	}
    	if(m_gmLayout != null && m_gmViewLayout != null){
	    	m_gmLayout.removeView(m_gmViewLayout);
	    	m_gmViewLayout.destroyDrawingCache();
    	}
    	if(m_gmLayout != null && m_gmImageView != null){
	    	m_gmLayout.removeView(m_gmImageView);
	    	m_gmImageView.destroyDrawingCache();
    	}
	 
    	
    	m_gmBotLayout = null;
    	m_gmBackButton = null;
    	m_gmEditText = null;
    	m_gmBotLayout = null;
    	m_gmTopLayout = null;
    	m_gmCenLayout = null;
    	m_gmViewLayout = null;
    	m_gmImageView = null;
    }
    /**
     * State for the prompt and message panels. It is written before the runOnUiThread post and
     * read by the posted code.
     */
    Boolean m_IsTsShow = false;
    int iMoneyNum = 0;
    String m_strMsg = "";
	int m_iType=1;
	Boolean m_IsMsgShow = false;
    /**
     * Message panel. Types other than 1 show only the text and a close button; type 1 adds a buy
     * button that closes the panel and opens the shop. The posted code first calls removeMsgView
     * to clear any earlier panel, which also clears m_IsMsgShow, so after the post has run a later
     * call is accepted and replaces the panel.
     */
    @SuppressLint("SetJavaScriptEnabled") 
	public void openMsgDialog(String strMsg, int iType,int lngUserId){
    	if(!m_IsMsgShow){    		
    		m_IsMsgShow = true;
        	m_lngUserId = lngUserId;
        	m_strMsg = strMsg;
        	m_iType = iType;
        	
 	      	runOnUiThread(new Runnable() {  
 	              public void run() { 
 					removeMsgView();
 	            	if(m_msgLayout == null || m_msgLayout.getParent() == null){
 	            		m_msgLayout = new FrameLayout(m_activity);
 	            		FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
 	            		lps.gravity = Gravity.CENTER;
 	            		m_activity.addContentView(m_msgLayout,lps);
 	            	}
 	            							                 
  	         		m_msgBackButton = new Button(m_activity);
  	                m_msgBackButton.setBackgroundResource(R.drawable.meinvguanbia);
  	                m_msgBackButton.setText("   "); 
  	                m_msgBackButton.setTextColor(Color.argb(255, 0xff, 0xda, 0x9a));
  	                m_msgBackButton.setTextSize(14.0f);	
  	                m_msgBackButton.setOnClickListener(new OnClickListener()
  	    			{
  	    				public void onClick(View v)
  	    				{	  				 	
  	    					System.out.println("删除");
  	    					removeMsgView();
  	    					
  	    				}	  							  			
  	    			});
  	     		  	        	
  	                m_msgTextView = new TextView(m_activity);
  	                m_msgTextView.setText(m_strMsg);
  	                m_msgTextView.setTextColor(Color.argb(255, 0xff, 0xff, 0xff));
  	                m_msgTextView.setTextSize(14.0f);	
  	         		
  	         		// The buy button and its bottom frame exist only for type 1. Every later use
  	         		// of them is gated on the same m_iType test.
  	         		if(m_iType == 1){
	  	         		m_msgGouMaiButton = new Button(m_activity);
	  	                m_msgGouMaiButton.setBackgroundResource(R.drawable.goumaivip);
	  	                m_msgGouMaiButton.setText("             "); 
	  	                m_msgGouMaiButton.setTextColor(Color.argb(255, 0xff, 0xda, 0x9a));
	  	                m_msgGouMaiButton.setTextSize(18.0f);	
	  	         		m_msgGouMaiButton.setOnClickListener(new OnClickListener()
	  	    			{	  
	  	    				public void onClick(View v)
	  	    				{	  				 	
	  	    					removeMsgView();
	  	    					openZuanShiDialog(m_lngUserId);
	  	    				}	  							  			
	  	    			});
  	         		}
		  		  	          
  	                m_msgImageView = new ImageView(m_activity);
  	                m_msgImageView.setImageResource(R.drawable.tiyan);  
  	                m_msgImageView.setScaleType(ImageView.ScaleType.CENTER);  
  		  		    m_msgImageView.post( new Runnable() {       
  		  	          public void run() {  
  		  	        	
  		  	          int dw = m_msgImageView.getDrawable().getBounds().width();  
  		  	          int dh = m_msgImageView.getDrawable().getBounds().height();  
		  	          Log.d("ui", "drawable_X = "+dw+", drawable_Y = "+dh);
		  	          Matrix m = m_msgImageView.getImageMatrix();  
		  	          float[] values = new float[10];  
		  	          
		  	          m.getValues(values);  
		  	          float sx = values[Matrix.MSCALE_X];  
		  	          float sy = values[Matrix.MSCALE_Y];  
		  	          Log.d("ui", "scale_X = "+sx+", scale_Y = "+sy);  
		  	                      
		  	          int cw =(int)(dw * sx);  
		  	          int ch =(int)(dh * sy);  
		  	          Log.d("ui", "caculate_W = "+cw+", caculate_H = "+ch);
		  	          // Uses the same 529 by 299 design size as the rename panel. At scale 1 the
		  	          // text sits in a 429 by 199 centre frame and the buy button in a 144 by 264
		  	          // bottom frame.
		  	          float sw = (float)cw/529.0f;
		  			  float sh = (float)ch/299.0f;
  		  	          m_msgTopLayout = new RelativeLayout(m_activity);
  		  			  RelativeLayout.LayoutParams lpTopLp = new RelativeLayout.LayoutParams((int)(cw + sw*50),(int)(ch + sh*50));
			  		  lpTopLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			  		  lpTopLp.addRule(RelativeLayout.CENTER_VERTICAL);
			  		  lpTopLp.addRule(RelativeLayout.CENTER_IN_PARENT);	    
			  		  m_msgTopLayout.setLayoutParams(lpTopLp);
					  
  		  		  if(m_iType == 1){
  		  			  m_msgBotLayout = new RelativeLayout(m_activity);
		  		  		RelativeLayout.LayoutParams lpBotLp = new RelativeLayout.LayoutParams((int)(cw / 2 - sw * 120),(int)(ch - sh * 35));
		  		  		lpBotLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		  		  		lpBotLp.addRule(RelativeLayout.CENTER_VERTICAL);
		  		  		lpBotLp.addRule(RelativeLayout.CENTER_IN_PARENT);	    
		  		  		m_msgBotLayout.setLayoutParams(lpBotLp);
  		  		  }
		  	          
				  m_msgCenLayout = new RelativeLayout(m_activity);
			  		RelativeLayout.LayoutParams lpCenLp = new RelativeLayout.LayoutParams((int)(cw - sw * 100),(int)(ch - sh * 100));
			  		lpCenLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			  		lpCenLp.addRule(RelativeLayout.CENTER_VERTICAL);
			  		lpCenLp.addRule(RelativeLayout.CENTER_IN_PARENT);	    
			  		m_msgCenLayout.setLayoutParams(lpCenLp);
				  
			  		m_msgViewLayout = new RelativeLayout(m_activity);
                	RelativeLayout.LayoutParams lpWeb  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                	lpWeb.addRule(RelativeLayout.CENTER_IN_PARENT);
                	m_msgViewLayout.setLayoutParams(lpWeb);
                 
                	RelativeLayout.LayoutParams lpBtn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                	lpBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                	lpBtn.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                	m_msgBackButton.setLayoutParams(lpBtn);
                
                	RelativeLayout.LayoutParams lptxt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                	lptxt.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                	lptxt.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                	m_msgTextView.setLayoutParams(lptxt);
	              
		        	if(m_iType == 1){
		        		RelativeLayout.LayoutParams gmBtn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		        		gmBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		        		gmBtn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		        		m_msgGouMaiButton.setLayoutParams(gmBtn);
		        	}
                
		        	if(m_iType == 1){
               			m_msgBotLayout.addView(m_msgGouMaiButton);
		        	}
		        	
              		m_msgTopLayout.addView(m_msgBackButton);
              		m_msgCenLayout.addView(m_msgTextView);
              		if(m_iType == 1){
              			m_msgViewLayout.addView(m_msgBotLayout);
              		}
              		
              		m_msgViewLayout.addView(m_msgTopLayout);
              		m_msgViewLayout.addView(m_msgCenLayout);
              		
              		
              		m_msgLayout.addView(m_msgViewLayout);
		  	          
		  	          }  		         
		  			});
		  				m_msgLayout.addView(m_msgImageView);
	              }
	      	});
    	}
    }
    /**
     * The null checks let this run before any panel exists, which openMsgDialog relies on. The
     * bottom frame is detached only when m_iType is 1, since other types never build it. Fields
     * are set to null at the end so the next open starts fresh.
     */
    public void removeMsgView(){
    	m_IsMsgShow = false;
    	
    	if(m_msgBotLayout != null && m_msgGouMaiButton != null){
	    	m_msgBotLayout.removeView(m_msgGouMaiButton);
	    	m_msgGouMaiButton.destroyDrawingCache();
    	}
    	if(m_msgTopLayout != null && m_msgBackButton != null){
	    	m_msgTopLayout.removeView(m_msgBackButton);
	    	m_msgBackButton.destroyDrawingCache();
    	}
    	
    	if(m_msgTopLayout != null && m_msgBackButton != null && m_msgGouMaiButton != null){
	    	m_msgTopLayout.removeView(m_msgBackButton);
	    	m_msgGouMaiButton.destroyDrawingCache();
    	}
    	if(m_iType == 1 && m_msgViewLayout != null && m_msgBotLayout != null){
	    	m_msgViewLayout.removeView(m_msgBotLayout);
	    	m_msgBotLayout.destroyDrawingCache();
    	}
    	
    	if(m_msgViewLayout != null && m_msgTopLayout != null){
	    	m_msgViewLayout.removeView(m_msgTopLayout);
	    	m_msgTopLayout.destroyDrawingCache();
    	}
    	if(m_msgViewLayout != null && m_msgCenLayout != null){
	    	m_msgViewLayout.removeView(m_msgCenLayout);
	    	m_msgCenLayout.destroyDrawingCache();
    	}

    	if(m_msgLayout != null && m_msgViewLayout != null){
	    	m_msgLayout.removeView(m_msgViewLayout);
	    	m_msgLayout.destroyDrawingCache();
    	}
    	if(m_msgLayout != null && m_msgImageView != null){
	    	m_msgLayout.removeView(m_msgImageView);
	    	m_msgLayout.destroyDrawingCache();
    	}
	 
    	
    	m_msgGouMaiButton = null;
    	m_msgBackButton = null;
    	m_msgBackButton = null;
    	m_msgBotLayout = null;
    	m_msgTopLayout = null;
    	m_msgCenLayout = null;
    	m_msgViewLayout = null;
    	m_msgImageView = null;
    }

	public void onSetUserId(int iUserId){
		System.out.println("UID"+iUserId);
		m_lngUserId = iUserId;
	}

	public void onSetZuanShiMoney(int iZsMoney){
		System.out.println("onSetZuanShiMoney:"+iZsMoney);
		// Writes the diamond balance straight into the field on TestCpp.yTool, so that object must
		// exist before native code calls this.
		TestCpp.yTool.m_iZuanShiMoney = iZsMoney;
	}

	// Small amounts go through the carrier billing when the SIM's carrier is known, the rest through the web order
	public void onSendOrgShow(String sName,int iStateType,int iIndex,int iUserId,int iPrice,int iAddexp,int iIsDaoju){
		// Worked cases: price 10 on provider 1 or 2 goes to sendCreateOrderReqImcc. On provider 3,
		// price 10 also does, but price 20 goes to sendCreateOrderReq. Price 30 or more, or an
		// unknown provider (0), always uses sendCreateOrderReq. iStateType reaches only the
		// operator path; the web path takes sName instead.
		if(iPrice < 30){
			switch(getProvidersName()){
			case 1:
			case 2:
				sendCreateOrderReqImcc(iStateType,iIndex,iUserId,iPrice,iAddexp,iIsDaoju);
				break;
			case 3:
				if(iPrice <= 15){
					sendCreateOrderReqImcc(iStateType,iIndex,iUserId,iPrice,iAddexp,iIsDaoju);
					break;
				}
				sendCreateOrderReq(sName,iIndex,iUserId,iPrice,iAddexp,iIsDaoju);
				break;
			default:
				sendCreateOrderReq(sName,iIndex,iUserId,iPrice,iAddexp,iIsDaoju);
				break;
			}
		}else{
			sendCreateOrderReq(sName,iIndex,iUserId,iPrice,iAddexp,iIsDaoju);
		}
	}

	/**
	 * Implemented in the native game library. JNI resolves them by this package and class name, so
	 * moving or renaming the class breaks the link when they are called.
	 */
	public static native long onGetZsMoney(int iUserId);
	public static native void sayHello(String sNickname, String sToken);
	public static native void sayHelloTencent(String sNickname, String sToken);
    public static native void onWebViewCallBack(String sessionKey,String sessionValue); 
    public static native long onSetPcOk(int iResult); 
    public static native long onSetTyOk(int iResult); 
    public static native long onSetWxFxOk(int iResult); 
	public static native void setDjOk(int iIndex); 
    public static native void onGoRoomBack(int iUserId); 
	public static native void  setMoneyOk(int iMoney);
	public static native void  setMoneyOkDD(int iMoney);
	public static native void  setZuanShiOk(int iZuanShi);
	public static native void  onGoSalaBack(int iResult); 
	public static native void  onXiuGaiName(String strName);
	public static native void  setHeadOk(final int iResult,final String sPath,final String sName);
	public static native void  setMacDiZhi(String sMac);
	public static native void  setImageShow(String sUrl); 
	public static native void  setImcc(int iIsImcc);

	/**
	 * Copy of the activity's shared context, made in onCreate. The methods here read
	 * Cocos2dxActivity.sContext directly.
	 */
	private static Context sContext = null;  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		sContext = Cocos2dxActivity.sContext;
	}

	/**
	 * Both helpers send a Message with the text in obj to Cocos2dxActivity.handler, what=1 to show
	 * loading and what=2 to remove it. Sending a Message lets them be called off the UI thread.
	 */
	public static void showMessageAddLoad(String message){
		Message msg = new Message();
		msg.what=1;
		msg.obj=message;
		Cocos2dxActivity.handler.sendMessage(msg);
	}
	
	public static void showMessageRemoveLoad(String message){
		Message msg = new Message();
		msg.what=2;
		msg.obj=message;
		Cocos2dxActivity.handler.sendMessage(msg);
	}
	/**
	 * Sends what=3 with the text under the key "message" to GHandler, so it can be called from any
	 * thread. The order methods use it to show server and parsing errors.
	 */
	public static void showMessageBox(String strMsg){

    	Cocos2dxActivity main = Cocos2dxActivity.cocos2dxActivity;	
	    	Message msg = new Message();
	    	msg.what=3;
	    	Bundle data = new Bundle();
	    	data.putString("message", strMsg);
	    	msg.setData(data);
	    	main.GHandler.sendMessage(msg);
    
	}
	/**
	 * Returns 0 only when external storage is mounted and checkVersion reports false. With no
	 * storage mounted the check is skipped and 1 is returned.
	 */
	public static int oncheckVersion(String message){
		boolean sdExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if(sdExist)   {           

			if(!m_activity.checkVersion()){
				return 0;
			}
			
		    return 1;
		}
		return 1;

	}
	
	/**
	 * Fetches the address through getMacD and passes it to native code with setMacDiZhi. The
	 * message argument is unused.
	 */
	public static void getMacC(String message){
		setMacDiZhi(getMacD());
	}
	
	/**
	 * The flag is inverted: 0 means a network is available and 1 means none.
	 */
	public static int onIsNet(String message){
		
		if(m_activity.isNetworkAvailable()){
			return 0;
		}
		return 1;
	}
	public static String getMacD()
	{
		return m_activity.getMac();
	}
	public static String getStrMacD()
	{
		return m_activity.getStrMac();
	}

	/**
	 * Re-reads the string's gb2312 bytes as UTF-8. If gb2312 is unsupported, the input comes back
	 * unchanged. A null input throws.
	 */
	public static String GBKToUTF8(String strSrc){
		String s;
		try{
			s = new String(strSrc.getBytes("gb2312"), "utf-8");
		}catch(UnsupportedEncodingException e){
			s = strSrc;
		}
		return s;
	}

	public void onExit(){
		 System.out.println("退出游戏！！");
		 // System.exit stops the whole process at once, skipping the activity lifecycle.
		 System.exit(0);
	}
	public void goExitGameIf(){
		TestCpp.testCpp.exitGameIf();
	}
	
	public static int showMessageGetNet(String message){
		return Cocos2dxActivity.getConnectivityNet();
	}

	/**
	 * Creates a web order. It records the item in the shared fields, shows loading, and POSTs the
	 * fixed fields plus one kind flag (djID with the index for 1, zsID for 2, newMoney for 3).
	 * sendPOSTRequest returns the reply string, so this call blocks its thread until the server
	 * answers.
	 */
	public void sendCreateOrderReq(String name,int iIndex,int userId,int price,int addexp,int bIsDaoju){
		System.out.println("iIndex:"+iIndex);
		System.out.println("userId:"+userId);
		System.out.println("price:"+price);
		System.out.println("addexp:"+addexp);
		System.out.println("bIsDaoju:"+bIsDaoju);
		System.out.println("name:"+name);
		m_iIndex = -1;
		m_iIndex = iIndex;
		m_djName = "";
		m_djName = name;
		m_price = 0;
		m_price = price;
		m_addexp = 0;
		m_addexp = addexp;
		m_bIsDaoju = 0;
		m_bIsDaoju = bIsDaoju;
		// The label is the bare name for props (kind 1). Otherwise the amount comes first, so kind
		// 3 with 30000 and "游戏币" gives "30000游戏币".
		if(m_bIsDaoju == 1){
			m_ZhuHe = m_djName;
		}else{
			m_ZhuHe = m_addexp + m_djName;
		}
		showMessageAddLoad("");
		Cocos2dxActivity main = Cocos2dxActivity.cocos2dxActivity;
		String path = "http://pay.game.example/UI/zfb/CreateOrder.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("key1", "YOUR_ORDER_KEY");
		params.put("username", ""+userId);
		params.put("Mac", "0_"+getStrMacD());
		params.put("IpadIndex", "22");
		params.put("price", ""+price);
		params.put("addexp", ""+addexp);
		// Only kinds 1, 2 and 3 add a flag. Any other kind sends just the fixed fields.
		if(bIsDaoju == 1){
			params.put("djID", ""+iIndex);
		}
		if(bIsDaoju == 2){
			params.put("zsID", "1");
		}
		if(bIsDaoju == 3){
			params.put("newMoney", "1");
		}
		try{
			String strRet = main.sendPOSTRequest(path, params, "utf-8");
			System.out.println("发送成功+"+strRet);
			Log.d("debug", strRet);
			// The reply is split on backticks. "1`N123" sends what=1 with position and order
			// number N123 to GHandler. "0`msg" throws with msg, and a reply with no backtick
			// throws a generic network error; either way a message box shows the text.
			String[] strRets = strRet.split("`");
			if(strRets.length <= 1){
				throw new Exception("网络数据错误，请重试");
			}
			if(!strRets[0].equals("1")){
				throw new Exception(strRets[1]);
			}
			String strOrderNoString = strRets[1];
			Message msg = new Message();
			msg.what=1;
			Bundle data = new Bundle();
			data.putInt("position", iIndex);
			data.putString("orderno", strOrderNoString);
			msg.setData(data);
			main.GHandler.sendMessage(msg);
		}catch(Exception e){
			e.printStackTrace();
			showMessageBox(e.getMessage());
			return;
		}finally{
			// what=2 is sent after success, after an error, and after the catch's return alike,
			// because finally always runs.
			Message msg = new Message();
			msg.what=2;
			main.GHandler.sendMessage(msg);
		}
	}

	/**
	 * Same request as sendCreateOrderReq, against the WeiXin order page, with these differences:
	 * the spinner comes from TestCpp.roomHandler codes 4 and 5, success sends what=4, and the
	 * label is the bare name for kinds 1 and 2. what=2 still goes to GHandler in finally.
	 */
	public void sendCreateOrderWxReq(String name,int iIndex,int userId,int price,int addexp,int bIsDaoju){
		showProgressAddLoad("");
		System.out.println("name:"+name);
		System.out.println("iIndex:"+iIndex);
		System.out.println("道具购买*userId:"+userId);
		System.out.println("price:"+price);
		System.out.println("addexp:"+addexp);
		System.out.println("bIsDaoju:"+bIsDaoju);
		m_iIndex = -1;
		m_iIndex = iIndex;
		m_price = 0;
		m_price = price;
		m_djName = "";
		m_djName = name;
		m_addexp = 0;
		m_addexp = addexp;
		m_bIsDaoju = bIsDaoju;
		if(m_bIsDaoju != 1 && m_bIsDaoju != 2){
			m_ZhuHe = m_addexp + m_djName;
		}else{
			m_ZhuHe = m_djName;
		}
		Cocos2dxActivity main = Cocos2dxActivity.cocos2dxActivity;
		String path = "http://pay.game.example/UI/WeiXin/CreateOrder.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("key1", "YOUR_ORDER_KEY");
		params.put("username", ""+userId);
		params.put("Mac", "0_"+getStrMacD());
		params.put("IpadIndex", "22");
		params.put("price", ""+price);
		params.put("addexp", ""+addexp);
		if(bIsDaoju == 1){
			params.put("djID", ""+iIndex);
		}
		if(bIsDaoju == 2){
			params.put("zsID", "1");
		}
		if(bIsDaoju == 3){
			params.put("newMoney", "1");
		}
		try{
			String strRet = main.sendPOSTRequest(path, params, "utf-8");
			System.out.println("发送成功+"+strRet);
			Log.d("debug", strRet);
			String[] strRets = strRet.split("`");
			if(strRets.length <= 1){
				throw new Exception("网络数据错误，请重试");
			}
			if(!strRets[0].equals("1")){
				throw new Exception(strRets[1]);
			}
			String strOrderNoString = strRets[1];
			Message msg = new Message();
			msg.what=4;
			Bundle data = new Bundle();
			data.putInt("position", iIndex);
			data.putString("orderno", strOrderNoString);
			msg.setData(data);
			main.GHandler.sendMessage(msg);
			showProgressRemoveLoad("");
		}catch(Exception e){
			e.printStackTrace();
			showProgressRemoveLoad("");
			showMessageBox(e.getMessage());
			return;
		}finally{
			Message msg = new Message();
			msg.what=2;
			main.GHandler.sendMessage(msg);
		}
	}

	/**
	 * Empty messages 4 and 5 to TestCpp.roomHandler bracket the WeiXin order, one to show progress
	 * and one to remove it.
	 */
	public static void showProgressAddLoad(String message){
		TestCpp.roomHandler.sendEmptyMessage(4);
	}

	public static void showProgressRemoveLoad(String message){
		TestCpp.roomHandler.sendEmptyMessage(5);
	}

	/**
	 * Operator order flow like sendCreateOrderReqImcc, except that a "SMS" reply goes straight to
	 * onImccGouMai and a "MIGU" reply is not handled.
	 */
	public void sendCreateOrderReqImcc1(int stateType,int iIndex,int userId,int price,int addexp,int bIsDaoju){
		System.out.println("iIndex:"+iIndex);
		System.out.println("道具购买*userId:"+userId);
		System.out.println("price:"+price);
		System.out.println("addexp:"+addexp);
		System.out.println("bIsDaoju:"+bIsDaoju);
		m_iIndex = -1;
		m_iIndex = iIndex;
		m_price = 0;
		m_price = price;
		m_addexp = 0;
		m_addexp = addexp;
		m_bIsDaoju = 0;
		m_bIsDaoju = bIsDaoju;
		showMessageAddLoad("");
		Cocos2dxActivity main = Cocos2dxActivity.cocos2dxActivity;
		String path = "";
		// With provider 0 the path stays empty and no MobileFlag is added, but the POST is still
		// attempted.
		switch(getProvidersName()){
		case 1:
			path = "http://pay.game.example/UI/MobileCtrl/YDCreateOrder.aspx";
			System.out.println("中国移动");
			break;
		case 2:
			path = "http://pay.game.example/UI/MobileCtrl/LTCreateOrder.aspx";
			System.out.println("中国联通");
			break;
		case 3:
			path = "http://pay.game.example/UI/DXDX/CreateOrder.aspx";
			System.out.println("中国电信");
			break;
		default:
			break;
		}
		System.out.println("地址"+path);
		Map<String, String> params = new HashMap<String, String>();
		params.put("key1", "YOUR_ORDER_KEY");
		params.put("username", ""+userId);
		params.put("Mac", "0_"+getStrMacD());
		params.put("IpadIndex", "22");
		params.put("price", ""+price);
		params.put("addexp", ""+addexp);
		if(bIsDaoju == 1){
			params.put("djID", ""+iIndex);
		}
		if(bIsDaoju == 2){
			params.put("zsID", "1");
		}
		if(bIsDaoju == 3){
			params.put("newMoney", "1");
		}
		switch(getProvidersName()){
		case 1:
			params.put("MobileFlag", "1");
			break;
		case 2:
			params.put("MobileFlag", "2");
			break;
		case 3:
			params.put("MobileFlag", "3");
			break;
		default:
			break;
		}
		try{
			System.out.println("中国移动 ++ "+path);
			String strRet = main.sendPOSTRequest(path, params, "utf-8");
			System.out.println("发送成功+"+strRet+getProvidersName());
			Log.d("debug", strRet);
			String[] strRets = strRet.split("`");
			// A reply with no backtick returns silently here, unlike the web order; finally still
			// sends what=2.
			if(strRets.length <= 1){
				return;
			}
			if(!strRets[0].equals("1")){
				throw new Exception(strRets[1]);
			}
			String strOrderNoString = strRets[1];
			switch(getProvidersName()){
			case 1:
				if(strRets[2].length() >= 1){
					if(strRets[2].equals("SMS")){
						onImccGouMai(stateType, price, strOrderNoString);
					}else if(strRets[2].equals("HZHC")){
						onImccGouMaiHc(stateType, price, strOrderNoString);
					}
				}
				break;
			case 2:
				if(strRets[2].length() >= 1){
					if(strRets[2].equals("LTDX")){
						onCdmaGouMai(stateType, price, strOrderNoString);
					}else if(strRets[2].equals("HZHC")){
						onCdmaGouMaiHc(stateType, price, strOrderNoString);
					}
				}
				break;
			case 3:
				onDxGouMai(stateType, price, strOrderNoString);
				break;
			default:
				break;
			}
		}catch(Exception e){
			e.printStackTrace();
			showMessageBox(e.getMessage());
			return;
		}finally{
			Message msg = new Message();
			msg.what=2;
			main.GHandler.sendMessage(msg);
		}
	}

	/**
	 * Operator order. It sends the web order's fields plus MobileFlag 1 to 3 for the detected
	 * operator, POSTed to that operator's order page. The third reply field picks the billing
	 * route. For example, reply "1`K9`HZHC" on provider 1 calls onImccGouMaiHc(stateType, price,
	 * "K9"), while provider 3 always uses onDxGouMai. Loading is shown at the start and what=2 is
	 * sent in finally.
	 */
	public void sendCreateOrderReqImcc(int stateType,int iIndex,int userId,int price,int addexp,int bIsDaoju){
		System.out.println("iIndex:"+iIndex);
		System.out.println("道具购买*userId:"+userId);
		System.out.println("price:"+price);
		System.out.println("addexp:"+addexp);
		System.out.println("bIsDaoju:"+bIsDaoju);
		m_iIndex = -1;
		m_iIndex = iIndex;
		m_price = 0;
		m_price = price;
		m_addexp = 0;
		m_addexp = addexp;
		m_bIsDaoju = 0;
		m_bIsDaoju = bIsDaoju;
		showMessageAddLoad("");
		Cocos2dxActivity main = Cocos2dxActivity.cocos2dxActivity;
		String path = "";
		switch(getProvidersName()){
		case 1:
			path = "http://pay.game.example/UI/MobileCtrl/YDCreateOrder.aspx";
			System.out.println("中国移动");
			break;
		case 2:
			path = "http://pay.game.example/UI/MobileCtrl/LTCreateOrder.aspx";
			System.out.println("中国联通");
			break;
		case 3:
			path = "http://pay.game.example/UI/DXDX/CreateOrder.aspx";
			System.out.println("中国电信");
			break;
		default:
			break;
		}
		System.out.println("地址"+path);
		Map<String, String> params = new HashMap<String, String>();
		params.put("key1", "YOUR_ORDER_KEY");
		params.put("username", ""+userId);
		params.put("Mac", "0_"+getStrMacD());
		params.put("IpadIndex", "22");
		params.put("price", ""+price);
		params.put("addexp", ""+addexp);
		if(bIsDaoju == 1){
			params.put("djID", ""+iIndex);
		}
		if(bIsDaoju == 2){
			params.put("zsID", "1");
		}
		if(bIsDaoju == 3){
			params.put("newMoney", "1");
		}
		// MobileFlag repeats the provider code, so the server sees which operator the SIM reports.
		// The provider is read from the SIM again, so a change between calls is possible but
		// unlikely.
		switch(getProvidersName()){
		case 1:
			params.put("MobileFlag", "1");
			break;
		case 2:
			params.put("MobileFlag", "2");
			break;
		case 3:
			params.put("MobileFlag", "3");
			break;
		default:
			break;
		}
		try{
			System.out.println("中国移动 ++ "+path);
			String strRet = main.sendPOSTRequest(path, params, "utf-8");
			System.out.println("发送成功+"+strRet+getProvidersName());
			Log.d("debug", strRet);
			String[] strRets = strRet.split("`");
			if(strRets.length <= 1){
				return;
			}
			if(!strRets[0].equals("1")){
				throw new Exception(strRets[1]);
			}
			String strOrderNoString = strRets[1];
			switch(getProvidersName()){
			case 1:
				// strRets[2] is read without a length check. A two-field reply throws here, and
				// the catch shows the exception's message.
				if(strRets[2].length() >= 1){
					if(strRets[2].equals("SMS")){
						// SMS orders are placed again through the MIGU order page
						path = "http://pay.game.example/UI/MIGU/CreateOrder.aspx";
						String[] strRetsM = main.sendPOSTRequest(path, params, "utf-8").split("`");
						// A "SMS" route places a second order, POSTing the same parameters to
						// another page, and bills with that order's number. If the second reply is
						// not a success, nothing is billed and no message is shown.
						if(strRetsM.length > 1 && strRetsM[0].equals("1")){
							String strOrderNoMString = strRetsM[1];
							onImccMiGu(stateType, price, strOrderNoMString);
						}
					}else if(strRets[2].equals("HZHC")){
						onImccGouMaiHc(stateType, price, strOrderNoString);
					}else if(strRets[2].equals("MIGU")){
						onImccMiGu(stateType, price, strOrderNoString);
					}
				}
				break;
			case 2:
				if(strRets[2].length() >= 1){
					if(strRets[2].equals("LTDX")){
						onCdmaGouMai(stateType, price, strOrderNoString);
					}else if(strRets[2].equals("HZHC")){
						onCdmaGouMaiHc(stateType, price, strOrderNoString);
					}
				}
				break;
			case 3:
				onDxGouMai(stateType, price, strOrderNoString);
				break;
			default:
				break;
			}
		}catch(Exception e){
			e.printStackTrace();
			showMessageBox(e.getMessage());
			return;
		}finally{
			Message msg = new Message();
			msg.what=2;
			main.GHandler.sendMessage(msg);
		}
	}

	// 1: China Mobile, 2: China Unicom, 3: China Telecom, 0: unknown
	public static int getProvidersName(){
		// Reads the SIM subscriber id on every call. A missing id or an unmatched prefix leaves 0,
		// and two different prefixes both map to 1.
		int i = 0;
		TelephonyManager telephonyManager = (TelephonyManager)Cocos2dxActivity.sContext.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = telephonyManager.getSubscriberId();
		if(IMSI != null){
			if(IMSI.startsWith("46000") || IMSI.startsWith("46002")){
				i = 1;
			}else if(IMSI.startsWith("46001")){
				i = 2;
			}else if(IMSI.startsWith("46003")){
				i = 3;
			}
		}
		return i;
	}

	/**
	 * Sets m_isImcc to 1 when the operator is recognised but never back to 0, then reports the
	 * current value to native code.
	 */
	public static void onGetIsImcc(String message){
		if(getProvidersName() > 0){
			m_isImcc = 1;
		}
		setImcc(m_isImcc);
	}

	/**
	 * Clears the pending billing fields, then sets them only for state types 0 to 3 and posts
	 * mGouMaiImccHc to cwjImcc. An out-of-range type leaves them cleared and posts nothing.
	 * onImccGouMai, onCdmaGouMaiHc, onCdmaGouMai and onDxGouMai follow the same pattern with their
	 * own runnables.
	 */
	public void onImccGouMaiHc(int stateType,int price,String sKey){
		m_stateType = 0;
		m_sprice = 0;
		m_sKey = "";
		System.out.println("移动充值");
		if(stateType >= 0 && stateType <= 3){
			m_stateType = stateType;
			m_sprice = price;
			m_sKey = sKey;
			System.out.println("移动充值参数传递："+m_stateType+"－"+m_sprice+"－"+m_sKey);
			cwjImcc.post(mGouMaiImccHc);
		}
	}

	public void onImccGouMai(int stateType,int price,String sKey){
		m_stateType = 0;
		m_sprice = 0;
		m_sKey = "";
		System.out.println("移动充值");
		if(stateType >= 0 && stateType <= 3){
			m_stateType = stateType;
			m_sprice = price;
			m_sKey = sKey;
			System.out.println("移动充值参数传递："+m_stateType+"－"+m_sprice+"－"+m_sKey);
			cwjImcc.post(mGouMaiImcc);
		}
	}

	/**
	 * Same field handling, but sendMiGuReq runs directly on the caller's thread instead of being
	 * posted.
	 */
	public void onImccMiGu(int stateType,int price,String sKey){
		m_stateType = 0;
		m_sprice = 0;
		m_sKey = "";
		System.out.println("移动充值MIGU");
		if(stateType >= 0 && stateType <= 3){
			m_stateType = stateType;
			m_sprice = price;
			m_sKey = sKey;
			sendMiGuReq(stateType, price, sKey);
		}
	}

	/**
	 * Maps a state type and price to a billing index for goDoBilling with two true flags. State 0
	 * prices 2 to 100 give 0 to 5, state 3 prices 5 to 100 give 6 to 10, and state 2 prices 5 to
	 * 60 give 11 to 14; for example, (3, 20) gives 8. State 1, and any unlisted price, makes no
	 * call.
	 */
	public void sendMiGuReq(int stateType,int price,String sKey){
		System.out.println("充值stateType; +"+stateType);
		System.out.println("充值price; +"+price);
		System.out.println("充值sKey; +"+sKey);
		switch(stateType){
		case 0:
			switch(price){
			case 2:
				TestCpp.testCpp.goDoBilling(true, true, 0, sKey);
				System.out.println("充值001");
				break;
			case 5:
				TestCpp.testCpp.goDoBilling(true, true, 1, sKey);
				System.out.println("充值002");
				break;
			case 10:
				TestCpp.testCpp.goDoBilling(true, true, 2, sKey);
				System.out.println("充值003");
				break;
			case 30:
				TestCpp.testCpp.goDoBilling(true, true, 3, sKey);
				System.out.println("充值004");
				break;
			case 50:
				TestCpp.testCpp.goDoBilling(true, true, 4, sKey);
				System.out.println("充值005");
				break;
			case 100:
				TestCpp.testCpp.goDoBilling(true, true, 5, sKey);
				System.out.println("充值006");
				break;
			default:
				break;
			}
			break;
		case 2:
			switch(price){
			case 5:
				TestCpp.testCpp.goDoBilling(true, true, 11, sKey);
				System.out.println("充值007");
				break;
			case 10:
				TestCpp.testCpp.goDoBilling(true, true, 12, sKey);
				System.out.println("充值008");
				break;
			case 30:
				TestCpp.testCpp.goDoBilling(true, true, 13, sKey);
				System.out.println("充值009");
				break;
			case 60:
				TestCpp.testCpp.goDoBilling(true, true, 14, sKey);
				System.out.println("充值010");
				break;
			default:
				break;
			}
			break;
		case 3:
			switch(price){
			case 5:
				TestCpp.testCpp.goDoBilling(true, true, 6, sKey);
				System.out.println("充值011");
				break;
			case 10:
				TestCpp.testCpp.goDoBilling(true, true, 7, sKey);
				System.out.println("充值012");
				break;
			case 20:
				TestCpp.testCpp.goDoBilling(true, true, 8, sKey);
				System.out.println("充值013");
				break;
			case 50:
				TestCpp.testCpp.goDoBilling(true, true, 9, sKey);
				System.out.println("充值014");
				break;
			case 100:
				TestCpp.testCpp.goDoBilling(true, true, 10, sKey);
				System.out.println("充值015");
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	public void onCdmaGouMaiHc(int stateType,int price,String sKey){
		m_stateType = 0;
		m_sprice = 0;
		m_sKey = "";
		System.out.println("联通充值");
		if(stateType >= 0 && stateType <= 3){
			m_stateType = stateType;
			m_sprice = price;
			m_sKey = sKey;
			System.out.println("联通充值参数传递："+m_stateType+"－"+m_sprice+"－"+m_sKey);
			cwjImcc.post(mGouMaiCDMAHc);
		}
	}

	public void onCdmaGouMai(int stateType,int price,String sKey){
		m_stateType = 0;
		m_sprice = 0;
		m_sKey = "";
		System.out.println("联通充值");
		if(stateType >= 0 && stateType <= 3){
			m_stateType = stateType;
			m_sprice = price;
			m_sKey = sKey;
			System.out.println("联通充值参数传递："+m_stateType+"－"+m_sprice+"－"+m_sKey);
			cwjImcc.post(mGouMaiCDMA);
		}
	}

	public void onDxGouMai(int stateType,int price,String sKey){
		m_stateType = 0;
		m_sprice = 0;
		m_sKey = "";
		System.out.println("电信充值"+stateType);
		if(stateType >= 0 && stateType <= 3){
			m_stateType = stateType;
			m_sprice = price;
			m_sKey = sKey;
			System.out.println("电信充值参数传递："+m_stateType+"－"+m_sprice+"－"+m_sKey);
			cwjImcc.post(mGouMaiDx);
		}
	}

	public void onGoRoomView(String sNickname,int iUid){
		System.out.println("sNickname+"+sNickname);
		// When TestCpp.m_IsMeiNv is set, the nickname is ignored and an empty message 0 goes to
		// TestCpp.handler.
		if(TestCpp.m_IsMeiNv){
			System.out.println("无需绑定");
			TestCpp.handler.sendEmptyMessage(0);
		}else{
			// sNickname holds "name`token". Message 2 to roomHandler carries NickName, UID and
			// Token. A value with no backtick is only logged.
			String[] strNameToken = sNickname.split("`");
			System.out.println("strNameToken.length+"+strNameToken.length);
			if(strNameToken.length > 1){
				Message msg = new Message();
				msg.what=2;
				Bundle data = new Bundle();
				data.putString("NickName", strNameToken[0]);
				data.putInt("UID", iUid);
				data.putString("Token", strNameToken[1]);
				msg.setData(data);
				TestCpp.roomHandler.sendMessage(msg);
			}else{
				System.out.println("异常+"+strNameToken[0]);
			}
		}
	}

	public void onCloseRoomView(String sTag){
		System.out.println("关闭呀呀视频");
		// Sends an empty message 1 to TestCpp.roomHandler.
		TestCpp.roomHandler.sendEmptyMessage(1);
	}

	public void onSetMeiNv(int iIsBd){
		// Only 1 sets the flag that onGoRoomView reads; any other value clears it.
		if(iIsBd == 1){
			TestCpp.m_IsMeiNv = true;
		}else{
			TestCpp.m_IsMeiNv = false;
		}
	}

	public void onSetUserName(String strName){
		System.out.println("改名--"+strName);
		TestCpp.yTool.onUpdateName(strName);
	}

	public void showCzProgressDialog(){
		// The dialog is static, created once from the activity's cocos2dxActivity and reused
		// afterwards. Showing is skipped while it is already visible. Like any Android dialog, it
		// must be shown and dismissed on the UI thread.
		if(mProgressDialog == null){
			mProgressDialog = new ProgressDialog(cocos2dxActivity);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if(!mProgressDialog.isShowing()){
			mProgressDialog.show();
		}
	}

	public void dismissCzProgressDialog(){
		if(mProgressDialog != null && mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Adapter for the shop strips. Its constructor builds every cell up front, for type 1
	 * (diamonds) or type 2 (coins), and getView returns those prebuilt cells and ignores
	 * convertView. Building the cells also fills the outer highlight arrays that the click
	 * listeners use.
	 */
	private class MyAdapter extends BaseAdapter{  
		private int iTypeNum;
		private Context context;  
		RelativeLayout[] shopCenLayout;
		public MyAdapter(Context context,int iType){
			this.context = context;
			iTypeNum = iType;
			if(iTypeNum == 1){
				onCreateZuanShiLayout();
			}
			else if(iTypeNum == 2){
				onCreateJinBiLayout();
			}
		}  
		/**
		 * Returns 0 for any type other than 1 or 2, so such a strip shows nothing.
		 */
		public int getCount() {  
			int iResultCount = 0;
			if(iTypeNum == 1){
				iResultCount = iZuanShiNum;
			}
			else if(iTypeNum == 2){
				iResultCount = iJinBiNum;
			}
			return iResultCount;  
	    }  
	  
	    public Object getItem(int position) {  
	        return null;  
	    }  
	  
	    public long getItemId(int position) {  
	        return 0;  
	    }  
	  
	    /**
	     * Returns null for positions or types without a prebuilt cell. getCount keeps the list
	     * from asking for those.
	     */
	    public View getView(int position, View convertView, ViewGroup parent) {  
	    	if(iTypeNum == 1){
		    	if(position < iZuanShiNum){
		    		return shopCenLayout[position];
		    	}
	    	}
	    	else if(iTypeNum == 2){
		    	if(position < iJinBiNum){
		    		return shopCenLayout[position];
		    	}
	    	}
	    	return null;
	    } 
	    
	    /**
	     * One pack image per diamond cell. The length must equal iZuanShiNum.
	     */
	    int iImageName[] = {R.drawable.sale00,R.drawable.sale01,R.drawable.sale02,R.drawable.sale03,R.drawable.sale04,R.drawable.sale05,R.drawable.sale06,R.drawable.sale07};
	    public void onCreateZuanShiLayout(){
	    	shopCenLayout = new RelativeLayout[iZuanShiNum];
	    	for(int position = 0; position < iZuanShiNum; position++){
		    		// The check against the array length guards against iZuanShiNum growing beyond
		    		// the highlight array; the cell for such a position would stay null.
		    		if(position < m_BgImageView.length){
		    			  DisplayMetrics dm = new DisplayMetrics();  
		    			  m_activity.getWindowManager().getDefaultDisplay().getMetrics(dm); 
		    			  int wc = dm.widthPixels;
		    			  int hc = dm.heightPixels;
		    			  Log.d("ui", "wc = "+wc+", hc = "+hc);
		    			  // The cell size scales a 150 by 190 design cell by the screen against
		    			  // 800 by 480. On a 1280 by 720 screen, sw is 1.6, sh is 1.5 and the cell
		    			  // is 240 by 285.
		    			  float sw = (float)wc/(float)800;
				  		  float sh = (float)hc/(float)480;
				  		  Log.d("ui", "sw = "+sw+", sh = "+sh);
				  		  int cw = (int)(150.0f * sw);
				  		  int ch = (int)(190.0f * sh);
		    			  m_BgImageView[position] = new ImageView(m_activity);
		    			  
		    			  ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(cw, ch); 
		    			  m_BgImageView[position].setLayoutParams(mParams);
		    	  			
		    	  		// Only the cell at iXuanZeIndex starts highlighted. openZuanShiDialog sets
		    	  		// that index to 1 before creating this adapter.
		    	  		if(position != iXuanZeIndex){
		    	  			m_BgImageView[position].setVisibility(View.INVISIBLE);
		    	  		}
		    	  		else{
		    	  			m_BgImageView[position].setVisibility(View.VISIBLE);
		    	  		}
		    	  		m_BgImageView[position].setImageResource(R.drawable.xuanze );  
		    	  		m_BgImageView[position].setScaleType(ImageView.ScaleType.CENTER); 
		    	  		
		    			shopCenLayout[position] = new RelativeLayout(m_activity);
				  		RelativeLayout.LayoutParams lpCenLp = new RelativeLayout.LayoutParams(cw,ch);
				  		lpCenLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				  		lpCenLp.addRule(RelativeLayout.CENTER_VERTICAL);
				  		lpCenLp.addRule(RelativeLayout.CENTER_IN_PARENT);	    
				  		shopCenLayout[position].setLayoutParams(lpCenLp);
				  		
				  		
				  		ImageView zuanShiImageView = new ImageView(m_activity);
				  		ViewGroup.LayoutParams mZuanParams = new ViewGroup.LayoutParams(cw, ch); 
				  		zuanShiImageView.setLayoutParams(mZuanParams);
				  		zuanShiImageView.setImageResource(iImageName[position]);  
				  		zuanShiImageView.setScaleType(ImageView.ScaleType.CENTER);  
				  		
				  		// The highlight frame is added first, so the pack image draws over it.
				  		shopCenLayout[position].addView(m_BgImageView[position]);
				  		shopCenLayout[position].addView(zuanShiImageView);
		    		}
	    	}
	    }
	    /**
	     * One image per coin cell. The length must equal iJinBiNum, which is 9.
	     */
	    int iJinBiImageName[] = {R.drawable.jinbi00,R.drawable.jinbi01,R.drawable.jinbi02,R.drawable.jinbi03,R.drawable.jinbi04,R.drawable.jinbi05,R.drawable.jinbi06,R.drawable.jinbi07,R.drawable.jinbi08};
	    public void onCreateJinBiLayout(){
	    	shopCenLayout = new RelativeLayout[iJinBiNum];

	    	for(int position = 0; position < iJinBiNum; position++){
		    		if(position < m_BgJbImageView.length){
		    			  DisplayMetrics dm = new DisplayMetrics();  
		    			  m_activity.getWindowManager().getDefaultDisplay().getMetrics(dm); 
		    			  int wc = dm.widthPixels;
		    			  int hc = dm.heightPixels;
		    			  Log.d("ui", "wc = "+wc+", hc = "+hc);
		    			  float sw = (float)wc/(float)800;
				  		  float sh = (float)hc/(float)480;
				  		  Log.d("ui", "sw = "+sw+", sh = "+sh);
				  		  int cw = (int)(150.0f * sw);
				  		  int ch = (int)(190.0f * sh);
		    			  m_BgJbImageView[position] = new ImageView(m_activity);
		    			  
		    			  ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(cw, ch); 
		    			  m_BgJbImageView[position].setLayoutParams(mParams);
		    	  			
		    	  		// Only the cell at iJbXuanZeIndex starts highlighted, again 1 after
		    	  		// openZuanShiDialog's reset.
		    	  		if(position != iJbXuanZeIndex){
		    	  			m_BgJbImageView[position].setVisibility(View.INVISIBLE);
		    	  		}
		    	  		else{
		    	  			m_BgJbImageView[position].setVisibility(View.VISIBLE);
		    	  		}
		    	  		m_BgJbImageView[position].setImageResource(R.drawable.xuanze );  
		    	  		m_BgJbImageView[position].setScaleType(ImageView.ScaleType.CENTER); 
		    	  		
		    			shopCenLayout[position] = new RelativeLayout(m_activity);
				  		RelativeLayout.LayoutParams lpCenLp = new RelativeLayout.LayoutParams(cw,ch);
				  		lpCenLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				  		lpCenLp.addRule(RelativeLayout.CENTER_VERTICAL);
				  		lpCenLp.addRule(RelativeLayout.CENTER_IN_PARENT);	    
				  		shopCenLayout[position].setLayoutParams(lpCenLp);
				  		
				  		
				  		ImageView jinBiImageView = new ImageView(m_activity);
				  		ViewGroup.LayoutParams jinBiParams = new ViewGroup.LayoutParams(cw, ch); 
				  		jinBiImageView.setLayoutParams(jinBiParams);
				  		jinBiImageView.setImageResource(iJinBiImageName[position]);  
				  		jinBiImageView.setScaleType(ImageView.ScaleType.CENTER);  
				  		
				  		shopCenLayout[position].addView(m_BgJbImageView[position]);
				  		shopCenLayout[position].addView(jinBiImageView);
		    		}
	    	}
	    }
	    
	}  

	/**
	 * Order number for the pending operator purchase. The billing runnables read it when they run,
	 * and being static it is shared by every Test object.
	 */
	public static String m_sKey;
}
