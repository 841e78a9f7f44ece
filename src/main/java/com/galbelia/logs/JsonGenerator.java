/*
 * Serializes one log record to a JSON string holding a fixed appName, the caller, trace id,
 * message, department and stack frames; a failure while building prints its trace and returns
 * null.
 */
package com.galbelia.logs;

import org.json.JSONObject;

public class JsonGenerator {
	public String generateLogs(Object className, String message, String traceid, String deptName, Exception e1) {
		try {

			JSONObject j = new JSONObject();
			j.put("appName", "Core");
			// org.json's put drops the key of a null value, so a null className omits 'classname'.
			j.put("classname", (className != null) ? className.toString() : null);
			j.put("Traceid", (traceid != null) ? traceid : ""); 
			j.put("info/error", (message != null) ? message : "");
			j.put("department", (deptName != null) ? deptName : "");
			StringBuilder stackTrace = new StringBuilder();
			if(e1 != null) {
				// Only frames are kept, each followed by ' \n ', e.g. 'f1 \n f2 \n '; the
				// exception's message is not included.
				for (StackTraceElement element : e1.getStackTrace()) {
					stackTrace.append(element.toString()).append(" \n ");
				}
			}
			
			j.put("error", e1 != null ? stackTrace.toString() : "");
			 

			return j.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private static String escapeNewlines(String input) {
        // Replace newline characters with the escape sequence \n
        return input.replace("\n", "\\n");
    }
}
