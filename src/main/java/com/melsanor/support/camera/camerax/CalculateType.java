/*
 * Four comparison modes: minimum, maximum, larger than, lower than.
 */
package com.melsanor.support.camera.camerax;

enum CalculateType {
    Min,
    Max,
    Larger, //大于
    Lower, //小于
}
