/* Stand-in of Fabric Loader / Fabric API for building and testing Entity Effects here; not the real library. */
package net.fabricmc.api;

public enum EnvType { CLIENT, SERVER }
