package example;

import ch.qos.logback.classic.LoggerContext;

import org.slf4j.LoggerFactory;

/**
 * Calls the library as an application would. The first argument picks the call:
 * util TYPE LEVEL MESSAGE TRACEID DEPARTMENT (com.galbelia.logs.AuditLoggerUtil.log),
 * util2 TYPE LEVEL MESSAGE (com.galbelia.logs.AuditLoggerUtil2.log),
 * helper TYPE LEVEL MESSAGE (com.obronor.helper.AuditLoggerUtil.log) or
 * action DETAILS SECTION FILEID (com.obronor.helper.AuditLoggerUtil.userActionInfo).
 * The system properties jsonlogs, showdept and showtraceid go on the logback context.
 */
public class AuditLogExample {

	public static void main(String[] args) {
		LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
		for (String flag : new String[] { "jsonlogs", "showdept", "showtraceid" }) {
			loggerContext.putProperty(flag, System.getProperty(flag, "false"));
		}
		if ("action".equals(args[0])) {
			com.obronor.helper.AuditLoggerUtil.userActionInfo(null, args[1], null, null, args[2], args[3]);
			return;
		}
		int type = Integer.parseInt(args[1]);
		int level = Integer.parseInt(args[2]);
		if ("util".equals(args[0])) {
			com.galbelia.logs.AuditLoggerUtil.log(type, level, AuditLogExample.class.getName(), args[3], args[4], args[5], null);
		} else if ("util2".equals(args[0])) {
			com.galbelia.logs.AuditLoggerUtil2.log(type, level, AuditLogExample.class.getName(), args[3], null);
		} else {
			com.obronor.helper.AuditLoggerUtil.log(type, level, AuditLogExample.class.getName(), args[3], null);
		}
	}
}
