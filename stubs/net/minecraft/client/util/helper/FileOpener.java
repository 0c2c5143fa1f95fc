// Engine stand-in: shows a file or folder in the desktop's file manager where there is one, else logs its path.
package net.minecraft.client.util.helper;

import com.mojang.logging.LogUtils;

import java.awt.Desktop;
import java.io.File;

import org.slf4j.Logger;

public final class FileOpener {
	private static final Logger LOGGER = LogUtils.getLogger();

	private FileOpener() {}

	public static void open(File file) {
		// Off the render thread, since the desktop may take a while.
		new Thread(() -> {
			try {
				if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
					Desktop.getDesktop().open(file);
					return;
				}
			} catch (Exception e) {
				LOGGER.warn("Could not open {}", file, e);
			}
			LOGGER.info("Open this location yourself: {}", file.getAbsolutePath());
		}, "File opener").start();
	}
}
