// Engine stand-in: runs a line of Java typed in the console with jdk.jshell inside the game's own JVM, in one
// session, so that snippets see the running game (Minecraft.getMinecraft()).
package net.minecraft.client.console.shell;

import com.mojang.logging.LogUtils;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import jdk.jshell.Diag;
import jdk.jshell.EvalException;
import jdk.jshell.JShell;
import jdk.jshell.Snippet;
import jdk.jshell.SnippetEvent;
import jdk.jshell.SourceCodeAnalysis;
import jdk.jshell.execution.LoaderDelegate;
import jdk.jshell.execution.LocalExecutionControl;
import jdk.jshell.spi.ExecutionControl;
import jdk.jshell.spi.ExecutionControlProvider;
import jdk.jshell.spi.ExecutionEnv;

import org.slf4j.Logger;

public class RuntimeExecutor {
	private static final Logger LOGGER = LogUtils.getLogger();
	private JShell shell;

	public String runCode(String code) {
		try {
			if (this.shell == null) this.shell = createShell();
			StringBuilder out = new StringBuilder();
			String rest = code;
			while (!rest.isBlank()) {
				SourceCodeAnalysis.CompletionInfo info = this.shell.sourceCodeAnalysis().analyzeCompletion(rest);
				String source = info.source() != null ? info.source() : rest;
				rest = info.source() != null ? info.remaining() : "";
				for (SnippetEvent event : this.shell.eval(source)) {
					if (out.length() > 0) out.append('\n');
					out.append(describe(event));
				}
			}
			return out.toString();
		} catch (RuntimeException e) {
			LOGGER.error("Could not run console code", e);
			return "Error: " + e;
		}
	}

	private String describe(SnippetEvent event) {
		if (event.exception() != null) {
			return event.exception() instanceof EvalException e ? e.getExceptionClassName() + ": " + e.getMessage() : event.exception().toString();
		}
		if (event.status() == Snippet.Status.REJECTED) {
			return "Error: " + this.shell.diagnostics(event.snippet()).map(d -> d.getMessage(null)).collect(Collectors.joining("\n"));
		}
		return event.value() != null ? event.value() : "";
	}

	private static JShell createShell() {
		ClassLoader gameLoader = RuntimeExecutor.class.getClassLoader();
		JShell shell = JShell.builder().executionEngine(new GameExecutionProvider(gameLoader), Map.of()).build();
		// The compiler needs the game's class path too; the loader above already sees the classes.
		if (gameLoader instanceof URLClassLoader urls) {
			for (URL url : urls.getURLs()) shell.addToClasspath(new File(url.getPath()).getPath());
		}
		shell.addToClasspath(System.getProperty("java.class.path"));
		shell.eval("import net.minecraft.client.Minecraft;");
		return shell;
	}

	/** Local execution whose snippet classes are defined under the game's class loader. */
	private record GameExecutionProvider(ClassLoader parent) implements ExecutionControlProvider {
		@Override
		public String name() {
			return "game";
		}

		@Override
		public ExecutionControl generate(ExecutionEnv env, Map<String, String> parameters) {
			return new LocalExecutionControl(new SnippetLoader(this.parent));
		}
	}

	private static class SnippetLoader implements LoaderDelegate {
		private final Map<String, byte[]> bytecodes = new HashMap<>();
		private final ClassLoader loader;

		SnippetLoader(ClassLoader parent) {
			this.loader = new ClassLoader(parent) {
				@Override
				protected Class<?> findClass(String name) throws ClassNotFoundException {
					byte[] b = SnippetLoader.this.bytecodes.get(name);
					if (b == null) throw new ClassNotFoundException(name);
					return defineClass(name, b, 0, b.length);
				}
			};
		}

		@Override
		public void load(ExecutionControl.ClassBytecodes[] classes) throws ExecutionControl.ClassInstallException {
			for (ExecutionControl.ClassBytecodes c : classes) this.bytecodes.put(c.name(), c.bytecodes());
			boolean[] installed = new boolean[classes.length];
			for (int i = 0; i < classes.length; i++) {
				try {
					this.loader.loadClass(classes[i].name());
					installed[i] = true;
				} catch (ClassNotFoundException | LinkageError e) {
					throw new ExecutionControl.ClassInstallException(e.toString(), installed);
				}
			}
		}

		@Override
		public void classesRedefined(ExecutionControl.ClassBytecodes[] classes) {
		}

		/**
		 * The path is ignored, unlike the JDK's default local loader delegate, which loads classes
		 * from added paths. The JShell.addToClasspath calls in createShell still reach the
		 * compiler, but snippet classes resolve only through the game's class loader.
		 */
		@Override
		public void addToClasspath(String path) {
		}

		@Override
		public Class<?> findClass(String name) throws ClassNotFoundException {
			return this.loader.loadClass(name);
		}
	}
}
