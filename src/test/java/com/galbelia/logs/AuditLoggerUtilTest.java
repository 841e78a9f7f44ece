/*
 * Tests the audit logging utilities by attaching in-memory logback appenders to named loggers and
 * setting context properties as flags. Each test calls the static log methods and checks the
 * captured events' text, level and throwable. capture records an undo action for each appender,
 * and reset runs those actions and clears the three flags after every test, so nothing carries
 * into the next test. The five-logger checks run once against com.obronor.helper.AuditLoggerUtil
 * and once against AuditLoggerUtil2, through a shared functional interface.
 */
package com.galbelia.logs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

class AuditLoggerUtilTest {

	/** The signature shared by the two five-logger log methods. */
	interface FiveLoggerLog {
		void log(int type, int level, Object className, String message, Exception e);
	}

	/**
	 * The cast only holds when logback is the SLF4J backend, and the flags are put on this shared
	 * context.
	 */
	private final LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
	/**
	 * JUnit builds a new instance per test by default, so these actions never pile up across
	 * tests.
	 */
	private final List<Runnable> detach = new ArrayList<>();

	/**
	 * Returns the appender's live list, so events logged later show up in it without another
	 * lookup. The appender must be started or logback drops its events.
	 */
	private List<ILoggingEvent> capture(String name) {
		ListAppender<ILoggingEvent> appender = new ListAppender<>();
		appender.start();
		Logger logger = loggerContext.getLogger(name);
		logger.addAppender(appender);
		detach.add(() -> logger.detachAppender(appender));
		return appender.list;
	}

	/**
	 * reset passes null here to clear each named flag.
	 */
	private void flags(String value, String... names) {
		for (String name : names) {
			loggerContext.putProperty(name, value);
		}
	}

	@AfterEach
	void reset() {
		detach.forEach(Runnable::run);
		flags(null, "jsonlogs", "showdept", "showtraceid");
	}

	@Test
	void textLinesFollowTheFlags() {
		List<ILoggingEvent> gateway = capture("gateway");
		Exception e = new IllegalStateException("boom");
		// No flags are set yet, so the line holds only the class name and the message.
		AuditLoggerUtil.log(AuditLoggerUtil.GATEWAYLOGGER, AuditLoggerUtil.INFO, "X", "m", "t1", "D", null);
		flags("true", "showtraceid", "showdept");
		AuditLoggerUtil.log(AuditLoggerUtil.GATEWAYLOGGER, AuditLoggerUtil.ERROR, "X", "m", "t1", "D", e);
		// A WARN call that carries an exception is expected to come out at INFO with the throwable
		// kept.
		AuditLoggerUtil.log(AuditLoggerUtil.GATEWAYLOGGER, AuditLoggerUtil.WARN, "X", "m", "t1", "D", e);

		assertEquals(3, gateway.size());
		assertEquals("Classname: X message is m", gateway.get(0).getFormattedMessage());
		assertEquals(Level.INFO, gateway.get(0).getLevel());
		assertEquals("Classname: X Trace id: t1 and department: D message is m", gateway.get(1).getFormattedMessage());
		assertEquals(Level.ERROR, gateway.get(1).getLevel());
		assertEquals("boom", gateway.get(1).getThrowableProxy().getMessage());
		assertEquals(Level.INFO, gateway.get(2).getLevel());
		assertEquals("boom", gateway.get(2).getThrowableProxy().getMessage());
	}

	@Test
	void jsonLinesHoldTheFields() {
		List<ILoggingEvent> core = capture("core");
		Exception e = new IllegalStateException("boom");
		flags("true", "jsonlogs");
		AuditLoggerUtil.log(AuditLoggerUtil.CORELOGGER, AuditLoggerUtil.ERROR, "X", "m", "t1", "D", e);
		flags("true", "showtraceid", "showdept");
		AuditLoggerUtil.log(AuditLoggerUtil.CORELOGGER, AuditLoggerUtil.INFO, "X", "m", "t1", "D", null);

		JSONObject off = new JSONObject(core.get(0).getFormattedMessage());
		assertEquals(Level.ERROR, core.get(0).getLevel());
		assertEquals("Core", off.getString("appName"));
		assertEquals("X", off.getString("classname"));
		assertEquals("m", off.getString("info/error"));
		// With showtraceid and showdept unset, the JSON keys are still present but hold empty
		// strings.
		assertEquals("", off.getString("Traceid"));
		assertEquals("", off.getString("department"));
		// The error field begins with the first stack frame followed by " \n ".
		assertTrue(off.getString("error").startsWith(e.getStackTrace()[0] + " \n "));
		JSONObject on = new JSONObject(core.get(1).getFormattedMessage());
		assertEquals("t1", on.getString("Traceid"));
		assertEquals("D", on.getString("department"));
		assertEquals("", on.getString("error"));
	}

	@Test
	void userAndAlertGetTheBareMessageAndOtherTypesFallBackToCore() {
		List<ILoggingEvent> user = capture("user");
		List<ILoggingEvent> alert = capture("alert");
		List<ILoggingEvent> core = capture("core");
		flags("true", "jsonlogs");
		AuditLoggerUtil.log(AuditLoggerUtil.USERLOGGER, AuditLoggerUtil.WARN, "Cls", "userwarn", "t1", "Fin", null);
		// An unknown level value (99) on the alert logger is still expected at ERROR, with the
		// bare message.
		AuditLoggerUtil.log(AuditLoggerUtil.ALERTLOGGER, 99, "Cls", "alerted", "t1", "Fin", null);
		flags(null, "jsonlogs");
		// Type 42 matches no logger and falls back to core, and the line is plain text because
		// jsonlogs was just cleared.
		AuditLoggerUtil.log(42, AuditLoggerUtil.INFO, "X", "m", null, null, null);

		assertEquals(1, user.size());
		assertEquals("userwarn", user.get(0).getFormattedMessage());
		assertEquals(Level.WARN, user.get(0).getLevel());
		assertEquals(1, alert.size());
		assertEquals("alerted", alert.get(0).getFormattedMessage());
		assertEquals(Level.ERROR, alert.get(0).getLevel());
		assertEquals(1, core.size());
		assertEquals("Classname: X message is m", core.get(0).getFormattedMessage());
	}

	@Test
	void helperLogRoutesTheFiveLoggers() {
		checkFiveLoggerLog(com.obronor.helper.AuditLoggerUtil::log);
	}

	@Test
	void util2LogRoutesTheFiveLoggers() {
		checkFiveLoggerLog(AuditLoggerUtil2::log);
	}

	/**
	 * Expected routing: console INFO gives the bare message; system DEBUG prefixes "X:"; system
	 * INFO drops the exception; system WARN becomes ERROR with the exception; user WARN drops it.
	 */
	private void checkFiveLoggerLog(FiveLoggerLog util) {
		List<ILoggingEvent> system = capture("systemLogger");
		List<ILoggingEvent> user = capture("userLogger");
		List<ILoggingEvent> console = capture("consoleLogger");
		Exception e = new IllegalStateException("boom");
		util.log(AuditLoggerUtil2.CONSLELOGGER, AuditLoggerUtil2.INFO, "X", "m", e);
		util.log(AuditLoggerUtil2.SYSTEMLOGGER, AuditLoggerUtil2.DEBUG, "X", "m", e);
		util.log(AuditLoggerUtil2.SYSTEMLOGGER, AuditLoggerUtil2.INFO, "X", "m", e);
		util.log(AuditLoggerUtil2.SYSTEMLOGGER, AuditLoggerUtil2.WARN, "X", "m", e);
		util.log(AuditLoggerUtil2.USERLOGGER, AuditLoggerUtil2.WARN, "X", "m", e);

		assertEquals(3, system.size());
		assertEquals("X:m", system.get(0).getFormattedMessage());
		assertEquals(Level.DEBUG, system.get(0).getLevel());
		assertEquals("m", system.get(1).getFormattedMessage());
		assertNull(system.get(1).getThrowableProxy());
		assertEquals(Level.ERROR, system.get(2).getLevel());
		assertEquals("boom", system.get(2).getThrowableProxy().getMessage());
		assertEquals(1, user.size());
		assertEquals(Level.WARN, user.get(0).getLevel());
		assertNull(user.get(0).getThrowableProxy());
		assertEquals(1, console.size());
		assertEquals("m", console.get(0).getFormattedMessage());
	}

	@Test
	void userActionInfoWritesOneDebugLine() {
		List<ILoggingEvent> user = capture("userLogger");
		com.obronor.helper.AuditLoggerUtil.userActionInfo("ann", "viewed report", "FIN", "VFIN", "reports", "file-7");

		assertEquals(1, user.size());
		assertEquals(Level.DEBUG, user.get(0).getLevel());
		String line = user.get(0).getFormattedMessage();
		assertTrue(line.startsWith(LocalDate.now() + " "), line);
		// The line is a yyyy-MM-dd HH:mm:ss timestamp, then details, section and file id joined by
		// semicolons. The user "ann" and the department codes do not appear, for example "...
		// ;viewed report;reports;file-7".
		assertTrue(line.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2};viewed report;reports;file-7"), line);
	}
}
