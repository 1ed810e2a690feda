/*
 * Lists the rendering engine kinds that a StoreConfig subclass reports through getEngineType.
 */
package com.soltarix.android.core;

public enum EngineType {
    ENGINE_GLSL,
    ENGINE_SAPA,
    ENGINE_DUMMY
}
