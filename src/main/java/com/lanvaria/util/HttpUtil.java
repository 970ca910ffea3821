/*
 * Provides static helpers for loading images, fetching text over HTTP and checking connectivity,
 * all sharing one pair of static proxy fields. isNetworkAvailable is the only code that writes
 * those fields, so it must run before the request methods for a mobile proxy to take effect.
 * loadImage looks in a local cache directory first and, on a miss, downloads and decodes the
 * image, then writes it back to the cache. httpGet and httpPost build a fresh client for each
 * call, return the body only for status 200, and turn any failure into a RuntimeException.
 */
package com.lanvaria.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public final class HttpUtil {

	/**
	 * Null means requests go direct; loadImage, httpGet and httpPost all read this field.
	 */
	private static  String proxyHost = null;
	/**
	 * Stays -1 until isNetworkAvailable sees an available mobile network.
	 */
	private static  int proxyPort = -1; 
 
	public static Bitmap loadImage(String url ,String cacheDir) throws IOException { 
		Bitmap bitmap = null;
		String fileName = null;
		if (url == null) {
			return null;
		}
		if (cacheDir != null) { 
			fileName = url.replace(':', '_');
			fileName = fileName.replace('/', '_');
			fileName = fileName.substring(0, fileName.lastIndexOf('.'));
			File file = new File(cacheDir, fileName);
			if (file.exists()) {
			    if (ConfigPrefs.enabled) {
			        Log.d("Net","load image from local");
			    }
				// The array is sized to the file length and filled by one read call; a read
				// failure is only logged, and decoding goes ahead with whatever bytes were read.
				byte[] data = new byte[(int)file.length()];
		        try {  
		            BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));  
		            in.read(data, 0, data.length);  
		            in.close();  
		        } catch (Exception e1) {  
		        	Log.e("Net","system err");
		        }	
				Options options = new Options();
				options.inPurgeable = true;
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);		
			}
			// A missing file, or one that fails to decode, falls through to the network download
			// below.
			if (bitmap != null) 
			return bitmap;
		}
		
		// The proxy is applied through JVM-wide system properties, so it affects every later URL
		// connection in the process, not just this one.
		if (proxyHost != null) { 
			System.setProperty("http.proxyHost",proxyHost); 
			System.setProperty("http.proxyPort",proxyPort + "");  
		}
 
		java.net.HttpURLConnection conn = (java.net.HttpURLConnection)new java.net.URL(url).openConnection();	 
		// Only status 200 is decoded; any other status leaves bitmap null.
		if (conn.getResponseCode() == java.net.HttpURLConnection.HTTP_OK) {
		    if (ConfigPrefs.enabled) {
		        Log.d("Net","load image from web");
		    }
			InputStream  stream = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[512];
			int len = 0;
			// Copies the body in 512-byte chunks until read returns 0 or -1.
			while ((len = stream.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			byte[] cache = out.toByteArray();
			Options options = new Options();
			options.inPurgeable = true;
			bitmap = BitmapFactory.decodeByteArray(cache, 0, cache.length, options);
 
		}
		conn.disconnect();
		
		if (cacheDir != null){ 
			try {
				// The file type is the text after the last '.', e.g. "png" for ".../b.png"; save
				// errors are logged, not thrown.
				String fileType = url.substring(url.lastIndexOf('.') + 1,url.length());
				FileUtil.saveBitmap(bitmap,cacheDir,fileName ,fileType);	 
			} catch(Exception e) {
				Log.e("Net","" + e.getMessage());  
			}
			 
		} 
		
		return bitmap;
			
	}	
	
	
	public static String getProxyHost() {
		return proxyHost;		
	}

	public static String httpGet(String url) {
        //实例化一个http的get对象
        HttpGet get = new HttpGet(url);
        if (ConfigPrefs.enabled) {
        	Log.d("Net","do the request,url= " + url); 
        }
        HttpResponse response = null;
        try {
        	get.setHeader("User-Agent", "Mozilla/4.5");
			// Create a new HttpClient
        	HttpParams httpParams = new BasicHttpParams();
			// Only the connect timeout (6000 ms) is set here; no read timeout is configured.
			HttpConnectionParams.setConnectionTimeout(httpParams, 6000);
			HttpClient client = new DefaultHttpClient(httpParams);
			// The proxy is set on this client's route parameters rather than through system
			// properties.
			if (proxyHost != null) { 
				HttpHost host = new HttpHost(proxyHost,proxyPort ); 
				client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, host);
			}
			
           response = client.execute(get);
          
           if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
           
        	    return EntityUtils.toString(response.getEntity()); 
           } 
        } catch (Exception e1) {
        	Log.e("Net","" + e1.getMessage());
        	throw new RuntimeException(e1); 
        } finally {
        	// Runs on every path, including the early return, and releases the request's
        	// connection.
        	get.abort();            
        }
       
        return null;
	}
	
	 
	 
	/**
	 * Same flow as httpGet, except the body is form-encoded in "gbk" from a list of name-value
	 * pairs.
	 */
	public static String httpPost(String url,  List params) { 
		 
		HttpPost post = new HttpPost(url);
		if (ConfigPrefs.enabled) {
        	Log.e("Net","post the request,url= " + url); 
        }
		HttpResponse response = null;
		try {
			post.setHeader("User-Agent", "Mozilla/4.5");
			// Create a new HttpClient and Post Header
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 6000);
			HttpClient client = new DefaultHttpClient(httpParams);
		
			if (params != null)
			post.setEntity(new UrlEncodedFormEntity(params, "gbk"));
			if (proxyHost != null) { 
				HttpHost host = new HttpHost(proxyHost,proxyPort ); 
				client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, host);
			}
		
           response = client.execute(post);
           if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) { 
        	    return EntityUtils.toString(response.getEntity());  
           } 
        } catch (Exception e1) { 
        	Log.e("Net","" + e1.getMessage());
        	throw new RuntimeException(e1);    
        } finally {
        	post.abort();            
        }
		return null;
	}

 
	
	 
    public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info != null) { 
			if (ConfigPrefs.enabled) {
        		Log.d("network:","network state: " + info.getTypeName() + "  " + info.getExtraInfo());  
			}
			// The proxy is set only for an available "MOBILE" network and is off on any other;
			// getDefaultHost may return null, which turns it off too.
			proxyHost = null;
			if (info.isAvailable() && info.getTypeName().equalsIgnoreCase("MOBILE")) {
				
				proxyHost = android.net.Proxy.getDefaultHost();
				proxyPort = android.net.Proxy.getDefaultPort();
				if (ConfigPrefs.enabled) {
					Log.d("ztest",proxyHost+":"+proxyPort); 
				}
			
			}
			return info.isAvailable();
			}
		// Reached only when there is no active network, so the result is false.
		return false;
	}
	
}
