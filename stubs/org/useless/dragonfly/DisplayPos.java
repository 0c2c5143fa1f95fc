// Replacement of the library "dragonfly models": how a model is placed in one display context (offset, rotation
// in degrees, scale).
package org.useless.dragonfly;

public class DisplayPos {
	public final float x, y, z, rotX, rotY, rotZ, scaleX, scaleY, scaleZ;

	public DisplayPos(float x, float y, float z, float rotX, float rotY, float rotZ, float scaleX, float scaleY, float scaleZ) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.rotX = rotX;
		this.rotY = rotY;
		this.rotZ = rotZ;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.scaleZ = scaleZ;
	}
}
