// Engine stand-in: a network packet: an id byte, then its fields (read/write); the id registry; item stack and NBT helpers.
package net.minecraft.core.net.packet;

import com.mojang.nbt.NbtIo;
import com.mojang.nbt.tags.CompoundTag;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public abstract class Packet {
	private static final Map<Integer, Supplier<? extends Packet>> ID_TO_PACKET = new HashMap<>();
	private static final Map<Class<? extends Packet>, Integer> CLASS_TO_ID = new HashMap<>();

	static {
		register(0, PacketKeepAlive.class, PacketKeepAlive::new);
		register(1, PacketLogin.class, PacketLogin::new);
		register(3, PacketPlayerPosition.class, PacketPlayerPosition::new);
		register(4, PacketPlayerSpawn.class, PacketPlayerSpawn::new);
		register(5, PacketEntityMove.class, PacketEntityMove::new);
		register(6, PacketEntityDestroy.class, PacketEntityDestroy::new);
		register(7, PacketEntityEquipment.class, PacketEntityEquipment::new);
		register(10, PacketSetCarriedItem.class, PacketSetCarriedItem::new);
		register(11, PacketPlayerAction.class, PacketPlayerAction::new);
		register(12, PacketUseOrPlaceItemStack.class, PacketUseOrPlaceItemStack::new);
		register(13, PacketEntityInteract.class, PacketEntityInteract::new);
		register(14, PacketContainerClick.class, PacketContainerClick::new);
		register(15, PacketSetPaintingArt.class, PacketSetPaintingArt::new);
		register(16, PacketSetItemName.class, PacketSetItemName::new);
		register(17, PacketTileEntityData.class, PacketTileEntityData::new);
		register(255, PacketDisconnect.class, PacketDisconnect::new);
	}

	private static <T extends Packet> void register(int id, Class<T> type, Supplier<T> factory) {
		ID_TO_PACKET.put(id, factory);
		CLASS_TO_ID.put(type, id);
	}

	public int getPacketId() {
		return CLASS_TO_ID.get(getClass());
	}

	public abstract void read(DataInputStream in) throws IOException;

	public abstract void write(DataOutputStream out) throws IOException;

	public static void writePacket(Packet packet, DataOutputStream out) throws IOException {
		out.writeByte(packet.getPacketId());
		packet.write(out);
	}

	public static Packet readPacket(DataInputStream in) throws IOException {
		int id = in.readUnsignedByte();
		Supplier<? extends Packet> factory = ID_TO_PACKET.get(id);
		if (factory == null) throw new IOException("Bad packet id " + id);
		Packet packet = factory.get();
		packet.read(in);
		return packet;
	}

	protected static void writeItemStack(@Nullable ItemStack stack, DataOutputStream out) throws IOException {
		if (stack == null) {
			out.writeShort(-1);
			return;
		}
		out.writeShort(stack.itemID);
		out.writeByte(stack.stackSize);
		out.writeShort(stack.getMetadata());
	}

	protected static @Nullable ItemStack readItemStack(DataInputStream in) throws IOException {
		int id = in.readShort();
		if (id < 0) return null;
		int count = in.readByte();
		return new ItemStack(id, count, in.readShort(), null);
	}

	protected static void writeTag(CompoundTag tag, DataOutputStream out) throws IOException {
		NbtIo.write(tag, out);
	}

	protected static CompoundTag readTag(DataInputStream in) throws IOException {
		return NbtIo.read(in);
	}

	/** Name and public fields, e.g. for a server log. */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append('{');
		for (Field f : getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers())) continue;
			try {
				Object v = f.get(this);
				sb.append(sb.charAt(sb.length() - 1) == '{' ? "" : ", ").append(f.getName()).append('=').append(v instanceof int[] ? Arrays.toString((int[]) v)
						: v instanceof ItemStack s ? "ItemStack{id=" + s.itemID + ", count=" + s.stackSize + ", meta=" + s.getMetadata() + "}" : v);
			} catch (IllegalAccessException ignored) {
			}
		}
		return sb.append('}').toString();
	}
}
