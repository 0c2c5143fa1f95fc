// Engine stand-in: opens an address in the desktop's browser where there is one, else logs it.
package net.minecraft.client.util.helper;

import com.mojang.logging.LogUtils;

import java.awt.Desktop;
import java.net.URI;

import org.slf4j.Logger;

public final class UrlHelper {
	private static final Logger LOGGER = LogUtils.getLogger();

	private UrlHelper() {}

	public static void openURL(String url) {
		new Thread(() -> {
			try {
				if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
					Desktop.getDesktop().browse(new URI(url));
					return;
				}
			} catch (Exception e) {
				LOGGER.warn("Could not open {}", url, e);
			}
			LOGGER.info("Open this address in a browser: {}", url);
		}, "URL opener").start();
	}
}
