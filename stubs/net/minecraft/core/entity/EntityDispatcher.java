// Engine stand-in: the entity registry: namespace ids to classes and constructors.
package net.minecraft.core.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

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
import net.minecraft.core.entity.monster.MobHuman;
import net.minecraft.core.entity.monster.MobScorpion;
import net.minecraft.core.entity.monster.MobSkeleton;
import net.minecraft.core.entity.monster.MobSlime;
import net.minecraft.core.entity.monster.MobSnowman;
import net.minecraft.core.entity.monster.MobSpider;
import net.minecraft.core.entity.monster.MobZombie;
import net.minecraft.core.entity.monster.MobZombieArmored;
import net.minecraft.core.entity.monster.MobZombiePig;
import net.minecraft.core.entity.projectile.ProjectileArrow;
import net.minecraft.core.entity.projectile.ProjectileCannonball;
import net.minecraft.core.entity.projectile.ProjectileEgg;
import net.minecraft.core.entity.projectile.ProjectileFireball;
import net.minecraft.core.entity.projectile.ProjectilePebble;
import net.minecraft.core.entity.projectile.ProjectileSnowball;
import net.minecraft.core.entity.vehicle.EntityBoat;
import net.minecraft.core.entity.vehicle.EntityMinecart;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.Nullable;

public class EntityDispatcher {
	private static final EntityDispatcher INSTANCE = new EntityDispatcher();
	private final Map<Class<?>, EntityDispatcherEntry<?>> byClass = new HashMap<>();
	private final Map<String, EntityDispatcherEntry<?>> byId = new HashMap<>();

	private EntityDispatcher() {
		register(EntityItem.class, "item", EntityItem::new);
		register(EntityPainting.class, "painting", EntityPainting::new);
		register(ProjectileArrow.class, "arrow", ProjectileArrow::new);
		register(ProjectileSnowball.class, "snowball", ProjectileSnowball::new);
		register(ProjectileFireball.class, "fireball", ProjectileFireball::new);
		register(ProjectileEgg.class, "egg", ProjectileEgg::new);
		register(ProjectilePebble.class, "pebble", ProjectilePebble::new);
		register(ProjectileCannonball.class, "cannonball", ProjectileCannonball::new);
		register(EntityPrimedTNT.class, "tnt", EntityPrimedTNT::new);
		register(EntityFallingBlock.class, "falling_block", EntityFallingBlock::new);
		register(EntityFishingBobber.class, "fishing_bobber", EntityFishingBobber::new);
		register(EntityLightning.class, "lightning", EntityLightning::new);
		register(EntityMinecart.class, "minecart", EntityMinecart::new);
		register(EntityBoat.class, "boat", EntityBoat::new);
		register(MobCreeper.class, "creeper", MobCreeper::new);
		register(MobSkeleton.class, "skeleton", MobSkeleton::new);
		register(MobSpider.class, "spider", MobSpider::new);
		register(MobGiant.class, "giant", MobGiant::new);
		register(MobZombie.class, "zombie", MobZombie::new);
		register(MobSlime.class, "slime", MobSlime::new);
		register(MobGhast.class, "ghast", MobGhast::new);
		register(MobZombiePig.class, "zombie_pig", MobZombiePig::new);
		register(MobZombieArmored.class, "zombie_armored", MobZombieArmored::new);
		register(MobScorpion.class, "scorpion", MobScorpion::new);
		register(MobSnowman.class, "snowman", MobSnowman::new);
		register(MobHuman.class, "human", MobHuman::new);
		register(MobPig.class, "pig", MobPig::new);
		register(MobSheep.class, "sheep", MobSheep::new);
		register(MobCow.class, "cow", MobCow::new);
		register(MobChicken.class, "chicken", MobChicken::new);
		register(MobSquid.class, "squid", MobSquid::new);
		register(MobWolf.class, "wolf", MobWolf::new);
		register(MobButterfly.class, "butterfly", MobButterfly::new);
		register(MobFireflyCluster.class, "firefly_cluster", MobFireflyCluster::new);
		register(MobDeer.class, "deer", MobDeer::new);
	}

	public static EntityDispatcher getInstance() {
		return INSTANCE;
	}

	private <T extends Entity> void register(Class<T> entityClass, String name, Function<World, T> factory) {
		EntityDispatcherEntry<T> entry = new EntityDispatcherEntry<>(entityClass, "minecraft:" + name, factory);
		this.byClass.put(entityClass, entry);
		this.byId.put(entry.namespaceID, entry);
		this.byId.put(name, entry);
	}

	public @Nullable EntityDispatcherEntry<?> entryForClass(Class<?> entityClass) {
		return this.byClass.get(entityClass);
	}

	public @Nullable Entity createEntityInWorld(Class<?> entityClass, World world) {
		EntityDispatcherEntry<?> entry = entryForClass(entityClass);
		return entry == null ? null : entry.factory.apply(world);
	}

	/** By namespace id ("minecraft:pig") or plain name ("pig"). */
	public @Nullable Entity createEntityInWorld(String id, World world) {
		EntityDispatcherEntry<?> entry = this.byId.get(id);
		return entry == null ? null : entry.factory.apply(world);
	}

	public static class EntityDispatcherEntry<T extends Entity> {
		public final Class<T> entityClass;
		public final String namespaceID;
		private final Function<World, T> factory;

		EntityDispatcherEntry(Class<T> entityClass, String namespaceID, Function<World, T> factory) {
			this.entityClass = entityClass;
			this.namespaceID = namespaceID;
			this.factory = factory;
		}
	}
}
