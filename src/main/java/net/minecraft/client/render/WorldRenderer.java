/*
 * Draws the world each frame and advances camera effects each game tick. updateRenderer runs once
 * per tick to step the camera, the speed-based field of view, fog brightness, the held item, rain
 * splashes and the lightmap. updateCameraAndRender runs every frame in this order: it turns mouse,
 * controller and look-key input into player rotation; it draws the world, or a bare GUI setup when
 * there is none, against a frame-time budget; it sleeps out the rest of the frame; and it draws
 * toasts and any open screen. renderWorld builds projection and view matrices from the active
 * camera and then draws every world layer in a fixed order, ending with the first-person hand. The
 * tick counter, zoom progress, smoothed field-of-view multiplier and last frame time are shared
 * state between these paths.
 */
package net.minecraft.client.render;

import com.mojang.logging.LogUtils;

import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.PlayerLocal;
import net.minecraft.client.gui.ScreenPhotoMode;
import net.minecraft.client.gui.modelviewer.ScreenModelViewer;
import net.minecraft.client.input.InputType;
import net.minecraft.client.input.MouseFilter;
import net.minecraft.client.input.PlayerInput;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.option.enums.ParticlesQuality;
import net.minecraft.client.render.camera.CameraUtil;
import net.minecraft.client.render.camera.EntityCamera;
import net.minecraft.client.render.camera.EntityCameraFirstPerson;
import net.minecraft.client.render.camera.EntityCameraIsometric;
import net.minecraft.client.render.camera.EntityCameraSleeping;
import net.minecraft.client.render.camera.EntityCameraThirdPersonFront;
import net.minecraft.client.render.camera.EntityCameraThirdPersonRear;
import net.minecraft.client.render.colorizer.Colorizers;
import net.minecraft.client.render.culling.CameraFrustum;
import net.minecraft.client.render.particle.ParticleSmoke;
import net.minecraft.client.render.particle.ParticleWaterDrop;
import net.minecraft.client.render.renderer.BlendFactor;
import net.minecraft.client.render.renderer.CompareFunc;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.Shaders;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.client.render.window.CursorShape;
import net.minecraft.client.render.worldtype.WorldTypeFXDispatcher;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.material.Materials;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.entity.animal.MobPig;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.sound.SoundCategory;
import net.minecraft.core.util.debug.Debug;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.util.helper.Time;
import net.minecraft.core.util.phys.HitResult;
import net.minecraft.core.world.World;
import net.minecraft.core.world.biome.Biome;
import net.minecraft.core.world.chunk.provider.ChunkProvider;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.weather.IPrecipitation;
import net.minecraft.core.world.weather.Weather;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.joml.primitives.AABBd;
import org.joml.primitives.AABBdc;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL41;
import org.slf4j.Logger;

public class WorldRenderer {

    private static final Logger LOGGER = LogUtils.getLogger();
    public static final long nsPerSecond = 1000000000L;

    /**
     * Built with this renderer. It is ticked in updateRenderer, updated at the start of every
     * frame, and switched on and off around the lit passes.
     */
    public final LightmapHelper lightmapHelper;
    public Minecraft mc;

    /**
     * Reset from the render distance each time a projection is built. Fog and cloud setup read it
     * afterwards within the same frame.
     */
    public float farPlaneDistance;
    public ItemRenderer itemRenderer;
    public FogManager fogManager;
    /**
     * Counts calls to updateRenderer, so it advances once per game tick and not once per frame. It
     * seeds rain splash placement and drives the portal wobble and the precipitation texture
     * scroll.
     */
    private int tick;
    /**
     * Nearest selectable entity found by the last getMouseOver. Each call clears it before
     * searching.
     */
    private Entity pointedEntity;
    private final MouseFilter mouseFilterXAxis;
    private final MouseFilter mouseFilterYAxis;
    private final float fovModifier;
    private float fovModifierLast;
    /**
     * System.nanoTime taken at the end of the previous frame. The next frame's deadline is this
     * value plus one second divided by the frame cap.
     */
    private long systemTime;
    /**
     * Shared generator. It is reseeded before each use: per tick in addRainParticles and per
     * column in renderPrecipitation, so the same tick or column gives the same pattern.
     */
    private final Random random;
    /**
     * Grows by one on every tick that spawns drops, raising the odds of playing the rain sound. It
     * returns to 0 when the sound plays.
     */
    private int rainSoundCounter;
    /**
     * Read every frame. While set, it narrows the field of view, cuts turning speed to a quarter
     * and hides the first-person item.
     */
    public boolean zooming = false;
    /**
     * Wheel-driven zoom offset, kept in [-7.5, 7.5]. Positive values widen the zoomed view and
     * negative values narrow it. It returns to 0 whenever a projection is built while zooming is
     * off.
     */
    private float zoomProgress;

    public WorldRenderer(Minecraft minecraft) {
        this.mc = minecraft;
        this.lightmapHelper = new LightmapHelper(minecraft, this);
        farPlaneDistance = 0.0F;
        pointedEntity = null;
        mouseFilterXAxis = new MouseFilter();
        mouseFilterYAxis = new MouseFilter();
        fovModifier = 0.0F;
        fovModifierLast = 0.0F;
        systemTime = 0L;
        random = new Random();
        rainSoundCounter = 0;
        itemRenderer = new ItemRenderer(minecraft);
        this.fogManager = new FogManager(mc);
    }

    /**
     * Runs once per game tick. If no camera exists, a first-person camera for the local player is
     * created here, so it exists before tick() and before addRainParticles reads its position.
     * tick is incremented before the rain particles, so their seed changes every tick.
     */
    public void updateRenderer() {
        updateSpeedFov();
        fovModifierLast = fovModifier;
        if (mc.activeCamera == null) {
            mc.activeCamera = new EntityCameraFirstPerson(mc, mc.thePlayer);
        }
        mc.activeCamera.tick();
        fogManager.updateBrightness();
        ++tick;
        itemRenderer.updateEquippedItem();
        addRainParticles();
        lightmapHelper.tick();
    }

    /**
     * Speed-based field-of-view multiplier, eased toward the player's value once per tick. The Old
     * copy holds the previous tick's value, so each frame can interpolate between the two.
     */
    private float fovMod = 1;
    private float fovModOld = 1;

    private void updateSpeedFov() {
        PlayerLocal player = mc.thePlayer;
        float currentFovModifier = GameSettings.FOV_MODIFICATION.value ? player.getFovModifier() : 1.0F;
        this.fovModOld = fovMod;
        // Moves halfway to the target each tick. Starting at 1.0 with a target of 1.2, it reads
        // 1.1, 1.15, 1.175, so changes settle over a few ticks instead of jumping. With
        // FOV_MODIFICATION off, the target is 1.0.
        fovMod += (currentFovModifier - fovMod) * 0.5F;
    }

    /**
     * Finds what the crosshair points at and stores it in mc.objectMouseOver. Blocks are ray cast
     * up to the gamemode's block reach. Entities are clipped against the segment from the eye to
     * the block-reach end point, and an entity replaces the block result only when it is nearer
     * than the block hit and within entity reach.
     */
    public void getMouseOver(float partialTicks) {
        if (mc.activeCamera == null) {
            return;
        }
        if (mc.currentWorld == null) {
            return;
        }
        double blockReach = mc.thePlayer.getGamemode().getBlockReachDistance();
        double entityReach = mc.thePlayer.getGamemode().getEntityReachDistance();
        Vector3dc eyePos = mc.thePlayer.getPosition(partialTicks, true);
        Vector3dc look = mc.thePlayer.getViewVector(partialTicks);
        assert look != null;
        Vector3dc reachEnd = eyePos.add(look.x() * blockReach, look.y() * blockReach, look.z() * blockReach, new Vector3d());
        mc.objectMouseOver = mc.thePlayer.rayCast(blockReach, partialTicks, false, false, true);

        // With no block hit this distance stays at 1000, far beyond any reach, so the block test
        // in the final check never rejects an entity.
        double hitBlockDistance = 1000.0d;
        if (mc.objectMouseOver != null) {
            hitBlockDistance = eyePos.distance(mc.objectMouseOver.location);
        }

        pointedEntity = null;
        float expand = 1.0F;
        // The search box is the player's box stretched along the look vector by entity reach, then
        // grown by 1 on every side. This fetches only entities near the line of sight before the
        // exact clip test.
        AABBd entitySearchBox = MathHelper.aabbExpand(mc.thePlayer.bb, look.x() * entityReach, look.y() * entityReach, look.z() * entityReach, new AABBd());
        MathHelper.aabbGrow(entitySearchBox, expand, expand, expand, entitySearchBox);
        List<Entity> entities = mc.currentWorld.getEntitiesWithinAABBExcludingEntity(mc.thePlayer, entitySearchBox);
        double pointedEntityDistance = 0.0D;

        for (int i = 0; i < entities.size(); ++i) {
            Entity entity = entities.get(i);
            if (!entity.isSelectable()) continue;
            // The entity the player rides is tested with its bare bounding box. Every other
            // entity's box is grown by its pick radius.
            float hitRadius = entity == mc.thePlayer.vehicle ? 0.0F : entity.getPickRadius();
            AABBdc hitBox = MathHelper.aabbGrow(entity.bb, hitRadius, hitRadius, hitRadius, new AABBd());
            // When the eye is already inside a hitbox, that entity is taken at distance 0. No clip
            // point can be nearer than 0, so only a later box that also contains the eye can
            // replace it.
            if (hitBox.containsPoint(eyePos)) {
                pointedEntity = entity;
                pointedEntityDistance = 0.0D;
            } else {
                HitResult hitResult = MathHelper.aabbClip(hitBox, eyePos, reachEnd);
                if (hitResult != null) {
                    double entityDistance = eyePos.distance(hitResult.location);
                    // Keeps the closest clip point. On a tie, the earlier entity stays.
                    if (pointedEntity == null || entityDistance < pointedEntityDistance) {
                        pointedEntity = entity;
                        pointedEntityDistance = entityDistance;
                    }
                }
            }
        }

        // Drops an entity that lies behind the block hit or beyond entity reach. With no entity
        // found the distance is 0, so this check has no effect.
        if (pointedEntityDistance > hitBlockDistance || pointedEntityDistance > entityReach) {
            pointedEntity = null;
        }

        if (pointedEntity != null) {
            // The entity result replaces the block result from the ray cast.
            mc.objectMouseOver = new HitResult.Entity(pointedEntity);
        }
    }

    /**
     * Builds the field of view in degrees. With isModifiedByFOV set, the base comes from the
     * camera: a getFov() of 0.4 gives (int)(40 + 30) = 70, which is then scaled by the speed
     * multiplier interpolated across the frame. Without it the base stays at 70, which is what the
     * hand projection uses.
     */
    private float getFOVModifier(float partialTick, boolean isModifiedByFOV) {
        Mob livingEntity = null;
        if (mc.activeCamera instanceof EntityCamera) {
            livingEntity = ((EntityCamera)mc.activeCamera).mob;
        }

        float fov = 70.0F;
        if (isModifiedByFOV) {
            fov = (int) (mc.activeCamera.getFov() * 100.0 + 30);
            fov *= org.joml.Math.lerp(fovModOld, fovMod, partialTick);
        }

        // Being under water narrows the view by 10 degrees, but only while FOV changes are
        // enabled.
        if (GameSettings.FOV_MODIFICATION.value && CameraUtil.isUnderLiquid(mc.activeCamera, mc.currentWorld, Materials.WATER, partialTick)) {
            fov -= 10.0F;
        }
        if (livingEntity != null && livingEntity.getHealth() <= 0) {
            float deathProgress = livingEntity.deathTime + partialTick;
            // While the camera's mob is dead the view narrows. The divisor is 1 at deathProgress 0
            // and 2 at 500, and it approaches 3, so the field of view falls toward a third of its
            // value.
            fov /= ((1.0F - 500.0F / (deathProgress + 500.0F)) * 2.0F) + 1.0F;
        }

        return fov + fovModifierLast + (fovModifier - fovModifierLast) * partialTick;
    }

    /**
     * Tilts the given view matrix for the camera's mob and returns the same matrix. Rotations are
     * appended to it. A camera that is not an EntityCamera leaves the matrix untouched.
     */
    @NotNull
    private org.joml.Matrix4f hurtCameraEffect(@NotNull org.joml.Matrix4f matrix, float partialTick) {
        if (mc.activeCamera instanceof EntityCamera) {
            Mob mob = ((EntityCamera) mc.activeCamera).mob;
            float hurtInterp = mob.hurtTime - partialTick;
            if (mob.getHealth() <= 0) {
                float deathProgress = mob.deathTime + partialTick;
                // Death roll of 40 - 8000 / (d + 200) degrees: 0 at d = 0, 20 at d = 200,
                // approaching 40 as d grows.
                matrix.rotateZ(org.joml.Math.toRadians(40.0F - 8000.0F / (deathProgress + 200.0F)));
            }

            // hurtTime counts down, so while a hit is shown the normalized value falls from about
            // 1 to 0. Once it is below 0, no shake is added.
            if (hurtInterp >= 0.0F) {
                hurtInterp /= mob.maxHurtTime;
                // The fourth power moves the shake late in the countdown. A normalized value of
                // 0.5 becomes 0.0625, and sin(0.0625 * pi) is about 0.195, which gives a roll of
                // about 2.7 degrees below. At 1.0 the sine is 0 again.
                hurtInterp = MathHelper.sin(hurtInterp * hurtInterp * hurtInterp * hurtInterp * (float) Math.PI);
                float attackYaw = mob.attackedAtYaw;
                // Turning by -yaw, rolling, then turning back makes the roll happen around the
                // direction the hit came from rather than the view axis.
                matrix.rotateY(org.joml.Math.toRadians(-attackYaw));
                matrix.rotateZ(org.joml.Math.toRadians(-hurtInterp * 14.0F));
                matrix.rotateY(org.joml.Math.toRadians(attackYaw));
            }

            return matrix;
        }
        return matrix;
    }

    /**
     * Appends the walk bob when the camera follows a player. isHand selects the softer bob used
     * for the held item while riding a pig.
     */
    @NotNull
    private org.joml.Matrix4f setupViewBobbing(@NotNull org.joml.Matrix4f matrix, float partialTick, boolean isHand) {
        if (mc.activeCamera instanceof EntityCamera && ((EntityCamera) mc.activeCamera).mob instanceof Player) {
            Player player = (Player)((EntityCamera) mc.activeCamera).mob;
            // Walk distance, camera velocity and pitch are interpolated across the frame, so the
            // bob moves smoothly between ticks.
            float walkDist = -MathHelper.lerp(player.walkDistO, player.walkDist, partialTick);
            float cameraVel = MathHelper.lerp(player.cameraVelocityOld, player.cameraVelocity, partialTick);
            float cameraPitch = MathHelper.lerp(player.prevCameraPitch, player.cameraPitch, partialTick);

            if (isHand && player.vehicle instanceof MobPig) {
                cameraVel /= 4.0F;
                walkDist /= 2.0F;
            }

            // Skating cuts the bob phase and the pitch sway to a quarter.
            if (player.isSkating) {
                walkDist *= 0.25F;
                cameraPitch *= 0.25F;
            }

            // The offset follows the walked distance d and velocity v: sideways by sin(pi*d) * v /
            // 2 and down by |cos(pi*d)| * v. At d = 0.5 it is v/2 sideways and 0 down; at d = 0 it
            // is 0 sideways and v down.
            matrix.translate(MathHelper.sin(walkDist * (float) Math.PI) * cameraVel * 0.5F, -Math.abs(MathHelper.cos(walkDist * (float) Math.PI) * cameraVel), 0.0F);
            matrix.rotateZ(org.joml.Math.toRadians(MathHelper.sin(walkDist * (float) Math.PI) * cameraVel * 3.0F));
            // A roll of up to 3 degrees times the velocity follows the same phase. A pitch of up
            // to 5 degrees uses a phase shifted by 0.2.
            matrix.rotateX(org.joml.Math.toRadians(org.joml.Math.abs(MathHelper.cos(walkDist * (float) Math.PI - 0.2F) * cameraVel) * 5.0F));
            matrix.rotateX(org.joml.Math.toRadians(cameraPitch));
        }
        return matrix;
    }

    /**
     * Swaps mc.activeCamera to match the current mode. With an entity camera active, photo mode
     * replaces it with a new isometric camera each time this runs. The other branches build a
     * camera only when the current one is of another type, so a camera persists across frames
     * while the mode stays the same.
     */
    private void setupCamera(float partialTick) {
        if (mc.activeCamera instanceof EntityCamera) {
            Mob mob = ((EntityCamera) mc.activeCamera).mob;
            if (mc.currentScreen instanceof ScreenPhotoMode) {
                mc.activeCamera = new EntityCameraIsometric(mc, mob);
            } else {
                if (mob.isPlayerSleeping()) {
                    if (!(mc.activeCamera instanceof EntityCameraSleeping)) {
                        // The sleeping camera is given the mob's block position plus the current
                        // camera's interpolated position and rotation.
                        mc.activeCamera = new EntityCameraSleeping(mc, mob, MathHelper.floor(mob.x), MathHelper.floor(mob.y), MathHelper.floor(mob.z), mc.activeCamera.getX(partialTick), mc.activeCamera.getY(partialTick), mc.activeCamera.getZ(partialTick), mc.activeCamera.getYRot(partialTick), mc.activeCamera.getXRot(partialTick));
                    }
                } else if (GameSettings.THIRD_PERSON_VIEW.value == 0 && !(mc.activeCamera instanceof EntityCameraFirstPerson)) {
                    // THIRD_PERSON_VIEW values 0, 1 and 2 select the first-person, rear and front
                    // cameras. Any other value keeps the current camera.
                    mc.activeCamera = new EntityCameraFirstPerson(mc, mob);
                } else if (GameSettings.THIRD_PERSON_VIEW.value == 1 && !(mc.activeCamera instanceof EntityCameraThirdPersonRear)) {
                    mc.activeCamera = new EntityCameraThirdPersonRear(mc, mob);
                } else if (GameSettings.THIRD_PERSON_VIEW.value == 2 && !(mc.activeCamera instanceof EntityCameraThirdPersonFront)) {
                    mc.activeCamera = new EntityCameraThirdPersonFront(mc, mob);
                }
            }
        }
    }

    /**
     * Calls setupCamera first, so the rotation comes from the camera for the current mode. Normal
     * play applies pitch, then yaw plus 180; LOCK_CAMERA skips both. Photo mode instead applies
     * its own tilt and a yaw of 45 + 45 * rotation degrees, so a rotation of 1 gives 90.
     */
    @NotNull
    public org.joml.Matrix4f orientCamera(@NotNull org.joml.Matrix4f matrix, float partialTick) {
        setupCamera(partialTick);

        if (!(mc.currentScreen instanceof ScreenPhotoMode) && !GameSettings.LOCK_CAMERA.value) {
            matrix.rotateX(org.joml.Math.toRadians((float) mc.activeCamera.getXRot(partialTick)));
            matrix.rotateY(org.joml.Math.toRadians((float) (mc.activeCamera.getYRot(partialTick) + 180.0F)));
        }
        if (mc.currentScreen instanceof ScreenPhotoMode) {
            ScreenPhotoMode screenPhotoMode = (ScreenPhotoMode) mc.currentScreen;
            matrix.rotateX(org.joml.Math.toRadians(screenPhotoMode.getTilt(partialTick)));
            matrix.rotateY(org.joml.Math.toRadians(45.0F + 45.0F * screenPhotoMode.getRotation(partialTick)));
        }
        return matrix;
    }

    /**
     * Fills the given matrix with the world projection. farPlaneDistance is set to the render
     * distance times 16: a render distance of 8 gives 128, with the far clip plane at twice that,
     * 256.
     */
    @NotNull
    public org.joml.Matrix4f getProjectionMatrix(@NotNull org.joml.Matrix4f matrix, float partialTick) {
        matrix.identity();

        farPlaneDistance = GameSettings.RENDER_DISTANCE.value * 16;
        {
            float fov = getFOVModifier(partialTick, true);
            // The zoom result is used only by the perspective branch. Photo mode ignores it.
            if (this.zooming) {
                fov = getZoomedFOV(fov, partialTick);
            } else {
                this.zoomProgress = 0.0F;
            }
            if (mc.currentScreen instanceof ScreenPhotoMode) {
                ScreenPhotoMode screenPhotoMode = ((ScreenPhotoMode) mc.currentScreen);
                // Each zoom step halves the visible area: zoom 1 divides the window size by 2 and
                // zoom 2 by 4. Depth spans plus and minus twice the far plane distance.
                double div = Math.pow(2.0D, screenPhotoMode.getZoom(partialTick));
                matrix.translate(1.0F, 1.0F, 0.0F);
                matrix.ortho(0.0F, (float) (mc.gameWindow.getWidthPixels() / div), 0.0F, (float) (mc.gameWindow.getHeightPixels() / div), -2.0F * farPlaneDistance, 2.0F * farPlaneDistance);
                matrix.translate(screenPhotoMode.getPanX(partialTick), -screenPhotoMode.getPanY(partialTick), 0.0F);
            } else {
                // identity() drops anything set above. The aspect ratio comes from the window's
                // pixel size, the near plane is 0.05 and the far plane is twice farPlaneDistance.
                matrix.identity().perspective(org.joml.Math.toRadians(fov), (float) mc.gameWindow.getWidthPixels() / (float) mc.gameWindow.getHeightPixels(), 0.05F, farPlaneDistance * 2.0F);
            }
        }
        return matrix;
    }

    /**
     * Builds the world view matrix by appending, in order, the hurt and death roll, the walk bob,
     * the portal distortion and finally the camera's own rotation. The camera turn therefore acts
     * on vertices first, and the effects act in view space after it.
     */
    @NotNull
    public org.joml.Matrix4f getViewMatrix(@NotNull org.joml.Matrix4f matrix, float partialTick) {
        matrix.identity();

        hurtCameraEffect(matrix, partialTick);

        // Photo mode turns bobbing off for the world view.
        if (GameSettings.VIEW_BOBBING.value && !(mc.currentScreen instanceof ScreenPhotoMode)) {
            setupViewBobbing(matrix, partialTick, false);
        }
        float portalIntensity = GameSettings.SCREEN_MOTION_EFFECTS.value ? MathHelper.lerp(mc.thePlayer.prevTimeInPortal, mc.thePlayer.timeInPortal, partialTick) : 0.0F;
        if (portalIntensity > 0.0F) {
            // The scale shrinks as time in the portal grows. At intensity 1 it is 5/6 - 0.04,
            // about 0.793, which squares to about 0.629, so the view is stretched about 1.59
            // times.
            float portalScale = 5.0F / (portalIntensity * portalIntensity + 5.0F) - portalIntensity * 0.04F;
            portalScale = portalScale * portalScale;
            float rotation = org.joml.Math.toRadians((tick + partialTick) * 20.0F);
            // The stretch sits between a rotation and its inverse about a fixed diagonal axis. The
            // angle grows 20 degrees per tick, so the stretch direction spins over time.
            matrix.rotate(rotation, 0.0F, 0.7071F, 0.7071F);
            matrix.scale(1.0F / portalScale, 1.0F, 1.0F);
            matrix.rotate(-rotation, 0.0F, 0.7071F, 0.7071F);
        }

        orientCamera(matrix, partialTick);
        return matrix;
    }

    /**
     * Draws the first-person item with its own projection, then ends the world pass and draws
     * screen overlays. The projection is moved back by 1 and its depth is scaled by 0.1, so the
     * item's depth values fall in a thin slice.
     */
    private void renderHand(float partialTick) {
        {
            org.joml.Matrix4f projMat = GLRenderer.projectionM4f();
            projMat.identity();
            farPlaneDistance = GameSettings.RENDER_DISTANCE.value * 16;
            // Passing false keeps the base at 70 degrees and ignores the speed multiplier. The
            // item still narrows under water and during death.
            float fov = getFOVModifier(partialTick, false);
            if (this.zooming) {
                fov = getZoomedFOV(fov, partialTick);
            } else {
                this.zoomProgress = 0.0F;
            }
            projMat.translate(0.0F, 0.0F, -1.0F);
            projMat.scale(1.0F, 1.0F, 0.1F);
            projMat.perspective(org.joml.Math.toRadians(fov), (float) mc.gameWindow.getWidthPixels() / (float) mc.gameWindow.getHeightPixels(), 0.05F, farPlaneDistance * 2.0F);
        }

        org.joml.Matrix4f viewMat = GLRenderer.viewM4f();
        viewMat.identity();
        GLRenderer.modelM4f().identity();
        GLRenderer.pushFrame();
        hurtCameraEffect(viewMat, partialTick);

        if (GameSettings.VIEW_BOBBING.value) {
            setupViewBobbing(viewMat, partialTick, true);
        }

        if (GameSettings.THIRD_PERSON_VIEW.value == 0 && !(mc.currentScreen instanceof ScreenPhotoMode) && mc.activeCamera instanceof EntityCamera && !((EntityCamera) mc.activeCamera).mob.isPlayerSleeping() && GameSettings.IMMERSIVE_MODE.drawHand()) {
            lightmapHelper.enableLightmapRendering();
            // While zooming, the lightmap is still switched on and off, but no item is drawn.
            if (!this.zooming) {
                itemRenderer.renderItemInFirstPerson(partialTick);
            }

            lightmapHelper.disableLightmapRendering();
        }

        GLRenderer.popFrame();

        Debug.change("post");
        // Ends the world pass that renderWorld began with beginRenderWorld. This happens after the
        // hand and before the overlays.
        mc.renderer.endRenderWorld(partialTick);
        // Overlays need first person and an awake mob. Unlike the hand, they do not depend on
        // photo mode or immersive mode.
        if (GameSettings.THIRD_PERSON_VIEW.value == 0 && mc.activeCamera instanceof EntityCamera && !((EntityCamera) mc.activeCamera).mob.isPlayerSleeping()) {
            itemRenderer.renderOverlays(partialTick);
            hurtCameraEffect(viewMat, partialTick);
        }

        if (GameSettings.VIEW_BOBBING.value) {
            setupViewBobbing(viewMat, partialTick, false);
        }
    }

    /**
     * The zoomed view starts at 45% of the given field of view, and the wheel moves it along a
     * logistic curve. Mouse.getDWheel gives the wheel movement since its last read. That movement
     * is divided by 4 and subtracted, so scrolling up lowers zoomProgress.
     */
    private float getZoomedFOV(float fov, float partialTick) {
        fov *= 0.45F;
        float prevZoomProgress = this.zoomProgress;
        this.zoomProgress -= Mouse.getDWheel() / 4.0F;
        this.zoomProgress = MathHelper.clamp(this.zoomProgress, -7.5F, 7.5F);

        final float maxFOV = 160.0F;
        final float minFOV = 5.0F;
        float zoomBlend = prevZoomProgress + (this.zoomProgress - prevZoomProgress) * partialTick;

        // Positive progress widens the view toward 160: the logistic of a positive blend lies in
        // (0.5, 1), so the result lies between the 45% value and 160. Otherwise the result lies
        // between 5 and the 45% value. At progress 0 both formulas agree: for fov 70, both give
        // 31.5, the second as 5 + 2 * 26.5 * 0.5.
        if (this.zoomProgress > 0.0F) {
            return fov + 2.0F * (maxFOV - fov) * (logisticFunc(zoomBlend) - 0.5F);
        } else {
            return minFOV + 2.0F * (fov - minFOV) * logisticFunc(zoomBlend);
        }
    }

    /**
     * Logistic curve with slope 1.1, centred at 0. An input of 0 maps to 0.5, 7.5 to about 0.9997
     * and -7.5 to about 0.0003, so the clamp on zoomProgress keeps the result just inside (0, 1).
     */
    private float logisticFunc(float val) {
        float k = 1.1f;
        float xo = 0.0f;
        return (float) (1.0d / (1.0d + Math.pow(Math.E, -k * (val - xo))));
    }

    /**
     * Runs every frame. Input is turned into rotation first, so the matrices built in renderWorld
     * use this frame's turn. Then the world or the bare GUI setup is drawn against the frame
     * budget, and any open screen is drawn last, over everything.
     */
    public void updateCameraAndRender(float partialTick) {
        lightmapHelper.update(partialTick);

        if (mc.inGameHasFocus) {
            if (Mouse.isGrabbed()) {
                // The sensitivity setting s becomes (0.6s + 0.2)^3 * 8. A setting of 0.5 gives
                // 0.5, cubed 0.125, times 8 is 1.0; a setting of 0 gives 0.064 and 1 gives 4.096.
                float sensitivity = GameSettings.MOUSE_SENSITIVITY.value.floatValue() * 0.6F + 0.2F;
                sensitivity = sensitivity * sensitivity * sensitivity * 8.0F;

                if (this.zooming) {
                    sensitivity *= 0.25F;
                }

                float deltaX = (float) mc.mouseInput.deltaX * sensitivity;
                float deltaY = (float) mc.mouseInput.deltaY * sensitivity;
                int invert = 1;

                if (GameSettings.INVERT_MOUSE.value) {
                    invert = -1;
                }

                // Smoothing filters each axis with a strength tied to sensitivity. The filters are
                // reset while smoothing is off, so no old motion carries over when it is switched
                // back on.
                if (GameSettings.SMOOTH_CAMERA.value) {
                    deltaX = mouseFilterXAxis.getSmoothedDelta(deltaX, 0.05F * sensitivity);
                    deltaY = mouseFilterYAxis.getSmoothedDelta(deltaY, 0.05F * sensitivity);
                } else {
                    mouseFilterXAxis.reset();
                    mouseFilterYAxis.reset();
                }

                mc.thePlayer.interpolateTurn(deltaX, deltaY * invert);
            }

            if (mc.controllerInput != null) {
                // Stick turning is multiplied by frame time, so the turn rate per second does not
                // depend on frame rate. Stick Y is negated.
                double speed = Time.delta * 2000.0f * (GameSettings.CONTROLLER_SENSITIVITY.value.floatValue() + 0.5f);
                if (this.zooming) {
                    speed *= 0.25;
                }
                double x = mc.controllerInput.joyRight.getX() * speed;
                double y = -mc.controllerInput.joyRight.getY() * speed;
                mc.thePlayer.interpolateTurn((float) x, (float) y);
            }

            // Look keys are ignored while SHOW_FRAME_TIMES is on.
            if (!GameSettings.SHOW_FRAME_TIMES.value) {
                PlayerInput playerInput = mc.thePlayer.input;
                float x = 0.0F;
                float y = 0.0F;

                // The pressed flags are written into the player's input every frame, so anything
                // reading them sees the current key state.
                playerInput.pressedLookUp = GameSettings.KEY_LOOK_UP.isPressed();
                playerInput.pressedLookDown = GameSettings.KEY_LOOK_DOWN.isPressed();
                playerInput.pressedLookLeft = GameSettings.KEY_LOOK_LEFT.isPressed();
                playerInput.pressedLookRight = GameSettings.KEY_LOOK_RIGHT.isPressed();

                if (playerInput.pressedLookUp) y += 1.0F;
                if (playerInput.pressedLookDown) y -= 1.0F;
                if (playerInput.pressedLookLeft) x -= 1.0F;
                if (playerInput.pressedLookRight) x += 1.0F;

                // Key turning is also multiplied by frame time. Each held key adds 1 on its axis
                // and opposite keys cancel to 0. The result is scaled by delta * 1000 *
                // (sensitivity + 0.5), halved while sneaking and quartered while zooming.
                float sensitivity = (float) (Time.delta * 1000.0f * (GameSettings.MOUSE_SENSITIVITY.value.floatValue() + 0.5f));

                if (mc.thePlayer.isSneaking()) {
                    sensitivity *= 0.5F;
                }

                if (this.zooming) {
                    sensitivity *= 0.25F;
                }

                x = x * sensitivity;
                y = y * sensitivity;

                mc.thePlayer.interpolateTurn(x, y);
            }
        }

        // Input above still runs when the world is skipped, but nothing below runs in that case,
        // including toasts and screens.
        if (mc.skipRenderWorld) return;

        int width = mc.resolution.getScaledWidthScreenCoords();
        int height = mc.resolution.getScaledHeightScreenCoords();
        // Window mouse coordinates are scaled to GUI units, and Y is flipped because the mouse
        // origin is at the bottom of the window. With a GUI height of 240, a mouse Y of 0 becomes
        // 239.
        int mouseX = Mouse.getX() * width / mc.resolution.getWidthScreenCoords();
        int mouseY = height - Mouse.getY() * height / mc.resolution.getHeightScreenCoords() - 1;
        int fpsCap = 200;

        // With vsync the cap is 999; otherwise it is the custom limit. A limit of 0 or less is
        // raised to 1, so the budget division below never divides by zero.
        if (GameSettings.ENABLE_VSYNC.value) {
            fpsCap = 999;
        } else {
            fpsCap = GameSettings.CUSTOM_FPS_LIMIT.value;
        }
        if (fpsCap <= 0) fpsCap = 1;
        GL41.glViewport(0, 0, mc.gameWindow.getWidthPixels(), mc.gameWindow.getHeightPixels());

        if (mc.currentWorld != null) {
            Debug.change("world");
            // With neither vsync nor a limit, 0 tells renderWorld to make one pass of chunk
            // updates with no time budget. Otherwise the deadline is one frame's budget after the
            // last frame ended: for a cap of 60, that is 1e9 / 60 = 16,666,666 ns.
            if (!GameSettings.ENABLE_VSYNC.value && GameSettings.CUSTOM_FPS_LIMIT.value == 0) {
                renderWorld(partialTick, 0L);
            } else {
                renderWorld(partialTick, this.systemTime + nsPerSecond / fpsCap);
            }
            Debug.change("misc");
            if (GameSettings.ENABLE_VSYNC.value || GameSettings.CUSTOM_FPS_LIMIT.value > 0) {
                Debug.change("sleep");

                // Time left in the frame, split for Thread.sleep: 11,666,666 ns becomes 11 ms and
                // 666,666 ns. The thread sleeps only when 1 to 499 whole milliseconds remain, so
                // an overrun or a very long gap never stalls the frame.
                long timeLeft = this.systemTime + nsPerSecond / fpsCap - System.nanoTime();
                long millis = timeLeft / 1000000L;
                int nanos = (int) (timeLeft - millis * 1000000L);

                if (millis > 0L && millis < 500L) {
                    try {
                        Thread.sleep(millis, nanos);
                    } catch (InterruptedException e) {
                        LOGGER.error("", e);
                    }
                }
                Debug.change("misc");
            }
            // Taken after sleeping, so the next frame's budget starts from here.
            systemTime = System.nanoTime();
            Debug.change("hud");
            mc.hudIngame.renderGameOverlay(partialTick, mc.currentScreen != null, mouseX, mouseY);
            Debug.change("misc");
        } else {
            // Without a world, the three matrices are reset and the GUI projection is loaded, so
            // the screen drawn below uses GUI coordinates.
            GLRenderer.projectionM4f().identity();
            GLRenderer.viewM4f().identity();
            GLRenderer.modelM4f().identity();
            setupScaledResolution();

            if (GameSettings.ENABLE_VSYNC.value || GameSettings.CUSTOM_FPS_LIMIT.value > 0) {
                Debug.change("sleep");

                long timeLeft = this.systemTime + nsPerSecond / fpsCap - System.nanoTime();
                long millis = timeLeft / 1000000L;

                // On this path, a frame that ran over by less than 10 ms still sleeps. An overrun
                // of 3 ms gives -3 + 10 = 7 ms.
                if (millis < 0) {
                    millis += 10L;
                }

                if (millis > 0L && millis < 500L) {
                    try {
                        Thread.sleep(millis);
                    } catch (InterruptedException e) {
                        LOGGER.error("", e);
                    }
                }
                Debug.change("misc");
            }
            systemTime = System.nanoTime();
        }

        // Toasts are drawn before any screen, so an open screen is drawn on top of them.
        mc.guiToasts.render(partialTick);

        if (mc.currentScreen != null) {
            GLRenderer.pushFrame();
            GLRenderer.enableState(State.BLEND);
            GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
            GLRenderer.enableState(State.DEPTH_TEST);
            GLRenderer.setDepthFunc(CompareFunc.LESS_EQUAL);
            Debug.change("gui");
            // Only depth is cleared, so the screen draws over the finished world image without
            // being hidden by the world's depth.
            GL41.glClear(GL41.GL_DEPTH_BUFFER_BIT);
            if (mc.inputType == InputType.CONTROLLER) {
                mouseX = (int)mc.controllerInput.cursorX;
                mouseY = (int)mc.controllerInput.cursorY;
            }
            // The cursor is reset to an arrow before render, so a screen shows another shape only
            // if it asks for one during this render.
            mc.currentScreen.setDesiredCursor(CursorShape.ARROW);
            mc.currentScreen.render(mouseX, mouseY, partialTick);
            // render may close the screen, so it is checked again before its cursor is read.
            if (mc.currentScreen != null) {
                CursorShape newCursor = mc.currentScreen.getDesiredCursor();
                if (!GameSettings.DYNAMIC_CURSOR.value) {
                    newCursor = CursorShape.ARROW;
                }
                // The window cursor is changed only when the wanted shape differs from the current
                // one.
                if (mc.gameWindow.getCursorShape() != newCursor) {
                    mc.gameWindow.setCursorShape(newCursor);
                }
            }
            if (mc.inputType == InputType.CONTROLLER && mc.currentScreen != null) {
                mc.currentScreen.drawControllerCursor();
            }
            Debug.change("misc");
            GLRenderer.popFrame();
        }
    }

    /**
     * Draws one frame of the world. updateRenderersUntil is a System.nanoTime deadline for
     * rebuilding dirty chunks, or 0 for a single pass. Layers go from opaque to translucent, so
     * translucent terrain, weather and clouds blend over depth that is already written.
     */
    public void renderWorld(float partialTicks, long updateRenderersUntil) {
        GLRenderer.pushFrame();
        GLRenderer.setShader(Shaders.WORLD);
        Debug.push("misc");
        Colorizers.update(false);
        RenderGlobal renderGlobal = mc.renderGlobal;
        ParticleEngine particleEngine = mc.particleEngine;
        GLRenderer.enableState(State.CULL_FACE);
        GLRenderer.enableState(State.DEPTH_TEST);

        // No camera exists until the first tick or frame creates one, and the pick below needs
        // one.
        if (mc.activeCamera == null) {
            mc.activeCamera = new EntityCameraFirstPerson(mc, mc.thePlayer);
        }

        getMouseOver(partialTicks);

        if (mc.activeCamera instanceof EntityCamera) {
            Mob activeEntity = ((EntityCamera)mc.activeCamera).mob;
            // The chunk under the camera mob's interpolated position is passed to the chunk
            // provider. Shifting right by 4 gives the chunk index, so x = 35 is chunk 2 and x = -1
            // is chunk -1.
            double viewEntityX = activeEntity.xo + (activeEntity.x - activeEntity.xo) * partialTicks;
            double viewEntityZ = activeEntity.zo + (activeEntity.z - activeEntity.zo) * partialTicks;
            ChunkProvider cp = mc.currentWorld.getChunkProvider();
            int chunkX = MathHelper.floor(viewEntityX) >> 4;
            int chunkZ = MathHelper.floor(viewEntityZ) >> 4;
            cp.setCurrentChunkOver(chunkX, chunkZ);
        }

        fogManager.updateFogColor(partialTicks);
        Debug.change("post");
        mc.renderer.beginRenderWorld(partialTicks);

        GL41.glClear(GL41.GL_COLOR_BUFFER_BIT | GL41.GL_DEPTH_BUFFER_BIT);
        GLRenderer.enableState(State.CULL_FACE);
        // A removed mob's camera uses partial tick 1, its latest state. The hand uses the same
        // choice at the end.
        float renderTicks = mc.activeCamera instanceof EntityCamera && ((EntityCamera)mc.activeCamera).mob.isRemoved() ? 1.0F : partialTicks;

        getProjectionMatrix(GLRenderer.projectionM4f(), renderTicks);
        getViewMatrix(GLRenderer.viewM4f(), renderTicks);
        // Runs after the projection and view for this frame are set.
        CameraFrustum.recalcFrustrum();

        Debug.change("sky");
        // The sky is skipped at render distance 4 or less and while the model viewer is open.
        if (GameSettings.RENDER_DISTANCE.value > 4 && !(mc.currentScreen instanceof ScreenModelViewer)) {
            renderGlobal.renderSky(partialTicks);
        }

        Debug.change("misc");
        fogManager.setupFog(0, farPlaneDistance, partialTicks, GLRenderer.getFogState());
        mc.renderGlobal.cull(mc.activeCamera.getFrustum(), partialTicks);
        Debug.change("aurora");
        if (GameSettings.AURORA.value && WorldTypeFXDispatcher.getInstance().getDispatch(mc.currentWorld.getWorldType()).hasAurora()) {
            renderGlobal.renderAurora(mc.activeCamera, partialTicks);
        }
        Debug.change("update");

        // updateDirtyChunks is called until it returns true or the deadline stops it, and each
        // outer pass calls it at least once. A deadline that has passed, or one more than a second
        // away, stops the loop. Holding the quick-load key runs 40 passes.
        int loops = 1;
        if (GameSettings.KEY_LOAD_CHUNKS_QUICKLY.isPressed()) {
            loops = 40;
        }
        for (int i = 0; i < loops; i++) {
            while (!mc.renderGlobal.updateDirtyChunks(mc.activeCamera)) {
                if (updateRenderersUntil == 0L) break;
                long timeRemaining = updateRenderersUntil - System.nanoTime();
                if (timeRemaining < 0L || timeRemaining > nsPerSecond) break;
            }
        }

        fogManager.setupFog(0, farPlaneDistance, partialTicks, GLRenderer.getFogState());
        TextureRegistry.worldAtlas.bind();
        Debug.change("terrain");

        {
            GLRenderer.pushFrame();
            GLRenderer.setDepthFunc(CompareFunc.LESS_EQUAL);

            // The emissive and mask colour layers of the block atlas are bound to texture units 2
            // and 3 for the terrain shader. Unit 0 is then made active again, so later binds land
            // on the base unit.
            GL41.glActiveTexture(GL41.GL_TEXTURE2);
            TextureRegistry.worldAtlas.layerTextureMap.get("emissive").bind();
            GL41.glActiveTexture(GL41.GL_TEXTURE3);
            TextureRegistry.worldAtlas.layerTextureMap.get("maskColor").bind();
            GL41.glActiveTexture(GL41.GL_TEXTURE0);

            Lighting.enableLight();
            GLRenderer.setShader(Shaders.TERRAIN);
            GLRenderer.globalSetUniforms(Shaders.TERRAIN);
            lightmapHelper.enableLightmapRendering();
            // Solid terrain is drawn with the LESS_EQUAL depth test inside its own frame, with
            // lighting and the lightmap on.
            mc.terrainRenderer.renderSolidTerrain(partialTicks);

            GLRenderer.popFrame();
        }

        Debug.change("entities");

        GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
        renderGlobal.renderEntities(mc.activeCamera, partialTicks);

        Debug.change("particles");
        // Blend is off for lit particles. The other particles are drawn after lighting is
        // disabled, between the renderer's particle begin and end calls.
        GLRenderer.disableState(State.BLEND);
        particleEngine.renderLitParticles(mc.activeCamera, partialTicks);
        Lighting.disable();
        fogManager.setupFog(0, farPlaneDistance, partialTicks, GLRenderer.getFogState());
        mc.renderer.beginRenderParticles(partialTicks);
        particleEngine.renderParticles(mc.activeCamera, partialTicks);
        mc.renderer.endRenderParticles(partialTicks);
        lightmapHelper.disableLightmapRendering();

        Debug.change("outline");

        // The crack overlay is drawn only for block hits. The selection box is drawn for both
        // block and entity hits.
        if (mc.objectMouseOver != null) {
            if (mc.objectMouseOver instanceof HitResult.Tile block) {
                renderGlobal.drawBlockBreaking(mc.activeCamera, block, partialTicks);
            }
            renderGlobal.drawSelectionBox(mc.activeCamera, mc.objectMouseOver, partialTicks);
        }

        Debug.change("debugoverlays");

        if (GameSettings.SHOW_COLLISION_BOXES.value) {
            renderGlobal.drawDebugEntityOutlines(mc.activeCamera, partialTicks);
        }
        if (GameSettings.SHOW_CHUNK_BORDERS.value) {
            renderGlobal.drawDebugChunkBorders(mc.activeCamera, partialTicks);
        }

        // Blend, culling, fog, the atlas binding and lighting are set again here because the
        // passes above changed them.
        GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
        fogManager.setupFog(0, farPlaneDistance, partialTicks, GLRenderer.getFogState());
        GLRenderer.enableState(State.BLEND);
        GLRenderer.enableState(State.CULL_FACE);
        TextureRegistry.worldAtlas.bind();
        Lighting.enableLight();

        Debug.change("water");

        lightmapHelper.enableLightmapRendering();
        {
            GLRenderer.pushFrame();
            GLRenderer.enableState(State.BLEND);
            // Culling is off so both sides of translucent faces are drawn.
            GLRenderer.disableState(State.CULL_FACE);
            GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
            GLRenderer.setShader(Shaders.WORLD);
            GLRenderer.globalSetUniforms(Shaders.WORLD);
            mc.terrainRenderer.renderTranslucentTerrain(partialTicks);
            GLRenderer.popFrame();
        }
        lightmapHelper.disableLightmapRendering();
        Lighting.disable();

        Debug.change("weather");

        // Depth writes are turned back on and blend off before the weather pass, which enables its
        // own blending.
        GLRenderer.setDepthMask(true);
        GLRenderer.enableState(State.CULL_FACE);
        GLRenderer.disableState(State.BLEND);
        renderPrecipitation(partialTicks);

        if (GameSettings.CLOUDS.value) {
            Debug.change("clouds");
            GLRenderer.pushFrame();
            // Clouds get their own projection, with the far plane scaled by CLOUD_RENDER_DISTANCE
            // and the fog distance scaled the same way. Zoom is applied again so the clouds match
            // the world's field of view.
            float fov = getFOVModifier(renderTicks, true);
            if (this.zooming) {
                fov = getZoomedFOV(fov, renderTicks);
            }
            GLRenderer.projectionM4f().identity().perspective(org.joml.Math.toRadians(fov), (float) mc.gameWindow.getWidthPixels() / (float) mc.gameWindow.getHeightPixels(), 0.05F, farPlaneDistance * 2.0F * GameSettings.CLOUD_RENDER_DISTANCE.value.floatValue());
            fogManager.setupFog(-1, farPlaneDistance * GameSettings.CLOUD_RENDER_DISTANCE.value.floatValue(), partialTicks, GLRenderer.getFogState());
            renderGlobal.renderClouds(partialTicks);
            GLRenderer.popFrame();
        }

        Debug.change("misc");
        fogManager.setupFog(1, farPlaneDistance, partialTicks, GLRenderer.getFogState());

        renderHand(mc.activeCamera instanceof EntityCamera && ((EntityCamera)mc.activeCamera).mob.isRemoved() ? 1.0F : partialTicks);

        Debug.pop();
        GLRenderer.popFrame();
    }

    /**
     * Runs once per tick. It spawns splash particles on the ground around the camera and sometimes
     * plays a rain sound. The number of tries is (int)(100 * level^2): full intensity and power
     * give 100, and reduced quality halves the level, giving 25.
     */
    private void addRainParticles() {
        if (GameSettings.PARTICLES_QUALITY.value == ParticlesQuality.NONE) return;
        @Nullable World world = mc.currentWorld;
        if (world == null) return;

        @Nullable Weather weather = world.getCurrentWeather();
        if (!(weather instanceof IPrecipitation precipitation) || !precipitation.spawnRainParticles()) return;

        float rainLevel = world.getWeatherManager().getWeatherIntensity() * world.getWeatherManager().getWeatherPower();
        if (GameSettings.PARTICLES_QUALITY.value == ParticlesQuality.REDUCED) {
            rainLevel /= 2.0F;
        }

        if (rainLevel == 0.0F) return;
        // Seeding with the tick makes placement identical for a given tick.
        random.setSeed(tick * 312987231L);

        int cameraX = MathHelper.floor(mc.activeCamera.getX());
        int cameraY = MathHelper.floor(mc.activeCamera.getY());
        int cameraZ = MathHelper.floor(mc.activeCamera.getZ());
        byte weatherDiameter = 10;
        double rainParticlePositionX = 0.0D;
        double rainParticlePositionY = 0.0D;
        double rainParticlePositionZ = 0.0D;
        int spawnedParticles = 0;

        for (int particleIndex = 0; particleIndex < (int)(100.0F * rainLevel * rainLevel); ++particleIndex) {
            // Each offset is the difference of two draws from 0 to 9, so columns fall from -9 to
            // +9 blocks around the camera, most often near it.
            int x = cameraX + random.nextInt(weatherDiameter) - random.nextInt(weatherDiameter);
            int z = cameraZ + random.nextInt(weatherDiameter) - random.nextInt(weatherDiameter);
            int heightmapPosition = world.findTopSolidBlock(x, z);
            int blockId = world.getBlockId(x, heightmapPosition - 1, z);
            @NotNull Biome biome = world.getBlockBiome(x, heightmapPosition, z);

            if (!biome.blockedWeathers.contains(weather)) {
                // Only ground within 10 blocks above or below the camera gets particles.
                if (heightmapPosition <= cameraY + weatherDiameter && heightmapPosition >= cameraY - weatherDiameter) {
                    float blockX = random.nextFloat();
                    float blockZ = random.nextFloat();

                    // Air below the top gives nothing, lava gives smoke, and any other block gives
                    // a water drop. Particles sit 0.1 above the top, shifted down by the block's
                    // minimum Y bound.
                    if (blockId != Blocks.AIR.id()) {
                        if (Blocks.blocksList[blockId].getMaterial() == Materials.LAVA) {
                            mc.particleEngine.add(new ParticleSmoke(world, x + blockX, heightmapPosition + 0.1F - Blocks.blocksList[blockId].getBounds().minY(), z + blockZ, 0.0D, 0.0D, 0.0D, 1.0F, 0));
                        } else {
                            // Reservoir sampling: the n-th drop replaces the saved position with
                            // chance 1/n. The sound therefore comes from one drop picked evenly
                            // from all drops this tick.
                            if (random.nextInt(++spawnedParticles) == 0) {
                                rainParticlePositionX = x + blockX;
                                rainParticlePositionY = heightmapPosition + 0.1F - Blocks.blocksList[blockId].getBounds().minY();
                                rainParticlePositionZ = z + blockZ;
                            }

                            mc.particleEngine.add(new ParticleWaterDrop(world, x + blockX, heightmapPosition + 0.1F - Blocks.blocksList[blockId].getBounds().minY(), z + blockZ));
                        }
                    }
                }
            }
        }

        // The counter rises on each tick with drops, and the test passes when nextInt(3) is below
        // the counter's old value. It never passes on the first such tick, then passes with chance
        // 1/3, then 2/3, and surely on the fourth; after that the counter restarts at 0.
        if (spawnedParticles > 0 && random.nextInt(3) < this.rainSoundCounter++) {
            this.rainSoundCounter = 0;

            float volume;
            float pitch;
            // The sound is quieter and lower when its source is more than a block above the camera
            // and the column height at the camera is above the camera.
            if (rainParticlePositionY > mc.activeCamera.getY() + 1.0D && world.getHeightValue(MathHelper.floor(mc.activeCamera.getX()), MathHelper.floor(mc.activeCamera.getZ())) > MathHelper.floor(mc.activeCamera.getY())) {
                volume = 0.1F;
                pitch = 0.5F;
            } else {
                volume = 0.2F;
                pitch = 1.0F;
            }

            // Volume is also scaled by weather intensity and power, then halved.
            mc.currentWorld.playSoundEffect(null, SoundCategory.WEATHER_SOUNDS, rainParticlePositionX, rainParticlePositionY, rainParticlePositionZ, "ambient.weather.rain", volume * mc.currentWorld.getWeatherManager().getWeatherIntensity() * mc.currentWorld.getWeatherManager().getWeatherPower() * 0.5F, pitch);
        }

    }

    // Draws the current precipitation as crossed quads on a grid of columns around the camera.
    protected void renderPrecipitation(float partialTick) {
        @Nullable World world = mc.currentWorld;
        if (world == null) return;
        @Nullable Weather weather = world.getCurrentWeather();
        if (!(weather instanceof @NotNull IPrecipitation precipitation)) return;

        int cameraBlockX = MathHelper.floor(mc.activeCamera.getX());
        int cameraBlockY = MathHelper.floor(mc.activeCamera.getY());
        int cameraBlockZ = MathHelper.floor(mc.activeCamera.getZ());
        @NotNull TessellatorGeneral tessellator = GLRenderer.getTessellator();
        GLRenderer.pushFrame();
        GLRenderer.setShader(Shaders.WORLD);
        GLRenderer.setLightmapCoord2i(15, 15);
        GLRenderer.disableState(State.CULL_FACE);
        GLRenderer.enableState(State.BLEND);
        GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
        // The texture is chosen from the current weather power and intensity.
        mc.textureManager.loadTexture(precipitation.getPrecipitationTexturePath(world.getWeatherManager().getWeatherPower(), world.getWeatherManager().getWeatherIntensity())).bind();

        double lerpedX = mc.activeCamera.getX(partialTick);
        double lerpedY = mc.activeCamera.getY(partialTick);
        double lerpedZ = mc.activeCamera.getZ(partialTick);
        // Covers a 21 by 21 grid of columns within radius 10 of the camera block. Every column
        // goes into one quad batch, drawn once at the end.
        int radius = 10;
        @NotNull TilePos queryPos = new TilePos();
        tessellator.startDrawingQuads();

        for (int x = cameraBlockX - radius; x <= cameraBlockX + radius; x++) {
            for (int z = cameraBlockZ - radius; z <= cameraBlockZ + radius; z++) {
                // A negative top height is raised to 0.
                int terrainHeight = Math.max(world.findTopSolidBlock(x, z), 0);
                queryPos.set(x, terrainHeight, z);

                @NotNull Biome biome = world.getBlockBiome(queryPos);

                if (!biome.blockedWeathers.contains(weather)) {
                    // A column runs from the higher of ground and camera Y - 10 to the higher of
                    // ground and camera Y + 10. Ground above camera Y + 10 gives equal ends, and
                    // such a column is skipped.
                    int y0 = Math.max(cameraBlockY - radius, terrainHeight);
                    int y1 = Math.max(cameraBlockY + radius, terrainHeight);

                    if (y0 != y1) {
                        // Seeded per column, so a given column gets the same random offsets and
                        // speed every frame.
                        long seed = x * x * 3121L + x * 45238971L + z * z * 418711L + z * 13761L;
                        random.setSeed(seed);
                        double relativeX = x + 0.5D - mc.activeCamera.getX(partialTick);
                        double relativeZ = z + 0.5D - mc.activeCamera.getZ(partialTick);
                        // Horizontal distance divided by the radius: a column 5 blocks away gives
                        // 0.5, which enters the alpha as 1 - 0.25.
                        float relativeDistance = MathHelper.sqrt(relativeX * relativeX + relativeZ * relativeZ) / radius;
                        float brightness;
                        if (mc.fullbright) {
                            brightness = 1.0F;
                        } else {
                            brightness = world.getLightBrightness(queryPos);
                        }

                        float vOffset;
                        float u;
                        float v;
                        if (precipitation.getPrecipitationType() == IPrecipitation.Type.SNOW_LIKE) {
                            float time = tick + partialTick;
                            // Snow scrolls slowly and repeats every 512 ticks. Each column also
                            // drifts in u and v by an amount that grows with time.
                            vOffset = ((tick & 511) + partialTick) / 512.0F;
                            u = random.nextFloat() + time * 0.01F * (float) random.nextGaussian();
                            v = random.nextFloat() + time * (float) random.nextGaussian() * 0.001F;
                            // Snow alpha at distance 0.5 with full intensity and power: 0.75 * 0.3
                            // + 0.5 = 0.725.
                            tessellator.setColor4f(brightness, brightness, brightness, ((1.0F - relativeDistance * relativeDistance) * 0.3F + 0.5F) * world.getWeatherManager().getWeatherIntensity() * world.getWeatherManager().getWeatherPower());
                        } else {
                            if (precipitation.getPrecipitationType() != IPrecipitation.Type.RAIN_LIKE && precipitation.getPrecipitationType() != IPrecipitation.Type.INVERTED_RAIN_LIKE) {
                                throw new IllegalStateException("Illegal weather type!");
                            }

                            float blockPosRainSpeed = 3.0F + random.nextFloat();
                            // Rain repeats every 32 ticks, using (tick + seed) & 31, so each
                            // column has its own phase. It is scaled by a per-column speed from 3
                            // to 4, and the inverted type reverses the scroll direction.
                            vOffset = ((tick + seed & 31L) + partialTick) / 32.0F * blockPosRainSpeed;
                            u = 0.0F;
                            v = 0.0F;
                            // Rain alpha uses intensity minus 0.1. At distance 0.5 with full
                            // intensity and power it is (0.75 * 0.5 + 0.5) * 0.9 = 0.7875; at
                            // intensity 0.1 it is 0.
                            tessellator.setColor4f(brightness, brightness, brightness, ((1.0F - relativeDistance * relativeDistance) * 0.5F + 0.5F) * (world.getWeatherManager().getWeatherIntensity() - 0.1F) * world.getWeatherManager().getWeatherPower());

                            if (precipitation.getPrecipitationType() == IPrecipitation.Type.INVERTED_RAIN_LIKE) {
                                vOffset = -vOffset;
                            }
                        }

                        // Vertices are offset by the negated interpolated camera position, so they
                        // are drawn relative to the camera.
                        tessellator.setTranslation(-lerpedX, -lerpedY, -lerpedZ);
                        // Two vertical quads cross at the column centre, one in the plane z + 0.5
                        // and one in x + 0.5. V is y / 4, so the texture repeats every 4 blocks of
                        // height.
                        tessellator.addVertexWithUV(x + 0.0D, y0 + 0.0D, z + 0.5D, 0.0D + u, y0 / 4.0D + vOffset + v);
                        tessellator.addVertexWithUV(x + 1.0D, y0 + 0.0D, z + 0.5D, 1.0D + u, y0 / 4.0D + vOffset + v);
                        tessellator.addVertexWithUV(x + 1.0D, y1 + 0.0D, z + 0.5D, 1.0D + u, y1 / 4.0D + vOffset + v);
                        tessellator.addVertexWithUV(x + 0.0D, y1 + 0.0D, z + 0.5D, 0.0D + u, y1 / 4.0D + vOffset + v);
                        tessellator.addVertexWithUV(x + 0.5D, y0 + 0.0D, z + 0.0D, 0.0D + u, y0 / 4.0D + vOffset + v);
                        tessellator.addVertexWithUV(x + 0.5D, y0 + 0.0D, z + 1.0D, 1.0D + u, y0 / 4.0D + vOffset + v);
                        tessellator.addVertexWithUV(x + 0.5D, y1 + 0.0D, z + 1.0D, 1.0D + u, y1 / 4.0D + vOffset + v);
                        tessellator.addVertexWithUV(x + 0.5D, y1 + 0.0D, z + 0.0D, 0.0D + u, y1 / 4.0D + vOffset + v);
                        // Translation is reset, so later users of the shared tessellator start
                        // from zero.
                        tessellator.setTranslation(0.0D, 0.0D, 0.0D);
                    }
                }
            }
        }
        tessellator.draw();
        GLRenderer.popFrame();
    }

    /**
     * Clears depth and loads the GUI projection and view into the shared matrices, so the draws
     * that follow use screen coordinates.
     */
    public void setupScaledResolution() {
        GL41.glClear(GL41.GL_DEPTH_BUFFER_BIT);
        mc.getGuiProjectionMatrix(GLRenderer.projectionM4f());
        mc.getGuiViewMatrix(GLRenderer.viewM4f());
    }
}
