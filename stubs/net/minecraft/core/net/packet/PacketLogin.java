// Engine stand-in: login; the client sends its name, the server answers with the player's entity id and the world.
package net.minecraft.core.net.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PacketLogin extends Packet {
	public static final int PROTOCOL_VERSION = 1;

	public int protocolVersion = PROTOCOL_VERSION;
	public String username = "";
	public int entityId;
	public long seed;
	public String worldType = "";
	/** Index into PacketHandlerClient's gamemode list (0 survival, 1 creative, ...). */
	public int gamemode;

	public PacketLogin() {
	}

	public PacketLogin(String username) {
		this.username = username;
	}

	public PacketLogin(String username, int entityId, long seed, String worldType, int gamemode) {
		this.username = username;
		this.entityId = entityId;
		this.seed = seed;
		this.worldType = worldType;
		this.gamemode = gamemode;
	}

	@Override
	public void read(DataInputStream in) throws IOException {
		this.protocolVersion = in.readInt();
		this.username = in.readUTF();
		this.entityId = in.readInt();
		this.seed = in.readLong();
		this.worldType = in.readUTF();
		this.gamemode = in.readByte();
	}

	@Override
	public void write(DataOutputStream out) throws IOException {
		out.writeInt(this.protocolVersion);
		out.writeUTF(this.username);
		out.writeInt(this.entityId);
		out.writeLong(this.seed);
		out.writeUTF(this.worldType);
		out.writeByte(this.gamemode);
	}
}
