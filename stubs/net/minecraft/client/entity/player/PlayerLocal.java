// Engine stand-in: the client's own player: moved by the key input, flies in creative, chats, opens the screens, and
// shows the game over screen when it dies.
package net.minecraft.client.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Session;
import net.minecraft.client.gui.ScreenGameOver;
import net.minecraft.client.gui.ScreenLabelEditor;
import net.minecraft.client.gui.container.ScreenActivator;
import net.minecraft.client.gui.container.ScreenContainer;
import net.minecraft.client.gui.guidebook.ScreenGuidebook;
import net.minecraft.client.input.PlayerInput;
import net.minecraft.core.achievement.stat.Stat;
import net.minecraft.core.achievement.stat.StatList;
import net.minecraft.core.block.entity.TileEntityActivator;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.EntityDispatcher;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.net.command.Commands;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.player.inventory.container.Container;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.Nullable;
import org.joml.primitives.AABBd;

public class PlayerLocal extends Player {
	public final Minecraft mc;
	public PlayerInput input = new PlayerInput();
	/** Sent chat lines, oldest first. */
	public final List<String> messageHistory = new ArrayList<>();
	public float timeInPortal, prevTimeInPortal;
	private boolean gameOverShown, lastJump;
	private int jumpTriggerTime;

	public PlayerLocal(Minecraft mc, World world, @Nullable Session session) {
		super(world);
		this.mc = mc;
		if (session != null) {
			this.username = session.username;
			this.uuid = session.uuid;
		}
		if (world != null) setGamemode(world.getLevelGamemode());
	}

	public float getFovModifier() {
		return this.flying ? 1.1F : 1.0F;
	}

	@Override
	public void onLivingUpdate() {
		this.prevTimeInPortal = this.timeInPortal;
		this.input.tick();
		this.moveStrafing = this.input.moveStrafe;
		this.moveForward = this.input.moveForward;
		this.sneaking = this.input.sneak;
		boolean jump = this.input.jump;
		if (this.gamemode == Gamemodes.CREATIVE && jump && !this.lastJump) {
			// a double tap of jump starts or stops flying
			if (this.jumpTriggerTime > 0) {
				this.flying = !this.flying;
				this.jumpTriggerTime = 0;
			} else {
				this.jumpTriggerTime = 7;
			}
		}
		if (this.jumpTriggerTime > 0) this.jumpTriggerTime--;
		this.lastJump = jump;
		if (this.flying) {
			this.isJumping = false;
			this.yd += ((jump ? 1 : 0) - (this.sneaking ? 1 : 0)) * 0.15;
		} else {
			if (jump && this.onGround && this.health > 0) addStat(StatList.JUMP, 1);
			this.isJumping = jump;
		}
		super.onLivingUpdate();
		if (this.flying && this.onGround) this.flying = false;
		if (this.tickCount % 20 == 0) noteEncounters();
	}

	/** Mobs within 16 blocks count as met, for the guidebook's mob pages. */
	private void noteEncounters() {
		for (Entity e : this.world.getEntitiesWithinAABBExcludingEntity(this, MathHelper.aabbGrow(this.bb, 16.0, 8.0, 16.0, new AABBd()))) {
			EntityDispatcher.EntityDispatcherEntry<?> entry = e instanceof Mob ? EntityDispatcher.getInstance().entryForClass(e.getClass()) : null;
			if (entry != null) {
				Stat stat = StatList.mobEncounter(entry.namespaceID);
				if (getStat(stat) == 0) addStat(stat, 1);
			}
		}
	}

	@Override
	public void tick() {
		super.tick();
		if (this.health <= 0 && !this.gameOverShown) {
			this.gameOverShown = true;
			addStat(StatList.DEATHS, 1);
			this.mc.displayScreen(new ScreenGameOver());
		}
	}

	@Override
	public void respawnPlayer() {
		super.respawnPlayer();
		this.gameOverShown = false;
	}

	/** A "/" line runs a command; anything else shows as "&lt;name&gt; text" in the chat. */
	public void sendChatMessage(String message) {
		this.messageHistory.add(message);
		if (message.startsWith("/")) {
			Commands.run(this, message.substring(1));
		} else {
			this.mc.hudIngame.addChatMessage("<" + this.username + "> " + message);
		}
	}

	@Override
	public void sendMessage(String message) {
		this.mc.hudIngame.addChatMessage(message);
	}

	@Override
	public void sendStatusMessage(String message) {
		this.mc.hudIngame.addChatMessage(message);
	}

	public void closeScreen() {
		this.mc.displayScreen(null);
	}

	@Override
	public void displayChestScreen(Container container, int x, int y, int z) {
		this.mc.displayScreen(new ScreenContainer(this.inventory, container));
	}

	@Override
	public void displayActivatorScreen(TileEntityActivator activator) {
		this.mc.displayScreen(new ScreenActivator(this.inventory, activator));
	}

	@Override
	public void displayLabelEditor(ItemStack stack, int slot) {
		this.mc.displayScreen(new ScreenLabelEditor(stack, slot));
	}

	@Override
	public void displayGuidebookScreen() {
		this.mc.displayScreen(new ScreenGuidebook(this.mc.currentScreen));
	}

	@Override
	public void addStat(Stat stat, int amount) {
		// This stub counts every stat at once. The game's own player ignores a null stat and
		// counts an achievement only after its parent is unlocked, showing a notice when it is
		// newly earned.
		this.mc.statsCounter.increaseStat(stat, amount);
	}

	@Override
	public int getStat(Stat stat) {
		return this.mc.statsCounter.readStat(stat);
	}
}
