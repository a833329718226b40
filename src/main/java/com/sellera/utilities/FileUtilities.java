/*
 * Static helpers that load and save Properties files and create directories when needed.
 */
package com.sellera.utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class FileUtilities {
	/**
	 * Does not close the stream; the caller owns it.
	 */
	public static Properties loadProperties(InputStream in) throws IOException{	
		Properties p=new Properties();
		
		p.load(in);
		
		return p;
	}
	public static Properties loadProperties(String filename) throws IOException {
		return loadProperties(new File(filename));
	}
	public static Properties loadProperties(File file) throws IOException {
		Properties p=new Properties();
		
		// The stream opened here is closed once loading ends.
		try (FileInputStream in = new FileInputStream(file)) {
			p.load(in);
		}
		
		return p;
	}
	
	public static void storeProperties(String filename,Properties p) throws IOException{
		File file=new File(filename);
		// Overwrites any existing file and writes no header comment.
		try (FileOutputStream out = new FileOutputStream(file)) {
			p.store(out,null);
		}
	}
	/**
	 * Returns true if the path already exists, even as a plain file, or if mkdirs creates it with
	 * any missing parents. Returns false if creation fails.
	 */
	public static boolean ensureDirectoryExists(String path,boolean createSub){
		try{
			File directory=new File(path);
			
			if (directory.exists()) {
				return(true);
			}else if (directory.mkdirs()==true){
				return(true);
			}else{
				
				return(false);
			
			}
		}catch(Exception ex){
			System.out.println("FileUtilities.checkDirectoryExists("+path+", "+true+") produced an Exception: "+ex.getMessage());
			ex.printStackTrace();
			return(false);
		}
	}

}
