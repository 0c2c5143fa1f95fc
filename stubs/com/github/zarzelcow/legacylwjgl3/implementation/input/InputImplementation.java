// Replacement of the library "legacy LWJGL 2 input over LWJGL 3": keyboard and mouse together.
package com.github.zarzelcow.legacylwjgl3.implementation.input;

public interface InputImplementation extends KeyboardImplementation, MouseImplementation {
}
