// Engine stand-in: the mobs the guidebook lists, with their health and drops read from an example of each.
package net.minecraft.client.gui.guidebook.mobs;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.world.WorldEmpty;
import net.minecraft.core.WeightedRandomLootObject;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.EntityDispatcher;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.entity.animal.MobButterfly;
import net.minecraft.core.entity.animal.MobChicken;
import net.minecraft.core.entity.animal.MobCow;
import net.minecraft.core.entity.animal.MobDeer;
import net.minecraft.core.entity.animal.MobFireflyCluster;
import net.minecraft.core.entity.animal.MobPig;
import net.minecraft.core.entity.animal.MobSheep;
import net.minecraft.core.entity.animal.MobSquid;
import net.minecraft.core.entity.animal.MobWolf;
import net.minecraft.core.entity.monster.MobCreeper;
import net.minecraft.core.entity.monster.MobGhast;
import net.minecraft.core.entity.monster.MobGiant;
import net.minecraft.core.entity.monster.MobScorpion;
import net.minecraft.core.entity.monster.MobSkeleton;
import net.minecraft.core.entity.monster.MobSlime;
import net.minecraft.core.entity.monster.MobSnowman;
import net.minecraft.core.entity.monster.MobSpider;
import net.minecraft.core.entity.monster.MobZombie;
import net.minecraft.core.entity.monster.MobZombieArmored;
import net.minecraft.core.entity.monster.MobZombiePig;
import net.minecraft.core.item.ItemStack;

import org.slf4j.Logger;

public final class MobInfoRegistry {
	private static final Logger LOGGER = LogUtils.getLogger();
	private static final Map<Class<? extends Mob>, MobInfo> INFOS = new LinkedHashMap<>();

	static {
		List<Class<? extends Mob>> mobs = List.of(MobPig.class, MobCow.class, MobSheep.class, MobChicken.class, MobDeer.class, MobWolf.class,
				MobSquid.class, MobButterfly.class, MobFireflyCluster.class, MobZombie.class, MobZombieArmored.class, MobSkeleton.class,
				MobSpider.class, MobCreeper.class, MobSlime.class, MobScorpion.class, MobSnowman.class, MobZombiePig.class, MobGhast.class,
				MobGiant.class);
		for (Class<? extends Mob> mob : mobs) register(mob);
	}

	private MobInfoRegistry() {}

	private static void register(Class<? extends Mob> mobClass) {
		EntityDispatcher.EntityDispatcherEntry<?> entry = EntityDispatcher.getInstance().entryForClass(mobClass);
		String name = entry != null ? entry.namespaceID.substring(entry.namespaceID.indexOf(':') + 1) : mobClass.getSimpleName();
		int health = 0;
		List<MobDrop> drops = new ArrayList<>();
		try {
			Mob example = (Mob) EntityDispatcher.getInstance().createEntityInWorld(mobClass, WorldEmpty.INSTANCE);
			if (example != null) {
				health = example.getMaxHealth();
				for (WeightedRandomLootObject loot : example.mobDrops) drops.add(new MobDrop(loot.getDefinedItemStack(), loot.min, loot.max));
			}
		} catch (RuntimeException e) {
			LOGGER.error("Could not read the stats of mob '{}'", mobClass.getSimpleName(), e);
		}
		INFOS.put(mobClass, new MobInfo(mobClass, "guidebook.section.mob." + name + ".name", "guidebook.section.mob." + name + ".desc", health, 0, drops.toArray(new MobDrop[0])));
	}

	public static Iterable<Class<? extends Mob>> getMobClassList() {
		return INFOS.keySet();
	}

	public static MobInfo getMobInfo(Class<? extends Mob> mobClass) {
		return INFOS.get(mobClass);
	}

	public static class MobInfo {
		private final Class<? extends Entity> entityClass;
		private final String nameKey, descriptionKey;
		private final int health, score;
		private final MobDrop[] drops;

		public MobInfo(Class<? extends Entity> entityClass, String nameKey, String descriptionKey, int health, int score, MobDrop[] drops) {
			this.entityClass = entityClass;
			this.nameKey = nameKey;
			this.descriptionKey = descriptionKey;
			this.health = health;
			this.score = score;
			this.drops = drops;
		}

		public Class<? extends Entity> getEntityClass() {
			return this.entityClass;
		}

		public String getNameTranslationKey() {
			return this.nameKey;
		}

		public String getDescriptionTranslationKey() {
			return this.descriptionKey;
		}

		public int getHealth() {
			return this.health;
		}

		public int getScore() {
			return this.score;
		}

		public MobDrop[] getDrops() {
			return this.drops;
		}
	}

	public static class MobDrop {
		private final ItemStack stack;
		private final int minAmount, maxAmount;

		public MobDrop(ItemStack stack, int minAmount, int maxAmount) {
			this.stack = stack;
			this.minAmount = minAmount;
			this.maxAmount = maxAmount;
		}

		public ItemStack getStack() {
			return this.stack;
		}

		public int getMinAmount() {
			return this.minAmount;
		}

		public int getMaxAmount() {
			return this.maxAmount;
		}
	}
}
