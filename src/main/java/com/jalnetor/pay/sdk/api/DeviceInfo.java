/*
 * Collects a snapshot of device, carrier, identifier and app details into public fields as soon as
 * it is built from a Context. The constructor calls init, which reads the Build values directly
 * and then runs the helpers for screen size, SIM operator, identifiers and package data. No helper
 * reads another's output, and each writes only its own fields, so a skipped branch or a caught
 * lookup failure leaves just those fields at 0 or null. Calling init again overwrites only the
 * fields whose branch runs. toString joins every field into one bracketed line.
 */
package com.jalnetor.pay.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.UUID;

/**
 * 功能描述：设备信息
 */
public class DeviceInfo {
	private static final String TAG = "DeviceInfo";
	/** 操作系统名称 */
	public String osName = "android";
	/** 操作系统版本号 */
	public String osVersion;
	/** 手机制造商 */
	public String manufacturer;
	/** 手机型号 */
	public String model;
	/** 手机屏幕宽度 */
	public int displayWidth;
	/** 手机屏幕高度 */
	public int displayHeight;
	/** 手机分辨率 */
	public String resolution;
	/**
	 * operatorType starts at 0, the same value as CHINA_MOBILE, so an unmatched or missing SIM
	 * operator reads as type 0 while operatorName stays null.
	 */
	public static final int OPERATOR_TYPE_CHINA_MOBILE = 0;
	public static final int OPERATOR_TYPE_CHINA_UNICOM = 1;
	public static final int OPERATOR_TYPE_CHINA_TELCOM = 2;	
	/**
	 * getSIMInfo always assigns a name together with its matching type code.
	 */
	public static final String OPERATOR_NAME_CHINA_MOBILE = "中国移动";
	public static final String OPERATOR_NAME_CHINA_UNICOM = "中国联通";
	public static final String OPERATOR_NAME_CHINA_TELCOM = "中国电信";
	/** 运营商编号  0-代表中国移动,1-代表中国联通,2-代表中国电信*/
	public int operatorType;
	/** 运营商名称 */
	public String operatorName;
	/**设备id  note:这个id由 IMEI + SIM卡序列号 + ANDROID ID三个值生成  尽量做到应用空间唯一*/
	public String uuid;
	//GPS经纬度 - 暂不采集
	public double longitude;
	public double latitude;
	/** 应用版本号 */
	public String appVersion;
	/** 应用包名 */
	public String appPackage;
	/** 应用名称 */
	public String appName;
	/** IEMI码 */
	public String imei;
	/** IMSI码 */
	public String imsi;
	/**手机号**/
	public String mobile;

	/**
	 * All collection runs synchronously here, including system-service and package lookups. Screen
	 * fields are filled only when the context is an Activity.
	 */
	public DeviceInfo(Context context) {
		init(context);
	}
	
	public void init(Context context) {
		// 操作系统版本号
		osVersion = Build.VERSION.RELEASE;
		// 手机制造商
		manufacturer = Build.MANUFACTURER;
		// 手机型号
		model = Build.MODEL;
		// 手机屏幕分辨率
		initResolution(context);
		// 运营商信息
		getSIMInfo(context);
		//设备id
		initUUID(context);
		//应用信息
		initAppVersion(context);
	}
	
	/**
	 * 功能描述:当前应用信息
	 * @param context
	 */
	private void initAppVersion(Context context){
		// appPackage is assigned only after getPackageInfo succeeds, even though packageName is
		// already known at this point.
		String packageName = context.getPackageName();
		PackageManager mPckManager = context.getPackageManager();
		PackageInfo pckinfo = null;
		try {
			pckinfo = mPckManager.getPackageInfo(packageName, 0);
			appName = pckinfo.applicationInfo.loadLabel(mPckManager).toString();
			appVersion = pckinfo.versionName;
			appPackage = context.getPackageName();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 功能描述:屏幕分辨率（仅当context为Activity时）
	 * @param context
	 */
	private void initResolution(Context context){
		DisplayMetrics dm = new DisplayMetrics();
		// Only an Activity offers getWindowManager here, so other contexts leave width and height
		// at 0 and resolution null. For example, a 1080 by 1920 display gives "1080*1920".
		if(context instanceof Activity){
			((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);   
			this.displayWidth = dm.widthPixels;
			this.displayHeight = dm.heightPixels;
			this.resolution = new StringBuilder().append(this.displayWidth).append("*").append(this.displayHeight).toString();
		}
	}

	/**
	 * 功能描述:最后已知的地理位置
	 * @param context
	 */
	@SuppressWarnings("unused")
	private void initLocation(Context context){
		// 获取到LocationManager对象
		LocationManager lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		// 创建一个Criteria对象
		Criteria criteria = new Criteria();
		// 设置高精确度
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		// 设置是否需要返回海拔信息
		criteria.setAltitudeRequired(false);
		// 设置是否需要返回方位信息
		criteria.setBearingRequired(false);
		// 设置是否允许付费服务
		criteria.setCostAllowed(true);
		// 设置电量消耗等级
		criteria.setPowerRequirement(Criteria.POWER_LOW);

		// 根据设置的Criteria对象，获取最符合此标准的provider对象-->provider就是提供者，如GPS，3G信号等
		String currentProvider = lm.getBestProvider(criteria, true);
		// 根据当前的provider，获取Location对象
		Location location = lm.getLastKnownLocation(currentProvider);
		if(location != null){
			latitude = location.getLatitude();
			longitude = location.getLongitude();  
			Log.d(TAG, "DeviceInfo--定位成功--经度："+longitude+"  纬度："+latitude);
		}
	}
	
	/**
	 * 功能描述:运营商信息
	 * @param context
	 */
	private void getSIMInfo(Context context){
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator returns the MCC+MNC code, which is matched by exact string. "46000" and
        // "46002" both map to mobile, and any other code leaves both fields untouched.
        String simoperator = telephonyManager.getSimOperator();
        if (simoperator!= null) {
	        if (simoperator.equals("46000") || simoperator.equals("46002")) {
	        	operatorType = OPERATOR_TYPE_CHINA_MOBILE;
	        	operatorName = OPERATOR_NAME_CHINA_MOBILE;
	        } else if (simoperator.equals("46001")) {
	        	operatorType = OPERATOR_TYPE_CHINA_UNICOM;
	        	operatorName = OPERATOR_NAME_CHINA_UNICOM;
	        } else if (simoperator.equals("46003")) {
	        	operatorType = OPERATOR_TYPE_CHINA_TELCOM;
	        	operatorName = OPERATOR_NAME_CHINA_TELCOM;
	        }
        }
	}
	
	/**
	 * 功能描述:IMEI + SIM卡序列号 + ANDROID_ID 生成设备ID
	 * @param context
	 */
	private void initUUID(Context context){
		TelephonyManager TelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// The "" + prefix turns a null result into the text "null" so hashCode can be called, so
		// devices missing the same value hash alike.
		String szImeiId = "" + TelephonyMgr.getDeviceId();
		String szImsiId = "" + TelephonyMgr.getSimSerialNumber();
		String androidId = ""
				+ android.provider.Settings.Secure.getString(context
						.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
		// The high half of the UUID is the ANDROID_ID hash. The low half puts the IMEI hash in the
		// upper 32 bits and the SIM serial hash in the lower 32.
		UUID deviceUuid = new UUID(androidId.hashCode(),((long)szImeiId.hashCode() << 32) | (szImsiId.hashCode() & 0xffffffffL));
		// The 0xffffffffL mask keeps a negative SIM-serial hash from sign-extending over the IMEI
		// half. A hash of -1 would otherwise set all 64 low bits.
		this.uuid = deviceUuid.toString();
		//IEMI+IMSI单独保存
		this.imsi = TelephonyMgr.getSubscriberId();
		// imsi and imei are stored raw, so a null result stays null rather than becoming "null" as
		// in the hash inputs.
		this.imei = TelephonyMgr.getDeviceId();
		//手机号,可能为空
		this.mobile = TelephonyMgr.getLine1Number();
		//如果电话号码是+86打头、14位数字，则去掉+86前缀
		if(this.mobile != null && this.mobile.length() == 14 &&  this.mobile.startsWith("+86")){
			// For example, "+8613800000000" (3 + 11 characters) becomes "13800000000". Other
			// forms, such as 11 digits or a prefix without the plus sign, pass through unchanged.
			this.mobile = this.mobile.substring(3);			
		}
	}
	
		
	@Override
	public String toString() {
		return "DeviceInfo [osName=" + osName + ", osVersion=" + osVersion
				+ ", manufacturer=" + manufacturer + ", model=" + model
				+ ", displayWidth=" + displayWidth + ", displayHeight="
				+ displayHeight + ", resolution=" + resolution
				+ ", operatorType=" + operatorType + ", operatorName="
				+ operatorName + ", uuid=" + uuid + ", longitude=" + longitude
				+ ", latitude=" + latitude + ", appVersion=" + appVersion
				+ ", appPackage=" + appPackage + ", appName=" + appName
				+ ", imei=" + imei + ", imsi=" + imsi  + ", mobile=" + mobile +"]";
	}        
}
