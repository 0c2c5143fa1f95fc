// Engine stand-in: a stack of items (id, count, metadata and a data tag holding e.g. the custom name).
package net.minecraft.core.item;

import java.util.Objects;

import com.mojang.nbt.tags.CompoundTag;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogic;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.lang.I18n;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.Nullable;

public final class ItemStack {
	public int stackSize;
	public int itemID;
	private int metadata;
	private CompoundTag data;
	public int animationsToGo;

	public ItemStack(int itemID, int stackSize, int metadata, @Nullable CompoundTag data) {
		this.itemID = itemID;
		this.stackSize = stackSize;
		this.metadata = metadata;
		this.data = data != null ? data : new CompoundTag();
	}

	public ItemStack(int itemID, int stackSize, int metadata) {
		this(itemID, stackSize, metadata, null);
	}

	public ItemStack(Item item) {
		this(item, 1);
	}

	public ItemStack(Item item, int stackSize) {
		this(item, stackSize, 0);
	}

	public ItemStack(Item item, int stackSize, int metadata) {
		this(item.id, stackSize, metadata, null);
	}

	public ItemStack(Item item, int stackSize, int metadata, @Nullable CompoundTag data) {
		this(item.id, stackSize, metadata, data);
	}

	public ItemStack(Block<?> block) {
		this(block, 1);
	}

	public ItemStack(Block<?> block, int stackSize) {
		this(block, stackSize, 0);
	}

	public ItemStack(Block<?> block, int stackSize, int metadata) {
		this(block.id(), stackSize, metadata, null);
	}

	public ItemStack(BlockLogic logic) {
		this(logic.block);
	}

	public Item getItem() {
		return Item.itemsList[itemID];
	}

	public int getMetadata() {
		return metadata;
	}

	public void setMetadata(int metadata) {
		this.metadata = metadata;
	}

	public CompoundTag getData() {
		return data;
	}

	public boolean hasCustomName() {
		return data.containsKey("name") && !data.getString("name").isEmpty();
	}

	public String getCustomName() {
		return data.getString("name");
	}

	public void setCustomName(String name) {
		data.putString("name", name);
	}

	public byte getDisplayColor() {
		return data.containsKey("color") ? (byte) data.getInteger("color") : 0;
	}

	public String getItemKey() {
		return getItem().getLanguageKey(this);
	}

	public String getDisplayName() {
		return hasCustomName() ? getCustomName() : I18n.getInstance().translateKey(getItemKey() + ".name");
	}

	public String getItemDescription() {
		return I18n.getInstance().translateKey(getItemKey() + ".desc");
	}

	public int getMaxStackSize() {
		return getItem().getMaxStackSize();
	}

	public boolean isItemStackDamageable() {
		return getItem().isDamageable();
	}

	public int getMaxDamage() {
		return getItem().getMaxDamage();
	}

	/** Same item, metadata and data, so the two may share a slot. */
	public boolean canStackWith(@Nullable ItemStack other) {
		return other != null && other.itemID == itemID && other.metadata == metadata && Objects.equals(other.data, data);
	}

	public ItemStack copy() {
		return new ItemStack(itemID, stackSize, metadata, data.copy());
	}

	public ItemStack splitStack(int count) {
		ItemStack s = copy();
		s.stackSize = count;
		stackSize -= count;
		return s;
	}

	/** Uses up one item, unless the player's gamemode does not consume items. */
	public void consumeItem(@Nullable Player player) {
		if (player == null || player.getGamemode().hasBlockConsumption()) stackSize--;
	}

	public void onBlockDestroyed(World world, Player player, Block<?> block, TilePosc tilePos, Side side) {
		getItem().onBlockDestroyed(this, world, player, block, tilePos, side);
	}

	public CompoundTag writeToNBT(CompoundTag tag) {
		tag.putInt("id", itemID);
		tag.putInt("Count", stackSize);
		tag.putInt("Damage", metadata);
		tag.putCompound("Data", data);
		return tag;
	}

	@Nullable
	public static ItemStack readItemStackFromNbt(CompoundTag tag) {
		int id = tag.getInteger("id");
		if (id <= 0 || id >= Item.itemsList.length || Item.itemsList[id] == null) return null;
		CompoundTag data = tag.containsKey("Data") ? tag.getCompound("Data") : null;
		return new ItemStack(id, tag.getInteger("Count"), tag.getInteger("Damage"), data);
	}

	@Override
	public String toString() {
		return stackSize + "x" + getItemKey() + "@" + metadata;
	}
}
