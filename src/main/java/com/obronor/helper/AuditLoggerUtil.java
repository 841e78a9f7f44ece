/*
 * Shares its type and level codes, loggers and dispatch in log() with AuditLoggerUtil2 in
 * com.galbelia.logs. It adds a userActionInfo that sends a timestamped audit line to the user
 * logger.
 */
package com.obronor.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Routes audit messages to one of six named SLF4J loggers, picked by the int type constants
 * below; the level is also an int code.
 */
public class AuditLoggerUtil {

	public static enum Action {
		CREATE, UPDATE, DELETE, REQUEST, UPLOAD, DOWNLOAD, SCHEDULE, MAIL, MAPEXECUTE, ZIPPED, APPROVAL, SHARE, UNSHARE, COPY, MOVE, ARCHIVE, PURGE, PRINT, EXECUTE, MARK_DEFAULT, MARK_VERSIONISED, EXPORT_DATA, CLONE, RETRY,TRIGGERED
	};
	
	public static final int SYSTEMLOGGER = 0;
	public static final int DBLOGGER = 1;
	public static final int CONSLELOGGER=2;
	public static final int SECURITYLOGGER=3;
	public static final int USERLOGGER=4;
	public static final int ALERTLOGGER=5;

	public static final int DEBUG = 0;
	public static final int INFO = 1;
	public static final int ERROR = 2;
	public static final int WARN = 3;
	
	private static final org.slf4j.Logger dbLogger = LoggerFactory.getLogger("dbLogger");
	private static final org.slf4j.Logger systemLogger = LoggerFactory.getLogger("systemLogger");
	private static final org.slf4j.Logger securityLogger = LoggerFactory.getLogger("securityLogger");
	private static final org.slf4j.Logger userLogger = LoggerFactory.getLogger("userLogger");
	private static final org.slf4j.Logger alertLogger = LoggerFactory.getLogger("alertLogger");
	private static final org.slf4j.Logger consoleLogger = LoggerFactory.getLogger("consoleLogger");
	
	public static void log(int type, int level,Object className, String message, Exception e) {
		Logger logger = null;
		if(DBLOGGER == type) {
			logger = dbLogger;
		}else if(SYSTEMLOGGER == type) {
			logger = systemLogger; 
		}else if(SECURITYLOGGER == type) {
			logger = securityLogger; 
		}else if(USERLOGGER == type) {
			logger = userLogger;
		}else if(ALERTLOGGER == type) {
			logger = alertLogger;
		}else if(CONSLELOGGER == type) {
			logger = consoleLogger;
		}
		
		
		// User and alert types log the message alone, ignoring className and the exception;
		// unlisted levels go to error.
		if(USERLOGGER == type || ALERTLOGGER == type) {
			
			if( DEBUG == level ){
				logger.debug(message);
			}else if (INFO == level){
				logger.info(message);
			}else if (WARN == level){
				logger.warn(message);
			}else if (ERROR == level){
				logger.error(message);
			}else {
				//default type.
				logger.error(message);
			}
		
		}else {
			
			// For other types, only DEBUG includes className, as its toString plus a colon. INFO
			// drops the exception. ERROR and every other level, WARN included, attach it as
			// throwable.
			if( DEBUG == level ){
				logger.debug(className.toString() + ":" +message);
			}else if (INFO == level){
				logger.info(message);
			}else if (ERROR == level){
				logger.error(message, e);
			}else {
				//default type.
				logger.error(message, e);
			}
		}
	}
	
	public static void userActionInfo(String usrname, String details, String deptCode, String vdeptCode, String sectionIn, String fileId){
			// Writes at DEBUG through the user branch, so the line carries no class name and is
			// emitted only if the userLogger configuration enables debug. The text is a yyyy-MM-dd
			// HH:mm:ss timestamp followed by details, sectionIn and fileId joined by semicolons,
			// e.g. '<time>;open;S1;42'; usrname, deptCode and vdeptCode are not written. A new
			// SimpleDateFormat is built on each call, so no formatter instance is shared between
			// threads.
			log(USERLOGGER, DEBUG, AuditLoggerUtil.class, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime())+";"+details+";"+sectionIn+";"+fileId, null);
	}
}
