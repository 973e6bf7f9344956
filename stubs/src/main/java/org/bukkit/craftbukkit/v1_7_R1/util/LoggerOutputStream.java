// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): LoggerOutputStream, System.out/System.err turned into log lines (as the server does).
package org.bukkit.craftbukkit.v1_7_R1.util;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LoggerOutputStream extends OutputStream {
	private final Logger logger;
	private final Level level;
	private final ThreadLocal<ByteArrayOutputStream> buffer = new ThreadLocal<ByteArrayOutputStream>() {
		@Override
		protected ByteArrayOutputStream initialValue() {
			return new ByteArrayOutputStream();
		}
	};

	public LoggerOutputStream(Logger logger, Level level) {
		this.logger = logger;
		this.level = level;
	}

	@Override
	public void write(int b) {
		// Logs one record per '\n', empty lines too, and drops '\r'; CraftBukkit's stream logs on
		// flush() instead.
		if (b == '\n') {
			flushLine();
		} else if (b != '\r') {
			buffer.get().write(b);
		}
	}

	private void flushLine() {
		ByteArrayOutputStream buf = buffer.get();
		String line = new String(buf.toByteArray(), StandardCharsets.UTF_8);
		buf.reset();
		logger.log(level, line);
	}
}
