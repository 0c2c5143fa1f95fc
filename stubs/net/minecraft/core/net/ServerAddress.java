// Engine stand-in: a server address "host[:port]" split into host and port.
package net.minecraft.core.net;

public class ServerAddress {
	public static final int DEFAULT_PORT = 25570;
	private final String ip;
	private final int port;

	public ServerAddress(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	/** Parses "host", "host:port" or "[ipv6]:port"; a missing or bad port is the default one. */
	public static ServerAddress fromString(String address) {
		String s = address.trim();
		String host = s;
		String port = null;
		if (s.startsWith("[") && s.contains("]")) {
			host = s.substring(1, s.indexOf(']'));
			String rest = s.substring(s.indexOf(']') + 1);
			if (rest.startsWith(":")) port = rest.substring(1);
		} else if (s.indexOf(':') >= 0 && s.indexOf(':') == s.lastIndexOf(':')) {
			host = s.substring(0, s.indexOf(':'));
			port = s.substring(s.indexOf(':') + 1);
		}
		int p = DEFAULT_PORT;
		try {
			if (port != null) p = Integer.parseInt(port.trim());
		} catch (NumberFormatException ignored) {
		}
		return new ServerAddress(host, p);
	}

	public String getIP() {
		return this.ip;
	}

	public int getPort() {
		return this.port;
	}

	@Override
	public String toString() {
		return (this.ip.contains(":") ? "[" + this.ip + "]" : this.ip) + ":" + this.port;
	}
}
