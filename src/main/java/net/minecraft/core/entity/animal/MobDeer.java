/*
 * Runs a deer mob whose behaviour is held in a swappable BrainState: roaming, sniffing, spooked,
 * fleeing, and a transitional wrapper that delays a switch. On each AI update, updateAI ticks the
 * current state, and a non-null, different result becomes the new state and has init called, which
 * sets the walk flag and usually moveSpeed. Being hurt by an attacker forces fleeing at once. The
 * spooked and fleeing states spread themselves to nearby deer on init. findThreatNearby prefers
 * the closest player whose gamemode has hostile mobs, else the closest wolf.
 */
package net.minecraft.core.entity.animal;

import com.mojang.nbt.tags.CompoundTag;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.WeightedRandomLootObject;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.Items;
import net.minecraft.core.util.helper.DamageType;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.season.Seasons;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.joml.primitives.AABBd;

public class MobDeer extends MobAnimal {

	/**
	 * Public so that other deer's syncToOtherDeer can overwrite it directly; those writes skip
	 * init, which runs later when the wrapped state is handed back through updateAI.
	 */
	@NotNull
	public BrainState brainState;

	public List<WeightedRandomLootObject> burningMobDrops;

	/**
	 * These radii are compared against squared distances: 10, 7 and 3 blocks become 100, 49 and 9.
	 */
	private static final float SPOOK_DISTANCE = 10.0f;
	private static final float FLEE_DISTANCE = 7.0f;
	private static final float SNEAK_FLEE_DISTANCE = 3.0f;

	public MobDeer(World world) {
		super(world);

		brainState = new RoamingBrainState(this);
		burningMobDrops = new ArrayList<>();

		this.setTextureIdentifier("minecraft", "deer");
		setSize(0.9f, 1.3f);
		this.moveSpeed = 0.8f;
		this.mobDrops.add(new WeightedRandomLootObject(Items.FOOD_VENISON_RAW.getDefaultStack(), 1, 2));
		this.burningMobDrops.add(new WeightedRandomLootObject(Items.FOOD_VENISON_COOKED.getDefaultStack(), 1, 2));
		this.jumpHeight = 0.5;

		// Must run after moveSpeed is set above, because RoamingBrainState.init overwrites the 0.8
		// with 0.4.
		this.brainState.init();
	}

	@Override
	public void onLivingUpdate() {
		super.onLivingUpdate();
	}

	@Override
	public boolean hurt(@Nullable Entity attacker, int damage, DamageType type) {
		// If we are damaged, enter a BrainState to flee
		if (attacker != null) {
			// Assigned before init, so the sync in FleeingBrainState.init sees this deer as
			// already fleeing and leaves it alone. Damage with a null attacker keeps the current
			// state.
			this.brainState = new FleeingBrainState(this, attacker);
			this.brainState.init();
		}

		return super.hurt(attacker, damage, type);
	}

	@Override
	protected void updateAI() {
		super.updateAI();

		// Run the BrainState behaviour, and swap to the output (if non-null)
		@Nullable BrainState newBrainState = brainState.tick();
		// The identity check avoids re-running init when a state returns itself. If a
		// TransitionalBrainState's wrapped old state returns a successor, that successor replaces
		// the transitional state and its pending state is dropped.
		if(newBrainState != null && newBrainState != brainState) {
			brainState = newBrainState;
			brainState.init();
		}
	}

	@Override
	protected List<WeightedRandomLootObject> getMobDrops() {
		// Cooked venison drops instead of raw while the deer is still on fire.
		if (this.remainingFireTicks > 0) {
			return this.burningMobDrops;
		}

		return this.mobDrops;
	}

	@Nullable
	protected Entity findThreatNearby() {
		int dist = 10;

		// Check for players in range, because they have highest priority
		@Nullable Player player = this.world.getClosestPlayer(this.x, this.y, this.z, dist);
		if (player != null) {
			// A player in range whose gamemode has no hostile mobs is ignored, and the wolf check
			// below still runs.
			if (player.getGamemode().hasHostileMobs()) {
				return player;
			}
		}

		// Check for wolves if no player that counts is near
		if (player == null || !player.getGamemode().hasHostileMobs()) {
			AABBd checkBB = new AABBd(this.x, this.y, this.z, this.x + 1.0f, this.y + 1.0f, this.z + 1.0f);
			// The unit box at the deer is grown by 8 on x and z and by 4 on y.
			MathHelper.aabbGrow(checkBB, dist - 2.0f, 4.0, dist - 2.0f, checkBB);
			List<MobWolf> nearbyWolves = this.world.getEntitiesWithinAABB(MobWolf.class, checkBB);
			if (!nearbyWolves.isEmpty()) {
				// Linear scan for the minimum squared distance, so no square roots are taken.
				@NotNull MobWolf closestWolf = nearbyWolves.get(0);
				double closestWolfDist = this.distanceToSqr(closestWolf);
				for (int i = 1; i < nearbyWolves.size(); i++) {
					@NotNull MobWolf wolf = nearbyWolves.get(i);
					double wolfDist = this.distanceToSqr(wolf);
					if (wolfDist < closestWolfDist) {
						closestWolf = wolf;
						closestWolfDist = wolfDist;
					}
				}

				return closestWolf;
			}
		}

		return null;
	}

	private void findRandomPathToRunTo(@NotNull Entity threat) {
		// The jitter nextInt(8) - 4 is in -4..3 per axis. For example, with the deer at (0,0), the
		// threat at (5,0) and zero jitter, the direction is (-5,0), which normalizes to (-1,0),
		// scales to (-10,0), and gives a target 10 blocks behind the deer.
		this.getPathAwayFromPoint(this.x + this.random.nextInt(8) - 4.0, this.z + this.random.nextInt(8) - 4.0, threat.x, threat.z);
	}

	protected void getPathAwayFromPoint(double x, double z, double pX, double pZ) {
		final int scale = 10; // So the path leads 10 blocks further away from the point, hence "run away"

		@NotNull Vector3d vec = new Vector3d(x - pX, 0.0, z - pZ).normalize().mul(scale);
		// JOML's add changes vec in place and returns it; the target keeps the deer's own y.
		Vector3dc safePoint = vec.add(this.x, this.y, this.z);

		// Replaces any current path; 16 is the search range passed to the pathfinder.
		this.pathToEntity = this.world.getEntityPathToTilePos(this, new TilePos(safePoint), 16);
	}

	@Override
	public void addAdditionalSaveData(@NotNull CompoundTag tag) {
		super.addAdditionalSaveData(tag);
	}

	@Override
	public int getMaxSpawnedInChunk() {
		// Deer spawn only during the overworld winter season, up to 4 per chunk.
		if (this.world.getSeasonManager().getCurrentSeason() == Seasons.OVERWORLD_WINTER) {
			return 4;
		}

		return 0;
	}

	@Override
	public void readAdditionalSaveData(@NotNull CompoundTag tag) {
		super.readAdditionalSaveData(tag);
	}

	@Override
	public String getLivingSound() {
		return "mob.cow";
	}

	@Override
	protected String getHurtSound() {
		return "mob.cowhurt";
	}

	@Override
	protected String getDeathSound() {
		return "mob.cowhurt";
	}

	@Override
	protected float getSoundVolume() {
		return 0.4f;
	}

	/**
	 * init runs once when a state becomes current; tick returns null to stay, or the state to
	 * switch to.
	 */
	public static abstract class BrainState {

		@NotNull
		protected final MobDeer deer;

		public BrainState(@NotNull MobDeer deer) {
			this.deer = deer;
		}

		public abstract void init();

		@Nullable
		public abstract BrainState tick();

	}

	public static class TransitionalBrainState extends BrainState {

		@NotNull
		private final BrainState oldBrainState, newBrainState;

		private long ticksToSwitch;

		public TransitionalBrainState(@NotNull MobDeer deer, @NotNull BrainState newBrainState, long ticksToSwitch) {
			super(deer);
			// Captures whatever state the deer has at construction, so it must be built before
			// deer.brainState is reassigned; at the assignment sites, the right-hand side is
			// evaluated first.
			this.oldBrainState = deer.brainState;
			this.newBrainState = newBrainState;
			this.ticksToSwitch = ticksToSwitch;
		}

		/**
		 * Left empty, so the walk flag and speed stay as the old state set them until the new
		 * state is initialised.
		 */
		@Override
		public void init() {

		}

		/**
		 * With ticksToSwitch = 3, the first three ticks delegate to the old state and the fourth
		 * returns the new one; with 0, the first tick switches.
		 */
		@Override
		@Nullable
		public BrainState tick() {
			if (this.ticksToSwitch > 0) {
				this.ticksToSwitch--;
				return this.oldBrainState.tick();
			}

			return this.newBrainState;
		}

	}

	public static class RoamingBrainState extends BrainState {

		public RoamingBrainState(@NotNull MobDeer deer) {
			super(deer);
		}

		@Override
		public void init() {
			this.deer.doRandomWalk = true;
			this.deer.moveSpeed = 0.4f;
		}

		@Override
		@Nullable
		public BrainState tick() {
			@Nullable Entity closestThreat = this.deer.findThreatNearby();
			if (closestThreat != null) {
				double distSqr = this.deer.distanceToSqr(closestThreat);

				// A non-sneaking player at 6 blocks gives 36 < 49, which means flee; the same
				// player sneaking gives 36 ≥ 9 but 36 < 100, which means spooked.
				if ((!closestThreat.isSneaking() && distSqr < FLEE_DISTANCE * FLEE_DISTANCE) ||
						distSqr < SNEAK_FLEE_DISTANCE * SNEAK_FLEE_DISTANCE) {
					return new FleeingBrainState(this.deer, closestThreat);
				} else if (distSqr < SPOOK_DISTANCE * SPOOK_DISTANCE) {
					return new SpookedBrainState(this.deer, closestThreat);
				}
			}

			// Checked each tick that no threat caused a switch, a 1 in 200 chance to start
			// sniffing.
			if (this.deer.random.nextInt(200) == 0) {
				return new SniffingBrainState(this.deer);
			}

			return null;
		}

	}

	public static class SniffingBrainState extends BrainState {

		public static final int MIN_INTO_SNIFF_TIME = 5, MAX_INTO_SNIFF_TIME = 15, MIN_SNIFF_TIME = 40, MAX_SNIFF_TIME = 80, MIN_OUT_OF_SNIFF_TIME = 5, MAX_OUT_OF_SNIFF_TIME = 10;

		public final int intoSniffTime, sniffTime, outOfSniffTime;

		public final float leanPercentage;

		/**
		 * Counts ticks from 0 through the into, sniff and out phases in turn.
		 */
		public int timer = 0;

		@Nullable
		public BrainState nextBrainState = null;

		public SniffingBrainState(@NotNull MobDeer deer) {
			super(deer);

			// nextInt excludes its bound, so the phases last 5..14, 40..79 and 5..9 ticks, giving
			// a whole sniff of 50..102 ticks.
			this.intoSniffTime = MIN_INTO_SNIFF_TIME + this.deer.random.nextInt(MAX_INTO_SNIFF_TIME - MIN_INTO_SNIFF_TIME);
			this.sniffTime = MIN_SNIFF_TIME + this.deer.random.nextInt(MAX_SNIFF_TIME - MIN_SNIFF_TIME);
			this.outOfSniffTime = MIN_OUT_OF_SNIFF_TIME + this.deer.random.nextInt(MAX_OUT_OF_SNIFF_TIME - MIN_OUT_OF_SNIFF_TIME);

			this.leanPercentage = this.deer.random.nextFloat();
		}

		@Override
		public void init() {
			this.deer.doRandomWalk = true;
			this.deer.moveSpeed = 0.25f;
		}

		@Override
		@Nullable
		public BrainState tick() {
			@Nullable Entity closestThreat = this.deer.findThreatNearby();
			if (closestThreat != null) {
				double distSqr = this.deer.distanceToSqr(closestThreat);

				@Nullable BrainState nextBrainState = null;

				if ((!closestThreat.isSneaking() && distSqr < FLEE_DISTANCE * FLEE_DISTANCE) ||
						distSqr < SNEAK_FLEE_DISTANCE * SNEAK_FLEE_DISTANCE) {
					nextBrainState = new FleeingBrainState(this.deer, closestThreat);
				} else if (distSqr < SPOOK_DISTANCE * SPOOK_DISTANCE) {
					nextBrainState = new SpookedBrainState(this.deer, closestThreat);
				}

				// Swap to other BrainStates if not null
				if (nextBrainState != null) {

					// Just switch to the correct point in animation, then switch out of the animation
					if (this.timer < this.intoSniffTime + this.sniffTime) {
						this.timer = this.intoSniffTime + this.sniffTime;
					}

					// Overwritten on each tick a threat qualifies; a later tick without a threat
					// keeps the last one, which is used when the sniff ends.
					this.nextBrainState = nextBrainState;
				}
			}

			// Once the whole sniff is over, move on to the next BrainState
			if (this.timer >= this.intoSniffTime + this.sniffTime + this.outOfSniffTime) {
				if (this.nextBrainState != null) {
					return this.nextBrainState;
				}

				return new RoamingBrainState(this.deer);
			}

			this.timer++;

			return null;
		}

	}

	public static class SpookedBrainState extends BrainState {

		@NotNull
		public Entity threat;

		/**
		 * Squared distance at construction, used as the baseline for approaching or forgetting.
		 */
		public double threatInitialDistSqr;

		public SpookedBrainState(@NotNull MobDeer deer, @NotNull Entity threat) {
			super(deer);

			this.threat = threat;
			this.threatInitialDistSqr = this.deer.distanceToSqr(this.threat);
		}

		@Override
		public void init() {
			// Clears the path and stops wandering but leaves moveSpeed as the previous state set
			// it.
			this.deer.pathToEntity = null;
			this.deer.doRandomWalk = false;

			this.syncToOtherDeer();
		}

		private void syncToOtherDeer() {
			AABBd checkBB = new AABBd(this.deer.x, this.deer.y, this.deer.z, this.deer.x + 1, this.deer.y + 1, this.deer.z + 1);
			MathHelper.aabbGrow(checkBB, SPOOK_DISTANCE - 2, 4.0, SPOOK_DISTANCE - 2, checkBB);
			// The calling deer is already in this state when init runs, so it is skipped if it is
			// returned. A neighbour still in a TransitionalBrainState is not a SpookedBrainState,
			// so it is wrapped again, around its existing transitional state.
			@NotNull List<@NotNull MobDeer> nearbyDeer = this.deer.world.getEntitiesWithinAABB(MobDeer.class, checkBB);
			for(@NotNull MobDeer deer : nearbyDeer) {
				if(!(deer.brainState instanceof SpookedBrainState)) {
					// A delay of 0..9 ticks, so a group reacts at staggered times; the fleeing
					// sync uses 0..4.
					deer.brainState = new TransitionalBrainState(deer, new SpookedBrainState(deer, this.threat), this.deer.random.nextInt(10));
				}
			}
		}

		@Override
		@Nullable
		public BrainState tick() {
			// Check for nearby threats and swap if they are more threatening.
			@Nullable Entity closestThreat = this.deer.findThreatNearby();
			if (closestThreat != null && closestThreat != this.threat) {
				double distSqr = this.deer.distanceToSqr(closestThreat);

				if ((!closestThreat.isSneaking() && distSqr < FLEE_DISTANCE * FLEE_DISTANCE) ||
						distSqr < SNEAK_FLEE_DISTANCE * SNEAK_FLEE_DISTANCE) {
					return new FleeingBrainState(this.deer, closestThreat);
				} else if (distSqr < SPOOK_DISTANCE * SPOOK_DISTANCE) {
					// A new spooked state for a different threat also resets the baseline
					// distance.
					return new SpookedBrainState(this.deer, closestThreat);
				}
			}

			double threatCurrentDistSqr = this.deer.distanceToSqr(this.threat);

			// Check if we should flee
			if ((!this.threat.isSneaking() && threatCurrentDistSqr < this.threatInitialDistSqr - 2d) ||
					(!this.threat.isSneaking() && threatCurrentDistSqr < FLEE_DISTANCE * FLEE_DISTANCE) ||
					threatCurrentDistSqr < SNEAK_FLEE_DISTANCE * SNEAK_FLEE_DISTANCE) {
				return new FleeingBrainState(this.deer, this.threat);
			}

			// Check if we forgot about the threat and move back to roaming
			if (threatCurrentDistSqr > this.threatInitialDistSqr + 4d) {
				return new RoamingBrainState(this.deer);
			}

			// Look at the threat to appear spooked
			this.deer.lookAt(this.threat, 30.0f, 30.0f);

			return null;
		}

	}

	public static class FleeingBrainState extends BrainState {

		private static final int MAX_FLEE_TIME = 200;
		private static final int NEW_PATH_TIME = 30;

		/**
		 * No path is set in init. The timer counts down 30..1 and repaths on the tick it reads 0,
		 * so a new path comes every 31 ticks, the first on the 31st tick.
		 */
		public int fleeTimer = MAX_FLEE_TIME;
		public int newPathTimer = NEW_PATH_TIME;

		@NotNull
		public Entity threat;

		public FleeingBrainState(@NotNull MobDeer deer, @NotNull Entity threat) {
			super(deer);
			this.threat = threat;
		}

		@Override
		public void init() {
			this.deer.doRandomWalk = false;
			this.deer.moveSpeed = 2.5f;

			this.syncToOtherDeer();
		}

		private void syncToOtherDeer() {
			AABBd checkBB = new AABBd(this.deer.x, this.deer.y, this.deer.z, this.deer.x + 1, this.deer.y + 1, this.deer.z + 1);
			MathHelper.aabbGrow(checkBB, SPOOK_DISTANCE - 2, 4.0, SPOOK_DISTANCE - 2, checkBB);
			@NotNull List<@NotNull MobDeer> nearbyDeer = this.deer.world.getEntitiesWithinAABB(MobDeer.class, checkBB);
			for(@NotNull MobDeer deer : nearbyDeer) {
				if(!(deer.brainState instanceof FleeingBrainState)) {
					deer.brainState = new TransitionalBrainState(deer, new FleeingBrainState(deer, this.threat), this.deer.random.nextInt(5));
				}
			}
		}

		@Override
		@Nullable
		public BrainState tick() {
			// The current threat is replaced by any other threat found that is nearer.
			double threatDistSqr = this.deer.distanceToSqr(this.threat);

			// Check for nearby threats and swap if they are more threatening.
			@Nullable Entity closestThreat = this.deer.findThreatNearby();
			if (closestThreat != null && closestThreat != this.threat) {
				double distSqr = this.deer.distanceToSqr(closestThreat);
				if(distSqr < threatDistSqr) {
					this.threat = closestThreat;
					threatDistSqr = distSqr;
				}
			}

			// Decide when to stop fleeing.
			if (threatDistSqr > SPOOK_DISTANCE * SPOOK_DISTANCE) {
				this.fleeTimer--;
				if (this.fleeTimer <= 0) {
					return new RoamingBrainState(this.deer);
				}
			} else {
				this.fleeTimer = MAX_FLEE_TIME;
			}

			// Set our path to a new pos to keep fleeing.
			if (this.newPathTimer <= 0) {
				this.newPathTimer = NEW_PATH_TIME;
				this.deer.findRandomPathToRunTo(this.threat);
			} else {
				this.newPathTimer--;
			}

			// Make sure we're jumping.
			if(this.deer.onGround && !this.deer.isJumping && this.deer.isWalking) {
				this.deer.yd = 0.35d;
				float yawRadians = this.deer.yRot * 0.01745329f;
				this.deer.xd -= MathHelper.sin(yawRadians) * 0.25f;
				this.deer.zd += MathHelper.cos(yawRadians) * 0.25f;
			}

			return null;
		}

	}

}
