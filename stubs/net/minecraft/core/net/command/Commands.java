// Engine stand-in: the chat commands ("/name args") a player can run, and the list the chat suggestions show.
package net.minecraft.core.net.command;

import java.util.List;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.EntityDispatcher;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.gamemode.Gamemode;
import net.minecraft.core.player.gamemode.Gamemodes;

public final class Commands {
	private static final List<Command> COMMANDS = List.of(
			new Command("help", "/help", "Lists the commands"),
			new Command("gamemode", "/gamemode <survival|creative|adventure|hardcore|spectator>", "Changes your gamemode"),
			new Command("give", "/give <item> [count] [meta]", "Gives you an item, by id or key"),
			new Command("kill", "/kill", "Kills you"),
			new Command("seed", "/seed", "Shows the world seed"),
			new Command("summon", "/summon <entity>", "Spawns an entity where you stand"),
			new Command("time", "/time <set|add> <ticks>", "Sets the time of day"),
			new Command("tp", "/tp <x> <y> <z>", "Teleports you"));

	private Commands() {}

	public static List<Command> getCommands() {
		return COMMANDS;
	}

	/** Runs a command line (without the leading "/"); the answer goes to the player's chat. */
	public static void run(Player player, String line) {
		String[] args = line.trim().split("\\s+");
		try {
			switch (args[0]) {
				case "help":
					for (Command c : COMMANDS) player.sendMessage(TextFormatting.YELLOW + c.usage + TextFormatting.RESET + " - " + c.description);
					return;
				case "gamemode": {
					Gamemode mode = switch (args[1].toLowerCase()) {
						case "survival", "0" -> Gamemodes.SURVIVAL;
						case "creative", "1" -> Gamemodes.CREATIVE;
						case "adventure", "2" -> Gamemodes.ADVENTURE;
						case "hardcore", "3" -> Gamemodes.HARDCORE;
						case "spectator", "4" -> Gamemodes.SPECTATOR;
						default -> null;
					};
					if (mode == null) break;
					player.setGamemode(mode);
					player.sendMessage("Gamemode set to " + args[1]);
					return;
				}
				case "give": {
					Item item = findItem(args[1]);
					if (item == null) {
						player.sendMessage(TextFormatting.RED + "Unknown item " + args[1]);
						return;
					}
					int count = args.length > 2 ? Integer.parseInt(args[2]) : 1;
					ItemStack stack = new ItemStack(item.id, count, args.length > 3 ? Integer.parseInt(args[3]) : 0, null);
					player.inventory.insertItem(stack, true);
					if (stack.stackSize > 0) player.dropPlayerItem(stack);
					player.sendMessage("Gave " + count + " " + item.getKey());
					return;
				}
				case "kill":
					player.setHealth(0);
					return;
				case "seed":
					player.sendMessage("Seed: " + player.world.getRandomSeed());
					return;
				case "summon": {
					Entity e = EntityDispatcher.getInstance().createEntityInWorld(args[1], player.world);
					if (e == null) {
						player.sendMessage(TextFormatting.RED + "Unknown entity " + args[1]);
						return;
					}
					e.moveTo(player.x, player.y, player.z, player.yRot, 0.0F);
					player.world.entityJoinedWorld(e);
					return;
				}
				case "time": {
					long ticks = Long.parseLong(args[2]);
					if (args[1].equals("add")) ticks += player.world.getWorldTime();
					else if (!args[1].equals("set")) break;
					player.world.setWorldTime(ticks);
					player.sendMessage("Time set to " + ticks);
					return;
				}
				case "tp":
					player.moveTo(Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]), player.yRot, player.xRot);
					player.xd = player.yd = player.zd = 0.0;
					return;
				default:
					player.sendMessage(TextFormatting.RED + "Unknown command /" + args[0] + ", try /help");
					return;
			}
		} catch (RuntimeException ignored) {
			// missing or bad arguments: show the usage below
		}
		for (Command c : COMMANDS) {
			if (c.name.equals(args[0])) player.sendMessage(TextFormatting.RED + "Usage: " + c.usage);
		}
	}

	private static Item findItem(String idOrKey) {
		for (Item item : Item.itemsList) {
			if (item != null && (String.valueOf(item.id).equals(idOrKey) || item.getKey().equals(idOrKey) || item.getKey().endsWith("." + idOrKey))) return item;
		}
		return null;
	}

	public static class Command {
		public final String name, usage, description;

		public Command(String name, String usage, String description) {
			this.name = name;
			this.usage = usage;
			this.description = description;
		}
	}
}
