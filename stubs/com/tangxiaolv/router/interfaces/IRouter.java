/*
 * Stand-in for the router library's provider type (unserved outside code). Each provider class is
 * listed in META-INF/services/com.tangxiaolv.router.interfaces.IRouter, where the router finds it.
 */
package com.tangxiaolv.router.interfaces;

public interface IRouter {
}
