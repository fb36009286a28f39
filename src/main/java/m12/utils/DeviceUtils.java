/*
 * Gathers device and network facts for the game. getUniID and getUUID hash the build description
 * from getDeviceInfo with MD5 into an uppercase hex id, and getLocalIpAddress reads the device's
 * own address. GetNetIp fetches the public address on a background thread and stores it in
 * GameUtils.mMyIpAddress. getLocalIpAddress and getFsFacNo read the Activity held in
 * MainActivity.s_oActivityInstance, while getGameMemoInf takes its Activity as a parameter.
 */
package m12.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.util.Log;

import com.oblelio.fusionsdk.util.FsStatUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;

import m12.GameUtils;
import m12.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtils
{

	public static String getUUID()
	{
		return getUniID();
	}

    public static String getDeviceInf(){
        return getDeviceInfo();
    }

	public static String getUniID()
	{
		String buffer = getDeviceInfo();
		MessageDigest messageDigest = null;
		try
		{
			messageDigest = MessageDigest.getInstance("MD5");
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		messageDigest.update(buffer.getBytes(), 0, buffer.length());
		byte[] md5Bytes = messageDigest.digest();
		String hexString = new String();
		for (int i = 0; i < md5Bytes.length; i++)
		{
			// Example: a digest byte of -6 masks to 250 and prints fa, and a byte of 5 is padded
			// to 05, so the 16 MD5 bytes give 32 characters before upper-casing.
			int b = (0xFF & md5Bytes[i]);
			if (b <= 0xF)
			{
				hexString += "0";
			}
			hexString += Integer.toHexString(b);
		}
		return hexString.toUpperCase();
	}

	public static String getDeviceInfo()
	{
		// Built only from Build constants, so every call on one device returns the same text. A
		// change in those values, such as a system update altering FINGERPRINT or VERSION.RELEASE,
		// also changes getUniID's id.
		String buildInf =
			"PRODUCT " + Build.PRODUCT + "\n" + 
			"BOARD " + Build.BOARD + "\n" + 
			"BOOTLOADER " + Build.BOOTLOADER + "\n" + 
			"BRAND " + Build.BRAND + "\n" + 
			"CPU_ABI " + Build.CPU_ABI + "\n" + 
			"CPU_ABI2 " + Build.CPU_ABI2 + "\n" + 
			"DEVICE " + Build.DEVICE + "\n" + 
			"DISPLAY " + Build.DISPLAY + "\n" +
			"FINGERPRINT " + Build.FINGERPRINT + "\n"+ 
			"HARDWARE " + Build.HARDWARE + "\n" + 
			"HOST " + Build.HOST + "\n" + 
			"ID " + Build.ID + "\n" + 
			"MANUFACTURER " + Build.MANUFACTURER + "\n" + 
			"MODEL " + Build.MODEL + "\n" + 
			"PRODUCT " + Build.PRODUCT + "\n" + 
			"RADIO " + Build.RADIO + "\n" + 
			"SERIAL " + Build.SERIAL + "\n" + 
			"TAGS " + Build.TAGS + "\n" + 
			"TIME " + Build.TIME + "\n" + 
			"TYPE " + Build.TYPE + "\n" + 
			"USER " + Build.USER + "\n";
			// After the ##### separator, model, SDK level and release are appended
			// comma-separated, e.g. MODEL,30,11.
			return buildInf + "#####" + Build.MODEL +","+Build.VERSION.SDK_INT+","+Build.VERSION.RELEASE;
	}

	public static String getLocalIpAddress()
	{
		ConnectivityManager connectivityManager =
			(ConnectivityManager) MainActivity.s_oActivityInstance.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// Returns null when no network is connected, when the active type is neither mobile nor
		// Wi-Fi, when no IPv4 address is found, or after a SocketException.
		if (activeNetInfo != null && activeNetInfo.isConnected())
		{
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE)
			{
				try
				{
					for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)
					{
						NetworkInterface intf = en.nextElement();
						for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();)
						{
							InetAddress inetAddress = enumIpAddr.nextElement();
							// Takes the first non-loopback IPv4 address met while walking all
							// interfaces in enumeration order.
							if (!inetAddress.isLoopbackAddress())
							{
								if (inetAddress instanceof Inet4Address)
								{
									return inetAddress.getHostAddress();
								}
							}
						}
					}
				}
				catch (SocketException ex)
				{
					ex.printStackTrace();
				}
			}
			else if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI)
			{
				WifiManager wifiManager =
					(WifiManager) MainActivity.s_oActivityInstance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				int ipAddress = wifiInfo.getIpAddress();
				return intIP2StringIP(ipAddress);
			}
		}
		return null;
	}

	public static String intIP2StringIP(int ip)
	{
		// Wi-Fi reports the first octet in the low byte, so 0x0100A8C0 gives 192.168.0.1. Masking
		// each shifted value with 0xFF drops sign-extended bits, so a top byte above 127 still
		// prints in 0 to 255.
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
	}

	// The IP lookup's address; runs point it at the local server stand-in.
	public static String netIpUrl = "http://pv.sohu.com/cityjson?ie=utf-8";

	/**
	 * Returns at once; the worker thread reads netIpUrl only when it runs. Callers reading
	 * GameUtils.mMyIpAddress right after this call may still see the previous value.
	 */
	public static void GetNetIp()
	{
		new Thread()
		{
			@Override
			public void run()
			{
				String netIp = null;
				try
				{
					URL infoUrl = new URL(netIpUrl);
					URLConnection connection = infoUrl.openConnection();
					HttpURLConnection httpConnection = (HttpURLConnection) connection;
					int responseCode = httpConnection.getResponseCode();
					if (responseCode == HttpURLConnection.HTTP_OK){
						InputStream inputStream = httpConnection.getInputStream();
						BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
						StringBuilder response = new StringBuilder();
						String line;
						while ((line = reader.readLine()) != null){
							response.append(line + "\n");
						}
						inputStream.close();
						//response 就是json串
						// A body with no {...} in it holds no IP: null, as for a JSON error.
						int open = response.indexOf("{"), close = response.indexOf("}");
						// Example: a body of var s = {"cip":"v"}; yields {"cip":"v"}, the text
						// from the first open brace through the first close brace.
						String finalIpMsg = open < 0 || close < open ? null : response.substring(open, close + 1);
						if (finalIpMsg != null)
						{
							try
							{
								JSONObject jsonObject = new JSONObject(finalIpMsg);
								// optString returns an empty string rather than null for a missing
								// cip, so that case stores an empty string.
								String ip = jsonObject.optString("cip");
								if (ip != null)
								{
									netIp = ip;
								}
							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}
						}
						// On a 200 response this overwrites any earlier value, with null when
						// there are no braces or the JSON is invalid. Non-200 responses and I/O
						// errors leave it unchanged.
						GameUtils.mMyIpAddress = netIp;
					}
				}
				catch (MalformedURLException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}.start();
	}

	public static String getPhoneBrand(){
		return android.os.Build.BRAND + " " + android.os.Build.MODEL;
	}

	public static String getFsFacNo() {
        MainActivity mainActivity = MainActivity.s_oActivityInstance;
        // Before MainActivity has stored its instance, the literal none is returned instead of the
        // FsStatUtil value.
        if (null != mainActivity)
        {
            return FsStatUtil.getFacNo(mainActivity);
        }
        return "none";
    }

	public static String getGameMemoInf(Activity activity) {

        ActivityManager activityManager = (ActivityManager) activity
                .getSystemService(Context.ACTIVITY_SERVICE);
        int id = android.os.Process.myPid();
        // Only this process's pid is passed, so the array holds one entry, read as memoryInfo[0]
        // below.
        Debug.MemoryInfo[] memoryInfo = activityManager.getProcessMemoryInfo(new int[]{id});

        StringBuffer showData = new StringBuffer();
        showData.append("\n");
        showData.append(" dalvikPrivateDirty:"+ memoryInfo[0].dalvikPrivateDirty);
        showData.append("\n");
        showData.append(" dalvikPss:"+ memoryInfo[0].dalvikPss);
        showData.append("\n");
        showData.append(" dalvikSharedDirty:"+ memoryInfo[0].dalvikSharedDirty);
        showData.append("\n");
        showData.append(" nativePrivateDirty:"+ memoryInfo[0].nativePrivateDirty);//本地
        showData.append("\n");
        // Only nativePss is divided by 1024, with integer division, so 5000 prints as 4; the other
        // fields print as returned.
        showData.append(" nativePss:"+ memoryInfo[0].nativePss/1024);//本地
        showData.append("\n");
        showData.append(" nativeSharedDirty:"+ memoryInfo[0].nativeSharedDirty);//本地
        showData.append("\n");
        showData.append(" otherPrivateDirty:"+memoryInfo[0].otherPrivateDirty);
        showData.append("\n");
        showData.append(" otherPss:"+ memoryInfo[0].otherPss);
        showData.append("\n");
        showData.append(" otherSharedDirty:"+ memoryInfo[0].otherSharedDirty);
        showData.append("\n");
        showData.append(" TotalPrivateDirty:"+ memoryInfo[0].getTotalPrivateDirty());
        showData.append("\n");
        showData.append(" TotalPss:"+ memoryInfo[0].getTotalPss());
        showData.append("\n");
        showData.append(" TotalSharedDirty:"+ memoryInfo[0].getTotalSharedDirty());
        // The same text is logged under the tag GameUtils and returned to the caller.
        Log.d("GameUtils","memoinfo=" + showData.toString());
        return showData.toString();
    }

}
