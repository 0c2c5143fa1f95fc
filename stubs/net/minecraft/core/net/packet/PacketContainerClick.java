// Engine stand-in: an inventory action on an open menu, with its result stack and action id.
package net.minecraft.core.net.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.minecraft.core.InventoryAction;
import net.minecraft.core.item.ItemStack;

public class PacketContainerClick extends Packet {
	public int windowId;
	public InventoryAction action;
	public int[] args;
	public ItemStack itemStack;
	public short actionId;

	public PacketContainerClick() {
	}

	public PacketContainerClick(int windowId, InventoryAction action, int[] args, ItemStack itemStack, short actionId) {
		this.windowId = windowId;
		this.action = action;
		this.args = args;
		this.itemStack = itemStack;
		this.actionId = actionId;
	}

	@Override
	public void read(DataInputStream in) throws IOException {
		this.windowId = in.readByte();
		this.action = InventoryAction.values()[in.readByte()];
		int n = in.readByte();
		this.args = n < 0 ? null : new int[n];
		for (int i = 0; i < n; i++) this.args[i] = in.readInt();
		this.itemStack = readItemStack(in);
		this.actionId = in.readShort();
	}

	@Override
	public void write(DataOutputStream out) throws IOException {
		out.writeByte(this.windowId);
		out.writeByte(this.action.ordinal());
		out.writeByte(this.args == null ? -1 : this.args.length);
		if (this.args != null) for (int a : this.args) out.writeInt(a);
		writeItemStack(this.itemStack, out);
		out.writeShort(this.actionId);
	}
}
