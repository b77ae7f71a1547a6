/*
 * Reads an Android system property by running the getprop command and returning the first line of
 * its output.
 */
package app.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.jetbrains.annotations.NotNull;

public final class ShellUtil {

	@SuppressWarnings("unused")
	@NotNull
	public static final String getSystemProperty(@NotNull String propName) {
		BufferedReader input = null;

		try {

			try {
				final Process p = Runtime.getRuntime().exec("getprop " + propName);
				input = new BufferedReader(
						new InputStreamReader(p.getInputStream()), 1024);

				String line = input.readLine();

				return line;

			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException ignored) {
					}
				}
			}

		} catch (IOException ex) {
			// An IOException while starting the process or reading its output yields the empty
			// string; the finally block closes the reader in either case.
			return "";
		}
	}
}
