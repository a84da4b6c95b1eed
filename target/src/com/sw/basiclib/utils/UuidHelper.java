package com.sw.basiclib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ta.utdid2.device.UTDevice;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

/**
 * Produces a stable device ID. A cached value is used first; otherwise the ID is derived from the
 * first available source and stored as lowercase MD5 hex in both SharedPreferences and a file.
 */
public class UuidHelper {

	/**
	 * 缓存UUID的sp文件名
	 */
	public static final String NHSA_DEVICE_UNIQUE_ID = "nhsa_device_unique_id";
	
	/**
	 *sp缓存UUID的sp字段key
	 */
	public static final String NHSA_UUID = "nhsa_uuid";

	//缓存缓存路径
	private static final String CACHE_DIR = "nhsa/device";
	//ID存储文件
	private static final String DEVICES_FILE_NAME = ".DEVICE";

	/**
	 * 获取UUID
	 * 获取顺序：
	 * 0、优先读取缓存（sp、文件），如果存在则立即返回
	 * 1、通过UTDID获取，如果失败
	 * 2、则通过IMIE获取，如果失败
	 * 3、则通过mac获取，如果失败
	 * 4、则生成随机UUID
	 * 结果经MD5后缓存
	 *
	 * @param context
	 *            上下文对象
	 * @return String UUID，正常情况一定不为空
	 */
	public static String obtainUUID(Context context) {
		//先从sp中读取UUID
		String deviceId = readFromSP(context);
		// SharedPreferences is checked before the file. An empty string counts as missing.
		if(StringUtils.isNotNull(deviceId)){
			// 读取缓存，能读取到直接返回
			return deviceId;
		}
		// 尝试在文件中读取deviceId
		deviceId = readUUID(context);
		StringBuilder deviceIdBuilder = new StringBuilder();
		// A file hit is returned without being copied to SharedPreferences, so the file is read
		// again on the next call.
		if (StringUtils.isNotNull(deviceId)) {
			// 读取缓存，能读取到直接返回
			return deviceId;
		}
		// 通过UTDID获取
		deviceIdBuilder.append(UTDevice.getUtdid(context));

		// Each fallback runs only while the builder is still empty. An exception in one is caught
		// so the next source is still tried.
		try {
			if (deviceIdBuilder.length() <= 0) {
				deviceIdBuilder.append(getIMIEStatus(context));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (deviceIdBuilder.length() <= 0) {
				// Colons are removed so only the hex digits of the MAC feed the hash.
				deviceIdBuilder.append(getMacAddress(context).replace(":", ""));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 使用随机UUID
		if (deviceIdBuilder.length() <= 0) {
			// Last resort. Once hashed and cached, later calls return this same value from the
			// cache.
			String uuid = UUID.randomUUID().toString();
			uuid = uuid.replace("-", "");
			deviceIdBuilder.append(uuid);
		}

		//获取MD5加密的ID
		deviceId = getMD5(deviceIdBuilder.toString(), false);

		if (deviceIdBuilder.length() > 0) {
			//缓存ID
			saveToSP(context,deviceId);
			saveDeviceID(deviceId, context);
		}
		return deviceId;
	}

	/**
	 * 从sp中读取uuid
	 * @param context 上下文
	 * @return uuid字符串， 读取不到则为“”
	 */
	private static String readFromSP(Context context){
		return obtainSp(context).getString(NHSA_UUID,"");
	}

	/**
	 * 保存uuid到sp
	 * @param context 上下文
	 * @param uuid uuid字符串
	 */
	private static void saveToSP(Context context, String uuid){
		obtainSp(context)
			.edit()
			.putString(NHSA_UUID,uuid)
			.apply();
	}

	/**
	 * 获取保存uuid的sp对象
	 * @return uuid的sp对象
	 */
	private static SharedPreferences obtainSp(Context context){
		// MODE_PRIVATE keeps this preference file readable only by this app.
		return context.getSharedPreferences(NHSA_DEVICE_UNIQUE_ID, Context.MODE_PRIVATE);
	}

	/**
	 * 获取设备号。 我们本地存储的规则为： (1)如果外置存储存在， /mnt/sdcard/nhsa/device/.DEVICE (2)如果外置存储不存在，
	 * /data/data/com.xxx.xx/file/nhsa/device/.DEVICE
	 * 
	 * @param context
	 * @return 设备号，读取失败为null
	 */
	private static String readUUID(Context context) {

		// An existing but empty file gives "", which the caller treats as missing. Any
		// IOException, including a missing file, gives null.
		File devices = getDevicesDir(context);
		StringBuilder deviceIdBuilder = new StringBuilder();
		try {
			FileInputStream fis = new FileInputStream(devices);
			InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
			BufferedReader br = new BufferedReader(isr);
			int ch;
			while ((ch = br.read()) > -1) {
				deviceIdBuilder.append((char) ch);
			}
			br.close();
			return deviceIdBuilder.toString();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取手机的IMIE码
	 * 
	 * @param context
	 *            上下文
	 * @return IMIE码
	 */
	public static String getIMIEStatus(Context context) {
		String imei = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getImei exists from API 26; older releases use getDeviceId. Any exception, such as a
			// missing permission, is caught and leaves "".
			if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8
				imei = tm.getImei();
			} else {
				imei = tm.getDeviceId();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imei;
	}

	/**
	 * 获取手机的mac地址
	 * 
	 * @param context
	 *            上下文
	 * @return mac地址，取到默认无效地址时返回空字符串“”
	 */
	public static String getMacAddress(Context context) {
		String macAddress = "";
		// Each Android range reads the MAC in its own way, and the branches cover every SDK level
		// without overlap.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			macAddress = getMacDefault(context);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			macAddress = getMacFromFile();
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			macAddress = getMacFromHardware();
		}
		
		// 02:00:00:00:00:00 is the placeholder the platform reports when the real MAC is hidden.
		// The helpers also return it on failure, and it is mapped to "" here.
		if(TextUtils.equals("02:00:00:00:00:00",macAddress)){
			return "";
		}
		
		return macAddress;
	}

	/**
	 * 适配6.0以下
	 * 
	 * @param context
	 *            上下文
	 * @return
	 */
	private static String getMacDefault(Context context) {
		// Failures return the placeholder, which getMacAddress turns into "". A null connection
		// info yields null instead.
		if(context == null){
			return "02:00:00:00:00:00";
		}
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifi == null) {
			return "02:00:00:00:00:00";
		}
		WifiInfo info = null;
		try {
			info = wifi.getConnectionInfo();
		} catch (Exception e) {
		}
		
		if (info == null) {
			return null;
		}
		String mac = info.getMacAddress();
		if (!TextUtils.isEmpty(mac)) {
			// Uppercased with a fixed locale so the result does not depend on the device language.
			mac = mac.toUpperCase(Locale.ENGLISH);
		}
		return mac;

	}

	/**
	 * 适配6.0-7.0以下 文件读取mac地址
	 * 
	 * @return
	 */
	private static String getMacFromFile() {
		String address = "02:00:00:00:00:00";

		try {

			// Only the first line of the sysfs file is read. If reading fails, the placeholder is
			// kept.
			address = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address"))).readLine();

		} catch (IOException e) {

			e.printStackTrace();

		}
		return address;
	}

	/**
	 * 7.0以上 获取mac地址
	 * 
	 * @return
	 */
	private static String getMacFromHardware() {
		try {

			// Only the interface named wlan0 is used. If none exists, the placeholder is returned.
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {

				if (nif.getName().equalsIgnoreCase("wlan0")) {

					byte[] macBytes = nif.getHardwareAddress();
					if (macBytes == null) {
						return "";
					}

					StringBuilder res1 = new StringBuilder();

					for (byte b : macBytes) {

						// Each byte becomes two uppercase hex digits plus a colon, e.g. 0x0A gives
						// "0A:". The trailing colon is removed below.
						res1.append(String.format("%02X:", b));

					}

					if (res1.length() > 0) {

						res1.deleteCharAt(res1.length() - 1);

					}
					return res1.toString();
				}
			}
		} catch (Exception e) {

			e.printStackTrace();

		}
		return "02:00:00:00:00:00";
	}

	/**
	 * 获取Android 的系统ID
	 * 
	 * @param context
	 *            上下文
	 * @return AndroID ，失败为空字符串""
	 */
	public static String getAndroidId(Context context) {
		String androidId = "";
		try {
			// Any exception leaves the "" default.
			androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return androidId;
	}

	/**
	 * 存储设备号
	 * 
	 * 
	 * @param strDid
	 * 
	 * @param context
	 * 
	 */
	private static void saveDeviceID(String strDid, Context context) {

		// Same path as readUUID. The file is overwritten, not appended to.
		File devices = getDevicesDir(context);

		try {
			FileOutputStream fos = new FileOutputStream(devices);
			OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
			osw.write(strDid);
			osw.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取字符串的MD5
	 * 
	 * @param str
	 *            字符串
	 * @param isUpperCase
	 *            是否是大写
	 * @return MD5结果，异常返回""
	 */
	private static String getMD5(String str, boolean isUpperCase) {
		String reStr = "";
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset.
			byte[] bytes = md5.digest(str.getBytes());
			return bytesToHex(bytes, isUpperCase);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reStr;
	}

	/**
	 * 将二进制数据转成十六进制字符串
	 * 
	 * @param data
	 *            二进制数据
	 * @param isUpcase
	 *            是否是大写
	 * @return 十六进制字符串
	 */
	private static String bytesToHex(byte[] data, boolean isUpcase) {

		StringBuilder stb = new StringBuilder();

		for (byte datum : data) {

			int tmp = datum;// 保证调用方法换位的数是int型

			// Java bytes are signed. Adding 256 maps -128..-1 to 128..255, e.g. -1 becomes 255 and
			// prints "ff".
			if (tmp < 0) {
				tmp += 256;
			}

			// Pads single digits so each byte is always two characters, e.g. 10 gives "0a".
			if (tmp < 16) {
				stb.append("0");
			}

			stb.append(Integer.toHexString(tmp));

		}

		if (isUpcase) {

			return stb.toString().toUpperCase();

		} else {

			return stb.toString().toLowerCase();
		}
	}

	/**
	 * 获取设备号存储文件，目录不存在时创建
	 * 
	 * @param context
	 * @return 设备号存储文件
	 */
	private static File getDevicesDir(Context context) {
		File file;
		// The location depends on the current mount state. A file written while storage is mounted
		// is not found after it is unmounted, and the reverse.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			file = new File(Environment.getExternalStorageDirectory(), CACHE_DIR);
		} else {
			file = new File(context.getFilesDir(), CACHE_DIR);
		}

		if (!file.exists()) {
			file.mkdirs();
		}

		return new File(file, DEVICES_FILE_NAME);
	}

	/**
	 * 获取手机品牌
	 * 
	 * @return
	 */
	public static String getDeviceBrand() {
		return android.os.Build.BRAND;
	}

	/**
	 * 获取手机型号
	 * 
	 * @return
	 */
	public static String getDeviceModel() {
		return android.os.Build.MODEL;
	}

	/**
	 * 获取系统版本
	 * 
	 * @return
	 */
	public static String getSystemVersion() {
		return android.os.Build.VERSION.RELEASE;
	}
}
