/*
 * Writes bitmaps to files and creates directories, reporting failure as false. The one exception
 * is an IOException from file creation in saveBitmap, which is thrown to the caller.
 */
package com.lanvaria.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtil {
	
	public static Boolean saveBitmap(Bitmap bitmap, String sdpath, String filename, String postfix) throws IOException{
		 if(bitmap == null){
		    return false;
		 }
	     File path = new File(sdpath);
	     if ( !path.exists() ) {//not  have path,make it
	     	// mkdir creates only the last directory, so a missing parent makes this return false.
	     	if( !path.mkdir() ){
	     		return false;
	     	}
	     }
	     
	     // The file goes inside sdpath whether or not sdpath ends with a separator, as in
	     // "/sdcard/app" or "/sdcard/app/" plus "a.png".
	     File file = new File(sdpath, filename);
	     // createNewFile returns false when the file already exists, so an existing file is never
	     // overwritten.
	     if( !file.createNewFile() ){
    	    return false;
         }
	     
	     FileOutputStream fis = null;
	     try { 
	    	 fis = new FileOutputStream(file);
	     } catch (FileNotFoundException e2) {
	    	 return false;
	     }
	     // Any postfix other than png or jpg, compared case-insensitively, writes nothing and
	     // leaves an empty file, yet the method still returns true.
	     if(postfix.equalsIgnoreCase("png")){
	    	 bitmap.compress(Bitmap.CompressFormat.PNG, 100, fis);
	    	 Log.e("test", "save as png");
	     }else if (postfix.equalsIgnoreCase("jpg")){
	    	 bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fis);
	    	 Log.e("test", "save as jpg");
	     }
         try{ 
        	 fis.flush();
        	 fis.close();
         }catch( IOException e){ 
         }
		
		return true;
	}
	
	/**
	 * make sure the file path must exist
	 * @param path
	 * @return
	 */
	public static Boolean createDir(String path){
		// Unlike saveBitmap, mkdirs also creates missing parents. The result is true when the path
		// already exists or is created.
		File dir = new File(path);
		if( dir.exists() ){
			return true; 
		}else
		if( dir.mkdirs() )
			return true;
		else{
			return false;
		}
	}
}
