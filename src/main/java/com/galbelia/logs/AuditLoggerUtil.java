/*
 * Picks one of eleven named SLF4J loggers from an int type code and writes at a level picked by an
 * int level code. User and alert types log the bare message. All other types wrap it with the
 * caller object, trace id and department, either as a JSON string from JsonGenerator or as a plain
 * sentence. Three Logback context properties, read on each call, choose the JSON form and whether
 * trace id and department appear.
 */
package com.galbelia.logs;

import ch.qos.logback.classic.LoggerContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuditLoggerUtil {

	public static enum Action {
		CREATE, UPDATE, DELETE, REQUEST, UPLOAD, DOWNLOAD, SCHEDULE, MAIL, MAPEXECUTE, ZIPPED, APPROVAL, SHARE, UNSHARE, COPY, MOVE, ARCHIVE, PURGE, PRINT, EXECUTE, MARK_DEFAULT, MARK_VERSIONISED, EXPORT_DATA, CLONE, RETRY,TRIGGERED
	}

	/**
	 * Type codes for log() are distinct values from 0 to 10, with REST last at 10, so a new code
	 * must avoid all eleven; any other value routes to the core logger.
	 */
	public static final int GATEWAYLOGGER = 0;
	public static final int CORELOGGER = 1;
	public static final int SECURITYLOGGER = 2;
	public static final int BIRTLOGGER = 3;
	public static final int PENTAHOLOGGER = 4;
	public static final int JASPERLOGGER = 5;
	public static final int DATALOGGER = 6;
	public static final int DBLOGGER = 7;
	public static final int RESTLOGGER = 10;
	public static final int USERLOGGER = 8;
	public static final int ALERTLOGGER = 9;


	/**
	 * Level codes are matched by equality only. WARN reaches warn() only for the user and alert
	 * types; for other types it falls to the info default.
	 */
	public static final int DEBUG = 0;
	public static final int INFO = 1;
	public static final int ERROR = 2;
	public static final int TRACE = 3;
	public static final int WARN = 4;
	
	/**
	 * The cast runs at class load and requires Logback as the bound SLF4J backend; its properties
	 * feed the flags in log().
	 */
	private static LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();

	private static final org.slf4j.Logger coreLogger = LoggerFactory.getLogger("core");
	private static final org.slf4j.Logger gatewayLogger = LoggerFactory.getLogger("gateway");
	private static final org.slf4j.Logger securityLogger = LoggerFactory.getLogger("security");
	private static final org.slf4j.Logger userLogger = LoggerFactory.getLogger("user");
	private static final org.slf4j.Logger alertLogger = LoggerFactory.getLogger("alert");
	private static final org.slf4j.Logger birtLogger = LoggerFactory.getLogger("birt");
	private static final org.slf4j.Logger pentahoLogger = LoggerFactory.getLogger("pentaho");
	private static final org.slf4j.Logger jasperLogger = LoggerFactory.getLogger("jasper");
	private static final org.slf4j.Logger dataLogger = LoggerFactory.getLogger("data");
	private static final org.slf4j.Logger dbLogger = LoggerFactory.getLogger("db");
	private static final org.slf4j.Logger restLogger = LoggerFactory.getLogger("rest");
	private static final org.slf4j.Logger stepLogger = LoggerFactory.getLogger("step");

	
	public static void log(int type, int level,Object className, String message, String traceid,String deptName, Exception e) {
		Logger logger = null;
		// These are read on every call, so a changed context property applies to the next message.
		// An absent property parses as false, giving plain text with neither trace id nor
		// department.
		boolean jsonlogs = Boolean.parseBoolean(loggerContext.getProperty("jsonlogs"));
		boolean showdept = Boolean.parseBoolean(loggerContext.getProperty("showdept"));
		boolean showtraceid = Boolean.parseBoolean(loggerContext.getProperty("showtraceid"));
		if(GATEWAYLOGGER == type) {
			logger = gatewayLogger;
		}else if(CORELOGGER == type) {
			logger = coreLogger; 
		}else if(SECURITYLOGGER == type) {
			logger = securityLogger; 
		}else if(BIRTLOGGER == type) {
			logger = birtLogger;
		}else if(PENTAHOLOGGER == type) {
			logger = pentahoLogger;
		}else if(JASPERLOGGER == type) {
			logger = jasperLogger;
		}else if(DATALOGGER == type) {
			logger = dataLogger;
		}else if(DBLOGGER == type) {
			logger = dbLogger;
		}else if(RESTLOGGER == type) {
			logger = restLogger;
		}else if(USERLOGGER == type) {
			logger = userLogger;
		}else if(ALERTLOGGER == type) {
			logger = alertLogger;
		}else {
			logger = coreLogger;
		}
		
		// User and alert messages go out verbatim, ignoring className, traceid, deptName and the
		// exception; an unknown level is written as error.
		if(USERLOGGER == type || ALERTLOGGER == type) {
			if( TRACE == level ){
				logger.trace(message);
			} else if ( DEBUG == level ){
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
			
			if(jsonlogs) {
				if( DEBUG == level ) {
				// JsonGenerator renders the exception into the JSON instead of it being passed to
				// SLF4J. traceid and deptName are nulled when their flag is off, and JsonGenerator
				// writes those as empty strings.
				logger.debug(new JsonGenerator().generateLogs(className,message,(showtraceid)?traceid:null,(showdept)?deptName:null,  e).toString());
				} else if(INFO == level ) {
					logger.info(new JsonGenerator().generateLogs(className,message,(showtraceid)?traceid:null,(showdept)?deptName:null,  e).toString());
				}else if(ERROR == level ) {
					logger.error(new JsonGenerator().generateLogs(className,message,(showtraceid)?traceid:null,(showdept)?deptName:null, e).toString());
				}else if(TRACE == level) {
					logger.trace(new JsonGenerator().generateLogs(className,message,(showtraceid)?traceid:null,(showdept)?deptName:null, e).toString());
				} else {
					logger.info(new JsonGenerator().generateLogs(className,message,(showtraceid)?traceid:null,(showdept)?deptName:null, e).toString());
				}
			}else {
				// For className Foo, traceid t1, message m, showtraceid true and showdept false,
				// this builds 'Classname: Foo Trace id: t1 message is m'; a Class argument prints
				// as 'class' plus its full name.
				StringBuilder msg = new StringBuilder("Classname: "+className);
				if(showtraceid) {
					msg.append(" Trace id: "+traceid);
				}
				if(showdept) {
					msg.append(" and department: "+deptName);
				}
				msg.append(" message is "+message);
			
				if( DEBUG == level ){
					logger.debug(msg.toString(), e);
				}else if (INFO == level){
					logger.info(msg.toString(), e);
				}else if (ERROR == level){
					logger.error(msg.toString(), e);
				}else if(TRACE == level) {
					logger.trace(msg.toString(), e);
				} else {
					//default type.
					logger.info(msg.toString(), e);
				}
			}
		}
	
	}
	
	public static void userActionInfo(String usrname, String details, String deptCode, String vdeptCode, String sectionIn, String fileId){
	}
	
	

}
