// Replacement of the library "dragonfly models": the pose of one bone (rotation in radians, offset in model
// pixels, scale) and whether it is drawn.
package org.useless.dragonfly.models.entity;

public class BoneTransform {
	public double rotX, rotY, rotZ, posX, posY, posZ;
	public double scaleX = 1.0, scaleY = 1.0, scaleZ = 1.0;
	public boolean visible = true;

	public void reset() {
		this.rotX = this.rotY = this.rotZ = this.posX = this.posY = this.posZ = 0.0;
		this.scaleX = this.scaleY = this.scaleZ = 1.0;
		this.visible = true;
	}
}
