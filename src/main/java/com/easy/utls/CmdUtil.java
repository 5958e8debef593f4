/*
 * Runs shell commands through Runtime.exec and reads their standard output line by line. callCmd
 * returns the first output line containing a filter string, the two execCmd overloads return the
 * whole output, and the logcat helpers pass fixed argument arrays to the array overload. Every
 * method closes its readers and destroys the process in a finally block.
 */
package com.easy.utls;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class CmdUtil {

	/**
	 * callCmd: 执行cmd命令，返回第一条包含 filter 的输出行（没有则为 null）.
	 */
	public static String callCmd(String cmd,String filter) {  
        String result = "";  
        String line = "";  
        InputStreamReader is = null;
        BufferedReader br = null;
        Process proc = null;
        try {  
            proc = Runtime.getRuntime().exec(cmd);  
            is = new InputStreamReader(proc.getInputStream());
            br = new BufferedReader(is);  
            // The empty loop body skips lines until one contains filter or the stream ends.
            while ((line = br.readLine()) != null  
                    && line.contains(filter) == false) {  
            }  
            // If no line matched, line is null here, so null is returned; if exec or reading
            // throws first, result keeps its initial empty string.
            result = line;  
            is.close();
            br.close();
            is = null ;
            br = null ;  
        } catch (Exception e) {
        	e.printStackTrace();
        }finally{
        	try {
        		if(is!=null){
        			is.close();
        		}
				if(br!=null){
					br.close();
				}
				if(proc!=null){
					proc.getErrorStream().close();
					proc.getOutputStream().close();
					proc.destroy();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
        }
        return result;  
    }

	public static String getDebugLogcat(){
		// -d dumps the buffer and exits, -t 500 keeps the last 500 lines, and -s limits output to
		// the DEBUG tag.
		return execCmd(new String[]{"logcat", "-d", "-t", "500", "-v", "threadtime", "-s", "DEBUG:*"});
	}

	public static String getSystemErrLogcat(){
		return execCmd(new String[]{"logcat", "-d", "-t", "500", "-v", "threadtime", "-s", "System.err:*"});
	}

	/**
	 *
	 * execCmd: 执行cmd命名，返回执行cmd命令获取的结果，失败返回 "-1".
	 *
	 * @param cmd
	 */
	public static String execCmd(String cmd) {
		Process process = null;
		InputStreamReader is = null;
		BufferedReader br = null;
		String result = "";
		String line = "";

		String LINE_SEP = System.getProperty("line.separator");

		try {
			process  = Runtime.getRuntime().exec(cmd);
			is = new InputStreamReader(process.getInputStream());
			br = new BufferedReader(is);
			// The separator goes before each line, so output lines "a" and "b" on a "\n" platform
			// give "\na\nb", with a leading separator.
			while ((line = br.readLine()) != null ) {
				result += LINE_SEP;
				result += line;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure replaces partial output with "-1".
			result = "-1";
		}finally{
			try {
				if(is!=null){
					is.close();
				}
				if(br!=null){
					br.close();
				}
				if(process!=null){
					process.destroy();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * The array form passes each element as one argument, with no splitting on spaces.
	 */
	public static String execCmd(String []cmd) {
		Process process = null;
		InputStreamReader is = null;
		BufferedReader br = null;
		String result = "";
		String line = "";

		String LINE_SEP = System.getProperty("line.separator");

		try {
			process  = Runtime.getRuntime().exec(cmd);
			is = new InputStreamReader(process.getInputStream());
			br = new BufferedReader(is);
			while ((line = br.readLine()) != null ) {
				result += LINE_SEP;
				result += line;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "-1";
		}finally{
			try {
				if(is!=null){
					is.close();
				}
				if(br!=null){
					br.close();
				}
				if(process!=null){
					process.destroy();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return result;
	}
	
	
}
