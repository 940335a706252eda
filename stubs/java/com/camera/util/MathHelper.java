// Part of the small working replacement of com.camera.util (outside library that no registry
// serves).
package com.camera.util;

public class MathHelper {

    // Maps v linearly from inMin..inMax to outMin..outMax.
    public static float mapRange(float inMin, float inMax, float outMin, float outMax, float v) {
        return outMin + (v - inMin) * (outMax - outMin) / (inMax - inMin);
    }
}
