/*
 * Stand-in for the old AdMob SDK, which no registry serves: an ad that a listener is told of.
 */
package com.google.ads;

public interface Ad {
}
